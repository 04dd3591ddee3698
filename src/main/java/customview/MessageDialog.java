package customview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.luojilab.component.basicres.R;

/**
 * A dialog with a title, a message and a yes and a no button. The texts and listeners may be set
 * before or after show. A custom layout passed to the constructor uses the ids of
 * common_dialog_message: tv_dialog_title, tv_dialog_message, btn_dialog_yes, btn_dialog_no (any of
 * them may be left out). A button without a listener only closes the dialog. Touching outside does
 * not close it unless setCanceledOnTouchOutside(true) is called.
 */
public class MessageDialog extends android.app.Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private final int mLayoutId;

    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mYesView;
    private TextView mNoView;

    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mYesText;
    private String mNoText;
    private Integer mYesColor;
    private boolean mShowNoButton = true;

    private onYesOnclickListener mYesListener;
    private onNoOnclickListener mNoListener;

    public MessageDialog(Context context) {
        this(context, R.layout.common_dialog_message);
    }

    public MessageDialog(Context context, @LayoutRes int layoutId) {
        super(context, R.style.commonMessageDialogStyle);
        mLayoutId = layoutId;
        // Set here, not in onCreate, so that a caller's setCanceledOnTouchOutside(true) before
        // show is kept.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        mTitleView = findViewById(R.id.tv_dialog_title);
        mMessageView = findViewById(R.id.tv_dialog_message);
        mYesView = findViewById(R.id.btn_dialog_yes);
        mNoView = findViewById(R.id.btn_dialog_no);
        if (mYesView != null) {
            mYesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mYesListener != null) {
                        mYesListener.onYesClick();
                    } else {
                        dismiss();
                    }
                }
            });
        }
        if (mNoView != null) {
            mNoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNoListener != null) {
                        mNoListener.onNoClick();
                    } else {
                        dismiss();
                    }
                }
            });
        }
        applyAll();
    }

    private void applyAll() {
        if (mTitleView != null && mTitle != null) {
            mTitleView.setText(mTitle);
        }
        if (mMessageView != null && mMessage != null) {
            mMessageView.setText(mMessage);
        }
        if (mYesView != null) {
            if (mYesText != null) {
                mYesView.setText(mYesText);
            }
            if (mYesColor != null) {
                mYesView.setTextColor(mYesColor);
            }
        }
        if (mNoView != null) {
            if (mNoText != null) {
                mNoView.setText(mNoText);
            }
            mNoView.setVisibility(mShowNoButton ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle = title;
        applyAll();
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        applyAll();
    }

    /** Text of the yes button (kept as it is when null) and what it does. */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        mYesText = text;
        mYesListener = listener;
        applyAll();
    }

    /** Text of the no button (kept as it is when null) and what it does. */
    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        mNoText = text;
        mNoListener = listener;
        applyAll();
    }

    public void setShowNoButton(boolean show) {
        mShowNoButton = show;
        applyAll();
    }

    /** Text colour of the yes button, as 0xAARRGGBB. */
    public void setYesColor(int color) {
        mYesColor = color;
        applyAll();
    }

    /** The message's TextView; null until the dialog has been shown once. */
    public TextView getMessageView() {
        return mMessageView;
    }
}
