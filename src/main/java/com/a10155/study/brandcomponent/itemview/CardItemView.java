/*
 * Binds one card row as a nested RecyclerView, whose column count and item layout depend on the
 * card's style id, and fills it with the card's view-card items through a new CardItemAdapter. The
 * row listens for item clicks from the inner adapter and forwards each clicked item to the
 * ItemViewClickListener2 set through setOnCardItemClickListener. Long clicks are not consumed.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.adapter.CardItemAdapter;
import com.a10155.study.brandcomponent.bean.CardItem;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener2;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.base.ViewHolder;

public class CardItemView extends MultiItemView<CardItem> implements OnItemClickListener<RecommendResult.CardBean.ViewCardItemsBean> {
    private Context context;
    private ItemViewClickListener2 onCardItemClickListener;

    public CardItemView(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.brand_item_view_card;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CardItem item, int position){
        RecyclerView cardRecyclerView = (RecyclerView) holder.getView(R.id.rv_item_view_card);
        int cardResource = R.layout.layout_card_item_detail;
        int numColumns = 1;
        // Style id 2 gives a three-column grid with the grid item layout. Any other id keeps a
        // single column with the detail layout; for example, style 1 renders a one-column list.
        switch (item.getCardStyleId()){
            case 2:
                numColumns = 3;
                cardResource = R.layout.common_layout_card_item_grid;
                break;
        }
        cardRecyclerView.setLayoutManager(new GridLayoutManager(context,numColumns));
        // A new adapter is built on each bind, so a recycled row keeps no items or listener state
        // from the card it showed before.
        CardItemAdapter adapter = new CardItemAdapter(context, RecommendResult.CardBean.ViewCardItemsBean.class, cardResource);
        adapter.setOnItemClickListener(this);
        adapter.setItems(item.getViewCardItems());
        cardRecyclerView.setFocusable(false);
        cardRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, RecommendResult.CardBean.ViewCardItemsBean item, int position) {
        onCardItemClickListener.onCardItemClick(item);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, RecommendResult.CardBean.ViewCardItemsBean item, int position) {
        // Returning false leaves long clicks unconsumed, so they are not treated as handled here.
        return false;
    }

    public void setOnCardItemClickListener(ItemViewClickListener2 onCardItemClickListener) {
        this.onCardItemClickListener = onCardItemClickListener;
    }
}
