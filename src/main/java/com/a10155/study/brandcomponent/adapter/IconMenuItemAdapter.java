/*
 * Binds each IconMenuList.ListBean to one menu cell, loading im_img into the icon by URL and
 * writing im_title as its label; nothing else is shown.
 */
package com.a10155.study.brandcomponent.adapter;

import android.content.Context;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.IconMenuList;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * One icon of the icon menu: its picture and title.
 */
public class IconMenuItemAdapter extends CommonAdapter<IconMenuList.ListBean> {

    public IconMenuItemAdapter(Context context, Class<? extends IconMenuList.ListBean> tClass, int layoutId) {
        super(context, tClass, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, IconMenuList.ListBean item, int position) {
        // The image goes through the view holder's URL loading, not through Banner's ImageLoader.
        holder.setImageByUrl(R.id.iv_item_button, item.getIm_img());
        holder.setText(R.id.tv_item_button, item.getIm_title());
    }
}
