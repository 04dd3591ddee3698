package com.a10155.study.playercomponent.mediaplayer.ui.animation;

import android.view.View;

/**
 * Shows or hides a view by sliding it out at the bottom while fading; the view is VISIBLE while showing and GONE
 * once hidden.
 */
public class BottomViewHideShowAnimation extends ViewHideShowAnimation {

    public BottomViewHideShowAnimation(View view, boolean toVisible, long duration) {
        super(view, toVisible, duration, 0, view.getHeight());
    }
}
