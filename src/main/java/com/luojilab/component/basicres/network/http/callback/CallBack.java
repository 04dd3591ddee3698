package com.luojilab.component.basicres.network.http.callback;

import com.luojilab.component.basicres.network.http.exception.ApiException;

/**
 * Receives one request's outcome on the main thread: onStart when it is sent, then either
 * onSuccess followed by onCompleted, or onError alone.
 * <p>
 * The type argument tells the request how to read the answer: for String the whole answer text is
 * passed on; for any other type the answer's "data" is read into that type, and only an answer
 * with code 0 counts as success.
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
