/*
 * Binds message rows (title, time, description, unread badge) and turns a row tap into both a read
 * receipt and navigation. Tapping an unread row sends a read request through setSelected, while
 * the switch on bizType opens the target screen at once without waiting for the reply. When the
 * server confirms, the record's isRead becomes 1 and the whole list is redrawn so the badge
 * disappears. An EventMsgIsRead is then posted on the default EventBus for other listeners. The
 * last-click time is one field shared by every row.
 */
package com.example.zzproduct.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.MessageBean;
import com.example.zzproduct.data.sent.EventMsgIsRead;
import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;
import com.example.zzproduct.ui.activity.MessageDetailActivity;
import com.example.zzproduct.ui.activity.Order.OrdersDetailActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;
import com.example.zzproduct.utils.TShow;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 消息Adapter
 */

public class AdapterMessage extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterMessage(List<BaseEntity> data) {
        super(data);
        // Only view type 1 is registered, so each BaseEntity given to this adapter is expected to
        // report type 1 and carry a MessageBean.DataBean.RecordsBean as its data.
        addItemType(1, R.layout.adapter_message);
    }

    /**
     * Time in milliseconds of the last accepted tap. It lives on the adapter, so a tap on any row
     * within one second of a tap on another row is also ignored.
     */
    private long mLastClickTime = 0;

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        MessageBean.DataBean.RecordsBean recordsBean = (MessageBean.DataBean.RecordsBean) item.getData();
        helper.setText(R.id.tv_message_title, recordsBean.getTitle());
        helper.setText(R.id.tv_message_time, recordsBean.getCreateTime());
        helper.setText(R.id.tv_message_content, recordsBean.getDescription());

        TextView tv_is_read = helper.getView(R.id.tv_is_read);
        // Both branches set visibility because rows are recycled. The badge shows only for isRead
        // 0, so any other value hides it.
        if (recordsBean.getIsRead() == 0) {
            tv_is_read.setVisibility(View.VISIBLE);
        } else {
            tv_is_read.setVisibility(View.GONE);
        }


        RelativeLayout rl_message_parent = helper.getView(R.id.rl_message_parent);
        // A new listener is set on each bind, so it always closes over the record currently shown
        // in this row.
        rl_message_parent.setOnClickListener(view -> {
            long currentTime = System.currentTimeMillis();
            // ignore repeated clicks within one second
            if ((currentTime - mLastClickTime) > 1000) {
                mLastClickTime = currentTime;
                // Records already at isRead 1 send no request, and the screen below opens either
                // way.
                if (recordsBean.getIsRead() != 1) {
                    setSelected(recordsBean, rl_message_parent);
                }
                // bizData is passed unchanged as the URL for EXTERNAL_LINKS and as the id for the
                // order, product and news screens. A bizType that matches no case opens nothing.
                switch (recordsBean.getBizType()) {
                    case "EXTERNAL_LINKS": //外部链接
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", recordsBean.getBizData());
                        intent.putExtra("title", "");
                        mContext.startActivity(intent);
                        break;
                    case "RECHARGE": //充值（我的扎兜页面）
                        ActivityMyZaDou.start(mContext);
                        break;
                    case "ORDER": //订单详情
                        OrdersDetailActivity.start(mContext, recordsBean.getBizData());
                        break;
                    case "PRODUCT_DETAIL": //拍卖详情
                        PurchaseDetailActivity.start(mContext, recordsBean.getBizData());
                        break;
                    case "NEWS": //新闻详情
                        MessageDetailActivity.start(mContext,MessageDetailActivity.class,recordsBean.getBizData());
                        break;
                    case "COUPON": //优惠劵页面


                        break;
                }
            }
        });
    }

    private void setSelected(MessageBean.DataBean.RecordsBean recordsBean, RelativeLayout rl_message_parent) {
        // Marks one message as read on the server with a GET carrying messageId. The row view only
        // scopes the subscription: RxLife delivers results on the main thread and ends the
        // subscription when that view goes away.
        RxHttp.get("/zwx-message/message/read")
                .add("messageId",recordsBean.getId())
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(rl_message_parent))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean purchaseBeans) {
                        // Both the code 200 and the success flag must hold. Otherwise the server
                        // message is shown as a toast and the record stays unread, keeping its
                        // badge.
                        if (purchaseBeans.getCode() == 200 && purchaseBeans.isSuccess()) {
                            recordsBean.setIsRead(1);
                            // A full refresh is used because the record's position is not tracked
                            // here; it re-runs convert, which hides the badge once isRead is 1.
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new EventMsgIsRead());
                        } else {
                            TShow.showShort(purchaseBeans.getMsg());
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Failures reported through OnError also leave the record unread and its
                        // badge visible.
                        TShow.showShort(errorInfo.getErrorMsg());
                    }
                });
    }


}
