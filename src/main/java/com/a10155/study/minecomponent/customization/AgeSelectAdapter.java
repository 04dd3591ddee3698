/*
 * Binds each age option to the tv_selector view of the shared layout, showing its age name and
 * styling it from the bean's isChosen flag, so the row's look follows the bean after each rebind.
 */
package com.a10155.study.minecomponent.customization;

import android.content.Context;

import com.a10155.study.minecomponent.R;
import com.a10155.study.minecomponent.bean.PersonalData;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

public class AgeSelectAdapter extends CommonAdapter<PersonalData.AgeBean> {
    public AgeSelectAdapter(Context context, Class<? extends PersonalData.AgeBean> cls, int layoutRes) {
        super(context, cls, layoutRes);
    }

    @Override
    protected void convert(ViewHolder holder, PersonalData.AgeBean item, int position) {
        // Only isChosen == 1 gives the yellow background and black text; 0 or any other value
        // gives white with gray text.
        holder.setBackgroundRes(R.id.tv_selector,item.getIsChosen() == 1? R.drawable.common_selector_text_yellow : R.drawable.common_selector_text_white);
        holder.setTextColorRes(R.id.tv_selector, item.getIsChosen() == 1? R.color.common_color_text_black : R.color.common_color_text_gray);
        holder.setText(R.id.tv_selector, item.getAgeName());
    }
}
