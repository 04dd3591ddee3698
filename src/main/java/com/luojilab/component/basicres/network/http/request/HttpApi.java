package com.luojilab.component.basicres.network.http.request;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The two calls every request is made of. The url may be relative to the base url or absolute.
 */
interface HttpApi {

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params,
                                 @HeaderMap Map<String, String> headers);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body,
                                  @HeaderMap Map<String, String> headers);
}
