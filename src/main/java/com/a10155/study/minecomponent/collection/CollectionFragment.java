/*
 * Shows the user's favourite courses in a one-column list that pages with load-more, using
 * ChildItemAdapter for the cards. When the user is logged in, pages of 10 come from the server and
 * are merged into childItemList without duplicate course ids. When the user is not logged in, the
 * whole list is rebuilt from UserData's local favourites. The string "noData" is appended to the
 * list as an end marker and rendered by NoDataItemView. Deleting a course goes through the server
 * when logged in and through local storage otherwise. The adapter's view clicks lead to the player
 * page, to deletion, or to a channel event that finishes the activity.
 */
package com.a10155.study.minecomponent.collection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luojilab.component.basiclib.dao.FavBean;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.ApiNewService;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.brand.NoDataItemView;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.ChannelInfo;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Holds both course beans and the "noData" string, which is why its element type is Object.
     */
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView rvCardItems;
    private ChildItemAdapter childItemAdapter;
    private List<Object> childItemList;
    /**
     * 1-based server page number, recomputed from the adapter's item count before each load.
     */
    private int page = 1;

    private LinearLayout ll_no_result;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_collection;
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_action).setOnClickListener(this);
        rvCardItems = rootView.findViewById(R.id.rv_item_view_card);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        ll_no_result = rootView.findViewById(R.id.ll_no_result);
        rvCardItems.setLayoutManager(new GridLayoutManager(getContext(), 1));
        childItemList = new ArrayList<>();
        childItemAdapter = new ChildItemAdapter(getContext(), ChildItem.ListBean.class, R.layout.mine_layout_collection_item);
        childItemAdapter.setOnItemClickListener(this);
        // String entries in the list, used only for the "noData" marker, are drawn by
        // NoDataItemView and not by the card layout.
        childItemAdapter.register(String.class, new NoDataItemView());
        childItemAdapter.setOnViewClickListener(onClickListener);
        rvCardItems.setAdapter(childItemAdapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pages hold 10 items, so 20 items already shown gives 20/10 + 1 = page 3.
                page = childItemAdapter.getItemCount()/10 + 1;
                loadMoreData();
            }
        });
        // Triggers the first load by hand, since the layout only loads on a load-more gesture.
        refreshLayout.onLoadMore(refreshLayout);
        // Pull-to-refresh is turned off, so new data arrives only through load-more.
        refreshLayout.setEnableRefresh(false);
    }

    private ChildItemAdapter.OnViewClick onClickListener = new ChildItemAdapter.OnViewClick() {

        @Override
        public void onClick(View view, final ChildItem.ListBean infoBean) {
              // The content area opens the player, the right swipe button deletes, and the VIP
              // badge posts a channel event for the course's channel and closes the activity.
              if (view.getId() == R.id.content) {
                // 进入播放页面
                  Bundle bundle = new Bundle();
                  bundle.putInt("courseId", (int) infoBean.getOc_id());
                  UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", bundle);
            } else if (view.getId() == R.id.right) {
                  deleteCourse(view, infoBean);
            } else  if (view.getId() == R.id.tv_vip_for_free) {
                  EventBusUtils.post(new ChannelClickEvent("" + infoBean.getOc_cl_id(), ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
                  getActivity().finish();
              }
          }

        @Override
        public void onLongClick(View view, final ChildItem.ListBean infoBean) {
            // The long press offers a one-item menu naming the course. Picking it runs the same
            // deletion as the swipe button.
            new AlertDialog.Builder(getContext()).setItems(new String[]{"删除 " + infoBean.getOc_name()}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteCourse(view, infoBean);
                }
            }).show();
        }
    };

    /**
     * Asks the server whether the course's channel is bought. If it is, it posts the channel event
     * and finishes the activity. If it is not, or if the request fails, it opens the subscribe
     * page with the channel id.
     */
    private void onVipClick(final ChildItem.ListBean infoBean){
        ApiNewService.getSingleton().getChannelInfo(new SimpleCallBack<ChannelInfo>() {
            @Override
            public void onError(ApiException e) {
                Bundle bundle = new Bundle();
                bundle.putInt("channelId", (int)infoBean.getOc_cl_id());
                UIRouter.getInstance().openUri(getContext(), "DDComp://payment/SubscribePage", bundle);
            }

            @Override
            public void onSuccess(ChannelInfo channelInfo) {
                if(channelInfo.getIsBuy().intValue() == 1){
                    EventBusUtils.post(new ChannelClickEvent("" + infoBean.getOc_cl_id(), ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
                    getActivity().finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("channelId", (int)infoBean.getOc_cl_id());
                    UIRouter.getInstance().openUri(getContext(), "DDComp://payment/SubscribePage", bundle);
                }
            }
        }, "" + infoBean.getOc_cl_id());
    }

    private String[] longClickItems = {"删除收藏"};


    // 请求时的ProgressDialog
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            // A new ProgressDialog is created each time the callback asks for a dialog.
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍候...");
            return progressDialog;
        }
    };

    /**
     * The local list is reloaded in full after removal, so the view matches storage again.
     */
    private void delLocalFav(String courseId) {
        UserData.getSingleton().removeFav(courseId);
        Toast.makeText(getContext(), "取消收藏成功", Toast.LENGTH_LONG).show();
        loadLocalFav();
    }

    /**
     * When not logged in, only local storage changes and no log or request is sent. When logged
     * in, the action is logged with the lesson id and a cancel flag before the server delete.
     */
    private void deleteCourse(final View view, final ChildItem.ListBean infoBean) {
        if (!UserData.isLogin()) {
            // 未登录时，从本地收藏删除
            delLocalFav("" + infoBean.getOc_id());
            return ;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lessionid", "" + infoBean.getOc_id());
        map.put("cancel", true);
        uploadLog(view, "collection", map);
        ApiService.getSingleton().deleteCourseFromCollection((int)infoBean.getOc_id(), new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Log.w("deleteCourse", e);
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String jsonStr) {
                Gson gson = new Gson();
                ApiResult apiResult  =  gson.fromJson(jsonStr, ApiResult.class);
                // Code 0 means the server deleted the favourite. The bean is then removed from the
                // shared list, so no reload is needed.
                if(apiResult.getCode() == 0){
                        childItemList.remove(infoBean);
                        childItemAdapter.setItems(childItemList);
                        childItemAdapter.notifyDataSetChanged();
                        // If only the end marker remains, no favourites are left, so the empty
                        // view is shown.
                        if(childItemList.size() == 1 && "noData".equals(childItemList.get(0))){
                            ll_no_result.setVisibility(View.VISIBLE);
                        }
                    Toast.makeText(getContext(), "取消收藏成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), apiResult.getMsg(), Toast.LENGTH_LONG).show();
                }
            }


        });

    }

    /**
     * Without a login, load-more turns into a full local reload instead of a paged request.
     */
    private void loadMoreData(){
        if (!UserData.isLogin()) {
            loadLocalFav();
            return;
        }
        ApiService.getSingleton().getFavs(page, 10, new SimpleCallBack<ChildItem>() {
            @Override
            public void onError(ApiException e) {
                showNoMoreData();
            }

            @Override
            public void onSuccess(ChildItem favs) {
                //是否有数据加载
                boolean isDataMerge = true;
                // An empty page, or a page whose courses are all already listed, is taken as the
                // end of the data.
                if(favs !=null && favs.getList().size() >0){
                    isDataMerge = addList(favs);
                    if(isDataMerge){
                        childItemAdapter.setItems(childItemList);
                        refreshLayout.finishLoadmore();
                        childItemAdapter.notifyDataSetChanged();
                    } else {
                        // 无下一页数据
                        showNoMoreData();
                    }
                } else {
                    // 无下一页数据
                    showNoMoreData();
                }
            }
        });
    }


    /**
     * Local favourites arrive all at once, so load-more is switched off and the list is replaced,
     * not appended.
     */
    private void loadLocalFav() {
        List<FavBean> favs = UserData.getSingleton().getFavs();
        List<ChildItem.ListBean> itemList = new ArrayList<>();
        for (FavBean favBean : favs) {
            ChildItem.ListBean listBean = new ChildItem.ListBean();
            listBean.setOc_vertical_img(favBean.getOc_vertical_img());
            listBean.setOc_name(favBean.getOc_name());
            listBean.setOc_slogan(favBean.getOc_slogan());
            listBean.setOc_media_type(favBean.getOc_media_type());
            listBean.setOc_buy_num(favBean.getOc_buy_name());
            listBean.setOc_price(favBean.getOc_price());
            listBean.setOc_payType(favBean.getOc_payType());
            // Both ids are stored as strings and parsed here; a non-numeric value throws
            // NumberFormatException.
            listBean.setOc_cl_id(Long.parseLong(favBean.getOc_cl_id()));
            listBean.setOc_id(Long.parseLong(favBean.getOc_id()));
            itemList.add(listBean);
        }
        refreshLayout.finishLoadmore();
        refreshLayout.setEnableLoadmore(false);
        childItemList = new ArrayList<>();
        childItemList.addAll(itemList);
        childItemAdapter.setItems(childItemList);
        childItemAdapter.notifyDataSetChanged();

        // An empty local list still needs the end marker and the empty view.
        if(childItemList.size() == 0){
            showNoMoreData();
        }
    }

    /**
     * Ends paging: it stops the load-more spinner, disables further loads and appends the "noData"
     * marker.
     */
    private void showNoMoreData(){
        refreshLayout.finishLoadmore();
        refreshLayout.setEnableLoadmore(false);
        childItemList.add("noData");
        childItemAdapter.setItems(childItemList);
        childItemAdapter.notifyDataSetChanged();

        // With the marker appended, a size above 1 means at least one real course, so the empty
        // view is hidden. A size of exactly 1 means only the marker.
        ll_no_result.setVisibility(childItemList.size() > 1 ? View.GONE: View.VISIBLE);
    }

    /**
     * Returns whether any course was added. The first page goes in as is. Later pages skip any
     * bean whose oc_id is already listed, so a page of 10 with 3 known ids adds 7 and returns
     * true.
     */
    private boolean addList(ChildItem itemListBean){
        if(childItemList.size() == 0){
            childItemList.addAll(itemListBean.getList());
            return true;
        } else {
            boolean isDataMerge = false;
            for(ChildItem.ListBean bean :  itemListBean.getList()){
                boolean isAdd = true;
                // Each new bean is compared against every existing entry, skipping the String
                // marker through the instanceof check.
                for(Object updateBean :  childItemList){
                    if(updateBean instanceof ChildItem.ListBean ){
                        if(((ChildItem.ListBean)updateBean).getOc_id() == bean.getOc_id()){
                            isAdd = false;
                            break;
                        }
                    }
                }
                if(isAdd){
                    isDataMerge = true;
                    childItemList.add(bean);
                }
            }
            return isDataMerge;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back){
            getActivity().onBackPressed();
        } else if(v.getId() == R.id.btn_action){
            // Channel id "0" is sent in the event before the activity finishes.
            EventBusUtils.post(new ChannelClickEvent("0", ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
            getActivity().finish();
        }
    }

    /**
     * Starts over from page 1 with an empty list and load-more re-enabled.
     */
    private void refreshData() {
        childItemList = new ArrayList<>();
        refreshLayout.setEnableLoadmore(true);
        page = 1;
        loadMoreData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object itemObject, int position) {
        Toast.makeText(getContext(), "onItemClick", Toast.LENGTH_LONG).show();
        // Only course beans open the player. The "noData" marker is ignored.
        if (itemObject instanceof ChildItem.ListBean) {
            ChildItem.ListBean listBean = (ChildItem.ListBean) itemObject;

            Bundle bundle = new Bundle();
            bundle.putInt("courseId", (int)listBean.getOc_id());
            UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", bundle);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
        return false;
    }
}
