/*
 * Plain Lombok @Data holder: a status code, success flag and message carry a list of DataBean
 * entries, each with ids, a key and value pair, a sort number and integer flags.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class DictionaryBean {

    private int code;
    private boolean success;
    private String msg;
    private List<DataBean> data;

    @Data
    public class DataBean {

        private String id;
        private String parentId;
        private String code;
        private String dictKey;
        private String dictValue;
        private int sort;
        private String remark;
        private int isSealed;
        private int isDeleted;
    }

}
