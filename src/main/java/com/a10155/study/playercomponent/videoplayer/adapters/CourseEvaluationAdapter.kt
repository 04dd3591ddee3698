/*
 * Shows a fixed list of course evaluations in a RecyclerView. onCreateViewHolder inflates one item
 * layout per row, and onBindViewHolder hands the evaluation at that row's position to
 * ViewHolder.bindView, which fills in the avatar, name, date, text and star rating. The "no more
 * data" footer is driven by each item's uc_is_end flag rather than by row position, so the list
 * must set that flag on the item meant to close it.
 */
package com.a10155.study.playercomponent.videoplayer.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.videoplayer.model.CourseEvaluation
import com.bumptech.glide.Glide
import com.luojilab.component.basiclib.utils.DateUtil

import de.hdodenhof.circleimageview.CircleImageView

import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * The adapter keeps a reference to the list and does not observe it; if the list changes, the
 * owner must call one of RecyclerView's notify methods for rows to refresh.
 */
class CourseEvaluationAdapter(private val evaluations: List<CourseEvaluation>) : RecyclerView.Adapter<CourseEvaluationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseEvaluationAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.player_course_evaluation_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return evaluations.size
    }

    override fun onBindViewHolder(holder: CourseEvaluationAdapter.ViewHolder, position: Int) {
        // getItemCount bounds position to 0 until evaluations.size, so the index is always valid
        // here.
        holder.bindView(evaluations[position])
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up by id on every bind and holders are recycled, so every field, footer
         * visibility included, must be set on each call. Otherwise a row could keep content from
         * the item it showed before.
         */
        fun bindView(evaluation: CourseEvaluation) {
            // 设置头像
            Glide.with(view.context).load(evaluation.uc_user_avatar).into(itemView.findViewById<CircleImageView>(R.id.iv_evaluator_avatar))
            // 设置名称
            itemView.findViewById<TextView>(R.id.tv_evaluator_name).text = evaluation.uc_user_name
            // 设置评论时间
            itemView.findViewById<TextView>(R.id.tv_course_evaluation_time).text = DateUtil.convertUnixTimeToString("MM-dd", evaluation.uc_create_time)
            // 设置评论内容
            itemView.findViewById<TextView>(R.id.tv_course_evaluation_content).text = evaluation.uc_text
            // 设置星级
            itemView.findViewById<MaterialRatingBar>(R.id.rb_course_user_stars).rating = evaluation.uc_data.toFloat()
            // 根据是否展示“无更多数据”
            if (evaluation.uc_is_end == 1) {
                itemView.findViewById<TextView>(R.id.tv_no_more_data).visibility = View.VISIBLE
            } else {
                // This GONE branch is needed because a recycled holder may still show the footer
                // from an earlier item whose uc_is_end was 1.
                itemView.findViewById<TextView>(R.id.tv_no_more_data).visibility = View.GONE
            }
        }
    }
}
