/*
 * Renders one HomeTopic as a card with a fixed header text over a horizontal RecyclerView of image
 * tiles, one tile per HomeTopic.ListBean. Each bind builds a new layout manager and an anonymous
 * CommonAdapter, removes an existing item decoration, then attaches the adapter holding the
 * topic's list. Tile taps and the header's more area both report to the ItemViewClickListener set
 * through setOnHomeTopicClickListener, which is read at tap time and must be set before any tap.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.HomeTopic;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 *  首页同城活动卡片
 */
public class HomeTopicItemView extends MultiItemView<HomeTopic> {
    private Context context;
    private ItemViewClickListener itemViewClickListener;

    public HomeTopicItemView(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.brand_common_course_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeTopic item, int position) {
        holder.setText(R.id.tv_common_course_title, "同城活动");

        RecyclerView rvTopic = holder.getView(R.id.rv_common_item);
        rvTopic.setFocusable(false);
        // A new horizontal manager is set on every bind, replacing whatever the recycled view held
        // before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopic.setLayoutManager(layoutManager);

        // convert loads each bean's art_img into the tile image and reports the tapped bean
        // together with its adapter position.
        CommonAdapter<HomeTopic.ListBean> adapter = new CommonAdapter<HomeTopic.ListBean>(context, HomeTopic.ListBean.class, R.layout.brand_new_course_item_layout) {
            @Override
            protected void convert(ViewHolder holder, final HomeTopic.ListBean listBean, final int position) {
                holder.setImageByUrl(R.id.iv_new_course, listBean.getArt_img());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemViewClickListener.onHomeTopicClick(v, listBean, position);
                    }
                });
            }
        };

        // At most one decoration is removed per bind, and this class adds none, so a recycled view
        // that held a single decoration ends up with none.
        if (rvTopic.getItemDecorationCount() > 0) {
            rvTopic.removeItemDecorationAt(0);
        }

        // Items are set before the adapter is attached, so the first layout pass already sees the
        // full list.
        adapter.setItems(item.getList());
        rvTopic.setAdapter(adapter);

        // The more area passes a fixed string to onMoreClick instead of any data taken from the
        // bound item.
        holder.getView(R.id.layout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewClickListener.onMoreClick("https://study.example/topic");
            }
        });
    }

    public void setOnHomeTopicClickListener(ItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }
}
