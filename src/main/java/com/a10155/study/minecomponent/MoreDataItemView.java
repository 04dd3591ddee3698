/*
 * Item view for a multi-type list that renders String items with the mine_more_data layout and
 * binds no data to it.
 */
package com.a10155.study.minecomponent;

import android.support.annotation.NonNull;

import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

public class MoreDataItemView extends MultiItemView<String> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.mine_more_data;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull String s, int i) {

    }
}
