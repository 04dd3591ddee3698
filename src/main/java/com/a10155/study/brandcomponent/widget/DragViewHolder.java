/*
 * View holder for one cell of the tab-editor grid. It looks up the name text and logo image once,
 * when it is constructed, so each bind reuses them.
 */
package com.a10155.study.brandcomponent.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a10155.study.brand.R;

/**
 * One tab of the tab editor (brand_item_drag): its name and logo.
 */
public class DragViewHolder extends RecyclerView.ViewHolder {

    public TextView mTextView;
    public ImageView mIvIco;
    public Context mContext;

    public DragViewHolder(View itemView, int viewType) {
        super(itemView);
        mContext = itemView.getContext();
        // findViewById returns null when the layout lacks an id, so the inflated layout must
        // contain both ids.
        mTextView = itemView.findViewById(R.id.tv_drag_name);
        mIvIco = itemView.findViewById(R.id.iv_drag_ico);
    }
}
