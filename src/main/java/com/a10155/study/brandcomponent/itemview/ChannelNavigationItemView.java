/*
 * Shows a ChannelList as a titled three-column grid of channels, and reports a tap on a channel to
 * a listener as that channel's cl_id. Each bind builds a new grid adapter over a copy of the
 * channel list and registers this view as its click listener. The title's text, colour and
 * background come from the first channel's label type. The listener must be set through
 * setOnChannelNavigationItemClickListener before any channel is tapped, because onItemClick calls
 * it directly.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.adapter.ChannelNavigationItemAdapter;
import com.a10155.study.brandcomponent.bean.ChannelList;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @函数功能: 频道导航的ItemView
 */

public class ChannelNavigationItemView extends MultiItemView<ChannelList> implements OnItemClickListener<ChannelList.ListBean> {

    private Context context;

    private ChannelNavigationItemClickListener channelNavigationItemClickListener;

    public ChannelNavigationItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_item_view_channel_navigation;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChannelList item, int position) {
        RecyclerView rvChannelNavigation = holder.getView(R.id.rv_channel_navigation);
        rvChannelNavigation.setFocusable(false);
        // Three columns, so for example seven channels fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rvChannelNavigation.setLayoutManager(layoutManager);
        ChannelNavigationItemAdapter adapter = new ChannelNavigationItemAdapter(context, ChannelList.ListBean.class, R.layout.brand_channel_navigation_item_layout);
        adapter.setOnItemClickListener(this);
        // The adapter gets its own list, so later changes to item.getList() do not reach it.
        List<ChannelList.ListBean> channels = new ArrayList<>();
        channels.addAll(item.getList());
        adapter.setItems(channels);
        rvChannelNavigation.setAdapter(adapter);
        // 标题样式由第一个频道的标签类型决定
        String labelType = item.getList().get(0).getCl_label_type();
        // The list must hold at least one channel and its label type must not be null, or get(0)
        // or the string switch throws. Only "0" and "1" set the title, so any other value leaves
        // whatever text and background the recycled holder last had.
        switch (labelType) {
            case "0":
                holder.setText(R.id.tv_channel_navigation_title, "会员频道");
                holder.setTextColor(R.id.tv_channel_navigation_title, Color.parseColor("#74451B"));
                holder.setBackgroundRes(R.id.tv_channel_navigation_title, R.drawable.img_channel);
                break;
            case "1":
                holder.setText(R.id.tv_channel_navigation_title, "课程分类");
                holder.setTextColor(R.id.tv_channel_navigation_title, Color.parseColor("#4A4A4A"));
                holder.setBackgroundRes(R.id.tv_channel_navigation_title, R.drawable.img_sort);

                break;
        }
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ChannelList.ListBean bean, int position) {
        // Only the channel id is passed on, not the bean or its position.
        channelNavigationItemClickListener.navigationChannel(bean.getCl_id());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ChannelList.ListBean bean, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public void setOnChannelNavigationItemClickListener(ChannelNavigationItemClickListener channelNavigationItemClickListener) {
        this.channelNavigationItemClickListener = channelNavigationItemClickListener;
    }

    /**
     * Implemented by the screen that opens a channel by its cl_id.
     */
    public interface ChannelNavigationItemClickListener {
        void navigationChannel(String cl_id);
    }

}
