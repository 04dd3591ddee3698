/*
 * A fragment that shows the agreement layout and handles only its back button. The button passes
 * the press to the host activity, as the system back key would.
 */
package com.a10155.study.minecomponent.login;

import android.view.View;

import com.a10155.study.minecomponent.R;
import com.luojilab.component.basicres.BaseFragment;

/**
 * Shows the user agreement text; the back button leaves the page.
 */
public class AgreementFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_agreement;
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }
}
