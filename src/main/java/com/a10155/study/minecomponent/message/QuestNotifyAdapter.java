/*
 * Binds one notification per row into common_layout_message. The text names the sender and says
 * whether they liked or replied, and unread items are drawn darker than read ones.
 */
package com.a10155.study.minecomponent.message;

import android.content.Context;
import android.view.View;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.share.bean.QuestNotifyBean;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

public class QuestNotifyAdapter extends CommonAdapter<QuestNotifyBean.ListBean> {

    private OnViewClickListener listener;

    public QuestNotifyAdapter(Context context, Class<? extends QuestNotifyBean.ListBean> viewHolderClazz, int itemViewId) {

        super(context, viewHolderClazz, itemViewId);
    }

    @Override
    protected void convert(ViewHolder viewHolder, QuestNotifyBean.ListBean item, int position) {

        // Any un_n_action other than "like" is worded as a reply.
        viewHolder.setText(R.id.tv_message,item.getUn_sender_name()+(item.getUn_n_action().equals("like")?" 给你点了赞":" 回复了你")+"，赶紧去看看吧");

        // un_read_status "0" counts as unread and gets black text; every other value gets the gray
        // color.
        viewHolder.setTextColorRes(R.id.tv_message,item.getUn_read_status().equals("0")?R.color.common_color_text_black:R.color.common_color_white_gray);
    }

    public void setListener(OnViewClickListener listener) {

        this.listener = listener;
    }

    public interface OnViewClickListener {

        void onClick(View v, QuestNotifyBean.ListBean item);
    }
}
