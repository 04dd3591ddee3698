/*
 * Lists the user's question notifications page by page and opens the related question on tap.
 * initView builds the adapter, requests page 1 through the refresh layout's load-more callback and
 * turns off pull-to-refresh. Each non-empty page is appended to childItemList and advances the
 * page counter. An empty page or a failed request appends one "noData" string, which the
 * registered NoDataItemView draws, and stops further loading.
 */
package com.a10155.study.minecomponent.message;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.minecomponent.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.NoDataItemView;
import com.luojilab.componentservice.share.bean.QuestNotifyBean;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QuestNotifyFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView rvCardItems;
    private QuestNotifyAdapter childItemAdapter;
    /**
     * Typed Object so that notification beans and the trailing "noData" String can share one list
     * given to the adapter.
     */
    private List<Object> childItemList;
    /**
     * Next page to request; starts at 1 and grows only after a page that returned items.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {

        return R.layout.mine_fragment_notify_quest;
    }

    @Override
    protected void initView() {

        rootView.findViewById(R.id.btn_back).setOnClickListener(this);

        rvCardItems = (RecyclerView) rootView.findViewById(R.id.rv_list);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh_layout);

        rvCardItems.setLayoutManager(new GridLayoutManager(getContext(), 1));
        childItemAdapter = new QuestNotifyAdapter(getContext(), QuestNotifyBean.ListBean.class, R.layout.common_layout_message);
        childItemAdapter.register(String.class, new NoDataItemView());
        rvCardItems.setAdapter(childItemAdapter);
        childItemAdapter.setOnItemClickListener(this);
        childItemList = new ArrayList<>();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        // Calling the listener by hand loads the first page at once; with refresh turned off, only
        // load-more gestures fetch more pages.
        refreshLayout.onLoadMore(refreshLayout);
        refreshLayout.setEnableRefresh(false);
    }

    private void loadMoreData() {

        // A failure is handled like reaching the end: the spinner stops, load-more turns off and
        // the end marker row is shown.
        ApiService.getSingleton().getQuestNotify(page, new SimpleCallBack<QuestNotifyBean>() {
            @Override
            public void onError(ApiException e) {

                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
                childItemList.add("noData");
                childItemAdapter.setItems(childItemList);
                childItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(QuestNotifyBean bean) {

                // Example: page 1 returns 10 items, so page becomes 2 and the list holds 10
                // entries; page 2 returns none, so the list ends with "noData" and no third
                // request is made.
                if (bean != null && bean.getList().size()>0) {
                    page++;
                    childItemList.addAll(bean.getList());
                    childItemAdapter.setItems(childItemList);
                    refreshLayout.finishLoadmore();
                    childItemAdapter.notifyDataSetChanged();
                }else{
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(false);
                    childItemList.add("noData");
                    childItemAdapter.setItems(childItemList);
                    childItemAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The new list replaces only this field; the adapter keeps showing the earlier items until the
     * next response calls setItems.
     */
    public void refreshData() {
        childItemList = new ArrayList<>();
        refreshLayout.setEnableLoadmore(true);
        page = 1;
        loadMoreData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {

        // Only notification beans open a question, so the String "noData" row is ignored.
        // un_n_target goes out as the "qId" extra that QuestDetailFragment reads from its host
        // activity's intent.
        if (item instanceof QuestNotifyBean.ListBean) {
            QuestNotifyBean.ListBean bean = ((QuestNotifyBean.ListBean) item);
            startActivity(new Intent(getContext(), QuestDetailActivity.class).putExtra("qId", bean.getUn_n_target()));
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {

        return false;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_back) {

            getActivity().onBackPressed();
        }
    }
}
