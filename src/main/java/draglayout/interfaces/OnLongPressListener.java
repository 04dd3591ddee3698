package draglayout.interfaces;

/**
 * Told when a long press puts the list into drag mode.
 */
public interface OnLongPressListener {
    void onLongPress();
}
