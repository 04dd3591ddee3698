/*
 * Renders the String header rows of the history list, putting the past-time label into a single
 * text view.
 */
package com.a10155.study.minecomponent.history;

import android.support.annotation.NonNull;

import com.a10155.study.minecomponent.R;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

public class HistoryTitleView extends MultiItemView<String> {

    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.mine_layout_history_time;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String s, int position) {
        holder.setText(R.id.tv_past_time, s);
    }
}
