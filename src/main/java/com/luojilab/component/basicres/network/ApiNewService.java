/*
 * Holds the app's network calls behind one lazily built singleton. Most methods are GETs handed to
 * EasyHttp with a SimpleCallBack, or returning an Observable<String> for the caller to subscribe.
 * The push, update-check and bought-order calls build a JsonObject and go through xgPushPost or
 * newPost. Both post helpers sign the body, send it with an Authorization header and parse the
 * reply. They report success, error and completion back through the supplied CallBack.
 */
package com.luojilab.component.basicres.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luojilab.component.basiclib.utils.StringUtils;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.callback.CallBack;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.CommonResult;
import com.luojilab.component.basicres.network.http.model.NewCommonResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiNewService {
    private static volatile ApiNewService singleton;

    private ApiNewService() {
    }

    /**
     * Double-checked locking: the volatile field ensures a second thread sees a fully built
     * instance. The lock is taken only while the instance is still null.
     */
    public static ApiNewService getSingleton() {
        if (singleton == null) {
            synchronized (ApiNewService.class) {
                if (singleton == null) {
                    singleton = new ApiNewService();
                }
            }
        }
        return singleton;
    }

    /**
     * 首页的轮播图
     *
     * @param callBack
     * @param <T>
     */
    public <T> void getHomeBanner(final SimpleCallBack<T> callBack) {
        // Relative API path, asking EasyHttp for two retries with a 2000 delay. The same retry
        // settings are used by every GET here except getFlashSale.
        EasyHttp.get("Index/homeBanner").retryCount(2).retryDelay(2000).execute(callBack);
    }

    /**
     * 首页的课程数据
     *
     * @return
     */
    public Observable<String> getHomeCourse() {
        // Returns the raw body as a String Observable. Nothing is sent until the caller
        // subscribes, and parsing is left to the caller.
        return EasyHttp.get("Channel/homeCourse")
                .retryCount(2)
                .retryDelay(2000)
                .execute(String.class);
    }

    /**
     * 获取频道分类, 课程的分类用在搜索的时候标签显示
     *
     * @param callBack
     * @param <T>
     */
    public <T> void getChannelList(final SimpleCallBack<T> callBack) {
        EasyHttp.get("Channel/channelList").retryCount(2).retryDelay(2000).execute(callBack);
    }

    public Observable<String> getFlashSale() {
        // No retry settings are given, so a failed request is not retried here.
        return EasyHttp.get("FlashSale/homeInfo").execute(String.class);
    }

    public <T> void getHomeTopic(final SimpleCallBack<T> callBack) {
        EasyHttp.get("Index/homeTopic").retryCount(2).retryDelay(2000).execute(callBack);
    }

    public <T> void getRecommendCourse(final SimpleCallBack<T> callBack, String channelId, String page) {
        // The page is passed as a string query parameter next to cl_id.
        EasyHttp.get("Channel/recommendCourse").params("cl_id", channelId).params("page", page).retryCount(2).retryDelay(2000).execute(callBack);
    }

    public <T> void getNewCourse(final SimpleCallBack<T> callBack) {
        EasyHttp.get("Index/newCourse").retryCount(2).retryDelay(2000).execute(callBack);
    }

    /**
     * 获取热词
     *
     * @param callBack
     * @param <T>
     */
    public <T> void getHotSearch(final SimpleCallBack<T> callBack) {
        EasyHttp.get("Index/hotSearch").retryCount(2).retryDelay(2000).execute(callBack);
    }

    public <T> void getChannelInfo(final SimpleCallBack<T> callBack, String clId) {
        EasyHttp.get("Channel/channelInfo").params("cl_id", clId).retryCount(2).retryDelay(2000).execute(callBack);
    }

    /**
     * @param callBack
     * @param channel
     * @param label
     * @param page
     * @param <T>
     */
    public <T> void getChannelCourse(final SimpleCallBack<T> callBack, String channel, String label, String page) {
        EasyHttp.get("Channel/channelCourse")
                .params("channel", channel)
                .params("label", label)
                .params("page", page)
                .retryCount(2)
                .retryDelay(2000).execute(callBack);
    }

    public <T> void getSearchList(final SimpleCallBack<T> callBack, String content, String page) {
        EasyHttp.get("Index/searchList").params("keyword", content).params("page", page).retryCount(2).retryDelay(2000).execute(callBack);
    }

    public <T> void getLogList(final SimpleCallBack<T> callBack, String fsId) {
        EasyHttp.get("FlashSale/getLogList").params("fs_id", fsId).retryCount(2).retryDelay(2000).execute(callBack);
    }

    public <T> void flashSaleApi(final SimpleCallBack<T> callBack, String fscId, String ocId) {
        EasyHttp.get("FlashSale/flashSaleApi").params("fsc_id", fscId).params("oc_id", ocId).retryCount(2).retryDelay(2000).execute(callBack);
    }

    /**
     * 获取弹窗icon信息
     *
     * @param callBack
     * @param position   位置
     * @param relativeId 位置关联的id
     * @param <T>
     */
    public <T> void getIconMenuList(final SimpleCallBack<T> callBack, int position, int relativeId) {
        // A full URL rather than an API path. Both int arguments are turned into strings with +
        // "", so position 3 is sent as "3".
        EasyHttp.get("https://service.example/api/banner/iconMenList")
                .params("position", position + "")
                .params("relativeId", relativeId + "") /// 位置关联的 id
                .retryCount(2).retryDelay(2000)
                .execute(callBack);
    }

    /**
     * 云端指定的BANNER图信息
     *
     * @param callBack
     * @param position
     * @param relativeId
     * @param <T>
     */
    public <T> void getBannerList(final SimpleCallBack<T> callBack, int position, int relativeId) {
        EasyHttp.get("https://service.example/api/banner/bannerList")
                .params("position", position + "")
                .params("relativeId", relativeId + "")
                .retryCount(2).retryDelay(2000)
                .execute(callBack);
    }

    /**
     * 获取 云平台的 token
     *
     * @param callBack
     * @param type
     * @param <T>
     */
    public <T> void outerLogin(final SimpleCallBack<T> callBack, int type) {
        EasyHttp.get("Index/outerLogin")
                .params("type", type + "")
                .retryCount(2).retryDelay(2000).execute(callBack);
    }

    /**
     * Signs and posts a JSON body. The sign is md5 over the body text, then the millisecond
     * timestamp, then the secret. The same params.toString() is sent as the body, so the two must
     * match: changing params after signing breaks the sign. For example, body {"a":1} at timestamp
     * 1000 signs {"a":1}1000 followed by the secret.
     */
    private void xgPushPost(JsonObject params, String url, final CallBack<CommonResult> callBack) {
        String timestamp = System.currentTimeMillis() + "";
        String sign = StringUtils.md5Crypt(params.toString() + timestamp + "YOUR_SIGN_SECRET");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JsonObject authorization = new JsonObject();
        authorization.addProperty("appid", "YOUR_APP_ID");
        authorization.addProperty("timestamp", timestamp);
        authorization.addProperty("sign", sign);
        // The Authorization header is a JSON text holding appid, timestamp and sign. The server
        // can recompute the sign from the body and that timestamp.
        EasyHttp.post(url)
                .headers("Authorization", authorization.toString())
                .requestBody(RequestBody.create(mediaType, params.toString()))
                .execute(String.class)
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String s) throws Exception {
                        // Parses the whole reply into CommonResult with Gson. Malformed JSON
                        // throws here and reaches onError.
                        return new Gson().fromJson(s, CommonResult.class);
                    }
                })
                .subscribe(new Observer<CommonResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommonResult o) {

                        callBack.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not already ApiException are converted by
                        // ApiException.handleException, so the callback always receives an
                        // ApiException.
                        callBack.onError(e instanceof ApiException ? (ApiException) e : ApiException.handleException(e));

                    }

                    @Override
                    public void onComplete() {
                        // Called only after a successful onNext, because an error ends the stream
                        // through onError instead.
                        callBack.onCompleted();
                    }

                });
    }

    /**
     * 点击推送消息之后
     *
     * @param token   设备唯一识别码
     * @param task_id
     * @param callBack
     */
    public void readPush(String token, int task_id, CallBack<CommonResult> callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("task_id", task_id);
        // Signed body is {"token":…, "task_id":…}, with task_id sent as a JSON number.
        xgPushPost(params, "https://service.example/api/push/readPush", callBack);
    }

    public void checkUpdate(String channelName, int versionNo, final CallBack<CommonResult> callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("channelName", channelName);
        // sysType is fixed at 0 here, while updateToken sends sys_type 1. The key names differ as
        // well.
        params.addProperty("sysType", 0);
        params.addProperty("versionNo", versionNo);
        xgPushPost(params, NetConfig.getSingleton().CHECK_UPDATE, callBack);
    }

    /**
     * 绑定 token
     *
     * @param token    设备的 token
     * @param phone    绑定用户的手机号
     * @param callBack
     * @param <T>
     */
    public <T> void updateToken(String token, String phone, final CallBack<CommonResult> callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        // Sends a fixed sys_type of 1 along with the device token and phone.
        params.addProperty("sys_type", 1);
        params.addProperty("phone", phone);
        xgPushPost(params, "https://service.example/api/push/updateToken", callBack);
    }

    /**
     * 获取已购课程以及频道的分销码
     *
     * @param type
     * @param status
     * @param page
     * @param size
     * @param user_id
     * @param callBack
     */
    public void getMyBoughtOrders(int type, int status, int page, int size, int user_id, final CallBack<NewCommonResult<String>> callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("type", type);
        params.addProperty("status", status);
        params.addProperty("page", page);
        params.addProperty("size", size);
        params.addProperty("user_id", user_id);
        // All five arguments are sent as JSON numbers in the signed body.
        newPost(params, NetConfig.getSingleton().NEW_GET_MY_BOUGHT_ORDERS, callBack);
    }

    /**
     * 新的post请求方法
     *
     * @param json
     * @param url
     * @param callBack
     */
    private void newPost(JsonObject json, String url, final CallBack<NewCommonResult<String>> callBack) {
        // Signs exactly as xgPushPost does: md5 over body text, timestamp and secret. It differs
        // only in how the reply is parsed.
        String timestamp = System.currentTimeMillis() + "";
        String sign = StringUtils.md5Crypt(json.toString() + timestamp + "YOUR_SIGN_SECRET");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JsonObject authorization = new JsonObject();
        authorization.addProperty("appid", "YOUR_APP_ID");
        authorization.addProperty("timestamp", timestamp);
        authorization.addProperty("sign", sign);
        EasyHttp.post(url)
                .headers("Authorization", authorization.toString())
                .requestBody(RequestBody.create(mediaType, json.toString()))
                .execute(String.class)
                .map(new Function<String, NewCommonResult<String>>() {
                    @Override
                    public NewCommonResult<String> apply(String s) throws Exception {
                        NewCommonResult<String> commonResult = new NewCommonResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        // Reads each field by hand instead of using Gson. If code, success,
                        // message, timestamp or result is missing or has the wrong type, a
                        // JSONException is thrown. It is then delivered to onError, converted by
                        // handleException.
                        int code = jsonObject.getInt("code");
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        long timestamp = jsonObject.getLong("timestamp");
                        // result is kept as a string, so callers parse its contents themselves.
                        String result = jsonObject.getString("result");
                        commonResult.setCode(code);
                        commonResult.setSuccess(success);
                        commonResult.setMessage(message);
                        commonResult.setTimestamp(timestamp);
                        commonResult.setResult(result);
                        return commonResult;
                    }
                })
                .subscribe(new Observer<NewCommonResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewCommonResult<String> res) {
                        callBack.onSuccess(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same conversion as in xgPushPost, so the callback sees an ApiException
                        // for every failure.
                        callBack.onError(e instanceof ApiException ? (ApiException) e : ApiException.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        callBack.onCompleted();
                    }
                });
    }
}
