/*
 * Shows the collect toggle and subscribe button under the course player and forwards taps to the
 * presenter. The presenter must be injected through setPresenter before onActivityCreated calls
 * start. The presenter then calls back setCourse and the update methods. The fragment keeps the
 * collected and subscribed flags so the next tap knows which way to toggle. Each tap also uploads
 * a log entry with the course id, so mCourse must already be set by setCourse before any click.
 */
package com.a10155.study.playercomponent.videoplayer.interaction;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.luojilab.component.basicres.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 *课程播放界面的课程互动fragment
 */

public class CourseInteractionFragment extends BaseFragment implements CourseInteractionContract.View {
    private static final String TAG = "CourseInteractionFragment";
    private CourseInteractionContract.Presenter mPresenter;
    private ViewGroup mCourseInteractionLayout;
    private ViewGroup mCollectionLayout;
    private ImageView mCollectionImgView;
    private TextView mCollectionTextView;
    /**
     * Last collection state pushed by the presenter; the next collect tap requests the opposite.
     */
    private boolean mIsCollected;
    private TextView mSubscribeTextView;
    private boolean mIsSubscribed;
    private Course mCourse;

    public static CourseInteractionFragment newInstance() {
        return new CourseInteractionFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.player_fragment_course_interaction;
    }

    @Override
    protected void initView() {
        initViews(rootView);
        // Passes false to setAutoUpload; logs here are sent explicitly by uploadLog in the click
        // handlers.
        setAutoUpload(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the presenter, which registers for course data; mPresenter is null here unless
        // setPresenter ran first.
        mPresenter.start();
    }

    @Override
    public void updateCollectionState(boolean isCollect) {
        mIsCollected = isCollect;
        mCollectionImgView.setImageResource(mIsCollected ? R.drawable.ico_collect1_o : R.drawable.ico_collect1);
        mCollectionTextView.setText(mIsCollected ? R.string.player_collected_text : R.string.player_collect_text);
    }

    @Override
    public void updateSubscribeState(boolean isSubscribe) {
        mIsSubscribed = isSubscribe;
        // Once subscribed, the interaction layout is hidden; otherwise it is shown again.
        if (mIsSubscribed) {
            mCourseInteractionLayout.setVisibility(View.GONE);
        }else {
            mCourseInteractionLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void setCourse(Course course) {
        mCourse = course;
        // Tags this fragment's logs with the course id and name; getDetails must be non-null.
        setCustomId(mCourse.getDetails().getOc_id()+"");
        setCustomTitle(mCourse.getDetails().getOc_name());
    }

    @Override
    public void setPresenter(CourseInteractionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        // Shows a short toast on the hosting activity.
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();

    }

    @Override
    public Context getContextInView() {
        return getContext();
    }

    private void initViews(View view) {
        mCollectionLayout = (ViewGroup) view.findViewById(R.id.ll_collect);
        mCollectionImgView = (ImageView) view.findViewById(R.id.iv_collect);
        mCollectionTextView = (TextView) view.findViewById(R.id.tv_collect_text);
        mCollectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectionClicked(v);
            }
        });

        mSubscribeTextView = (TextView) view.findViewById(R.id.tv_subscribe);
        mSubscribeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeClicked(v);
            }
        });
        mCourseInteractionLayout = (ViewGroup) view.findViewById(R.id.ll_course_interaction);
    }

    private void onCollectionClicked(View v) {
        // Captures the state before the call, since the presenter may update mIsCollected
        // synchronously for a guest; cancel is true when uncollecting.
        boolean wasCollected = mIsCollected;
        mPresenter.changeCollectionState(!wasCollected);
        Map<String, Object> params = new HashMap<>();
        params.put("lessionid",mCourse.getDetails().getOc_id());
        params.put("cancel",wasCollected);
        uploadLog(v,"collection",params);
    }

    private void onSubscribeClicked(View v) {
        // Only ever requests subscribing; the presenter drops taps within one second of the
        // previous one.
        mPresenter.changeSubscribeState(true);
        Map<String,Object> params = new HashMap<>();
        params.put("lessionid",mCourse.getDetails().getOc_id());
        uploadLog(v,"study",params);
    }


}
