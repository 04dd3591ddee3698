package com.luojilab.component.basicres.network.http.subsciber;

import android.app.Dialog;

/**
 * Supplies the dialog a {@link com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack}
 * shows while its request runs.
 */
public interface IProgressDialog {
    Dialog getDialog();
}
