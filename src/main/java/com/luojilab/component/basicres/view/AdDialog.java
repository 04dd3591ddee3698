package com.luojilab.component.basicres.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luojilab.component.basicres.R;

/**
 * A dialog showing one ad picture, loaded from its url. showAndAutoClose() shows it and closes it
 * again after a few seconds; the close button or the back key close it sooner.
 */
public class AdDialog extends Dialog {

    /** How long showAndAutoClose keeps the dialog up. */
    private static final long AUTO_CLOSE_MILLIS = 3000;

    private final String picUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public AdDialog(Context context, String picUrl) {
        super(context, R.style.common_AdDialog);
        this.picUrl = picUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_ad_dialog);
        ImageView image = (ImageView) findViewById(R.id.common_iv_ad);
        Glide.with(getContext()).load(picUrl).into(image);
        findViewById(R.id.common_tv_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(autoClose);
            }
        });
    }

    /**
     * Shows the ad and closes it after AUTO_CLOSE_MILLIS.
     */
    public void showAndAutoClose() {
        show();
        handler.postDelayed(autoClose, AUTO_CLOSE_MILLIS);
    }
}
