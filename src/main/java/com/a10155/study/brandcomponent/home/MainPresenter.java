/*
 * Requests the home screen's tab titles, channel list and hot-search data from the inherited model
 * and hands each result to the inherited view. The three requests are independent and
 * asynchronous, so the view can receive them in any order. Only a success reaches the view; a
 * failure leaves it as it was.
 */
package com.a10155.study.brandcomponent.home;

import com.a10155.study.brandcomponent.bean.ChannelList;
import com.a10155.study.brandcomponent.bean.HotSearch;
import com.luojilab.component.basiclib.dao.TabTitle;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;

import java.util.List;

public class MainPresenter extends HomeContract.MainPresenter {
    @Override
    public void getTabTitles() {
        // The result is forwarded unchanged: the presenter does not check for a null or empty list
        // before passing it on.
        mModel.getTabTitles(new SimpleCallBack<List<TabTitle>>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(List<TabTitle> titles) {
                mView.setTabTitles(titles);
            }
        });
    }

    @Override
    public void getChannelList() {
        mModel.getChannelList(new SimpleCallBack<ChannelList>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ChannelList channelList) {
                mView.setChannelList(channelList);
            }
        });
    }

    @Override
    public void getHotSearch() {
        mModel.getHotSearch(new SimpleCallBack<HotSearch>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(HotSearch hotSearch) {
                mView.setHotSearch(hotSearch);
            }
        });
    }
}
