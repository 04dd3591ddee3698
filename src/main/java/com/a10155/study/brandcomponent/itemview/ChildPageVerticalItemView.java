/*
 * Shows a ChildPageBean as a list of page tabs next to a paged list of child items that loads 10
 * items per request from ApiService. The order type picks the layout: 1 gives a horizontal tab
 * strip over a single-column list, and 2 gives a 100dp vertical tab column beside a two-column
 * grid. Each bind wraps a new child adapter in LoadMoreWrapper2, resets paging and selects the
 * first page's channel. Load-more requests and tab clicks both go through getChildItems, which
 * shares page, childItemList and currentChildItemChannelId. Taps on child items go to an
 * ItemViewClickListener2.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.adapter.ChildItemAdapter;
import com.a10155.study.brandcomponent.adapter.ChildPageItemAdapter;
import com.a10155.study.brandcomponent.bean.ChildItem;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener2;
import com.luojilab.component.basiclib.utils.CommonUtils;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.componentservice.base.ApiService;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.base.ViewHolder;
import com.wenld.multitypeadapter.wrapper.LoadMoreWrapper2;

import java.util.ArrayList;
import java.util.List;

/**
 * @函数功能: 子页面品牌频道垂直展示的ItemView
 */

public class ChildPageVerticalItemView extends MultiItemView<RecommendResult.ChildPageBean>
        implements ChildPageItemAdapter.OnChildPageItemClickListener, OnItemClickListener<ChildItem.ListBean> {

    private Context context;

    /**
     * Item list of the most recently bound holder; each bind replaces it.
     */
    private RecyclerView childItemRv;

    /**
     * Rebuilt in each bind for the current order type; both getChildItems callbacks push
     * childItemList into it.
     */
    private ChildItemAdapter childItemAdapter;

    private ItemViewClickListener2 onChildItemClickListener;

    /**
     * Channel whose items are being paged; load-more requests always use this id.
     */
    private int currentChildItemChannelId = 0;

    private List<Object> childItemList;// 列表集合,用于加载更多课程

    private int page = 1;// 接口页数

    private LoadMoreWrapper2 loadMoreWrapper2;// 加载更多

    public ChildPageVerticalItemView(Context context) {
        this.context = context;
        this.childItemList = new ArrayList<Object>();
    }

    /**
     * Besides setting the page, this empties the collected items so the next response starts a new
     * list.
     */
    public void setPage(int page) {
        this.page = page;
        childItemList.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_item_view_child_page;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendResult.ChildPageBean bean, int position) {
        LinearLayout ll_item_view_child_page = holder.getView(R.id.ll_item_view_child_page);
        RecyclerView vRvCard = holder.getView(R.id.rv_item_view_card);
        // The cast works only while the tab list's parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vRvCard.getLayoutParams();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        childItemRv = holder.getView(R.id.rv_item_view_child_page);
        ChildPageItemAdapter adapter = null;
        // Only order types 1 and 2 create the adapters; for any other value the tab adapter stays
        // null.
        switch (bean.getOrderType()) {
            case 1:
                vRvCard.setBackgroundColor(Color.WHITE);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                childItemAdapter = new ChildItemAdapter(context, ChildItem.ListBean.class, R.layout.layout_card_item_detail);
                childItemRv.setLayoutManager(new GridLayoutManager(context, 1));
                adapter = new ChildPageItemAdapter(context, RecommendResult.ChildPageBean.PageBean.class, R.layout.common_layout_class_title, 1);
                break;
            case 2:
                vRvCard.setBackgroundColor(context.getResources().getColor(R.color.common_color_tab_white));
                ll_item_view_child_page.setOrientation(LinearLayout.HORIZONTAL);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                // In order type 2 the tab column is 100dp wide, and the horizontal parent gives
                // the rest of the width to the grid.
                lp.width = CommonUtils.dip2px(context, 100);
                vRvCard.setLayoutParams(lp);
                childItemAdapter = new ChildItemAdapter(context, ChildItem.ListBean.class, R.layout.common_layout_card_item_grid);
                childItemRv.setLayoutManager(new GridLayoutManager(context, 2));
                adapter = new ChildPageItemAdapter(context, RecommendResult.ChildPageBean.PageBean.class, R.layout.common_layout_class_title_horizontal, 2);
                break;
        }
        // Must come after the switch, because the switch creates childItemAdapter.
        childItemAdapter.setOnItemClickListener(this);
        vRvCard.setFocusable(false);
        vRvCard.setLayoutManager(manager);
        if (adapter != null) {
            adapter.setOnChildPageItemClickListener(this);
            adapter.setItems(bean.getPage());
        }
        vRvCard.setAdapter(adapter);
        // The load-more view is inflated with attachToRoot false so the wrapper adds it as its own
        // footer row.
        loadMoreWrapper2 = new LoadMoreWrapper2(childItemAdapter);
        loadMoreWrapper2.setLoadMoreView(LayoutInflater.from(context).inflate(R.layout.brand_defalut_loading_layout, childItemRv, false));
        childItemRv.setFocusable(false);
        childItemRv.setAdapter(loadMoreWrapper2);
        // The page list must not be empty. The first page's channel is the one shown first.
        currentChildItemChannelId = bean.getPage().get(0).getChannelId();
        // Reset before the load-more listener is installed, so the first request asks for page 1
        // into an empty list.
        setPage(1);
        loadMoreWrapper2.setOnLoadMoreListener(new LoadMoreWrapper2.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getChildItems(currentChildItemChannelId);
            }
        });
    }

    /**
     * Requests the current page with a page size of 10. Success appends to childItemList, and an
     * error leaves page unchanged.
     */
    private void getChildItems(int channelId) {
        ApiService.getSingleton().getChildItems(channelId, page, 10, new SimpleCallBack<ChildItem>() {
            @Override
            public void onSuccess(ChildItem data) {
                // Paging stops on a null response, an empty page, or when the items already
                // collected reach count. For example, with count 20, two full pages collect 20
                // items, so a third response is not added even if it has items. The check runs
                // before adding, so a page that goes past count is still kept.
                if (data == null || data.getList().size() <= 0 || childItemList.size() >= data.getCount()) {// 最后数据为空的情况
                    loadMoreWrapper2.setLoadMore(false);
                    childItemAdapter.setItems(childItemList);
                    loadMoreWrapper2.notifyDataSetChanged();
                } else {
                    // The page is advanced before the items are appended, so the next load-more
                    // asks for the following page.
                    page++;
                    childItemList.addAll(data.getList());
                    childItemAdapter.setItems(childItemList);
                    loadMoreWrapper2.setLoadMore(true);
                    loadMoreWrapper2.loadingComplete();
                    loadMoreWrapper2.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException e) {
                // The page is not advanced, so the next load-more request retries the same page.
                loadMoreWrapper2.loadingComplete();
            }
        });
    }


    @Override
    public void onChildPageItemClick(int channelId) {
        currentChildItemChannelId = channelId;
        page = 1;// 恢复默认页数
        childItemList.clear();// 清空集合
        getChildItems(channelId);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ChildItem.ListBean bean, int position) {
        // The listener must be set through setOnChildItemClickListener before any child item is
        // tapped.
        onChildItemClickListener.onChildItemClick(bean);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ChildItem.ListBean bean, int position) {
        return false;
    }

    public void setOnChildItemClickListener(ItemViewClickListener2 onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }

}
