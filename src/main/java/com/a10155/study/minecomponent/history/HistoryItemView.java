/*
 * Binds one HistoryBean to a history card, filling the title, teacher, episode, price and logo
 * from its PlayHistory. The checkbox image is shown only in select mode and shows the checked or
 * unchecked icon according to the bean's chosen flag.
 */
package com.a10155.study.minecomponent.history;

import android.support.annotation.NonNull;

import com.a10155.study.minecomponent.R;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

public class HistoryItemView extends MultiItemView<HistoryBean> {

    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.mine_layout_history_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HistoryBean bean, int position) {
        // A bean without history data leaves the recycled row as it was bound before.
        if (bean.getHistory() == null) {
            return;
        }
        holder.setText(R.id.tv_card_title, bean.getHistory().getResourceName());
        holder.setText(R.id.tv_card_author, bean.getHistory().getTeacherName());
        holder.setText(R.id.tv_card_learningNum, bean.getHistory().getEpisode());
        holder.setText(R.id.tv_card_price, bean.getHistory().getResourcePrice());

        holder.setImageByUrl(R.id.iv_card, bean.getHistory().getResourceLogoUrl());

        // Visibility and icon are both set on every bind, so a recycled row never keeps another
        // bean's checkbox state.
        holder.setVisible(R.id.iv_chosen, bean.isSelectMode());
        holder.setImageResource(R.id.iv_chosen, bean.isChosen() ? R.drawable.ico_mine_checked : R.drawable.ico_mine_unchecked);
    }


}
