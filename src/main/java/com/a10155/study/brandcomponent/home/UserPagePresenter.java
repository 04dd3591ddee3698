/*
 * Loads the user's page configuration through the inherited model and saves an edited list of
 * integers through the ApiService singleton, reporting the outcome of the save to the view as a
 * boolean. A save counts as successful only when the reply is non-null and its code is 0. A
 * transport error, a null reply and any other code all report false.
 */
package com.a10155.study.brandcomponent.home;

import com.a10155.study.brandcomponent.bean.UserPage;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.componentservice.base.ApiService;

import java.util.ArrayList;

public class UserPagePresenter extends HomeContract.UserPagePresenter {
    @Override
    public void getUserPage() {
        mModel.getUserPage(new SimpleCallBack<UserPage>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(UserPage userPage) {
                mView.setUserPage(userPage);
            }
        });
    }

    @Override
    public void saveUserPage(ArrayList<Integer> list) {
        ApiService.getSingleton().setUserPage(list, new SimpleCallBack<ApiResult>() {
            @Override
            public void onError(ApiException e) {
                mView.isSaveSuccessUserPage(false);
            }

            @Override
            public void onSuccess(ApiResult apiResult) {
                // For example, code 0 gives true, while code 1 or a null ApiResult gives false.
                if (apiResult != null && apiResult.getCode() == 0) {
                    mView.isSaveSuccessUserPage(true);
                } else {
                    mView.isSaveSuccessUserPage(false);
                }
            }
        });
    }
}
