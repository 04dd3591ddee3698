/*
 * RecyclerView adapter that shows course value items, each with a main title, a secondary title
 * and a cover image. The view holder looks up the three views once. Each bind copies the item's
 * titles and hands its image source to Glide, which loads the picture into the cover view.
 */
package com.a10155.study.playercomponent.videoplayer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.videoplayer.model.ModelThreeChild;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 课程介绍适配类(3)
 */

public class ModelThreeChildAdapter extends RecyclerView.Adapter<ModelThreeChildAdapter.ModelThreeChildViewHolder> {

    /**
     * Positions index this list directly, and its size is the item count.
     */
    private List<ModelThreeChild> mCourseValues;

    /**
     * Used only for Glide requests; row inflation takes the parent's context.
     */
    private Context mContext;

    public ModelThreeChildAdapter(@NonNull List<ModelThreeChild> courseValues, @NonNull Context context) {
        mCourseValues = courseValues;
        mContext = context;
    }

    @NonNull
    @Override
    public ModelThreeChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the parent's context and does not attach, leaving that to the
        // RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_course_intro_model_3_item, parent, false);
        ModelThreeChildViewHolder holder = new ModelThreeChildViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ModelThreeChildViewHolder holder, int position) {
        ModelThreeChild course = mCourseValues.get(position);
        holder.mMainTitleTv.setText(course.getMainTitle());
        holder.mSecondaryTitleTv.setText(course.getSecondaryTitle());
        // Glide loads the image off the main thread. Binding a new request to the same ImageView
        // replaces the earlier one, so a recycled row does not later show the previous item's
        // cover.
        Glide.with(mContext) .load(course.getSrc()) .into(holder.mTitleCoverImg);
    }

    @Override
    public int getItemCount() {
        return mCourseValues.size();
    }

    /**
     * Holds the title, subtitle and cover views found once when the row is created.
     */
    class ModelThreeChildViewHolder extends RecyclerView.ViewHolder {
        TextView mMainTitleTv;
        TextView mSecondaryTitleTv;
        ImageView mTitleCoverImg;

        public ModelThreeChildViewHolder(View itemView) {
            super(itemView);

            mMainTitleTv = (TextView) itemView.findViewById(R.id.tv_course_values_main_title);
            mSecondaryTitleTv = (TextView) itemView.findViewById(R.id.tv_course_values_secondary_title);
            mTitleCoverImg = (ImageView) itemView.findViewById(R.id.iv_course_values_cover);
        }
    }
}
