/*
 * Binds one course row of a channel list from the string fields of ChannelCourse.ListBean: image,
 * name, slogan, popularity count, price line, VIP badge and media marker. The isBuy flag, set
 * through setBuy, applies to every row. When it is true, paid prices are struck through and
 * recolored, and taps on the VIP badge are not forwarded. Row taps and badge taps go to the single
 * OnChannelCourseItemClickListener.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.ChannelCourse;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.text.DecimalFormat;

public class ChannelCourseItemView extends MultiItemView<ChannelCourse.ListBean> {
    private Context context;
    private OnChannelCourseItemClickListener onChannelCourseItemClickListener;
    private DecimalFormat decimalFormat;
    private boolean isBuy = false;

    public ChannelCourseItemView(Context context) {
        this.context = context;
        // The pattern "#.0" keeps one decimal place and is used for counts shown in units of
        // 10,000.
        decimalFormat = new DecimalFormat("#.0");
    }

    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.layout_card_item_detail;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChannelCourse.ListBean item, int position) {
        holder.setImageByUrl(R.id.iv_card, item.getOc_vertical_img());
        holder.setText(R.id.tv_card_title, item.getOc_name());
        holder.setText(R.id.tv_card_author, item.getOc_slogan());
        // oc_buy_num must parse as an int, or parseInt throws. Counts above 10000 are scaled:
        // 25000 becomes 2.5, shown as "2.5W人气". Exactly 10000 is not above the bound and shows
        // "10000人气".
        int num = Integer.parseInt(item.getOc_buy_num());
        if (num > 10000) {
            holder.setText(R.id.tv_card_learningNum, decimalFormat.format(num / 10000.0) + "W人气");
        } else {
            holder.setText(R.id.tv_card_learningNum, num + "人气");
        }
        TextView tvPrice = (TextView) holder.getView(R.id.tv_card_price);
        // The color and the paint flags are set in both branches because rows are recycled.
        // Otherwise a strikethrough from an earlier row would stay on a row that should not have
        // it.
        if (isBuy && !item.getOc_price().equals("0.00")) {
            tvPrice.setTextColor(Color.parseColor("#CFCFCF"));
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvPrice.setTextColor(Color.parseColor("#1e61ae"));
            tvPrice.getPaint().setFlags(0);
        }
        // A price of exactly "0.00" shows 免费. Otherwise oc_payType 0 appends /永久 and 1 appends /月,
        // so "9.90" with type 1 gives "¥9.90/月". Any other pay type sets no price text here.
        if (item.getOc_price().equals("0.00")) {
            holder.setText(R.id.tv_card_price, "免费");
        } else {
            switch (Integer.parseInt(item.getOc_payType())) {
                case 0:
                    holder.setText(R.id.tv_card_price, "¥" + item.getOc_price() + "/永久");
                    break;
                case 1:
                    holder.setText(R.id.tv_card_price, "¥" + item.getOc_price() + "/月");
                    break;
            }
        }
        // oc_cl_id must parse as an int; a positive value shows the tv_vip_for_free badge and zero
        // or below hides it.
        if (Integer.parseInt(item.getOc_cl_id()) > 0) {
            holder.getView(R.id.tv_vip_for_free).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_vip_for_free).setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChannelCourseItemClickListener.onChannelCourseItemClick(item);
            }
        });
        // Only an oc_media_type of exactly "0" shows the iv_card_video_course marker; any other
        // string hides it.
        if (item.getOc_media_type().equals("0")) {
            holder.getView(R.id.iv_card_video_course).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
        }
        holder.getView(R.id.tv_vip_for_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBuy) {
                    onChannelCourseItemClickListener.onOpenChannel(item);
                }
            }
        });
    }

    public interface OnChannelCourseItemClickListener {
        void onChannelCourseItemClick(ChannelCourse.ListBean course);

        void onOpenChannel(ChannelCourse.ListBean course);
    }

    public void setOnChannelCourseItemClickListener(OnChannelCourseItemClickListener onChannelCourseItemClickListener) {
        this.onChannelCourseItemClickListener = onChannelCourseItemClickListener;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }
}
