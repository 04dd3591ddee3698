/*
 * Wraps the app's backend calls in methods on one lazily created shared instance. Each request
 * method builds a request with EasyHttp, names an endpoint by a literal path or by a field of
 * NetConfig, and adds query or form parameters, an "Auto-Token" header or a hand-built JSON body.
 * Most methods pass the caller's callback straight to execute. About twenty instead ask for the
 * raw response text, turn it into an ApiResult in an RxJava map step, and subscribe a
 * CallBackSubsciber built on the application context. Login, feedback and profile edits send their
 * fields DES-encrypted in a single "param" value through getDesParam, id lists are flattened by
 * joinWithCommas, and editUser also writes accepted changes into the locally stored UserInfo.
 */
package com.luojilab.componentservice.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.luojilab.component.basiclib.dao.UserInfo;
import com.luojilab.component.basiclib.des.DES;
import com.luojilab.component.basiclib.utils.StringUtils;
import com.luojilab.component.basicres.BaseApplication;
import com.luojilab.component.basicres.network.NetConfig;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.body.ProgressResponseCallBack;
import com.luojilab.component.basicres.network.http.callback.CallBack;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.component.basicres.network.http.subsciber.CallBackSubsciber;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.GetUserResult;
import com.luojilab.componentservice.share.bean.UserDataBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiService {
    /**
     * Holds the one shared instance. Being volatile means a thread that reads it as non-null also
     * sees the fully constructed object, and the unlocked first check in getSingleton depends on
     * that.
     */
    private static volatile ApiService singleton;

    /**
     * Private, so getSingleton is the only way to get an instance.
     */
    private ApiService() {
    }

    public static ApiService getSingleton() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (ApiService.class) {
                if (singleton == null) {
                    singleton = new ApiService();
                }
            }
        }
        // Every later call returns the same instance. The class keeps no other state, so every
        // request method can be called from any caller.
        return singleton;
    }

    /**
     * 发送验证码
     *
     * @param accountID
     * @param back
     * @param <T>
     */
    public <T> void sendCode(final String accountID, CallBack<T> back) {
        // GET with accountID as a query parameter. The typed callback receives whatever EasyHttp
        // parses for T.
        EasyHttp.get("Login/sendCode")
                .params("accountID", accountID)
                .execute(back);
    }

    public <T> void sendMessage(String phone, final SimpleCallBack<T> back) {
        // The endpoint is read from the shared NetConfig instance rather than written as a literal
        // path, so its value is set outside this class.
        EasyHttp.post(NetConfig.getSingleton().SEND_MESSAGE)
                .params("mobile", phone)
                .execute(back);
    }

    /**
     * 通过获取的验证码登录
     *
     * @param mobile
     * @param verificationCode
     * @param back
     */
    public <T> void login(String mobile, String verificationCode, final CallBack<T> back) {
        // A LinkedHashMap keeps insertion order, so the plain text that getDesParam encrypts
        // always reads mobile=…&verificationCode=….
        LinkedHashMap<String, String> loginParams = new LinkedHashMap<>();
        loginParams.put("mobile", mobile);
        loginParams.put("verificationCode", verificationCode);
        // Both fields travel only inside the one encrypted "param" value, never as separate form
        // fields.
        EasyHttp.post(NetConfig.getSingleton().LOGIN)
                .params("param", getDesParam(loginParams))
                .execute(back);
    }

    /**
     * 登录
     *
     * @param accountID
     * @param token
     * @param back
     */
    public <T> void tokenLogin(String accountID, String token, CallBack<T> back) {
        // accountID and token go as plain form fields. Compare login, which encrypts its fields.
        EasyHttp.post("Login/tokenLoginHandle")
                .params("accountID", accountID)
                .params("token", token)
                .execute(back);
    }

    /**
     * 获取用户信息
     *
     * @param refresh
     * @param back
     */
    public <T> void getUserInfo(String refresh, CallBack<UserDataBean> back) {
        // The refresh text is sent unchanged. The callback type is fixed to UserDataBean, so the
        // method's T plays no part.
        EasyHttp.get("Login/auth")
                .params("refresh", refresh)
                .execute(back);
    }

    /**
     * 获取未读通知数量
     *
     * @param isNewly
     * @param back
     * @param <T>
     */
    public <T> void getNotifyNum(int isNewly, CallBack<T> back) {
        // String concatenation turns the int flag into text, so 1 is sent as "1".
        EasyHttp.get("Notify/noReadNotify")
                .params("isNewly", isNewly + "")
                .execute(back);
    }

    /**
     * 获取未读课程通知
     *
     * @param page
     * @param back
     * @param <T>
     */
    public <T> void getCourseNotify(int page, CallBack<T> back) {
        // page is sent as text. Where numbering starts is left to the server.
        EasyHttp.get("Notify/courseNotifyList")
                .params("page", page + "")
                .execute(back);
    }

    /**
     * 获取疑问回复列表
     *
     * @param uvId
     * @param page
     * @param back
     * @param <T>
     */
    public <T> void getQuestReplyList(String uvId, int page, CallBack<T> back) {
        // Sends uv_id unchanged and page as text, e.g. "12" and 3 give uv_id=12 and page=3.
        EasyHttp.get("View/replyList")
                .params("uv_id", uvId)
                .params("page", page + "")
                .execute(back);
    }

    /**
     * 动态个人信息修改用户的名称
     *
     * @param u_name
     * @param back
     * @param <T>
     */
    public <T> void setUserName(String u_name, CallBack<T> back) {
        // The body is built by hand rather than with Gson. JSONObject.quote adds the surrounding
        // quotes and escapes quotes, backslashes and control characters, so a name containing a
        // double quote still yields valid JSON.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String json = "{\"change\":{\"u_name\":" + JSONObject.quote(u_name) + "}}";
        EasyHttp.post("My/setInfo")
                .requestBody(RequestBody.create(JSON, json))
                .execute(back);
    }

    /**
     * 动态个人信息修改用户的性别
     *
     * @param u_sex
     * @param back
     * @param <T>
     */
    public <T> void setUserSex(int u_sex, CallBack<T> back) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The int is placed inside quotes, so it is sent as a JSON string: 2 gives
        // {"change":{"u_sex":"2"}}. Unlike the name, no quote call is needed because an int has no
        // characters to escape.
        String json = "{\"change\":{\"u_sex\":\"" + u_sex + "\"}}";
        EasyHttp.post("My/setInfo")
                .requestBody(RequestBody.create(JSON, json))
                .execute(back);
    }

    /**
     * 标记消息为已读
     *
     * @param idArray
     * @param back
     * @param <T>
     */
    public <T> void markMsgRead(List<String> idArray, CallBack<T> back) {
        // The ids are flattened to one comma-separated value, e.g. ["4","9"] gives ids=4,9. An
        // empty list sends an empty value.
        EasyHttp.post("Notify/markRead")
                .params("ids", joinWithCommas(idArray))
                .execute(back);
    }

    /**
     * 标记消息为已读
     *
     * @param type
     * @param back
     * @param <T>
     */
    public <T> void markTypeRead(String type, CallBack<T> back) {
        // Marks messages by category rather than by id. type is sent unchanged.
        EasyHttp.post("Notify/markTypeRead")
                .params("type", type)
                .execute(back);
    }

    /**
     * 获取疑问详情
     *
     * @param uvId
     * @param back
     * @param <T>
     */
    public <T> void getQuestDetail(String uvId, CallBack<T> back) {
        // Uses the same uv_id parameter name as the reply list call, so an id taken from one
        // response can be passed to the other.
        EasyHttp.get("View/viewDetail")
                .params("uv_id", uvId)
                .execute(back);
    }

    /**
     * 提交提问
     *
     * @param uv_content
     * @param uv_relative
     * @param back
     * @param <T>
     */
    public <T> void askQuest(String uv_content, String uv_relative, CallBack<T> back) {
        // Both values are JSON-quoted and nested under a "data" object, the shape the other
        // question and reply creators also use.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Example: content "why?" and relative "7" give
        // {"data":{"uv_content":"why?","uv_relative":"7"}}.
        String json = "{\"data\":{\"uv_content\":" + JSONObject.quote(uv_content) + ",\"uv_relative\":" + JSONObject.quote(uv_relative) + "}}";
        EasyHttp.post("View/viewCreate")
                .requestBody(RequestBody.create(JSON, json))
                .execute(back);
    }

    /**
     * 提交回复的问题
     *
     * @param ur_content
     * @param ur_relative
     * @param ur_reply
     * @param back
     * @param <T>
     */
    public <T> void replyQuest(String ur_content, String ur_relative, String ur_reply, CallBack<T> back) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // This fragment is built on every call but is only appended when ur_reply has text.
        String replyPart = ",\"ur_reply\":" + JSONObject.quote(ur_reply);
        // With an empty ur_reply the key is left out entirely. Content "ok", relative "5" and
        // reply "" give {"data":{"ur_content":"ok","ur_relative":"5"}}. Reply "9" adds
        // ,"ur_reply":"9" before the closing braces.
        String json = "{\"data\":{\"ur_content\":" + JSONObject.quote(ur_content) + ",\"ur_relative\":" + JSONObject.quote(ur_relative) + (StringUtils.isEmpty(ur_reply) ? "" : replyPart) + "}}";
        EasyHttp.post("View/replyCreate")
                .requestBody(RequestBody.create(JSON, json))
                .execute(back);
    }

    /**
     * 上传头像
     *
     * @param file
     * @param back
     * @param <T>
     */
    public <T> void uploadProfile(File file, CallBack<T> back) {
        // The file-upload params overload needs a progress listener. This one's method body is
        // empty, so upload progress is ignored.
        ProgressResponseCallBack callBack = new ProgressResponseCallBack() {
            @Override
            public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
            }
        };
        // Sends the file as a part named "avatar", with the file's own name as the part's file
        // name.
        EasyHttp.post("My/uploadProfile")
                .params("avatar", file, file.getName(), callBack)
                .execute(back);
    }

    /**
     * 退出登录
     *
     * @param back
     * @param <T>
     */
    public <T> void logout(CallBack<T> back) {
        // Sends no parameters. Anything that identifies the session must come from what EasyHttp
        // adds to every request.
        EasyHttp.post("Login/logout")
                .execute(back);
    }

    /**
     * 拉取通知
     *
     * @param back
     * @param <T>
     */
    public <T> void pullNotify(CallBack<T> back) {
        // A POST with no parameters. Whatever the server returns goes to the callback as T.
        EasyHttp.post("Notify/pullNotify")
                .execute(back);
    }

    /**
     * 微信登录
     *
     * @param code
     * @param back
     * @param <T>
     */
    public <T> void wxLogin(String code, CallBack<T> back) {
        // Sends the single code value as a form field on the login path for that login type.
        EasyHttp.post("Login/appWxLoginHandle")
                .params("code", code)
                .execute(back);
    }

    /**
     * 验证码登录
     *
     * @param accountID
     * @param verifyCode
     * @param back
     * @param <T>
     */
    public <T> void codeLogin(String accountID, String verifyCode, CallBack<T> back) {
        // The code is sent as verifyCode, while login sends its code as verificationCode inside
        // the encrypted value.
        EasyHttp.post("Login/codeLoginHandle")
                .params("accountID", accountID)
                .params("verifyCode", verifyCode)
                .execute(back);
    }

    /**
     * 意见反馈
     *
     * @param content
     * @param back
     * @param <T>
     */
    public <T> void usrFeedback(String content, CallBack<String> back) {
        // The callback type is fixed to String, so the method's T is unused.
        EasyHttp.post("My/feedbackHandle")
                .params("content", content)
                .execute(back);
    }

    /**
     * 兑换码兑换
     *
     * @param cdkey
     * @param back
     * @param <T>
     */
    public <T> void changeCode(@NonNull String cdkey, CallBack<T> back) {
        // @NonNull is only a lint hint. It does not stop a null at run time.
        EasyHttp.post("Cdkey/cdkeyHandle")
                .params("cdkey", cdkey)
                .execute(back);
    }

    /**
     * 获取兑换记录
     *
     * @param page
     * @param type
     * @param back
     * @param <T>
     */
    public <T> void changeList(@NonNull int page, @NonNull int type, CallBack<T> back) {
        // Both ints are turned into text with String.valueOf. @NonNull on a primitive has no
        // effect, since an int cannot be null.
        EasyHttp.get("Cdkey/cdkeyList")
                .params("page", String.valueOf(page))
                .params("type", String.valueOf(type))
                .execute(back);
    }

    /**
     * 获取课程播放记录
     *
     * @param page
     * @param size
     * @param back
     * @param <T>
     */
    public <T> void getCourseHistory(@NonNull int page, @NonNull int size, CallBack<T> back) {
        // Paging uses page and size here, while getCollections uses page and limit.
        EasyHttp.get("My/courseHistory")
                .params("page", String.valueOf(page))
                .params("size", String.valueOf(size))
                .execute(back);
    }

    /**
     * 我的疑问列表
     *
     * @param page
     * @param back
     * @param <T>
     */
    public <T> void getMyQuestList(@NonNull int page, CallBack<T> back) {
        // Only the page is sent. Which user's list comes back depends on what EasyHttp attaches to
        // the request.
        EasyHttp.get("My/viewList")
                .params("page", String.valueOf(page))
                .execute(back);
    }

    /**
     * 检查指定课程是否已收藏
     *
     * @param type
     * @param target
     * @param back
     * @param <T>
     */
    public <T> void isFavLike(@NonNull String type, String target, CallBack<T> back) {
        // type and target are sent unchanged. The reply tells whether that target is marked as a
        // favourite.
        EasyHttp.get("My/isFavorite")
                .params("type", type)
                .params("target", target)
                .execute(back);
    }

    /**
     * 疑问点赞
     *
     * @param uv_id
     * @param back
     * @param <T>
     */
    public <T> void likeQuest(@NonNull String uv_id, CallBack<T> back) {
        // POSTs uv_id. likeOrUnlikeDoubt later in the file sends the same path with GET.
        EasyHttp.post("View/viewLike")
                .params("uv_id", uv_id)
                .execute(back);
    }

    /**
     * 获取可用的手机类型
     *
     * @param accountID
     * @param back
     * @param <T>
     */
    public <T> void getMobileType(@NonNull String accountID, CallBack<T> back) {
        // String.valueOf on a String argument returns the same text, and a null argument gives the
        // text "null".
        EasyHttp.get("Login/getMobileType")
                .params("accountID", String.valueOf(accountID))
                .execute(back);
    }

    /**
     * 获取我的疑问回复列表
     *
     * @param page
     * @param back
     * @param <T>
     */
    public <T> void getQuestNotify(@NonNull int page, CallBack<T> back) {
        // Lists replies to the user's questions, one page at a time, by page number.
        EasyHttp.get("Notify/viewNotifyList")
                .params("page", String.valueOf(page))
                .execute(back);
    }

    /**
     * 获取个人数据，首页推荐
     *
     * @param back
     * @param <T>
     */
    public <T> void getPersonalData(String token, CallBack<T> back) {
        // The token goes in the "Auto-Token" header rather than as a form field. The request
        // itself has no parameters.
        EasyHttp.post(NetConfig.getSingleton().PERSONAL)
                .headers("Auto-Token", token)
                .execute(back);
    }

    /**
     * 获取闪屏页
     *
     * @param back
     * @param <T>
     */
    public <T> void getSplash(String token, CallBack<T> back) {
        // Same header-only request shape as getPersonalData, aimed at the splash endpoint from
        // NetConfig.
        EasyHttp.post(NetConfig.getSingleton().GET_SPLASH)
                .headers("Auto-Token", token)
                .execute(back);
    }

    /**
     * 意见反馈
     *
     * @param opinionDesc
     * @param opinionMobile
     * @param back
     * @param <T>
     */
    public <T> void feedback(String opinionDesc, String opinionMobile, CallBack<T> back) {
        // Insertion order fixes the plain text as opinionDesc=…&opinionMobile=… before encryption.
        LinkedHashMap<String, String> feedbackParams = new LinkedHashMap<>();
        feedbackParams.put("opinionDesc", opinionDesc);
        feedbackParams.put("opinionMobile", opinionMobile);
        // As in login, both fields are sent only inside the encrypted "param" value.
        EasyHttp.post(NetConfig.getSingleton().FEEDBACK)
                .params("param", getDesParam(feedbackParams))
                .execute(back);
    }

    /**
     * 获取刷新token
     *
     * @param token
     * @param back
     */
    public void refreshToken(String token, CallBack<String> back) {
        // Header-only request. The callback receives the response as a String.
        EasyHttp.post(NetConfig.getSingleton().REFRESH_TOKEN)
                .headers("Auto-Token", token)
                .execute(back);
    }

    /**
     * 获取我的专辑和我的课程集合
     *
     * @param back
     */
    public void getMyBuyList(int type, int page, SimpleCallBack<ApiResult<String>> back) {
        // execute(String.class) asks EasyHttp for the raw body text, so the map below can pick out
        // the fields itself.
        EasyHttp.get("My/buyList")
                .params("type", String.valueOf(type))
                .params("page", String.valueOf(page))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Copies code, message and data from the body into a new ApiResult. If a
                        // key is missing or code is not a number, the JSONException ends the
                        // stream with an error and no result is emitted.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 刷新token登录
     *
     * @param token
     * @param back
     */
    public void refreshTokenLogin(String token, CallBack<String> back) {
        EasyHttp.post(NetConfig.getSingleton().REFRESH_TOKEN)
                .headers("Auto-Token", token)
                .execute(String.class);
    }

    /**
     * 设置个人兴趣爱好
     *
     * @param token
     * @param sex
     * @param ageId
     * @param viewPageIds
     * @param back
     * @param <T>
     */
    public <T> void setPersonal(@NonNull String token, int sex, int ageId, List<Integer> viewPageIds, CallBack<T> back) {
        // The token goes in the header and the choices as form text. For example, sex 1, ageId 3
        // and ids [2,5] give sex=1, ageId=3, viewPageIds=2,5.
        EasyHttp.post(NetConfig.getSingleton().SET_PERSONAL)
                .headers("Auto-Token", token)
                .params("sex", String.valueOf(sex))
                .params("ageId", String.valueOf(ageId))
                .params("viewPageIds", joinWithCommas(viewPageIds))
                .execute(back);
    }

    /**
     * 获取收藏
     *
     * @param page
     * @param limit
     * @param back
     * @param <T>
     */
    public <T> void getCollections(@NonNull int page, @NonNull int limit, CallBack<T> back) {
        // POST with page and limit as text. getFavs reads a similar list by GET with page and
        // size.
        EasyHttp.post(NetConfig.getSingleton().GET_COLLECTIONS)
                .params("page", String.valueOf(page))
                .params("limit", String.valueOf(limit))
                .execute(back);
    }

    /**
     * 我的收藏列表
     *
     * @param page
     * @param size
     * @param back
     * @param <T>
     */
    public <T> void getFavs(@NonNull int page, int size, CallBack<T> back) {
        // GET with page and size as text, on a literal path rather than a NetConfig field.
        EasyHttp.get("My/favoriteCourse")
                .params("page", String.valueOf(page))
                .params("size", String.valueOf(size))
                .execute(back);
    }

    /**
     * 获取播放历史
     *
     * @param page
     * @param back
     * @param <T>
     */
    public <T> void getPlayHistory(@NonNull int page, CallBack<T> back) {
        // Sends only the page number, as text.
        EasyHttp.post(NetConfig.getSingleton().GET_PLAY_HISTORY)
                .params("page", String.valueOf(page))
                .execute(back);
    }

    /**
     * 获取当前用户信息
     *
     * @param back
     */
    public void getUserInfo(CallBack<GetUserResult> back) {
        // Same endpoint as getUser, but the callback is typed to GetUserResult instead of a
        // caller-chosen T.
        EasyHttp.post(NetConfig.getSingleton().GET_USER)
                .execute(back);
    }

    /**
     * 获取首页tab标题
     *
     * @param back
     */
    public <T> void getTabTitles(SimpleCallBack<T> back) {
        // Callback form of the tab-title request. The overload below returns the raw text instead.
        EasyHttp.post(NetConfig.getSingleton().TAB_TITLES)
                .execute(back);
    }

    /**
     * Returns the raw response text as an Observable instead of taking a callback, so the caller
     * chooses how to parse it and when to subscribe.
     */
    public Observable<String> getTabTitles() {
        return EasyHttp.post(NetConfig.getSingleton().TAB_TITLES)
                .execute(String.class);
    }

    /**
     * 获取频道信息
     *
     * @param viewPageId
     * @param back
     * @param <T>
     */
    public <T> void getChannelInfo(String viewPageId, SimpleCallBack<T> back) {
        // Unlike the other calls, this one sets retry values before adding parameters, so a failed
        // request can be tried again before the callback sees an error.
        EasyHttp.post("Channel/channelInfo")
                .retryCount(2)//设置重试次数
                .retryDelay(2000)//设置重试延时
                .params("viewPageId", viewPageId)
                .execute(back);
    }

    /**
     * 获取用户专属ViewPage
     *
     * @param back
     * @param <T>
     */
    public <T> void getUserPage(SimpleCallBack<T> back) {
        // A POST with no parameters to the user-page endpoint from NetConfig.
        EasyHttp.post(NetConfig.getSingleton().USER_PAGE)
                .execute(back);
    }


    /**
     * 获取子项列表
     *
     * @param channelId
     * @param page
     * @param limit
     * @param back
     * @param <T>
     */
    public <T> void getChildItems(int channelId, int page, int limit, SimpleCallBack<T> back) {
        // Concatenation turns all three ints into text, e.g. channelId 4, page 1, limit 20 give
        // "4", "1", "20".
        EasyHttp.post(NetConfig.getSingleton().CHILD_ITEMS)
                .params("channelId", channelId + "")
                .params("page", page + "")
                .params("limit", limit + "")
                .execute(back);
    }


    /**
     * 设置用户专属tab
     *
     * @param viewPageIds
     * @param back
     */
    public void setUserPage(List<Integer> viewPageIds, SimpleCallBack<ApiResult> back) {
        // Ids are joined with commas, e.g. [3,6,9] gives viewPageIds=3,6,9.
        EasyHttp.post(NetConfig.getSingleton().SET_USER_PAGE)
                .params("viewPageIds", joinWithCommas(viewPageIds))
                .execute(String.class)
                .map(new Function<String, ApiResult>() {
                    @Override
                    public ApiResult apply(String s) throws Exception {
                        // Gson fills an ApiResult by field names from the whole body. Unlike the
                        // JSONObject mappers in this class, a field missing from the body stays at
                        // its default instead of raising an error.
                        return new Gson().fromJson(s, ApiResult.class);
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 获取课程详情
     *
     * @param course_id
     * @param back
     * @param <T>
     */
    public <T> void getCourseInfoDetails(int course_id, SimpleCallBack<T> back) {
        // The course id is sent under the name oc_id, as in every other course request here.
        EasyHttp.get("Course/courseInfo")
                .params("oc_id", String.valueOf(course_id))
                .execute(back);
    }

    /**
     * 获取课程章节列表
     *
     * @param course_id
     * @param back
     * @param <T>
     */
    public <T> void getCourseChapters(int course_id, SimpleCallBack<T> back) {
        // Same oc_id parameter as the course detail call, aimed at the chapter list.
        EasyHttp.get("Course/chapterList")
                .params("oc_id", String.valueOf(course_id))
                .execute(back);
    }

    /**
     * 获取课程节详情
     *
     * @param course_id
     * @param section_id
     * @param back
     * @param <T>
     */
    public <T> void getCourseSectionInfo(int course_id, int section_id, SimpleCallBack<T> back) {
        // The course id goes as oc_id and the section id as ocs_id.
        EasyHttp.get("Course/getSectionInfo")
                .params("oc_id", String.valueOf(course_id))
                .params("ocs_id", String.valueOf(section_id))
                .execute(back);
    }

    /**
     * 查看指定课程用户是否已收藏和已购买
     *
     * @param courseId
     * @param back
     * @param <T>
     */
    public <T> void getCourseUserRelation(int courseId, SimpleCallBack<ApiResult> back) {
        // Asks for the raw body so that the relation flags can be rebuilt below.
        EasyHttp.get("Course/relation")
                .params("oc_id", String.valueOf(courseId))
                .execute(String.class)
                .map(new Function<String, ApiResult>() {

                    @Override
                    public ApiResult apply(String s) throws Exception {
                        // Logs the raw response body at debug level before parsing it.
                        Log.d("tzp", "s = " + s);
                        JSONObject jsonObject = new JSONObject(s);
                        // A missing or non-numeric code throws, which ends the stream with an
                        // error.
                        int code = jsonObject.getInt("code");
                        ApiResult mApiResult = new ApiResult();
                        mApiResult.setCode(code);
                        JSONObject data = new JSONObject();
                        // Code 2 skips the response's data object and reports both flags as false.
                        // Any other code requires data to hold both booleans, or getJSONObject or
                        // getBoolean throws.
                        if (code == 2) {
                            data.put("isFavorite", false);//已收藏
                            data.put("isBuy", false);//已购买
                        } else {
                            data.put("isFavorite", jsonObject.getJSONObject("data").getBoolean("isFavorite"));//已收藏
                            data.put("isBuy", jsonObject.getJSONObject("data").getBoolean("isBuy"));//已购买
                        }
                        // The result's data is a new JSONObject with exactly the keys isFavorite
                        // and isBuy. The message is not copied here, unlike in the other mappers.
                        mApiResult.setData(data);
                        return mApiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 获取用户课程播放记录
     *
     * @param courseId
     * @param back
     * @param <T>
     */
    public <T> void getUserCoursePlayRecord(int courseId, SimpleCallBack<T> back) {
        // GET by oc_id, for this user's playback record on one course.
        EasyHttp.get("Course/userCourseInfo")
                .params("oc_id", String.valueOf(courseId))
                .execute(back);
    }

    /**
     * 添加课程至在学
     *
     * @param resourceId
     * @param back
     * @param <T>
     */
    public <T> void addCourseToStudying(long resourceId, SimpleCallBack<T> back) {
        // The long id is turned into text with String.valueOf, so values beyond int range pass
        // through intact.
        EasyHttp.post(NetConfig.getSingleton().ADD_COURSE_TO_STUDYING)
                .params("resourceId", String.valueOf(resourceId))
                .execute(back);
    }

    /**
     * 从在学中删除课程
     *
     * @param resourceId
     * @param back
     * @param <T>
     */
    public <T> void deleteCourseFromStudying(long resourceId, SimpleCallBack<T> back) {
        // Same parameter as addCourseToStudying, sent to the removal endpoint from NetConfig.
        EasyHttp.post(NetConfig.getSingleton().DELETE_COURSE_FROM_STUDYING)
                .params("resourceId", String.valueOf(resourceId))
                .execute(back);
    }

    /**
     * 搜索资源
     *
     * @param search_content
     * @param page
     * @param back
     * @param <T>
     */
    public <T> void getSearchResource(String search_content, int page, SimpleCallBack<T> back) {
        // The search text is sent unchanged as searchContent, with page as text.
        EasyHttp.post(NetConfig.getSingleton().SEARCH_RESOURCE)
                .params("searchContent", search_content)
                .params("page", page + "")
                .execute(back);
    }

    /**
     * 获取在学记录
     *
     * @param limit
     * @param page
     * @param back
     */
    public <T> void getStudyingRecord(int limit, int page, SimpleCallBack<T> back) {
        // Paging by limit and page, both as text.
        EasyHttp.post(NetConfig.getSingleton().GET_STUDYING_RECORD)
                .params("limit", limit + "")
                .params("page", page + "")
                .execute(back);
    }


    /**
     * 获取专辑或课程卡数据
     *
     * @param viewCardId
     * @param page
     * @param limit
     * @param back
     * @param <T>
     */
    public <T> void getCardItems(int viewCardId, int page, int limit, SimpleCallBack<T> back) {
        // The card id, page and limit are each sent as text.
        EasyHttp.post(NetConfig.getSingleton().GET_CARD_ITEMS)
                .params("viewCardId", viewCardId + "")
                .params("page", page + "")
                .params("limit", limit + "")
                .execute(back);
    }

    /**
     * 上传播放进度
     *
     * @param courseId
     * @param sectionId
     * @param time
     * @param duration        总时长
     * @param realtime        观看时长
     * @param back
     * @param <T>
     */
    public <T> void uploadCoursePlayProgress(int courseId, int sectionId, int time, int duration, int realtime, SimpleCallBack<T> back) {
        // Sends five values as text. For example, course 3, section 8, time 120, duration 600 and
        // realtime 95 give oc_id=3, ocs_id=8, time=120, duration=600, realtime=95.
        EasyHttp.post("Course/userStudyRecord")
                .params("oc_id", String.valueOf(courseId))
                .params("ocs_id", String.valueOf(sectionId))
                .params("time", String.valueOf(time))
                .params("duration", String.valueOf(duration))
                .params("realtime", String.valueOf(realtime))
                .execute(back);
    }

    /**
     * 收藏课程
     *
     * @param course_id
     */
    public void addCourseToCollection(int course_id, SimpleCallBack<ApiResult<String>> back) {
        // The type is always "OLCOURSE" and the target is the course id as text. The two
        // course-removal methods post the same pair of fields to this same path.
        EasyHttp.post("My/favoriteHandle")
                .params("target", String.valueOf(course_id))
                .params("type", "OLCOURSE")
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {

                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Same code, message and data copy as getMyBuyList. A missing key makes
                        // JSONObject throw, which ends the stream with an error.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 获取课程评价列表
     *
     * @param oc_id
     * @param page
     * @param back
     * @param <T>
     */
    public <T> void getCourseEvaluationList(int oc_id, int page, SimpleCallBack<T> back) {
        EasyHttp.get("Course/commentList")
                .params("oc_id", String.valueOf(oc_id))
                .params("page", String.valueOf(page))
                .execute(back);
    }

    /**
     * 获取用户课程评价状态
     *
     * @param oc_id
     * @param back
     * @param <T>
     */
    public <T> void getUserEvaluationState(int oc_id, SimpleCallBack<T> back) {
        EasyHttp.get("Course/isEvaluate")
                .params("oc_id", String.valueOf(oc_id))
                .execute(back);
    }

    /**
     * 评价课程
     *
     * @param oc_id
     * @param rate
     * @param content
     */
    public void userEvaluateCourse(int oc_id, int rate, String content, SimpleCallBack<ApiResult<String>> back) {
        // String.valueOf on the content gives the text "null" when content is null. The two ints
        // become plain digits.
        EasyHttp.post("Course/evaluateCourse")
                .params("oc_id", String.valueOf(oc_id))
                .params("rate", String.valueOf(rate))
                .params("content", String.valueOf(content))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Builds the ApiResult from code, message and data, in the same way as the
                        // other hand-written mappers.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 上传和修改用户头像
     */
    public Observable<String> uploadUserLogo(String imgStr, String fileExt) {
        // The image is sent as a string form field together with its file extension. The raw reply
        // comes back as an Observable for the caller to subscribe to.
        return EasyHttp.post(NetConfig.getSingleton().UPLOAD_USER_LOGO)
                .params("imgStr", imgStr)
                .params("fileExt", fileExt)
                .execute(String.class);
    }

    /**
     * 修改用户信息
     *
     * @param nickname 昵称
     * @param sex      性别
     * @param birthday 生日
     * @param cityId   城市id
     * @param back
     */
    public void editUser(String nickname, String sex, String birthday, String provinceId, String cityId, String address, SimpleCallBack<ApiResult> back) {
        // Insertion order sets the encrypted text to nickname, sex, birthday, provinceId, cityId,
        // address in that order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("nickname", nickname);
        // The code stays "0" for null, empty or any text that is not one of the two recognised
        // words. After trimming, " 女 " gives "2" and "男" gives "1".
        String sexCode = "0";
        if (!TextUtils.isEmpty(sex)) {
            if (sex.trim().equals("男")) {
                sexCode = "1";
            } else if (sex.trim().equals("女")) {
                sexCode = "2";
            }
        }
        map.put("sex", sexCode);
        map.put("birthday", birthday);
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        map.put("address", address);
        // All six fields travel inside one encrypted "param" value.
        EasyHttp.post(NetConfig.getSingleton().EDIT_USER)
                .params("param", getDesParam(map))
                .execute(String.class)
                .map(new Function<String, ApiResult>() {

                    @Override
                    public ApiResult apply(String s) throws Exception {
                        // Gson maps the whole body onto ApiResult, so the flatMap below can read
                        // the code.
                        ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                        return apiResult;
                    }
                })
                .flatMap(new Function<ApiResult, ObservableSource<ApiResult>>() {
                    @Override
                    public ObservableSource<ApiResult> apply(ApiResult apiResult) throws Exception {
                        // Only code 0 triggers the local update. Any other code passes through
                        // without changing stored data.
                        if (apiResult.getCode() == 0) {
                            //修改用户信息成功
                            //获取该用户信息并更新
                            UserInfo userInfo = UserData.getUserInfo();
                            // When no stored UserInfo is returned, the change is made only on the
                            // server.
                            if (userInfo != null) {
                                userInfo.setUserBirthday(birthday);
                                userInfo.setUserName(nickname);
                                // The stored sex is the raw text argument, not the numeric code
                                // sent to the server. provinceId and cityId are sent but not
                                // copied into the local record.
                                userInfo.setUserSex(sex);
                                userInfo.setAddress(address);
                                // Writes the changed record through the application's DAO session,
                                // so later reads of the local user see the new values.
                                BaseApplication.getAppContext().getDaoSession().getUserInfoDao().update(userInfo);
                            }
                        }
                        // Passes on the unchanged result, so the subscriber gets it whether or not
                        // the local update ran.
                        return Observable.just(apiResult);

                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 获取当前用户信息
     *
     * @param back
     */
    public <T> void getUser(SimpleCallBack<T> back) {
        // Same endpoint as getUserInfo(CallBack<GetUserResult>), but the caller picks the parsed
        // type.
        EasyHttp.post(NetConfig.getSingleton().GET_USER)
                .execute(back);
    }

    /**
     * 删除收藏课程
     *
     * @param course_id
     */
    public <T> void deleteCourseFromCollection(int course_id, CallBack<T> back) {
        // Posts the same type and target pair as addCourseToCollection, in a different order, to
        // the same path.
        EasyHttp.post("My/favoriteHandle")
                .params("type", "OLCOURSE")
                .params("target", String.valueOf(course_id))
                .execute(back);
    }

    /**
     * 批量收藏专辑和课程
     * @param list
     * @param back
     * @param <T>
     */
    public <T> void batchFavorite(List<String> list, CallBack<T> back){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Gson writes the list as a JSON array of strings: ["3","8"] gives {"courseId":["3","8"]}.
        String json = "{\"courseId\":" + new Gson().toJson(list)+ "}";
        EasyHttp.post("My/batchFavorite")
                .requestBody(RequestBody.create(JSON, json))
                .execute(back);
    }
    /**
     * 批量上传播放历史
     *
     * @param back
     * @param <T>
     */
    public <T> void batchHistory(CallBack<T> back) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The whole body is whatever UserData's getUploadHistory returns, serialised by Gson, so
        // the body's shape follows that object's fields.
        String json = new Gson().toJson(UserData.getSingleton().getUploadHistory());
        EasyHttp.post("My/batchHistory")
                .requestBody(RequestBody.create(JSON, json))
                .execute(back);
    }

    /**
     * 删除收藏课程
     *
     * @param course_id
     */
    public void deleteCourseFromCollectionNew(int course_id, SimpleCallBack<ApiResult<String>> back) {
        // Same request as deleteCourseFromCollection(int, …). The difference is that the reply is
        // mapped into an ApiResult<String>.
        EasyHttp.post("My/favoriteHandle")
                .params("type", "OLCOURSE")
                .params("target", String.valueOf(course_id))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {

                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Copies code, message and data, the same as the other hand-written
                        // mappers. A missing key ends the stream with an error.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 删除收藏
     *
     * @param ids
     */
    public <T> void deleteCourseFromCollection(@NonNull List<Long> ids, CallBack<T> back) {
        // This overload sends only a comma-joined resourceIds value, e.g. [10,20] gives 10,20,
        // with no type or target fields.
        EasyHttp.post("My/favoriteHandle")
                .params("resourceIds", joinWithCommas(ids))
                .execute(back);
    }

    /**
     * 删除播放历史
     *
     * @param ids
     * @param back
     * @param <T>
     */
    public <T> void deleteHistory(@NonNull List<Long> ids, CallBack<T> back) {
        // History ids are joined with commas under the single name historyId.
        EasyHttp.post(NetConfig.getSingleton().DELETE_HISTORY)
                .params("historyId", joinWithCommas(ids))
                .execute(back);
    }

    /**
     * 红心课程
     *
     * @param resourceId
     * @param back
     * @param <T>
     */
    public <T> void likeCourse(@NonNull long resourceId, SimpleCallBack<T> back) {
        // The long resource id is sent as text. @NonNull has no effect on a primitive.
        EasyHttp.post(NetConfig.getSingleton().LIKE_COURSE)
                .params("resourceId", String.valueOf(resourceId))
                .execute(back);
    }

    /**
     * 获取课程支付方式
     *
     * @param productId 在线课程资源id
     */
    public <T> void getCoursePaymentMethod(int productId, SimpleCallBack<T> back) {
        // The product id is sent as oc_id, matching the other course requests.
        EasyHttp.get("Course/payments")
                .params("oc_id", String.valueOf(productId))
                .execute(back);
    }

    /**
     * 获取专辑支付方式
     *
     * @param productId
     * @param back
     * @param <T>
     */
    public <T> void getChannelPaymentMethod(int productId, SimpleCallBack<T> back) {
        // Channel requests use cl_id where course requests use oc_id.
        EasyHttp.get("Channel/payments")
                .params("cl_id", String.valueOf(productId))
                .execute(back);
    }

    /**
     * 发送课程订单验证码（话费支付）
     *
     * @param ocId        课程ID
     * @param type        支付类型
     * @param accountID   手机号码
     */
    public <T> void sendCourseOrderAuthCode(int ocId, String type, String accountID, SimpleCallBack<T> back) {
        // All three values go as query parameters on a GET. The code is sent to the given
        // accountID.
        EasyHttp.get("Order/sendVerifyCode")
                .params("oc_id", String.valueOf(ocId))
                .params("type", type)
                .params("accountID", accountID)
                .execute(back);

    }

    /**
     * 发送专辑订单验证码（话费支付）
     *
     * @param clId        专辑ID
     * @param type        支付类型
     * @param accountID   手机号码
     * @param back
     * @param <T>
     */
    public <T> void sendChannelOrderAuthCode(int clId, String type, String accountID, SimpleCallBack<T> back) {
        // The channel version of the course code request: cl_id replaces oc_id, and the other
        // parameters are the same.
        EasyHttp.get("ChannelOrder/sendVerifyCode")
                .params("cl_id", String.valueOf(clId))
                .params("type", type)
                .params("accountID", accountID)
                .execute(back);
    }


    /**
     * 支付课程订单（话费支付）
     *
     * @param ocId           课程ID
     * @param accountID      手机号码
     * @param authCode       验证码
     * @param back
     */
    public void payCourseOrderByCallCharge(int ocId, String accountID, String authCode, SimpleCallBack<ApiResult<String>> back) {
        // Sends the code received after sendCourseOrderAuthCode as verifyCode, with the same
        // accountID.
        EasyHttp.post("Order/telPay")
                .params("oc_id", String.valueOf(ocId))
                .params("accountID", accountID)
                .params("verifyCode", authCode)
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Copies code, message and data into the ApiResult handed to the callback.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 支付专辑订单（话费支付）
     *
     * @param clId           专辑ID
     * @param accountID      手机号码
     * @param authCode       验证码
     * @param back
     */
    public void payChannelOrderByCallCharge(int clId, String accountID, String authCode, SimpleCallBack<ApiResult<String>> back) {
        // The channel twin of payCourseOrderByCallCharge. Only the path and the id name cl_id
        // differ.
        EasyHttp.post("ChannelOrder/telPay")
                .params("cl_id", String.valueOf(clId))
                .params("accountID", accountID)
                .params("verifyCode", authCode)
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Same three-field copy. A missing data key ends the stream with an error,
                        // so a response without data never reaches the callback as a success.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));

    }

    /**
     * 支付课程订单（微信支付）
     */
    public <T> void payCourseOrderByWeixin(int ocId, String accountID, String jumpUrl,
                                           String payType, SimpleCallBack<T> back) {
        // payType is sent under the name callType, together with the course id, account and
        // jumpUrl.
        EasyHttp.post("Order/unOrder")
                .params("oc_id", String.valueOf(ocId))
                .params("accountID", accountID)
                .params("jumpUrl", jumpUrl)
                .params("callType", payType)
                .execute(back);
    }

    /**
     * 支付专辑订单（微信支付）
     */
    public <T> void payChannelOrderByWeixin(int clId, String accountID, String jumpUrl,
                                            String payType, SimpleCallBack<T> back) {
        // Same fields as the course version, keyed by cl_id on the channel order path.
        EasyHttp.post("ChannelOrder/unOrder")
                .params("cl_id", String.valueOf(clId))
                .params("accountID", accountID)
                .params("jumpUrl", jumpUrl)
                .params("callType", payType)
                .execute(back);
    }

    /**
     * 支付课程订单（统一认证支付）
     *
     * @param ocId    课程ID
     * @param back
     */
    public <T> void payCourseOrderByUnityAuth(int ocId, String accountID, SimpleCallBack<T> back) {
        // Sends only the course id and the account.
        EasyHttp.post("Order/CAPOrder")
                .params("oc_id", String.valueOf(ocId))
                .params("accountID", accountID)
                .execute(back);
    }


    /**
     * 支付专辑订单（统一认证支付）
     *
     * @param cl_id       专辑ID
     * @param back
     */
    public <T> void payChannelOrderByUnityAuth(int cl_id, String accountID, SimpleCallBack<T> back) {
        // Sends only the channel id and the account.
        EasyHttp.post("ChannelOrder/CAPOrder")
                .params("cl_id", String.valueOf(cl_id))
                .params("accountID", accountID)
                .execute(back);
    }

    /**
     * 获取取消课程订单理由列表
     *
     * @param back
     * @param <T>
     */
    public <T> void getCancelCourseOrderReason(SimpleCallBack<T> back) {
        // A GET with no parameters. The reason list comes back through the callback.
        EasyHttp.get("Order/cancelReasonList")
                .execute(back);
    }

    /**
     * 获取取消专辑订单理由列表
     *
     * @param back
     * @param <T>
     */
    public <T> void getCancelChannelOrderReason(SimpleCallBack<T> back) {
        // Channel twin of the course reason list, on its own path.
        EasyHttp.get("ChannelOrder/cancelReasonList")
                .execute(back);
    }

    /**
     * 取消课程订单
     *
     * @param ocId           课程ID
     * @param cr_phone       手机号码
     * @param cr_code        验证码
     * @param cr_reason      理由
     * @param cr_other_info  其他理由
     * @param back
     */
    public void cancelCourseOrder(int ocId, String cr_phone, String cr_code, String cr_reason, String cr_other_info, SimpleCallBack<ApiResult<String>> back) {
        // cr_phone is sent as accountID and cr_code as verifyCode. The reason and any extra text
        // go as cr_reason and otherReason.
        EasyHttp.post("Order/cancelCourse")
                .params("oc_id", String.valueOf(ocId))
                .params("accountID", cr_phone)
                .params("verifyCode", cr_code)
                .params("cr_reason", cr_reason)
                .params("otherReason", cr_other_info)
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {

                        // Only code and message are copied, so the result's data stays unset.
                        JSONObject object = new JSONObject(s);
                        ApiResult<String> apiResult = new ApiResult<>();
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 取消专辑订单
     */
    public void cancelChannelOrder(int clId, String accountID, String cr_code, String cr_reason, String cr_other_info, SimpleCallBack<ApiResult<String>> back) {
        // Same field names as cancelCourseOrder, with cl_id in place of oc_id.
        EasyHttp.post("ChannelOrder/cancelChannel")
                .params("cl_id", String.valueOf(clId))
                .params("accountID", accountID)
                .params("verifyCode", cr_code)
                .params("cr_reason", cr_reason)
                .params("otherReason", cr_other_info)
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {

                        // Like cancelCourseOrder, this reads no data key, so a body without data
                        // still maps without error.
                        JSONObject object = new JSONObject(s);
                        ApiResult<String> apiResult = new ApiResult<>();
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 查询微信支付结果
     */
    public void queryWeiXinPaymentResult(String orderId, SimpleCallBack<ApiResult<String>> back) {
        // Looks up one order by the id the caller passes.
        EasyHttp.get("Order/queryUNOrder")
                .params("orderId", orderId)
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Reads only code and message. Any data in the body is ignored.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        apiResult.setCode(jsonObject.getInt("code"));
                        apiResult.setMsg(jsonObject.getString("message"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /***
     * 获取指定课程的疑问列表
     */
    public void getCourseDoubtList(int ocId, int page, SimpleCallBack<ApiResult<String>> back) {
        // GET by oc_id and page. The body is mapped below so that data reaches the callback as a
        // string.
        EasyHttp.get("Course/viewList")
                .params("oc_id", String.valueOf(ocId))
                .params("page", String.valueOf(page))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // The same three-field copy used across this class. A missing key ends the
                        // stream with an error.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }


    /**
     * 获取用户点赞过的疑问列表
     *
     * @param ocId
     */
    public void getUserLikeDoubtList(int ocId, SimpleCallBack<ApiResult<String>> back) {
        // Sends only oc_id. The user comes from whatever EasyHttp adds to the request.
        EasyHttp.get("Course/viewLikeList")
                .params("oc_id", String.valueOf(ocId))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Builds the ApiResult from code, message and data.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /***
     * 获取疑问回复列表
     */
    public void getCourseDoubtReplyList(int uvId, int page, SimpleCallBack<ApiResult<String>> back) {
        // Same path as getQuestReplyList, but the uv_id is an int turned into text, and the reply
        // is mapped into an ApiResult.
        EasyHttp.get("View/replyList")
                .params("uv_id", String.valueOf(uvId))
                .params("page", String.valueOf(page))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Copies the three fields. The data key must be present or the stream ends
                        // with an error.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }


    /**
     * 疑问点赞或取消点赞
     *
     * @param uvId
     */
    public void likeOrUnlikeDoubt(int uvId, SimpleCallBack<ApiResult<String>> back) {
        // Sends uv_id with GET, where likeQuest sends it with POST to the same path.
        EasyHttp.get("View/viewLike")
                .params("uv_id", String.valueOf(uvId))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Same mapping as the other doubt requests.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 提交新问题
     *
     * @param uvRelative
     * @param viewContent
     */
    public void submitNewDoubt(int uvRelative, String viewContent, SimpleCallBack<ApiResult<String>> back) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The content is JSON-quoted and the int id is placed in quotes as a string: "ok" and 12
        // give {"data":{"uv_content":"ok","uv_relative":"12"}}.
        String json = "{\"data\":{\"uv_content\":" + JSONObject.quote(viewContent) + ",\"uv_relative\":\"" + uvRelative + "\"}}";
        EasyHttp.post("View/viewCreate")
                .requestBody(RequestBody.create(JSON, json))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Copies code, message and data from the reply.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }


    /**
     * 提交回复
     *
     * @param uvRelative
     * @param urReply
     * @param viewContent
     */
    public void submitDoubtReply(int uvRelative, int urReply, String viewContent, SimpleCallBack<ApiResult<String>> back) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Unlike replyQuest, ur_reply is always included. Content "hi" with ids 4 and 0 gives
        // {"data":{"ur_content":"hi","ur_relative":"4","ur_reply":"0"}}.
        String json = "{\"data\":{\"ur_content\":" + JSONObject.quote(viewContent) + ",\"ur_relative\":\"" + uvRelative + "\",\"ur_reply\":\"" + urReply + "\"}}";
        EasyHttp.post("View/replyCreate")
                .requestBody(RequestBody.create(JSON, json))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Same three-field copy as submitNewDoubt.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 购买免费产品
     *
     * @param id          产品id
     * @param productType 产品类型
     */
    public void buyFreeProduct(int id, int productType, SimpleCallBack<ApiResult<String>> back) {
        // The product id and type are sent as text. The same two names are used by the other
        // PaymentOrder calls.
        EasyHttp.post("PaymentOrder/getFree")
                .params("id", String.valueOf(id))
                .params("productType", String.valueOf(productType))
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Copies code, message and data. A missing key ends the stream with an
                        // error.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 获取订单支付方式
     *
     * @param id          专辑或者课程id
     * @param productType 产品类型
     * @param back
     * @param <T>
     */
    public <T> void getOrderPayScheme(int id, int productType, CallBack<T> back) {
        // GET listing payment options for one product by id and productType.
        EasyHttp.get("PaymentOrder/getPaymentList")
                .params("id", String.valueOf(id))
                .params("productType", String.valueOf(productType))
                .execute(back);
    }

    /**
     * 支付订单
     *
     * @param id          专辑或者课程id
     * @param productType 产品类型
     * @param payId       支付方式id
     * @param payType     支付类型
     * @param accountId   手机号
     * @param verifyCode  验证码
     * @param back
     * @param <T>
     */
    public <T> void payOrder(int id, int productType, int payId, String payType, String accountId,
                             String verifyCode, SimpleCallBack<ApiResult<String>> back) {
        // Sends the product, payment choice, account and code. jumpUrl is sent with empty text on
        // every call.
        EasyHttp.post("PaymentOrder/pay")
                .params("id", String.valueOf(id))
                .params("productType", String.valueOf(productType))
                .params("payId", String.valueOf(payId))
                .params("payType", payType)
                .params("accountID", accountId)
                .params("verifyCode", verifyCode)
                .params("jumpUrl", "")
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Copies code, message and data into the ApiResult passed to the callback.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        apiResult.setData(object.getString("data"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }


    /**
     * 用户包月支付发送验证码
     *
     * @param id
     * @param productType
     * @param payId
     * @param accountId
     * @param back
     * @param <T>
     */
    public <T> void sendSubscribeOrderAuthCode(int id, int productType, int payId, String payType, String accountId, SimpleCallBack<T> back) {
        // Carries the same id, productType, payId, payType and accountID as payOrder, so the code
        // it triggers matches the later payment request.
        EasyHttp.get("PaymentOrder/sendPayVerifyCode")
                .params("id", String.valueOf(id))
                .params("productType", String.valueOf(productType))
                .params("payId", String.valueOf(payId))
                .params("payType", payType)
                .params("accountID", accountId)
                .execute(back);
    }

    /**
     * 用户退订发送验证码
     *
     * @param id
     * @param productType
     * @param accountId
     * @param back
     * @param <T>
     */
    public <T> void sendUnsubscribeOrderAuthCode(int id, int productType, String accountId, SimpleCallBack<T> back) {
        // Needs only the product and account, with no payment fields.
        EasyHttp.get("PaymentOrder/sendCancelCode")
                .params("id", String.valueOf(id))
                .params("productType", String.valueOf(productType))
                .params("accountID", accountId)
                .execute(back);

    }

    /**
     * 查询支付结果
     *
     * @param orderId
     * @param back
     */
    public void queryPaymentResult(String orderId, SimpleCallBack<ApiResult<String>> back) {
        // Looks up a PaymentOrder result by orderId.
        EasyHttp.get("PaymentOrder/queryOrder")
                .params("orderId", orderId)
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Only code and message are taken, so the result's data stays unset.
                        ApiResult<String> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 获取退订理由列表
     *
     * @param productType
     */
    public <T> void getCancelOrderReason(int productType, SimpleCallBack<T> back) {
        // The reason list depends only on productType, sent as text.
        EasyHttp.get("PaymentOrder/unsubscribeReason")
                .params("productType", String.valueOf(productType))
                .execute(back);
    }


    /**
     * 退订或者取消订单
     *
     * @param productId
     * @param productType
     * @param account
     * @param verifyCode
     * @param reason
     * @param otherReason
     * @param back
     */
    public void unsubscribeOrder(int productId, int productType, String account, String verifyCode, String reason,
                                 String otherReason, SimpleCallBack<ApiResult<String>> back) {
        // The product id is sent under the name id, as in the other PaymentOrder calls. The reason
        // and extra text go as reason and otherReason.
        EasyHttp.post("PaymentOrder/unsubscribe")
                .params("id", String.valueOf(productId))
                .params("productType", String.valueOf(productType))
                .params("accountID", account)
                .params("verifyCode", verifyCode)
                .params("reason", reason)
                .params("otherReason", otherReason)
                .execute(String.class)
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Reads only code and message, like the other cancel mappers.
                        JSONObject object = new JSONObject(s);
                        ApiResult<String> apiResult = new ApiResult<>();
                        apiResult.setCode(object.getInt("code"));
                        apiResult.setMsg(object.getString("message"));
                        return apiResult;
                    }
                })
                .subscribe(new CallBackSubsciber<>(BaseApplication.getAppContext(), back));
    }

    /**
     * 获取加密后的参数
     *
     * @param params
     * @return
     */
    private String getDesParam(LinkedHashMap<String, String> params) {
        // Stays empty if encryption throws, so the request then carries an empty param value.
        String desParams = "";
        StringBuilder paramsString = new StringBuilder();
        // Raw Map.Entry. String concatenation calls toString on the key and value, so a null value
        // is written as the text null. Values are not escaped, so an "=" or "&" inside a value is
        // copied as is.
        for (Map.Entry entry : params.entrySet()) {
            paramsString.append(entry.getKey() + "=");
            paramsString.append(entry.getValue() + "&");
        }
        // Removes the final "&": entries nickname=a and sex=1 build "nickname=a&sex=1&", which
        // becomes "nickname=a&sex=1". This needs at least one entry, and every caller here puts
        // two or more.
        paramsString.delete(paramsString.length() - 1, paramsString.length());
        String paramsBefore = paramsString.toString();
        try {
            // Encrypts the joined text with DES.encryptDES and the fixed key literal. An exception
            // is printed and not rethrown, so the method returns the initial value.
            desParams = DES.encryptDES(paramsBefore, "DES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desParams;
    }

    /**
     * Appends each element through append(Object) with a comma between elements and none after the
     * last: [5] gives "5", [1,2,3] gives "1,2,3", an empty list gives "", and a null element is
     * written as null.
     */
    private String joinWithCommas(List<?> ids) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            joined.append(ids.get(i));
            if (i < ids.size() - 1) {
                joined.append(",");
            }
        }
        return joined.toString();
    }
}
