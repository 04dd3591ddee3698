/*
 * A Dialog whose content sits inside one SwipeLayout, which each constructor creates.
 * setContentView places the given view in that layout and makes the layout the window content. The
 * layout's swipe-away callback calls dismiss. onStop then runs as the shown dialog closes, puts
 * the layout back at offset 0 and tells the DialogDismissListener.
 */
package swipedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog the user can pull down to close. Its content sits in a SwipeLayout (getContainer());
 * however it closes, the DialogDismissListener is told.
 */
public class SwipeDialog extends Dialog {

    private SwipeLayout container;
    private DialogDismissListener dialogDismissListener;

    public SwipeDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public SwipeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SwipeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Every constructor calls this, so container is set before any other method can use it.
     */
    private void init() {
        container = new SwipeLayout(getContext());
        container.setOnSwipedAway(new Runnable() {
            @Override
            public void run() {
                // A swipe closes the dialog the same way dismiss from code does, so onStop and the
                // listener still run.
                dismiss();
            }
        });
    }

    /**
     * Runs whenever a shown dialog closes, whoever else listens for its dismissal.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Without this reset, a dialog shown again after a swipe would open still pushed down by
        // the last drag.
        container.setTranslationY(0);
        if (dialogDismissListener != null) {
            dialogDismissListener.onDialogDismiss();
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Keeps one child only: a second call replaces the earlier content instead of stacking it.
        // The content fills the width and wraps its height.
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(container);
    }

    public SwipeLayout getContainer() {
        return container;
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    public interface DialogDismissListener {
        void onDialogDismiss();
    }
}
