/*
 * Shows a search home screen with hot search tags and a stored history list, and opens results for
 * a chosen keyword. Tapping a tag or a history row posts the keyword through EventBusUtils, swaps
 * a SearchResultFragment into search_content_fl, asks the presenter to record the keyword and
 * hides the keyboard. History changes go from this view to the presenter to the model and back,
 * through setSearchHistories, clearSearchHistory and deleteSearchHistory here, which update the
 * adapter.
 */
package com.a10155.study.brandcomponent.search

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.adapter.SearchHistoryAdapter
import com.a10155.study.brandcomponent.bean.HotSearch
import com.a10155.study.brandcomponent.widget.FlowLayout
import com.luojilab.component.basiclib.dao.SearchHistory
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basicres.BaseMvpFragment
import com.wenld.multitypeadapter.base.OnItemClickListener

class SearchHomeFragment : BaseMvpFragment<SearchHomePresenter, SearchHomeModel>(), SearchContract.SearchHomeView,
        OnItemClickListener<SearchHistory>, SearchHistoryAdapter.OnSearchHistoryDeleteListener {

    /**
     * Read from the arguments in initView and dereferenced by initHotSearch, so the fragment must
     * be built by newInstance.
     */
    private var hotSearch: HotSearch? = null
    private var mInflater: LayoutInflater? = null
    private var searchHistoryAdapter: SearchHistoryAdapter? = null
    /**
     * Set near the end of initView and used only by the click handlers that open results.
     */
    private var fm: FragmentManager? = null

    companion object {
        fun newInstance(hotSearch: HotSearch) = SearchHomeFragment().apply {
            arguments = Bundle().apply {
                putSerializable("hotSearch", hotSearch)
            }
        }
    }

    override fun showError() {
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun getContentViewId(): Int {
        return R.layout.brand_fragment_search_home
    }

    override fun initView() {
        val rvHistory: RecyclerView = view!!.findViewById(R.id.rv_search_history)
        rvHistory.layoutManager = LinearLayoutManager(activity)

        hotSearch = arguments!!.getSerializable("hotSearch") as HotSearch?

        mInflater = LayoutInflater.from(activity)

        searchHistoryAdapter = SearchHistoryAdapter(activity, SearchHistory::class.java,
                R.layout.brand_item_view_search_history)
        // Routes row taps to onItemClick and per-row delete taps to onSearchHistoryDeleteListener.
        searchHistoryAdapter!!.setOnItemClickListener(this)
        searchHistoryAdapter!!.setOnSearchHistoryDeleteListener(this)
        rvHistory.adapter = searchHistoryAdapter

        initHotSearch()
        // Must stay after the adapter is attached, because the presenter answers at once through
        // setSearchHistories, which uses searchHistoryAdapter!!.
        mPresenter.getSearchHistories()

        fm = activity!!.supportFragmentManager

        val clearHistory: TextView = view!!.findViewById(R.id.tv_search_history_clear)
        clearHistory.setOnClickListener { clearHistory() }
    }

    private fun clearHistory() {
        mPresenter.clearSearchHistory()
    }

    private fun initHotSearch() {
        val size = hotSearch!!.list.size
        for (i in 0 until size) {
            // Inflated against the FlowLayout without attaching, so it gets that layout's params,
            // then added explicitly below; one tag per list entry, in list order.
            val hotSearchText = mInflater!!.inflate(R.layout.brand_hot_search_tag,
                    view!!.findViewById<FlowLayout>(R.id.search_hot_tags_layout), false) as TextView
            hotSearchText.text = hotSearch!!.list[i]
            hotSearchText.setOnClickListener {
                EventBusUtils.post(hotSearchText.text.toString())
                hotSearch(hotSearchText.text.toString())
            }
            view!!.findViewById<FlowLayout>(R.id.search_hot_tags_layout).addView(hotSearchText)
        }
    }

    private fun hotSearch(hotWord: String) {
        val resultFragment = SearchResultFragment.newInstance(hotWord)
        val ft: FragmentTransaction = fm!!.beginTransaction()
        ft.replace(R.id.search_content_fl, resultFragment)
        // Commits even after the activity state is saved, so the replace can be lost if that state
        // is restored.
        ft.commitAllowingStateLoss()
        // Moves or adds the keyword to the front of the stored history; the list on this screen is
        // not reloaded here.
        mPresenter.insertSearchHistoryFromDao(hotWord)
        closeKeyboard()
    }

    /**
     * Same flow as hotSearch, with the keyword taken from the tapped history entry.
     */
    private fun searchHistory(searchHistory: SearchHistory) {
        EventBusUtils.post(searchHistory.searchContent)
        val keyword = searchHistory.searchContent
        val resultFragment = SearchResultFragment.newInstance(keyword)
        val ft: FragmentTransaction = fm!!.beginTransaction()
        ft.replace(R.id.search_content_fl, resultFragment)
        ft.commitAllowingStateLoss()
        mPresenter.insertSearchHistoryFromDao(keyword)
        closeKeyboard()
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, searchHistory: SearchHistory?, position: Int) {
        searchHistory(searchHistory!!)
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, t: SearchHistory?, position: Int): Boolean {
        return false
    }

    protected fun closeKeyboard() {
        val activity = activity
        // peekDecorView gives null when the window has no decor yet, and then nothing is hidden.
        val view = activity!!.window.peekDecorView()
        if (view != null) {
            val inputmanger = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun setSearchHistories(searchHistories: List<SearchHistory>?) {
        searchHistoryAdapter!!.setItems(searchHistories)
        searchHistoryAdapter!!.notifyDataSetChanged()
    }

    override fun clearSearchHistory() {
        searchHistoryAdapter!!.clearItems()
        searchHistoryAdapter!!.notifyDataSetChanged()
    }

    override fun onSearchHistoryDeleteListener(searchHistory: SearchHistory?, position: Int) {
        // The presenter removes the row from the database first and then calls deleteSearchHistory
        // below.
        mPresenter.deleteSearchHistory(searchHistory, position)
    }

    override fun deleteSearchHistory(searchHistory: SearchHistory?, position: Int) {
        // The cast requires the adapter to hold a mutable collection; the matching entry is
        // removed from it and the whole list redrawn.
        val items = searchHistoryAdapter!!.items as MutableCollection<SearchHistory?>
        items.remove(searchHistory)
        searchHistoryAdapter!!.notifyDataSetChanged()
    }
}
