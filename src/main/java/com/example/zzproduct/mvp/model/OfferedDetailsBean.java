/*
 * Group-buy order detail envelope. Its data holds products, the purchase activity detail, the
 * total as a string and store infos. Serializing it as an Intent extra works only if every nested
 * element type is Serializable too.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 团购订单详情
 */
@Data
public class OfferedDetailsBean implements Serializable {

    private int code;
    private boolean success;
    private DetailBean data;
    private String msg;

    @Data
    public static class DetailBean implements Serializable {

        private List<ProductListBean> productList;
        private GroupBuyDetailBean.DetailBean purchaseActivityVO;
        private String totalMoney;
        private List<StoreInfoBean> storeInfos;
    }
}
