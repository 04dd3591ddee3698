/*
 * Binds the title row of a home course card: the bound HomeCourse.CourseTitle supplies the text
 * for the shared card-title layout, and taps on its layout_more area hand that same title object
 * to the OnHomeCourseMoreClickListener. The listener field is read when the tap happens, not when
 * the row is bound, so it must be registered through the setter before any click arrives.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.HomeCourse;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * 首页课程卡片标题
 */
public class HomeCourseTitleItemView extends MultiItemView<HomeCourse.CourseTitle> {
    private Context context;
    private OnHomeCourseMoreClickListener onHomeCourseMoreClickListener;

    public HomeCourseTitleItemView(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.common_layout_card_title;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final HomeCourse.CourseTitle item, int position) {
        holder.setText(R.id.tv_card_title, item.getTitle());

        holder.getView(R.id.layout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so this anonymous listener captures the title bound at this
                // position; rebinding the view replaces the listener with one that holds the new
                // title.
                onHomeCourseMoreClickListener.OnMoreClick(item);
            }
        });
    }

    public void setOnHomeCourseMoreClickListener(OnHomeCourseMoreClickListener onHomeCourseMoreClickListener) {
        this.onHomeCourseMoreClickListener = onHomeCourseMoreClickListener;
    }

    /**
     * Callback that receives the title whose more area was tapped.
     */
    public interface OnHomeCourseMoreClickListener {
        void OnMoreClick(HomeCourse.CourseTitle title);
    }
}
