package draglayout.interfaces;

/**
 * Told which item left a list in edit mode, and where it stood.
 */
public interface OnItemRemovedListener<T> {
    void onItemRemoved(int adapterPosition, T data);
}
