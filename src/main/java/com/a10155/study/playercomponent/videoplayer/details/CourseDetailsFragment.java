/*
 * Displays a course's details screen and its interaction buttons. The presenter, attached through
 * setPresenter, is started in onActivityCreated. It then calls the setters here to fill in the
 * name, lesson count, update info, learner count, price, channel notice and introduction. The
 * introduction goes either to a WebView as HTML or to a RecyclerView as template items.
 * setCourseId and setCourse store state that the question, evaluation and share clicks read later,
 * so those actions rely on a course having been delivered first. Setters that format string
 * resources drop their update when the fragment is not attached to an activity.
 */
package com.a10155.study.playercomponent.videoplayer.details;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.videoplayer.adapters.CourseIntroAdapter;
import com.a10155.study.playercomponent.videoplayer.details.answer.CourseAnswerDoubtWindow;
import com.a10155.study.playercomponent.videoplayer.details.interaction.CourseEvaluationWindow;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.CourseIntro;
import com.a10155.study.playercomponent.videoplayer.typeenum.PriceType;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.NetConfig;
import com.zzhoujay.richtext.RichText;

import customview.ShareUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailsFragment extends BaseFragment implements CourseDetailsContract.View {

    private static final String TAG = "CourseDetailsFragment";
    /**
     * Passed to the question and evaluation windows; it stays 0 until setCourseId is called.
     */
    private int mCourseId;
    /**
     * Last course pushed by the presenter; clickShare returns early while it is still null.
     */
    private Course mCourse;

    /**
     * 课程名称、课时、更新信息、学习人数、价格
     */
    private TextView mCourseNameTv;
    private TextView mCourseLessonCountTv;
    private TextView mCourseUpdateInfoTv;
    private TextView mCourseStudentsTv;
    private TextView mCoursePriceTv;
    /**
     * Separator beside the update info; its visibility follows the flag given to
     * setCourseUpdateInfo.
     */
    private View mCourseUpdateInfoLine;
    private View mCourseStudentsCountLine;

    /**
     * Holds the question, evaluation, share and invite buttons, and is made visible through
     * showCourseInteraction once a course arrives.
     */
    private ViewGroup mCourseInteractionLayout;
    private TextView mCourseAnswerTv;
    private TextView mCourseEvaluationTv;
    private TextView mCourseShareTv;
    private TextView mInviteFriendTv;

    private ScrollView mCourseIntroLayout;
    private TextView mCourseIntroTv;
    private RecyclerView mCourseIntroRv;
    /**
     * Renders rich-text introductions; template introductions go to mCourseIntroRv instead.
     */
    private WebView mCourseIntroWebView;
    private TextView mCourseChannelNoticeTv;

    /**
     * Set from the presenter's constructor; if it is still null at onActivityCreated, start is not
     * called from here.
     */
    private CourseDetailsContract.Presenter mPresenter;

    public static CourseDetailsFragment newInstance() {
        return new CourseDetailsFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.player_fragment_course_details;
    }

    /**
     * Views are bound from rootView before listeners are registered, because registerAllListeners
     * calls methods on the bound text views.
     */
    @Override
    protected void initView() {
        setAutoUpload(false);
        initViews(rootView);
        registerAllListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start registers the details callback on the data source, so the setters are driven only
        // after this call.
        if (mPresenter != null) {
            mPresenter.start();
        }
        //初始化RichText缓存目录
        RichText.initCacheDir(getContext());
    }

    private void initViews(View view) {
        //课程名称、价格、更新信息、学习人数等
        mCourseNameTv = view.findViewById(R.id.tv_course_name);
        mCourseLessonCountTv = view.findViewById(R.id.tv_course_lesson_count);
        mCourseUpdateInfoTv = view.findViewById(R.id.tv_course_update_info);
        mCourseStudentsTv = view.findViewById(R.id.tv_course_students_count);
        mCoursePriceTv = view.findViewById(R.id.tv_course_price);
        mCourseChannelNoticeTv = view.findViewById(R.id.tv_course_channel_member_free_info);
        mCourseUpdateInfoLine = view.findViewById(R.id.view_update_info_separator_line);
        mCourseStudentsCountLine = view.findViewById(R.id.view_students_count_separator_line);
        //问答、评价、分享、邀请好友等
        mCourseInteractionLayout = view.findViewById(R.id.layout_course_interaction);
        mCourseAnswerTv = view.findViewById(R.id.tv_course_answer);
        mCourseEvaluationTv = view.findViewById(R.id.tv_course_evaluation);
        mCourseShareTv = view.findViewById(R.id.tv_course_share);
        mInviteFriendTv = view.findViewById(R.id.tv_invite_friend);
        //课程简介
        mCourseIntroLayout = view.findViewById(R.id.sv_course_introduction_layout);
        mCourseIntroTv = view.findViewById(R.id.tv_course_introduction);
        mCourseIntroRv = view.findViewById(R.id.rv_course_introduction);
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip
        // resizing itself.
        mCourseIntroRv.setHasFixedSize(true);
        //适配html页面
        mCourseIntroWebView = view.findViewById(R.id.web_view_course_introduction);
        mCourseIntroWebView.getSettings().setBuiltInZoomControls(false);
        // JavaScript must be on for the script that wrapHtml appends, which stretches every image
        // to full width.
        mCourseIntroWebView.getSettings().setJavaScriptEnabled(true);
        // Lets the page fetch the remote images referenced by the introduction HTML.
        mCourseIntroWebView.getSettings().setBlockNetworkImage(false);
        // Allows http resources inside secure pages; this setting is applied only when the SDK
        // level is above 21.
        if (Build.VERSION.SDK_INT > 21) {
            mCourseIntroWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void registerAllListeners() {
        mCourseAnswerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAnswer();
            }
        });
        mCourseEvaluationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvaluation();
            }
        });
        mCourseShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShare();
            }
        });
        mInviteFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInviteFriend();
            }
        });
    }

    //问答
    private void clickAnswer() {
        // Reads mCourseId, so the window opens with 0 if no id has been set yet.
        new CourseAnswerDoubtWindow(getContext(), rootView, mCourseId).showWindow();
    }

    //评价
    private void clickEvaluation() {
        new CourseEvaluationWindow(getContext(), rootView, mCourseId).showWindow();
    }

    //分享
    private void clickShare() {
        if (mCourse == null) {
            return;
        }
        // The web link joins the configured base URL with /course/ and the id, so id 42 gives
        // base/course/42. The in-app path carries the same id as oc_id.
        String mWebShareUrl = NetConfig.WEB_BASE_URL + "/course/" + mCourse.getDetails().getOc_id();
        String mAppShareUrl = "pkg_course/pages/course/info?oc_id=" + mCourse.getDetails().getOc_id();
        String mShareTitle = mCourse.getDetails().getOc_name();
        String mShareDescription = "趣学堂，我只学有趣的！";
        String mBiggerImage = mCourse.getDetails().getOc_vertical_img();
        String mSmallerImage = mCourse.getDetails().getOc_img();
        // The title and both images come from the course details, and the description is a fixed
        // slogan.
        ShareUtils.showSharePopWindow(getContext(), mWebShareUrl, mAppShareUrl, mShareTitle, mShareDescription, mBiggerImage, mSmallerImage);
    }

    //邀请好友
    private void clickInviteFriend() {
        Toast.makeText(getActivity(), "邀请好友", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(CourseDetailsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setCourseId(int courseId) {
        // Only stored here; it is read when the question or evaluation window opens.
        mCourseId = courseId;
    }

    @Override
    public void setCourse(Course course) {
        // Kept for clickShare, which reads the share fields from its details.
        mCourse = course;
    }

    @Override
    public void setCourseName(String name) {
        mCourseNameTv.setText(name);
    }

    @Override
    public void setCourseUpdateInfo(String updateInfo, boolean visible) {
        // The text is set even when the line is hidden, so the presenter passes text in both
        // cases.
        mCourseUpdateInfoLine.setVisibility(visible?View.VISIBLE:View.GONE);
        mCourseUpdateInfoTv.setText(updateInfo);
    }

    @Override
    @TargetApi(17)
    public void setCourseLessonCount(int lessonCount) {
        // getString needs the fragment attached to an activity; when it is detached, the update is
        // dropped instead of throwing.
        if (getActivity() == null) {
            return;
        }
        mCourseLessonCountTv.setText(getString(R.string.player_course_lesson_count, lessonCount));
    }

    /**
     * 设置学习人数
     *
     * @param studentsCount 学习人数：不大于10000，显示整数；大于10000，显示*.0万
     */
    @Override
    @TargetApi(17)
    public void setCourseStudentsCount(int studentsCount) {
        // The separator is shown even when the text update below is skipped.
        mCourseStudentsCountLine.setVisibility(View.VISIBLE);
        String studentsCountStr = "";
        // Counts above 10000 are divided into units of 万: 12345 becomes 1.2345 and is shown as
        // 1.2万, 15000 as 1.5万, while exactly 10000 stays 10000.
        if (studentsCount > 10000) {
            // The #.0 pattern always prints one fractional digit and rounds half-even by default,
            // so 10001 gives 1.0万.
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            float studentCount = studentsCount / (float) 10000;
            studentsCountStr = decimalFormat.format(studentCount) + "万";
        } else {
            studentsCountStr += studentsCount;
        }
        // Checked after formatting, so the formatted text is discarded when the fragment is
        // detached.
        if (getActivity() == null) {
            return;
        }
        mCourseStudentsTv.setText(getString(R.string.player_course_students_count, studentsCountStr));
    }

    @Override
    public void setCoursePrice(float price, PriceType priceType) {
        // A zero price shows the free label whatever priceType is.
        if (price == 0) {
            mCoursePriceTv.setText("免费");
        } else {
            // Only these two price types set any text; the float price is passed to the string
            // resource as its format argument.
            switch (priceType) {
                case PERMANENT:
                    if (getActivity() == null) {
                        return;
                    }
                    mCoursePriceTv.setText(getString(R.string.player_course_price_permanent, price));
                    break;
                case MONTHLY:
                    if (getActivity() == null) {
                        return;
                    }
                    mCoursePriceTv.setText(getString(R.string.player_course_price_monthly, price));
                    break;
            }
        }
    }

    @Override
    public void setChannelInfo(String info) {
        // Null and empty both hide the notice, which is how the presenter marks a course without a
        // channel.
        if (TextUtils.isEmpty(info)) {
            mCourseChannelNoticeTv.setVisibility(View.GONE);
        } else {
            mCourseChannelNoticeTv.setVisibility(View.VISIBLE);
            mCourseChannelNoticeTv.setText(info);
        }
    }

    @Override
    public void setCourseIntroText(List<CourseIntro> introList) {
        // The layout manager and adapter are rebuilt on every call, replacing any earlier list.
        mCourseIntroRv.setVisibility(View.VISIBLE);
        //适配模板型数据
        mCourseIntroRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mCourseIntroRv.setAdapter(new CourseIntroAdapter(introList, getContext()));
    }

    @Override
    public void setCourseIntroRichText(String richText) {
        // Empty or null HTML leaves the WebView's visibility and content unchanged.
        if (TextUtils.isEmpty(richText)) {
            return;
        }
        mCourseIntroWebView.setVisibility(View.VISIBLE);
        mCourseIntroWebView.loadDataWithBaseURL(null, wrapHtml(mCourseIntroWebView.getContext(), richText), "text/html", "UTF-8", null);
    }

    /**
     * Appended after the content, so it runs once the img elements exist and gives each one full
     * width with proportional height.
     */
    private String js = "<script type=\"text/javascript\">" +
            "var imgs = document.getElementsByTagName('img');" +
            "for(var i = 0; i<imgs.length; i++){" +
            "imgs[i].style.width = '100%';" +
            "imgs[i].style.height = 'auto';" +
            "}" +
            "</script>";

    //拼接html
    private String wrapHtml(Context context, String html) {
        // Returns null when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return null;
        }
        html += js;//js注入调整图片显示大小
        // The content, with the script appended, is substituted into the player_html string
        // resource as its format argument.
        return context.getString(R.string.player_html, html);
    }

    @Override
    public void showCourseInteraction() {
        // Called first in the presenter's callback, so the buttons appear only once course data
        // exists.
        mCourseInteractionLayout.setVisibility(View.VISIBLE);
    }

}
