/*
 * Plain data holder: a status code, success flag and message wrap one DataBean, which holds a list
 * of Records plus integer counters, and each Records holds one Coupon. Lombok @Data generates
 * getters, setters, equals, hashCode and toString at every level. The nested classes are
 * non-static inner classes, so each instance is created through an instance of the class enclosing
 * it.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
public class CoupontBean implements Serializable{

    private int code;
    private boolean success;
    private DataBean data;
    private String msg;

    /**
     * With callSuper = false, equals and hashCode compare only the fields declared in this class.
     */
    @Data
    @EqualsAndHashCode(callSuper = false)
    public  class DataBean implements Serializable {

        private List<Records> records;
        private int total;
        private int size;
        private int current;
        private List<Object> orders;
        private boolean searchCount;
        private int pages;

        @Data
        @EqualsAndHashCode(callSuper = false)
        public class Records implements Serializable {

            private String id;
            private String validStartTime;
            private String validEndTime;
            /**
             * Kept as raw strings; nothing here parses them into times.
             */
            private String useTime;
            private Coupon coupon;

            @Data
            @EqualsAndHashCode(callSuper = false)
            public class Coupon implements Serializable {

                private String id;
                private String name;
                private int platform;
                private int used;
                private int type;
                /**
                 * Amounts and discount are kept as strings, so any arithmetic on them needs
                 * parsing first.
                 */
                private String withAmount;
                private String usedAmount;
                private String usedDiscount;
                private int publishType;
                private String remark;
                private String categoryId;
                private String categoryName;
                private int categoryGrade;
                private List<String> productInfoIds;
                private int quota;
                private int takeCount;
                private int validType;
                private String validStartTime;
                private String validEndTime;
                private int validDays;
                private int takeLimit;
                /**
                 * For a boolean field named isOpen, Lombok generates isOpen() and setOpen(), not
                 * isIsOpen().
                 */
                private boolean isOpen;
            }
        }
    }
}
