package draglayout.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * Told of a tap on a row outside edit mode.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, int position);
}
