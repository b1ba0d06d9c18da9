/*
 * A record for one vehicle capture that adds to CollectionCarInfo the local photo path, a local
 * id, a storage time and a last upload time. toString returns the record as JSON through fastjson.
 */
package com.valnotix.app.carcollection;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class InformationCollectionBean extends CollectionCarInfo implements Serializable{

    private static final long serialVersionUID = -2687502988950440796L;
    /** 上传到平台时，临时保存在手机上的数据文件的存放路径 */
    private String picStoragePath;
    
    private int localId;
    private long storageTime;
    
    /** 上次上传时间*/
    private long localUploadTime;
    
    public String getPicStoragePath() {
        return picStoragePath;
    }
    public void setPicStoragePath(String picStoragePath) {
        this.picStoragePath = picStoragePath;
    }
    public long getStorageTime() {
        return storageTime;
    }
    public void setStorageTime(long storageTime) {
        this.storageTime = storageTime;
    }
    public long getLocalUploadTime() {
        return localUploadTime;
    }
    public void setLocalUploadTime(long localUploadTime) {
        this.localUploadTime = localUploadTime;
    }
    
    @Override
    public String toString() {
        // Serializes the bean's properties through their getters, so inherited fields are included
        // in the JSON.
        return JSON.toJSONString(this);
    }
    public int getLocalId() {
        return localId;
    }
    public void setLocalId(int localId) {
        this.localId = localId;
    }
}
