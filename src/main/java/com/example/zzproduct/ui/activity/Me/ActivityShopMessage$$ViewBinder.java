/*
 * Binds ActivityShopMessage's view fields to their layout ids and clears them again. bind looks up
 * each id in source through the Finder and casts the view to the field's type; unbind sets the
 * same fields back to null. The two methods must list the same fields: a field added to only one
 * is either never set or never released. The fields are assigned directly, so they must stay
 * non-private in ActivityShopMessage.
 */
package com.example.zzproduct.ui.activity.Me;

import android.view.View;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

/**
 * T may be ActivityShopMessage or any subclass of it, so a subclass reuses these bindings.
 */
public class ActivityShopMessage$$ViewBinder<T extends ActivityShopMessage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each lookup is followed at once by its cast.
        View view;
        // findRequiredView fails when the id is missing, and the quoted field description appears
        // in that error. Keep it matching the field name so the message points to the right field.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
        target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.iv_account_header, "field 'iv_account_header'");
        target.iv_account_header = finder.castView(view, R.id.iv_account_header, "field 'iv_account_header'");
        view = finder.findRequiredView(source, R.id.tv_store_id, "field 'tv_store_id'");
        target.tv_store_id = finder.castView(view, R.id.tv_store_id, "field 'tv_store_id'");
        // Each row container (rl_) is bound next to the text view (tv_) that shows its value: shop
        // name, category, phone, contacts, location, address and recommendation.
        view = finder.findRequiredView(source, R.id.rl_shop_name, "field 'rl_shop_name'");
        target.rl_shop_name = finder.castView(view, R.id.rl_shop_name, "field 'rl_shop_name'");
        view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
        target.tv_store_name = finder.castView(view, R.id.tv_store_name, "field 'tv_store_name'");
        view = finder.findRequiredView(source, R.id.rl_category, "field 'rl_category'");
        target.rl_category = finder.castView(view, R.id.rl_category, "field 'rl_category'");
        view = finder.findRequiredView(source, R.id.tv_categoryNames, "field 'tv_categoryNames'");
        target.tv_categoryNames = finder.castView(view, R.id.tv_categoryNames, "field 'tv_categoryNames'");
        view = finder.findRequiredView(source, R.id.rl_shop_phone, "field 'rl_shop_phone'");
        target.rl_shop_phone = finder.castView(view, R.id.rl_shop_phone, "field 'rl_shop_phone'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.rl_contacts, "field 'rl_contacts'");
        target.rl_contacts = finder.castView(view, R.id.rl_contacts, "field 'rl_contacts'");
        view = finder.findRequiredView(source, R.id.tv_contacts, "field 'tv_contacts'");
        target.tv_contacts = finder.castView(view, R.id.tv_contacts, "field 'tv_contacts'");
        view = finder.findRequiredView(source, R.id.rl_location, "field 'rl_location'");
        target.rl_location = finder.castView(view, R.id.rl_location, "field 'rl_location'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
        target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
        view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
        target.rl_address = finder.castView(view, R.id.rl_address, "field 'rl_address'");
        view = finder.findRequiredView(source, R.id.tv_location_detail, "field 'tv_location_detail'");
        target.tv_location_detail = finder.castView(view, R.id.tv_location_detail, "field 'tv_location_detail'");
        view = finder.findRequiredView(source, R.id.rl_recomment, "field 'rl_recomment'");
        target.rl_recomment = finder.castView(view, R.id.rl_recomment, "field 'rl_recomment'");
        view = finder.findRequiredView(source, R.id.tv_recomment, "field 'tv_recomment'");
        target.tv_recomment = finder.castView(view, R.id.tv_recomment, "field 'tv_recomment'");
        // The shop picture area holds four image slots and an add button, bound in index order.
        view = finder.findRequiredView(source, R.id.ll_shop_pic, "field 'll_shop_pic'");
        target.ll_shop_pic = finder.castView(view, R.id.ll_shop_pic, "field 'll_shop_pic'");
        view = finder.findRequiredView(source, R.id.iv_item_img, "field 'iv_item_img'");
        target.iv_item_img = finder.castView(view, R.id.iv_item_img, "field 'iv_item_img'");
        view = finder.findRequiredView(source, R.id.iv_item_img1, "field 'iv_item_img1'");
        target.iv_item_img1 = finder.castView(view, R.id.iv_item_img1, "field 'iv_item_img1'");
        view = finder.findRequiredView(source, R.id.iv_item_img2, "field 'iv_item_img2'");
        target.iv_item_img2 = finder.castView(view, R.id.iv_item_img2, "field 'iv_item_img2'");
        view = finder.findRequiredView(source, R.id.iv_item_img3, "field 'iv_item_img3'");
        target.iv_item_img3 = finder.castView(view, R.id.iv_item_img3, "field 'iv_item_img3'");
        view = finder.findRequiredView(source, R.id.iv_item_img_add, "field 'iv_item_img_add'");
        target.iv_item_img_add = finder.castView(view, R.id.iv_item_img_add, "field 'iv_item_img_add'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the references to the views, so they can be collected once the
        // activity is unbound.
        target.iv_left = null;
        target.tv_title = null;
        target.iv_account_header = null;
        target.tv_store_id = null;
        target.rl_shop_name = null;
        target.tv_store_name = null;
        target.rl_category = null;
        target.tv_categoryNames = null;
        target.rl_shop_phone = null;
        target.tv_phone = null;
        target.rl_contacts = null;
        target.tv_contacts = null;
        target.rl_location = null;
        target.tv_location = null;
        target.rl_address = null;
        target.tv_location_detail = null;
        target.rl_recomment = null;
        target.tv_recomment = null;
        target.ll_shop_pic = null;
        target.iv_item_img = null;
        target.iv_item_img1 = null;
        target.iv_item_img2 = null;
        target.iv_item_img3 = null;
        target.iv_item_img_add = null;
    }
}
