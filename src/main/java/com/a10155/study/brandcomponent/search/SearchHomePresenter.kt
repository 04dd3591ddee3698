/*
 * Passes each view request to the model and, for delete and clear, updates the view only after the
 * model call returns, so the list changes after the database does; histories are read
 * synchronously and handed straight to setSearchHistories.
 */
package com.a10155.study.brandcomponent.search

import com.luojilab.component.basiclib.dao.SearchHistory

class SearchHomePresenter : SearchContract.SearchHomePresenter() {
    override fun insertSearchHistoryFromDao(searchContent: String) {
        mModel.insertSearchHistoryFromDao(searchContent)
    }

    override fun deleteSearchHistory(searchHistory: SearchHistory?, position: Int) {
        mModel.deleteSearchHistory(searchHistory)
        mView.deleteSearchHistory(searchHistory, position)
    }

    override fun clearSearchHistory() {
        mModel.clearSearchHistory()
        mView.clearSearchHistory()
    }

    override fun getSearchHistories() {
        mView.setSearchHistories(mModel.searchHistories)
    }
}
