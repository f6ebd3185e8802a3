/*
 * Models a paged list of product records: CityEntrance wraps one PayloadBean, which holds paging
 * counters and a list of RecordsBean rows, with Lombok generating getters, setters, equals,
 * hashCode and toString for all three classes.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is true, equality and hashing also include the state inherited from BaseModel,
 * not only payload.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CityEntrance extends BaseModel{

    private PayloadBean payload;

    @Data
    public static class PayloadBean {

        private Integer offset;
        private Integer limit;
        private Integer total;
        private Integer size;
        private Integer pages;
        private Integer current;
        /**
         * Primitive booleans default to false rather than null, and Lombok names their getters
         * isSearchCount, isOpenSort and isAsc.
         */
        private boolean searchCount;
        private boolean openSort;
        private Object orderByField;
        private Object condition;
        private Integer offsetCurrent;
        private boolean asc;
        private List<RecordsBean> records;

        @Data
        public static class RecordsBean {

            private String id;
            private Object storeId;
            private Long productId;
            private Integer sysCategoryId;
            private String sysCategoryName;
            private Long categoryId;
            private String categoryName;
            private Long brandId;
            private Object brandName;
            private Object discount;
            private String picUrl;
            /**
             * Wrapper types such as Double and Long can be null, so callers must check before
             * unboxing.
             */
            private Double maxStorePrice;
            private Double minStorePrice;
            private Object maxWorkerPrice;
            private Object minWorkerPrice;
            private Object chargeUnit;
            private Object isDiscuss;
            private String name;
            private Object productState;
            private Object hasSku;
            private Object productType;
            private Object storePrice;
            private Object cityProductItem;
            private Object chargeUnitName;
            private Object chargeWay;
            private Object productPic;
            private Integer position;
            private String createDate;
            private String updateDate;
            private Long createBy;
            private Long updateBy;
            private Integer version;
            private Object delFlag;
            /**
             * The wildcard type means elements can only be read as Object.
             */
            private List<?> productPropertyKey;
        }
    }
}
