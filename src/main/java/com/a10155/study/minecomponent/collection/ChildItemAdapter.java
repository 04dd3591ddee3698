/*
 * Binds each ChildItem.ListBean to a collection card inside a swipe-menu layout, filling in the
 * cover, title, slogan, video badge, learner count, price and VIP badge. The bean is stored as the
 * tag of three views: the VIP badge, the swipe menu's right button and the content area. Their
 * click and long-click handlers read the bean back from that tag and forward it to one
 * OnViewClick, set through setOnViewClickListener. Taps and long presses on the content area are
 * ignored while the swipe menu is open. Tapping the right button always closes the menu after
 * forwarding.
 */
package com.a10155.study.minecomponent.collection;

import android.content.Context;
import android.view.View;

import com.a10155.study.minecomponent.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.text.DecimalFormat;

public class ChildItemAdapter extends CommonAdapter<ChildItem.ListBean> {

    /**
     * A single "#.0" pattern keeps one fractional digit for the learner count in units of ten
     * thousand, for example 15000 becomes 1.5.
     */
    private DecimalFormat countFormat = new DecimalFormat("#.0");
    private OnViewClick onClickListener;

    public ChildItemAdapter(Context context, Class<? extends ChildItem.ListBean> tClass, int layoutId) {
        super(context, tClass, layoutId);
    }


    /**
     * Runs for every bound card, so each visibility and text is set in both branches to overwrite
     * values left on a recycled holder.
     */
    @Override
    protected void convert(ViewHolder holder, final ChildItem.ListBean item, int position) {
        holder.setImageByUrl(R.id.iv_card, item.getOc_vertical_img());
        holder.setText(R.id.tv_card_title, item.getOc_name());
        holder.setText(R.id.tv_card_author, item.getOc_slogan());
        // Only the media type "0" shows the video-course badge. Any other value hides it.
        if (item.getOc_media_type().equals("0")) {
            holder.getView(R.id.iv_card_video_course).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
        }
        int buyNum = item.getOc_buy_num();
        // The threshold is strict, so exactly 10000 still prints the raw number. 23456 becomes
        // 2.3456 and is formatted as "2.3" followed by the ten-thousand suffix.
        if (buyNum > 10000) {
            double k = buyNum / 10000.0;
            holder.setText(R.id.tv_card_learningNum, countFormat.format(k) + "W人在学");
        } else {
            holder.setText(R.id.tv_card_learningNum, buyNum + "人在学");
        }

        // The price is compared as text, so only the exact string "0.00" counts as free.
        if (item.getOc_price().equals("0.00")) {
            holder.setText(R.id.tv_card_price, "免费");
        } else {
            // Only pay types 0 and 1 write a price. Any other value leaves the price text the view
            // already holds.
            switch (item.getOc_payType()) {
                case 0:
                    holder.setText(R.id.tv_card_price, "¥" + item.getOc_price() + "/永久");
                    break;
                case 1:
                    holder.setText(R.id.tv_card_price, "¥" + item.getOc_price() + "/月");
                    break;
            }
        }

        // A positive channel id marks the course as free for VIP members and shows the badge.
        if (item.getOc_cl_id() > 0) {
            holder.getView(R.id.tv_vip_for_free).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_vip_for_free).setVisibility(View.GONE);
        }

        // The item is kept as a tag so each listener reads the bean from the clicked view and not
        // from the closure.
        holder.setTag(R.id.tv_vip_for_free, item);
        holder.setTag(R.id.right, item);
        holder.setTag(R.id.content, item);
        holder.setOnClickListener(R.id.tv_vip_for_free, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof ChildItem.ListBean) {
                    ChildItem.ListBean item = (ChildItem.ListBean) view.getTag();
                    if (onClickListener != null) {
                        onClickListener.onClick(view, item);
                    }
                }
            }
        });

        holder.setOnClickListener(R.id.right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof ChildItem.ListBean) {
                    ChildItem.ListBean item = (ChildItem.ListBean) view.getTag();
                    if (onClickListener != null) {
                        onClickListener.onClick(view, item);
                    }
                }
                // The right button is the delete action in the swipe menu, and the menu is reset
                // after forwarding the click so the card slides closed.
                EasySwipeMenuLayout esml = holder.itemView.findViewById(R.id.swipe_layout);
                esml.resetStatus();
            }
        });

        holder.setOnLongClickListener(R.id.content, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                EasySwipeMenuLayout esml = holder.itemView.findViewById(R.id.swipe_layout);
                // A positive scroll offset means the menu is open. Returning false leaves the long
                // press unconsumed.
                if (esml.getScrollX() > 0) {
                    return false;
                }
                // The long press is consumed only when a listener exists to receive it.
                if (view.getTag() instanceof ChildItem.ListBean) {
                    ChildItem.ListBean item = (ChildItem.ListBean) view.getTag();
                    if (onClickListener != null) {
                        onClickListener.onLongClick(view, item);
                        return true;
                    }
                }
                return false;
            }
        });

        holder.setOnClickListener(R.id.content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EasySwipeMenuLayout esml = holder.itemView.findViewById(R.id.swipe_layout);
                // While the menu is open, a tap on the content area does nothing, so the user can
                // close the menu without opening the course.
                if (esml.getScrollX() > 0) {
                    return;
                }
                if (view.getTag() instanceof ChildItem.ListBean) {
                    ChildItem.ListBean item = (ChildItem.ListBean) view.getTag();
                    if (onClickListener != null) {
                        onClickListener.onClick(view, item);
                    }
                }
            }
        });
    }

    public void setOnViewClickListener(OnViewClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives both clicks and long presses; implementations tell the source apart by view id
     * (content, right or tv_vip_for_free).
     */
    public static interface OnViewClick {
        void onClick(View view, ChildItem.ListBean infoBean);

        void onLongClick(View view, ChildItem.ListBean infoBean);
    }
}
