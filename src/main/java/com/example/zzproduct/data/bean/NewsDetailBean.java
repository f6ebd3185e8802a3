/*
 * Response envelope for a news detail request: code, success flag and message, with DataBean
 * holding the article's id, title, content and creation time. Lombok generates the accessors.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

/**
 * 新闻详情（消息 bizType NEWS 的 bizData 为新闻id）
 */
@Data
public class NewsDetailBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    @Data
    public class DataBean {
        private String id;
        private String title;
        private String content;
        private String createTime;
    }
}
