/*
 * Feeds an ExpandableListView with a course's chapters as groups and each chapter's sections as
 * children, all read from the Course given to the constructor. The list view sizes itself through
 * getGroupCount and getChildrenCount, then asks getGroupView and getChildView for rows, which
 * reuse recycled views through holders stored in each view's tag. Chapter rows show a numbered
 * title and an expand or collapse icon. Section rows show number, name, duration, creation date, a
 * trial label for courses the user has not bought, and a playing marker. The playing flag and
 * purchase state are read on every bind, so a change to them shows only after the rows are bound
 * again, for example after notifyDataSetChanged.
 */
package com.a10155.study.playercomponent.videoplayer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.videoplayer.model.Chapter;
import com.a10155.study.playercomponent.videoplayer.model.Course;
import com.a10155.study.playercomponent.videoplayer.model.Section;
import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.component.basiclib.utils.StringUtils;

import java.util.List;

/**
 * 播放器课程目录适配类
 */

public class CourseScheduleAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate row layouts and to resolve text colours.
     */
    private Context mContext;

    /**
     * Chapters taken from the course when the adapter is built; every group position indexes this
     * list directly, so a position out of range throws.
     */
    private List<Chapter> mChapters;

    /**
     * Kept so each child bind can read the purchase state and the media type.
     */
    private Course mCourse;

    public CourseScheduleAdapter(@NonNull Context context, @NonNull Course course) {
        mContext = context;
        mChapters = course.getChapters();
        mCourse = course;
    }

    @Override
    public int getGroupCount() {
        return mChapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The section count of the chapter; an empty section list gives a chapter with no
        // children.
        return mChapters.get(groupPosition).getSections().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mChapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChapters.get(groupPosition).getSections().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            // The header layout is inflated with no parent view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.player_course_schedule_header, null);
            holder = new GroupViewHolder();
            holder.mCourseTypeLayout = (ViewGroup) convertView.findViewById(R.id.rl_course_type);
            holder.mCourseTypeIv = (ImageView) convertView.findViewById(R.id.iv_course_type);
            holder.mCourseTypeTv = (TextView) convertView.findViewById(R.id.tv_course_type);
            holder.mChapterLayout = (ViewGroup) convertView.findViewById(R.id.rl_course_chapter);
            holder.mChapterNameTv = (TextView) convertView.findViewById(R.id.tv_course_chapter_name);
            holder.mChapterExpandIv = (ImageView) convertView.findViewById(R.id.iv_course_chapter_expand);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Set on every bind, so a recycled header always shows its chapter area.
        holder.mChapterLayout.setVisibility(View.VISIBLE);
        // An order above zero adds a chapter prefix, so order 3 with name "Intro" reads "第3章
        // Intro". An order of zero or below shows the name alone.
        if (mChapters.get(groupPosition).getOcc_order() > 0) {
            holder.mChapterNameTv.setText("第" + mChapters.get(groupPosition).getOcc_order() + "章  "
                    + mChapters.get(groupPosition).getOcc_name());
        } else {
            holder.mChapterNameTv.setText(mChapters.get(groupPosition).getOcc_name());
        }
        // The icon follows the expansion state the list view passes in.
        if (isExpanded)
            holder.mChapterExpandIv.setImageResource(R.drawable.ico_chapter_takeup);
        else
            holder.mChapterExpandIv.setImageResource(R.drawable.ico_chapter_open);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.player_course_schedule_item, null);
            holder = new ChildViewHolder();
            holder.mLessonNumTv = (TextView) convertView.findViewById(R.id.tv_lesson_num);
            holder.mLessonPlayingIv = (ImageView) convertView.findViewById(R.id.iv_lesson_playing_identifier);
            holder.mLessonAuditionFlagTv = (TextView) convertView.findViewById(R.id.tv_lesson_audition_flag);
            holder.mLessonNameTv = (TextView) convertView.findViewById(R.id.tv_lesson_name);
            holder.mLessonUpdateTimeTv = (TextView) convertView.findViewById(R.id.tv_lesson_update_time);
            holder.mLessonDurationTv = (TextView) convertView.findViewById(R.id.tv_lesson_duration);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Goes through getChild, so the row data comes from the same lookup the list view uses.
        Section section = (Section) getChild(groupPosition, childPosition);
        holder.mLessonNameTv.setText(section.getOcs_name());
        // Joining with an empty string turns the int order into text, so order 5 shows "5".
        holder.mLessonNumTv.setText("" + section.getOcs_order());
        // The duration is formatted by StringUtils.toFormatTime and gets a 时长 prefix.
        holder.mLessonDurationTv.setText("时长" + StringUtils.toFormatTime(section.getOcs_duration()));
        // The creation time is taken as Unix time and shown as year.month.day.
        holder.mLessonUpdateTimeTv.setText(DateUtil.convertUnixTimeToString("yyyy.MM.dd", section.getOcs_createtime()));
        // The trial label appears only when the course is not bought and the section's free marker
        // equals 1. Media type 0 gives 可试看 and type 1 gives 可试听.
        if (!mCourse.getUserRelation().isBuy() && section.getOcs_isfree() == 1) {
            holder.mLessonAuditionFlagTv.setVisibility(View.VISIBLE);

            if (mCourse.getDetails().getOc_media_type() == 0) {
                holder.mLessonAuditionFlagTv.setText("可试看");
            } else if (mCourse.getDetails().getOc_media_type() == 1) {
                holder.mLessonAuditionFlagTv.setText("可试听");
            }
        } else {
            // Hiding the label here stops a recycled row from keeping a label set for an earlier
            // section.
            holder.mLessonAuditionFlagTv.setVisibility(View.GONE);
        }
        // The playing section gets a blue name, and its number is swapped for the playing icon.
        // The else branch restores black text and the number, so recycled rows are reset.
        if (section.isPlaying()) {
            holder.mLessonNameTv.setTextColor(mContext.getResources().getColor(R.color.common_color_fee_blue));
            holder.mLessonNumTv.setVisibility(View.GONE);
            holder.mLessonPlayingIv.setVisibility(View.VISIBLE);
        } else {
            holder.mLessonNameTv.setTextColor(mContext.getResources().getColor(R.color.common_color_text_black));
            holder.mLessonNumTv.setVisibility(View.VISIBLE);
            holder.mLessonPlayingIv.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every section row is selectable, so child clicks reach the list view's listeners.
        return true;
    }

    /**
     * Caches the header's view lookups, so a recycled row skips findViewById.
     */
    private class GroupViewHolder {
        ViewGroup mCourseTypeLayout;

        ImageView mCourseTypeIv;

        TextView mCourseTypeTv;

        ViewGroup mChapterLayout;

        TextView mChapterNameTv;

        ImageView mChapterExpandIv;
    }

    /**
     * Caches the section row's view lookups for reuse.
     */
    private class ChildViewHolder {
        TextView mLessonNumTv;

        ImageView mLessonPlayingIv;

        TextView mLessonAuditionFlagTv;

        TextView mLessonNameTv;

        TextView mLessonUpdateTimeTv;

        TextView mLessonDurationTv;
    }
}
