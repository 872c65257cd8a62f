/*
 * A parsed reply nesting one article's HTML string inside a data object; the accessors only store
 * and return fields, so an unset field stays null.
 */
package com.jalnoren.qyl.bean.entity;

/**
 * newsContent reply: one article's HTML in data.articleHtml.
 */
public class NewsArticleBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String articleHtml;

        public String getArticleHtml() {
            return articleHtml;
        }

        public void setArticleHtml(String articleHtml) {
            this.articleHtml = articleHtml;
        }
    }
}
