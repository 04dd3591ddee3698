/*
 * Lists the replies to one question, each as one HTML-formatted line naming the replier, the
 * person replied to and the content. An end marker appears under the item flagged as last. Tapping
 * anywhere on a row passes that reply to replyClicker. The list is read by reference, so the owner
 * must notify the adapter after changing it.
 */
package com.a10155.study.playercomponent.videoplayer.adapters

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.videoplayer.model.UserReplyInfo

class CourseDoubtReplyAdapter(private val doubtReplyList: List<UserReplyInfo>,
                              private val replyClicker: (UserReplyInfo) -> Unit) : RecyclerView.Adapter<CourseDoubtReplyAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.player_course_doubt_reply_item, parent, false)
        return ViewHolder(itemView, replyClicker)
    }

    override fun getItemCount(): Int {
        return doubtReplyList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(doubtReplyList[position])
    }

    class ViewHolder(private val view: View, private val replyClicker: (UserReplyInfo) -> Unit) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bindView(reply: UserReplyInfo) {

            // The format takes three arguments in order: ur_user_name, ur_reply_name and
            // ur_content. Html.fromHtml renders the filled string as styled text.
            itemView.findViewById<TextView>(R.id.tv_reply_content).text = Html.fromHtml(view.context.getString(R.string.player_doubt_reply_item,
                    reply.ur_user_name, reply.ur_reply_name, reply.ur_content))


            // Set in both branches, so a recycled row never keeps the previous reply's end marker.
            if (reply.ur_is_end) {
                itemView.findViewById<TextView>(R.id.tv_no_more_data).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_no_more_data).visibility = View.GONE
            }

            // The whole row is the click target. Its listener is replaced on each bind, so it
            // always reports the reply currently shown.
            itemView.setOnClickListener {
                replyClicker(reply)
            }

        }

    }
}
