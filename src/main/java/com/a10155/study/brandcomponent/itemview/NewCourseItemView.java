/*
 * Renders a NewCourse as a home card with a fixed header, a hidden more area and a horizontal
 * RecyclerView of course image tiles. It shares its layout with HomeTopicItemView. Each bind
 * builds a new layout manager and adapter from the course list. Tile taps go to onEnterNewCourse
 * on the ItemViewClickListener set by setOnNewCourseClickListener. That listener is read at tap
 * time and must be set before any tap.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.NewCourse;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 *  首页新课上架卡片
 */
public class NewCourseItemView extends MultiItemView<NewCourse> {
    private Context context;
    private ItemViewClickListener itemViewClickListener;

    public NewCourseItemView(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.brand_common_course_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final NewCourse item, int pos) {
        holder.setText(R.id.tv_common_course_title, "新课上架");
        // GONE also removes the more area from layout, so it takes up no space in this card.
        holder.getView(R.id.layout_more).setVisibility(View.GONE);

        RecyclerView rvNewCourse = holder.getView(R.id.rv_common_item);
        rvNewCourse.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNewCourse.setLayoutManager(layoutManager);

        CommonAdapter<NewCourse.ListBean> adapter = new CommonAdapter<NewCourse.ListBean>(context, NewCourse.ListBean.class, R.layout.brand_new_course_item_layout) {
            @Override
            protected void convert(ViewHolder holder, final NewCourse.ListBean listBean, final int position) {
                // Tiles here show oc_img, where the topic card uses art_img.
                holder.setImageByUrl(R.id.iv_new_course, listBean.getOc_img());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position indexes the same list passed to setItems below, so while that
                        // list is unchanged this is the bean shown in the tapped tile.
                        itemViewClickListener.onEnterNewCourse(v, item.getList().get(position));
                    }
                });
            }
        };

        // Only the decoration at index 0 is removed, and none is added back, so a view that held
        // one decoration ends up with none.
        if (rvNewCourse.getItemDecorationCount() > 0) {
            rvNewCourse.removeItemDecorationAt(0);
        }

        adapter.setItems(item.getList());
        rvNewCourse.setAdapter(adapter);
    }

    public void setOnNewCourseClickListener(ItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }
}
