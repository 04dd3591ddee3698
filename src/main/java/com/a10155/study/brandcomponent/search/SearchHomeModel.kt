/*
 * Keeps the search history in the app's DAO session and forwards result searches to ApiNewService,
 * which reports to the given callback. History is sorted by the Order property with index 0 the
 * newest, and insertSearchHistoryFromDao rewrites the whole table to keep that numbering. All
 * database work runs on the caller's thread.
 */
package com.a10155.study.brandcomponent.search

import com.a10155.study.brandcomponent.bean.SearchList
import com.luojilab.component.basiclib.dao.SearchHistory
import com.luojilab.component.basiclib.dao.SearchHistoryDao
import com.luojilab.component.basicres.BaseApplication
import com.luojilab.component.basicres.network.ApiNewService
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack

class SearchHomeModel : SearchContract.SearchHomeModel {

    override fun clearSearchHistory() {
        BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.deleteAll()
    }

    override fun getSearchResource(searchContent: String?, page: String?,
                                   callBack: SimpleCallBack<SearchList>?) {
        ApiNewService.getSingleton().getSearchList(callBack, searchContent, page)
    }

    override fun deleteSearchHistory(searchHistory: SearchHistory?) {
        BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.delete(searchHistory)
    }

    /**
     * Ascending Order puts the most recently used keyword first, matching the renumbering in
     * insertSearchHistoryFromDao.
     */
    override fun getSearchHistories(): MutableList<SearchHistory> {
        return BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.queryBuilder()
                .orderAsc(SearchHistoryDao.Properties.Order).list()
    }

    // Moves the entry to the front (adding it if new), keeps at most 8 and renumbers the order
    override fun insertSearchHistoryFromDao(searchContent: String?) {
        val searchHistorys = BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.queryBuilder()
                .orderAsc(SearchHistoryDao.Properties.Order).list()!!

        if (searchHistorys.size > 0) {
            for (i in searchHistorys.indices) {
                if (searchHistorys[i].searchContent == searchContent) {
                    val searchHistory = searchHistorys[i]
                    // The break right after the move ends the scan, so only the first match moves;
                    // for example [a, b, c] searched for c becomes [c, a, b].
                    searchHistorys.remove(searchHistorys[i])
                    searchHistorys.add(0, searchHistory)
                    break
                }
            }
            // After a move, index 0 already holds the keyword, so a new entry is created only when
            // no match was found.
            if (searchHistorys[0].searchContent != searchContent) {
                val searchHistory = SearchHistory()
                searchHistory.setSearchContent(searchContent)
                searchHistorys.add(0, searchHistory)
            }
            if (searchHistorys.size > 8) {
                // Only the oldest single entry is dropped, so the cap holds when the table held at
                // most 8 before: 8 entries plus a new keyword gives 9, trimmed back to 8.
                searchHistorys.removeAt(searchHistorys.size - 1)
            }

            // The table is cleared, then the list is reinserted in one transaction with orders 0,
            // 1, 2 and so on following list position.
            BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.deleteAll()
            for (i in searchHistorys.indices) {
                val searchHistory = searchHistorys[i]
                searchHistory.order = i
            }
            BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.insertInTx(searchHistorys)
        } else {
            val searchHistory = SearchHistory()
            searchHistory.searchContent = searchContent
            searchHistory.order = 0
            BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.insert(searchHistory)
        }
    }
}
