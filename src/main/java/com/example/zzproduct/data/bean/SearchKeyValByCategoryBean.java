/*
 * Holds a result made of a code, a success flag, a message and a list of key entries tied to a
 * category. Each entry nests its own list of value entries, and Lombok @Data generates the
 * accessors at all three levels.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class SearchKeyValByCategoryBean {

    private int code;
    private boolean success;
    private String msg;
    private List<DataBean> data;

    /**
     * Like PropValsBean, this is a non-static inner class that needs an enclosing instance to
     * construct.
     */
    @Data
    public class DataBean {

        private String id;
        private String name;
        private String categoryId;
        private int required;
        private int custom;
        private int propType;
        private int optionType;
        private int status;
        private int serial;
        private int search;
        private String createTime;
        private String categoryName;
        private List<PropValsBean> propVals;

        @Data
        public class PropValsBean {

            /**
             * Lombok drops the is prefix here, so the accessors are isSelected() and
             * setSelected().
             */
            private boolean isSelected;
            private int numHead;
            private String id;
            private String name;
            private String productPropKeyTemplateId;
            private int serial;
            private int status;
            private String createTime;
            private String image;
        }
    }
}
