/*
 * Plain holder for a pushed notice with its push id, title and web page link.
 */
package com.valnotix.app.basic.model;

public class HtmlNotice {

    public String pushId; //推送ID

    public String title; //标题
    
    public String url;//网页链接地址

}
