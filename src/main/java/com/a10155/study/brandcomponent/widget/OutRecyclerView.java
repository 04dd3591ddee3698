/*
 * A RecyclerView that decides for itself whether to take a gesture from its children. On
 * ACTION_DOWN it records the touch point and lets RecyclerView's own interception logic see the
 * event. On each ACTION_MOVE it classifies the drift from that point. A mostly horizontal drift
 * clears the intercept flag, and the method returns the flag as it then stands. The flag starts
 * false and is set only from outside through setNeedIntercept, so vertical drags are taken only
 * after a caller sets it to true.
 */
package com.a10155.study.brandcomponent.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OutRecyclerView extends RecyclerView {

    /** Swipe directions reported by {@link #getOrientation(float, float)}. */
    private interface Orientation {
        /**
         * The values are only compared with each other, so all that matters is that the four are
         * distinct.
         */
        int RIGHT = 114;
        int LEFT = 108;
        int DOWN = 98;
        int UP = 116;
    }

    private float downX;
    private float downY;

    private boolean isNeedIntercept = false;
    boolean isStick = true;

    public OutRecyclerView(Context context) {
        super(context);
    }

    public OutRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OutRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Its result is discarded; the call lets RecyclerView record its own starting
                // touch state.
                super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                    // Example: a move of dx=30, dy=-10 has |30|>|10|, so it is RIGHT and the flag
                    // is cleared.
                    int orientation = getOrientation(x - downX, y - downY);
                    switch (orientation){
                        case Orientation.RIGHT:
                        case Orientation.LEFT:
                            setNeedIntercept(false);
                            break;
                    }
                // For UP or DOWN the flag keeps its last value; returning true takes the gesture
                // away from the child views.
                return isNeedIntercept;
        }

        // DOWN and every other action return false, so children still receive the start of each
        // gesture.
        return false;
    }

    public void setNeedIntercept(boolean needIntercept){
        this.isNeedIntercept = needIntercept;
    }



    /**
     * Ties go to the vertical branch, so zero movement (dx=dy=0) gives UP.
     */
    private int getOrientation(float dx,float dy){
        if (Math.abs(dx) > Math.abs(dy)){
            return dx > 0 ? Orientation.RIGHT : Orientation.LEFT;
        } else {
            return dy > 0 ? Orientation.DOWN : Orientation.UP;
        }

    }
}
