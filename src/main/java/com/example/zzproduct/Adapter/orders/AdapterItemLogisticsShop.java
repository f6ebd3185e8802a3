/*
 * Builds a logistics list from two row kinds that share LogisticsBean.DataBean data: type 1 shows
 * the goods picture, and type 2 shows one line of logistics information with an action icon.
 * Depending on the message type, that icon either copies the information text to the clipboard or
 * posts an EventCalltoOrders event carrying it, so a subscriber elsewhere can act on it.
 */
package com.example.zzproduct.Adapter.orders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.LogisticsBean;
import com.example.zzproduct.data.sent.EventCalltoOrders;
import com.example.zzproduct.utils.TShow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterItemLogisticsShop extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterItemLogisticsShop(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_logistics_shop);
        addItemType(2, R.layout.item_logistics_infomation);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, BaseEntity item) {
        switch (item.getItemType()) {
            case 1:
                final LogisticsBean.DataBean dataBean = (LogisticsBean.DataBean) item.getData();
                ImageView view = (ImageView) baseViewHolder.getView(R.id.iv_logistics_goods);
                // RoundedCorners(5) is a Glide transform that rounds the bitmap's corners with a
                // 5-pixel radius before the image reaches the view.
                RequestOptions mRightCornerOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
                GlideApp.with(mContext).load(dataBean.getPicUrl()).apply(mRightCornerOptions).into(view);
                break;
            case 2:
                final LogisticsBean.DataBean dataBean1 = (LogisticsBean.DataBean) item.getData();
                ImageView iv_copy = (ImageView) baseViewHolder.getView(R.id.iv_copy);
                // Message type "1" turns the icon into a copy button. Any other type gets the
                // icon_logistics_call image, and its label shows the logistics name instead.
                if (dataBean1.getMessageType().equals("1")) {
                    baseViewHolder.setText(R.id.tv_order_num, "单号" + item.getSpanSize());
                    iv_copy.setImageResource(R.mipmap.icon_copy);
                    // The click puts the information text on the system clipboard as plain text
                    // labelled "label", then shows a short toast confirming the copy.
                    iv_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //获取剪贴板管理器：
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText("label", dataBean1.getInformation());
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData);
                            TShow.showShort("复制成功");
                        }
                    });
                } else {
                    iv_copy.setImageResource(R.mipmap.icon_logistics_call);
                    iv_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The adapter does not act on the tap itself. It posts the information
                            // on the default EventBus, and nothing happens unless a subscriber for
                            // EventCalltoOrders is registered.
                            EventBus.getDefault().post(new EventCalltoOrders(dataBean1.getInformation()));
                        }
                    });
                    baseViewHolder.setText(R.id.tv_order_num, dataBean1.getLogisticsName());
                }
                // The value text is set for both message types, always from getInformation.
                baseViewHolder.setText(R.id.tv_order_num_value, dataBean1.getInformation());

                break;
        }

    }
}
