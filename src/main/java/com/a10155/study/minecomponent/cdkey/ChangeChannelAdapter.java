/*
 * Binds one redeemed-channel entry per row: image, label name, and a validity line. The validity
 * line compares the channel's final time with the current time in seconds.
 */
package com.a10155.study.minecomponent.cdkey;

import android.content.Context;

import com.a10155.study.minecomponent.R;
import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.componentservice.share.bean.ChangeChannelBean;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

public class ChangeChannelAdapter extends CommonAdapter<ChangeChannelBean.ListBean> {

    public ChangeChannelAdapter(Context context, Class<? extends ChangeChannelBean.ListBean> clazz, int layoutId) {
        super(context, clazz, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ChangeChannelBean.ListBean o, int position) {
        holder.setImageByUrl(R.id.iv_img, o.getCl_img());
        holder.setText(R.id.tv_title, o.getCl_label_name());
        // The current time is turned from milliseconds into seconds before comparing, so
        // cl_final_time is treated as Unix seconds. If it is 1700000000 and now is 1600000000, the
        // row shows the end date; if it is equal or earlier, the row shows expired.
        if (System.currentTimeMillis()/1000 < o.getCl_final_time()) {
            String endTime = DateUtil.convertUnixTimeToString("yyyy.MM.dd", o.getCl_final_time());
            holder.setText(R.id.tv_limit, "有效期至" + endTime);
        } else {
            holder.setText(R.id.tv_limit, "已过期");
        }
    }

}
