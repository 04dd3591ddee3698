/*
 * Binds course question items into cards. Each card shows the author's avatar, name and posting
 * time, the content, the like icon and count, the latest reply with a total reply count, and an
 * end marker. Clicks go to three lambdas: the content text and the reply icon call doubtClicker,
 * the like icon calls likeClicker, and the reply block calls replyClicker. Visibility and the like
 * image are set in both branches of each check, so a recycled holder never shows the previous
 * item's state. The list is read by reference, so the owner must notify the adapter after changing
 * it.
 */
package com.a10155.study.playercomponent.videoplayer.adapters

import android.annotation.SuppressLint
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.videoplayer.model.CourseDoubtItem
import com.bumptech.glide.Glide
import com.luojilab.component.basiclib.utils.DateUtil

import de.hdodenhof.circleimageview.CircleImageView

class CourseDoubtAdapter(private val courseDoubtList: List<CourseDoubtItem>,
                         private val doubtClicker: (CourseDoubtItem) -> Unit,
                         private val replyClicker: (CourseDoubtItem) -> Unit,
                         private val likeClicker: (CourseDoubtItem) -> Unit) : RecyclerView.Adapter<CourseDoubtAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.player_course_doubt_item, parent, false)
        return ViewHolder(itemView, doubtClicker, replyClicker, likeClicker)
    }

    override fun getItemCount(): Int {
        return courseDoubtList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(courseDoubtList[position])
    }

    /**
     * Holds the three click lambdas so bindView can attach them freshly to each item's views.
     */
    class ViewHolder(val view: View,
                     val doubtClicker: (CourseDoubtItem) -> Unit,
                     val replyClicker: (CourseDoubtItem) -> Unit,
                     val likeClicker: (CourseDoubtItem) -> Unit) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bindView(doubtItem: CourseDoubtItem) {

            // Glide ties the load to the view's context. Loading into the same image view replaces
            // any pending request from the item that used it before.
            Glide.with(view.context).load(doubtItem.uv_user_avatar).into(itemView.findViewById<CircleImageView>(R.id.civ_doubt_user_portrait))
            itemView.findViewById<TextView>(R.id.tv_doubt_user_name).text = doubtItem.uv_user_name

            // uv_create_time is read as a Unix time and shown as month, day, hour and minute.
            itemView.findViewById<TextView>(R.id.tv_doubt_time).text = DateUtil.convertUnixTimeToString("MM-dd HH:mm", doubtItem.uv_create_time)

            itemView.findViewById<TextView>(R.id.tv_doubt_content).text = doubtItem.uv_content

            itemView.findViewById<TextView>(R.id.tv_doubt_content).setOnClickListener {
                doubtClicker(doubtItem)
            }

            // The image is set in both cases, so a recycled holder never keeps the previous item's
            // like state.
            if (doubtItem.uv_is_like) {
                itemView.findViewById<ImageView>(R.id.iv_doubt_like).setImageResource(R.drawable.ico_zan_selected)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_doubt_like).setImageResource(R.drawable.ico_zan_normal)
            }

            itemView.findViewById<ImageView>(R.id.iv_doubt_like).setOnClickListener {
                likeClicker(doubtItem)
            }

            // Converted through a string template, because text takes a CharSequence and the count
            // is a number.
            itemView.findViewById<TextView>(R.id.tv_doubt_like_count).text = "${doubtItem.uv_like_num}"

            // The reply icon also calls doubtClicker; replyClicker is reached only through the
            // reply block below.
            itemView.findViewById<ImageView>(R.id.iv_reply_doubt).setOnClickListener {
                doubtClicker(doubtItem)
            }

            if (doubtItem.uv_replay_info == null) {//最新的回复未空就隐藏消息

                itemView.findViewById<ConstraintLayout>(R.id.layout_doubt_reply).visibility = View.GONE

            } else {//不为空就显示最新回复

                itemView.findViewById<ConstraintLayout>(R.id.layout_doubt_reply).visibility = View.VISIBLE

                val replyContentView = itemView.findViewById<TextView>(R.id.tv_doubt_reply_content)

                // The reply author and content fill the player_doubt_reply_content format, and
                // Html.fromHtml turns the result into styled text. A null argument is formatted as
                // "null".
                replyContentView.text = Html.fromHtml(view.context.getString(R.string.player_doubt_reply_content,
                        doubtItem.uv_replay_info?.ur_user_name,
                        doubtItem.uv_replay_info?.ur_content))

                // uv_reply_num fills the count in the player_check_all_reply format.
                itemView.findViewById<TextView>(R.id.tv_check_all_reply_with_count).text =
                        view.context.getString(R.string.player_check_all_reply, doubtItem.uv_reply_num)

                // The listener is attached only while the block is visible. A hidden block may
                // keep an older listener, but a GONE view takes no taps.
                itemView.findViewById<ConstraintLayout>(R.id.layout_doubt_reply).setOnClickListener {
                    replyClicker(doubtItem)
                }
            }

            // Shows the end marker under the item whose uv_is_end is set, and hides it on every
            // other item.
            if (doubtItem.uv_is_end) {
                itemView.findViewById<TextView>(R.id.tv_no_more_data).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_no_more_data).visibility = View.GONE
            }


        }


    }


}
