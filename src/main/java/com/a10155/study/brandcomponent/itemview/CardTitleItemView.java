/*
 * Binds a card header row showing a title and a second text, and makes the second text clickable.
 * A tap forwards the item's click data to the listener set through setOnCardTitleClickListener.
 */
package com.a10155.study.brandcomponent.itemview;

import android.support.annotation.NonNull;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.CardTitle;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener2;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

public class CardTitleItemView extends MultiItemView<CardTitle> {
    private ItemViewClickListener2 onCardTitleClickListener;

    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.common_layout_card_title;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CardTitle item, int position) {
        holder.setText(R.id.tv_card_title, item.getViewCardText());
        holder.setText(R.id.tv_card_more, item.getViewCardText2());
        // The anonymous listener captures the final item, so each row reports its own click data.
        // The field is read at tap time, so the setter only has to run before the user taps.
        holder.getView(R.id.tv_card_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        onCardTitleClickListener.onCardTitleClick(item.getClick());
            }
        });
    }

    public void setOnCardTitleClickListener(ItemViewClickListener2 onCardTitleClickListener) {
        this.onCardTitleClickListener = onCardTitleClickListener;
    }
}
