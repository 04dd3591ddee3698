/*
 * Binds one reply per row: a round avatar, name, text and formatted date, plus a nested block
 * naming the user being answered.
 */
package com.a10155.study.minecomponent.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.a10155.study.minecomponent.R;
import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.componentservice.share.bean.QuestReplyBean;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

public class QuestReplyAdapter extends CommonAdapter<QuestReplyBean.ListBean> {

    private OnViewClickListener listener;

    public QuestReplyAdapter(Context context, Class<? extends QuestReplyBean.ListBean> viewHolderClazz, int itemViewId) {

        super(context, viewHolderClazz, itemViewId);
    }

    @Override
    protected void convert(ViewHolder viewHolder, QuestReplyBean.ListBean item, int position) {

        viewHolder.setRoundImageByUrl(R.id.iv_head, item.getUr_user_avatar());
        viewHolder.setText(R.id.tv_name,item.getUr_user_name());
        viewHolder.setText(R.id.tv_content,item.getUr_content());
        // ur_create_time holds Unix time as a decimal string. When it is empty, tv_date is
        // cleared for this row.
        if (!TextUtils.isEmpty(item.getUr_create_time())){
            viewHolder.setText(R.id.tv_date,DateUtil.convertUnixTimeToString("MM-dd ahh:mm",Long.parseLong(item.getUr_create_time())));
        } else {
            viewHolder.setText(R.id.tv_date,"");
        }
        // When ur_reply equals "0", ll_replay is hidden. tv_reply_name is still set on every bind,
        // so a recycled row never carries over an earlier item's name.
        viewHolder.setVisible(R.id.ll_replay,!item.getUr_reply().equals("0"));
        viewHolder.setText(R.id.tv_reply_name,item.getUr_reply_name());
    }

    public void setListener(OnViewClickListener listener) {

        this.listener = listener;
    }

    public interface OnViewClickListener {

        void onClick(View v, QuestReplyBean.ListBean item);
    }
}
