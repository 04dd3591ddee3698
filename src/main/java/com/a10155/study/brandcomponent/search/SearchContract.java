/*
 * Declares the model, view and presenter types for search, built on BaseModel, BaseView and
 * BasePresenter. Both presenters are typed on the same SearchHomeModel. The home presenter edits
 * the keyword history and reports to SearchHomeView. The result presenter requests result pages
 * and passes the list to SearchResultView.
 */
package com.a10155.study.brandcomponent.search;

import com.a10155.study.brandcomponent.bean.SearchList;
import com.luojilab.component.basiclib.dao.SearchHistory;
import com.luojilab.component.basicres.BaseModel;
import com.luojilab.component.basicres.BasePresenter;
import com.luojilab.component.basicres.BaseView;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;

import java.util.List;

/**
 * MVP contract for search. One model serves both screens: the stored keyword history for the
 * search home, and the paged course search for the results.
 */
public interface SearchContract {

    interface SearchHomeModel extends BaseModel {
        void clearSearchHistory();

        /**
         * The page number is passed as a string. The result arrives later through the callback,
         * not as a return value.
         */
        void getSearchResource(String searchContent, String page, SimpleCallBack<SearchList> callBack);

        void deleteSearchHistory(SearchHistory searchHistory);

        /**
         * Unlike the search itself, the history is returned directly.
         */
        List<SearchHistory> getSearchHistories();

        void insertSearchHistoryFromDao(String searchContent);
    }

    interface SearchHomeView extends BaseView {
        void setSearchHistories(List<SearchHistory> searchHistories);

        void clearSearchHistory();

        /**
         * The position lets the view remove the matching row without searching for it.
         */
        void deleteSearchHistory(SearchHistory searchHistory, int position);
    }

    interface SearchResultView extends BaseView {
        void setSearchResource(List<SearchList.ListBean> searchResource);
    }

    abstract class SearchHomePresenter extends BasePresenter<SearchHomeModel, SearchHomeView> {
        public abstract void insertSearchHistoryFromDao(String searchContent);

        public abstract void deleteSearchHistory(SearchHistory searchHistory, int position);

        public abstract void clearSearchHistory();

        public abstract void getSearchHistories();
    }

    /**
     * This presenter shares the home model type, so one model implementation serves both screens.
     */
    abstract class SearchResultPresenter extends BasePresenter<SearchHomeModel, SearchResultView> {
        public abstract void getSearchResource(String searchContent, String page);
    }
}
