/*
 * Displays a SearchHistoryItem as a two-column grid of past searches, built by
 * SearchHistoryAdapter inside the shared card layout. This class is the adapter's click listener
 * and forwards the tapped SearchHistory to an OnSearchHistoryItemClickListener. The listener is
 * null-checked, so a tap before registration does nothing. Long presses are left unconsumed.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.adapter.SearchHistoryAdapter;
import com.a10155.study.brandcomponent.bean.SearchHistoryItem;
import com.luojilab.component.basiclib.dao.SearchHistory;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 *  搜索历史项
 */
public class SearchHistoryItemView extends MultiItemView<SearchHistoryItem> implements OnItemClickListener<SearchHistory> {
    private Context context;
    private OnSearchHistoryItemClickListener searchHistoryItemClickListener;

    public SearchHistoryItemView(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.brand_item_view_card;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchHistoryItem item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.rv_item_view_card);
        // A span count of 2 fills the grid row by row in two columns; for example, five entries
        // give three rows, and the last row holds one entry.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // A new adapter is made on every bind, and this row adds or removes no item decorations.
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(context, SearchHistory.class, R.layout.brand_item_view_search_history);
        adapter.setOnItemClickListener(this);
        adapter.setItems(item.getSearchHistories());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, SearchHistory bean, int position) {
        if (null != searchHistoryItemClickListener) {
            // Only the bean is passed on; the view, holder and position are dropped.
            searchHistoryItemClickListener.onSearchHistoryItemClick(bean);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, SearchHistory bean, int position) {
        return false;
    }

    public void setSearchHistoryItemClickListener(OnSearchHistoryItemClickListener searchHistoryItemClickListener) {
        this.searchHistoryItemClickListener = searchHistoryItemClickListener;
    }

    /**
     * Callback that receives the SearchHistory entry that was tapped.
     */
    public interface OnSearchHistoryItemClickListener {
        void onSearchHistoryItemClick(SearchHistory searchHistory);
    }
}
