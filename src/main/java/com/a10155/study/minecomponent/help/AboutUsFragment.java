/*
 * Shows the about-us page from its layout id through BaseFragment. initView relies on rootView
 * already holding the inflated layout and wires two clicks. Back goes to the host activity's back
 * handling. The register text opens AgreementActivity using the fragment's context.
 */
package com.a10155.study.minecomponent.help;

import android.content.Intent;
import android.view.View;

import com.a10155.study.minecomponent.R;
import com.a10155.study.minecomponent.login.AgreementActivity;
import com.luojilab.component.basicres.BaseFragment;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {
    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_about_us;
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_register).setOnClickListener(this);

        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.tv_register){
            Intent intent = new Intent(getContext(), AgreementActivity.class);
            // Started from the fragment's context without extra intent flags.
            getContext().startActivity(intent);
        }
    }

    private void initData() {

    }
}
