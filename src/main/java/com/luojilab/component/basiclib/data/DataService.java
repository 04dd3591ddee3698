package com.luojilab.component.basiclib.data;

import android.arch.lifecycle.MutableLiveData;

import com.luojilab.component.basiclib.dao.UserBean;

/**
 * Holds the app-wide data that screens observe. UserData posts the signed-in user (null after
 * sign-out) and BaseFragment observes it.
 */
public class DataService {

    private static volatile DataService sInstance;

    private final MutableLiveData<UserBean> mUserLiveData = new MutableLiveData<>();

    private DataService() {
    }

    public static DataService getSingleton() {
        if (sInstance == null) {
            synchronized (DataService.class) {
                if (sInstance == null) {
                    sInstance = new DataService();
                }
            }
        }
        return sInstance;
    }

    public MutableLiveData<UserBean> getUserLiveData() {
        return mUserLiveData;
    }
}
