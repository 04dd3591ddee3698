package com.a10155.study.minecomponent;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a10155.study.minecomponent.cdkey.CdkeyActivity;
import com.a10155.study.minecomponent.collection.ChildItem;
import com.a10155.study.minecomponent.collection.CollectionActivity;
import com.a10155.study.minecomponent.edit.EditActivity;
import com.a10155.study.minecomponent.help.FreeFlowActivity;
import com.a10155.study.minecomponent.help.MenuListActivity;
import com.a10155.study.minecomponent.history.HistoryActivity;
import com.a10155.study.minecomponent.login.LoginActivity;
import com.a10155.study.minecomponent.message.MessageMenuActivity;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.luojilab.component.basiclib.dao.FavBean;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basiclib.utils.GlideCircleTransform;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.NetConfig;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.base.LoginUtil;
import com.luojilab.componentservice.mine.FavUpdateCallBackEvent;
import com.luojilab.componentservice.mine.HistoryUpdateCallBackEvent;
import com.luojilab.componentservice.mine.MessageService;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.CourseHistoryData;
import com.luojilab.componentservice.share.bean.LocalPlayHistory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineMainFragment extends BaseFragment implements View.OnClickListener{

    private TextView tv_user_name;
    private ImageView img_head;
    private RecyclerView rv_history;


    private RecyclerView rv_fav;
    private ImageView ico_edit;
    private ImageView iv_activity_dot;
    private ImageView iv_msg_dot;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_main;
    }

    @Override
    protected void initView() {

        tv_user_name = rootView.findViewById(R.id.tv_user_name);
        tv_user_name.setOnClickListener(this);
        img_head = rootView.findViewById(R.id.img_head);
         ico_edit = rootView.findViewById(R.id.ico_edit);
         iv_activity_dot = rootView.findViewById(R.id.iv_activity_dot);
         iv_msg_dot = rootView.findViewById(R.id.iv_msg_dot);
        img_head.setOnClickListener(this);
        ico_edit.setOnClickListener(this);
        rootView.findViewById(R.id.tv_earn_coin).setOnClickListener(this);
        rootView.findViewById(R.id.tv_shop).setOnClickListener(this);
        rootView.findViewById(R.id.ll_code).setOnClickListener(this);
        rootView.findViewById(R.id.ll_fav).setOnClickListener(this);
        rootView.findViewById(R.id.ll_activity).setOnClickListener(this);
        rootView.findViewById(R.id.ll_service).setOnClickListener(this);
        rootView.findViewById(R.id.btn_msg).setOnClickListener(this);
        rootView.findViewById(R.id.tv_history_more).setOnClickListener(this);
        rootView.findViewById(R.id.tv_fav_more).setOnClickListener(this);
        rootView.findViewById(R.id.rl_mianli).setOnClickListener(this);

        rv_history = rootView.findViewById(R.id.rv_history);
        // Both horizontal lists are made non-focusable so they do not take focus inside the page.
        rv_history.setFocusable(false);
        rv_fav = rootView.findViewById(R.id.rv_fav);
        rv_fav.setFocusable(false);
        // Each RecyclerView needs its own LayoutManager, because one manager cannot be attached to
        // two RecyclerViews.
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(getContext());
        historyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_history.setLayoutManager(historyLayoutManager);
        LinearLayoutManager favLayoutManager = new LinearLayoutManager(getContext());
        favLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fav.setLayoutManager(favLayoutManager);
        // Registration comes after the views are bound, because both event handlers rebuild the
        // lists through rv_history and rv_fav. It is paired with unregister in onDestroy.
        EventBusUtils.register(this);
        // The unread counts behind the two dots come from MessageService's polling.
        getActivity().startService(new Intent(getActivity(), MessageService.class));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus keeps delivering events to a destroyed fragment.
        EventBusUtils.unregister(this);
    }


    /**
     * Delivered on the main thread because the handler replaces adapters and changes view
     * visibility. Only successful updates trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavUpdateCallBackEvent(FavUpdateCallBackEvent event) {
        if (event.isSuccess()) {
            initFav();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryUpdateCallBackEvent(HistoryUpdateCallBackEvent event) {
        if (event.isSuccess()) {
            initHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads header, badges and both lists each time the fragment becomes visible, so changes
        // made in other screens show up on return.
        initData();
    }

    private void initHistory() {
        // Logged out, history comes from the local play cache. Logged in, the first page of 30 is
        // fetched from the server.
        if (!UserData.isLogin()) {
            List<LocalPlayHistory> list = UserData.getSingleton().getPlayHistorys();
            setHistory(list);
            rv_history.setVisibility(View.VISIBLE);


        } else {

            // 拉取远程历史数据
            ApiService.getSingleton().getCourseHistory(1, 30, new SimpleCallBack<CourseHistoryData>() {
                @Override
                public void onSuccess(CourseHistoryData data) {
                    // A null or empty response and an error both hide rv_history, so no stale
                    // entries stay on screen.
                    if (data != null && data.getList().size() > 0) {
                        setHistory(data);
                        rv_history.setVisibility(View.VISIBLE);
                    } else {
                        rv_history.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    rv_history.setVisibility(View.GONE);
                }
            });

        }
    }

    private void setHistory(List<LocalPlayHistory> list) {

        // A new adapter is built on every refresh and replaces the previous one; nothing is
        // diffed.
        CommonAdapter<LocalPlayHistory> adapter = new CommonAdapter<LocalPlayHistory>(getContext(), LocalPlayHistory.class, R.layout.mine_layout_horizontal_course) {
            @Override
            protected void convert(ViewHolder holder, final LocalPlayHistory listBean, int i) {
                // getItemCount includes any appended "more" entry, so the margin rule treats that
                // card as the last item.
                int count = getItemCount();
                setLayoutParams(holder, i, count);
                // oc_id 0 marks the appended "more" entry. It shows the more image and opens
                // HistoryActivity. Badge and title are cleared because the holder may have been
                // bound to a real course before.
                if (listBean.getOc_id() == 0) {
                    holder.setImageResource(R.id.iv_card, R.drawable.img_more);
                    holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
                    holder.setText(R.id.title_course, "");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), HistoryActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {
                    holder.setImageByUrl(R.id.iv_card, listBean.getOc_vertical_img());
                    // The media type is compared as a string, so getOc_media_type() must be
                    // non-null. Only "0" shows the video badge.
                    if (listBean.getOc_media_type().equals("0")) {
                        holder.getView(R.id.iv_card_video_course).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.title_course, listBean.getOc_name());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("courseId", listBean.getOc_id());
                            UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", bundle);
                        }

                    });
                    holder.setVisible(R.id.tv_section, true);
                    // Local history carries no section order, so the label is shown but left
                    // blank.
                    holder.setText(R.id.tv_section, "");
                }
            }
        };
        // A list of 30 or more, the page size requested from the server, gets an empty
        // LocalPlayHistory appended. Its oc_id is 0, so convert draws it as the "more" card. The
        // entry is added to the list passed in.
        if (list.size() >= 30) {
            LocalPlayHistory courseHistoryData = new LocalPlayHistory();
            list.add(courseHistoryData);
        }
        adapter.setItems(list);
        rv_history.setAdapter(adapter);
    }

    private void setHistory(CourseHistoryData data) {

        CommonAdapter<CourseHistoryData.ListBean> adapter = new CommonAdapter<CourseHistoryData.ListBean>(getContext(), CourseHistoryData.ListBean.class, R.layout.mine_layout_horizontal_course) {
            @Override
            protected void convert(ViewHolder holder, final CourseHistoryData.ListBean listBean, int i) {
                int count = getItemCount();
                setLayoutParams(holder, i, count);

                // The remote "more" entry is a default ListBean whose oc_id is null or empty.
                // TextUtils.isEmpty covers both cases.
                if (TextUtils.isEmpty(listBean.getOc_id())) {
                    holder.setImageResource(R.id.iv_card, R.drawable.img_more);
                    holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
                    holder.setText(R.id.title_course, "");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), HistoryActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {
                    holder.setImageByUrl(R.id.iv_card, listBean.getOc_vertical_img());
                    if (listBean.getOc_media_type().equals("0")) {
                        holder.getView(R.id.iv_card_video_course).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.title_course, listBean.getOc_name());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The remote oc_id is a string and must parse as a decimal int; a
                            // non-numeric value throws NumberFormatException inside onClick.
                            bundle.putInt("courseId", Integer.parseInt(listBean.getOc_id()));
                            UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", bundle);
                        }
                    });
                    holder.setVisible(R.id.tv_section, true);
                    // The section label comes from ucr_order. For example, ucr_order 3 shows
                    // "第3节".
                    holder.setText(R.id.tv_section, "第" + listBean.getUcr_order() + "节");
                }
            }
        };
        List<CourseHistoryData.ListBean> list = data.getList();
        // Same rule as the local list: at 30 or more remote entries, a default ListBean is
        // appended to data's list as the "more" card.
        if (list.size() >= 30) {
            CourseHistoryData.ListBean courseHistoryData = new CourseHistoryData.ListBean();
            list.add(courseHistoryData);
        }
        adapter.setItems(list);
        rv_history.setAdapter(adapter);
    }

    private void initFav() {

        // A missing or empty local favourites list hides the row rather than showing an empty
        // strip.
        if (!UserData.isLogin()) {
            List<FavBean> data = UserData.getSingleton().getFavs();
            if (data != null && data.size() > 0) {
                setFavs(data);
                rv_fav.setVisibility(View.VISIBLE);
            } else {
                rv_fav.setVisibility(View.GONE);
            }

        } else {
            // 拉取远程收藏数据
            ApiService.getSingleton().getFavs(1, 30, new SimpleCallBack<ChildItem>() {
                @Override
                public void onError(ApiException e) {
                    rv_fav.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(ChildItem o) {
                    if (o != null && o.getList().size() > 0) {
                        setFavs(o);
                        rv_fav.setVisibility(View.VISIBLE);
                    } else {
                        rv_fav.setVisibility(View.GONE);
                    }
                }
            });

        }

    }

    private void setFavs(ChildItem childItem) {
        CommonAdapter<ChildItem.ListBean> adapter = new CommonAdapter<ChildItem.ListBean>(getContext(), ChildItem.ListBean.class, R.layout.mine_layout_horizontal_course) {
            @Override
            protected void convert(ViewHolder holder, final ChildItem.ListBean listBean, int i) {
                int count = getItemCount();
                setLayoutParams(holder, i, count);

                // For remote favourites, oc_id 0 marks the appended "more" entry, which opens
                // CollectionActivity instead of the player.
                if (listBean.getOc_id() == 0) {
                    holder.setImageResource(R.id.iv_card, R.drawable.img_more);
                    holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
                    holder.setText(R.id.title_course, "");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CollectionActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {
                    holder.setImageByUrl(R.id.iv_card, listBean.getOc_vertical_img());
                    if (listBean.getOc_media_type().equals("0")) {
                        holder.getView(R.id.iv_card_video_course).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.title_course, listBean.getOc_name());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The id is narrowed with a cast because the player route reads
                            // "courseId" as an int.
                            bundle.putInt("courseId", (int) listBean.getOc_id());
                            UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", bundle);
                        }
                    });
                }
            }
        };
        List<ChildItem.ListBean> list = childItem.getList();
        if (list.size() >= 30) {
            ChildItem.ListBean courseHistoryData = new ChildItem.ListBean();
            list.add(courseHistoryData);
        }
        adapter.setItems(list);
        rv_fav.setAdapter(adapter);
    }

    private void setFavs(List<FavBean> data) {
        CommonAdapter<FavBean> adapter = new CommonAdapter<FavBean>(getContext(), FavBean.class, R.layout.mine_layout_horizontal_course) {
            @Override
            protected void convert(ViewHolder holder, final FavBean listBean, int i) {
                int count = getItemCount();
                setLayoutParams(holder, i, count);

                // Local favourites use a string oc_id. An empty or null value marks the "more"
                // card; otherwise the value must parse as an int for the click below.
                if (TextUtils.isEmpty(listBean.getOc_id())) {
                    holder.setImageResource(R.id.iv_card, R.drawable.img_more);
                    holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
                    holder.setText(R.id.title_course, "");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CollectionActivity.class);
                            startActivity(intent);

                        }
                    });
                } else {
                    holder.setImageByUrl(R.id.iv_card, listBean.getOc_vertical_img());
                    if (listBean.getOc_media_type().equals("0")) {
                        holder.getView(R.id.iv_card_video_course).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.title_course, listBean.getOc_name());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("courseId", listBean.getOc_id());
                            Bundle bundle = new Bundle();
                            bundle.putInt("courseId", Integer.parseInt(listBean.getOc_id()));
                            UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", bundle);
                        }
                    });
                }
            }
        };
        // Local favourites are cut to the first 30 before the "more" card is added. For example,
        // 45 favourites give 30 course cards plus 1 more card, 31 items in all.
        if (data.size() >= 30) {
            // This placeholder bean is the one convert renders as the "more" card that opens
            // CollectionActivity.
            FavBean courseHistoryData = new FavBean(0L, "", "", "", "", "", "", 0, "", 0);
            data = data.subList(0, 30);
            data.add(courseHistoryData);
        }
        adapter.setItems(data);
        rv_fav.setAdapter(adapter);
    }

    // The last item of a longer list gets a right margin too
    private void setLayoutParams(ViewHolder holder, int i, int count) {
        // Margins are set on every bind, on both branches, because holders are recycled. A view
        // that was once the last card keeps its 20dp right margin unless it is reset to 0 here.
        // With 4 items, only index 3 gets the right margin; a list of 3 or fewer never gets one.
        if (count > 3 && i == (count - 1)) {
            RecyclerView.LayoutParams url = (RecyclerView.LayoutParams) holder.getView(R.id.ll_content).getLayoutParams();
            url.setMargins(DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 10));
            holder.getView(R.id.ll_content).setLayoutParams(url);
        } else {
            RecyclerView.LayoutParams url = (RecyclerView.LayoutParams) holder.getView(R.id.ll_content).getLayoutParams();
            url.setMargins(DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 0), DensityUtil.dp2px(getContext(), 10));
            holder.getView(R.id.ll_content).setLayoutParams(url);
        }
    }

    private void loginWeChat() {
        IWXAPI api;

        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    @Override
    protected void onUserBeanChanged(UserBean userBean) {
        super.onUserBeanChanged(userBean);
    }

    private void initData() {
        UserBean userBean = UserData.getUserBean();

        // A null UserBean is treated as logged out. The header then shows the default avatar and
        // the "登录/注册" prompt, and the edit icon is hidden.
        if (userBean != null) {
            tv_user_name.setText(userBean.getU_name());
            ico_edit.setVisibility(View.VISIBLE);

            // The placeholder and error drawables fall back to the default avatar, so an empty or
            // failing profile URL still shows a round avatar.
            Glide.with(getContext()).load(userBean.getU_profle()).transform(new GlideCircleTransform(getActivity())).placeholder(R.drawable.img_default_avatar).error(R.drawable.img_default_avatar).into(img_head);
        } else {
            Glide.with(getContext()).load(R.drawable.img_default_avatar).transform(new GlideCircleTransform(getActivity())).into(img_head);
            tv_user_name.setText("登录/注册");
            ico_edit.setVisibility(View.GONE);

        }
        int activityMsgNum = UserData.getActivityMsgNum(this.getContext());
        // Any non-zero activity count shows the dot.
        iv_activity_dot.setVisibility(activityMsgNum == 0 ? View.GONE : View.VISIBLE);

        // Course and question counts are summed into one message dot. For example, 2 + 0 = 2 shows
        // the dot, while 0 + 0 hides it.
        int courseMsgNum = UserData.getCourseMsgNum(this.getContext()) + UserData.getQuestMsgNum(this.getContext());
        iv_msg_dot.setVisibility(courseMsgNum <= 0 ? View.GONE : View.VISIBLE);

        initHistory();
        initFav();



    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_user_name) {
            if (UserData.isLogin()) {
                startActivity(new Intent(getActivity(), EditActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (v.getId() == R.id.ico_edit) {
            if (UserData.isLogin()) {
                startActivity(new Intent(getActivity(), EditActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }else if(v.getId()==R.id.ll_fav){
            startActivity(new Intent(getActivity(), CollectionActivity.class));

        }else if(v.getId()==R.id.tv_fav_more){
            startActivity(new Intent(getActivity(), CollectionActivity.class));

        }else if(v.getId()==R.id.tv_history_more){
            startActivity(new Intent(getActivity(), HistoryActivity.class));
        }
        else if (v.getId() == R.id.ll_code) {
            // The isLogin callback opens the target without checking its flag. userLogin opens it
            // only when isLogin is true, and first calls initData so the header and lists reflect
            // the new account.
            LoginUtil.loginWrap(getContext(), new LoginUtil.Callback() {
                @Override
                public void isLogin(boolean isLogin, UserBean userBean) {
                    Intent intent = new Intent(getActivity(), CdkeyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void userLogin(boolean isLogin, UserBean userBean) {
                    if (isLogin) {
                        initData();
                        Intent intent = new Intent(getActivity(), CdkeyActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }    else if (v.getId() == R.id.img_head) {
            if (UserData.isLogin()) {
                startActivity(new Intent(getActivity(), EditActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (v.getId() == R.id.btn_msg) {
            LoginUtil.loginWrap(getContext(), new LoginUtil.Callback() {
                @Override
                public void isLogin(boolean isLogin, UserBean userBean) {
                    Intent intent = new Intent(getActivity(), MessageMenuActivity.class);
                    startActivity(intent);
                }

                @Override
                public void userLogin(boolean isLogin, UserBean userBean) {
                    if (isLogin) {
                        initData();
                        Intent intent = new Intent(getActivity(), MessageMenuActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else if (v.getId() == R.id.ll_activity) {
            LoginUtil.loginWrap(getContext(), new LoginUtil.Callback() {
                @Override
                public void isLogin(boolean isLogin, UserBean userBean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_address", NetConfig.WEB_BASE_URL+"/my/activity");
                    UIRouter.getInstance().openUri(getActivity(), "DDComp://brand/WebViewPage", bundle);
                }

                @Override
                public void userLogin(boolean isLogin, UserBean userBean) {
                    if (isLogin) {
                        initData();
                        Bundle bundle = new Bundle();
                        bundle.putString("web_address", NetConfig.WEB_BASE_URL+"/my/activity");
                        UIRouter.getInstance().openUri(getActivity(), "DDComp://brand/WebViewPage", bundle);
                    }
                }
            });
        }
        // This and the next check sit outside the else-if chain. The view ids differ, so at most
        // one branch still runs per click.
        if (v.getId() == R.id.ll_service) {
            startActivity(new Intent(getActivity(), MenuListActivity.class));
        }
        if(v.getId()==R.id.rl_mianli){
            startActivity(new Intent(getActivity(), FreeFlowActivity.class));
        }
    }
}
