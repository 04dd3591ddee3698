/*
 * Shows one question, picked by the "qId" extra of the host activity's intent, with its author,
 * text, date and like count, plus a paged list of replies below it. initView wires the views, then
 * initData sends two independent requests: one for the question detail and one for the like state.
 * initView then asks the refresh layout for the first page of replies. Replies build up in
 * childItemList, and the page counter advances after each non-empty page. The like, comment and
 * action buttons rely on state that only those responses fill in (mBean and isLike).
 */
package com.a10155.study.minecomponent.message;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.component.basiclib.utils.GlideCircleTransform;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.NoDataItemView;
import com.luojilab.componentservice.share.bean.IsLikeBean;
import com.luojilab.componentservice.share.bean.QuestDetailBean;
import com.luojilab.componentservice.share.bean.QuestReplyBean;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QuestDetailFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView rvCardItems;
    private QuestReplyAdapter childItemAdapter;
    /**
     * Mixed list of reply beans and, once paging ends, the "noData" String that the NoDataItemView
     * registered for String draws as the last row.
     */
    private List<Object> childItemList;
    /**
     * Next reply page to request; starts at 1 and grows only after a page that returned at least
     * one item.
     */
    private int page = 1;
    private String qId;
    private ImageButton iv_like;
    /**
     * Set by the isFavLike response or by a successful likeQuest; while true, setLike shows a
     * toast and sends nothing.
     */
    private boolean isLike = false;
    /**
     * Null until the detail request succeeds with a view; btn_action and btn_comment return early
     * until then.
     */
    private QuestDetailBean mBean;
    private TextView tv_content,tv_date,tv_hot,tv_name,like_count;
    private ImageView iv_head;

    @Override
    protected int getContentViewId() {

        return R.layout.mine_fragment_quest_detail;
    }

    @Override
    protected void initView() {

        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_action).setOnClickListener(this);
        rootView.findViewById(R.id.btn_comment).setOnClickListener(this);

        rvCardItems = (RecyclerView) rootView.findViewById(R.id.rv_list);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh_layout);

        iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
        iv_like = (ImageButton) rootView.findViewById(R.id.iv_like);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_hot = (TextView) rootView.findViewById(R.id.tv_hot);
        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        like_count = (TextView) rootView.findViewById(R.id.like_count);

        iv_like.setOnClickListener(this);

        // initData runs before the list is built; with an empty qId it finishes the activity and
        // returns, but initView still goes on with the setup below.
        initData();
        rvCardItems.setLayoutManager(new GridLayoutManager(getContext(), 1));
        childItemAdapter = new QuestReplyAdapter(getContext(), QuestReplyBean.ListBean.class, R.layout.common_layout_reply_detail);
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
        // Calling the listener by hand fetches page 1 at start; with pull-to-refresh turned off,
        // only load-more gestures request further pages.
        refreshLayout.onLoadMore(refreshLayout);
        refreshLayout.setEnableRefresh(false);
    }

    private void initData(){
        qId = getActivity().getIntent().getStringExtra("qId");
        // TextUtils.isEmpty also covers a missing extra (null), so the screen closes before any
        // request goes out.
        if (TextUtils.isEmpty(qId)){
            Toast.makeText(getContext(),"抱歉，数据异常",Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }

        // Loads the question itself; every header field comes from getView(), so a failure or a
        // response without a view closes the screen.
        ApiService.getSingleton().getQuestDetail(qId,new ProgressDialogCallBack<QuestDetailBean>(mProgressDialog,true,false) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Toast.makeText(getContext(),"抱歉，数据异常",Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }

            @Override
            public void onSuccess(QuestDetailBean bean) {

                if (null != bean && null != bean.getView()){
                    showQuestDetail(bean);
                }else{
                    Toast.makeText(getContext(),"抱歉，数据异常",Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });

        // Checks whether this question is already liked, under the "VIEW" type; a failure only
        // logs, leaving isLike false and the icon as laid out.
        ApiService.getSingleton().isFavLike("VIEW",qId,new SimpleCallBack<IsLikeBean>() {

            @Override
            public void onError(ApiException e) {
                Log.w("isLike",e);
            }

            @Override
            public void onSuccess(IsLikeBean bean) {
                if(null !=bean && bean.isLike()==1){
                    iv_like.setImageResource(R.drawable.ico_zan_selected);
                    isLike = true;
                }else{
                    iv_like.setImageResource(R.drawable.ico_zan);
                    isLike = false;
                }
            }
        });
    }

    /**
     * Builds a new ProgressDialog on each getDialog call, for the callbacks that show progress
     * while a request runs.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍候...");
            return progressDialog;
        }
    };

    /**
     * Stores the bean for the button handlers, then fills the header; the avatar goes through a
     * circle transform with the default avatar as both placeholder and error image.
     */
    private void showQuestDetail(QuestDetailBean mBean) {
        this.mBean = mBean;
        Glide.with(getContext()).load(mBean.getView().getUv_user_avatar()).transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.img_default_avatar).error(R.drawable.img_default_avatar).into(iv_head);
        tv_content.setText(mBean.getView().getUv_content());
        tv_name.setText(mBean.getView().getUv_user_name());
        // uv_create_time is parsed as a Unix time in a decimal string; an empty value leaves
        // tv_date as laid out.
        if (!TextUtils.isEmpty(mBean.getView().getUv_create_time())){
            tv_date.setText(DateUtil.convertUnixTimeToString("MM-dd ahh:mm",Long.parseLong(mBean.getView().getUv_create_time())));
        }
        like_count.setText(mBean.getView().getUv_like_num());
        // The hot badge is shown only when uv_stick is exactly "1".
        tv_hot.setVisibility(mBean.getView().getUv_stick().equals("1")?View.VISIBLE:View.GONE);
    }

    /**
     * Requests the current page for qId and appends the result; every branch ends the layout's
     * load-more state so the spinner stops.
     */
    private void loadMoreData() {

        ApiService.getSingleton().getQuestReplyList(qId, page, new SimpleCallBack<QuestReplyBean>() {
            @Override
            public void onError(ApiException e) {

                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
                childItemList.add("noData");
                childItemAdapter.setItems(childItemList);
                childItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(QuestReplyBean bean) {

                // Example: pages 1 and 2 return items, so page becomes 3; page 3 returns an empty
                // list, so "noData" follows the replies, load-more stops and page stays at 3.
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
     * Starts over from page 1 with a new list and load-more enabled; the adapter keeps its old
     * items until the first response calls setItems.
     */
    public void refreshData() {
        childItemList = new ArrayList<>();
        refreshLayout.setEnableLoadmore(true);
        page = 1;
        loadMoreData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {

        if (item instanceof QuestReplyBean.ListBean) {
            QuestReplyBean.ListBean bean = ((QuestReplyBean.ListBean) item);
            // Replying to a reply passes its author's ur_user (ur_reply names the user answered, as
            // the player sends it), while the top-level comment button passes "".
            CommentPopupWindow.showCommentPopWindow(getContext(), bean.getUr_user_name(), qId, bean.getUr_user());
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
        }else if(v.getId() == R.id.btn_action){
            if (mBean==null)return;

            Bundle mBundle = new Bundle();
            // uv_relative is parsed as an int course id and handed in a Bundle to the routed
            // player page.
            mBundle.putInt("courseId",Integer.parseInt(mBean.getView().getUv_relative()));
            UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", mBundle);
        }else if(v.getId() == R.id.btn_comment){
            if (mBean==null)return;
            // Comments on the question itself under its author's name; reply rows reach the popup
            // through onItemClick instead.
            CommentPopupWindow.showCommentPopWindow(getContext(), mBean.getView().getUv_user_name(), qId, "");
        }else if(v.getId() == R.id.iv_like){

            setLike();
        }
    }

    /**
     * Likes at most once while isLike is false: on success the icon switches, isLike blocks
     * further sends, and the shown count is raised from its text, so "12" becomes "13", without
     * reloading the detail.
     */
    private void setLike(){
        if(isLike){
            Toast.makeText(getContext(),"您已经点赞过了",Toast.LENGTH_LONG).show();
        }else{
            ApiService.getSingleton().likeQuest(qId,new ProgressDialogCallBack<String>(mProgressDialog,true,false) {

                @Override
                public void onSuccess(String s) {
                    iv_like.setImageResource(R.drawable.ico_zan_selected);
                    isLike = true;
                    int count = Integer.parseInt(like_count.getText().toString())+1;
                    like_count.setText(count+"");
                }
            });
        }
    }
}
