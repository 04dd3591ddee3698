/*
 * Declares the home feature's contract: one model interface shared by every screen, view
 * interfaces for the main, recommend, channel and user-page screens, and one abstract presenter
 * per screen. Each presenter is bound to HomeModel and to its own view through BasePresenter's
 * type parameters. Presenter methods take only request arguments. A concrete presenter, such as
 * ChannelPresenter, calls the matching HomeModel method with a SimpleCallBack and passes the reply
 * to a view setter. Model methods return void and hand back results only through the callback.
 */
package com.a10155.study.brandcomponent.home;

import com.a10155.study.brandcomponent.bean.BannerList;
import com.a10155.study.brandcomponent.bean.ChannelCourse;
import com.a10155.study.brandcomponent.bean.ChannelInfo;
import com.a10155.study.brandcomponent.bean.ChannelList;
import com.a10155.study.brandcomponent.bean.FlashSale;
import com.a10155.study.brandcomponent.bean.HomeCourse;
import com.a10155.study.brandcomponent.bean.HomeCourseList;
import com.a10155.study.brandcomponent.bean.HomeTopic;
import com.a10155.study.brandcomponent.bean.HotSearch;
import com.a10155.study.brandcomponent.bean.IconMenuList;
import com.a10155.study.brandcomponent.bean.LogList;
import com.a10155.study.brandcomponent.bean.NewCourse;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.a10155.study.brandcomponent.bean.UserPage;
import com.luojilab.component.basiclib.dao.TabTitle;
import com.luojilab.component.basicres.BaseModel;
import com.luojilab.component.basicres.BasePresenter;
import com.luojilab.component.basicres.BaseView;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.model.CommonResult;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {

    /**
     * Most methods take the callback first. getUserPage and the no-argument loaders take it as
     * their only argument, and the view-page getChannelInfo takes it last.
     */
    interface HomeModel extends BaseModel {
        void getUserPage(SimpleCallBack<UserPage> callBack);

        /**
         * There are two getChannelInfo overloads, told apart by parameter order and callback type.
         * This one takes a view-page id and yields RecommendResult; the one below takes the callback
         * first, then a channel id, and yields ChannelInfo.
         */
        void getChannelInfo(String viewPageId, SimpleCallBack<RecommendResult> callBack);

        void getTabTitles(SimpleCallBack<List<TabTitle>> callBack);

        void getHomeBanner(SimpleCallBack<BannerList> callBack);

        void getNewCourse(SimpleCallBack<NewCourse> callBack);

        void getHomeTopic(SimpleCallBack<HomeTopic> callBack);

        void getFlashSale(SimpleCallBack<FlashSale> callBack);

        void getHomeCourse(SimpleCallBack<List<HomeCourse>> callBack);

        void getChannelList(SimpleCallBack<ChannelList> callBack);

        void getHotSearch(SimpleCallBack<HotSearch> callBack);

        void getChannelInfo(SimpleCallBack<ChannelInfo> callBack, String channelId);

        /**
         * page is passed as a string; ChannelPresenter parses it as an integer to tell the first
         * page from later ones.
         */
        void getChannelCourse(SimpleCallBack<ChannelCourse> callBack, String channelId, String channelSubId, String page);

        void getLogList(SimpleCallBack<LogList> callBack, String fsId);

        /**
         * The reply type is a plain String, not a parsed bean.
         */
        void getFlashSaleApi(SimpleCallBack<String> callBack, String fscId, String ocId);

        void getRecommendCourse(SimpleCallBack<ChannelCourse> callBack, String channelId, String page);

        void getIconMenuList(SimpleCallBack<IconMenuList> callBack, int recommend_location, int type);

        /**
         * Takes the same parameters as getIconMenuList. HomeModel.getHomeBanner reaches the same
         * service call with both values fixed at 0.
         */
        void getBannerList(SimpleCallBack<BannerList> callBack, int recommend_location, int type);

    }

    /**
     * Receives what MainPresenter loads: tab titles, the channel list and hot-search data.
     */
    interface MainView extends BaseView{

        void setTabTitles(List<TabTitle> tabTitles);

        void setChannelList(ChannelList channelList);

        void setHotSearch(HotSearch hotSearch);
    }

    /**
     * Unlike ChannelView, its setChannelInfo takes a RecommendResult, which comes from the
     * view-page getChannelInfo overload.
     */
    interface RecommendView extends BaseView {

        void setChannelInfo(RecommendResult recommendResult);

        void setHomeBanner(BannerList bannerList);

        void setNewCourse(NewCourse newCourse);

        void setHomeTopic(HomeTopic homeTopic);

        void setFlashSale(FlashSale flashSale);

        void setHomeCourse(HomeCourseList homeCourse);

        void enterCourse(String type);

        void getCourseSuccess(String courseId);

        void checkUpdate(CommonResult result);

        void setIconMenu(IconMenuList iconMenuList);
    }

    interface ChannelView extends BaseView {
        void setChannelInfo(ChannelInfo channelInfo);

        void setChannelCourse(ChannelCourse channelCourse);

        void setChannelBanner(BannerList bannerList);

        /**
         * ChannelPresenter calls this for pages after the first: on failure for both paged
         * requests, and also on completion for recommended courses.
         */
        void finishLoadMore();

        void setIconMenu(IconMenuList iconMenuList);
    }

    /**
     * Each presenter is typed by the shared HomeModel and its own view, so its model and view
     * references are already typed for that screen.
     */
    abstract class MainPresenter extends BasePresenter<HomeModel, MainView>{
        public abstract void getTabTitles();

        public abstract void getChannelList();

        public abstract void getHotSearch();
    }

    abstract class RecommendPresenter extends BasePresenter<HomeModel, RecommendView> {
        public abstract void getChannelInfo(String viewPageId);

        public abstract void getHomeBanner();

        public abstract void getNewCourse();

        public abstract void getHomeTopic();

        public abstract void getFlashSale();

        public abstract void getHomeCourse();

        public abstract void getLogList(String fsId);

        public abstract void flashSaleApi(String fscId, String ocId);

        public abstract void checkUpdate(String channelName);

        public abstract void getIconMenuList();
    }

    /**
     * Paged methods take page as a string. The banner and icon-menu methods pass location and type
     * straight to the model.
     */
    abstract class ChannelPresenter extends BasePresenter<HomeModel, ChannelView> {
        public abstract void getChannelInfo(String channelId);

        public abstract void getChannelCourse(String channelId, String channelSubId, String page);

        public abstract void getBannerList(int recommend_location, int type);

        public abstract void getRecommendCourse(String channelId, String page);

        public abstract void getIconMenuList(int recommend_location, int type);
    }

    interface UserPageView extends BaseView {

        void setUserPage(UserPage userPage);

        void isSaveSuccessUserPage(boolean isSuccess);
    }

    abstract class UserPagePresenter extends BasePresenter<HomeModel, UserPageView> {

        public abstract void getUserPage();

        /**
         * The parameter type is ArrayList rather than List, so callers must pass that concrete
         * class.
         */
        public abstract void saveUserPage(ArrayList<Integer> integers);
    }

}
