/*
 * Lists the user's course play history in a single-column list with "今天" and "更早" section headers,
 * loaded page by page through pull-up load-more. Each load goes through loadMoreData. Logged-in
 * users get 10-item pages from ApiService. Other users get the local play history converted to the
 * same bean type in one batch. Either way, addList appends rows to childItemList, inserting each
 * header once at the first row of its group. The adapter is then pointed at that list. Tapping a
 * course row opens the player through the router with the course id. The action button posts a
 * channel event and closes the screen.
 */
package com.a10155.study.minecomponent.history;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.CourseHistoryData;
import com.luojilab.componentservice.share.bean.LocalPlayHistory;
import com.wenld.multitypeadapter.MultiTypeAdapter;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseHistoryFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout ll_no_result;
    private RecyclerView rvCardItems;
    /**
     * Holds String headers and CourseHistoryData.ListBean rows together. The adapter picks
     * HistoryTitleView or CourseHistoryItemView by each element's class.
     */
    private List<Object> childItemList;
    private MultiTypeAdapter childItemAdapter;

    /**
     * 1-based page number sent to getCourseHistory. It is recomputed from the adapter's item count
     * before each load.
     */
    private int page = 1;

    /**
     * Set when the matching header is first added, so each header appears at most once across all
     * loaded pages.
     */
    private boolean hasToday = false,hasOther = false;

    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog progressDialog = new ProgressDialog(CourseHistoryFragment.this.getContext());
            progressDialog.setMessage("请稍候...");
            return progressDialog;
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_course_history;
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_action).setOnClickListener(this);

        rvCardItems = (RecyclerView) rootView.findViewById(R.id.rv_item_view_card);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        ll_no_result = (LinearLayout) rootView.findViewById(R.id.ll_no_result);

        rvCardItems.setLayoutManager(new GridLayoutManager(getContext(), 1));
        childItemList = new ArrayList<>();
        childItemAdapter = new MultiTypeAdapter();
        childItemAdapter.setOnItemClickListener(this);
        childItemAdapter.register(String.class, new HistoryTitleView());
        childItemAdapter.register(CourseHistoryData.ListBean.class, new CourseHistoryItemView());
        rvCardItems.setAdapter(childItemAdapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The count includes header strings. Example: nothing loaded gives 0/10+1 = 1. One
                // full page of 10 rows plus both headers gives 12/10+1 = 2.
                page = childItemAdapter.getItemCount() / 10 + 1;
                loadMoreData();
            }
        });
        // Starts the first page load at once. Pull-to-refresh is disabled, so the only gesture
        // left is loading more.
        refreshLayout.onLoadMore(refreshLayout);
        refreshLayout.setEnableRefresh(false);
    }

    private void loadMoreData() {
        // Users who are not logged in get local history only. loadLocalData also turns load-more
        // off, so this branch runs at most once per screen.
        if (!UserData.isLogin()) {
            loadLocalData();
            return;
        }
        ApiService.getSingleton().getCourseHistory(page, 10, new SimpleCallBack<CourseHistoryData>() {
            @Override
            public void onError(ApiException e) {
                CourseHistoryFragment.this.showNoMoreData();
            }

            @Override
            public void onSuccess(CourseHistoryData data) {
                // A null response or an empty list both mean no more pages.
                if (data == null || data.getList().size() <= 0) {
                    CourseHistoryFragment.this.showNoMoreData();
                } else {
                    boolean addFlag = CourseHistoryFragment.this.addList(data);
                    if (addFlag) {
                        childItemAdapter.setItems(childItemList);
                        refreshLayout.finishLoadmore();
                        childItemAdapter.notifyDataSetChanged();
                        // A page with fewer than 10 rows is treated as the last one. The rows are
                        // still shown before load-more is disabled.
                        if (data.getList().size() < 10) {
                            CourseHistoryFragment.this.showNoMoreData();
                        }
                    } else {
                        CourseHistoryFragment.this.showNoMoreData();
                    }
                }
            }
        });
    }

    private void loadLocalData() {
        List<LocalPlayHistory> localPlayHistorys = UserData.getSingleton().getPlayHistorys();
        List<CourseHistoryData.ListBean> dataList = new ArrayList<>();
        // Local numeric fields are turned into strings with +"" so the beans match the shape of
        // the server's rows.
        for (LocalPlayHistory playHistory:localPlayHistorys) {
            CourseHistoryData.ListBean bean = new CourseHistoryData.ListBean();
            bean.setOc_name(playHistory.getOc_name());
            bean.setOc_slogan(playHistory.getOc_slogan());
            bean.setOc_section_num(playHistory.getOc_section_num()+"");
            bean.setOc_media_type(playHistory.getOc_media_type());
            bean.setOc_vertical_img(playHistory.getOc_vertical_img());
            // Stored as text here and parsed back by isToday as epoch seconds.
            bean.setUcr_update_time(playHistory.getUpdatetime()+"");
            bean.setUcr_ocs_id(playHistory.getOcs_id()+"");
            // onItemClick opens the player with this value as the course id.
            bean.setOc_id(playHistory.getOc_id()+"");
            dataList.add(bean);
        }
        CourseHistoryData historyData = new CourseHistoryData();
        historyData.setList(dataList);

        boolean addFlag = addList(historyData);
        if (addFlag) {
            childItemAdapter.setItems(childItemList);
            refreshLayout.finishLoadmore();
            childItemAdapter.notifyDataSetChanged();
        } else {
            showNoMoreData();
        }

        // The whole local history is added in one pass, so load-more is closed after either
        // branch.
        refreshLayout.finishLoadmore();
        refreshLayout.setEnableLoadmore(false);
    }

    private void showNoMoreData(){
        refreshLayout.finishLoadmore();
        refreshLayout.setEnableLoadmore(false);
        Toast.makeText(getContext(),"没有更多了",Toast.LENGTH_SHORT).show();

        // The list is either empty or starts with a header followed by at least one row. A size of
        // 1 or less therefore means no rows, which shows the empty-result view.
        ll_no_result.setVisibility(childItemList.size() > 1? View.GONE:View.VISIBLE);
    }

    /**
     * 创建一个播放记录数据
     * @param data
     * @return 是否添加成功
     */
    private boolean addList(CourseHistoryData data) {
        // Becomes true if the page has at least one row. An empty page returns false without
        // touching the list.
        boolean addFlag = false;
        for (CourseHistoryData.ListBean historyData:data.getList()) {
            // Headers go in where the first row of their group appears. Grouping is only correct
            // when every today row comes before any older row across all pages.
            boolean isToday = isToday(historyData.getUcr_update_time());
            if (isToday) {
                if (!hasToday) {
                    childItemList.add("今天");
                    hasToday = true;
                }
            } else  {
                if (!hasOther) {
                    childItemList.add("更早");
                    hasOther = true;
                }
            }
            childItemList.add(historyData);
            addFlag = true;
        }
        return addFlag;
    }

    private boolean isToday(String updateTime) {
        // Converts seconds to milliseconds, e.g. 1000 becomes 1000000. A non-numeric value throws
        // NumberFormatException.
        long timeStamp = Long.parseLong(updateTime) * 1000;
        Date today = new Date();
        today.setTime(timeStamp);
        // The decision is made by DateUtil on the formatted date string, not on raw milliseconds.
        return DateUtil.isToday(DateUtil.formatDate(today));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }else if (v.getId() == R.id.btn_action) {
            // Posts a ChannelClickEvent with id "0" and type FROM_CHANGE_CODE, then closes this
            // screen.
            EventBusUtils.post(new ChannelClickEvent("0", ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
            getActivity().finish();
        }
    }

    /**
     * Replaces the item list with a fresh empty one, re-enables load-more, and restarts from page
     * 1 before loading.
     */
    private void refreshData() {
        childItemList = new ArrayList<>();

        refreshLayout.setEnableLoadmore(true);
        page = 1;
        loadMoreData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object item, int position) {
        if (item instanceof CourseHistoryData.ListBean) {
            CourseHistoryData.ListBean bean = (CourseHistoryData.ListBean)item;
            Bundle bundle = new Bundle();
            // oc_id must be a decimal integer string, or parseInt throws. The id travels to the
            // player page under the key "courseId".
            bundle.putInt("courseId",Integer.parseInt(bean.getOc_id()));
            UIRouter.getInstance().openUri(getContext(),"DDComp://player/VideoPlayerPage",bundle);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object item, int position) {
        return false;
    }
}
