/*
 * A SwipeDialog subclass with no behaviour of its own: each constructor passes its arguments
 * unchanged to the matching SwipeDialog constructor.
 */
package com.a10155.study.brandcomponent.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import swipedialog.SwipeDialog;

public class UserPageSwipeDialog extends SwipeDialog {

    public UserPageSwipeDialog(@NonNull Context context) {
        super(context);
    }

    public UserPageSwipeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so only subclasses or classes in this package can create a dialog with a cancel
     * listener.
     */
    protected UserPageSwipeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
