/*
 * First step of the personalization flow: it loads the user's personal data, shows the age options
 * as a single-select grid and the sex as two image buttons. Sex and age id start at -1 and are
 * filled either from the server values or from user taps. Next requires both to be positive and
 * the loaded data to carry a channel list, then hands them to the activity's switcher to open the
 * channel step.
 */
package com.a10155.study.minecomponent.customization;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.a10155.study.minecomponent.bean.PersonalData;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import java.util.List;

public class SexualDistinctionFragment extends Fragment implements View.OnClickListener, OnItemClickListener<PersonalData.AgeBean> {
    private View rootView;
    private RecyclerView rv_select_age;
    private ImageButton btn_male, btn_female;
    private PersonalData data;
    private List<PersonalData.AgeBean> items;
    private AgeSelectAdapter mAdapter;
    private CustomizationActivity.SelectFragmentSwitcher selectFragmentSwitcher;
    /**
     * -1 means not chosen yet; the Next check treats any value of 0 or less as missing.
     */
    private int sex = -1, ageId = -1;
    /**
     * Must be called by the host before Next is tapped, or Next silently does nothing.
     */
    public void setSelectFragmentSwitcher(CustomizationActivity.SelectFragmentSwitcher selectFragmentSwitcher) {
        this.selectFragmentSwitcher = selectFragmentSwitcher;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reusing the view keeps the adapter, button images and chosen state when the fragment
        // returns from the back stack.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_fragment_sexual_distinction, container, false);
        }
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);
        btn_male = rootView.findViewById(R.id.btn_male);
        btn_female = rootView.findViewById(R.id.btn_female);
        rv_select_age = rootView.findViewById(R.id.rv_select_age);
        btn_male.setOnClickListener(sexualSelector);
        btn_female.setOnClickListener(sexualSelector);
        initData();
        return rootView;
    }

    private void initData() {
        // Loads only when nothing usable is held yet, so returning to a view that already has data
        // skips the request.
        if (items == null || data == null || items.size() == 0)
            ApiService.getSingleton().getPersonalData(UserData.getToken(),
                    new ProgressDialogCallBack<PersonalData>(this.mProgressDialog, true, true) {
                        @Override
                        public void onSuccess(PersonalData personalData) {
                            // Without data or an age list the fragment stays empty, sex and age id
                            // remain -1, and Next is blocked.
                            if (personalData == null || personalData.getAge() == null)
                                return;
                            data = personalData;
                            items = data.getAge();
                            rv_select_age.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            mAdapter = new AgeSelectAdapter(getContext(), PersonalData.AgeBean.class, R.layout.mine_tv_selector);
                            mAdapter.setOnItemClickListener(SexualDistinctionFragment.this);
                            // The first bean flagged 1 in the server list sets the initial age id;
                            // if none is flagged the age id stays -1.
                            for (PersonalData.AgeBean bean: items) {
                                if (bean.getIsChosen() == 1) {
                                    ageId = bean.getAgeId();
                                    break;
                                }
                            }
                            mAdapter.setItems(items);
                            rv_select_age.setAdapter(mAdapter);
                            // A server sex of 1 highlights btn_male, 2 highlights btn_female; any
                            // other value keeps the layout's images and leaves Next blocked until
                            // a button is tapped.
                            sex = data.getUserSex();
                            if (sex == 1) {
                                btn_male.setImageResource(R.drawable.img_male_o);
                                btn_female.setImageResource(R.drawable.img_female);
                            }
                            if (sex == 2) {
                                btn_male.setImageResource(R.drawable.img_male);
                                btn_female.setImageResource(R.drawable.img_female_o);
                            }
                        }
                    });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
            return;
        }
        if (v.getId() == R.id.btn_next) {
            // For example, with sex 1 but age id still -1, the toast is shown and the flow does
            // not advance.
            if (sex <= 0 || ageId <= 0) {
                Toast.makeText(getContext(), "请选择您的性别和年龄再继续下一步", Toast.LENGTH_LONG).show();
                return;
            }
            // Missing channel data ends the activity instead of opening an empty second step.
            if (data == null || data.getViewPage() == null) {
                Toast.makeText(getContext(), "抱歉，数据异常，请稍候重试", Toast.LENGTH_LONG).show();
                getActivity().finish();
                return;
            }
            if (selectFragmentSwitcher != null)
                selectFragmentSwitcher.goSelectChannel(sex, ageId, data.getViewPage());
            return;
        }
    }

    /**
     * Each tap swaps both images so exactly one button shows the highlighted drawable, and records
     * sex as 1 or 2.
     */
    private View.OnClickListener sexualSelector = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_male) {
                btn_male.setImageResource(R.drawable.img_male_o);
                btn_female.setImageResource(R.drawable.img_female);
                sex = 1;
            }
            if (view.getId() == R.id.btn_female) {
                btn_male.setImageResource(R.drawable.img_male);
                btn_female.setImageResource(R.drawable.img_female_o);
                sex = 2;
            }
        }
    };

    /**
     * Built at construction, so it is ready when initData passes it to the request callback.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍候...");
            return progressDialog;
        }
    };

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, PersonalData.AgeBean item, int position) {
        // Single-select: every other chosen bean is cleared before the tapped one is set. With A
        // chosen and B tapped, A becomes 0, B becomes 1 and the age id becomes B's.
        for (PersonalData.AgeBean bean: items) {
            if (bean.getIsChosen() == 1 && bean != item)
                bean.setIsChosen(0);
        }
        item.setIsChosen(1);
        ageId = item.getAgeId();
        // A full refresh is used because the cleared row can be at any position.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, PersonalData.AgeBean item, int position) {
        // Long presses are left unconsumed.
        return false;
    }
}
