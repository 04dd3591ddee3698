package draglayout.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import draglayout.interfaces.DragItemStartListener;
import draglayout.interfaces.OnItemClickListener;
import draglayout.interfaces.OnItemRemovedListener;
import draglayout.interfaces.OnLongPressListener;

/**
 * A list whose rows can be reordered by dragging and removed by a tap in edit mode. The first
 * keepItemCount rows are fixed: they are neither moved, nor removed, nor passed by another row.
 * A long press enters edit mode and picks the row up; subclasses only create and bind the rows.
 */
public abstract class BaseDragAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDatas = new ArrayList<>();
    private final DragItemStartListener dragItemStartListener;
    private boolean editMode;
    private boolean longPressMode;
    private int keepItemCount;
    private OnItemClickListener onItemClickListener;
    private OnLongPressListener onLongPressListener;
    private OnItemRemovedListener<Object> onItemRemovedListener;

    public BaseDragAdapter(DragItemStartListener dragItemStartListener) {
        this.dragItemStartListener = dragItemStartListener;
    }

    protected abstract void onViewHolderBind(VH holder, int position);

    @Override
    public final void onBindViewHolder(final VH holder, int position) {
        onViewHolderBind(holder, position);
        // Fixed rows look dimmed while the list can be edited.
        holder.itemView.setAlpha(editMode && position < keepItemCount ? 0.5f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (editMode) {
                    removeItem(adapterPosition);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, adapterPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dragItemStartListener == null || holder.getAdapterPosition() < keepItemCount) {
                    return false;
                }
                longPressMode = true;
                isEditMode(true);
                if (onLongPressListener != null) {
                    onLongPressListener.onLongPress();
                }
                dragItemStartListener.onDragStart(holder);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyItemInserted(mDatas.size() - 1);
    }

    /**
     * Removes a movable row and hands it to the removal listener. Fixed rows stay.
     */
    public void removeItem(int position) {
        if (position < keepItemCount || position >= mDatas.size()) {
            return;
        }
        T removed = mDatas.remove(position);
        notifyItemRemoved(position);
        if (onItemRemovedListener != null) {
            onItemRemovedListener.onItemRemoved(position, removed);
        }
    }

    /**
     * Moves the row at from to to, if both lie past the fixed rows. Returns whether it moved.
     */
    public boolean moveItem(int from, int to) {
        if (from < keepItemCount || to < keepItemCount || from >= mDatas.size() || to >= mDatas.size()) {
            return false;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
        return true;
    }

    public void isEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds the rows in place (a payload keeps each holder): a full refresh would leave the
        // row a long press is about to drag without a position, and no drag would start.
        notifyItemRangeChanged(0, getItemCount(), "editMode");
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Leaves the edit mode a long press entered.
     */
    public void quitLongPressMode() {
        if (longPressMode) {
            longPressMode = false;
            isEditMode(false);
        }
    }

    public void setKeepItemCount(int keepItemCount) {
        this.keepItemCount = keepItemCount;
    }

    public int getKeepItemCount() {
        return keepItemCount;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener<Object> onItemRemovedListener) {
        this.onItemRemovedListener = onItemRemovedListener;
    }
}
