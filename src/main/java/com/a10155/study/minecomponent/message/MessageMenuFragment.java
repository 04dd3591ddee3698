package com.a10155.study.minecomponent.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.a10155.study.minecomponent.R;
import com.google.gson.Gson;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;

public class MessageMenuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes for the child screens. markRead maps them to the server's read types.
     */
    public static final int CODE_COURSE = 1;
    public static final int CODE_QUEST = 2;
    private TextView tv_course_num, tv_quest_num;

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_message_menu;
    }

    @Override
    protected void initView() {
        tv_course_num = (TextView) rootView.findViewById(R.id.tv_course_num);
        tv_quest_num = (TextView) rootView.findViewById(R.id.tv_quest_num);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_message1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_message2).setOnClickListener(this);

    }

    /**
     * Badges are redrawn from stored counts each time the page becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.ll_message1) {
            startActivityForResult(new Intent(getActivity(), CourseNotifyActivity.class), CODE_COURSE);

        } else if (v.getId() == R.id.ll_message2) {
            startActivityForResult(new Intent(getActivity(), QuestNotifyActivity.class), CODE_QUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs on every return from a child screen, whatever the resultCode. Other request codes
        // are ignored inside markRead.
        markRead(requestCode);
    }

    private void markRead(final int requestCode) {
        String type = null;
        if (requestCode == CODE_COURSE) {
            type = "course";
        } else if (requestCode == CODE_QUEST) {
            // The question category is sent as type "view".
            type = "view";
        } else {
            return;
        }
        ApiService.getSingleton().markTypeRead(type, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String res) {
                ApiResult result = new Gson().fromJson(res, ApiResult.class);
                // Local counts are cleared only when the server returns code 0. On error or any
                // other code the badges keep their numbers.
                if (result != null && result.getCode() == 0) {
                    if (requestCode == CODE_COURSE) {
                        UserData.setCourseMsgNum(getContext(), 0);
                    } else if (requestCode == CODE_QUEST) {
                        UserData.setQuestMsgNum(getContext(), 0);
                    }
                    initData();
                }
            }
        });
    }

    private void initData() {
        // The count is shown as plain text; a count of zero hides the badge.
        tv_course_num.setText("" + UserData.getCourseMsgNum(getContext()));
        tv_quest_num.setText("" + UserData.getQuestMsgNum(getContext()));
        tv_course_num.setVisibility(UserData.getCourseMsgNum(getContext()) == 0 ? View.GONE : View.VISIBLE);
        tv_quest_num.setVisibility(UserData.getQuestMsgNum(getContext()) == 0 ? View.GONE : View.VISIBLE);
    }

}
