/*
 * A parsed reply whose data object holds a list of categories, each carrying only a name. Nothing
 * here copies or checks the list: getList returns the stored reference, which is null until
 * setList runs.
 */
package com.jalnoren.qyl.bean.entity;

import java.util.List;

/**
 * newsCate reply: the categories in data.list.
 */
public class NewsBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO {
            private String cateName;

            public String getCateName() {
                return cateName;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }
        }
    }
}
