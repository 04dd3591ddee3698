/*
 * Shows the user's profile menu: it fills in the name and round avatar from the stored user info,
 * or a login prompt when none is stored, and sends each tapped entry to its screen. The layout is
 * inflated once and kept in rootView, but the view lookups, listeners and initData run again on
 * every onCreateView call. initData registers the fragment through EventBusUtils and onDestroyView
 * unregisters it, so the two subscriber methods update the avatar and name only while the view
 * exists.
 */
package com.a10155.study.minecomponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.minecomponent.bean.UserLogo;
import com.a10155.study.minecomponent.collection.CollectionActivity;
import com.a10155.study.minecomponent.customization.CustomizationActivity;
import com.a10155.study.minecomponent.edit.EditActivity;
import com.a10155.study.minecomponent.help.HelpListActivity;
import com.a10155.study.minecomponent.history.HistoryActivity;
import com.a10155.study.minecomponent.login.LoginActivity;
import com.a10155.study.minecomponent.setting.SettingsActivity;
import com.bumptech.glide.Glide;
import com.luojilab.component.basiclib.dao.UserInfo;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basiclib.utils.GlideCircleTransform;
import com.luojilab.component.basicres.network.NetConfig;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.mine.UserData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineMenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated on the first onCreateView and reused on later calls, so the same view tree is
     * returned when the fragment's view is recreated.
     */
    private View rootView;
    /**
     * Login hint, hidden when a user is stored and shown otherwise.
     */
    private TextView label_login;
    private TextView tv_user_name;
    private ImageView img_head;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates only when no view is cached; attachToRoot is false, so the fragment framework
        // adds the view to container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_fragment_main_menu, container, false);
        }
        rootView.findViewById(R.id.btn_msg).setOnClickListener(this);
        label_login = (TextView) rootView.findViewById(R.id.label_login);
        tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
        tv_user_name.setOnClickListener(this);
        img_head = (ImageView) rootView.findViewById(R.id.img_head);
        img_head.setOnClickListener(this);
        rootView.findViewById(R.id.tv_collection).setOnClickListener(this);
        rootView.findViewById(R.id.tv_order).setOnClickListener(this);
        rootView.findViewById(R.id.tv_play_history).setOnClickListener(this);
        rootView.findViewById(R.id.ll_customization).setOnClickListener(this);
        rootView.findViewById(R.id.ll_ffService).setOnClickListener(this);
        rootView.findViewById(R.id.ll_help).setOnClickListener(this);
        rootView.findViewById(R.id.ll_openMember).setOnClickListener(this);
        rootView.findViewById(R.id.ll_settings).setOnClickListener(this);

        // Must run after the lookups above, because it writes to tv_user_name, label_login and
        // img_head.
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initData; each onCreateView registers again, so the
        // register and unregister calls stay paired.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    private void initData() {
        // A null result is treated as logged out.
        UserInfo userInfo = UserData.getUserInfo();
        if (userInfo != null) {
            tv_user_name.setText(userInfo.getUserName());
            label_login.setVisibility(View.GONE);
            // Loads the logo URL into img_head cropped to a circle; the default head image shows
            // while loading and if loading fails.
            Glide.with(getContext()).load(userInfo.getUserLogo())
                    .transform(new GlideCircleTransform(getActivity()))
                    .placeholder(R.drawable.ico_defaultheadimage)
                    .error(R.drawable.ico_defaultheadimage)
                    .into(img_head);
        } else {
            tv_user_name.setText("登录/注册");
            label_login.setVisibility(View.VISIBLE);
        }

        // Registered last, so the subscriber methods only run once the views above are bound.
        EventBusUtils.register(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; a tapped view whose id has no branch below does nothing.
        if (v.getId() == R.id.tv_user_name) { // 登录
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (v.getId() == R.id.ll_customization) { // 定制
            // Customization needs a stored user; without one, a toast explains this and the login
            // screen opens instead.
            if (UserData.getUserInfo() == null) {
                Toast.makeText(getContext(), "使用该功能需要登录，谢谢", Toast.LENGTH_LONG).show();
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), CustomizationActivity.class));
            }
        } else if (v.getId() == R.id.tv_play_history) { // 播放历史
            startActivity(new Intent(getActivity(), HistoryActivity.class));
        } else if (v.getId() == R.id.tv_collection) { // 我的收藏
            startActivity(new Intent(getActivity(), CollectionActivity.class));
        } else if (v.getId() == R.id.ll_settings) { // 设置
            startActivity(new Intent(getActivity(), SettingsActivity.class));
        } else if (v.getId() == R.id.ll_ffService) { // 我的套餐
            // The router target reads the page URL from the web_address extra; the path
            // /my/package is appended to the shared web base URL.
            Bundle bundle = new Bundle();
            bundle.putString("web_address", NetConfig.WEB_BASE_URL + "/my/package");
            UIRouter.getInstance().openUri(getActivity(), "DDComp://brand/WebViewPage", bundle);
        } else if (v.getId() == R.id.ll_help) { // 帮助
            startActivity(new Intent(getActivity(), HelpListActivity.class));
        }
        // 个人信息编辑
        else if (v.getId() == R.id.img_head) {
            startActivity(new Intent(getActivity(), EditActivity.class));
        }
    }

    /**
     * Runs on the main thread because it touches img_head; reloads the avatar from the posted
     * UserLogo with the same circle crop and fallback image as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoEventPost(UserLogo userLogo) {
        Glide.with(getContext()).load(userLogo.getImgUrl())
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.ico_defaultheadimage)
                .error(R.drawable.ico_defaultheadimage)
                .into(img_head);
    }

    /**
     * EventBus dispatches by event type, so every String posted on the bus while this fragment is
     * registered is shown as the user name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEventPost(String userName) {
        tv_user_name.setText(userName);
    }
}
