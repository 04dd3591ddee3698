/*
 * Maps a SearchList.ListBean onto the detail course row: oc_ fields fill the cover, name, the line
 * under the name, the buyer count and the price.
 */
package com.a10155.study.brandcomponent.adapter;

import android.content.Context;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.SearchList;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * One search result as a course row of layout_card_item_detail.
 */
public class SearchResultAdapter extends CommonAdapter<SearchList.ListBean> {

    public SearchResultAdapter(Context context, Class<? extends SearchList.ListBean> tClass, int layoutId) {
        super(context, tClass, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, SearchList.ListBean item, int position) {
        holder.setImageByUrl(R.id.iv_card, item.getOc_vertical_img());
        holder.setText(R.id.tv_card_title, item.getOc_name());
        holder.setText(R.id.tv_card_author, item.getOc_slogan());
        // Buy count with the 人气 suffix, as in the card rows.
        holder.setText(R.id.tv_card_learningNum, item.getOc_buy_num() + "人气");
        holder.setText(R.id.tv_card_price, ChildItemAdapter.priceText(item.getOc_price()));
        // The VIP label is hidden for every search result.
        holder.getView(R.id.tv_vip_for_free).setVisibility(View.GONE);
        // The video marker shows only when oc_media_type is exactly "0"; a null type hides it,
        // since "0".equals(null) is false.
        holder.getView(R.id.iv_card_video_course).setVisibility("0".equals(item.getOc_media_type()) ? View.VISIBLE : View.GONE);
    }
}
