/*
 * Holds a list of stored search-history rows as a single item. The constructor and setter keep the
 * list reference they are given, and the getter returns that same list.
 */
package com.a10155.study.brandcomponent.bean;

import com.luojilab.component.basiclib.dao.SearchHistory;

import java.util.List;

/**
 * A row holding the stored search keywords.
 */
public class SearchHistoryItem {

    private List<SearchHistory> searchHistories;

    public SearchHistoryItem(List<SearchHistory> searchHistories) {
        this.searchHistories = searchHistories;
    }

    public List<SearchHistory> getSearchHistories() {
        return searchHistories;
    }

    public void setSearchHistories(List<SearchHistory> searchHistories) {
        this.searchHistories = searchHistories;
    }
}
