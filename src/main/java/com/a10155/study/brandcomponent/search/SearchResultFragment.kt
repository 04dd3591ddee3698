/*
 * Shows paged search results for the query passed in its arguments, fetching the next page through
 * the presenter whenever the load-more footer asks for it. initView must run first: it builds the
 * list, the accumulating result store and the LoadMoreWrapper2 around SearchResultAdapter, which
 * the presenter callbacks then use through non-null assertions. Every batch from setSearchResource
 * is appended to mSearchResults, and the whole list is handed to the adapter again. An empty or
 * null batch switches load-more off. The no-result view appears only while nothing has been
 * collected. Tapping a row opens the player route with that row's oc_id.
 */
package com.a10155.study.brandcomponent.search

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.adapter.SearchResultAdapter
import com.a10155.study.brandcomponent.bean.SearchList.ListBean
import com.luojilab.component.basicres.BaseMvpFragment
import com.luojilab.component.componentlib.router.ui.UIRouter
import com.wenld.multitypeadapter.base.OnItemClickListener
import com.wenld.multitypeadapter.wrapper.LoadMoreWrapper2
import kotlinx.android.synthetic.main.brand_fragment_search_result.*

import java.util.ArrayList

class SearchResultFragment : BaseMvpFragment<SearchResultPresenter, SearchHomeModel>(), OnItemClickListener<ListBean>, SearchContract.SearchResultView {

    /**
     * Number of the next page to request. It starts at 1 and is bumped on every response, so the
     * first request sends "1" and the second sends "2".
     */
    private var page = 1
    private var searchContent: String? = null
    /**
     * Holds the rows of all pages received so far. It is created in initView, and the callbacks
     * assume it exists.
     */
    private var mSearchResults: MutableList<ListBean>? = null
    private var searchResultAdapter: SearchResultAdapter? = null
    private var loadMoreWrapper2: LoadMoreWrapper2? = null
    private var viewNoSearchResult: View? = null

    override fun getContentViewId(): Int {
        return R.layout.brand_fragment_search_result
    }

    companion object {
        /**
         * Stores the query under SEARCH_CONTENT. initView reads it back and requires the arguments
         * bundle to be present.
         */
        fun newInstance(searchContent: String): SearchResultFragment {
            val args = Bundle()
            args.putString(SEARCH_CONTENT, searchContent)
            val fragment = SearchResultFragment()
            fragment.arguments = args
            return fragment
        }

        const val SEARCH_CONTENT = "search_content"
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, result: ListBean?, position: Int) {
        val bundle = Bundle()
        // The row's oc_id string is parsed into the int courseId that the player page receives
        // through the router bundle.
        bundle.putInt("courseId", Integer.parseInt(result!!.oc_id))
        UIRouter.getInstance().openUri(activity, "DDComp://player/VideoPlayerPage", bundle)
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, result: ListBean?, position: Int): Boolean {
        return false
    }

    override fun showLoading() {

    }

    override fun initView() {
        val args = arguments
        searchContent = args!!.getString(SEARCH_CONTENT)
        rv_item_view_card.layoutManager = LinearLayoutManager(activity)
        searchResultAdapter = SearchResultAdapter(activity, ListBean::class.java, R.layout.layout_card_item_detail)
        searchResultAdapter!!.setOnItemClickListener(this)
        loadMoreWrapper2 = LoadMoreWrapper2(searchResultAdapter)
        // The footer is inflated against the list for its layout params but is not attached. The
        // wrapper shows it below the rows.
        loadMoreWrapper2!!.setLoadMoreView(LayoutInflater.from(activity).inflate(R.layout.brand_defalut_loading_layout, rv_item_view_card, false))
        rv_item_view_card.adapter = loadMoreWrapper2
        mSearchResults = ArrayList()
        loadMoreWrapper2!!.setOnLoadMoreListener(object : LoadMoreWrapper2.OnLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Sends the query and the current page. page is not changed here, only when a
                // response arrives.
                mPresenter.getSearchResource(searchContent, page.toString())
            }
        })
    }

    override fun hideLoading() {
        // Called when a request completes. If the very first request brings back nothing, the
        // no-result view is shown.
        if (mSearchResults!!.isEmpty())
            view_stub_no_search_result?.visibility = View.VISIBLE
    }

    override fun showError() {
        if (mSearchResults!!.isEmpty()) {
            view_stub_no_search_result?.visibility = View.VISIBLE
        }
        // After a failure, further load-more requests are stopped.
        loadMoreWrapper2!!.setLoadMore(false)
    }

    override fun setSearchResource(searchResults: MutableList<ListBean>?) {
        // The page advances before the batch is checked, so it grows even on the final empty
        // response.
        page++
        if (searchResults == null || searchResults.isEmpty()) {
            // A null or empty batch marks the end of the results: the footer's loading state is
            // finished and load-more is disabled.
            loadMoreWrapper2!!.loadingComplete()
            loadMoreWrapper2!!.setLoadMore(false)
            return
        }
        mSearchResults!!.addAll(searchResults)
        // The adapter receives the full accumulated list, not just the new batch.
        searchResultAdapter!!.setItems(mSearchResults!!)
        loadMoreWrapper2!!.loadingComplete()
        // The refresh goes through the wrapper because the wrapper, not the inner adapter, is
        // attached to the RecyclerView.
        loadMoreWrapper2!!.notifyDataSetChanged()
        view_stub_no_search_result?.visibility = View.GONE
    }
}
