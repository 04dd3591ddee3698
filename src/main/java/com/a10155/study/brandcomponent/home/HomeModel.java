/*
 * Implements the home model by fetching over the network and handing each result to the caller's
 * SimpleCallBack. Most methods pass the callback straight to the ApiService or ApiNewService
 * singleton. getTabTitles, getFlashSale and getHomeCourse work differently. Each takes the reply
 * as a JSON string, parses it with Gson into an ApiResult, reshapes it in RxJava map or flatMap
 * steps, and subscribes a CallBackSubsciber built from the application context and the callback.
 * getTabTitles also rewrites the tab titles cached in the DAO session, and getFlashSale merges the
 * sale with the logged-in user's log list.
 */
package com.a10155.study.brandcomponent.home;

import com.a10155.study.brandcomponent.bean.BannerList;
import com.a10155.study.brandcomponent.bean.ChannelCourse;
import com.a10155.study.brandcomponent.bean.ChannelInfo;
import com.a10155.study.brandcomponent.bean.ChannelList;
import com.a10155.study.brandcomponent.bean.FlashSale;
import com.a10155.study.brandcomponent.bean.HomeCourse;
import com.a10155.study.brandcomponent.bean.HomeTopic;
import com.a10155.study.brandcomponent.bean.HotSearch;
import com.a10155.study.brandcomponent.bean.IconMenuList;
import com.a10155.study.brandcomponent.bean.LogList;
import com.a10155.study.brandcomponent.bean.NewCourse;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.a10155.study.brandcomponent.bean.UserPage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.luojilab.component.basiclib.dao.TabTitle;
import com.luojilab.component.basicres.BaseApplication;
import com.luojilab.component.basicres.network.ApiNewService;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.component.basicres.network.http.subsciber.CallBackSubsciber;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class HomeModel implements HomeContract.HomeModel{

    @Override
    public void getUserPage(SimpleCallBack<UserPage> callBack) {
        ApiService.getSingleton().getUserPage(callBack);
    }

    @Override
    public void getChannelInfo(String viewPageId, SimpleCallBack<RecommendResult> callBack) {
        ApiService.getSingleton().getChannelInfo(viewPageId, callBack);
    }

    @Override
    public void getTabTitles(SimpleCallBack<List<TabTitle>> callBack) {
        // Unlike getUserPage and getChannelInfo, this ApiService call returns an Observable of raw
        // JSON text instead of taking the callback.
        ApiService.getSingleton().getTabTitles()
                .map(new Function<String, ApiResult<List<TabTitle>>>() {
                    @Override
                    public ApiResult<List<TabTitle>> apply(String json) throws Exception {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // ApiResult<List<TabTitle>> at run time. Gson needs it to build TabTitle
                        // objects rather than untyped maps.
                        return new Gson().fromJson(json, new TypeToken<ApiResult<List<TabTitle>>>() {
                        }.getType());
                    }
                })
                .flatMap(new Function<ApiResult<List<TabTitle>>, ObservableSource<List<TabTitle>>>() {
                    @Override
                    public ObservableSource<List<TabTitle>> apply(ApiResult<List<TabTitle>> apiResult) throws Exception {
                        if (apiResult.getCode() == 0){
                            // Only a success code replaces the cache. Deleting first leaves the
                            // table holding just the new titles, and insertInTx writes them in one
                            // transaction. A reply with any other code leaves the stored titles as
                            // they were.
                            BaseApplication.getAppContext().getDaoSession().getTabTitleDao().deleteAll();
                            BaseApplication.getAppContext().getDaoSession().getTabTitleDao().insertInTx(apiResult.getData());
                        }
                        // The data is emitted whatever the code; a reply with no data ends in an
                        // error carrying the server's code and message.
                        if (apiResult.getData() == null) {
                            return Observable.error(new ApiException(apiResult.getCode(), apiResult.getMsg()));
                        }
                        return Observable.just(apiResult.getData());
                    }
                })
                .subscribe(new CallBackSubsciber(BaseApplication.getAppContext(), callBack));
    }

    @Override
    public void getHomeBanner(SimpleCallBack<BannerList> callBack) {
        // The home banner is the generic banner list, with location and type both fixed at 0.
        ApiNewService.getSingleton().getBannerList(callBack, 0, 0);
    }

    @Override
    public void getNewCourse(SimpleCallBack<NewCourse> callBack) {
        ApiNewService.getSingleton().getNewCourse(callBack);
    }

    @Override
    public void getHomeTopic(SimpleCallBack<HomeTopic> callBack) {
        ApiNewService.getSingleton().getHomeTopic(callBack);
    }

    @Override
    public void getFlashSale(final SimpleCallBack<FlashSale> callBack) {
        // The sale arrives as a JSON string, so each item's state is worked out here before the
        // callback sees the data.
        ApiNewService.getSingleton().getFlashSale()
                .map(new Function<String, ApiResult<FlashSale>>() {
                    @Override
                    public ApiResult<FlashSale> apply(String json) throws Exception {
                        return new Gson().fromJson(json, new TypeToken<ApiResult<FlashSale>>() {
                        }.getType());
                    }
                })
                .flatMap(new Function<ApiResult<FlashSale>, ObservableSource<FlashSale>>() {
                    @Override
                    public ObservableSource<FlashSale> apply(final ApiResult<FlashSale> flashSaleApiResult) throws Exception {
                        // An error is raised only when a non-zero code and missing data come
                        // together. A non-zero code that still carries data goes on as a normal
                        // result.
                        if (flashSaleApiResult.getCode() != 0 && flashSaleApiResult.getData() == null) {
                            return Observable.error(new ApiException(flashSaleApiResult.getCode(), flashSaleApiResult.getMsg()));
                        }
                        // RxJava routes exceptions thrown inside these functions, such as
                        // NumberFormatException from a non-numeric count or time, to the
                        // subscriber as an error. Each item also receives the sale-wide
                        // fs_only_one value from info.
                        for (FlashSale.ListBean listBean : flashSaleApiResult.getData().getList()) {
                            listBean.setFs_only_one(flashSaleApiResult.getData().getInfo().getFs_only_one());
                            // The checks run in order and the first match wins, so a remaining
                            // count of 0 means EMPTY even before start or after end. Start and end
                            // are in seconds and are multiplied by 1000 to compare with
                            // currentTimeMillis; an end of 5000 becomes 5,000,000 ms. An item with
                            // stock inside its window keeps whatever state it already had.
                            if (Integer.parseInt(listBean.getFsc_remain_num()) == 0) {
                                listBean.setFlashSaleState(FlashSale.FlashSaleState.EMPTY);
                            } else if (Long.parseLong(listBean.getFsc_start_time()) * 1000 > System.currentTimeMillis()) {
                                listBean.setFlashSaleState(FlashSale.FlashSaleState.NOT_YET_START);
                            } else if (System.currentTimeMillis() > Long.parseLong(listBean.getFsc_end_time()) * 1000) {
                                listBean.setFlashSaleState(FlashSale.FlashSaleState.END);
                            }
                        }
                        // A logged-out user gets the sale as classified above. For a logged-in
                        // user the chain goes on with a second request, keyed by the sale's fs_id.
                        if (!UserData.isLogin()) {
                            return Observable.just(flashSaleApiResult.getData());
                        }else {
                            // This log request is built directly with EasyHttp rather than through
                            // ApiNewService, so its reply is handled here as a raw string.
                            return EasyHttp.get("FlashSale/getLogList")
                                    .params("fs_id", flashSaleApiResult.getData().getInfo().getFs_id())
                                    .execute(String.class)
                                    .map(new Function<String, ApiResult<LogList>>() {
                                        @Override
                                        public ApiResult<LogList> apply(String json) throws Exception {
                                            JsonParser parser = new JsonParser();
                                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                                            // The code is read from the JSON tree before any
                                            // binding. A non-zero code produces an empty ApiResult
                                            // instead of an error, so it does not by itself fail
                                            // the chain.
                                            if (jsonObject.get("code").getAsInt() == 0){
                                                return new Gson().fromJson(json, new TypeToken<ApiResult<LogList>>() {
                                                }.getType());
                                            }else {
                                                return new ApiResult<>();
                                            }
                                        }
                                    })
                                    .map(new Function<ApiResult<LogList>, LogList>() {
                                        @Override
                                        public LogList apply(ApiResult<LogList> apiResult) throws Exception {
                                            // Falls back to a new LogList whenever no result or no
                                            // data arrived, so the next step always receives a
                                            // LogList object.
                                            if (apiResult != null) {
                                                if (apiResult.getData() == null){
                                                    return new LogList();
                                                }else {
                                                    return apiResult.getData();
                                                }
                                            } else{
                                                return new LogList();
                                            }
                                        }
                                    })
                                    .map(new Function<LogList, FlashSale>() {
                                        @Override
                                        public FlashSale apply(LogList logList) throws Exception {
                                            // When the log has no list, the classified sale goes
                                            // out unchanged.
                                            if (logList.getList() == null){
                                                return flashSaleApiResult.getData();
                                            }
                                            for (FlashSale.ListBean listBean : flashSaleApiResult.getData().getList()) {
                                                // Sold-out items keep EMPTY even when the user
                                                // appears in the log.
                                                if (listBean.getFlashSaleState() == FlashSale.FlashSaleState.EMPTY){
                                                    continue;
                                                }else{
                                                    // An item whose oc_id matches one of the user's oc
                                                    // ids becomes HAD_COLLECTION only while the current
                                                    // time lies strictly between its start and end; the
                                                    // break stops at the first match either way. With a
                                                    // start of 100 s and an end of 200 s, a time of
                                                    // 150,000 ms gives HAD_COLLECTION, while at 250,000
                                                    // ms the item stays END.
                                                    for (String ocId : logList.getOcList()) {
                                                        if (ocId.equals(listBean.getOc_id())) {
                                                            if (System.currentTimeMillis() < Long.parseLong(listBean.getFsc_end_time()) * 1000
                                                                    && Long.parseLong(listBean.getFsc_start_time()) * 1000 < System.currentTimeMillis()) {
                                                                listBean.setFlashSaleState(FlashSale.FlashSaleState.HAD_COLLECTION);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // Returns the FlashSale object from the first reply,
                                            // with its items' states changed in place.
                                            return flashSaleApiResult.getData();
                                        }
                                    });
                        }
                    }
                })
                .subscribe(new CallBackSubsciber(BaseApplication.getAppContext(), callBack));

    }

    @Override
    public void getHomeCourse(SimpleCallBack<List<HomeCourse>> callBack) {
        ApiNewService.getSingleton().getHomeCourse()
                .map(new Function<String, ApiResult<HomeCourse>>() {
                    @Override
                    public ApiResult<HomeCourse> apply(String json) throws Exception {
                        return new Gson().fromJson(json, new TypeToken<ApiResult<HomeCourse>>() {
                        }.getType());
                    }
                })
                .map(new Function<ApiResult<HomeCourse>, List<HomeCourse>>() {
                    @Override
                    public List<HomeCourse> apply(ApiResult<HomeCourse> apiResult) throws Exception {
                        // Grouping only merges neighbours. An item joins the last group when its
                        // cl_id equals that group's id; otherwise it opens a new group titled with
                        // its cl_label_name. For example, ids A, A, B, A give three groups: [A,
                        // A], [B], [A].
                        List<HomeCourse> homeCourses = new ArrayList<>();
                        // A non-zero code yields an empty list as a normal result, not an error.
                        if (apiResult.getCode() == 0) {
                            for (HomeCourse.ListBean listBean : apiResult.getData().getList()) {
                                if (homeCourses.size() > 0 && homeCourses.get(homeCourses.size() - 1).getCourseTitle().getClId().equals(listBean.getCl_id())) {
                                    homeCourses.get(homeCourses.size() - 1).getList().add(listBean);
                                } else {
                                    HomeCourse homeCourse = new HomeCourse();
                                    HomeCourse.CourseTitle courseTitle = new HomeCourse.CourseTitle();
                                    courseTitle.setTitle(listBean.getCl_label_name());
                                    courseTitle.setClId(listBean.getCl_id());
                                    List<HomeCourse.ListBean> listBeans = new ArrayList<>();
                                    listBeans.add(listBean);
                                    homeCourse.setList(listBeans);
                                    homeCourse.setCourseTitle(courseTitle);
                                    homeCourses.add(homeCourse);
                                }
                            }
                        }
                        return homeCourses;
                    }
                })
                .subscribe(new CallBackSubsciber(BaseApplication.getAppContext(), callBack));
    }

    @Override
    public void getChannelList(SimpleCallBack<ChannelList> callBack) {
        ApiNewService.getSingleton().getChannelList(callBack);
    }

    @Override
    public void getHotSearch(SimpleCallBack<HotSearch> callBack) {
        ApiNewService.getSingleton().getHotSearch(callBack);
    }

    @Override
    public void getChannelInfo(SimpleCallBack<ChannelInfo> callBack, String channelId) {
        // This ChannelInfo overload goes through ApiNewService, while the RecommendResult overload
        // above uses ApiService.
        ApiNewService.getSingleton().getChannelInfo(callBack, channelId);
    }

    @Override
    public void getChannelCourse(SimpleCallBack<ChannelCourse> callBack, String channelId, String channelSubId, String page) {
        ApiNewService.getSingleton().getChannelCourse(callBack, channelId, channelSubId, page);
    }

    @Override
    public void getLogList(SimpleCallBack<LogList> callBack, String fsId) {
        ApiNewService.getSingleton().getLogList(callBack, fsId);
    }

    @Override
    public void getFlashSaleApi(SimpleCallBack<String> callBack, String fscId, String ocId) {
        ApiNewService.getSingleton().flashSaleApi(callBack, fscId, ocId);
    }

    @Override
    public void getRecommendCourse(SimpleCallBack<ChannelCourse> callBack, String channelId, String page) {
        ApiNewService.getSingleton().getRecommendCourse(callBack, channelId, page);
    }

    @Override
    public void getIconMenuList(SimpleCallBack<IconMenuList> callBack, int recommend_location, int type) {
        ApiNewService.getSingleton().getIconMenuList(callBack, recommend_location, type);
    }

    @Override
    public void getBannerList(SimpleCallBack<BannerList> callBack, int location, int type) {
        ApiNewService.getSingleton().getBannerList(callBack, location, type);
    }


}
