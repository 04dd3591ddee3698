/*
 * Forwards a search query and page to the model and relays the outcome to the view. Success passes
 * the result's list to setSearchResource, failure calls showError, and completion calls
 * hideLoading.
 */
package com.a10155.study.brandcomponent.search

import com.a10155.study.brandcomponent.bean.SearchList
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException

class SearchResultPresenter : SearchContract.SearchResultPresenter() {

    override fun getSearchResource(searchContent: String?, page: String?) {
        mModel.getSearchResource(searchContent, page, object : SimpleCallBack<SearchList>() {
           override fun onError(e: ApiException) {
               mView.showError()
           }

            override fun onSuccess(searchResult: SearchList) {
                mView.setSearchResource(searchResult.list)
            }

           override fun onCompleted() {
               mView.hideLoading()
           }
       })
    }

}
