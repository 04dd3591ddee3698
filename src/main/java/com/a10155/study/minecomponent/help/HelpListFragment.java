/*
 * Builds a help screen: an expandable list of question titles, each opening to its answer text.
 * For users logged in when the view is built, a feedback box with a character counter is added as
 * the list header. initView wires the back button and the optional header first, then calls
 * initData, which builds the list data, installs the adapter and limits the list to one open
 * group. A submit click checks login and input, then sends the text through ApiService and reports
 * the JSON reply in a toast.
 */
package com.a10155.study.minecomponent.help;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.DataSetObserver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a10155.study.minecomponent.R;
import com.a10155.study.minecomponent.login.LoginActivity;
import com.google.gson.Gson;
import com.luojilab.component.basicres.BaseFragment;
import com.luojilab.component.basicres.network.http.callback.ProgressDialogCallBack;
import com.luojilab.component.basicres.network.http.exception.ApiException;
import com.luojilab.component.basicres.network.http.model.ApiResult;
import com.luojilab.component.basicres.network.http.subsciber.IProgressDialog;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.UserData;
import com.luojilab.componentservice.interceptor.LoginInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpListFragment extends BaseFragment implements View.OnClickListener{
    /**
     * The expandable list that holds the question groups and, when present, the feedback header.
     */
    private ExpandableListView help_list;
    /**
     * Assigned only when the user is logged in during initView; otherwise it stays null.
     */
    private EditText et_feedback;
    private TextView tv_count;
    /**
     * Supplies the dialog the feedback callback shows during the request; each getDialog call
     * builds a new ProgressDialog from the current context with a "please wait" message.
     */
    IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍候...");
            return progressDialog;
        }
    };

    /**
     * 分组组名数据
     */
    private String[] names = {"如何订购课程？", "包月课程如何收费？",
            "按次课程如何收费？", "购买课程有哪些支付方式 ？","购买课程后怎么观看？","如何免流量观看沃乐学课程？","如何退订课程？","我们是谁？","联系我们"};


    /**
     * 每组子项数据
     */
    private String[][] childContents = {
            {"沃乐学平台包月课程和按次单点课程的订购方式均如下：\n\n" +
                    "在沃乐学平台打开任一课程页面，点右下角“立即学习”按钮进入支付流程——" +
                    "选择支付方式为两种：微信支付或话费支付（限联通用户）——" +
                    "点击“话费支付”/ “微信支付”完成支付——2秒后自动跳转回课程页面——" +
                    "用户可点击“学习课程”开始学习。"},
            { "沃乐学平台的部分课程是包月收费课程，通常首节设为免费试听课，无需付费即可观看学习，而课程内的其它收费章节用户需报名购买方可观看。 " +
                    "用户购买包月课程后，当月可反复观看视频，在未购买沃乐学流量包的情况下，所产生的数据流量为用户自身流量消耗。包月课程费分别为8元/月、9元/月、10元/月、12元/月、15元/月等，具体视用户所订购的课程决定。计费规则如下：\n" +
                    "\n" +
                    "包月课程开通后立即生效，您即可享受本课程在到期前上架的所有内容的免费观看权益；\n" +
                    "\n" +
                    "（1）以支付宝、微信方式开通后立即生效，包月使用期为31天，到期前1-2天自动续费（如：" +
                    " 11月15日以微信支付方式开通包月业务，则可享受31天的课程观看权益，订购当天不计，如不退订，" +
                    "则12月16日前1-2天微信自动扣费，用户权益自动延续。）" +
                    "\n\n（2）以话费方式开通后立即生效，按自然月为用户提供包月服务（每月月初自动续费），您话单显示业务名称为“沃乐学课程”；\n\n" +
                    "（3）用户当月重复开通、退订，只收取1次课程费用"},
            { "沃乐学平台的部分课程是按次收费课程，用户需购买方可观看。" +
                    "用户购买按次课程服务后，可反复、不限时间永久观看视频，在未购买沃乐学流量包的情况下，所产生的数据流量为用户自身流量消耗。" +
                    "按次支付课程费为：1元/按次、2元/按次的，可采用话费支付（限联通用户）/微信支付两种支付方式，" +
                    "高于2元/按次的课程费，仅可使用微信支付。计费规则如下：\n" +
                    "\n" +
                    "按次课程：开通后立即生效，您即可永久享受本课程在到期前上架的所有内容的免费观看权益。\n\n" +
                    "（1）以微信或话费方式开通后立即生效，按次课程不支持退订。\n\n" +
                    "（2）如以话费按次支付，您话单显示业务名称为“沃乐学课程”"
                    },
            { "沃乐学平台相关课程支付方式分为2种：微信支付或者话费支付（仅限联通和电信用户）。\n" +
                    "\n" +
                    "微信支付包月用户购买后立即生效，31天后到期；\n" +
                    "\n" +
                    "话费支付包月用户购买后立即生效，按自然月为用户提供服务。若月末如不退订，次月1日系统自动扣除包月课程费。\n" +
                    "\n" +
                    "注：按次课程为一次性购买，可无限次、不限时观看课程。课程费高于2元/次的按次课程，仅可使用微信支付。"
                    },
            { "方法一（推荐）：在各大应用商店下载 APP“沃乐学”\n" +
                    "\n" +
                    "方法二：手机访问沃乐学站点 沃乐学首页 http://study.example/\n" +
                    "\n " +
                    "方法三：关注微信公众号“沃乐学”，点击底部菜单“发现好课-我的-在我的课表”即可前往学习 。"
                    },
            { "联通用户可购买“沃乐学流量包”（15元/月），即可在2G/3G/4G网络下在沃乐学平台上在线播放视频、加载图片等操作均免流量，随时随地享受优质课程学习。\n" +
                    "\n" +
                    "具体介绍及购买入口：点击微信公众号“沃乐学”-底部菜单“发现好课 - 我的”-“联通用户免流量服务”"
                    },

            { "请您打开微信公众号“沃乐学”，点击底部菜单“发现好课 - 我的 - 我的课表”页面，点击相应课程的“退订”按钮，即可进入退订流程。\n" +
                    "\n" +
                    "注：退订服务需要用户输入手机号码、获取验证码，按页面提示操作退订即可。退订成功后系统自动下发短信，次月生效不再扣费。"
                     },

            {   "沃乐学是中国联通倾力打造的兴趣学习平台，囊括才艺速成、知识技能、品质生活、音乐达人、亲子教育五大热门兴趣品类，众多明星大咖和兴趣达人教你利用碎片化时间，随时随地看视频学好课，每月不到10块钱，每周不到十分钟，get得一身才华，开启b面人生！"
                    },
            { "请您添加微信号： studyhelperVIP 联系沃乐学小助手人工一对一咨询或者致电沃乐学服务热线：4000000000" +
                    "\n" +
                    "\n" +
                    "服务时间：周一至周日，8：00-12：00、13：30-22：00"
            }};


    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment_help;
    }

    @Override
    protected void initView() {
        // The inflater is used only for the feedback header below.
        LayoutInflater inflater = getLayoutInflater();
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        help_list = rootView.findViewById(R.id.help_list);
        // Login state is read once, when the view is built, so the header appears only if the user
        // was already logged in at that moment.
        if(UserData.isLogin()){
            // The list is passed as parent so the header's layout params resolve against it, but
            // attachToRoot is false because addHeaderView does the attaching.
            View feedback = inflater.inflate(R.layout.mine_layout_feedback, help_list, false);
            et_feedback = feedback.findViewById(R.id.et_feedback);
            tv_count = feedback.findViewById(R.id.tv_count);
            feedback.findViewById(R.id.btn_action).setOnClickListener(this);
            et_feedback.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the current length against 200, e.g. 37 typed characters gives
                    // "37/200"; nothing here stops input beyond 200.
                    tv_count.setText(s.length() + "/200");
                }
            });
            // The header becomes the first row, above every question group.
            help_list.addHeaderView(feedback);
        }

        // Runs after the header is added, so the adapter is set on a list that already has its
        // header.
        initData();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so clicks are told apart by view id.
        if(v.getId() == R.id.btn_back){
            getActivity().onBackPressed();
        } else if(v.getId() == R.id.btn_action) {
            //反馈
            feedback();
        }
    }

    private void feedback(){
       // Login is checked again at submit time; if the user is not logged in, a toast is shown,
       // the login screen is started for a result, and nothing is sent.
       if(!UserData.isLogin()){
           Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
           //提交反馈时需要登录
           LoginActivity.startActivityForResult(getActivity(), LoginInterceptor.REQUEST_CODE_LOGIN);
           return;
       }
        // Reaching this line requires btn_action, which exists only in the header, so et_feedback
        // has been assigned.
        String msg = et_feedback.getText().toString();
        // Only an empty string is rejected here; text made only of spaces still passes and is
        // sent.
        if(TextUtils.isEmpty(msg)){
            Toast.makeText(getContext(), "请填入您需要反馈的内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // The callback is given mProgressDialog so a progress dialog can be shown while the
        // request runs.
        ProgressDialogCallBack<String> callBack = new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
            @Override
            public void onError(ApiException e) {
                // The base-class error handling runs first, then the exception's message is shown.
                super.onError(e);
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String s) {
               // An empty response body counts as a failed submission.
               if(TextUtils.isEmpty(s)){
                   Toast.makeText(getContext(), "抱歉，提交失败，请稍候再试", Toast.LENGTH_LONG).show();
               }else {
                   // The body is parsed into ApiResult, where code 0 means success.
                   ApiResult result = new Gson().fromJson(s, ApiResult.class);
                   if(result.getCode() == 0){
                       Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                       // Clearing the box also fires the TextWatcher, which resets the counter to
                       // "0/200".
                       et_feedback.setText("");
                   }else {
                       // On a non-zero code the server message is shown, but the typed text is
                       // kept so the user can resend it.
                       Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_LONG).show();
                   }
               }
            }
        };
        //提交反馈内容
        ApiService.getSingleton().usrFeedback(msg, callBack);
    }

    private void initData(){
        // One map per group under key "name", and a parallel list of child maps under key
        // "childContent"; the adapter reads these keys.
        final List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
        final List<List<Map<String, String>>> childData = new ArrayList<List<Map<String,String>>>();
        // The loop reads childContents[i] for each index of names, so childContents must have at
        // least as many rows as names; here 9 names pair with 9 rows of one string each, giving
        // one answer child per group.
        for (int i = 0; i < names.length; i++) {
            // 放置组数据的Map集合
            Map<String, String> curGroupMap = new HashMap<String, String>();
            groupData.add(curGroupMap);
            curGroupMap.put("name", names[i]);

            // 放置一组子项数据的List
            List<Map<String, String>> children = new ArrayList<Map<String, String>>();
            // 每个分组的子项内容
            String[] str = childContents[i];
            // Each string in a row becomes its own child item.
            for (int j = 0; j < str.length; j++) {
                // 放置子项内容的Map集合
                Map<String, String> curChildMap = new HashMap<String, String>();
                children.add(curChildMap);

                curChildMap.put("childContent",str[j]);
            }
            childData.add(children);
        }
        // The adapter reads the two final lists built above, which never change afterwards.
        final ExpandableListAdapter mAdapter = new ExpandableListAdapter() {
            // Observers are dropped, because the data is fixed once built and no change is ever
            // reported.
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public int getGroupCount() {
                return groupData.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return childData.get(groupPosition).size();
            }

            @Override
            public Object getGroup(int groupPosition) {
                return groupData.get(groupPosition);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return childData.get(groupPosition).get(childPosition);
            }

            @Override
            public long getGroupId(int groupPosition) {
                // Every group and child id is 0, and hasStableIds returns false, so the list does
                // not track items by id.
                return 0;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                // A new header view is inflated on each call and convertView is not reused; the
                // arrow icon is chosen from isExpanded, so it switches when the list redraws the
                // group.
                RelativeLayout headerLayout = (RelativeLayout) View.inflate(getContext(), R.layout.mine_layout_help_group,null);
                ((TextView)headerLayout.findViewById(R.id.tv_help_group)).setText(groupData.get(groupPosition).get("name"));
                ImageView arrow = headerLayout.findViewById(R.id.arrow);
                if(isExpanded){
                    arrow.setImageResource(R.drawable.ico_chapter_open);
                }else {
                    arrow.setImageResource(R.drawable.ico_chapter_more);
                }
                return headerLayout;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                // Like the group view, each call inflates a new child layout and fills it with
                // that child's answer text.
                LinearLayout bodyLayout = (LinearLayout) View.inflate(getContext(), R.layout.mine_layout_help_child,null);
                ((TextView)bodyLayout.findViewById(R.id.tv_child_content)).setText(childData.get(groupPosition).get(childPosition).get("childContent"));
                return bodyLayout;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                // Answers only display text, so children are not selectable.
                return false;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEmpty() {
                // Always reports non-empty, which holds while names has entries.
                return false;
            }

            @Override
            public void onGroupExpanded(int groupPosition) {

            }

            @Override
            public void onGroupCollapsed(int groupPosition) {

            }

            @Override
            public long getCombinedChildId(long groupId, long childId) {
                // Combined ids are all 0, matching the zero ids above.
                return 0;
            }

            @Override
            public long getCombinedGroupId(long groupId) {
                return 0;
            }
        };
        help_list.setAdapter(mAdapter);
        // Dividers and the built-in group indicator are removed, because the group layout draws
        // its own arrow.
        help_list.setDivider(null);
        help_list.setChildDivider(null);
        help_list.setGroupIndicator(null);
        // Opening one group closes all others, so at most one answer is shown at a time; e.g. with
        // group 2 open, expanding group 5 collapses every index from 0 to 8 except 5.
        help_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // collapseGroup is called even on groups that are already closed, where it has no
                // effect.
                for (int i = 0; i< mAdapter.getGroupCount();i++){
                    if(groupPosition != i) {
                        help_list.collapseGroup(i);
                    }
                }
            }
        });
    }
}
