/*
 * Second step of the personalization flow, showing the channel options passed in by the activity
 * as a three-column grid of toggles. Sex, age id and the channel list come from the fragment
 * arguments. Tapping a cell flips its isChosen flag in the local list. Next collects the chosen
 * channel ids and posts them with the user token, and a success response finishes the hosting
 * activity.
 */
package com.a10155.study.minecomponent.customization;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.a10155.study.minecomponent.bean.PersonalData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;
import com.wenld.multitypeadapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChannelDistinctionFragment extends Fragment implements View.OnClickListener, OnItemClickListener<PersonalData.ViewPageBean> {
    private View rootView;
    private ChannelSelectAdapter mAdapter;
    private List<PersonalData.ViewPageBean> items;
    private RecyclerView rv_select_channel;
    /**
     * Both start at -1 and are overwritten from the arguments in initData before any upload can
     * happen.
     */
    private int sex = -1, ageId = -1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept and reused when the view is created again, so listeners and
        // the adapter are attached to the same root each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_fragment_channel_distinction, container, false);
        }
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);

        rv_select_channel = rootView.findViewById(R.id.rv_select_channel);
        initData();
        return rootView;
    }

    private void initData() {
        sex = getArguments().getInt("sex");
        ageId = getArguments().getInt("ageId");
        String channel_items = getArguments().getString("channelItems");
        // Gson builds new bean objects from the JSON, so toggling them here does not touch the
        // first step's list. Each view creation parses the arguments again, so toggles from an
        // earlier view give way to the states carried in the arguments.
        items = new Gson().fromJson(channel_items, new TypeToken<List<PersonalData.ViewPageBean>>(){}.getType());

        rv_select_channel.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new ChannelSelectAdapter(getContext(), PersonalData.ViewPageBean.class, R.layout.mine_tv_selector);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setItems(items);
        rv_select_channel.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
            return;
        }
        if (v.getId() == R.id.btn_next) {
            List<Integer> viewPageIdList = new ArrayList<>();
            // Only beans flagged 1 are sent; for example, flags [1, 0, 1] on ids [3, 5, 8] give
            // [3, 8].
            for (PersonalData.ViewPageBean bean: items) {
                if (bean.getIsChosen() == 1)
                    viewPageIdList.add(bean.getViewPageId());
            }
            // With nothing chosen a toast is shown and no request is made.
            if (viewPageIdList.size() == 0) {
                Toast.makeText(getContext(), "请选择您感兴趣的频道", Toast.LENGTH_LONG).show();
                return;
            }
            uploadSettings(sex, ageId, viewPageIdList);
            return;
        }
    }

    private void uploadSettings(int sex, int ageId, List<Integer> viewPageIdList) {
        // The response arrives as a raw string; an empty one is treated as a failure, otherwise it
        // is parsed as ApiResult and code 0 means success.
        ApiService.getSingleton().setPersonal(UserData.getToken(), sex, ageId, viewPageIdList,
                new ProgressDialogCallBack<String>(this.mProgressDialog, true, true) {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(getContext(), "抱歉，提交失败，请稍候再试", Toast.LENGTH_LONG).show();
                } else {
                    ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                    if (apiResult.getCode() == 0) {
                        Toast.makeText(getContext(), apiResult.getMsg(), Toast.LENGTH_LONG).show();
                        // Finishing the activity closes both steps at once, since they share it.
                        getActivity().finish();
                    } else
                        Toast.makeText(getContext(), apiResult.getMsg(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onError(ApiException e) {
                // The base handling runs first, then the error message is shown as a toast.
                super.onError(e);
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Initialized when the fragment is constructed, so it is non-null by the time uploadSettings
     * passes it to the callback; each getDialog call builds a new dialog on the current context.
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
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, PersonalData.ViewPageBean item, int position) {
        // A flag of 0 becomes 1 and any other value becomes 0, so channels are multi-select and
        // only the tapped row needs a rebind.
        if (item.getIsChosen() == 0)
            item.setIsChosen(1);
        else item.setIsChosen(0);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, PersonalData.ViewPageBean item, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
