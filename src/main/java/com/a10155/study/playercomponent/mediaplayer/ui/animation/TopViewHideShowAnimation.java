package com.a10155.study.playercomponent.mediaplayer.ui.animation;

import android.view.View;

/**
 * Shows or hides a view by sliding it out at the top while fading; the view is VISIBLE while showing and GONE
 * once hidden.
 */
public class TopViewHideShowAnimation extends ViewHideShowAnimation {

    public TopViewHideShowAnimation(View view, boolean toVisible, long duration) {
        super(view, toVisible, duration, 0, -view.getHeight());
    }
}
