/*
 * Keeps the signed-in user and the device's favourites and play history. Static methods copy one
 * user into the DaoSession tables, an in-memory cache, a LiveData, LogBean and the EasyHttp
 * Auto-Token header, and removeUser clears the cache, LiveData, log user, UserBean table and
 * header again. The SharedPreferences file "Phone" holds the last phone, last token and opCode,
 * and "MsgNum" holds three message counts. Instance methods, reached through getSingleton, read
 * and write the favourite and play-history tables. Play-history rows are stored per oc_id and
 * ocs_id pair, and are folded into one entry per oc_id for display or grouped per oc_id for
 * upload.
 */
package com.luojilab.componentservice.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.luojilab.component.basiclib.dao.FavBean;
import com.luojilab.component.basiclib.dao.PlayHistory;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.basiclib.dao.UserInfo;
import com.luojilab.component.basiclib.data.DataService;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basiclib.wolog.LogBean;
import com.luojilab.component.basicres.BaseApplication;
import com.luojilab.component.basicres.network.http.EasyHttp;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.HttpHeaders;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.brand.LoginCallBackEvent;
import com.luojilab.componentservice.share.bean.LocalPlayHistory;
import com.luojilab.componentservice.share.bean.UpLoadHistoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserData {
    /**
     * Cache of the signed-in user, null when not yet loaded or after removeUser; getUserBean
     * refills it from the UserBean table.
     */
    private static UserBean userBean;
    /**
     * volatile so that a thread passing the unlocked null check in getSingleton sees a fully built
     * instance.
     */
    private volatile static UserData singleton = null;

    private UserData() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static UserData getSingleton() {
        if (singleton == null) {
            synchronized (UserData.class) {
                if (singleton == null) {
                    singleton = new UserData();
                }
            }
        }

        return singleton;
    }

    /**
     * deleteAll before insert keeps the UserInfo table at one row, which getUserInfo relies on
     * when it reads index 0.
     */
    public static void updateUserData(Context context, UserInfo user){
        BaseApplication.getAppContext().getDaoSession().getUserInfoDao().deleteAll();
        BaseApplication.getAppContext().getDaoSession().getUserInfoDao().insert(user);
        EasyHttp.getInstance().addCommonHeaders(new HttpHeaders("Auto-Token", user.getToken()));
        // The phone is saved only when non-empty, so a user without a mobile leaves the earlier
        // last_phone and last_token in place.
        if(!TextUtils.isEmpty(user.getUserMobile())){
            context.getSharedPreferences("Phone", Context.MODE_PRIVATE).edit().putString("last_phone",user.getUserMobile()).putString("last_token",user.getToken()).apply();
        }
        // isLogin() and the screens read the UserBean, so the same user is stored there as well.
        UserBean bean = new UserBean();
        bean.setToken(user.getToken());
        bean.setMobile(user.getUserMobile());
        // The user id fills both userId and u_id of the bean.
        bean.setUserId(user.getUserId());
        bean.setU_id(user.getUserId());
        bean.setU_name(user.getUserName());
        bean.setU_phone(user.getUserMobile());
        bean.setU_profle(user.getUserLogo());
        updateUserBean(context, bean);
    }

    /**
     * Replaces the single UserBean row, then refreshes the header, cache, LiveData and log user
     * from the same object. postValue hands the value to observers later on the main thread, so
     * this may run off the main thread.
     */
    public static void updateUserBean(Context context, UserBean user){
        BaseApplication.getAppContext().getDaoSession().getUserBeanDao().deleteAll();
        BaseApplication.getAppContext().getDaoSession().getUserBeanDao().insert(user);
        // As in updateUserData: later requests carry the signed-in user's token.
        EasyHttp.getInstance().addCommonHeaders(new HttpHeaders("Auto-Token", user.getToken()));
        userBean = user;
        DataService.getSingleton().getUserLiveData().postValue(userBean);
        LogBean.setUser(user);
        if(!TextUtils.isEmpty(user.getMobile())){
            // Here a null context falls back to the application context; the phone is saved only
            // when the mobile is non-empty.
            if(context == null){
                context = BaseApplication.getAppContext();
            }
            context.getSharedPreferences("Phone", Context.MODE_PRIVATE).edit().putString("last_phone",user.getMobile()).putString("last_token",user.getToken()).apply();
        }
    }

    /**
     * Goes through getUserBean, so a user stored in an earlier run counts as logged in once the
     * cache reloads from the table.
     */
    public static boolean isLogin(){
        return getUserBean() != null;
    }

    public static void logout() {
        // The request runs on its own and both callbacks are empty, so the local user is cleared
        // below whatever the server answers.
        ApiService.getSingleton().logout(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String o) {

            }
        });


        UserData.removeUser();
        // Posted after removeUser, so subscribers handling LoginCallBackEvent(true) already see
        // isLogin() return false.
        EventBusUtils.post(new LoginCallBackEvent(true));
    }

    /**
     * Clears the cache, LiveData, log user, UserBean table and token header, and resets all three
     * message counts to zero.
     */
    public static void removeUser() {
        userBean = null;
        DataService.getSingleton().getUserLiveData().postValue(null);
        LogBean.setUser(null);
        BaseApplication.getAppContext().getDaoSession().getUserBeanDao().deleteAll();
        // Later requests no longer carry the removed user's token.
        EasyHttp.getInstance().addCommonHeaders(new HttpHeaders("Auto-Token", ""));

        setMsgNum(BaseApplication.getAppContext(), 0, 0, 0);
    }

    /**
     * Reads the table rather than the cache; returns the first row's token, or null when the table
     * is empty or loadAll returns null.
     */
    public static String getToken(){
        List<UserBean> list = BaseApplication.getAppContext().getDaoSession().getUserBeanDao().loadAll();
        if(list != null && list.size() > 0){
            return list.get(0).getToken();
        }
        return null;
    }

    /**
     * Writes through the application context whatever context is passed; any exception is logged
     * under the tag OpCode and not rethrown.
     */
    public static void setOpCode(Context context, int opCode) {
        try {
            BaseApplication.getAppContext().getSharedPreferences("Phone", Context.MODE_PRIVATE).edit().putInt("opCode", opCode).apply();
        } catch (Exception e) {
            Log.w("OpCode", e);
        }
    }

    /**
     * Returns 0 when opCode was never saved.
     */
    public static int getOpCode(Context context) {
        return BaseApplication.getAppContext().getSharedPreferences("Phone", Context.MODE_PRIVATE).getInt("opCode", 0);
    }

    /**
     * Loads lazily. The LiveData is posted only when a user was just read from the table, but
     * LogBean.setUser runs on every call, null included.
     */
    public static UserBean getUserBean(){
        if(userBean == null){
            userBean = getUserBeanFromDB();
            if(userBean != null){
                DataService.getSingleton().getUserLiveData().postValue(userBean);
            }
        }
        LogBean.setUser(userBean);
        return userBean;
    }

    /**
     * After updateUserBean the table holds one row, so index 0 is the current user.
     */
    public static UserBean getUserBeanFromDB(){
        List<UserBean> list = BaseApplication.getAppContext().getDaoSession().getUserBeanDao().loadAll();
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    public static UserInfo getUserInfo(){
        List<UserInfo> list = BaseApplication.getAppContext().getDaoSession().getUserInfoDao().loadAll();
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;

    }

    public static String getToken(boolean checkLogin, Context context){
        List<UserBean> list = BaseApplication.getAppContext().getDaoSession().getUserBeanDao().loadAll();
        if(list != null && list.size() > 0){
            return list.get(0).getToken();
        }else{
            if(checkLogin){
                Toast.makeText(context,"使用该功能需要登录，谢谢",Toast.LENGTH_LONG).show();
                Bundle bundle = new Bundle();
                UIRouter.getInstance().openUri(context, "DDComp://mine/LoginPage", bundle);
            }
            return null;
        }
    }

    /**
     * Writes all three counts in one edit. The third argument and setQuestMsgNum share the key
     * "view".
     */
    public static void setMsgNum(Context context, int activity, int course,int view){
        context.getSharedPreferences("MsgNum", Context.MODE_PRIVATE).edit().putInt("activity", activity).putInt("course",course).putInt("view",view).apply();
    }

    public static void setActivityMsgNum(Context context, int num){
        context.getSharedPreferences("MsgNum", Context.MODE_PRIVATE).edit().putInt("activity", num).apply();
    }

    public static void setCourseMsgNum(Context context, int num){
        context.getSharedPreferences("MsgNum", Context.MODE_PRIVATE).edit().putInt("course", num).apply();
    }

    public static void setQuestMsgNum(Context context, int num){
        context.getSharedPreferences("MsgNum", Context.MODE_PRIVATE).edit().putInt("view", num).apply();
    }

    /**
     * Each getter returns 0 for a count never written, as after removeUser.
     */
    public static int getActivityMsgNum(Context context){
        return context.getSharedPreferences("MsgNum", Context.MODE_PRIVATE).getInt("activity", 0);
    }

    public static int getCourseMsgNum(Context context){
        return context.getSharedPreferences("MsgNum", Context.MODE_PRIVATE).getInt("course", 0);
    }

    public static int getQuestMsgNum(Context context){
        return context.getSharedPreferences("MsgNum", Context.MODE_PRIVATE).getInt("view", 0);
    }

    /**
     * Inserts without checking for an existing oc_id, so duplicates can exist; isFav and removeFav
     * act on the first match.
     */
    public void addFav(FavBean favBean){
        BaseApplication.getAppContext().getDaoSession().getFavBeanDao().insert(favBean);
    }

    /**
     * Returns the rows in the reverse of the order loadAll gives.
     */
    public List<FavBean> getFavs(){
        List<FavBean> favBeans = BaseApplication.getAppContext().getDaoSession().getFavBeanDao().loadAll();
        Collections.reverse(favBeans);
        return favBeans;
    }

    public void delAllFav(){
        BaseApplication.getAppContext().getDaoSession().getFavBeanDao().deleteAll();
    }

    /**
     * Deletes only the first row whose oc_id equals id and returns 1, or returns 0 when none
     * matches. A null id never matches.
     */
    public int removeFav(String id){
        List<FavBean> favBeans = BaseApplication.getAppContext().getDaoSession().getFavBeanDao().loadAll();
        for(FavBean favBean: favBeans){
            if(favBean.getOc_id().equals(id)){
                BaseApplication.getAppContext().getDaoSession().getFavBeanDao().delete(favBean);
                return 1;
            }
        }
        return 0;
    }

    public boolean isFav(String id){
        List<FavBean> favBeans = BaseApplication.getAppContext().getDaoSession().getFavBeanDao().loadAll();
        for(FavBean favBean: favBeans){
            if(favBean.getOc_id().equals(id)){
                return true;
            }
        }
        return false;
    }

    public List<String> getCourseIds(){
        List<String> ids = new ArrayList<>();
        List<FavBean> favBeans = BaseApplication.getAppContext().getDaoSession().getFavBeanDao().loadAll();
        for (FavBean bean: favBeans) {
            ids.add(bean.getOc_id());
        }
        return ids;
    }

    /**
     * Upsert keyed on oc_id and ocs_id. For example, with a stored row (5, 2) of id 9, adding (5,
     * 2) copies id 9 into the new object and updates that row, while adding (5, 3) inserts a new
     * row.
     */
    public void addPlayHistory(PlayHistory playHistory) {
        List<PlayHistory> playHistories =  BaseApplication.getAppContext().getDaoSession().getPlayHistoryDao().loadAll();
        boolean hasHistory = false;
        for(PlayHistory history : playHistories){
            if(history.getOc_id() == playHistory.getOc_id() && history.getOcs_id() == playHistory.getOcs_id()){
                // Copying the stored id makes update overwrite the matched row instead of leaving
                // a second one.
                playHistory.setId(history.getId());
                BaseApplication.getAppContext().getDaoSession().getPlayHistoryDao().update(playHistory);
                hasHistory = true;
                break;
            }
        }

        if(!hasHistory){
            BaseApplication.getAppContext().getDaoSession().getPlayHistoryDao().insert(playHistory);
        }
    }

    /**
     * Folds rows into one LocalPlayHistory per oc_id. The first row seen for a course fills every
     * field. A later row with a larger updatetime replaces only ocs_id, time, isEnd and
     * ur_duration. For example, rows (5, 2, updatetime 100) then (5, 3, updatetime 200) give one
     * entry with ocs_id 3.
     */
    public  List<LocalPlayHistory> getPlayHistorys() {
        List<LocalPlayHistory> histories = new ArrayList<>();
        List<PlayHistory> playHistories =  BaseApplication.getAppContext().getDaoSession().getPlayHistoryDao().loadAll();
            for(PlayHistory history : playHistories){
                LocalPlayHistory newHistory = getHistoryByCourseId(history.getOc_id(), histories);
                if(newHistory != null){
                    if(newHistory.getUpdatetime() < history.getUpdatetime()){
                        newHistory.setOcs_id(history.getOcs_id());
                        newHistory.setTime(history.getTime());
                        newHistory.setIsEnd(history.getIsEnd());
                        newHistory.setUr_duration(history.getUr_duration());
                    }
                }else{
                    newHistory = new LocalPlayHistory();
                    newHistory.setUr_duration(history.getUr_duration());
                    newHistory.setIsEnd(history.getIsEnd());
                    newHistory.setTime(history.getTime());
                    newHistory.setOcs_id(history.getOcs_id());
                    newHistory.setOc_id(history.getOc_id());

                    newHistory.setOc_media_type(history.getOc_media_type());
                    newHistory.setOc_name(history.getOc_name());
                    newHistory.setOc_section_num(history.getOc_section_num());
                    newHistory.setOc_slogan(history.getOc_slogan());
                    newHistory.setOc_vertical_img(history.getOc_vertical_img());
                    newHistory.setUpdatetime(history.getUpdatetime());
                    histories.add(newHistory);
                }
            }
        // Reversed, so the course first met in the table comes last.
        Collections.reverse(histories);
        return histories;
    }

    /**
     * Rebuilds the whole folded list on each call, then scans it for id; null when the course has
     * no history.
     */
    public LocalPlayHistory getHistoryByCourseId(int id){
        return getHistoryByCourseId(id, getPlayHistorys());
    }

    private LocalPlayHistory getHistoryByCourseId(int id, List<LocalPlayHistory> histories) {
        for(LocalPlayHistory history : histories){
            if(history.getOc_id() == id){
                return history;
            }
        }
        return null;
    }

    /**
     * Builds the upload payload: one CourseRecord per oc_id, with every stored row added as a
     * History entry under it.
     */
    public UpLoadHistoryBean getUploadHistory() {
        UpLoadHistoryBean uploadHistoryBean = new UpLoadHistoryBean();

        List<PlayHistory> playHistories =  BaseApplication.getAppContext().getDaoSession().getPlayHistoryDao().loadAll();
        List<UpLoadHistoryBean.CourseRecord> courseRecords = new ArrayList<>();
        for(PlayHistory playHistory : playHistories){
            UpLoadHistoryBean.CourseRecord courseRecord = getRecordById(playHistory.getOc_id(), courseRecords);
            if(courseRecord == null){
                courseRecord = uploadHistoryBean.createCourseRecord();
                courseRecord.setOc_id(playHistory.getOc_id());
                courseRecord.setOcs_id(playHistory.getOcs_id());
                // realtime is set from this first row's time; the branch for later rows of the
                // same course leaves realtime unchanged.
                courseRecord.setRealtime(courseRecord.getRealtime() + playHistory.getTime());
                courseRecord.setUpdatetime(playHistory.getUpdatetime());

                UpLoadHistoryBean.History history = uploadHistoryBean.createHistory();
                history.setOcs_id(playHistory.getOcs_id());
                history.setUr_duration(playHistory.getUr_duration());
                history.setTime(playHistory.getTime());
                history.setIsEnd(playHistory.getIsEnd());
                history.setUpdatetime(playHistory.getUpdatetime());
                List<UpLoadHistoryBean.History> histories = new ArrayList<>();
                histories.add(history);
                courseRecord.setHistory(histories);
                courseRecords.add(courseRecord);
            }else{
                // A newer row moves the record's ocs_id and updatetime forward, so they follow the
                // latest section played.
                if(courseRecord.getUpdatetime() < playHistory.getUpdatetime()){
                    courseRecord.setOcs_id(playHistory.getOcs_id());
                    courseRecord.setUpdatetime(playHistory.getUpdatetime());
                }

                UpLoadHistoryBean.History history = uploadHistoryBean.createHistory();
                history.setOcs_id(playHistory.getOcs_id());
                history.setUr_duration(playHistory.getUr_duration());
                history.setTime(playHistory.getTime());
                history.setIsEnd(playHistory.getIsEnd());
                history.setUpdatetime(playHistory.getUpdatetime());
                courseRecord.getHistory().add(history);
            }
        }
        // Returns null rather than an empty bean when there is no history, so callers can skip the
        // upload.
        if(courseRecords.size() > 0){
            uploadHistoryBean.setList(courseRecords);
            return uploadHistoryBean;
        }
        return null;
    }

    private UpLoadHistoryBean.CourseRecord getRecordById(int id, List<UpLoadHistoryBean.CourseRecord> records) {
        for(UpLoadHistoryBean.CourseRecord record : records){
            if(record.getOc_id() == id){
                return record;
            }
        }
        return null;
    }

    /**
     * timeStamp is compared against ocs_id; returns the first row matching both values, or null.
     */
    public PlayHistory getPlayHistory(int id, int timeStamp) {
        List<PlayHistory> playHistories =  BaseApplication.getAppContext().getDaoSession().getPlayHistoryDao().loadAll();
        for(PlayHistory history : playHistories){
            if(history.getOc_id() == id && history.getOcs_id() == timeStamp){
                return history;
            }
        }
        return null;
    }

    /**
     * Clears play history only; favourites and user data are left as they are.
     */
    public void delAllHistory() {
        BaseApplication.getAppContext().getDaoSession().getPlayHistoryDao().deleteAll();
    }
}
