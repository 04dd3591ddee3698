/*
 * Runs the redeem-code screen: the user types a code, submits it, and sees the redeemed items in
 * two tabs. A submitted code goes to ApiService.changeCode behind a progress dialog. On success a
 * dialog describes the result, and the tab that matches the result type is reloaded: type 0 is a
 * course, type 1 is a channel. Both dialogs share the messageDialog field, so each new dialog
 * replaces the reference to the previous one. The rule link opens a separate dialog with HTML text
 * whose phone link can be tapped.
 */
package com.a10155.study.minecomponent.cdkey;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.payment.ToBuyListEvent;
import com.luojilab.componentservice.share.bean.ChangeCodeResult;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import customview.MessageDialog;

public class CdkeyFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {
    /**
     * Holds the code the user types; changeCode reads it on each submit.
     */
    private EditText et_cdkey;
    /**
     * Holds whichever dialog was shown last (the success dialog or the rule dialog), so its button
     * listeners can dismiss it.
     */
    MessageDialog messageDialog;
    private SmartTabLayout viewpagertab;
    private ViewPager viewpager;
    /**
     * Kept as a field so the success callback can reach the child tab fragments by position.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_cdkey;
    }

    @Override
    protected void initView() {
        // All three views share this fragment's onClick, which tells them apart by view id.
        rootView.findViewById(R.id.btn_action).setOnClickListener(this);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_rule).setOnClickListener(this);
        et_cdkey = (EditText)rootView.findViewById(R.id.et_cdkey);


        viewpagertab =(SmartTabLayout)rootView.findViewById(R.id.viewpagertab);
        viewpager =(ViewPager)rootView.findViewById(R.id.viewpager);
        //添加pageritem
        final FragmentPagerItems items = FragmentPagerItems.with(getContext())
                .add("已兑课程", ChangeCourseFragment.class)
                .add("已兑频道", ChangeChannelFragment.class)
                .create();
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), items);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);

    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (view.getId() == R.id.btn_action) {
            changeCode();
        } else if (view.getId() == R.id.tv_rule) {
            showRule();
        }
    }

    /**
     * Handed to the progress callback. Each getDialog call builds a new ProgressDialog on the
     * fragment's current context.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog pd = new ProgressDialog(getContext());
            pd.setMessage("请稍候...");
            return pd;
        }
    };

    /**
     * Checks the input, sends the code, then on success shows the result and reloads the matching
     * tab. An empty field only shows a toast, and no request is made.
     */
    private void changeCode() {

        String text = et_cdkey.getText().toString();
        // TextUtils.isEmpty catches only an empty string, so a code of spaces is still sent.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), "请填入您的兑换码", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService.getSingleton().changeCode(text, new ProgressDialogCallBack<ChangeCodeResult>(mProgressDialog, true, true) {
            @Override
            public void onError(ApiException e) {
                // super.onError runs first so the progress callback can do its own error handling;
                // then the failure is logged and its message shown in a long toast.
                super.onError(e);
                Log.w("changeCode", e);
                Toast.makeText(CdkeyFragment.this.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(final ChangeCodeResult result) {

                // The dialog is shown before the tab refresh, so a failed refresh below cannot
                // stop it from appearing.
                showChangeSuccessDialog(result);

                // Any failure from the cast or the refresh is only logged, so a tab that cannot be
                // reached is left unrefreshed and the result is unaffected.
                try {
                    if (result.getType() == 0) {
                        // Type 0 reloads only the course tab at position 0.
                        ChangeCourseFragment changeCourseFragment = (ChangeCourseFragment) pagerAdapter.getPage(0);
                        changeCourseFragment.refreshData();
                    }

                    if (result.getType() == 1) {
                        // Type 1 reloads only the channel tab at position 1; other type values
                        // reload no tab.
                        ChangeChannelFragment changeChannelFragment = (ChangeChannelFragment) pagerAdapter.getPage(1);
                        changeChannelFragment.refreshData();
                    }
                } catch (Exception e) {
                    Log.w("changeCode", e);
                }
            }
        });
    }

    /**
     * Builds the message from the result's name, type and end time. The yes button opens the
     * redeemed item, and the no button jumps to the matching purchased list.
     */
    private void showChangeSuccessDialog(final ChangeCodeResult result) {
        // result.getTime() is passed as Unix time and shown in yyyy.MM.dd form as the end of the
        // validity period.
        String end_time = DateUtil.convertUnixTimeToString("yyyy.MM.dd", result.getTime());
        // Puts the name in book-title brackets only where they are missing: "Java" becomes
        // "《Java》", while "《Java》" stays as it is.
        String course_name = (result.getName().startsWith("《")?"":"《") + result.getName() +(result.getName().endsWith("》")?"":"》");
        // Only type 0 gets course wording; any other type value, not just 1, gets
        // channel-membership wording.
        String type = result.getType() == 0 ? "课程"+ course_name : result.getName()+"频道会员";
        String typeBuyed =  result.getType() == 0 ? "已购课程" : "已购-频道会员";
        String msg = "您已成功兑换"+type+"，有效期为即日起至"+end_time+"，已放入您的"+typeBuyed+"中，请及时观看。";
        messageDialog = new MessageDialog(getContext());
        messageDialog.setTitle("兑换成功");
        messageDialog.setMessage(msg );
        messageDialog.setYesOnclickListener("立即上课", new MessageDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                messageDialog.dismiss();
                // For a channel, posts a ChannelClickEvent with the id turned into a string and
                // closes the activity.
                if (result.getType() == 1) {
                    EventBusUtils.post(new ChannelClickEvent(result.getId()+ "", ChannelClickEvent.ChannelClickType.FROM_CHANGE_CODE));
                    getActivity().finish();
                }
                // For a course, routes to the player page with the id cast to int under key
                // "courseId"; the activity stays open.
                if (result.getType() == 0){
                    Bundle bd = new Bundle();
                    bd.putInt("courseId",(int) result.getId());
                    UIRouter.getInstance().openUri(getContext(), "DDComp://player/VideoPlayerPage", bd);
                }
            }
        });

        messageDialog.setNoOnclickListener("查看已购", new MessageDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Each type posts its own ToBuyListEvent and closes the activity; the dialog is
                // dismissed after the branches.
                if (result.getType() == 1) {
                    EventBusUtils.post(new ToBuyListEvent(ToBuyListEvent.EventType.TO_CHANNEL_LIST));
                    getActivity().finish();
                }
                if (result.getType() == 0){
                    EventBusUtils.post(new ToBuyListEvent(ToBuyListEvent.EventType.TO_COURSE_LIST));
                    getActivity().finish();
                }
                messageDialog.dismiss();
            }
        });
        messageDialog.show();


    }

    /**
     * The rule text uses <br> for line breaks and an <a href="tel:..."> link. Html.fromHtml below
     * turns these into formatted text.
     */
    private void showRule() {
        String msg = "1. 示例课堂为广大学员提供课程或频道会员兑换码，您可搜索微信公众号“示例课堂”，进入“发现好课-我的-我的兑换码”输入兑换码，兑换前需登录示例课堂平台，成功兑换后，您可在有效期内享受课程或频道会员观看权限，课程将被放入示例课堂-已购-已购课程／频道会员中，请在有效期内观看<br>" +
                "2. 请在兑换码有效期内兑换，过期后无法兑换，课程或频道会员观看有效期从兑换之日算起。课程内容、兑换码有效期、课程有效期均以兑换码获取详情页面说明为准<br>" +
                "3. 以下情况兑换码无法兑换：<br>" +
                "（1） 未输入正确的兑换码<br>" +
                "（2） 兑换码已过期<br>" +
                "（3） 该兑换码已被兑换<br>" +
                "（4） 您已兑换过该兑换码<br>" +
                "（5） 课程或频道已下架，兑换码自动过期失效<br>" +
                "（6） 所兑换课程或频道正被连续包月或按次购买永久有效中，则无须重复兑换<br>" +
                "4. 以下情况会顺延观看课程有效期：<br>" +
                "（1） 所兑换课程或频道在限免体验中<br>" +
                "（2） 所兑换课程或频道在有限定时间段内的订购关系中<br>" +
                "5. 示例课堂拥有兑换码功能的最终解释权，如有疑问，请添加微信号example_helper联系示例课堂小助手人工一对一咨询，或者致电示例课堂服务热线：<a href=\"tel:4000123456\">4000123456</a>";

        // Reuses the messageDialog field, which replaces any earlier dialog reference.
        messageDialog = new MessageDialog(getContext());
        messageDialog.setTitle("兑换规则说明");
        messageDialog.setMessage(Html.fromHtml(msg));
        messageDialog.setYesOnclickListener("确认", new MessageDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
        // These view settings run after show(); the message view is fetched from the dialog each
        // time.
        messageDialog.setShowNoButton(false);
        // LinkMovementMethod lets the link spans from Html.fromHtml respond to taps.
        messageDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
        messageDialog.setCanceledOnTouchOutside(true);
        // 0xFF969696 is an ARGB value with full alpha.
        messageDialog.getMessageView().setTextColor(0xFF969696);
        messageDialog.getMessageView().setAutoLinkMask(Linkify.ALL);
    }

    /**
     * Requests page 1 of both list types (0 and 1); both callbacks ignore the outcome.
     */
    private void initData() {
        ApiService.getSingleton().changeList(1, 0, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
        ApiService.getSingleton().changeList(1, 1, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    /**
     * Item clicks are accepted but do nothing here.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
