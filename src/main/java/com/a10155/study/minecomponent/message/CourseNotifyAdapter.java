package com.a10155.study.minecomponent.message;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.share.bean.CourseNotifyBean;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

public class CourseNotifyAdapter extends CommonAdapter<CourseNotifyBean.ListBean> {

    private OnViewClickListener listener;

    public void setListener(OnViewClickListener l) {
        this.listener = l;
    }

    public CourseNotifyAdapter(Context context, Class<? extends CourseNotifyBean.ListBean> cls, @LayoutRes int layoutId) {
        super(context, cls, layoutId);
    }

    @Override
    protected void convert(final ViewHolder holder, final CourseNotifyBean.ListBean childItem, int position) {
        holder.setText(R.id.tv_message,childItem.getUn_oc_name()+" 课程更新了新章节 【"+childItem.getUn_occ_name()+"】");
        // The value "0" gives black text; any other value gives gray.
        holder.setTextColorRes(R.id.tv_message,childItem.getUn_read_status().equals("0")  ?R.color.common_color_text_black: R.color.common_color_white_gray);
        // Both branches set line count, button visibility and background, because a recycled
        // holder keeps whatever the last bind set.
        if(childItem.getOpenFlag()){
            ((TextView)holder.getView(R.id.tv_message)).setMaxLines(100);
            holder.setVisible(R.id.btn_action,true);
            holder.setBackgroundRes(R.id.content,R.color.common_color_bg_gray);
        }else{
            ((TextView)holder.getView(R.id.tv_message)).setMaxLines(1);
            holder.setVisible(R.id.btn_action,false);
            holder.setBackgroundRes(R.id.content,0);
        }

        // listener is read at click time, so setListener called after binding still takes effect.
        holder.setOnClickListener(R.id.btn_action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, childItem);
                }
            }
        });
    }

    public interface OnViewClickListener {
        void onClick(View v, CourseNotifyBean.ListBean item);

    }

}
