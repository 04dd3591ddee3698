/*
 * Binds one CourseHistoryData.ListBean to its history-row layout for the multi-type adapter.
 * Title, slogan and updated-section count are set as text. The last-played text, the video badge
 * and the cover image depend on the bean's fields.
 */
package com.a10155.study.minecomponent.history;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.share.bean.CourseHistoryData;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

public class CourseHistoryItemView extends MultiItemView<CourseHistoryData.ListBean> {
    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.mine_layout_course_history_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CourseHistoryData.ListBean bean, int position) {
        // A null bean leaves the recycled row showing whatever it held before.
        if (bean == null) return;

        holder.setText(R.id.tv_card_title,bean.getOc_name());
        holder.setText(R.id.tv_card_author,bean.getOc_slogan());
        holder.setText(R.id.tv_card_learningNum,"已更新"+bean.getOc_section_num()+"节");
        // An empty or null ucr_order blanks the field. The beans built from local history in
        // CourseHistoryFragment never set it, so those rows show no last-played text.
        holder.setText(R.id.tv_card_price,TextUtils.isEmpty(bean.getUcr_order()) ? "" : "上次播放到第" + bean.getUcr_order()+"节");
        // The video icon shows only when the media type is exactly "0". Every other value hides
        // it, so recycled rows do not keep a stale icon.
        if (bean.getOc_media_type().equals("0")) {
            holder.getView(R.id.iv_card_video_course).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_card_video_course).setVisibility(View.GONE);
        }
        holder.setImageByUrl(R.id.iv_card,bean.getOc_vertical_img());

    }
}
