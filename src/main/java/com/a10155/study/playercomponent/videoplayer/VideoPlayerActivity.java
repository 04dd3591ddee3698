/*
 * Hosts a course player screen that switches between local playback and casting to a remote
 * device. onCreate binds the cast service and builds the title bar, the local player fragment, a
 * two-page details/schedule pager kept in step with a tab host, and the interaction panel, all
 * sharing one CourseDataSource. Course details arrive through the data source callback, which
 * stores mCourse, picks the section to play and creates the cast control fragments, then either
 * restores an ongoing cast of the same course or starts the local player. Fragment listener
 * callbacks keep mPlayingSection, mPlayingPosition and mIsCasting in sync so either player can
 * pick up where the other stopped. Orientation changes swap the visible cast fragment and the
 * system UI flags, and audio courses are locked to portrait.
 */
package com.a10155.study.playercomponent.videoplayer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.castplayer.WoCastBrowserManager;
import com.a10155.study.playercomponent.castplayer.WoCastPlayerManager;
import com.a10155.study.playercomponent.videoplayer.cast.controls.CastControlsFactory;
import com.a10155.study.playercomponent.videoplayer.cast.controls.CastControlsFragment;
import com.a10155.study.playercomponent.videoplayer.cast.search.SearchCastDeviceDialog;
import com.a10155.study.playercomponent.videoplayer.cast.search.SearchCastDeviceDialogFactory;
import com.a10155.study.playercomponent.videoplayer.details.CourseDetailsFragment;
import com.a10155.study.playercomponent.videoplayer.details.CourseDetailsPresenter;
import com.a10155.study.playercomponent.videoplayer.interaction.CourseInteractionFragment;
import com.a10155.study.playercomponent.videoplayer.interaction.CourseInteractionPresenter;
import com.a10155.study.playercomponent.videoplayer.interaction.CourseSubscribeCallback;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.Section;
import com.a10155.study.playercomponent.videoplayer.play.LocalPlayerFragment;
import com.a10155.study.playercomponent.videoplayer.schedule.CourseScheduleFragment;
import com.a10155.study.playercomponent.videoplayer.schedule.CourseSchedulePresenter;
import com.a10155.study.playercomponent.videoplayer.speedsettings.SpeedSettingsFragment;
import com.a10155.study.playercomponent.videoplayer.speedsettings.SpeedType;
import com.a10155.study.playercomponent.videoplayer.util.PlayListManagerUtil;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basiclib.utils.SPUtils;
import com.luojilab.component.basicres.BaseActivity;
import com.luojilab.component.basicres.view.AdDialog;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.LoginUtil;
import com.luojilab.componentservice.brand.LoginCallBackEvent;
import com.luojilab.componentservice.payment.PayResultEvent;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 课程播放器
 * 包括：课程播放、投屏播放、视频控制、课程信息、课程目录（课件）。
 */

@RouteNode(desc = "视频播放器界面", path = "/VideoPlayerPage")//路由注解：路由中心
public class VideoPlayerActivity extends BaseActivity
        //目录Fragment
        implements CourseScheduleFragment.OnFragmentInteractionListener
        //本地播放Fragment
        , LocalPlayerFragment.OnPlayFragmentListener
        //搜索投屏设备dialog
        , SearchCastDeviceDialog.OnSearchCastDeviceListener
        //投屏播放Fragment
        , CastControlsFragment.OnCastFragmentInteractionListener
        //横屏控制栏的倍速菜单
        , SpeedSettingsFragment.OnFragmentInteractionListener
{
    private static final String TAG = VideoPlayerActivity.class.getSimpleName();
    /**
     * Filled from the Intent extra of the same key; while it stays 0, onResume and the login and
     * payment handlers never request course details.
     */
    @Autowired
    int courseId;//课程id
    /**
     * chapterId and sectionId only choose the starting section when both are positive and both are
     * found in the loaded course; otherwise the course's default section is used.
     */
    @Autowired
    int chapterId;//章节id
    @Autowired
    int sectionId;//视频id

    /**
     * The ad dialog appears in onCreate only when is_pop is true and this URL is non-empty.
     */
    @Autowired
    //广告图地址
    String pop_pic_url;
    @Autowired
    boolean is_pop = false;//是否弹出广告图，默认不弹出

    /**
     * 课程信息
     * 2个fragment：简介、目录
     */
    private CourseDetailsFragment mDetailsFragment;
    private CourseScheduleFragment mScheduleFragment;
    private CourseInteractionFragment mInteractionFragment;//课程交互

    private LocalPlayerFragment mLocalPlayerFragment;//本地课程播放器Fragment
    /**
     * Points at the cast fragment that fits the media type and, for video, the current
     * orientation. It stays null until initCastFragment runs on the first details load, and
     * onConfigurationChanged reassigns it for video courses.
     */
    private CastControlsFragment mCastingFragment;//当前使用的投屏控制Fragment
    private CastControlsFragment mCastVideoPortraitFragment;//投屏视频竖屏Fragment
    private CastControlsFragment mCastVideoLandscapeFragment;//投屏视频横屏Fragment
    private CastControlsFragment mCastAudioPortraitFragment;//投屏音频竖屏Fragment

    /**
     * Index i of mFragmentClasses pairs with mTitles[i] and with mFragments[i]; the tab host and
     * the pager both rely on this shared order.
     */
    private Class[] mFragmentClasses = new Class[]{CourseDetailsFragment.class, CourseScheduleFragment.class};
    private String[] mTitles = new String[]{"简介", "目录"};
    /**
     * Filled by initCourseInfoFragments and read by mAdapter, so the pager shows these instances
     * rather than new ones built from mFragmentClasses.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private FragmentTabHost mTabHost;//选项卡
    private ViewPager mViewPager;//Fragment的展示控件
    private ViewGroup mVideoPlayerLayout;//视频播放布局
    private ViewGroup mCourseContentLayout;//课程内容布局

    /**
     * 头部信息
     */
    private ViewGroup mTitleLayout;
    private ImageView mIvBack;//返回键
    private TextView mTvCourseName;//课程名
    private ImageView mIvCastEntry;//投屏入口

    /**
     * One instance is passed to every presenter and player fragment. Calling getCourseInfoDetails
     * on it delivers results to the callback set in initCoursePlayer.
     */
    private CourseDataSource mDataSource = new CourseDataSource();//课程数据源

    private Course mCourse;//课程信息（关键）
    private Section mPlayingSection;//正在播放的小节
    /**
     * Last remote playback position reported by the cast fragment. onCastServiceConnect and
     * onCastExit read it, and onCastExit resets it to 0 after handing it to the local player.
     */
    private int mPlayingPosition = 0;//播放位置
    private int mPlayState = 0;//播放状态
    private boolean mIsAudio;//是否为音频课程
    /**
     * Records the orientation last handled in onConfigurationChanged; back handling and the system
     * UI flag methods branch on it.
     */
    private boolean isLandscape = false;//是否是横屏

    /**
     * 创建
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelEnforceScreenOrientation();
        setTranslucentStatusBar();//透明状态栏，沉浸

        setContentView(R.layout.player_video_player_activity);//自己携带的布局
        // 绑定投屏服务：课程回调要读取投屏状态，投屏控制要向服务注册监听
        if (!WoCastPlayerManager.Companion.getInstance(getApplicationContext()).isBindToService()) {
            WoCastPlayerManager.Companion.getInstance(getApplicationContext()).connectService();
        }
        /**
         * 初始化ui
         */
        initSystemUiFlags();
        initTitleViews();//标题
        // Installs the data source callback before any request is sent; the first request is made
        // from onResume. The callback uses mTabHost, which initCourseInfo creates on the next
        // line.
        initCoursePlayer();//视频播放器
        initCourseInfo();//课程信息
        initCourseInteraction();//课程交互

        // 从广告进入时弹出广告图
        if (is_pop && !TextUtils.isEmpty(pop_pic_url)) {
            new AdDialog(this, pop_pic_url).showAndAutoClose();
        }
        // Receives login and payment events on the main thread until onDestroy unregisters.
        EventBusUtils.register(this);
    }

    @Override
    /**
     * 恢复刷新
     * @details mIsPaySuccess——支付成功后返回时不处理播放
     */
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume courseId = " + courseId);
        // onPaySuccessEvent has already requested a reload, so the one resume that follows payment
        // skips both resuming playback and a second request.
        if (mIsPaySuccess) {
            mIsPaySuccess = false;
            return;
        }


//        正在播放中
        if (mLocalPlayerFragment.isPlaying()) {
            return;
        }
        // A paused player is resumed locally unless a cast is active; in both cases no details are
        // refetched.
        if (mLocalPlayerFragment.isPaused()) {
            if (!mIsCasting) {
                mLocalPlayerFragment.play();
            }
            return;
        }
//        getCourseInfoDetails获取课程信息
        if (courseId != 0) {
            mDataSource.getCourseInfoDetails(courseId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here is what lets onResume find the player paused and resume it.
        mLocalPlayerFragment.pause();//音视频暂停
    }

    private boolean mIsFinish=false;
    private boolean mIsCasting =false;
    private boolean mIsPaySuccess=false;
    private PopupWindow mNoticeWindow;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells details and payment callbacks that arrive after destruction to do nothing.
        mIsFinish = true;
        // Drops pending runnables: the local/cast start posted by the details callback and the
        // notice auto-dismiss.
        mHandler.removeCallbacksAndMessages(null);
        if (mNoticeWindow != null) {
            mNoticeWindow.dismiss();
        }
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent (LoginCallBackEvent event){
        // A successful login reloads the details so the course's user relation, such as isBuy, is
        // read again.
        if(event.isSuccess()) {
            if (courseId != 0) {
                //获取课程信息
                mDataSource.getCourseInfoDetails(courseId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent (PayResultEvent event){
        // Set before the reload so that the onResume which follows skips its own handling once.
        mIsPaySuccess = true;
        if (courseId != 0) {
            mDataSource.getCourseInfoDetails(courseId);
        }
        // The toast is skipped once the activity is destroyed, though the reload above is still
        // requested.
        if(mIsFinish){
            return;
        }
        Toast.makeText(this,"开始听课",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Audio courses are locked to portrait in the details callback, so no layout switching is
        // done for them.
        if(mIsAudio){
            return;
        }
        mLocalPlayerFragment.setScreenOrientation(newConfig.orientation);

        // Picks the video cast fragment for the new orientation before showCastVideoPlayer, which
        // hides both video fragments and shows only mCastingFragment.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mCastingFragment = mCastVideoPortraitFragment;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mCastingFragment = mCastVideoLandscapeFragment;
                break;
        }
        if (mIsCasting){
            showCastVideoPlayer();
        }

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Clears any requested orientation, for example SENSOR_PORTRAIT set by the back
                // press, so the device can rotate freely again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                showCourseContent();
                mVideoPlayerLayout.setFitsSystemWindows(true);
                isLandscape = false;
                View decorView =  getWindow().getDecorView();
                if(decorView != null){
                    decorView.setSystemUiVisibility(getPortraitStableUiFlags());
                }
                decorView.setOnSystemUiVisibilityChangeListener(mSystemUiListener);
                break;
            // isLandscape must be true before initSystemUiFlags, because that method applies the
            // landscape flags only when it is set.
            case Configuration.ORIENTATION_LANDSCAPE:
                hideCourseContent();
                mVideoPlayerLayout.setFitsSystemWindows(false);
                isLandscape = true;
                initSystemUiFlags();
                break;
        }
    }

    /**
     * A single listener instance, so onPlayControlsShown can read the lastVisibility it records.
     */
    private SystemUiVisibilityListener mSystemUiListener = new SystemUiVisibilityListener();


    /**
     * 初始化标题
     */
    private void initTitleViews() {
        mTitleLayout = (ViewGroup) findViewById(R.id.layout_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mIvCastEntry = (ImageView) findViewById(R.id.iv_cast_entry);
//        mIvBack是返回键
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so in landscape it first returns to
                // portrait instead of finishing.
                onBackPressed();
            }
        });
//        mIvCastEntry是投屏入口
        mIvCastEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null playing course together with a current service means the cast manager
                // already has a session with a device.
                Course playingCourse = WoCastPlayerManager.Companion.getInstance(getApplicationContext()).getPlayingCourse();
                mServiceInfo = WoCastPlayerManager.Companion.getInstance(getApplicationContext()).getCurrentService();
                if(playingCourse != null && mServiceInfo != null){
//                    getOc_id()——课程id
                    if(playingCourse.getDetails().getOc_id() ==  mCourse.getDetails().getOc_id()){
                        SearchCastDeviceDialogFactory.Companion.newPortraitDialog()
                                .show(getSupportFragmentManager(), "cast_device");
                    }else {
                        if (mIsAudio){
                            showCastAudioPlayer();
                            mCastAudioPortraitFragment.init();
                            mCastAudioPortraitFragment.setCourseAndDataSource(mCourse,mDataSource);
                            mCastAudioPortraitFragment.showEnterAnim();
                            mCastAudioPortraitFragment.setCastService(mServiceInfo);
                        }else{
                            showCastVideoPlayer();
                            mCastVideoPortraitFragment.init();
                            mCastVideoPortraitFragment.setCourseAndDataSource(mCourse,mDataSource);
                            mCastVideoPortraitFragment.showEnterAnim();
                            mCastVideoPortraitFragment.setCastService(mServiceInfo);

                            mCastVideoLandscapeFragment.init();
                            mCastVideoLandscapeFragment.setCourseAndDataSource(mCourse,mDataSource);
                            mCastVideoLandscapeFragment.showEnterAnim();
                            mCastVideoLandscapeFragment.setCastService(mServiceInfo);
                        }
                        // Local playback pauses before the cast fragment starts the current
                        // section. mIsCasting then keeps onResume from resuming locally.
                        mLocalPlayerFragment.pause();
                        mCastingFragment.playSection(mPlayingSection);
                        mIsCasting = true;
                        mIvCastEntry.setImageResource(R.drawable.ico_screening_black_o);
                    }
                }else {
//                    选择哪个投屏设备
                    SearchCastDeviceDialogFactory.Companion.newPortraitDialog()
                            .show(getSupportFragmentManager(), "cast_device");
                }
            }
        });
    }

    /**
     * 初始化课程播放器（音视频数据）
     */
    private void initCoursePlayer() {
//        本地课程播放器
        mLocalPlayerFragment = LocalPlayerFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.player_fragment_container, mLocalPlayerFragment);

//显示本地播放器
        transaction.show(mLocalPlayerFragment);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, and
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss();

        // Receives the loaded course. Details are requested from onResume, login, payment and the
        // free-subscription path, so this can run several times.
        mDataSource.setVideoInfoCallback(new VideoInfoCallback() {
            @Override
            public void onSuccess(Course course) {
                // A null course or a destroyed activity leaves all state untouched.
                if(course == null){
                    return;
                }
                if(mIsFinish){
                    return;
                }
                mCourse = course;
//                已购买课程
                if(course.getUserRelation().isBuy()){
                    // Purchased courses open on the schedule tab, index 1.
                    mTabHost.setCurrentTab(1);
                }

//                课程类型：mIsAudio（音频）
                mIsAudio =  course.getDetails().getOc_media_type() ==1;
//                如果是音频类型
                if(mIsAudio){
                    // Audio has no landscape layout, so the screen is locked to portrait;
                    // onConfigurationChanged also returns early for audio.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

//                课程名称
                mTvCourseName.setText(mCourse.getDetails().getOc_name());
//                显示投屏图标
                mIvCastEntry.setVisibility(View.VISIBLE);

                // The cast fragments are created only on the first load; later reloads return
                // early inside initCastFragment.
                initCastFragment(course);
//                确定要播放的小节
                if(mPlayingSection == null){
                    if(chapterId >0 && sectionId > 0 && PlayListManagerUtil.hasChapter(mCourse,chapterId) &&
                            PlayListManagerUtil.hasSection(mCourse,sectionId)){
                        mPlayingSection = PlayListManagerUtil.getSectionToPlayById(mCourse,sectionId);
                        mTabHost.setCurrentTab(1);
                    }else{
                        mPlayingSection = PlayListManagerUtil.getSectionInfoToPlay(course);
                    }

                }

                Course playingCourse = WoCastPlayerManager.Companion.getInstance(getApplicationContext()).getPlayingCourse();
                int playerState = WoCastPlayerManager.Companion.getInstance(getApplicationContext()).getPlayerState();

                if(mIsFinish){
                    return;
                }
                // The cast UI is restored only when the device is playing this same course and its
                // player state is not 1; otherwise the local player starts.
                if(playingCourse != null && playingCourse.getDetails().getOc_id() == course.getDetails().getOc_id()
                        && playerState != 1){
//当前课程正在投屏，恢复投屏界面
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mIsCasting = true;
                            mServiceInfo = WoCastPlayerManager.Companion.getInstance(getApplicationContext()).getCurrentService();
                            if (mIsAudio){
                                showCastAudioPlayer();
                                mCastAudioPortraitFragment.init();
                                mCastAudioPortraitFragment.setCourseAndDataSource(course,mDataSource);
                                mCastAudioPortraitFragment.showEnterAnim();
                                // Unlike onConnectService, no service is set or connected here;
                                // the fragments are initialised from the running cast service
                                // instead.
                                mCastAudioPortraitFragment.initFromService();
                            }else{
                                showCastVideoPlayer();
                                mCastVideoPortraitFragment.init();
                                mCastVideoPortraitFragment.setCourseAndDataSource(course,mDataSource);
                                mCastVideoPortraitFragment.showEnterAnim();
                                mCastVideoPortraitFragment.initFromService();

                                mCastVideoLandscapeFragment.init();
                                mCastVideoLandscapeFragment.setCourseAndDataSource(course,mDataSource);
                                mCastVideoLandscapeFragment.showEnterAnim();
                                mCastVideoLandscapeFragment.initFromService();
                            }
                        }
                    });
                }else{
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same order as onCastExit: course and data source first, then
                            // prepare, then the section to play.
                            mLocalPlayerFragment.setCourseAndDataSource(course,mDataSource);
                            mLocalPlayerFragment.prepare();
                            mLocalPlayerFragment.setSectionToPlay(mPlayingSection,true);
                        }
                    });
                }
            }
        });

    }
    /**
     * Created during activity construction on the main thread, so posted runnables run on the main
     * looper.
     */
    private Handler mHandler = new Handler();

    /**
     * 初始化课程信息
     */
    private void initCourseInfo() {
        initViewPager();
        initTabHost();
    }

    /**
     * Serves the pager's pages from mFragments by index; the count is the list size, two once
     * initCourseInfoFragments has run.
     */
    private FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    };

    private void initViewPager() {
//        设置fragment
        initCourseInfoFragments();

        mViewPager = (ViewPager) findViewById(R.id.vp_course);
//        预加载页面数量：1
        mViewPager.setOffscreenPageLimit(1);
        // Swipes move the tab through onPageSelected, and TabChangeListener moves the pager on tab
        // taps, keeping the two in step.
        mViewPager.addOnPageChangeListener(new ViewPageChangeListener());
        mViewPager.setAdapter(mAdapter);

    }

    private void initTabHost() {
        mVideoPlayerLayout = (ViewGroup) findViewById(R.id.ll_video_player);//视频播放栏
        mCourseContentLayout = (ViewGroup) findViewById(R.id.ll_course_content);//课程信息
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);//Fragment选项卡
//        setup传入Context上下文、FragmentManager、容器ID
        mTabHost.setup(this, getSupportFragmentManager(), R.id.vp_course);
        mTabHost.setOnTabChangedListener(new TabChangeListener());
        mTabHost.getTabWidget().setMinimumHeight(159);

//        简介、目录视图展示
        for (int i = 0; i < mTitles.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.player_course_tab_item, null);
            TextView tabName = (TextView) view.findViewById(R.id.tv_tab_item_name);
            tabName.setText(mTitles[i]);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec("");
            tabSpec.setIndicator(view);
            mTabHost.addTab(tabSpec, mFragmentClasses[i], null);
            mTabHost.setTag(i);
        }
        // Starts on the details tab; the details callback may later switch to index 1.
        mTabHost.setCurrentTab(0);//默认第一个：简介
    }
//选项卡
    private class TabChangeListener implements TabHost.OnTabChangeListener {

        @Override
        public void onTabChanged(String tabId) {
            // Shows the indicator image only under the selected tab, then moves the pager to the
            // same index. For example, selecting tab 1 shows indicator 1, hides indicator 0 and
            // shows the schedule page.
            int currentTab = mTabHost.getCurrentTab();
            int childCount = mTabHost.getTabWidget().getTabCount();
            for (int i = 0; i < childCount; i++) {
                if (i == currentTab) {
                    mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.iv_tab_item_indicator).setVisibility(View.VISIBLE);
                } else {
                    mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.iv_tab_item_indicator).setVisibility(View.INVISIBLE);
                }
            }
            mViewPager.setCurrentItem(currentTab);
        }
    }

    private void initCourseInfoFragments() {
        mDetailsFragment = new CourseDetailsFragment();
        // The presenters are not kept in fields; each receives its fragment and the shared
        // mDataSource.
        new CourseDetailsPresenter(mDetailsFragment, mDataSource);
        mFragments.add(mDetailsFragment);

        mScheduleFragment = new CourseScheduleFragment();
        new CourseSchedulePresenter(mScheduleFragment, mDataSource);
        mFragments.add(mScheduleFragment);
    }

    private class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab selection in step with swipes.
            mTabHost.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 课程交互
     */
    private void initCourseInteraction() {
        // The interaction fragment comes from the layout, not from a transaction, so it can be
        // found once setContentView has run.
        mInteractionFragment = (CourseInteractionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_interaction);
        new CourseInteractionPresenter(mInteractionFragment, mDataSource);
    }


    @Override
    public void onBackPressed() {
        // In landscape, back only requests portrait; the activity stays open, and
        // onConfigurationChanged restores the portrait layout.
        if (isLandscape) {
            // 横屏的情况下,退出时切换成竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            // Set before teardown so late callbacks return early. The active cast fragment is
            // de-initialised and local playback is stopped before finishing.
            mIsFinish = true;
            if(mCastingFragment !=null){
                mCastingFragment.deInit();
            }
            if(mLocalPlayerFragment!=null) {
                mLocalPlayerFragment.stopPlayer();
            }
            finish();
            super.onBackPressed();
        }
    }


//    展示课程栏
    private void showCourseContent(){
        mCourseContentLayout.setVisibility(View.VISIBLE);
        mTitleLayout.setVisibility(View.VISIBLE);
    }

//    隐藏课程栏
    private void hideCourseContent(){
        mCourseContentLayout.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化布局并绑定SystemUi监听器
     */
    private void initSystemUiFlags(){
        // In landscape the stable landscape flags are applied, while in portrait the current flags
        // are left as they are. The visibility listener is attached in both cases.
        View decorView =  getWindow().getDecorView();
        if(decorView != null){
            if (isLandscape){
                decorView.setSystemUiVisibility(getLandscapeStableUiFlags());
            }
            decorView.setOnSystemUiVisibilityChangeListener(mSystemUiListener);
        }
    }

    private class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener{
        private int lastVisibility = 0;
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // onPlayControlsShown reads this to decide whether to restore the stable flags.
            lastVisibility = visibility;
            // When the system bars come back in landscape, the player controls are shown too.
            if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                if (isLandscape) {
                    mLocalPlayerFragment.setVideoControlsState(true);
                }
            }
        }
    }
    /**
     * Raw values passed to setSystemUiVisibility. The landscape full-screen and stable values are
     * used by setSystemUiFlags, and the portrait stable value by onConfigurationChanged.
     */
    private int getLandscapeFullscreenUiFlags(){
        return 1799;
    }

    private int getLandscapeStableUiFlags(){
        return 1792;
    }

    private int getPortraitFullscreenUiFlags(){
        return  1285;
    }

    private int getPortraitStableUiFlags(){
        return 256;
    }

    /**
     * 根据当前横竖屏状态设置状态栏和导航栏
     * @param fullscreen 传入全屏
     */
    private void setSystemUiFlags(boolean fullscreen){
        // Does nothing in portrait; only landscape switches between the full-screen and stable
        // flag values.
        View decorView =  getWindow().getDecorView();
        if(decorView != null) {
            if (isLandscape){
                if(fullscreen){
                    decorView.setSystemUiVisibility(getLandscapeFullscreenUiFlags());
                }else{
                    decorView.setSystemUiVisibility(getLandscapeStableUiFlags());
                }
            }
        }
    }
// 全屏幕
    private void goFullscreen(){
        setSystemUiFlags(true);
    }
// 退出全屏
    private void exitFullscreen() {
        setSystemUiFlags(false);
    }

// 沉浸模式
    private void setTranslucentStatusBar() {
        //得到窗口
        Window window = getWindow();
//        根据系统版本设置沉浸模式
        if (Build.VERSION.SDK_INT >= 21) {
            //取消半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置statusbar颜色
            window.setStatusBarColor(Color.parseColor("#4d000000"));
        } else if (Build.VERSION.SDK_INT >= 19) {
            // API 19 and 20 only support the translucent flag; setting the status bar color
            // requires API 21.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void showLocalPlayer(){
        // Clears the casting flag before swapping fragments so onResume may resume local playback
        // again.
        mIsCasting = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides the cast fragments for the current media type and shows the local player in one
        // transaction.
        if(mIsAudio){
            transaction.hide(mCastAudioPortraitFragment);
        }else{
            transaction.hide(mCastVideoPortraitFragment);
            transaction.hide(mCastVideoLandscapeFragment);
        }
        transaction.show(mLocalPlayerFragment);
        transaction.commitAllowingStateLoss();
    }

    private void showCastVideoPlayer(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides the local player and both video cast fragments, then shows only mCastingFragment,
        // which onConfigurationChanged sets to match the orientation.
        transaction.hide(mLocalPlayerFragment);
        transaction.hide(mCastVideoPortraitFragment);
        transaction.hide(mCastVideoLandscapeFragment);
        transaction.show(mCastingFragment);
        transaction.commitAllowingStateLoss();
    }

    private void showCastAudioPlayer(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Audio has only the portrait cast fragment, so hiding the local player and showing
        // mCastingFragment is enough.
        transaction.hide(mLocalPlayerFragment);
        transaction.show(mCastingFragment);
        transaction.commitAllowingStateLoss();
    }

    private void showSearchDeviceDialog(){
        // The dialog variant follows the current orientation; both variants use the same tag.
        if(isLandscape) {
            SearchCastDeviceDialogFactory.Companion.newLandscapeDialog()
                    .show(getSupportFragmentManager(), "cast_device");
        }else{
            SearchCastDeviceDialogFactory.Companion.newPortraitDialog()
                    .show(getSupportFragmentManager(), "cast_device");
        }
    }

    private void showCastNotice(){
        // The flag is saved before the notice is shown, so it appears only the first time.
        Boolean castNoticeIsShowOne = (Boolean) SPUtils.get(this, "show_cast_notice_one", false);
        if (castNoticeIsShowOne){
            return;
        }
        SPUtils.put(this,"show_cast_notice_one",true);
        View noticeView = LayoutInflater.from(this).inflate(R.layout.player_cast_novice_notice_1,null);
        PopupWindow noticeWindow = new PopupWindow(noticeView,
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        noticeWindow.showAsDropDown(mIvBack,10,10);
        // Kept so onDestroy can dismiss the notice if it is still open; otherwise it closes itself
        // after 5000 ms.
        mNoticeWindow = noticeWindow;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                noticeWindow.dismiss();
            }
        },5000);
    }


// 初始化投屏
    private void initCastFragment(Course course) {
        // Media type 0 gets portrait and landscape video cast fragments, and any other type gets
        // one audio fragment. All of them are added hidden, leaving the local player visible.
        if (course.getDetails().getOc_media_type() == 0) {
            // Returns early on later loads, so the fragments are added to the container only once.
            if (mCastVideoPortraitFragment != null) {
                return;
            }
            mCastVideoPortraitFragment = CastControlsFactory.Companion.newVideoControlsPortrait();

            if (mCastVideoLandscapeFragment != null) {
                return;
            }
            mCastVideoLandscapeFragment = CastControlsFactory.Companion.newVideoControlsLandscape();
            // Video starts with the portrait fragment as current; onConfigurationChanged switches
            // it afterwards.
            mCastingFragment = mCastVideoPortraitFragment;

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.player_fragment_container, mCastVideoPortraitFragment);
            transaction.add(R.id.player_fragment_container, mCastVideoLandscapeFragment);
            transaction.hide(mCastVideoPortraitFragment);
            transaction.hide(mCastVideoLandscapeFragment);
            transaction.show(mLocalPlayerFragment);
            transaction.commitAllowingStateLoss();

        } else {
            if (mCastAudioPortraitFragment != null) {
                return;
            }
            mCastAudioPortraitFragment = CastControlsFactory.Companion.newAudioControlsPortrait();
            mCastingFragment = mCastAudioPortraitFragment;

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.player_fragment_container, mCastAudioPortraitFragment);
            transaction.hide(mCastingFragment);
            transaction.show(mLocalPlayerFragment);
            transaction.commitAllowingStateLoss();
        }

        Log.d(TAG, "mCastingFragment is null = " + (mCastingFragment == null));
    }

    /**
     * 倍速：慢速 0.75，普通 1.0，快速 1.25
     */
    @Override
    public void onSpeedSettingsFragmentInteraction(SpeedType speedType) {
        switch (speedType) {
            case LOWER:
                mLocalPlayerFragment.setSpeed(0.75f);
                break;
            case QUICKER:
                mLocalPlayerFragment.setSpeed(1.25f);
                break;
            default:
                mLocalPlayerFragment.setSpeed(1.0f);
                break;
        }
    }

    @Override
    public void onPlayToFullScreen() {

    }

    @Override
    public void onScheduleFragmentInteraction(Section section) {
        // Sends the chosen section to the cast fragment while casting, otherwise to the local
        // player. mPlayingSection is updated in both cases, so a later switch between players
        // continues with it.
        if(mIsCasting){
            mCastingFragment.playSection(section);
        }else{
            mLocalPlayerFragment.setSectionToPlay(section,false);
        }
        mPlayingSection = section;
    }

    @Override
    public void onPlayExit() {
        // Exiting from the player goes through onBackPressed, so landscape first returns to
        // portrait.
        onBackPressed();
    }

    @Override
    public void onPlaySectionChanged(@NotNull Section section) {
        // Records the section the local player moved to and refreshes the schedule's play list
        // state.
        mPlayingSection = section;
        mScheduleFragment.updatePlayListState(true);
    }

    @Override
    public void onPlayControlsShown() {
        // If the system bars were not fully visible when the controls appeared, the stable flags
        // are restored; in portrait setSystemUiFlags does nothing.
        if(mSystemUiListener.lastVisibility != View.SYSTEM_UI_FLAG_VISIBLE){
            exitFullscreen();
        }

    }

    @Override
    public void onPlayControlsHidden() {
        // Hiding the controls switches landscape to the full-screen flags.
        goFullscreen();
    }

    /**
     * The device used for casting, or null when there is none. onConnectService compares it with a
     * newly picked device by IP and name.
     */
    private LelinkServiceInfo mServiceInfo;
    @Override
    public void onConnectService(@NotNull LelinkServiceInfo info) {
        // Picking the connected device again only shows a toast. Picking another device first
        // disconnects the old one from every cast fragment of the current media type.
        if(mServiceInfo != null){
            if(mServiceInfo.getIp().equals(info.getIp()) && mServiceInfo.getName().equals(info.getName())){
                Toast.makeText(this,"当前投屏设备已连接",Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing mIsCasting lets onCastServiceConnect start the current section on the new
            // device.
            mIsCasting = false;
            if (mIsAudio){
                mCastAudioPortraitFragment.disconnectCastService(mServiceInfo);
            }
            else {
                mCastVideoPortraitFragment.disconnectCastService(mServiceInfo);
                mCastVideoLandscapeFragment.disconnectCastService(mServiceInfo);
            }
        }
        mServiceInfo = info;
        // Publishes the chosen device to the browse manager; onCastExit later clears it with null.
        WoCastBrowserManager.Companion.getInstance(getApplicationContext()).setConnectedService(info);
        if(mIsAudio){
            showCastAudioPlayer();
            mCastAudioPortraitFragment.init();
            mCastAudioPortraitFragment.setCourseAndDataSource(mCourse,mDataSource);
            mCastAudioPortraitFragment.showEnterAnim();
            mCastAudioPortraitFragment.connectCastService(mServiceInfo);
        }
        else{
            showCastVideoPlayer();
            mCastVideoPortraitFragment.init();
            mCastVideoPortraitFragment.setCourseAndDataSource(mCourse,mDataSource);
            mCastVideoPortraitFragment.showEnterAnim();
            mCastVideoPortraitFragment.connectCastService(mServiceInfo);

            mCastVideoLandscapeFragment.init();
            mCastVideoLandscapeFragment.setCourseAndDataSource(mCourse,mDataSource);
            mCastVideoLandscapeFragment.showEnterAnim();
            mCastVideoLandscapeFragment.connectCastService(mServiceInfo);
        }
    }

    @Override
    public void onCastChangeService() {
        showSearchDeviceDialog();
    }

    @Override
    public void onCastExit() {
        // Swaps back to the local player and clears the device before local playback is rebuilt.
        showLocalPlayer();
        mServiceInfo = null;

        WoCastBrowserManager.Companion.getInstance(getApplicationContext()).setConnectedService(null);


        mLocalPlayerFragment.setCourseAndDataSource(mCourse,mDataSource);
        mLocalPlayerFragment.prepare();
        // Local playback resumes at the last remote position, which is then cleared so the next
        // cast start uses the local position. For example, a reported position of 65000 starts the
        // local player at 65000 and resets mPlayingPosition to 0.
        mLocalPlayerFragment.setSectionToPlay(mPlayingSection,mPlayingPosition,false);

        mPlayingPosition = 0;

        // The cast fragments are de-initialised only after the local player is set up.
        if(mIsAudio){
            mCastAudioPortraitFragment.deInit();
        }else{
            mCastVideoPortraitFragment.deInit();
            mCastVideoLandscapeFragment.deInit();
        }
    }

    @Override
    public void onCastServiceConnect(@NotNull LelinkServiceInfo info) {
        // Marks the entry icon as casting and shows the one-time notice.
        mIvCastEntry.setImageResource(R.drawable.ico_screening_black_o);
        showCastNotice();
        // A section starts on the device only when no cast is active yet. The start point is the
        // local position when the local player has progressed and no remote position is stored,
        // then the stored remote position, and otherwise the section's beginning. For example,
        // local at 30000 with a stored 0 pauses locally and casts from 30000.
        if(!mIsCasting){
            if(mLocalPlayerFragment.getCurrentPosition() > 0 && mPlayingPosition == 0){
                mLocalPlayerFragment.pause();
                mCastingFragment.playSection(mPlayingSection,mLocalPlayerFragment.getCurrentPosition());
            }else if(mPlayingPosition >0){
                mCastingFragment.playSection(mPlayingSection,mPlayingPosition);
            }else{
                mLocalPlayerFragment.pause();
                mCastingFragment.playSection(mPlayingSection);
            }
        }
        mIsCasting = true;
    }

    @Override
    public void onCastServiceDisconnect(@NotNull LelinkServiceInfo info) {
        // Only the icon changes; mIsCasting and the cast fragments keep their state.
        mIvCastEntry.setImageResource(R.drawable.ico_screening_black);
    }

    @Override
    public void onCastNeedBuyCourse() {
        // A course with price 0 and pay type 0 is subscribed for free after login, and the details
        // are reloaded. Any other course opens the subscription page with its course id.
        if(mCourse.getDetails().getOc_price() == 0 && mCourse.getDetails().getOc_payType()==0){//免费课程购买
            LoginUtil.loginWrap(VideoPlayerActivity.this, new LoginUtil.Callback() {
                @Override
                public void isLogin(boolean b, UserBean userBean) {
                    // Nothing happens if the login wrapper reports the user as not logged in.
                    if(b){
                        mDataSource.buyFreeCourse(mCourse.getDetails().getOc_id(), new CourseSubscribeCallback() {
                            @Override
                            public void onSuccess(boolean result) {
                                // The reload refreshes mCourse through the details callback.
                                mDataSource.getCourseInfoDetails(mCourse.getDetails().getOc_id());
                                showMessage("订购成功");
                            }

                            @Override
                            public void onError(int errorCode) {
                                showMessage("订购失败");
                            }
                        });
                    }
                }

                @Override
                public void userLogin(boolean b, UserBean userBean) {

                }
            });
        }else {
            Bundle params = new Bundle();
            params.putInt("courseId",mCourse.getDetails().getOc_id());
            UIRouter.getInstance().openUri(VideoPlayerActivity.this, "DDComp://payment/SubscribePage", params);
        }
    }

    @Override
    public void onCastReconnect(@NotNull LelinkServiceInfo info) {
        // Reconnects the device on the existing fragments without initialising or showing them
        // again.
        mServiceInfo = info;
        if(mIsAudio){
            mCastAudioPortraitFragment.connectCastService(mServiceInfo);
        }else {
            mCastVideoPortraitFragment.connectCastService(mServiceInfo);
            mCastVideoLandscapeFragment.connectCastService(mServiceInfo);
        }
    }

    @Override
    public void onCastChangeScreenOrientation(int orientation) {
        // Requests the sensor variant of the asked orientation, and the resulting
        // onConfigurationChanged switches the layout. Any other value is ignored.
        switch (orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onCastPlayingSectionChange(@NotNull Section section) {
        // The same bookkeeping as onPlaySectionChanged, done for remote playback.
        mPlayingSection = section;
        mScheduleFragment.updatePlayListState(true);
    }

    @Override
    public void onCastPlayingCourse(@NotNull Course course) {
        // Replaces mCourse with the course the cast session reports and pushes its chapters to the
        // schedule.
        mCourse = course;
        mScheduleFragment.updateChapterData(mCourse);
    }

    @Override
    public void onCastPlayingPositionChange(int position) {
        // Stored for onCastServiceConnect and onCastExit, which use it to continue playback from
        // this point.
        mPlayingPosition = position;
    }

    @Override
    public void onCastPlayStateChange(int state) {
        mPlayState = state;
    }

    private void showMessage(String loginError) {
        Toast.makeText(this,loginError,Toast.LENGTH_SHORT).show();
    }
}
