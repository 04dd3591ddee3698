/*
 * Flattens a HomeCourseList into one vertical list in which each HomeCourse adds its title row
 * followed by its course rows. A MultiTypeAdapter draws title rows with HomeCourseTitleItemView
 * and course rows with HomeCourseSubItemView. This view listens to both child views and forwards
 * more, enter-course and open-channel events to an ItemViewClickListener. The shared layout's
 * outer title and more link are hidden, and the list's left margin is set to zero.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.HomeCourse;
import com.a10155.study.brandcomponent.bean.HomeCourseList;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener;
import com.wenld.multitypeadapter.MultiTypeAdapter;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @函数功能: 好课推荐的ItemView
 */

public class HomeCourseItemView extends MultiItemView<HomeCourseList>
        implements HomeCourseTitleItemView.OnHomeCourseMoreClickListener, HomeCourseSubItemView.OnHomeCourseSubItemClickListener {

    private Context context;

    private MultiTypeAdapter multiTypeAdapter;

    private ItemViewClickListener onHomeCourseClickListener;

    public HomeCourseItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_common_course_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeCourseList homeCourseList, int position) {
        holder.setText(R.id.tv_common_course_title, "好课推荐");
        // The title text is set but the view is hidden, so the heading never shows here.
        holder.getView(R.id.tv_common_course_title).setVisibility(View.GONE);
        holder.getView(R.id.layout_more).setVisibility(View.GONE);
        RecyclerView vHomeCourseRv = holder.getView(R.id.rv_common_item);
        vHomeCourseRv.setFocusable(false);
        vHomeCourseRv.setLayoutManager(new LinearLayoutManager(context));
        // The cast needs the list's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vHomeCourseRv.getLayoutParams();
        layoutParams.leftMargin = 0;
        vHomeCourseRv.setLayoutParams(layoutParams);
        // A new adapter and new child views are built on every bind, each wired back to this view.
        multiTypeAdapter = new MultiTypeAdapter();
        List<Object> items = new ArrayList<>();
        // The list is still empty here. It is filled after both types are registered, and the
        // adapter is notified once at the end.
        multiTypeAdapter.setItems(items);
        vHomeCourseRv.setAdapter(multiTypeAdapter);
        HomeCourseTitleItemView titleItemView = new HomeCourseTitleItemView(context);
        titleItemView.setOnHomeCourseMoreClickListener(this);
        // Every object put into items must be a CourseTitle or a ListBean, the two registered
        // classes.
        multiTypeAdapter.register(HomeCourse.CourseTitle.class, titleItemView);
        HomeCourseSubItemView homeCourseSubItemView = new HomeCourseSubItemView(context);
        homeCourseSubItemView.setOnHomeCourseSubItemClickListener(this);
        multiTypeAdapter.register(HomeCourse.ListBean.class, homeCourseSubItemView);
        // For example, two courses with 3 and 2 rows give 7 items: title, 3 rows, title, 2 rows.
        for (HomeCourse course : homeCourseList.getHomeCourses()) {
            items.add(course.getCourseTitle());
            items.addAll(course.getList());
        }
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnMoreClick(HomeCourse.CourseTitle courseTitle) {
        onHomeCourseClickListener.onMoreClick(courseTitle);
    }

    @Override
    public void onSubItemClick(View view, HomeCourse.ListBean listBean) {
        onHomeCourseClickListener.onEnterCourse(view, listBean);
    }

    @Override
    public void onOpenChannel(HomeCourse.ListBean listBean) {
        onHomeCourseClickListener.onOpenChannel(listBean);
    }

    public void setOnHomeCourseClickListener(ItemViewClickListener onHomeCourseClickListener) {
        this.onHomeCourseClickListener = onHomeCourseClickListener;
    }

}
