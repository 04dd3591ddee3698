/*
 * Supplies only the layout for a search-history expand row; binding leaves the view untouched, so
 * the String item is never read.
 */
package com.a10155.study.brandcomponent.itemview;

import android.support.annotation.NonNull;

import com.a10155.study.brand.R;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 *  搜索历史扩展项
 */
public class SearchHistoryExpandItemView extends MultiItemView<String> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.brand_item_view_search_history_expand;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item, int position) {

    }


}
