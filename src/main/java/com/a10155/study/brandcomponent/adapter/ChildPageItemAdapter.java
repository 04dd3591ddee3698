/*
 * Draws each page title, colouring the selected one blue and the rest gray, and for type 2 also
 * giving the selected row a white background. A tap stores the new selection and redraws every row
 * so the old highlight clears. It then passes that page's channelId to the listener.
 */
package com.a10155.study.brandcomponent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * The page strip of a child page: one title per page, the chosen one highlighted. Type 1 is the
 * horizontal strip above the courses, type 2 the vertical list beside them.
 */
public class ChildPageItemAdapter extends CommonAdapter<RecommendResult.ChildPageBean.PageBean> {

    private int type;
    /**
     * Starts at 0, so the first page shows as chosen before any tap.
     */
    private int selectedPosition = 0;
    private OnChildPageItemClickListener onChildPageItemClickListener;

    public ChildPageItemAdapter(Context context, Class<? extends RecommendResult.ChildPageBean.PageBean> tClass, int layoutId, int type) {
        super(context, tClass, layoutId);
        this.type = type;
    }

    @Override
    protected void convert(final ViewHolder holder, final RecommendResult.ChildPageBean.PageBean item, final int position) {
        holder.setText(R.id.tv_class_title, item.getChannelName());
        boolean selected = position == selectedPosition;
        // The colour is set on every bind so a reused row never keeps an old highlight.
        holder.setTextColor(R.id.tv_class_title, selected ? Color.parseColor("#1e61ae") : Color.parseColor("#4A4A4A"));
        // Only the vertical list marks the selection by background; the horizontal strip uses text
        // colour alone.
        if (type == 2) {
            holder.getView(R.id.tv_class_title).setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound.
                selectedPosition = position;
                // Redraws all rows, since both the old and the new selection change look.
                notifyDataSetChanged();
                if (onChildPageItemClickListener != null) {
                    // Reports the channel id, not the row position; with no listener the tap only
                    // moves the highlight.
                    onChildPageItemClickListener.onChildPageItemClick(item.getChannelId());
                }
            }
        });
    }

    public void setOnChildPageItemClickListener(OnChildPageItemClickListener onChildPageItemClickListener) {
        this.onChildPageItemClickListener = onChildPageItemClickListener;
    }

    public interface OnChildPageItemClickListener {
        void onChildPageItemClick(int channelId);
    }
}
