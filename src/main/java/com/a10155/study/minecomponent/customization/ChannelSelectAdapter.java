/*
 * Binds each channel option to the same tv_selector layout used for ages, showing the channel name
 * and choosing yellow background with black text when isChosen is 1, white with gray otherwise.
 */
package com.a10155.study.minecomponent.customization;

import android.content.Context;

import com.a10155.study.minecomponent.R;
import com.a10155.study.minecomponent.bean.PersonalData;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

public class ChannelSelectAdapter extends CommonAdapter<PersonalData.ViewPageBean> {
    public ChannelSelectAdapter(Context context, Class<? extends PersonalData.ViewPageBean> cls, int layoutRes) {
        super(context, cls, layoutRes);
    }

    @Override
    protected void convert(ViewHolder holder, PersonalData.ViewPageBean item, int position) {
        // The style depends only on the bean flag, so the fragment must notify the adapter after
        // flipping it.
        holder.setBackgroundRes(R.id.tv_selector,item.getIsChosen() == 1? R.drawable.common_selector_text_yellow : R.drawable.common_selector_text_white);
        holder.setTextColorRes(R.id.tv_selector, item.getIsChosen() == 1? R.color.common_color_text_black : R.color.common_color_text_gray);
        holder.setText(R.id.tv_selector, item.getViewPageName());
    }
}
