/*
 * Binds each course entry into one card row: cover, title, slogan, a video badge, a learner or
 * update line, an expiry label and a VIP-free tag. The fragment in this package builds it with the
 * entry class and row layout, and the base adapter calls convert once per row. Each view is set in
 * both branches of its test because holders are recycled, and a row would otherwise keep the
 * previous item's state.
 */
package com.a10155.study.minecomponent.cdkey;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.a10155.study.minecomponent.R;
import com.luojilab.component.basiclib.utils.DateUtil;
import com.luojilab.componentservice.share.bean.ChangeCourseBean;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.text.DecimalFormat;

public class ChangeCourseAdapter extends CommonAdapter<ChangeCourseBean.ListBean> {

    /**
     * Pattern "#.0" keeps one decimal place, so 12345 learners give 1.2345 and show as "1.2"; it
     * is used only above 10000, so a leading ".5" form never appears.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.0");

    public ChangeCourseAdapter(Context context, Class<? extends  ChangeCourseBean.ListBean> clazz, int layoutId) {
        super(context, clazz, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ChangeCourseBean.ListBean item, int position) {
        //课程封面
        holder.setImageByUrl(R.id.iv_card, item.getOc_vertical_img());
        //课程标题
        holder.setText(R.id.tv_card_title, item.getOc_name());
        //课程作者
        holder.setText(R.id.tv_card_author, item.getOc_slogan());
        //判断课程类型
        //课程图标显示
        if (item.getOc_media_type().equals("0")) {
            // Media type "0" shows the video badge; every other value hides it in the else branch,
            // so a reused row never keeps a stale badge.
            holder.getView(R.id.iv_card_video_course).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
        }
        //人数小于一万显示，大于则缩短
        int learningNum = item.getOc_buy_num();
        // Only counts strictly above 10000 are shortened: 25000 gives 25000/10000.00 = 2.5 and
        // "2.5W人在学", while exactly 10000 stays "10000人在学".
        if (learningNum >10000) {
            holder.setText(R.id.tv_card_learningNum, decimalFormat.format(learningNum/10000.00) + "W人在学");
        } else {
            holder.setText(R.id.tv_card_learningNum, learningNum + "人在学");
        }
        String desc = "";
        // payType 0 means fully updated. payType 1 shows the section count, plus " | intro" only
        // when the intro is non-empty. Any other value leaves desc empty, so the learner count stays.
        if (item.getOc_payType() == 0) {
            desc = "全部更新完毕";
        } else if (item.getOc_payType() == 1) {
            desc = "已更新" + item.getOc_section_num() + "节"
                    + (TextUtils.isEmpty(item.getOc_update_intro()) ? "" : (" | " + item.getOc_update_intro()));
        }
        // A non-empty update description overwrites the learner count written to the same view
        // above, so the row shows one or the other.
        if (!TextUtils.isEmpty(desc)) {
            holder.setText(R.id.tv_card_learningNum, desc);
        }
        //截至日期
        boolean isExpired = System.currentTimeMillis() / 1000 >= item.getCl_final_time();
        // The clock is divided by 1000 to compare seconds with cl_final_time, which is also what
        // the date formatter receives; reaching that exact second already counts as expired.
        if (!isExpired) {
            String final_time = DateUtil.convertUnixTimeToString("yyyy.MM.dd", item.getCl_final_time());
            holder.setText(R.id.tv_card_price, "有效期至" + final_time);
        } else {
            holder.setText(R.id.tv_card_price, "已过期");
        }
        //vip免费
        if (item.getOc_cl_id() > 0) {
            // A positive oc_cl_id shows the VIP-free tag; zero or a negative value hides it.
            holder.getView(R.id.tv_vip_for_free).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_vip_for_free).setVisibility(View.GONE);
        }
        //设置永久有效
        if (!TextUtils.isEmpty(item.getCl_oc_validity()) && item.getCl_oc_validity().equals("9999.00")) {
            // Runs last so "永久有效" replaces whichever expiry label was set above; only the exact
            // string "9999.00" matches, so "9999" or "9999.0" would not.
            holder.setText(R.id.tv_card_price, "永久有效");
        }
    }
}
