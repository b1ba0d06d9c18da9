/*
 * Request body for submitting feedback: sender id and name, attachment, text and extra info.
 */
package com.valnotix.app.net.request;

import java.io.Serializable;

public class AddFeedBackBean implements Serializable {
    public int uid;// 用户Id
    public String uname;// 用户名
    public String attachments;// 图片或者语言
    public String content;// 语言文字
    public String info;// 信息
}
