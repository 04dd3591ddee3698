// Stand-in for LidongWen's MultiTypeAdapter (not served by any registry): a RecyclerView adapter
// whose rows come from the MultiItemView registered for each item's class, one view type per
// registration, reporting row clicks and long clicks to an OnItemClickListener.
package com.wenld.multitypeadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.OnItemClickListener;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

    /** The view type of the load-more row that LoadMoreWrapper2 adds after the items. */
    public static final int LOAD_MORE_TYPE = Integer.MAX_VALUE - 1;

    private List<?> items = new ArrayList<>();

    // View type n is the n-th registration.
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<MultiItemView<?>> itemViews = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /** Rows whose item is of this class (or a subclass) are shown by itemView. */
    public <T> MultiTypeAdapter register(Class<? extends T> clazz, MultiItemView<T> itemView) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            itemViews.set(index, itemView);
        } else {
            classes.add(clazz);
            itemViews.add(itemView);
        }
        return this;
    }

    /** Keeps the list itself (callers may change it later); notify to show the change. */
    public void setItems(List<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> itemClass = items.get(position).getClass();
        int index = classes.indexOf(itemClass);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(itemClass)) {
                return i;
            }
        }
        throw new IllegalStateException("No MultiItemView registered for " + itemClass.getName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(itemViews.get(viewType).getLayoutId(), parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position >= 0 && position < getItemCount()) {
                    onItemClickListener.onItemClick(v, holder, items.get(position), position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position >= 0 && position < getItemCount()) {
                    return onItemClickListener.onItemLongClick(v, holder, items.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MultiItemView itemView = itemViews.get(getItemViewType(position));
        itemView.onBindViewHolder(holder, items.get(position), position);
    }
}
