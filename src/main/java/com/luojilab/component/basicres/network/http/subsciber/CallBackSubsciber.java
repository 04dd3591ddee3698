package com.luojilab.component.basicres.network.http.subsciber;

import android.content.Context;

import com.luojilab.component.basicres.network.http.callback.CallBack;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Passes an Observable's events to a {@link CallBack}: subscription to onStart, each item to
 * onSuccess, completion to onCompleted, and any error to onError as an {@link ApiException}.
 * Disposing it stops the events.
 */
public class CallBackSubsciber<T> extends DisposableObserver<T> {

    private final Context context;
    private final CallBack<T> mCallBack;

    public CallBackSubsciber(Context context, CallBack<T> callBack) {
        this.context = context;
        this.mCallBack = callBack;
    }

    @Override
    protected void onStart() {
        if (mCallBack instanceof ProgressDialogCallBack) {
            ((ProgressDialogCallBack<T>) mCallBack).subscription(this);
        }
        mCallBack.onStart();
    }

    @Override
    public void onNext(T t) {
        mCallBack.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        mCallBack.onError(ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
        mCallBack.onCompleted();
    }
}
