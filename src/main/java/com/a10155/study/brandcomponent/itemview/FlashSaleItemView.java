/*
 * Shows a FlashSale as a titled horizontal row of free-course cards plus a "more" link built from
 * the sale's fs_id. Tapping a card shows the state's toast, except for one-click collection. The
 * tap also stores which list, adapter and position were tapped, and hands the course to an
 * ItemViewClickListener. Later, getCourseSuccess uses those stored values to turn the button in
 * that on-screen row into a grey claimed state.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.adapter.FlashSaleItemAdapter;
import com.a10155.study.brandcomponent.bean.FlashSale;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener;
import com.luojilab.component.basiclib.ToastManager;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * @函数功能: 限时免费视频的ItemView
 */

public class FlashSaleItemView extends MultiItemView<FlashSale> implements OnItemClickListener<FlashSale.ListBean> {

    private Context context;

    /**
     * The list, adapter and position of the last clicked course. getCourseSuccess changes the
     * button in the row that shows the clicked course now.
     */
    private RecyclerView clickedList;

    /**
     * Compared in getCourseSuccess with the list's current adapter; a mismatch means the row was
     * rebound with a new adapter since the tap.
     */
    private RecyclerView.Adapter clickedAdapter;

    /**
     * Stays NO_POSITION until the first card tap.
     */
    private int clickedPosition = RecyclerView.NO_POSITION;

    private ItemViewClickListener onFlashSaleItemClickListener;

    public FlashSaleItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_common_course_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final FlashSale item, int position) {
        holder.setText(R.id.tv_common_course_title, "限时免费");
        RecyclerView rvCommonCourse = holder.getView(R.id.rv_common_item);
        rvCommonCourse.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCommonCourse.setLayoutManager(layoutManager);
        FlashSaleItemAdapter adapter = new FlashSaleItemAdapter(context, FlashSale.ListBean.class, R.layout.brand_flash_sale_item_layout);
        adapter.setOnItemClickListener(this);
        // Removes at most one decoration, the one at index 0, before the list is reused.
        if (rvCommonCourse.getItemDecorationCount() > 0) {
            rvCommonCourse.removeItemDecorationAt(0);
        }
        adapter.setItems(item.getList());
        rvCommonCourse.setAdapter(adapter);

        holder.getView(R.id.layout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sale's id is appended as the fs_id query value; getInfo() must not be null.
                String flashSaleUrl = "https://study.example/course/free?fs_id=" + item.getInfo().getFs_id();
                onFlashSaleItemClickListener.onMoreClick(flashSaleUrl);
            }
        });

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, FlashSale.ListBean bean, int position) {
        if (bean.getFlashSaleState() != FlashSale.FlashSaleState.ONE_CLICK_COLLECTION) {//一键领取不需要弹出Toast
            ToastManager.showToast(context, bean.getFlashSaleState().getToast(), Toast.LENGTH_SHORT);
        }
        // The card's parent is the inner horizontal RecyclerView, or null if the card is detached.
        this.clickedList = (RecyclerView) holder.itemView.getParent();
        this.clickedAdapter = clickedList == null ? null : clickedList.getAdapter();
        // This is the adapter position at tap time, not the bind position passed in.
        this.clickedPosition = holder.getAdapterPosition();
        // The listener must be set through setOnFlashSaleItemClickListener before any card or the
        // more link is tapped.
        this.onFlashSaleItemClickListener.onFlashSaleClick(view, bean);
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FlashSale.ListBean bean, int position) {
        return false;
    }


    /**
     * @函数功能: 领取课程之后更新按钮
     */
    public void getCourseSuccess() {
        // Needs onItemClick to have stored the clicked course first. It acts on the row that
        // shows that course now, if one is on screen.
        if (clickedList == null || clickedList.getAdapter() != clickedAdapter) {
            // Nothing has been tapped yet, or the list now holds a different adapter, so the
            // stored position no longer refers to the tapped course.
            return;
        }
        // Returns null when that position has no laid-out row, for example after it scrolled off
        // screen.
        RecyclerView.ViewHolder current = clickedList.findViewHolderForAdapterPosition(clickedPosition);
        if (current == null) {
            return;
        }
        // The card layout must contain tv_refresh_data, or the text update throws.
        TextView vFlashState = (TextView) current.itemView.findViewById(R.id.tv_refresh_data);
        vFlashState.setText("已领取");
        vFlashState.setBackgroundResource(R.drawable.common_gray_btn_bg);
    }

    public void setOnFlashSaleItemClickListener(ItemViewClickListener onFlashSaleItemClickListener) {
        this.onFlashSaleItemClickListener = onFlashSaleItemClickListener;
    }

}
