/*
 * Moves a dialog's content down with a downward drag and lets it go or springs it back on release.
 * onInterceptTouchEvent records where the gesture starts and takes it from the children once it
 * has travelled more than the touch slop downward. onTouchEvent then translates the layout by the
 * drag distance. On release, an offset beyond a third of the height runs onSwipedAway, and a
 * smaller one resets the offset to 0. Both methods share downY and dragging, and both step aside
 * while move is set.
 */
package swipedialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a SwipeDialog's content and lets a downward drag pull it off: past a third of its height
 * the dialog closes, otherwise the content springs back. While isMove(true) is set, the content's
 * own views move things about, so drags are left to them.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Minimum downward travel, in pixels, before the gesture is taken from the children.
     */
    private final int touchSlop;
    /**
     * Raw screen Y of the last down event. Raw coordinates are used because the layout's own
     * coordinates shift as its translation changes during the drag.
     */
    private float downY;
    private boolean dragging;
    private boolean move;
    private Runnable onSwipedAway;

    public SwipeLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void isMove(boolean move) {
        this.move = move;
    }

    void setOnSwipedAway(Runnable onSwipedAway) {
        this.onSwipedAway = onSwipedAway;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While move is set, no gesture is intercepted, so children get every event.
        if (move) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel counts; an upward drag of any length stays with the
                // children.
                if (ev.getRawY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this is true, the framework sends the rest of the gesture to onTouchEvent and
        // cancels it for the child that had it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (move) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event. Returning true keeps the following
                // moves coming here.
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0 so the content cannot be pulled above its resting place.
                setTranslationY(Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // For example, at a height of 600 the limit is 200: a release at 250 runs
                // onSwipedAway, and a release at 150 springs back to 0.
                if (getTranslationY() > getHeight() / 3f && onSwipedAway != null) {
                    onSwipedAway.run();
                } else {
                    setTranslationY(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
