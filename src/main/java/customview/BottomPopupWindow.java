package customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.luojilab.component.basicres.R;

/**
 * A full-width popup that shows the given layout (reached through getContentView()) and slides in
 * from the bottom when shown with Gravity.BOTTOM. It takes focus, so its fields get the keyboard,
 * and closes on a touch outside or the back key until setCanDismiss(false).
 */
public class BottomPopupWindow extends PopupWindow {

    private final Context mContext;

    private boolean mCanDismiss = true;

    public BottomPopupWindow(Context context, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        // A background is what lets touches outside and the back key reach the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.commonBottomPopupWindowAnimStyle);
    }

    /**
     * With false, dismiss() does nothing, so neither the user nor a caller can close the popup
     * (the forced-update prompt); true allows it again.
     */
    public void setCanDismiss(boolean canDismiss) {
        mCanDismiss = canDismiss;
    }

    @Override
    public void dismiss() {
        if (!mCanDismiss) {
            return;
        }
        super.dismiss();
    }

    /**
     * Callers pass a freshly inflated view as the parent, which belongs to no window and has no
     * window token; the popup is then attached to the window of the activity it was made with.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (parent.getWindowToken() == null && mContext instanceof Activity) {
            parent = ((Activity) mContext).getWindow().getDecorView();
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
