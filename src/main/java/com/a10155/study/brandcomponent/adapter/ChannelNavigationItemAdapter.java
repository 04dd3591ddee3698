/*
 * Binds each ChannelList.ListBean to one cell by writing its cl_label_name into tv_channel_name;
 * the layout and item class come from the caller, and no click handling is set here.
 */
package com.a10155.study.brandcomponent.adapter;

import android.content.Context;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.ChannelList;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * One channel in the navigation grid: its name.
 */
public class ChannelNavigationItemAdapter extends CommonAdapter<ChannelList.ListBean> {

    public ChannelNavigationItemAdapter(Context context, Class<? extends ChannelList.ListBean> tClass, int layoutId) {
        super(context, tClass, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ChannelList.ListBean item, int position) {
        holder.setText(R.id.tv_channel_name, item.getCl_label_name());
    }
}
