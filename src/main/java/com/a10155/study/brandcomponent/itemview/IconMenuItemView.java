/*
 * Shows an IconMenuList as a horizontal row of icon buttons built by IconMenuItemAdapter and
 * spaced by an AutoCalculateSpaceItemDecoration. The class registers itself as the adapter's
 * item-click listener: onItemClick forwards the tapped ListBean and its position to the
 * ItemViewClickListener. That listener is set with setIconMenuListener or directly through the
 * public field, and it must be in place before any tap. Long presses return false, so they are
 * left unconsumed.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.adapter.IconMenuItemAdapter;
import com.a10155.study.brandcomponent.bean.IconMenuList;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener;
import com.a10155.study.brandcomponent.widget.AutoCalculateSpaceItemDecoration;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 *  通用接口IconMenu对应的ItemView
 */

public class IconMenuItemView extends MultiItemView<IconMenuList> implements OnItemClickListener<IconMenuList.ListBean> {
    private Context context;
    public ItemViewClickListener listener;

    public IconMenuItemView(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.brand_item_view_card;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull IconMenuList item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.rv_item_view_card);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is created on each bind and registered with this instance, so every row
        // reports through the one outer listener.
        IconMenuItemAdapter adapter = new IconMenuItemAdapter(context, IconMenuList.ListBean.class, R.layout.common_layout_item_button);
        adapter.setOnItemClickListener(this);
        recyclerView.setFocusable(false);
        // The existing decoration is removed before a new one is added, so repeated binds of a
        // recycled row do not stack spacing decorations; while this is the only decoration the
        // view gets, it always carries exactly one.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        recyclerView.addItemDecoration(new AutoCalculateSpaceItemDecoration(context, 4, R.layout.common_layout_item_button, 0));

        // Items are set before the adapter is attached, so the first layout already has every
        // button.
        adapter.setItems(item.getList());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, IconMenuList.ListBean bean, int position) {
        this.listener.onIconMenuClick(view, bean, position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, IconMenuList.ListBean bean, int position) {
        // Returning false lets a long press fall through to any other handling.
        return false;
    }

    public void setIconMenuListener(ItemViewClickListener listener) {
        this.listener = listener;
    }
}
