/*
 * Renders coupon records in a list using two layouts: type 1 is a single summary line giving the
 * threshold and the reduction or discount, and type 2 is a full coupon card. The card shows the
 * value, threshold, name, scope, validity and a claim button. Each BaseEntity wraps a
 * ShopDetailCoupontBean record returned by getData(), and its item type picks the layout
 * registered in the constructor. The claim button's colour, text and visibility come from the
 * user's take count, the take limit and the quota. Taps on that button reach the host's
 * child-click listener only when the button offers a claim.
 */
package com.example.zzproduct.Adapter.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.ShopDetailCoupontBean;
import com.example.zzproduct.utils.AppDateMgr;
import com.example.zzproduct.utils.AppUtil;

import java.util.List;

public class AdapterPurchaseDetailCoupont extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterPurchaseDetailCoupont(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.adapter_purchase_detail_coupont);
        addItemType(2, R.layout.adapter_purchase_detail_coupont2);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        // The cast runs before the switch, so every item must carry a RecordsBean whatever its
        // type; any other payload throws ClassCastException.
        ShopDetailCoupontBean.DataBean.RecordsBean data = (ShopDetailCoupontBean.DataBean.RecordsBean) item.getData();
        switch (item.getItemType()) {
            case 1:
                StringBuffer buffer = new StringBuffer();
                // A threshold of "0" means the coupon has no minimum spend. Because equals is
                // called on withAmount, a null value throws here.
                if (data.getWithAmount().equals("0")) {
                    buffer.append("无门槛");
                } else{
                    buffer.append("满" );
                    buffer.append(data.getWithAmount());
                }
                // Type 1 is a fixed reduction and any other type is treated as a discount. For
                // example, withAmount "100", type 1 and usedAmount "20" give 满100减20.
                if (data.getType() == 1) {
                    buffer.append( "减");
                    buffer.append(data.getUsedAmount());
                } else{
                    buffer.append( "打");
                    // The discount is passed with "10" to AppUtil.doubleMult2, and its result is
                    // placed between 打 and 折.
                    buffer.append( AppUtil.doubleMult2( data.getUsedDiscount(),"10"));
                    buffer.append( "折");
                }
                helper.setText(R.id.tv_title, buffer.toString());
                break;
            case 2:
                TextView tv_label_value = helper.getView(R.id.tv_label_value);
                TextView tv_label_RMB = helper.getView(R.id.tv_label_RMB);
                TextView tv_label_discount = helper.getView(R.id.tv_label_discount);
                // Type 1 shows the RMB label and type 2 shows the discount label. Any other type
                // leaves these recycled views as the previous row set them.
                if (data.getType() == 1){
                    tv_label_RMB.setVisibility(View.VISIBLE);
                    tv_label_discount.setVisibility(View.GONE);
                    tv_label_value.setText(data.getUsedAmount());
                } if (data.getType() == 2){
                    tv_label_RMB.setVisibility(View.GONE);
                    tv_label_discount.setVisibility(View.VISIBLE);
                    tv_label_value.setText( AppUtil.doubleMult2( data.getUsedDiscount(),"10"));
                }
                if (data.getWithAmount().equals("0")) {
                    helper.setText(R.id.tv_coupont_detail, "无门槛");
                } else{
                    helper.setText(R.id.tv_coupont_detail, "满" + data.getWithAmount() + "可用");
                }
                helper.setText(R.id.tv_coupont_name, data.getName());
                // s stays null when used is not 10, 20 or 30, and that null is then handed to
                // setText.
                String s = null;
                if (data.getUsed() == 10){
                    s = "全部商品可用";
                } if (data.getUsed() == 20){
                    s = "仅限部分商品可用";
                } if (data.getUsed() == 30){
                    s =  "仅" + data.getCategoryName() + "可以";
                }
                helper.setText(R.id.tv_coupont_type, s);
                // Only validType 1 (a date range) and 2 (days after claiming) write the date text;
                // other values leave the old text on a recycled row.
                if (data.getValidType() == 1) {
                    helper.setText(R.id.tv_coupont_date, AppDateMgr.parseYyyyMmDd2(data.getValidStartTime()) + "-" + AppDateMgr.parseYyyyMmDd2(data.getValidEndTime()));
                } else if (data.getValidType() == 2) {
                    helper.setText(R.id.tv_coupont_date, "领取后" +data.getValidDays()+ "天内有效");
                }
                TextView tv_coupont_use = helper.getView(R.id.tv_coupont_use);
                ImageView rtv_coupont_status = helper.getView(R.id.rtv_coupont_status);
                // Worked example: quota 5 with myTakeCount 5 gives status 1, shown as 抢光了, while
                // quota 5 with myTakeCount 2 gives 0.
                int status = (data.getQuota() - data.getMyTakeCount()) == 0 ? 1 : 0;   //0可用 1不可用
                // The user has taken at least one, so the taken stamp is shown.
                if (data.getMyTakeCount() > 0){
                    rtv_coupont_status.setVisibility(View.VISIBLE);
                    // The user has hit the per-user take limit, so the button is grey. If stock
                    // remains it is hidden, because no further claim is allowed.
                    if (data.getMyTakeCount() == data.getTakeLimit()) {
                        tv_coupont_use.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                        tv_coupont_use.setBackgroundResource(R.drawable.round_white_gray);
                        tv_coupont_use.setVisibility(View.VISIBLE);
                        if (status != 0) {   //此优惠券领完了
                            tv_coupont_use.setText("抢光了");
                        } else{
                            tv_coupont_use.setVisibility(View.GONE);
                        }
                    } else{
                        // The user is still under the limit, so the button is red. It offers 继续领取
                        // unless the quota is exhausted.
                        tv_coupont_use.setTextColor(mContext.getResources().getColor(R.color.red_440));
                        tv_coupont_use.setBackgroundResource(R.drawable.round_red_white);
                        tv_coupont_use.setVisibility(View.VISIBLE);
                        if (status != 0) {   //此优惠券领完了
                            tv_coupont_use.setText("抢光了");
                        } else{
                            // The child click is registered only in the claimable branches, so the
                            // host hears taps only when the text invites a claim.
                            helper.addOnClickListener(R.id.tv_coupont_use);
                            tv_coupont_use.setText("继续领取");
                        }
                    }
                } else{
                    // The user has taken none, so the stamp is hidden. The button starts red and
                    // switches to grey 抢光了 when status is 1.
                    rtv_coupont_status.setVisibility(View.GONE);
                    tv_coupont_use.setVisibility(View.VISIBLE);
                    tv_coupont_use.setTextColor(mContext.getResources().getColor(R.color.red_440));
                    tv_coupont_use.setBackgroundResource(R.drawable.round_red_white);
                    if (status != 0){   //此优惠券领完了
                        tv_coupont_use.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                        tv_coupont_use.setBackgroundResource(R.drawable.round_white_gray);
                        tv_coupont_use.setText("抢光了");
                    } else{
                        helper.addOnClickListener(R.id.tv_coupont_use);
                        tv_coupont_use.setText("立即领取");
                    }
                }
                break;

        }
    }

}
