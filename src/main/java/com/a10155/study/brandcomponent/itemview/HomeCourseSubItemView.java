/*
 * Fills one recommended-course card with its image, name, slogan, popularity, price text and a
 * VIP-channel tag. It reports taps on the card and on the tag to a listener. The buy count, pay
 * type and channel id arrive as strings and are parsed with Integer.parseInt, which throws
 * NumberFormatException on non-numeric text.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.HomeCourse;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.text.DecimalFormat;

/**
 * @函数功能: 首页好课推荐课程视图
 */

public class HomeCourseSubItemView extends MultiItemView<HomeCourse.ListBean> {

    private Context context;

    private OnHomeCourseSubItemClickListener onHomeCourseSubItemClickListener;

    public HomeCourseSubItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_card_item_detail;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final HomeCourse.ListBean item, int position) {
        holder.setImageByUrl(R.id.iv_card, item.getOc_vertical_img());
        holder.setText(R.id.tv_card_title, item.getOc_name());
        holder.setText(R.id.tv_card_author, item.getOc_slogan());
        // Counts above 10000 are shown in units of 10000 with one decimal. For example, 25300
        // becomes 2.53, which formats as "2.5". Exactly 10000 is shown in full.
        int learningNum = Integer.parseInt(item.getOc_buy_num());
        if (learningNum > 10000) {
            DecimalFormat df = new DecimalFormat("#.0");
            holder.setText(R.id.tv_card_learningNum, df.format(learningNum / 10000.0) + "W人气");
        } else {
            holder.setText(R.id.tv_card_learningNum, learningNum + "人气");
        }
        /**
         * 0=永久，1=包月
         */
        if (item.getOc_price().equals("0")) {
            holder.setText(R.id.tv_card_price, "免费");
        } else {
            // A pay type other than 0 or 1 leaves the price text the recycled holder last had.
            switch (Integer.parseInt(item.getOc_payType())) {
                case 0:
                    holder.setText(R.id.tv_card_price, "¥" + item.getOc_price() + "/永久");
                    break;
                case 1:
                    holder.setText(R.id.tv_card_price, "¥" + item.getOc_price() + "/月");
                    break;
            }
        }
        // A positive channel id shows the tag; zero or a negative id hides it.
        if (Integer.parseInt(item.getOc_cl_id()) > 0) {
            holder.getView(R.id.tv_vip_for_free).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_vip_for_free).setVisibility(View.GONE);
        }
        // Both click handlers are set again on every bind and capture this item, so a recycled
        // card reports its current course.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomeCourseSubItemClickListener.onSubItemClick(v, item);
            }
        });
        holder.getView(R.id.tv_vip_for_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHomeCourseSubItemClickListener.onOpenChannel(item);
            }
        });
    }

    public interface OnHomeCourseSubItemClickListener {
        /**
         * @函数功能: item的点击回调事件
         */
        void onSubItemClick(View view, HomeCourse.ListBean listBean);

        /**
         * @函数功能: 开通频道的回调事件
         */
        void onOpenChannel(HomeCourse.ListBean listBean);
    }

    /**
     * Must be set before a card or its tag is tapped, because both handlers call it directly.
     */
    public void setOnHomeCourseSubItemClickListener(OnHomeCourseSubItemClickListener onHomeCourseSubItemClickListener) {
        this.onHomeCourseSubItemClickListener = onHomeCourseSubItemClickListener;
    }

}
