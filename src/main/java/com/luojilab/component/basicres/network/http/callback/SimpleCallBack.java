package com.luojilab.component.basicres.network.http.callback;

/**
 * A CallBack that ignores start and completion, so callers only handle success and error.
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
