/*
 * Maps a notice to the l_sys_notice table through xUtils annotations, with id as the key column.
 * Instances are built from server JSON by parseFromJson, copied field by field by the copy
 * constructor, and printed as a pipe-joined summary.
 */
package com.valnotix.app.basic.model;

import java.io.Serializable;

import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="l_sys_notice")
public class Notice implements Serializable{

    private static final long serialVersionUID = 1790052048813049171L;

    /**
     * String key; every field starts as an empty string, false or zero, so a JSON object missing a
     * key still yields a complete row.
     */
    @Column(name = "id", isId = true)
    public String id = ""; //公告Id

    @Column(name = "publishtime")
    public String publishtime = ""; //发布时间
    
    @Column(name = "modifytime")
    public String modifytime = ""; //最后一次修改时间
    
    @Column(name = "type")
    public String type = ""; //公告类型
    
    @Column(name = "manager")
    public String manager = ""; //负责人

    @Column(name = "title")
    public String title = ""; //标题
    
    @Column(name = "imgurl")
    public String imgurl = ""; //图片网址
    
    @Column(name = "detailurl")
    public String detailurl = "";//全文地址  
    
    @Column(name = "notes")
    public String notes = "";
    
    @Column(name = "status")
    public boolean status =false;
    
    @Column(name = "topstatus")
    public boolean topstatus = false;
    
    @Column(name = "files")
    public int files = 0;
        
    public Notice() {
    }
    
    /**
     * Copies every column field; the strings become shared references, and String is immutable.
     */
    public Notice(Notice other) {
        id = other.id;
        publishtime=other.publishtime;
        modifytime=other.modifytime;
        type=other.type;
        manager=other.manager;
        title=other.title;
        imgurl=other.imgurl;
        detailurl=other.detailurl;
        notes=other.notes;
        status=other.status;
        topstatus=other.topstatus;
        files=other.files;
    }

    /**
     * json对象转换到公告对象
     * @param json
     * @return
     */
    public static Notice parseFromJson(JSONObject json) {
        Notice item = null;
        // Each key is read only when present, so absent keys keep their defaults; the server key
        // time fills publishtime. Any exception discards the partly filled item and returns null,
        // so callers must check for null. Examples are a null json, or a status value that is
        // neither a boolean nor the text true or false.
        try {
            item = new Notice();
            if(json.has("id")) item.id = json.getString("id");
            if(json.has("time")) item.publishtime = json.getString("time");
            if(json.has("modifytime")) item.modifytime = json.getString("modifytime");
            if(json.has("type")) item.type = json.getString("type");
            if(json.has("manager")) item.manager = json.getString("manager");
            if(json.has("title")) item.title = json.getString("title");
            if(json.has("imgurl")) item.imgurl = json.getString("imgurl");
            if(json.has("detailurl")) item.detailurl = json.getString("detailurl");
            if(json.has("notes")) item.notes = json.getString("notes");
            if(json.has("status")) item.status = json.getBoolean("status");
            if(json.has("topstatus")) item.topstatus = json.getBoolean("topstatus");
            if(json.has("files")) item.files = json.getInt("files");
        } catch (Exception e) {
            item = null;
        }
        return item;
    }

    @Override
    public String toString() {
        StringBuilder sb= new StringBuilder();
        // Example: id n1, manager m, title t and times a and b give n1|m|t|a|b; notes, urls, flags
        // and files are left out.
        sb.append(id).append("|").append(manager).append("|").append(title).append("|").append(publishtime).append("|").append(modifytime);
        return  sb.toString();
    }
}
