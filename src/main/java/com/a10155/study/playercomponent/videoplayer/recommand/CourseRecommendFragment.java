/*
 * Shows recommended courses in a list inside a pull-to-refresh layout and passes taps on to its
 * presenter. Once the activity is created, the fragment calls the presenter's start.
 * CourseRecommendPresenter answers by registering a callback whose data arrives through
 * setInitData, which builds the adapter and the row click handler. A tapped row's resource id goes
 * back to the presenter through playSelectedCourse. The host activity must implement
 * OnFragmentInteractionListener, which is held only between attach and detach.
 */
package com.a10155.study.playercomponent.videoplayer.recommand;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.videoplayer.adapters.CourseRecommendAdapter;
import com.a10155.study.playercomponent.videoplayer.model.CourseRecommendEntity;
import com.luojilab.component.basicres.BaseFragment;

import java.util.List;

public class CourseRecommendFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,CourseRecommendContract.View {

    /**
     * Pull-to-refresh container; initView switches off both pull-down refresh and the loading-more
     * view.
     */
    private BGARefreshLayout mRefreshLayout;
    private ListView mRecommendListView;

    /**
     * The list last handed to setInitData; item clicks index into it by position, so it must match
     * what the adapter shows.
     */
    private List<CourseRecommendEntity> mData;
    private CourseRecommendAdapter mAdapter;

    /**
     * Set in onAttach from the host context and cleared in onDetach, so onButtonPressed does
     * nothing while detached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Assigned by the presenter's constructor through setPresenter; it must be set before
     * onActivityCreated for start to run, and before any row is tapped.
     */
    private CourseRecommendContract.Presenter mPresenter;

    private static final String TAG = "CourseRecommendFragment";

    public CourseRecommendFragment() {}

    public static CourseRecommendFragment newInstance() {
        return new CourseRecommendFragment();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.player_fragment_course_recommend;
    }

    @Override
    protected void initView() {
        // Delegates to the private overload, passing the base fragment's root view.
        initView(rootView);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onRecommendFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with a RuntimeException when the host does not implement the listener, so
        // mListener is never null while attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setInitData(List<CourseRecommendEntity> data) {
        mData = data;
        // Each call builds a fresh adapter over the new list instead of reusing the old one.
        mAdapter = new CourseRecommendAdapter(getContext(),mData);
        mRecommendListView.setAdapter(mAdapter);

        mRecommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                long id = mData.get(position).getResourceId();
                // The long resource id is narrowed to int, so an id outside int range keeps only
                // its low 32 bits.
                mPresenter.playSelectedCourse((int)id);
            }
        });
    }

    @Override
    public void updateRefreshData(List<CourseRecommendEntity> data) {

    }

    @Override
    public void updateLoadMoreData(List<CourseRecommendEntity> data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setPresenter(CourseRecommendContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public interface OnFragmentInteractionListener {

        void onRecommendFragmentInteraction(Uri uri);
    }

    private void initView(android.view.View rootView){

        mRefreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // Routes refresh and load-more events back to this fragment's delegate methods.
        mRefreshLayout.setDelegate(this);

        BGAMoocStyleRefreshViewHolder moocStyleRefreshViewHolder = new BGAMoocStyleRefreshViewHolder(getContext(),true);
        moocStyleRefreshViewHolder.setUltimateColor(android.R.color.holo_blue_bright);
        moocStyleRefreshViewHolder.setOriginalImage(R.drawable.ico_collect1);
        moocStyleRefreshViewHolder.setSpringDistanceScale(0.2f);
        moocStyleRefreshViewHolder.setLoadingMoreText("拼命加载中...");
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mRefreshLayout.setPullDownRefreshEnable(false);
        // The list view is looked up here, and setInitData uses it, so data must not arrive before
        // initView has run.
        mRecommendListView = (ListView) rootView.findViewById(R.id.lv_recommend_course);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no presenter has been set by this point, start is skipped and no recommendation
        // callback is registered.
        if (mPresenter != null){
            mPresenter.start();
        }
    }
}
