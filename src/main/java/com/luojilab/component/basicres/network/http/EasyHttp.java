package com.luojilab.component.basicres.network.http;

import android.app.Application;
import android.content.Context;

import com.luojilab.component.basicres.network.http.model.HttpHeaders;
import com.luojilab.component.basicres.network.http.request.GetRequest;
import com.luojilab.component.basicres.network.http.request.PostRequest;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's HTTP entry point: EasyHttp.get(url) / EasyHttp.post(url) build a request; a relative
 * url is resolved against the base url (a url starting with "/" against its host root), an
 * absolute one is used as it is. Headers added with {@link #addCommonHeaders} go with every later
 * request.
 * <p>
 * Set up once by the Application: {@code EasyHttp.init(this); EasyHttp.getInstance().setBaseUrl(..)}.
 * {@link #setServerHost(String)} sends every request, whatever host its url names, to one other
 * server (path and query kept), e.g. a local stand-in server.
 */
public final class EasyHttp {

    /** Retries of a failed call when the request sets none. */
    public static final int DEFAULT_RETRY_COUNT = 3;
    /** Pause before each retry, in milliseconds, when the request sets none. */
    public static final int DEFAULT_RETRY_DELAY = 500;

    private static Application sContext;
    private static volatile EasyHttp singleton;

    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    private volatile String mBaseUrl;
    private volatile HttpUrl mServerHost;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;

    private EasyHttp() {
    }

    public static EasyHttp getInstance() {
        if (singleton == null) {
            synchronized (EasyHttp.class) {
                if (singleton == null) {
                    singleton = new EasyHttp();
                }
            }
        }
        return singleton;
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        synchronized (this) {
            mBaseUrl = baseUrl;
            mRetrofit = null;
        }
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * From now on every request goes to the scheme, host and port of hostUrl, keeping its own path
     * and query; null sends requests to their own hosts again.
     */
    public EasyHttp setServerHost(String hostUrl) {
        mServerHost = hostUrl == null ? null : HttpUrl.get(hostUrl);
        return this;
    }

    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        synchronized (mCommonHeaders) {
            mCommonHeaders.put(headers);
        }
        return this;
    }

    /**
     * A copy of the common headers as they are now.
     */
    public HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        synchronized (mCommonHeaders) {
            copy.put(mCommonHeaders);
        }
        return copy;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new ServerHostInterceptor())
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * Retrofit over the shared client, for the current base url.
     */
    public synchronized Retrofit getRetrofit() {
        if (mRetrofit == null) {
            if (mBaseUrl == null) {
                throw new IllegalStateException("EasyHttp: setBaseUrl was not called");
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(getOkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Points each request at the server set with setServerHost, if any.
     */
    private final class ServerHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl host = mServerHost;
            if (host != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(host.scheme())
                        .host(host.host())
                        .port(host.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
