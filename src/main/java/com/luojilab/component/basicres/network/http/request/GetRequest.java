package com.luojilab.component.basicres.network.http.request;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * A GET; its params go into the query string.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Observable<ResponseBody> generateRequest(HttpApi api, Map<String, String> headers) {
        return api.get(url, params, headers);
    }
}
