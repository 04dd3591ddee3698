package com.a10155.study.minecomponent.message;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.minecomponent.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.NoDataItemView;
import com.luojilab.componentservice.share.bean.CourseNotifyBean;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of course update notices. Only load-more is used; pull-to-refresh is turned off.
 */
public class CourseNotifyFragment extends BaseFragment implements OnItemClickListener,View.OnClickListener{

    /**
     * Mixed list: ListBean rows plus a "noData" String, which the adapter draws with
     * NoDataItemView.
     */
    private List<Object> childItemList;
    private CourseNotifyAdapter childItemAdapter;
    private RecyclerView rvCardItems;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * The next page to request. It starts at 1 and moves on only after a non-empty page.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_notify_course;
    }

    @Override
    protected void initView() {

        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rvCardItems = (RecyclerView) rootView.findViewById(R.id.rv_list);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);

        rvCardItems.setLayoutManager(layoutManager);
        childItemAdapter = new CourseNotifyAdapter(getContext(), CourseNotifyBean.ListBean.class, R.layout.common_layout_message);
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
        // Fires the first page load directly, without a user gesture.
        refreshLayout.onLoadMore(refreshLayout);
        refreshLayout.setEnableRefresh(false);
        childItemAdapter.setListener(new CourseNotifyAdapter.OnViewClickListener() {
            @Override
            public void onClick(View v, CourseNotifyBean.ListBean item) {
                Bundle bundle=new Bundle();
                // un_n_target must be numeric text; parseInt throws otherwise.
                bundle.putInt("courseId",Integer.parseInt(item.getUn_n_target()));
                UIRouter.getInstance().openUri(getContext(),"DDComp://player/VideoPlayerPage",bundle);
            }
        });
    }

    private void loadMoreData() {
        ApiService.getSingleton().getCourseNotify(page, new SimpleCallBack<CourseNotifyBean>() {
            @Override
            public void onError(ApiException e) {
                // An error ends paging. Load-more is turned off and the marker is appended, so
                // paging stays stopped until refreshData.
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
                childItemList.add("noData");
                childItemAdapter.setItems(childItemList);
                childItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(CourseNotifyBean bean) {
                // A null bean or an empty page counts as the end of the list.
                if (bean != null && bean.getList().size() > 0) {
                    page++;
                    childItemList.addAll(bean.getList());
                    childItemAdapter.setItems(childItemList);
                    refreshLayout.finishLoadmore();
                    childItemAdapter.notifyDataSetChanged();
                } else {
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
     * The list is replaced at once, but the adapter still holds the old items until the request
     * returns.
     */
    public void refreshData(){
        childItemList = new ArrayList<>();
        refreshLayout.setEnableLoadmore(true);
        page=1;
        loadMoreData();
    }
    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, Object childItem, int childAdapterPosition) {
        // Accordion behaviour: the tapped item (matched by un_n_id) toggles, and every other row
        // closes. The "noData" marker is skipped.
        if(childItem instanceof CourseNotifyBean.ListBean){
            CourseNotifyBean.ListBean item= (CourseNotifyBean.ListBean) childItem;

            for (Object o : childItemList) {
                if(o instanceof CourseNotifyBean.ListBean){
                    CourseNotifyBean.ListBean list = (CourseNotifyBean.ListBean) o;
                    if(list.getUn_n_id().equals(item.getUn_n_id())){
                        list.setOpenFlag(!list.getOpenFlag());

                    }else{
                        list.setOpenFlag(false);
                    }
                }

            }
            childItemAdapter.notifyDataSetChanged();
        }



    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, Object childItem, int childAdapterPosition) {
        return false;
    }

    /**
     * The local status becomes "1" at once, without waiting for the server. The request result is
     * ignored.
     */
    private void markRead(CourseNotifyBean.ListBean item){
        List<String> ids = new ArrayList<>();
        ids.add(item.getUn_n_id());
        ApiService.getSingleton().markMsgRead(ids, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
        item.setUn_read_status("1");
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_back){
            getActivity().onBackPressed();
        }
    }
}
