package com.luojilab.component.basicres.network.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.callback.CallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.component.basicres.network.http.model.HttpHeaders;
import com.luojilab.component.basicres.network.http.subsciber.CallBackSubsciber;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * What GET and POST requests share: parameters, headers, retries, and running the call.
 * <p>
 * The call runs on an io thread and its outcome is delivered on the main thread. A call that
 * fails on the way (no connection, time-out, HTTP error status) is tried again up to
 * retryCount times, retryDelay ms apart; an answer with a non-zero code is not retried.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final Gson GSON = new Gson();
    private static final Type RESULT_TYPE = new TypeToken<ApiResult<JsonElement>>() {
    }.getType();
    /** Stands for a successful answer without data, which an Observable cannot carry. */
    private static final Object NO_DATA = new Object();

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();
    protected int retryCount = EasyHttp.DEFAULT_RETRY_COUNT;
    protected int retryDelay = EasyHttp.DEFAULT_RETRY_DELAY;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /**
     * A query parameter for GET, a form field for POST. A null value is left out.
     */
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return self();
    }

    /**
     * @param retryDelay milliseconds between two tries
     */
    public R retryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return self();
    }

    /**
     * The Retrofit call for this request, not yet sent.
     */
    protected abstract Observable<ResponseBody> generateRequest(HttpApi api, Map<String, String> headers);

    /**
     * The answer as text, for String.class; for another class the answer's data read into it
     * (a non-zero code ends in an {@link ApiException}; an answer without data gives no item, only
     * completion). Errors arrive as ApiException, items on the main thread.
     */
    public <T> Observable<T> execute(final Class<T> clazz) {
        return this.<T>call(clazz).filter(new Predicate<T>() {
            @Override
            public boolean test(T t) {
                return t != NO_DATA;
            }
        });
    }

    /**
     * Sends the request; the callback hears of it on the main thread. The callback's type
     * argument decides how the answer is read (see {@link CallBack}). Disposing the result
     * cancels the request.
     */
    @SuppressWarnings("unchecked")
    public <T> Disposable execute(CallBack<T> callBack) {
        Type type = callBackType(callBack);
        Observable<Object> observable = call(type);
        return observable.subscribeWith(new CallBackSubsciber<Object>(EasyHttp.getContext(), (CallBack<Object>) callBack) {
            @Override
            public void onNext(Object o) {
                super.onNext(o == NO_DATA ? null : o);
            }
        });
    }

    private <T> Observable<T> call(final Type type) {
        HttpHeaders allHeaders = EasyHttp.getInstance().getCommonHeaders();
        allHeaders.put(headers);
        final Map<String, String> headerMap = allHeaders.getHeadersMap();
        final int count = retryCount;
        final long delay = retryDelay;
        return Observable
                .defer(new Callable<ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> call() {
                        HttpApi api = EasyHttp.getInstance().getRetrofit().create(HttpApi.class);
                        return generateRequest(api, headerMap);
                    }
                })
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        return body.string();
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> errors) {
                        final int[] tries = {0};
                        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable e) {
                                boolean failedOnTheWay = e instanceof IOException || e instanceof HttpException;
                                if (failedOnTheWay && tries[0] < count) {
                                    tries[0]++;
                                    return Observable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.io());
                                }
                                return Observable.error(e);
                            }
                        });
                    }
                })
                .map(new Function<String, T>() {
                    @Override
                    public T apply(String body) throws Exception {
                        return parse(body, type);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable e) {
                        return Observable.error(ApiException.handleException(e));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * String: the whole text. Otherwise the text is the envelope {code, msg/message, data}: code 0
     * gives data read into type (NO_DATA when there is none), any other code an ApiException
     * with that code and message.
     */
    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Type type) throws ApiException {
        if (type == String.class) {
            return (T) body;
        }
        ApiResult<JsonElement> result;
        try {
            result = GSON.fromJson(body, RESULT_TYPE);
        } catch (JsonParseException e) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误", e);
        }
        if (result == null) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误");
        }
        if (result.getCode() != 0) {
            String msg = result.getMsg();
            throw new ApiException(result.getCode(), msg == null ? "请求失败" : msg);
        }
        JsonElement data = result.getData();
        if (data == null || data.isJsonNull()) {
            return (T) NO_DATA;
        }
        try {
            return GSON.fromJson(data, type);
        } catch (JsonParseException e) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误", e);
        }
    }

    /**
     * The type argument the callback's class gives CallBack, followed through generic
     * subclasses. A callback whose type stays open (a bare type variable) gets the text, as for
     * String.
     */
    private static Type callBackType(CallBack<?> callBack) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = callBack.getClass();
        while (c != null && c != CallBack.class) {
            Type superType = c.getGenericSuperclass();
            Class<?> superClass;
            if (superType instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) superType;
                superClass = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    if (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
            } else {
                superClass = (Class<?>) superType;
            }
            c = superClass;
        }
        Type type = bound.get(CallBack.class.getTypeParameters()[0]);
        if (type == null || type instanceof TypeVariable) {
            return String.class;
        }
        return type;
    }
}
