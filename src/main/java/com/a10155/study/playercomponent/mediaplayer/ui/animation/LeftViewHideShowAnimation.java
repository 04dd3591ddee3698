package com.a10155.study.playercomponent.mediaplayer.ui.animation;

import android.view.View;

/**
 * Shows or hides a view by sliding it out to the left while fading; the view is VISIBLE while showing and GONE
 * once hidden.
 */
public class LeftViewHideShowAnimation extends ViewHideShowAnimation {

    public LeftViewHideShowAnimation(View view, boolean toVisible, long duration) {
        super(view, toVisible, duration, -view.getWidth(), 0);
    }
}
