/*
 * Models a response with a numeric code, a success flag, a message and one DetailBean payload. The
 * payload holds activity, product, timing and status fields. Every field has Lombok @Data
 * accessors.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GroupBuyDetailBean implements Serializable {


    private int code;
    private boolean success;
    private DetailBean data;
    private String msg;

    /**
     * This is a non-static inner class, so each instance needs an enclosing GroupBuyDetailBean
     * object.
     */
    @Data
    public class DetailBean implements Serializable {

        private String id;
        private String createTime;
        private String updateTime;
        private String tenantCode;
        private String activityName;
        private long productId;
        private String productName;
        private String activityProductImg;
        private String unit;
        /**
         * Price, sales and every time field are kept as unparsed Strings.
         */
        private String price;
        private int peopleNum;
        private int orderNum;
        private String sales;
        private int salesNum;
        private String shareDescribe;
        private String shareTitle;
        private String imagePath;
        private String shareRedirectUrl;
        private String startTime;
        private String endTime;
        private int showStatus;
        /**
         * Java serialization of this bean fails unless these nested types are Serializable too.
         */
        private List<GroupLadderBean> bizGroupPurchaseConditions;
        private PurchaseProductInfoBean purchaseProductInfoDetailVO;
        private GroupActivityEndBean serviceReturnDataDTO;
    }


}
