/*
 * Binds one row of buttons in a multi-type list. Each bind builds a horizontal RecyclerView with a
 * new adapter that shows every button's image and text. The row is spaced so that four buttons
 * fill the visible width. A tap on a button comes back through this class's onItemClick and goes
 * on to the ItemViewClickListener2 given to setOnButtonItemClickListener.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener2;
import com.a10155.study.brandcomponent.widget.AutoCalculateSpaceItemDecoration;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * The button row of a home tab page: one icon with its text per button, in a horizontal list.
 */
public class ButtonItemView extends MultiItemView<RecommendResult.ButtonBean> implements OnItemClickListener<RecommendResult.ButtonBean.ItemsBeanX> {
    private Context context;
    private ItemViewClickListener2 onButtonItemClickListener;

    public ButtonItemView(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.brand_item_view_card;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendResult.ButtonBean item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.rv_item_view_card);
        // A new layout manager and adapter are made on every bind, so a recycled holder never
        // keeps the previous row's buttons.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        CommonAdapter<RecommendResult.ButtonBean.ItemsBeanX> adapter = new CommonAdapter<RecommendResult.ButtonBean.ItemsBeanX>(context, RecommendResult.ButtonBean.ItemsBeanX.class, R.layout.common_layout_item_button) {
            @Override
            protected void convert(ViewHolder holder, RecommendResult.ButtonBean.ItemsBeanX button, int position) {
                holder.setImageByUrl(R.id.iv_item_button, button.getImgUrl());
                holder.setText(R.id.tv_item_button, button.getText());
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setFocusable(false);
        // A recycled holder still has the decoration from its last bind. Without this removal,
        // each rebind would add another decoration and the gaps would keep growing.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // Spaces the buttons so that four fit in the width, with no extra edge space. For example,
        // a 1080 px list with 200 px items leaves (1080 - 800) / 4 = 70 px per item, which is 35
        // px on each side.
        recyclerView.addItemDecoration(new AutoCalculateSpaceItemDecoration(context, 4, R.layout.common_layout_item_button, 0));

        // The items are given to the adapter before it is attached, so the first layout already
        // has them.
        adapter.setItems(item.getItems());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, RecommendResult.ButtonBean.ItemsBeanX bean, int position) {
        // The listener is called without a null check, so setOnButtonItemClickListener must be
        // called before the first tap.
        onButtonItemClickListener.onButtonItemClick(bean);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, RecommendResult.ButtonBean.ItemsBeanX bean, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    public void setOnButtonItemClickListener(ItemViewClickListener2 onButtonItemClickListener) {
        this.onButtonItemClickListener = onButtonItemClickListener;
    }
}
