/*
 * Binds a list of TabTitle entries to drag-sortable rows. BaseDragAdapter holds mDatas and the
 * drag-start listener. This class inflates brand_item_drag rows and fills each one with the tab's
 * page name and its logo, loaded through Glide.
 */
package com.a10155.study.brandcomponent.widget.draglayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.widget.DragViewHolder;
import com.bumptech.glide.Glide;
import com.luojilab.component.basiclib.dao.TabTitle;

import draglayout.adapters.BaseDragAdapter;
import draglayout.interfaces.DragItemStartListener;

public class DragAdapter extends BaseDragAdapter<TabTitle, DragViewHolder> {

    public DragAdapter(DragItemStartListener dragItemStartListener) {
        super(dragItemStartListener);
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's XML layout params without
        // adding the row to the list yet.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_item_drag, parent, false);

        return new DragViewHolder(inflate, 0);
    }

    @Override
    protected void onViewHolderBind(DragViewHolder holder, int position) {
        holder.mTextView.setText(mDatas.get(holder.getAdapterPosition()).getViewPageName());
        // The default head image is shown while the logo loads and stays if the load fails.
        Glide.with(holder.mContext).load(mDatas.get(position).getViewPageLogo())
                .placeholder(R.drawable.ico_defaultheadimage)
                .error(R.drawable.ico_defaultheadimage)
                .into(holder.mIvIco);

    }
}
