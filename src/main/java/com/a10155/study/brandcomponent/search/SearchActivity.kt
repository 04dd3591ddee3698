/*
 * Drives a search screen: a text field sits above a container that shows either a home fragment,
 * built from the "hotSearch" intent extra, or a result fragment for the typed query.
 * isSearchAction records which one is meant to be showing, and the back arrow uses it to decide
 * between returning to the home fragment and finishing. Submitting non-blank text swaps in a
 * result fragment, stores the query in a search history table capped at eight rows with the newest
 * first, and hides the keyboard. Strings posted on the EventBus are written into the text field.
 * Without the extra, only the back arrow is wired and nothing registers on the bus.
 */
package com.a10155.study.brandcomponent.search

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.bean.HotSearch
import com.luojilab.component.basiclib.dao.SearchHistory
import com.luojilab.component.basiclib.dao.SearchHistoryDao
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basicres.BaseApplication
import com.luojilab.componentservice.base.CastEntryBaseActivity

import customview.ClearEditText

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity : CastEntryBaseActivity() {

    /**
     * Set by search() and by incoming bus messages, and cleared by displaySearchHome(), so a bus
     * message can set it while the home fragment is still showing.
     */
    private var isSearchAction = false

    private var hotSearch: HotSearch? = null

    private var searchHomeFragment: SearchHomeFragment? = null

    private var searchResultFragment: SearchResultFragment? = null

    /**
     * Assigned only after the hotSearch check, and displaySearchHome() and search() dereference it
     * with !!, so they depend on onCreate having passed that check.
     */
    private var fm: FragmentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.brand_search_activity)
        setStatusBar()

        findViewById<View>(R.id.iv_back).setOnClickListener {
            if (isSearchAction) {
                displaySearchHome()
            } else {
                finish()
            }
        }
        // Returning here skips every fragment, listener and EventBus setup below, which is why
        // onDestroy checks hotSearch before unregistering.
        if (intent.getSerializableExtra("hotSearch") == null) {
            return
        }
        findViewById<TextView>(R.id.tv_search_action).setOnClickListener { search() }
        hotSearch = intent.getSerializableExtra("hotSearch") as HotSearch
        searchHomeFragment = SearchHomeFragment.newInstance(hotSearch!!)
        fm = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        if (searchHomeFragment!!.isAdded) {
            transaction.show(searchHomeFragment!!)
        } else {
            transaction.add(R.id.search_content_fl, searchHomeFragment!!)
        }
        transaction.commit()

        findViewById<ClearEditText>(R.id.et_search).hint = "大家都在搜:" + hotSearch!!.word
        findViewById<ClearEditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // An empty field at any moment, for example after the user deletes the text, resets
            // the screen to a freshly built home fragment.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    displaySearchHome()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        findViewById<ClearEditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                search()
                return@setOnEditorActionListener true
            }
            false
        }
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        // Mirrors onCreate, where registration happens only when the extra is present.
        if (hotSearch != null) {
            EventBusUtils.unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Creates a new home fragment on every call and replaces whatever is in the container;
     * commitAllowingStateLoss lets the swap go through even after the activity state is saved.
     */
    private fun displaySearchHome() {
        findViewById<ClearEditText>(R.id.et_search).text?.clear()
        findViewById<ClearEditText>(R.id.et_search).hint = "大家都在搜:" + hotSearch!!.word
        isSearchAction = false
        val beginTransaction = fm!!.beginTransaction()
        searchHomeFragment = SearchHomeFragment.newInstance(hotSearch!!)
        beginTransaction.replace(R.id.search_content_fl, searchHomeFragment!!)
        beginTransaction.commitAllowingStateLoss()
    }

    private fun search() {
        val content = findViewById<ClearEditText>(R.id.et_search).text.toString()
        // Trimming characters up to ' ' removes spaces and control characters, so a blank query
        // only shows the toast and changes no state.
        if (content.trim { it <= ' ' }.isEmpty()) {
            Toast.makeText(this@SearchActivity, "请输入搜索关键字", Toast.LENGTH_SHORT).show()
            return
        }
        isSearchAction = true
        searchResultFragment = SearchResultFragment.newInstance(findViewById<ClearEditText>(R.id.et_search).text.toString())
        // A finishing activity gets neither the fragment swap nor a history entry, but the
        // keyboard is still closed below.
        if (!isFinishing) {
            val beginTransaction = fm!!.beginTransaction()
            beginTransaction.replace(R.id.search_content_fl, searchResultFragment!!)
            beginTransaction.commitAllowingStateLoss()
            //在数据库中为这个搜索记录
            insertSearchHistoryFromDao(findViewById<ClearEditText>(R.id.et_search).text.toString())
        }
        closeKeyboard()
    }

    // Called when a search word is posted on the event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventPost(data: String) {
        findViewById<ClearEditText>(R.id.et_search).setText(data)
        findViewById<ClearEditText>(R.id.et_search).setSelection(data.length)
        isSearchAction = true
    }

    protected fun closeKeyboard() {
        // peekDecorView returns null when the window has no decor view yet, in which case there is
        // no token to hide the keyboard from.
        val view = window.peekDecorView()
        if (view != null) {
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Reads all rows sorted by Order, moves a matching entry to the front or prepends a new one,
     * trims the list to eight, then rewrites the table with Order equal to each index. Example:
     * stored [a,b,c] plus a search for "b" gives [b,a,c] with orders 0,1,2.
     */
    private fun insertSearchHistoryFromDao(searchContent: String) {
        var searchHistories: MutableList<SearchHistory> = BaseApplication.getAppContext()!!
                .daoSession.searchHistoryDao.queryBuilder()
                .orderAsc(SearchHistoryDao.Properties.Order).list() as MutableList<SearchHistory>
        if (searchHistories.size > 0) {
            for (j in searchHistories.indices) {
                if (searchHistories[j]!!.searchContent == searchContent) {
                    val history = searchHistories[j]
                    searchHistories.remove(searchHistories[j])
                    searchHistories.add(0, history)//放到第首位
                    break
                }
            }
            // If the loop found the query, it is already first; otherwise the query is new and is
            // prepended.
            if (searchHistories[0]!!.searchContent != searchContent) {
                val history = SearchHistory()
                history.searchContent = searchContent
                searchHistories.add(0, history)//放到第首位
            }
            // At most one entry was added, so removing one from the end restores the limit, for
            // example going from nine entries back to eight.
            if (searchHistories.size > 8) {
                searchHistories.removeAt(searchHistories.size - 1)
            }
            //并改动所有的数据
            BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.deleteAll()
            for (i in searchHistories.indices) {
                searchHistories[i].order = i
            }
            BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.insertInTx(searchHistories)
        } else {
            // An empty table gets a single row at order 0.
            val history = SearchHistory()
            history.searchContent = searchContent
            history.order = 0
            BaseApplication.getAppContext()!!.daoSession.searchHistoryDao.insert(history)
        }
    }

}
