/*
 * Binds the recommended-update card without reading the RecommendUpdate data. It only wires the
 * close icon and the main image to onRecommendUpdateCloseClick and onRecommendUpdateClick on the
 * ItemViewClickListener. That listener is public and can also be set through
 * setRecommendUpdateListener; it must be in place before either tap.
 */
package com.a10155.study.brandcomponent.itemview;

import android.support.annotation.NonNull;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.RecommendUpdate;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 *  推荐更新卡片
 */
public class UpdateItemView extends MultiItemView<RecommendUpdate> {
    public ItemViewClickListener listener;

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.brand_item_view_recommend_update;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendUpdate item, int position) {
        // Both handlers read the listener field when the tap happens, so a listener set after
        // binding still receives the clicks.
        holder.getView(R.id.brand_iv_recommend_update_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecommendUpdateCloseClick(v);
            }
        });
        holder.getView(R.id.brand_iv_recommend_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecommendUpdateClick(v);
            }
        });
    }

    public void setRecommendUpdateListener(ItemViewClickListener listener){
        this.listener = listener;
    }
}
