/*
 * Drives the recommend page: most methods ask the inherited model for one block of data and
 * forward it to the inherited view, calling showError when the request fails. Only getChannelInfo
 * brackets its request with showLoading and hideLoading. flashSaleApi parses the raw JSON reply
 * itself to choose between a success callback and a toast followed by enterCourse. checkUpdate
 * calls ApiNewService directly instead of the model.
 */
package com.a10155.study.brandcomponent.home;

import android.widget.Toast;

import com.a10155.study.brandcomponent.bean.BannerList;
import com.a10155.study.brandcomponent.bean.FlashSale;
import com.a10155.study.brandcomponent.bean.HomeCourse;
import com.a10155.study.brandcomponent.bean.HomeCourseList;
import com.a10155.study.brandcomponent.bean.HomeTopic;
import com.a10155.study.brandcomponent.bean.IconMenuList;
import com.a10155.study.brandcomponent.bean.LogList;
import com.a10155.study.brandcomponent.bean.NewCourse;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luojilab.component.basiclib.ToastManager;
import com.luojilab.component.basicres.BaseApplication;
import com.luojilab.component.basicres.network.ApiNewService;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.CommonResult;

import java.util.List;

public class RecommendPresenter extends HomeContract.RecommendPresenter {
    @Override
    public void getChannelInfo(final String viewPageId) {
        // onStart shows the loader before the request and onCompleted hides it; none of the other
        // requests in this class show a loader.
        mModel.getChannelInfo(viewPageId, new SimpleCallBack<RecommendResult>() {
            @Override
            public void onStart() {
                mView.showLoading();
            }

            @Override
            public void onError(ApiException e) {
                mView.showError();
            }

            @Override
            public void onSuccess(RecommendResult recommendResult) {
                mView.setChannelInfo(recommendResult);
            }

            @Override
            public void onCompleted() {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void getHomeBanner() {
        // This request and the ones below it all report failure through the same showError call,
        // so the view cannot tell which block failed.
        mModel.getHomeBanner(new SimpleCallBack<BannerList>() {
            @Override
            public void onError(ApiException e) {
                mView.showError();
            }

            @Override
            public void onSuccess(BannerList bannerList) {
                mView.setHomeBanner(bannerList);
            }
        });
    }

    @Override
    public void getNewCourse() {
        mModel.getNewCourse(new SimpleCallBack<NewCourse>() {
            @Override
            public void onError(ApiException e) {
                mView.showError();
            }

            @Override
            public void onSuccess(NewCourse newCourse) {
                mView.setNewCourse(newCourse);
            }
        });
    }

    @Override
    public void getHomeTopic() {
        mModel.getHomeTopic(new SimpleCallBack<HomeTopic>() {
            @Override
            public void onError(ApiException e) {
                mView.showError();
            }

            @Override
            public void onSuccess(HomeTopic homeTopic) {
                mView.setHomeTopic(homeTopic);
            }
        });
    }

    @Override
    public void getFlashSale() {
        mModel.getFlashSale(new SimpleCallBack<FlashSale>() {
            @Override
            public void onError(ApiException e) {
                mView.showError();
            }

            @Override
            public void onSuccess(FlashSale flashSale) {
                mView.setFlashSale(flashSale);
            }
        });
    }

    @Override
    public void getHomeCourse() {
        mModel.getHomeCourse(new SimpleCallBack<List<HomeCourse>>() {
            @Override
            public void onError(ApiException e) {
                mView.showError();
            }

            @Override
            public void onSuccess(List<HomeCourse> homeCourses) {
                // The model returns a bare list, and it is wrapped in a HomeCourseList because
                // that is the type setHomeCourse takes.
                HomeCourseList homeCourseList = new HomeCourseList();
                homeCourseList.setHomeCourses(homeCourses);
                mView.setHomeCourse(homeCourseList);
            }
        });
    }

    @Override
    public void getIconMenuList() {
        // The two trailing zero arguments are passed unchanged to the model's getIconMenuList
        // after the callback.
        mModel.getIconMenuList(new SimpleCallBack<IconMenuList>() {
            @Override
            public void onError(ApiException e) {
                mView.showError();
            }

            @Override
            public void onSuccess(IconMenuList iconMenuList) {
                mView.setIconMenu(iconMenuList);
            }
        }, 0, 0);
    }

    @Override
    public void getLogList(String fsId) {
        mModel.getLogList(new SimpleCallBack<LogList>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(LogList logList) {

            }
        }, fsId);
    }


    /**
     * oc_id is final because the anonymous callback passes it on to getCourseSuccess or
     * enterCourse once the reply arrives.
     */
    @Override
    public void flashSaleApi(String fscId, final String oc_id) {
        // The reply arrives as a raw String and is parsed here. JsonParser throws on malformed
        // text, and get returns null for a missing field, so the reply must carry code and, when
        // code is non-zero, message.
        mModel.getFlashSaleApi(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mView.showError();
            }

            @Override
            public void onSuccess(String s) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(s).getAsJsonObject();
                if (jsonObject.get("code").getAsInt() == 0) {//如果是0的话就是领取成功
                    mView.getCourseSuccess(oc_id);
                } else {
                    // When code is non-zero, a message containing 已拥有 gets the already-purchased
                    // toast and any other message gets the one-course-per-event toast. Both paths
                    // then call enterCourse with the same oc_id.
                    if (jsonObject.get("message").getAsString().contains("已拥有")) {
                        ToastManager.showToast(BaseApplication.getAppContext(), "您已订购该课程,无需领取,可到已购中查看", Toast.LENGTH_SHORT);
                    } else {
                        ToastManager.showToast(BaseApplication.getAppContext(), "抱歉，该活动只能领取一门课程", Toast.LENGTH_SHORT);
                    }
                    //如果不是0的话
                    mView.enterCourse(oc_id);
                }
            }
        }, fscId, oc_id);
    }

    @Override
    public void checkUpdate(String channelName) {
        // A null channel is sent as "-1", so the request always carries a value.
        channelName = channelName == null ? "-1" : channelName;
        // The ApiNewService singleton is called here rather than the model, and the 100 argument
        // is passed as is. Only a success reaches the view, which receives the whole CommonResult.
        ApiNewService.getSingleton().checkUpdate(channelName, 100, new SimpleCallBack<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                mView.checkUpdate(commonResult);
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

}
