/*
 * Lists search records from HomePageSearchBean with a name and a price, and opens the product
 * detail screen on tap. Which price is shown depends on the stored HAS_VIP preference. The divider
 * is hidden on the row whose adapter position equals the value passed to setSize. Taps go through
 * a 1000 ms debounce kept in a single timestamp field shared by every row.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.utils.SPUtils;

import java.util.List;

public class AdapterVague extends BaseMultiItemQuickAdapter<BaseEntity,BaseViewHolder> {
    public AdapterVague(List<BaseEntity> data){
        super(data);
        this.addItemType(1,R.layout.adapter_vague);
    }

    private long mLastClickTime = 0;
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    public static final long TIME_INTERVAL = 1000;


    @Override
    protected void convert(BaseViewHolder holder, BaseEntity item) {
        if(item.getItemType()==1){
            final  HomePageSearchBean.DataBean.RecordsBean recordsBean =(HomePageSearchBean.DataBean.RecordsBean)item.getData();
            holder.setText(R.id.tv_vague_name,recordsBean.getName());
            // When the stored HAS_VIP value is "0", the minimum VIP purchase price is shown; any
            // other value shows the minimum purchase price.
            if(SPUtils.getString("HAS_VIP").equals("0")){
                holder.setText(R.id.tv_vague_price,recordsBean.getMinVipPurchasePrice());
            }else{
                holder.setText(R.id.tv_vague_price,recordsBean.getMinPurchasePrice());
            }
            // size defaults to 0 until setSize is called, so until then the row at position 0 is
            // the one that matches.
            if(holder.getAdapterPosition()==size){
                holder.getView(R.id.v_line_vague).setVisibility(View.GONE);
            }
            RelativeLayout relativeLayout =holder.getView(R.id.rl_search_parent);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // A tap opens the detail page only if more than 1000 ms have passed since the
                    // previous tap on any row; for example, taps at T and T+800 open it only once.
                    if (( currentTime - mLastClickTime) > TIME_INTERVAL) {
                        mLastClickTime = currentTime;
                        PurchaseDetailActivity.start(mContext,recordsBean.getId());
                    } else  {
                        // Suppressed taps also move the mark forward, so steady tapping stays
                        // blocked.
                        mLastClickTime = currentTime;
                    }
                }
            });
        }

    }

    private int size;//最后一组的下标

    /**
     * Must be called with the last index before the rows are bound, since convert compares against
     * it during binding; a later change affects only rows bound afterwards.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
