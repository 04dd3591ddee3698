/*
 * Shows the user's play history as a paged list in which each run of items with the same past-time
 * label sits under one header row. The load-more wrapper calls loadMoreData, which fetches page
 * `page`, turns each PlayHistory into a HistoryBean and appends headers and beans to the shared
 * itemList before handing it to the adapter. The edit button toggles a selection mode that is
 * mirrored in the fragment field and in every bean. Select-all and delete act on that mode, and a
 * successful delete calls refreshData, which clears the list and reloads from page 1. Tapping an
 * item either flips its checkbox or opens the player page through UIRouter.
 */
package com.a10155.study.minecomponent.history;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.google.gson.Gson;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.share.bean.PlayHistory;
import com.wenld.multitypeadapter.MultiTypeAdapter;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.wrapper.LoadMoreWrapper2;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements View.OnClickListener, OnItemClickListener<Object> {
    private View rootView;
    private List<Object> itemList;
    private MultiTypeAdapter mAdapter;
    private LoadMoreWrapper2 loadMoreWrapper2;
    /**
     * Number of the next page to request; it only advances after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Past-time label of the most recently added header, used to decide whether the next bean
     * starts a new group.
     */
    private String lastTime = "";
    private RecyclerView rvCardItems;
    private TextView btn_edit;
    private TextView btn_select_all;
    private TextView btn_delete;
    private LinearLayout ll_bottom;
    /**
     * Fragment-level edit state; beans created later copy it, so it must stay in step with the
     * flag on each bean.
     */
    private boolean selectMode = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept across calls, but initData still runs on every call, so the
        // list, adapter and page are rebuilt each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_fragment_history, container, false);
        }
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        initData();
        return rootView;
    }

    private void initData() {
        btn_edit = rootView.findViewById(R.id.btn_edit);
        ll_bottom = rootView.findViewById(R.id.ll_bottom);
        btn_select_all = rootView.findViewById(R.id.btn_select_all);
        btn_delete = rootView.findViewById(R.id.btn_delete);
        btn_edit.setOnClickListener(this);
        btn_select_all.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        rvCardItems = rootView.findViewById(R.id.rv_item_view_card);
        // A grid with a span count of 1 lays out as a single column.
        rvCardItems.setLayoutManager(new GridLayoutManager(getContext(), 1));
        itemList = new ArrayList<>();
        page = 1;
        mAdapter = new MultiTypeAdapter();
        mAdapter.setOnItemClickListener(this);
        loadMoreWrapper2 = new LoadMoreWrapper2(mAdapter);
        // Footer row the wrapper shows while a page is loading.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.common_defalut_loading_layout, rvCardItems, false);
        loadMoreWrapper2.setLoadMoreView(inflate);
        loadMoreWrapper2.setOnLoadMoreListener(new LoadMoreWrapper2.OnLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        });
        // Rows are chosen by item class: String entries render as time headers and HistoryBean
        // entries as cards.
        mAdapter.register(String.class, new HistoryTitleView());
        mAdapter.register(HistoryBean.class, new HistoryItemView());
        rvCardItems.setAdapter(loadMoreWrapper2);
    }

    private void loadMoreData() {
        ApiService.getSingleton().getPlayHistory(page, new SimpleCallBack<List<PlayHistory>>() {
            @Override
            public void onError(ApiException e) {
                // Ends the loading state so the wrapper can request this same page again, since
                // page was not advanced.
                loadMoreWrapper2.loadingComplete();
                // The context is null once the fragment is detached, so the toast is skipped then.
                if (e != null && getContext() != null) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(List<PlayHistory> response) {
                // A non-empty page advances the counter, while an empty or null page switches
                // load-more off in the else branch and ends paging.
                if (response != null && response.size() > 0) {
                    page++;
                    for (PlayHistory objBean : response) {
                        HistoryBean goodsBean = new HistoryBean(objBean);
                        // New beans take the current mode, so rows loaded while editing already
                        // show their checkboxes.
                        goodsBean.setSelectMode(selectMode);
                        // The first bean of an empty list always gets a header, and lastTime is
                        // set so the check below does not add a second one.
                        if (itemList.size() == 0) {
                            itemList.add(goodsBean.getPastTime());
                            lastTime = goodsBean.getPastTime();
                        }

                        // Example: past times A, A, B give [A, bean, bean, B, bean], with one
                        // header per change of label in arrival order.
                        if (!lastTime.equals(goodsBean.getPastTime())) {
                            itemList.add(goodsBean.getPastTime());
                            lastTime = goodsBean.getPastTime();
                        }
                        itemList.add(goodsBean);
                    }
                    mAdapter.setItems(itemList);
                    loadMoreWrapper2.loadingComplete();
                    loadMoreWrapper2.notifyDataSetChanged();
                } else {
                    mAdapter.setItems(itemList);
                    loadMoreWrapper2.setLoadMore(false);
                    loadMoreWrapper2.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
            return;
        }

        if (v.getId() == R.id.btn_edit) {
            editList();
            return;
        }
        if (v.getId() == R.id.btn_select_all) {
            selectAll();
            return;
        }
        if (v.getId() == R.id.btn_delete) {
            deleteItem();
            return;
        }
    }

    private void deleteItem() {
        List<Long> ids = new ArrayList<>();
        for (Object obj : itemList) {
            if (obj instanceof HistoryBean) {
                HistoryBean bean = (HistoryBean) obj;
                if (bean.isChosen()) {
                    ids.add(bean.getHistory().getHistoryId());
                }
            }
        }

        // With nothing chosen, only a toast is shown and no request is sent.
        if (ids.size() == 0) {
            Toast.makeText(getContext(), "请选择你要删除的观看历史", Toast.LENGTH_LONG).show();
            return;
        }

        ApiService.getSingleton().deleteHistory(ids, new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (e != null) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(getContext(), "操作失败，请稍候再试", Toast.LENGTH_LONG).show();
                    return;
                }
                // The reply body is parsed as an ApiResult, and only code 0 counts as success and
                // triggers a reload. Any other code just shows the server message.
                ApiResult result = new Gson().fromJson(response, ApiResult.class);
                if (result.getCode() == 0) {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                    refreshData();
                } else {
                    Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void refreshData() {
        // A fresh list is used so the reload does not append to old rows; the adapter keeps the
        // old list until the next setItems call.
        itemList = new ArrayList<>();
        // Re-enabled because an earlier empty page may have switched load-more off.
        loadMoreWrapper2.setLoadMore(true);
        page = 1;
        loadMoreData();
    }

    private void selectAll() {
        // Marks every bean as chosen; it never clears choices, so pressing it again changes
        // nothing.
        for (Object obj : itemList) {
            if (obj instanceof HistoryBean) {
                HistoryBean bean = (HistoryBean) obj;
                bean.setChosen(true);
            }
        }
        loadMoreWrapper2.notifyDataSetChanged();
    }

    private void editList() {
        for (Object obj : itemList) {
            if (obj instanceof HistoryBean) {
                HistoryBean bean = (HistoryBean) obj;
                // Entering or leaving edit mode always starts with no rows chosen.
                bean.setChosen(false);
                bean.setSelectMode(!bean.isSelectMode());
            }
        }
        loadMoreWrapper2.notifyDataSetChanged();

        // The field flips after the beans, which matches the per-bean toggle as long as both
        // started equal.
        selectMode = !selectMode;
        // The bottom bar with select-all and delete shows only in edit mode, and it slides in or
        // out to match.
        ll_bottom.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        ll_bottom.startAnimation(AnimationUtils.loadAnimation(getContext(),
                selectMode ? R.anim.slide_in_bottom : R.anim.slide_out_bottom));

        btn_edit.setText(selectMode ? "取消" : "编辑");

        // The list is animated sideways to make room for or hide the checkboxes.
        rvCardItems.startAnimation(AnimationUtils.loadAnimation(getContext(),
                selectMode ? R.anim.list_move_right : R.anim.list_move_left));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        // Header rows are Strings and are ignored here.
        if (o instanceof HistoryBean) {
            HistoryBean bean = (HistoryBean) o;
            if (bean.isSelectMode()) {
                bean.setChosen(!bean.isChosen());
                // Only the tapped row is redrawn, since just its chosen flag changed.
                loadMoreWrapper2.notifyItemChanged(position);
            } else {
                Bundle bundle = new Bundle();
                // The resource id is narrowed to int for the courseId extra read by the player
                // page.
                bundle.putInt("courseId", (int) bean.getHistory().getResourceId());
                UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", bundle);
            }
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Supplies the dialog shown by ProgressDialogCallBack during the delete request; each call
     * builds a new ProgressDialog from the current context.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍候...");
            return progressDialog;
        }
    };
}
