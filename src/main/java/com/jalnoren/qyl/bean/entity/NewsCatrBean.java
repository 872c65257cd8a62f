/*
 * A parsed reply whose data is a list of article entries, each with an int id and a title, date,
 * picture and source kept as strings. The accessors only store and return values and do no parsing
 * or checking.
 */
package com.jalnoren.qyl.bean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * newsArticle reply: one category's articles in data.
 */
public class NewsCatrBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, and every field is an int or a String, so a whole entry can be
     * serialized, for example as an Intent extra.
     */
    public static class DataDTO implements Serializable {
        /**
         * Stays 0 when the reply leaves the id out, since an int cannot be null.
         */
        private int id;
        private String newsTitle;
        private String newsDate;
        private String titlePic;
        private String newsResource;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getNewsDate() {
            return newsDate;
        }

        public void setNewsDate(String newsDate) {
            this.newsDate = newsDate;
        }

        public String getTitlePic() {
            return titlePic;
        }

        public void setTitlePic(String titlePic) {
            this.titlePic = titlePic;
        }

        public String getNewsResource() {
            return newsResource;
        }

        public void setNewsResource(String newsResource) {
            this.newsResource = newsResource;
        }
    }
}
