/*
 * Help menu page whose layout id is supplied to BaseFragment. initView attaches this fragment as
 * click listener to a back button and three service rows. onClick then routes by view id: back to
 * the host activity, and each row to its own activity.
 */
package com.a10155.study.minecomponent.help;

import android.content.Intent;
import android.view.View;

import com.a10155.study.minecomponent.R;
import com.luojilab.component.basicres.BaseFragment;

public class MenuListFragment extends BaseFragment implements View.OnClickListener {
    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_help_menu;
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_service1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_service2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_service3).setOnClickListener(this);

        initData();
    }

    /**
     * Mapping: the first service row opens FreeFlowActivity, the second HelpListActivity, the
     * third AboutUsActivity. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }else if (v.getId() == R.id.ll_service1) {
            Intent intent = new Intent(getActivity(), FreeFlowActivity.class);
            startActivity(intent);

        }else if (v.getId() == R.id.ll_service2) {
            Intent intent = new Intent(getActivity(), HelpListActivity.class);
            startActivity(intent);

        }else if (v.getId() == R.id.ll_service3) {
            Intent intent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(intent);

        }
    }

    private void initData() {

    }
}
