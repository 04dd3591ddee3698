/*
 * Implements a profile-editing screen. It first fills the avatar, nickname, sex and phone from the
 * locally stored user record, then refreshes them, along with birthday and address, from two
 * server requests. Sex changes are sent as soon as one is picked, nickname changes after a pause
 * in typing, and the avatar after a gallery image is cropped and compressed through TakePhoto.
 * Birthday and address changes only mark the form edited, and are sent with the other fields by
 * editUser when the save label is tapped. The flags isEdit and fillingName are shared by the
 * pickers, the nickname watcher and the server callbacks: isEdit enables saving, and fillingName
 * keeps text set by code from counting as a user edit. TakePhoto's lifecycle and permission hooks
 * are fed from the fragment's own callbacks.
 */
package com.a10155.study.minecomponent.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.a10155.study.minecomponent.bean.Address;
import com.a10155.study.minecomponent.bean.LoginResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.luojilab.component.basiclib.dao.UserBean;
import com.luojilab.component.basiclib.dao.UserInfo;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basiclib.utils.GlideCircleTransform;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.share.bean.UserDataBean;

import customview.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, TakePhoto result listener and permission invoke listener, so
 * TakePhoto reports both picked images and permission checks back to this fragment.
 */
public class EditFragment extends BaseFragment implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    private ImageView iv_mine_portrait;
    private EditText et_mine_nickname;
    private TextView tv_mine_sex;
    private TextView tv_phone;
    private TextView tv_edit_user_info;
    /**
     * Stays null until the address JSON has been read and parsed in setAddressPicker, which
     * happens asynchronously after initData.
     */
    private OptionsPickerView pvOptions;
    /**
     * Holds the provinces, with cities in the same order: cities.get(i) is the city list of
     * addresses.get(i), and the picker indexes both lists with the same province position.
     */
    private List<Address> addresses;
    private List<List<Address.CitiesBean>> cities;
    private TakePhoto takePhoto;
    /**
     * Holds the call TakePhoto wanted to make while a runtime permission request is pending; it is
     * set in invoke and handed back in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    private TextView tv_mine_edit_birthday;
    private TextView tv_mine_edit_address;

    private TimePickerView pvTime;
    private OptionsPickerView pvSexOptions;
    /**
     * Index 0 is 男 and index 1 is 女; the sex picker sends index + 1, giving code 1 for 男 and 2 for
     * 女, which matches the 2 → 女 display mapping.
     */
    List<String> sexList;

    /**
     * Set by any user edit (nickname, sex, birthday or address); editUser only runs while it is
     * true.
     */
    private boolean isEdit = false;
    /**
     * Raised only around setText calls made by code, so the nickname watcher ignores those
     * changes.
     */
    private boolean fillingName = false;
    /**
     * Runs the delayed rename on the looper of the thread that created the fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * The rename waiting for the typing pause to end; it is null when none is pending.
     */
    private Runnable changeNameTask;
    /**
     * Filled as a string from the picked province's id; it stays empty until an address is chosen
     * in the picker.
     */
    private String provinceId = "";
    private String cityId = "";
    MessageDialog messageDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_edit;
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.fl_head).setOnClickListener(this);
        rootView.findViewById(R.id.fl_sex).setOnClickListener(this);
        rootView.findViewById(R.id.btn_action).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_edit_address).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_edit_birthday).setOnClickListener(this);
        rootView.findViewById(R.id.tv_edit_user_info).setOnClickListener(this);
        tv_mine_edit_birthday = (TextView) rootView.findViewById(R.id.tv_mine_edit_birthday);
        tv_mine_edit_address = (TextView) rootView.findViewById(R.id.tv_mine_edit_address);
        iv_mine_portrait = (ImageView) rootView.findViewById(R.id.iv_mine_portrait);
        tv_edit_user_info = (TextView) rootView.findViewById(R.id.tv_edit_user_info);
        et_mine_nickname = (EditText) rootView.findViewById(R.id.et_mine_nickname);
        tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
        tv_mine_sex = (TextView) rootView.findViewById(R.id.tv_mine_sex);
        initData();
    }

    @Override
    public void onClick(View v) {
        // At most one branch matches a given view id; the save label does nothing unless something
        // has been edited.
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.tv_mine_edit_birthday) {
            pvTime.show(v);
        }
        if (v.getId() == R.id.tv_mine_edit_address) {
            pvOptions.show();
        }
        if (v.getId() == R.id.fl_head) {
            // Type 1 selects the gallery path in takePhoto, so tapping the avatar never opens the
            // camera.
            takePhoto(getTakePhoto(), 1);
        }
        if (v.getId() == R.id.tv_edit_user_info&&isEdit) {
            editUser();
        }
        if (v.getId() == R.id.fl_sex) {
            pvSexOptions.show();
        }
        if (v.getId() == R.id.btn_action) {
            logout();
        }
    }

    private void logout() {
        // On confirm, the stored login is cleared through UserData.logout and the host activity is
        // finished; cancel only closes the dialog.
        messageDialog = new MessageDialog(getContext());
        messageDialog.setTitle("退出登录");
        messageDialog.setMessage("退出将无法查看观看历史与收藏记录，\n上述记录我们将为您保存在账号中。");
        messageDialog.setYesOnclickListener("确定", new MessageDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                messageDialog.dismiss();
                UserData.logout();
                getActivity().finish();
            }
        });
        messageDialog.setNoOnclickListener("取消", new MessageDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
        messageDialog.setYesColor(0xfff45a5a);
    }

    private void editUser() {
        // Sends the values as displayed, so sex goes as its text label and the address as the
        // picker text. provinceId and cityId stay empty unless a city was picked. Errors are
        // shown in a toast.
        ApiService.getSingleton().editUser(et_mine_nickname.getText().toString(), tv_mine_sex.getText().toString(), tv_mine_edit_birthday.getText().toString(), provinceId, cityId, tv_mine_edit_address.getText().toString(), new SimpleCallBack<ApiResult>() {
            @Override
            public void onError(ApiException e) {
                if (getContext() != null)
                    Toast.makeText(getContext(), "抱歉，提交失败，请稍候再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(ApiResult response) {
                if (response != null) {
                    // Only code 0 counts as saved; the new nickname is then posted on the event
                    // bus for subscribers. Other codes show nothing.
                    if (response.getCode() == 0) {
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        EventBusUtils.post(et_mine_nickname.getText().toString());
                    }
                }
            }
        });
    }

    private void initData() {
        // Pickers are built before getUserInfo so the text views they target are ready; the
        // address picker itself finishes later on the main thread.
        cities = new ArrayList<>();
        addresses = new ArrayList<>();
        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        initTimePicker();
        initSexPicker();
        initAddressPicker();
        getUserInfo();
    }

    private void getUserInfo() {
        // With no stored user the screen stays empty, and the nickname watcher is not attached
        // either, so typing would neither enable saving nor send a rename.
        UserBean userBean = UserData.getUserBean();
        if (userBean == null) return;
        Glide.with(getActivity()).load(userBean.getU_profle()).transform(new GlideCircleTransform(getActivity())).into(iv_mine_portrait);
        et_mine_nickname.setText(userBean.getU_name());
        if (!TextUtils.isEmpty(et_mine_nickname.getText().toString()))
            et_mine_nickname.setSelection(userBean.getU_name().length());
        // The same mapping as the server copy below: 2 shows 女, any other code 男.
        tv_mine_sex.setText(userBean.getU_sex() == 2 ? "女" : "男");
        if (!TextUtils.isEmpty(userBean.getMobile()))
            tv_phone.setText(userBean.getMobile());
        // Two separate requests refresh the screen and may return in either order; both write
        // nickname and sex, and the LoginResult one also writes birthday and address.
        getUserInfoFromNet(userBean);
        getUserInfoFromNet();
        // Attached after the local fill, so the initial setText above does not mark the form as
        // edited.
        et_mine_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the form edited and colours the save label, unless the change comes from a
                // server fill wrapped in fillingName.
                if (!fillingName && !et_mine_nickname.getText().toString().equals(s)) {
                    isEdit = true;
                    tv_edit_user_info.setTextColor(getResources().getColor(R.color.common_save_user_blue));
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // 输入停止3秒后再提交昵称
                if (fillingName) return;
                // Each keystroke cancels the pending rename and posts a new one, so only the last
                // text is sent. Typing at 0 s and 2 s sends once, at about 5 s.
                if (changeNameTask != null)
                    mHandler.removeCallbacks(changeNameTask);
                changeNameTask = new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before uploading, so onDestroyView does not send the same name a
                        // second time.
                        changeNameTask = null;
                        String user = s.toString();
                        uploadUserName(user);
                    }
                };
                mHandler.postDelayed(changeNameTask, 3000);
            }
        });
    }

    private void getUserInfoFromNet(final UserBean localBean) {
        // Errors are ignored, and a reply that arrives after the activity is gone or finishing is
        // dropped before it touches any view.
        ApiService.getSingleton().getUserInfo("1", new SimpleCallBack<UserDataBean>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(UserDataBean userDataBean) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                UserBean userBeanNet = userDataBean.getUserBean();
                if (userBeanNet != null) {
                    Glide.with(getActivity()).load(userBeanNet.getU_profle()).transform(new GlideCircleTransform(getContext())).into(iv_mine_portrait);
                    // The nickname watcher from getUserInfo is attached by the time this reply is
                    // handled; fillingName keeps this setText from marking the form edited, and it
                    // is only called when the server name differs.
                    if (!localBean.getU_name().equals(userBeanNet.getU_name())) {
                        fillingName = true;
                        et_mine_nickname.setText(userBeanNet.getU_name());
                        fillingName = false;
                    }
                    if (!TextUtils.isEmpty(et_mine_nickname.getText().toString()))
                        et_mine_nickname.setSelection(userBeanNet.getU_name().length());
                    // The sex label is overwritten with the server value here, even if the user
                    // has just picked another sex.
                    tv_mine_sex.setText(userBeanNet.getU_sex() == 2 ? "女" : "男");
                    if (!TextUtils.isEmpty(userBeanNet.getMobile()))
                        tv_phone.setText(userBeanNet.getMobile());
                    // The stored record keeps the local user id, mobile and token in place of
                    // whatever the server copy holds, so login identity survives the update.
                    userBeanNet.setUserId(localBean.getUserId());
                    userBeanNet.setMobile(localBean.getMobile());
                    userBeanNet.setToken(localBean.getToken());
                    UserData.updateUserBean(getContext(), userBeanNet);
                }
            }
        });
    }

    private void uploadUserName(final String userName) {
        // An empty nickname is never sent, so clearing the field leaves the stored name unchanged.
        if (TextUtils.isEmpty(userName)) return;
        ApiService.getSingleton().setUserName(userName, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String response) {
                // The reply is a JSON string parsed into ApiResult; the stored user's name is
                // updated only on code 0, and errors are ignored.
                ApiResult apiResult = new Gson().fromJson(response, ApiResult.class);
                if (apiResult != null) {
                    if (apiResult.getCode() == 0) {
                        UserBean userBean = UserData.getUserBean();
                        userBean.setU_name(userName);
                        UserData.updateUserBean(getContext(), userBean);
                    }
                }
            }
        });
    }

    private void uploadUserSex(final int sex) {
        // The label already shows the picked sex. On error it is rolled back to the stored code
        // and the server's message is shown; on code 0 the stored record takes the new code.
        ApiService.getSingleton().setUserSex(sex, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (getContext() == null) return;
                UserBean userBean = UserData.getUserBean();
                if (userBean != null)
                    tv_mine_sex.setText(userBean.getU_sex() == 2 ? "女" : "男");
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {
                ApiResult apiResult = new Gson().fromJson(response, ApiResult.class);
                if (apiResult != null) {
                    if (apiResult.getCode() == 0) {
                        UserBean userBean = UserData.getUserBean();
                        userBean.setU_sex(sex);
                        UserData.updateUserBean(getContext(), userBean);
                    }
                }
            }
        });
    }

    private void getUserInfoFromDao() {
        // Fills the fields from the stored UserInfo record, including address and birthday, which
        // show as text as stored. The watcher it attaches does not check fillingName, so every
        // later setText on the nickname marks the form edited.
        UserInfo userInfo = UserData.getUserInfo();
        if (userInfo != null) {
            Glide.with(getActivity()).load(userInfo.getUserLogo()).transform(new GlideCircleTransform(getActivity())).into(iv_mine_portrait);
            tv_mine_edit_address.setText(userInfo.getAddress() == null ? "" : userInfo.getAddress());
            et_mine_nickname.setText(userInfo.getUserName());
            if (!TextUtils.isEmpty(et_mine_nickname.getText().toString()))
                et_mine_nickname.setSelection(userInfo.getUserName().length());
            tv_mine_edit_birthday.setText(userInfo.getUserBirthday());
            tv_mine_sex.setText(userInfo.getUserSex());
            et_mine_nickname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!et_mine_nickname.getText().toString().equals(s)) {
                        isEdit = true;
                        tv_edit_user_info.setTextColor(getResources().getColor(R.color.common_save_user_blue));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private void getUserInfoFromNet() {
        // Errors are ignored. A reply arriving after the activity is gone or finishing is skipped,
        // and a reply with no user info changes nothing.
        ApiService.getSingleton().getUser(new SimpleCallBack<LoginResult>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(final LoginResult response) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (response != null) {
                    if (response.getUserInfo() != null) {
                        Glide.with(getActivity()).load(response.getUserInfo().getUserLogo()).transform(new GlideCircleTransform(getActivity())).into(iv_mine_portrait);
                        // The address is nested one level deeper here than in the stored record; a
                        // null address object leaves the label as it was, and a null address
                        // string clears it.
                        if (response.getUserInfo().getAddress() != null)
                            tv_mine_edit_address.setText(response.getUserInfo().getAddress().getAddress() == null ? "" : response.getUserInfo().getAddress().getAddress());
                        fillingName = true;
                        et_mine_nickname.setText(response.getUserInfo().getUserName());
                        fillingName = false;
                        if (!TextUtils.isEmpty(et_mine_nickname.getText().toString()))
                            et_mine_nickname.setSelection(response.getUserInfo().getUserName().length());
                        tv_mine_edit_birthday.setText(response.getUserInfo().getUserBirthday());
                        // Sex arrives as display text and is shown unchanged, unlike the numeric
                        // code in UserBean.
                        tv_mine_sex.setText(response.getUserInfo().getUserSex());
                    }
                }
            }
        });
    }

    private void initAddressPicker() {
        // address.json is read on an io thread. Since the map follows observeOn, the Gson parse
        // runs on the main thread; a null parse result builds no picker.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String JsonData = new GetJsonDataUtil().getJson(getActivity(), "address.json");
                e.onNext(JsonData);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<String, List<Address>>() {
            @Override
            public List<Address> apply(String jsonData) throws Exception {
                return new Gson().fromJson(jsonData, new TypeToken<List<Address>>() {
                }.getType());
            }
        }).subscribe(new Consumer<List<Address>>() {
            @Override
            public void accept(final List<Address> response) throws Exception {
                if (response != null) {
                    setAddressPicker(response);
                }
            }
        });
    }

    private void setAddressPicker(final List<Address> addresses) {
        // Appends each province's city list in province order, which keeps cities aligned with
        // addresses for the two-level picker.
        this.addresses = addresses;
        for (Address address : addresses) {
            cities.add(address.getCities());
        }

        //选项选择器
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceId = addresses.get(options1).getProvinceId() + "";
                cityId = cities.get(options1).get(options2).getCityId() + "";
                tv_mine_edit_address.setText(addresses.get(options1).getPickerViewText() + cities.get(options1).get(options2).getPickerViewText());
                isEdit = true;
                tv_edit_user_info.setTextColor(getResources().getColor(R.color.common_save_user_blue));
            }
        }).setTitleText("城市选择").setDividerColor(getResources().getColor(R.color.common_app_yellow))
                .setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

        // Two-level picker: the second column shows cities.get(options1) for the current province.
        pvOptions.setPicker(addresses, cities);//二级选择器
    }

    private void initSexPicker() {
        pvSexOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_mine_sex.setText(sexList.get(options1));
                isEdit = true;
                tv_edit_user_info.setTextColor(getResources().getColor(R.color.common_save_user_blue));
                // Sends the code right away, without waiting for the save label: 男 at index 0
                // sends 1, 女 at index 1 sends 2.
                uploadUserSex(options1 + 1);
            }
        }).setTitleText("性别选择").setDividerColor(getResources().getColor(R.color.common_app_yellow))
                .setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

        pvSexOptions.setPicker(sexList);
    }

    private void initTimePicker() {
        Calendar nowTime = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        // Calendar months start at 0, so this is 23 January 1900; the picker's range runs from
        // that date up to the current time.
        startTime.set(1900, 0, 23);
        Calendar endTime = Calendar.getInstance();
        endTime.set(2018, 11, 28);
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_mine_edit_birthday.setText(getTime(date));
                isEdit = true;
                tv_edit_user_info.setTextColor(getResources().getColor(R.color.common_save_user_blue));
            }
        }).setLayoutRes(R.layout.mine_pick_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onTimeSelect with the wheel's date before the dialog
                        // closes; cancel only closes it, leaving the label unchanged.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.dismiss();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("生日选择")
                .setContentTextSize(20)
                .setDate(nowTime)
                .setRangDate(startTime, nowTime)
                .setDividerColor(getResources().getColor(R.color.common_app_yellow))
                .build();
        // The back key does not close the birthday picker; only the custom finish and cancel
        // buttons do.
        pvTime.setKeyBackCancelable(false);
    }

    private String getTime(Date date) {
        // Formats a date such as 7 May 1990 as 1990-05-07.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed file is uploaded; a result with no image or an empty compress path
        // is ignored.
        if (result != null && result.getImage() != null && !TextUtils.isEmpty(result.getImage().getCompressPath())) {
            uploadUserLogo(result.getImage().getCompressPath());
        }
    }

    private void uploadUserLogo(String path) {
        // On code 0 the profile is reloaded from the server to show the new avatar; the server's
        // message is shown as a toast whatever the code, and an empty reply shows the generic
        // failure text.
        ApiService.getSingleton().uploadProfile(new File(path), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.w("login", e);
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(getContext(), "抱歉，提交失败，请稍候再试", Toast.LENGTH_LONG).show();
                } else {
                    ApiResult apiResult = new Gson().fromJson(response, ApiResult.class);
                    Toast.makeText(getContext(), apiResult.getMsg(), Toast.LENGTH_LONG).show();
                    if (apiResult.getCode() == 0) {
                        UserBean userBean = UserData.getUserBean();
                        getUserInfoFromNet(userBean);
                    }
                }
            }
        });
    }


    /**
     * 图片转base64
     */
    public static String bitmapToString(String path) {
        //将图片转化为位图
        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        // Decodes the file, re-encodes it as JPEG at quality 100 and returns Base64 with Android's
        // default flags, which wrap lines every 76 characters.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 将位图压缩为JPEG、质量为100%存储
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            // The bytes stay readable through toByteArray after close, since closing a
            // ByteArrayOutputStream has no effect.
            baos.flush();
            baos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    private byte[] bitmapToBytes(String path) {
        //将图片转化为位图
        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        // Same decode-and-JPEG steps as bitmapToString, returning the raw bytes instead of Base64
        // text.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 将位图压缩为JPEG、质量为100%存储
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
            baos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    private void takePhoto(TakePhoto takePhoto, int type) {
        // Each call picks a new file name under the external storage temp folder, based on the
        // current time in milliseconds, creating the folder first if it is missing.
        String filePath = Environment.getExternalStorageDirectory() + "/temp/" + System.currentTimeMillis() + ".jpg";

        File file = new File(filePath);//图片储存的文件路径
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        // Compression and options are applied before the pick starts, so the result given to
        // takeSuccess already carries a compressed path.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        // Crops to a 1:1 square with TakePhoto's own cropper; type 0 would use the camera, any
        // other value the gallery.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        if (type == 0)
            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
        else
            takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built once and wrapped by TakePhotoInvocationHandler, so calls on the instance go
        // through invoke for permission checks before they run.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();

        // Uses the system gallery rather than TakePhoto's own album screen.
        builder.setWithOwnGallery(false);//不使用takephoto自带相册
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 压缩配置
     */
    private void configCompress(TakePhoto takePhoto) {
        // 200 × 1024 = 204800, the size limit passed to Luban compression.
        int maxSize = 200 * 1024;

        LubanOptions options = new LubanOptions.Builder()
                .setMaxSize(maxSize)
                .create();
        CompressConfig config = CompressConfig.ofLuban(options);

        takePhoto.onEnableCompress(config, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before the fragment's own onCreate.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // All posted callbacks are removed first, so the pending rename cannot also fire later
        // from the handler.
        mHandler.removeCallbacksAndMessages(null);
        // A rename still waiting out the typing pause is sent now rather than dropped.
        if (changeNameTask != null) changeNameTask.run();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera, gallery and crop results to TakePhoto, which reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is in flight, so the call is kept to be resumed once the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 处理动态权限申请结果
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the stored TakePhoto call according to the user's answer to the
        // permission prompt.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }
}
