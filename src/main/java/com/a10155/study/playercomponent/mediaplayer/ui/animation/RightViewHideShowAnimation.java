package com.a10155.study.playercomponent.mediaplayer.ui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Shows or hides a view by sliding it out to the right while fading; the view is VISIBLE while showing and GONE
 * once hidden.
 */
public class RightViewHideShowAnimation extends AnimationSet {

    public RightViewHideShowAnimation(final View view, final boolean toVisible, long duration) {
        super(false);
        float from = toVisible ? 0f : 1f;
        float to = toVisible ? 1f : 0f;
        addAnimation(new AlphaAnimation(from, to));
        float offset = view.getWidth();
        TranslateAnimation translate = new TranslateAnimation(toVisible ? offset : 0, toVisible ? 0 : offset, 0, 0);
        addAnimation(translate);
        setDuration(duration);
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(toVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
