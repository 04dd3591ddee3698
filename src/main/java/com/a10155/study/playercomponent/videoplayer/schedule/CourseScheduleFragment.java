/*
 * Shows a course's chapters and sections in an expandable list, with a toggle that switches
 * between forward and reverse chapter order. After the activity is created, the fragment calls the
 * presenter's start. The presenter's callback then passes the course to updateChapterData, which
 * sorts the chapters to the current order, installs the adapter and expands one group, and
 * afterwards sets the course name. For a bought course it opens the chapter holding the section
 * chosen to play and selects the playing section; otherwise it opens the first chapter. Tapping a
 * section hands it to the host activity through OnFragmentInteractionListener.
 */
package com.a10155.study.playercomponent.videoplayer.schedule;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.videoplayer.adapters.CourseScheduleAdapter;
import com.a10155.study.playercomponent.videoplayer.model.Chapter;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.Section;
import com.a10155.study.playercomponent.videoplayer.util.CourseOrderUtil;
import com.a10155.study.playercomponent.videoplayer.util.PlayListManagerUtil;
import com.luojilab.component.basicres.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseScheduleFragment extends BaseFragment implements CourseScheduleContract.View{

    private static final String TAG = "CourseScheduleFragment";

    private ViewGroup mCourseOrderLayout;
    private TextView mCourseOrderTv;
    private ImageView mCourseOrderImg;
    private TextView mCourseName;
    private ExpandableListView mExpandableListView;

    /**
     * Starts empty, so the order toggle has a list to sort before data arrives; updateChapterData
     * replaces it with the course's chapter list.
     */
    private List<Chapter> mChaptersList = new ArrayList<>();
    /**
     * Null until updateChapterData runs; updatePlayListState uses it without a null check.
     */
    private CourseScheduleAdapter mAdapter;
    private Course mCourse;

    private OnFragmentInteractionListener mListener;
    private CourseScheduleContract.Presenter mPresenter;

    /**
     * True means forward order; it sets the toggle's label and icon and picks the sort applied
     * when new data arrives.
     */
    private boolean isPositiveOrder = true;

    public CourseScheduleFragment() {
    }

    public static CourseScheduleFragment newInstance() {
        return new CourseScheduleFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.player_fragment_course_schedule;
    }

    @Override
    protected void initView() {
        setAutoUpload(false);
        initViews(rootView);
    }

    /**
     * Forwards a tapped section to the host and does nothing once detached.
     */
    public void onButtonPressed(Section section) {
        if (mListener != null) {
            mListener.onScheduleFragmentInteraction(section);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement the listener, so mListener is set for as long as
        // the fragment is attached.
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no presenter has been set by this point, no schedule callback is registered and the
        // list stays empty.
        if (mPresenter != null){
            mPresenter.start();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews(View view){
        mCourseOrderLayout = (ViewGroup) view.findViewById(R.id.ll_course_order);
        mCourseOrderTv = (TextView) view.findViewById(R.id.tv_course_order_text);
        mCourseOrderImg = (ImageView) view.findViewById(R.id.iv_course_order_img);
        mCourseName = (TextView) view.findViewById(R.id.tv_course_name);

        // The label and icon follow the flag as it stands when the views are built, which is
        // forward order for a new fragment.
        if (isPositiveOrder){
            mCourseOrderTv.setText("顺序");
            mCourseOrderImg.setImageResource(R.drawable.ico_positiveplay);
        }else {
            mCourseOrderTv.setText("倒序");
            mCourseOrderImg.setImageResource(R.drawable.ico_reverseplay);
        }

        // Sorts first, then flips the flag, then refreshes; mAdapter exists only after
        // updateChapterData has run, so the refresh is skipped until course data is loaded.
        mCourseOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPositiveOrder){
                    mCourseOrderTv.setText("倒序");
                    mCourseOrderImg.setImageResource(R.drawable.ico_reverseplay);
                    CourseOrderUtil.sortChaptersWithReverseOrder(mChaptersList);
                }else {
                    mCourseOrderTv.setText("顺序");
                    mCourseOrderImg.setImageResource(R.drawable.ico_positiveplay);
                    CourseOrderUtil.sortChaptersWithPositiveOrder(mChaptersList);
                }
                isPositiveOrder = !isPositiveOrder;
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mExpandableListView = (ExpandableListView) view.findViewById(R.id.elv_course_schedule);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Toggles expansion by hand and returns true to consume the click, so the list's
                // default group handling does not also run.
                if (expandableListView.isGroupExpanded(groupPosition)){
                    expandableListView.collapseGroup(groupPosition);
                }else {
                    expandableListView.expandGroup(groupPosition);
                }
                return true;
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Group and child positions are looked up in mChaptersList, so that list's order
                // must match the order the adapter displays.
                Chapter chapter = mChaptersList.get(groupPosition);
                Section section = chapter.getSections().get(childPosition);
                onButtonPressed(section);
                // Returns true to mark the child click as handled.
                return true;
            }
        });

    }

    @Override
    public void updateChapterData(Course course) {
        // The list taken from the course is sorted in place to match the current order flag before
        // the adapter is built from the course.
        mChaptersList = course.getChapters();
        mCourse = course;
        if (isPositiveOrder){
            CourseOrderUtil.sortChaptersWithPositiveOrder(mChaptersList);
        }else {
            CourseOrderUtil.sortChaptersWithReverseOrder(mChaptersList);
        }

        // A new adapter is built from the whole course on every update.
        mAdapter = new CourseScheduleAdapter(getActivity(),mCourse);
        mExpandableListView.setAdapter(mAdapter);

        if (course.getUserRelation().isBuy()){
            // For a bought course, the section picked by PlayListManagerUtil is found by its ocs
            // id in the sorted chapter list, that chapter is expanded, and the playing section is
            // then selected.
            Section sectionToPlay = PlayListManagerUtil.getSectionInfoToPlay(course);
            int oid = sectionToPlay.getOcs_id();
            int groupIndex = PlayListManagerUtil.getChapterListIndexOfSection(mChaptersList,oid);
            mExpandableListView.expandGroup(groupIndex);
            updatePlayListState(true);
        }else {
            // Otherwise only the first chapter opens, and a course with no chapters stays fully
            // collapsed.
            if (mAdapter.getGroupCount() > 0){
                mExpandableListView.expandGroup(0);
            }
        }
    }

    @Override
    public void setCourseName(String name) {
        mCourseName.setText(name);
    }

    @Override
    public void setPresenter(CourseScheduleContract.Presenter presenter) {
        mPresenter = presenter;
    }


    public void updatePlayListState(boolean isShown){
        // Rows are redrawn first so play-state markers are current; this needs mAdapter, so it
        // must follow updateChapterData.
        mAdapter.notifyDataSetChanged();
        if (isShown){
            int groupIndex = 0;
            int childIndex = 0;
            // The break leaves only the inner loop, so the scan goes on and the last playing
            // section wins; with none playing, the default is group 0, child 0. For example, if
            // section 1 of chapter 0 and section 0 of chapter 1 both report playing, the result is
            // group 1, child 0.
            for (int i = 0; i< mChaptersList.size(); i++){
                List<Section> sections = mChaptersList.get(i).getSections();
                for (int j=0; j<sections.size(); j++){
                    boolean isPlaying = sections.get(j).isPlaying();
                    if (isPlaying){
                        groupIndex = i;
                        childIndex = j;
                        break;
                    }
                }
            }
            // The final true also expands the target group before the child is selected.
            mExpandableListView.setSelectedChild(groupIndex,childIndex,true);
        }
    }

    public interface OnFragmentInteractionListener {

        void onScheduleFragmentInteraction(Section section);
    }
}
