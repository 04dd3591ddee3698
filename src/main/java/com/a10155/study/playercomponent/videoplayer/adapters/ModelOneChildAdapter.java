/*
 * RecyclerView adapter that shows each teacher intro string as its own bulleted line, one row per
 * list entry. The view holder looks up the text view once, and each bind only sets its text.
 */
package com.a10155.study.playercomponent.videoplayer.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a10155.study.playercomponent.R;

import java.util.List;

/**
 * 播放器课程介绍适配类(1)
 */

public class ModelOneChildAdapter extends RecyclerView.Adapter<ModelOneChildAdapter.ModelOneChildViewHolder> {

    private List<String> mTeacherIntros;

    /**
     * Positions index this list directly, so its size is the item count.
     */
    public ModelOneChildAdapter(@NonNull List<String> teacherIntros) {
        mTeacherIntros = teacherIntros;
    }

    @NonNull
    @Override
    public ModelOneChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and does not attach, leaving that to the
        // RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_course_intro_model1_item, parent, false);
        ModelOneChildViewHolder holder = new ModelOneChildViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ModelOneChildViewHolder holder, int position) {
        // Each entry gets a "· " prefix, so "ten years teaching" shows as "· ten years teaching".
        holder.mTextView.setText("· " + mTeacherIntros.get(position));
    }

    @Override
    public int getItemCount() {
        return mTeacherIntros.size();
    }

    class ModelOneChildViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public ModelOneChildViewHolder(View itemView) {
            super(itemView);

            mTextView = (TextView) itemView.findViewById(R.id.tv_course_teacher_intro);
        }
    }
}
