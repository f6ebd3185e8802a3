/*
 * Holds a nested data model made only of Lombok-generated accessors: a top-level status (code,
 * success flag, message) wraps a data section whose content list carries column entries. Each
 * entry has location, audit and template fields, plus optional lists of adverts, categories,
 * navigation items, promotions and products. Promotions nest further into an activity with rules
 * and a paged list of product records. No type holds any logic, so callers read and write the tree
 * through getters and setters, and must check each level for null before going deeper.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

/**
 * The Lombok annotation generates getters, setters, equals, hashCode and toString from the fields.
 * The primitive code and success fields default to 0 and false when never set, so an unset value
 * looks the same as an explicit zero or false.
 */
@Data
public class HomepageColumnBean {

    private int code;
    /**
     * Because it is a primitive boolean, Lombok names the getter isSuccess() rather than
     * getSuccess().
     */
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * This is a non-static inner class, so creating one outside the outer class needs an enclosing
     * instance, as in outer.new DataBean(). The same holds for every nested class below.
     */
    @Data
    public class DataBean {

        /**
         * Although it has no private modifier, Lombok still generates getContent and setContent
         * for it. The list stays null until it is set.
         */
        List<Content> content;

        /**
         * Every list field of an entry is independent and may be null, so code walking one list
         * cannot assume the others are present.
         */
        @Data
        public class Content {
            private Long id;
            private String province;
            private String provinceId;
            private String city;
            private String cityId;
            private String name;
            private String picUrl;
            private String type;
            private int sort;
            private String createUser;
            private String createDept;
            private String createTime;
            private String updateUser;
            private String updateTime;
            private String status;
            /**
             * This is a String rather than a boolean, so its accessors are getIsDeleted and
             * setIsDeleted. Compare the boolean isSelected further down.
             */
            private String isDeleted;
            private String tenantCode;
            private PageBean page;
            private String templateCode;
            /**
             * For this primitive boolean, Lombok generates isHasMore() and setHasMore().
             */
            private boolean hasMore;
            private List<String> lists;
            private List<ColumnAdvertList> columnAdvertList;
            private List<AdvertInfos> advertInfos;
            private List<CategoryInfos> categoryInfos;
            private List<NavigationInfos> navigationInfos;
            private List<PromotionInfos> promotionInfos;
            /**
             * The element type here is ProductInfos. CategoryInfos.productInfos uses the separate,
             * smaller ProductInfo type, so elements cannot be moved between the two lists.
             */
            private List<ProductInfos> productInfos;

            @Data
            public
            class ProductInfos {

                private String isFirst;
                /**
                 * The prices are boxed Doubles, so they are null when absent. Unboxing a null into
                 * a double throws NullPointerException.
                 */
                private Double minPrice;
                private Double maxPrice;
                private String picUrl;
                private String productId;
                private String productInfoId;
                private String productSubstanceId;
                private String productName;
                private String productState;
                private String unitName;
                private String storeId;
                private String storeName;
            }

            /**
             * This type carries no fields, so its toString shows no values. The paging data
             * actually used sits in PromotionInfos.Page.
             */
            @Data
            public
            class PageBean {
            }

            @Data
            public
            class ColumnAdvertList {
            }

            @Data
            public
            class CategoryInfos {

                private int actionSort;
                private int firstCategory;
                private String firstCategoryName;
                private String secondCategory;
                private String secondCategoryName;
                private String thirdCategoryName;
                private int productNum;
                private List<ProductInfo> productInfos;
                /**
                 * For a boolean named with an is prefix, Lombok drops the prefix, which gives
                 * isSelected() and setSelected(boolean).
                 */
                private boolean isSelected;

                @Data
                public
                class ProductInfo {

                    private String picUrl;
                    private Double minPrice;
                    private String productName;
                    private String productId;
                    private String productInfoId;
                }
            }

            @Data
            public
            class NavigationInfos {

                private String picUrl;
                private int actionSort;
                private String label;
                private String title;
                private String actionType;
                private String actionValue;
            }

            @Data
            public
            class PromotionInfos {

                private String picUrl;
                private String actionType;
                private String actionValue;
                private Activity activity;
                private Page page;

                /**
                 * The paging counts are primitive ints and read 0 when unset. The records list
                 * stays null until it is set.
                 */
                @Data
                public
                class Page {

                    private int total;
                    private int size;
                    private int current;
                    private List<Records> records;
                    private int pages;

                    @Data
                    public
                    class Records {

                        private String id;
                        private String storeId;
                        private String productId;
                        private String sysCategoryId;
                        private String substanceId;
                        private String sysCategoryName;
                        private String categoryId;
                        private String categoryName;
                        private String brandId;
                        private String brandName;
                        private String discount;
                        private String picUrl;
                        /**
                         * Unlike the Double prices in ProductInfos, these prices are Strings.
                         * Arithmetic needs parsing first: Double.parseDouble("12.5") gives 12.5,
                         * while non-numeric text throws NumberFormatException and null throws
                         * NullPointerException.
                         */
                        private String maxStorePrice;
                        private String minStorePrice;
                        private String maxWorkerPrice;
                        private String minWorkerPrice;
                        private String chargeUnit;
                        private String isDiscuss;
                        private String name;
                        private String productState;
                        private String hasSku;
                        private String productType;
                        private String storePrice;
                        private String cityProductItem;
                        private String productPropertyKey;
                        private String chargeUnitName;
                        private String chargeWay;
                        private String productPic;
                        private String position;
                        private String storeInfo;
                        private String saleCity;
                        private String shareProfit;
                        private String productSn;
                        private String createDate;
                        private String updateDate;
                        private String createBy;
                        private String updateBy;
                        /**
                         * Both version and delFlag are primitive ints, so an unset value reads as
                         * 0.
                         */
                        private int version;
                        private int delFlag;
                    }
                }

                @Data
                public
                class Activity {

                    private String name;
                    private String activeTime;
                    private String effectiveTime;
                    private String createTime;
                    private String updateTime;
                    /**
                     * Lombok generates isEnable() for this boolean.
                     */
                    private boolean enable;
                    private int status;
                    private int show;
                    private int productCount;
                    private String remark;
                    private String actPic;
                    private String sharePic;
                    private String provinceCode;
                    private String province;
                    private String city;
                    private String cityCode;
                    private int type;
                    /**
                     * Each rule carries its own list of conditions, which gives two list levels
                     * below the activity.
                     */
                    private List<Rules> rules;
                    private String activityProducts;
                    private String id;

                    @Data
                    public
                    class Rules {

                        private String name;
                        private boolean checkAll;
                        private List<RuleCondictions> ruleCondictions;
                        private String id;

                        /**
                         * This type has no fields, so a condition instance holds no values.
                         */
                        @Data
                        public
                        class RuleCondictions {
                        }
                    }
                }
            }

            /**
             * This type has the same picUrl, actionType, actionValue and actionSort shape as
             * NavigationInfos, minus label and title. The two are still separate types and cannot
             * be used in place of each other.
             */
            @Data
            public
            class AdvertInfos {

                private String picUrl;
                private String actionType;
                private String actionValue;
                private int actionSort;
            }
        }
    }
}
