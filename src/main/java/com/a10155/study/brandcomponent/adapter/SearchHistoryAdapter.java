/*
 * Lists SearchHistory entries by their search text and gives each row's delete icon a handler that
 * hands the entry and its position to the listener. The adapter removes nothing itself; clearItems
 * swaps in an empty list.
 */
package com.a10155.study.brandcomponent.adapter;

import android.content.Context;
import android.view.View;

import com.a10155.study.brand.R;
import com.luojilab.component.basiclib.dao.SearchHistory;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.util.ArrayList;

/**
 * One stored search keyword per row, with a delete control that reports the row to the
 * OnSearchHistoryDeleteListener.
 */
public class SearchHistoryAdapter extends CommonAdapter<SearchHistory> {

    /**
     * May stay null, in which case taps on delete do nothing.
     */
    private OnSearchHistoryDeleteListener onSearchHistoryDeleteListener;

    public SearchHistoryAdapter(Context context, Class<? extends SearchHistory> tClass, int layoutId) {
        super(context, tClass, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, final SearchHistory item, final int position) {
        holder.setText(R.id.tv_search_history_content, item.getSearchContent());
        // A new handler is set on each bind, replacing the one a reused row carried.
        holder.getView(R.id.iv_search_history_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchHistoryDeleteListener != null) {
                    // Passes both the entry and the position it was bound at.
                    onSearchHistoryDeleteListener.onSearchHistoryDeleteListener(item, position);
                }
            }
        });
    }

    public void clearItems() {
        // A fresh empty list, handed to the base adapter's setItems.
        setItems(new ArrayList<SearchHistory>());
    }

    public void setOnSearchHistoryDeleteListener(OnSearchHistoryDeleteListener onSearchHistoryDeleteListener) {
        this.onSearchHistoryDeleteListener = onSearchHistoryDeleteListener;
    }

    public interface OnSearchHistoryDeleteListener {
        void onSearchHistoryDeleteListener(SearchHistory searchHistory, int position);
    }
}
