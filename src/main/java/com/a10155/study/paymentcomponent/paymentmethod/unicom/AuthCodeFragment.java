/*
 * A fragment for paying by phone bill with an SMS code. newInstance packs the product, scheme,
 * method, phone and supplier into arguments, and onCreate reads them back. initView binds the
 * widgets, requests the first code at once and sets a page id. The presenter must be set through
 * setPresenter before initView runs. Confirm or the keyboard's done action pays with the typed
 * code, and each code request and payment attempt uploads a log entry. On success an event is
 * posted for the product type and the host activity finishes.
 */
package com.a10155.study.paymentcomponent.paymentmethod.unicom;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.paymentcomponent.R;
import com.luojilab.component.basiclib.utils.EventBusUtils;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.componentservice.brand.ChannelClickEvent;
import com.luojilab.componentservice.payment.PayResultEvent;

import customview.PinEntryEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码
 */

public class AuthCodeFragment extends BaseFragment implements
        AuthCodeContract.View {

    private static final String TAG = "AuthCodeFragment";

    private static final String ARG_PHONE_NUM = "phone_num";
    private static final String ARG_PRODUCT_ID = "product_id";
    private static final String ARG_PRODUCT_TYPE = "product_type";
    private static final String ARG_PAY_SCHEME_ID = "scheme_id";
    private static final String ARG_PAY_METHOD = "pay_method";
    private static final String ARG_SUPPLIER_TYPE = "supplier_type";
    /**
     * The supplier decides the title text and the paytype value in the confirm log.
     */
    public static final int SUPPLIER_UNICOM = 1;
    public static final int SUPPLIER_TELCOM = 2;

    /**
     * Null until setPresenter; sendAuthCode uses it as soon as initView runs.
     */
    private AuthCodeContract.Presenter mPresenter;

    private ImageView mBackBtn;
    private TextView mPaymentTitleTv, mPhoneNumTv, mInputHintTv, mRegainAuthCodeTv;
    private PinEntryEditText mAuthCodeEt;
    private Button mConfirmBtn;

    private String mPhoneNum, mPayMethod;
    private int mProductId;
    private int mProductType;
    private int mPaySchemeId;
    private int mSupplierType;

    /**
     * The progress dialog currently shown, null when none is.
     */
    private Dialog mDialog;

    /**
     * Each getDialog call builds a new ProgressDialog with this fragment's context.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog dialog = new ProgressDialog(AuthCodeFragment.this.getContext());
            dialog.setMessage("请稍候...");
            return dialog;
        }
    };

    /**
     * Values go through arguments so the framework can rebuild the fragment with them.
     */
    public static AuthCodeFragment newInstance(String phoneNum, int productId, int
            productType, int schemeId, String payMethod, int supplierType) {
        AuthCodeFragment fragment = new AuthCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUM, phoneNum);
        args.putInt(ARG_PRODUCT_ID, productId);
        args.putInt(ARG_PRODUCT_TYPE, productType);
        args.putInt(ARG_PAY_SCHEME_ID, schemeId);
        args.putString(ARG_PAY_METHOD, payMethod);
        args.putInt(ARG_SUPPLIER_TYPE, supplierType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Missing keys fall back to an empty phone, ids of 0, method "CT" and the unicom
            // supplier. Without any arguments, the fields keep Java defaults, including supplier
            // 0.
            mPhoneNum = getArguments().getString(ARG_PHONE_NUM, "");
            mProductId = getArguments().getInt(ARG_PRODUCT_ID, 0);
            mProductType = getArguments().getInt(ARG_PRODUCT_TYPE, 0);
            mPaySchemeId = getArguments().getInt(ARG_PAY_SCHEME_ID, 0);
            mPayMethod = getArguments().getString(ARG_PAY_METHOD, "CT");
            mSupplierType = getArguments().getInt(ARG_SUPPLIER_TYPE, SUPPLIER_UNICOM);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.payment_fragment_payment_auth_code;
    }

    @Override
    protected void initView() {
        // Views are bound first because view methods such as showCountdown write to them.
        initViews(rootView);
        sendAuthCode();
        initDaDian();
    }

    private void initViews(View rootView) {

        mBackBtn = (ImageView) rootView.findViewById(R.id.ib_back);
        mPaymentTitleTv = (TextView) rootView.findViewById(R.id.tv_payment_method_title);
        mPhoneNumTv = (TextView) rootView.findViewById(R.id.tv_phone_num);
        mRegainAuthCodeTv = (TextView) rootView.findViewById(R.id.tv_regain_auth_code);
        mInputHintTv = (TextView) rootView.findViewById(R.id.tv_input_hint);
        mAuthCodeEt = (PinEntryEditText) rootView.findViewById(R.id.et_auth_code);
        mConfirmBtn = (Button) rootView.findViewById(R.id.btn_comfirm);

        mPhoneNumTv.setText("+ 86 " + mPhoneNum);

        String paymentTitle = null;
        // A supplier other than the two constants leaves the title null.
        if (mSupplierType == SUPPLIER_UNICOM) {
            paymentTitle = "联通话费支付";
        } else if (mSupplierType == SUPPLIER_TELCOM) {
            paymentTitle = "电信话费支付";
        }
        mPaymentTitleTv.setText(paymentTitle);

        registerListeners();
    }

    private void registerListeners() {

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackBtn();
            }
        });

        mRegainAuthCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRegainBtn();
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickConfirmBtn();
            }
        });

        mAuthCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the look changes at 4 characters; the confirm button calls payOrder
                // whatever the length.
                if (s.length() == 4) {
                    mConfirmBtn.setBackgroundResource(R.drawable.common_selector_yellow);
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.common_color_white));
                } else {
                    mConfirmBtn.setBackgroundResource(R.drawable.common_selector_white);
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.common_color_text_gray));
                }
                // The hint shows only while the field is empty.
                mInputHintTv.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        mAuthCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done action or an Enter key pays; an empty field is consumed without paying,
                // and any non-empty code is sent, even if shorter than 4.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (mAuthCodeEt.getText().length() == 0) {
                        return true;
                    }
                    // 点击软键盘完成后，执行支付操作
                    payOrder();
                    return true;
                }
                return false;
            }
        });
    }

    private void clickBackBtn() {
        getActivity().onBackPressed();
    }

    private void clickConfirmBtn() {
        payOrder();
    }

    private void clickRegainBtn() {
        sendAuthCode();
    }


    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        // A new dialog is built on every call.
        mDialog = mProgressDialog.getDialog();
        mDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing when no dialog is showing.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public void showCountdown(String msg) {
        mRegainAuthCodeTv.setText(msg);
    }

    @Override
    public void setRegainBtnEnable(boolean enabled) {
        mRegainAuthCodeTv.setEnabled(enabled);
    }

    public String getAuthCode() {
        return mAuthCodeEt.getText().toString();
    }

    @Override
    public void setPresenter(AuthCodeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void notifyPayResult(boolean result) {
        // On success a toast is shown, then an event is posted: type 0 posts a pay success event
        // with the id, type 1 a channel click event with the id as text, and other types post
        // nothing. Then the host activity finishes. On failure only a toast is shown and the
        // screen stays for another try.
        if (result) {
            Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
            switch (mProductType) {
                case 0:
                    // 课程支付成功，发送事件
                    EventBusUtils.post(new PayResultEvent(mProductId, PayResultEvent.EventType
                            .PAY_COURSE_SUCCESS));
                    break;
                case 1:
                    // 触发点击事件，相当于用户主动点击
                    EventBusUtils.post(new ChannelClickEvent(mProductId + "", ChannelClickEvent.ChannelClickType.FROM_COURSE_PAY_SUCCESS));
                    break;
                default:
                    break;
            }
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 发送验证码
     */
    private void sendAuthCode() {
        // Used for the first code and for each re-request; the log is uploaded whatever the
        // request's outcome.
        mPresenter.gainAuthCode(mProductId, mProductType, mPaySchemeId, mPayMethod,
                mPhoneNum);
        uploadSendCodeData();
    }


    /**
     * 提交支付
     */
    private void payOrder() {
        // The log is uploaded right after the request is sent, before any result.
        mPresenter.payOrder(mProductId, mProductType, mPaySchemeId, mPayMethod,
                mPhoneNum, getAuthCode());
        uploadConfirmOrder();
    }

    private void initDaDian() {
        // Product types other than 0 and 1 set no page id.
        switch (mProductType) {
            case 0:
                setCustomPageId("course-buy-oc_" + mProductId);
                break;
            case 1:
                setCustomPageId("course-buy-cl_" + mProductId);
                break;
            default:
                break;
        }
    }

    private void uploadSendCodeData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "pay");
        uploadLog("sms_ver", map);
    }

    /**
     * 购买订单提交
     */
    private void uploadConfirmOrder() {
        Map<String, Object> map = new HashMap<>();
        // The id key depends on the product type; other types send only the paytype.
        switch (mProductType) {
            case 0:
                map.put("lessionid", mProductId);
                break;
            case 1:
                map.put("channelid", mProductId);
                break;
            default:
                break;
        }
        // Any other supplier value sends no paytype.
        if (SUPPLIER_UNICOM == mSupplierType) {
            map.put("paytype", "huafei_liantong");
        } else if (SUPPLIER_TELCOM == mSupplierType) {
            map.put("paytype", "huafei_dianxin");
        }
        uploadLog("order_con", map);
    }

}
