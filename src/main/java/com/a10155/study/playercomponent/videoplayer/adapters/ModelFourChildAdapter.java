/*
 * Feeds an ExpandableListView with intro chapters as groups and each chapter's sections as
 * children, taken from the list given to the constructor. Recycled rows are reused through holders
 * kept in the view tag. Chapter rows show the chapter title. Section rows show the section's
 * 1-based position and its name.
 */
package com.a10155.study.playercomponent.videoplayer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.videoplayer.model.ModelFourChapter;
import com.a10155.study.playercomponent.videoplayer.model.ModelFourSection;

import java.util.List;

/**
 * 播放器课程介绍适配类
 */

public class ModelFourChildAdapter extends BaseExpandableListAdapter {

    /**
     * Group and child positions index this list and each chapter's section list directly.
     */
    private List<ModelFourChapter> mChapters;

    private Context mContext;

    public ModelFourChildAdapter(@NonNull List<ModelFourChapter> chapters, @NonNull Context context) {
        mChapters = chapters;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mChapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Relies on each chapter returning a section list; an empty list gives a chapter with no
        // rows under it.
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
        // Ids are plain positions.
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
            // Passing the parent with false applies the layout's parameters but leaves attaching
            // the row to the list view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.player_course_intro_model_4_item_header,
                    parent,
                    false);
            holder = new GroupViewHolder();
            holder.mChapterNameTv = (TextView) convertView.findViewById(R.id.tv_course_intro_chapter_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The title is read through getGroup, the same lookup the list view uses.
        ModelFourChapter chapter = (ModelFourChapter) getGroup(groupPosition);
        holder.mChapterNameTv.setText(chapter.getChapterTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.player_course_intro_model_4_item_content,
                    parent,
                    false);
            holder = new ChildViewHolder();
            holder.mSectionNameTv = (TextView) convertView.findViewById(R.id.tv_course_intro_section_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ModelFourSection section = (ModelFourSection) getChild(groupPosition, childPosition);
        // The number comes from the position, not from stored data, and starts again at 1 in each
        // chapter, so the third section reads "3 " followed by its name.
        holder.mSectionNameTv.setText((childPosition + 1) + " " + section.getSectionName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Section rows are selectable, so child clicks reach the list view's listeners.
        return true;
    }

    /**
     * Holds the chapter title view so recycled headers skip the lookup.
     */
    class GroupViewHolder {
        TextView mChapterNameTv;
    }

    class ChildViewHolder {
        TextView mSectionNameTv;
    }

}
