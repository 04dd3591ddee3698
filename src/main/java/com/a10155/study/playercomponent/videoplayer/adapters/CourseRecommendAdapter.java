/*
 * Feeds a list of recommended courses to an AdapterView, one card per entry showing cover, name,
 * teacher, learner count and price. getView inflates a card layout only when no recycled view is
 * passed in. It stores the card's child views in a ViewHolder kept as the view's tag, then rebinds
 * those views for the requested position.
 */
package com.a10155.study.playercomponent.videoplayer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a10155.study.playercomponent.R;
import com.a10155.study.playercomponent.videoplayer.model.CourseRecommendEntity;
import com.bumptech.glide.Glide;

import java.util.List;

public class CourseRecommendAdapter extends BaseAdapter {

    private static final String TAG = "CourseRecommendAdapter";

    private Context mContext;
    private List<CourseRecommendEntity> mData;

    public CourseRecommendAdapter(@NonNull Context context, @NonNull List<CourseRecommendEntity> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    /**
     * The position doubles as the id, so an id follows the position, not the entry, when the list
     * changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // With a null parent, the layout root's own layout params are not applied; the
            // AdapterView supplies its own.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_card_item_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.mCourseCoverImg = convertView.findViewById(R.id.iv_card);
            viewHolder.mCourseNameTv = convertView.findViewById(R.id.tv_card_title);
            viewHolder.mCourseTeacherTv = convertView.findViewById(R.id.tv_card_author);
            viewHolder.mCourseStudentsCountTv = convertView.findViewById(R.id.tv_card_learningNum);
            viewHolder.mCoursePriceTv = convertView.findViewById(R.id.tv_card_price);

            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder that was set as its tag when it was
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mCourseNameTv.setText(mData.get(position).getResourceName());
        viewHolder.mCourseTeacherTv.setText(mData.get(position).getTeacherName());
        // The learner count is joined to a fixed suffix string.
        viewHolder.mCourseStudentsCountTv.setText(mData.get(position).getResourceLearnNumber() + "人在学");
        viewHolder.mCoursePriceTv.setText(mData.get(position).getResourcePrice());
        // The default card image shows while the cover loads and stays if the load fails; loading
        // into the reused ImageView replaces any earlier request on it.
        Glide.with(mContext).load(mData.get(position).getResourceLogoUrl())
                .placeholder(R.drawable.img_default_card).error(R.drawable.img_default_card)
                .into(viewHolder.mCourseCoverImg);
        return convertView;
    }

    private class ViewHolder {
        ImageView mCourseCoverImg;
        TextView mCourseNameTv;
        TextView mCourseTeacherTv;
        TextView mCourseStudentsCountTv;
        TextView mCoursePriceTv;
    }
}
