/*
 * Binds the channel header row: it loads the channel image and forwards taps on the open-VIP view
 * to OnChannelInfoClickListener together with the channel's cl_id. The listener must be set
 * through setOnChannelInfoClickListener before the first tap.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.ChannelInfo;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

public class ChannelInfoItemView extends MultiItemView<ChannelInfo.InfoBean> {
    private Context context;
    private OnChannelInfoClickListener onChannelInfoClickListener;

    public ChannelInfoItemView(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.brand_item_view_channel_info;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChannelInfo.InfoBean infoBean, int position) {
        holder.setImageByUrl(R.id.iv_channel_info_bg, infoBean.getCl_img());
        holder.getView(R.id.iv_open_channel_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed as the string returned by getCl_id, without parsing. The
                // anonymous listener captures the final infoBean, so each bind reports its own
                // channel.
                onChannelInfoClickListener.openChannelVip(infoBean.getCl_id());
            }
        });
    }

    /**
     * There is one callback, which receives the channel id whose VIP view was tapped.
     */
    public interface OnChannelInfoClickListener {
        void openChannelVip(String id);
    }

    public void setOnChannelInfoClickListener(OnChannelInfoClickListener onChannelInfoClickListener) {
        this.onChannelInfoClickListener = onChannelInfoClickListener;
    }
}
