package com.luojilab.component.basicres.network.http.callback;

import android.app.Dialog;
import android.content.DialogInterface;

import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;

import io.reactivex.disposables.Disposable;

/**
 * Shows a progress dialog while the request runs and closes it when the request ends, with or
 * without success. When the dialog is cancelable, cancelling it (back key, touch outside) also
 * cancels the request, and the callback then hears nothing more.
 */
public abstract class ProgressDialogCallBack<T> extends CallBack<T> {

    private Dialog mDialog;
    private boolean isShowProgress;
    private Disposable mDisposable;

    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.isShowProgress = isShowProgress;
        if (isShowProgress && progressDialog != null) {
            mDialog = progressDialog.getDialog();
        }
        if (mDialog != null) {
            mDialog.setCancelable(isCancel);
            mDialog.setCanceledOnTouchOutside(isCancel);
            if (isCancel) {
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }
                });
            }
        }
    }

    /**
     * Hands over the running request, so that cancelling the dialog can cancel it.
     */
    public void subscription(Disposable disposable) {
        mDisposable = disposable;
    }

    private void showProgress() {
        if (isShowProgress && mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(ApiException e) {
        dismissProgress();
    }
}
