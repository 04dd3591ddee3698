/*
 * Shows the settings screen and routes clicks on its rows and buttons to this fragment, where only
 * the back button acts.
 */
package com.a10155.study.minecomponent.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a10155.study.minecomponent.R;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached in rootView, so a later onCreateView returns the same view
        // instead of inflating again; the listeners below are set again each time, which only
        // replaces them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_fragment_settings, container, false);
        }

        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_user_banding).setOnClickListener(this);
        rootView.findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        rootView.findViewById(R.id.ll_score).setOnClickListener(this);
        rootView.findViewById(R.id.ll_about_us).setOnClickListener(this);
        rootView.findViewById(R.id.btn_logout).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Back delegates to the host activity; clicks on the other registered views fall through
        // with no effect.
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }
}
