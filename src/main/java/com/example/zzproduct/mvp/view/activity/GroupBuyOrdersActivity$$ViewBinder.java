/*
 * Binds the order-confirmation screen's views to GroupBuyOrdersActivity through ButterKnife and
 * clears them again. bind looks up twenty views by resource id in the given source and assigns
 * each to the same-named field on the target. unbind sets those same twenty fields back to null,
 * so bind must run before the activity touches any of them.
 */
package com.example.zzproduct.mvp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.zzproduct.R;

/**
 * The target fields are package-private in the activity, so this class, in the same package, can
 * assign them directly without reflection.
 */
public class GroupBuyOrdersActivity$$ViewBinder<T extends GroupBuyOrdersActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * For each field, findRequiredView locates the view by id in source and fails with an error
     * that quotes the field description if it is absent. castView then converts it to the field's
     * declared type, such as TextView, EditText, FrameLayout or ImageView. A layout missing any of
     * these ids stops binding at that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The address widgets come first: the add prompt, the change link, the detail panel and
        // its name, phone and address texts.
        target.tv_add_address = finder.castView((View) finder.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address'"), R.id.tv_add_address, "field 'tv_add_address'");
        target.tv_change_address = finder.castView((View) finder.findRequiredView(source, R.id.tv_change_address, "field 'tv_change_address'"), R.id.tv_change_address, "field 'tv_change_address'");
        target.rl_address_detail = finder.castView((View) finder.findRequiredView(source, R.id.rl_address_detail, "field 'rl_address_detail'"), R.id.rl_address_detail, "field 'rl_address_detail'");
        target.tv_customer = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer, "field 'tv_customer'"), R.id.tv_customer, "field 'tv_customer'");
        target.tv_phone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
        target.tv_address_detail = finder.castView((View) finder.findRequiredView(source, R.id.tv_address_detail, "field 'tv_address_detail'"), R.id.tv_address_detail, "field 'tv_address_detail'");
        // Product display widgets follow: the image, name, label, attribute summary, unit price
        // and unit suffix.
        target.iv_good = finder.castView((View) finder.findRequiredView(source, R.id.iv_good, "field 'iv_good'"), R.id.iv_good, "field 'iv_good'");
        target.tv_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_label = finder.castView((View) finder.findRequiredView(source, R.id.tv_label, "field 'tv_label'"), R.id.tv_label, "field 'tv_label'");
        target.tv_atter = finder.castView((View) finder.findRequiredView(source, R.id.tv_atter, "field 'tv_atter'"), R.id.tv_atter, "field 'tv_atter'");
        target.tv_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
        target.tv_unit = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'"), R.id.tv_unit, "field 'tv_unit'");
        // rl_reduce, et_buyNum and rl_add form the quantity stepper that the activity wires to
        // recalculate totals.
        target.rl_reduce = finder.castView((View) finder.findRequiredView(source, R.id.rl_reduce, "field 'rl_reduce'"), R.id.rl_reduce, "field 'rl_reduce'");
        target.et_buyNum = finder.castView((View) finder.findRequiredView(source, R.id.et_buyNum, "field 'et_buyNum'"), R.id.et_buyNum, "field 'et_buyNum'");
        target.rl_add = finder.castView((View) finder.findRequiredView(source, R.id.rl_add, "field 'rl_add'"), R.id.rl_add, "field 'rl_add'");
        // The totals, the two remark inputs and the commit button close out the binding; the
        // commit button's clicks send the order.
        target.tv_total_money = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'"), R.id.tv_total_money, "field 'tv_total_money'");
        target.tv_real_money = finder.castView((View) finder.findRequiredView(source, R.id.tv_real_money, "field 'tv_real_money'"), R.id.tv_real_money, "field 'tv_real_money'");
        target.et_order_product_remart = finder.castView((View) finder.findRequiredView(source, R.id.et_order_product_remart, "field 'et_order_product_remart'"), R.id.et_order_product_remart, "field 'et_order_product_remart'");
        target.et_purchase_remart = finder.castView((View) finder.findRequiredView(source, R.id.et_purchase_remart, "field 'et_purchase_remart'"), R.id.et_purchase_remart, "field 'et_purchase_remart'");
        target.tv_purchase_commit = finder.castView((View) finder.findRequiredView(source, R.id.tv_purchase_commit, "field 'tv_purchase_commit'"), R.id.tv_purchase_commit, "field 'tv_purchase_commit'");
    }

    /**
     * Drops every view reference set in bind, one per field, so the target no longer holds views
     * from its layout after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tv_add_address = null;
        target.tv_change_address = null;
        target.rl_address_detail = null;
        target.tv_customer = null;
        target.tv_phone = null;
        target.tv_address_detail = null;
        target.iv_good = null;
        target.tv_name = null;
        target.tv_label = null;
        target.tv_atter = null;
        target.tv_price = null;
        target.tv_unit = null;
        target.rl_reduce = null;
        target.et_buyNum = null;
        target.rl_add = null;
        target.tv_total_money = null;
        target.tv_real_money = null;
        target.et_order_product_remart = null;
        target.et_purchase_remart = null;
        target.tv_purchase_commit = null;
    }
}
