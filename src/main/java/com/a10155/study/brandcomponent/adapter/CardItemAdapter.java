/*
 * Fills one card item's views from a ViewCardItemsBean: the cover by URL, the name, and a price
 * formatted by ChildItemAdapter.priceText, plus author and popularity when the detail layout is in
 * use.
 */
package com.a10155.study.brandcomponent.adapter;

import android.content.Context;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * Binds the items of one card, as detail rows (layout_card_item_detail) or as grid cells
 * (common_layout_card_item_grid), which show only the cover, name and price.
 */
public class CardItemAdapter extends CommonAdapter<RecommendResult.CardBean.ViewCardItemsBean> {

    /**
     * Kept to decide which views exist; only the detail layout has author and count fields.
     */
    private int layoutId;

    public CardItemAdapter(Context context, Class<? extends RecommendResult.CardBean.ViewCardItemsBean> tClass, int layoutId) {
        super(context, tClass, layoutId);
        this.layoutId = layoutId;
    }

    @Override
    protected void convert(ViewHolder holder, RecommendResult.CardBean.ViewCardItemsBean item, int position) {
        holder.setImageByUrl(R.id.iv_card, item.getResourceLogoUrl());
        holder.setText(R.id.tv_card_title, item.getResourceName());
        // "0" or empty reads 免费, "19.9" becomes "¥19.9", and text that is not a number is shown
        // unchanged.
        holder.setText(R.id.tv_card_price, ChildItemAdapter.priceText(item.getResourcePrice()));
        if (layoutId == R.layout.layout_card_item_detail) {
            holder.setText(R.id.tv_card_author, item.getResourceAuthor());
            // The count gets a 人气 suffix, e.g. 1200 shows as "1200人气".
            holder.setText(R.id.tv_card_learningNum, item.getLearningCount() + "人气");
        }
    }
}
