/*
 * Shows the redeemed channels as a paged list fed by pull-to-load-more. Each load asks
 * ApiService.changeList for the current page with type 1. A non-empty page is appended and
 * advances the page counter. An empty page or an error appends a "noData" string marker and turns
 * off further loading. refreshData starts again from page 1 with a new list, and tapping a channel
 * posts an event and closes the host activity.
 */
package com.a10155.study.minecomponent.cdkey;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.a10155.study.minecomponent.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.brand.NoDataItemView;
import com.luojilab.componentservice.share.bean.ChangeChannelBean;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChangeChannelFragment extends BaseFragment implements OnItemClickListener {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView rvCardItems;
    private ChangeChannelAdapter childItemAdapter;
    /**
     * Mixes ChangeChannelBean.ListBean rows with String markers, which is why it is typed as
     * List<Object>.
     */
    private List<Object> childItemList;
    /**
     * The next page to request; it starts at 1 and only moves forward after a non-empty response.
     */
    private int page = 1;
    private LinearLayout layout_none;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_change_course;
    }

    @Override
    protected void initView() {
        rvCardItems = (RecyclerView)rootView.findViewById(R.id.rv_list);
        refreshLayout = (TwinklingRefreshLayout)rootView.findViewById(R.id.refresh_layout);
        layout_none = (LinearLayout)rootView.findViewById(R.id.layout_none);
        // A span count of 1 makes the grid lay rows out in a single column.
        rvCardItems.setLayoutManager(new GridLayoutManager(getContext(), 1));
        childItemAdapter = new ChangeChannelAdapter(getContext(), ChangeChannelBean.ListBean.class, R.layout.mine_layout_channel_item);
        // String items such as the "noData" marker are drawn with NoDataItemView instead of the
        // channel row layout.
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
        // Starts load-more once during setup so the first page is requested without the user
        // pulling.
        refreshLayout.onLoadMore(refreshLayout);
        // Pull-down refresh is off; new data comes only from load-more or from refreshData.
        refreshLayout.setEnableRefresh(false);
    }

    private void loadMoreData() {
        // The second argument, 1, picks the channel list, matching the type used in CdkeyFragment.
        ApiService.getSingleton().changeList(page, 1, new SimpleCallBack<ChangeChannelBean>() {
            @Override
            public void onError(ApiException e) {
                // After an error the marker is appended and load-more is turned off, so no further
                // page is requested until refreshData turns it back on.
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
                childItemList.add("noData");
                childItemAdapter.setItems(childItemList);
                childItemAdapter.notifyDataSetChanged();
                // The empty layout is visible only while the list holds at most one entry. A lone
                // "noData" marker gives size 1, so it shows; three channels plus the marker give
                // size 4, so it is hidden.
                layout_none.setVisibility(childItemList.size() > 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(ChangeChannelBean result) {
                // A null result and an empty list are both treated as the end of the data.
                if (result != null && result.getList().size()>0) {
                    // The page advances only here: a page-1 response with items makes the next
                    // request ask for page 2.
                    page++;
                    childItemList.addAll(result.getList());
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
        // The new list reaches the adapter only in the next callback, so the old rows stay on
        // screen until the response arrives.
        childItemList = new ArrayList<>();
        // Load-more is turned back on because an earlier end-of-data or error turned it off.
        refreshLayout.setEnableLoadmore(true);
        page = 1;
        loadMoreData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
        // Only channel rows react to a tap; the String marker row is ignored.
        if (o instanceof ChangeChannelBean.ListBean) {
            ChangeChannelBean.ListBean offlineItemObject = (ChangeChannelBean.ListBean) o;
            // Sends the channel id as a string with the redeem-code source type, then closes the
            // host activity.
            EventBusUtils.post(new ChannelClickEvent(offlineItemObject.getCl_id() + "", ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
            getActivity().finish();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
