/*
 * Binds homepage navigation icons of item type 2, each from a NavigationInfos. The icon is loaded
 * with Glide using CenterInside, the title is shown, and an optional corner label gets a red
 * rounded background. Taps on the icon go through the adapter's child-click listener to the host.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.HomepageColumnBean;

import java.util.List;

import org.jsoup.helper.StringUtil;

public class AdapterNavbar extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    private Context context;

    public AdapterNavbar(Context context,List<BaseEntity> data) {
        super(data);
        this.context = context;
        addItemType(2, R.layout.adapter_navbar);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        if (item.getItemType() == 2 ){
            HomepageColumnBean.DataBean.Content.NavigationInfos models = (HomepageColumnBean.DataBean.Content.NavigationInfos)item.getData();
            GlideApp.with( AppApplication.applictionContext).load( models.getPicUrl())
                    .apply(new RequestOptions().transforms(new CenterInside()))
                    .into((ImageView)helper.getView(R.id.iv_navbar));
            TextView tv_navbar_tip = helper.getView(R.id.tv_navbar_tip);
            // jsoup's isBlank is true for null, empty or whitespace-only labels. The text and
            // background must both be cleared here because a recycled cell may still show the
            // previous row's badge.
            if ( StringUtil.isBlank(models.getLabel())){
                tv_navbar_tip.setText("");
                tv_navbar_tip.setBackground(null);
            }else {
                helper.setText(R.id.tv_navbar_tip,models.getLabel());
                // A non-blank label is drawn as a red rounded badge from the stored context's
                // resources.
                tv_navbar_tip.setBackground(context.getResources().getDrawable(R.drawable.round_red));
            }
            helper.setText(R.id.tv_navbar,models.getTitle());
            // The host receives icon taps and decides where each navigation entry leads.
            helper.addOnClickListener(R.id.iv_navbar);
        }
    }
}
