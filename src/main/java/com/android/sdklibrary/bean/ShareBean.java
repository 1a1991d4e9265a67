/*
 * Holds one share item as public values: an int type and six strings.
 */
package com.android.sdklibrary.bean;

/**
 * 待分享的内容，回复到达后发给客户端
 */
public class ShareBean {
    public int type;
    public String url;
    public String thumb;
    public String content;
    public String title;
    public String backInfo;
    public String extra;
}
