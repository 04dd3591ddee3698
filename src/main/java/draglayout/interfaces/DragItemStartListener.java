package draglayout.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a long press picks up a row, so the list can start dragging it.
 */
public interface DragItemStartListener {
    void onDragStart(RecyclerView.ViewHolder viewHolder);
}
