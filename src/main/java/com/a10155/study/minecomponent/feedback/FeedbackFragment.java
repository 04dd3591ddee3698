/*
 * Collects a feedback text and a contact string, checks both, and sends them through ApiService.
 * Control starts in onClick. The back button delegates to the host activity. The submit button
 * validates the fields, shaking and toasting at the first empty one, then calls feedback. The
 * network callback shows mProgressDialog while the request runs. It then either toasts the error
 * or toasts success and finishes the host activity.
 */
package com.a10155.study.minecomponent.feedback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.componentservice.base.ApiService;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    private EditText et_feedback,et_contact;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated view is kept in rootView and reused on later onCreateView calls. Click
        // listeners and the two EditText lookups are redone every time, so the fields always point
        // into the returned view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_fragment_feedback,container,false);
        }
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);

        et_feedback = (EditText) rootView.findViewById(R.id.et_feedback);
        et_contact = (EditText) rootView.findViewById(R.id.et_contact);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();

        } else if (v.getId() == R.id.btn_next){
            // Shake effect: a 10-pixel horizontal shift. CycleInterpolator(5) makes it swing back
            // and forth five times within the 500 ms duration.
            final Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
            translateAnimation.setInterpolator(new CycleInterpolator(5));
            translateAnimation.setDuration(500);

            String feedback = et_feedback.getText().toString();
            String contact = et_contact.getText().toString();
            // Feedback is checked before contact, and each check returns early. Only the first
            // empty field gets the toast and the shake. TextUtils.isEmpty treats null and "" as
            // empty, so whitespace-only input passes.
            if (TextUtils.isEmpty(feedback)) {
                Toast.makeText(getContext(),"请输入您的反馈意见",Toast.LENGTH_LONG).show();
                et_feedback.startAnimation(translateAnimation);
                return;
            }
            if (TextUtils.isEmpty(contact)) {
                Toast.makeText(getContext(),"请输入您的微信号或手机号",Toast.LENGTH_LONG).show();
                et_contact.startAnimation(translateAnimation);
                return;
            }

            feedback(feedback,contact);
        }
    }

    /**
     * Factory the callback uses to build a ProgressDialog bound to this fragment's context each
     * time one is needed.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog progressDialog = new ProgressDialog(FeedbackFragment.this.getContext());
            progressDialog.setMessage("请稍候...");
            return progressDialog;
        }
    };
    private void feedback(String feedback, String contact) {
        ApiService.getSingleton().feedback(feedback, contact, new ProgressDialogCallBack<String>(mProgressDialog,true,true) {
            @Override
            public void onError(ApiException e) {
                // The parent handler runs before the error message is toasted.
                super.onError(e);
                Toast.makeText(FeedbackFragment.this.getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String s) {
                Toast.makeText(FeedbackFragment.this.getContext(),"提交成功，感谢您的反馈",Toast.LENGTH_LONG).show();
                // Closing the host activity ends the feedback flow once submission succeeds.
                FeedbackFragment.this.getActivity().finish();
            }
        });
    }
}
