/*
 * Shows a paged list of course entries that grows only through load-more, and opens the video
 * player when an entry is tapped. initView wires the adapter, registers a no-data row for String
 * entries and triggers the first load through the refresh layout. loadMoreData requests the
 * current page, appends the results to childItemList and advances page. An empty or failed
 * response instead appends a "noData" marker and turns load-more off. refreshData resets the list
 * and page and starts again from page 1.
 */
package com.a10155.study.minecomponent.cdkey;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.a10155.study.minecomponent.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.NoDataItemView;
import com.luojilab.componentservice.share.bean.ChangeCourseBean;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChangeCourseFragment extends BaseFragment implements OnItemClickListener {

    private RecyclerView rvCardItems;
    private ChangeCourseAdapter childItemAdapter;
    /**
     * Typed as Object so course beans and the "noData" String marker can share one list; the
     * adapter renders each by its class.
     */
    private List<Object> childItemList;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives.
     */
    private int page = 1;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout layout_none;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_change_course;
    }

    @Override
    protected void initView() {
        rvCardItems = rootView.findViewById(R.id.rv_list);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        layout_none = rootView.findViewById(R.id.layout_none);
        // A grid with one column, so rows stack like a vertical list.
        rvCardItems.setLayoutManager(new GridLayoutManager(getContext(), 1));
        childItemAdapter = new ChangeCourseAdapter(getContext(), ChangeCourseBean.ListBean.class, R.layout.mine_layout_change_item);
        // Gives String items their own row type, so the "noData" marker appended at the end of
        // paging renders as a no-data view.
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
        // Calling onLoadMore directly hands control to the listener set just above, so page 1 is
        // requested as soon as the view is built; the listener must be set before this call.
        // Refresh is then disabled, leaving only load-more gestures.
        refreshLayout.onLoadMore(refreshLayout);
        refreshLayout.setEnableRefresh(false);
    }

    private void loadMoreData() {
        // The second argument is 0 on every request; only page changes between calls.
        ApiService.getSingleton().changeList(page, 0, new SimpleCallBack<ChangeCourseBean>() {
            @Override
            public void onError(ApiException e) {
                refreshLayout.finishLoadmore();
                // Load-more is switched off so the marker is appended only once; refreshData
                // switches it back on.
                refreshLayout.setEnableLoadmore(false);
                childItemList.add("noData");
                childItemAdapter.setItems(childItemList);
                childItemAdapter.notifyDataSetChanged();
                // After the marker is appended, a size of 1 means no course arrived at all, so the
                // empty-state layout shows; any loaded course makes the list larger and hides it.
                layout_none.setVisibility(childItemList.size() > 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(ChangeCourseBean changeCourseBean) {
                // A null bean and an empty page both fall through to the else branch and are
                // treated as the end of the data.
                if (changeCourseBean != null && changeCourseBean.getList().size() > 0) {
                    // page moves on only here, so a failed or empty response leaves it at the same
                    // page.
                    page++;
                    childItemList.addAll(changeCourseBean.getList());
                    childItemAdapter.setItems(childItemList);
                    refreshLayout.finishLoadmore();
                    childItemAdapter.notifyDataSetChanged();
                    layout_none.setVisibility(childItemList.size() > 1 ? View.GONE : View.VISIBLE);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(false);
                    childItemList.add("noData");
                    childItemAdapter.setItems(childItemList);
                    childItemAdapter.notifyDataSetChanged();
                    layout_none.setVisibility(childItemList.size() > 1 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public void refreshData() {
        // A fresh list drops the old items and marker, but the adapter keeps showing the old list
        // until the next callback calls setItems.
        childItemList = new ArrayList<>();
        refreshLayout.setEnableLoadmore(true);
        page = 1;
        loadMoreData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // Only course beans open the player; tapping the "noData" row does nothing.
        if (item instanceof ChangeCourseBean.ListBean) {
            ChangeCourseBean.ListBean full = (ChangeCourseBean.ListBean) item;
            Bundle bundle = new Bundle();
            // oc_id is a long and is cast to int for the bundle, then sent to the player route
            // under the key "courseId".
            bundle.putInt("courseId", (int) full.getOc_id());
            UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", bundle);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
