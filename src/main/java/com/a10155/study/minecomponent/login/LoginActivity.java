/*
 * Hosts the two-step login: the phone fragment and the code fragment take turns in fl_content.
 * onCreate reuses fragments restored under the tags "phone" and "code", and it gives the phone
 * fragment a switcher that swaps in the code fragment. A SmsVerifyCatcher, driven by onStart,
 * onStop and the permission result, reads incoming SMS and pushes the extracted code into the code
 * fragment.
 */
package com.a10155.study.minecomponent.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.a10155.study.minecomponent.R;
import com.luojilab.componentservice.base.CastEntryBaseActivity;
import com.luojilab.router.facade.annotation.RouteNode;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RouteNode(path = "/LoginPage", desc = "登录界面")
public class LoginActivity extends CastEntryBaseActivity {

    SmsVerifyCatcher smsVerifyCatcher;
    InputPhoneFragment inputPhoneFragment;
    InputCodeFragment inputCodeFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_content);
        setStatusBar();
        // After recreation the framework already holds the fragments under these tags. Looking
        // them up avoids adding a second phone fragment on top of the restored one.
        InputPhoneFragment restoredPhoneFragment = (InputPhoneFragment) getSupportFragmentManager().findFragmentByTag("phone");
        InputCodeFragment restoredCodeFragment = (InputCodeFragment) getSupportFragmentManager().findFragmentByTag("code");
        inputPhoneFragment = restoredPhoneFragment != null ? restoredPhoneFragment : new InputPhoneFragment();
        inputCodeFragment = restoredCodeFragment != null ? restoredCodeFragment : new InputCodeFragment();
        InputFragmentSwitcher inputFragmentSwitcher = new InputFragmentSwitcher() {
            @Override
            public void goInputcode(String phone) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();

                // The code fragment reads the number from its "phone" argument.
                bundle.putString("phone", phone);
                inputCodeFragment.setArguments(bundle);
                // Putting it on the back stack lets Back return to the phone screen.
                // commitAllowingStateLoss lets the commit go through even after state was saved,
                // at the risk of that change not being restored.
                fragmentTransaction.replace(R.id.fl_content, inputCodeFragment, "code")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        };
        inputPhoneFragment.setInputFragmentSwitcher(inputFragmentSwitcher);
        // A restored phone fragment is already in the container, so it is added only on a fresh
        // start.
        if (restoredPhoneFragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, inputPhoneFragment, "phone")
                    .commitAllowingStateLoss();
        }

        smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
            @Override
            public void onSmsCatch(String message) {
                parseCode(message);
            }
        });
    }

    // Takes the last 4-character numeric run in the SMS as the verification code
    private void parseCode(String message) {
        // Dots count as part of a run, so "12.34" is one 5-character run and is skipped. For "code
        // 1234, valid 5 min" the runs are "1234" and "5", giving "1234". If no run has length 4,
        // an empty string is passed on.
        Pattern p = Pattern.compile("[0-9\\.]+");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            if (m.group().length() == 4){
                code =  m.group();
            }
        }
        inputCodeFragment.setCode(code);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The catcher is started and stopped with the activity, so SMS are only caught while it is
        // visible.
        smsVerifyCatcher.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smsVerifyCatcher.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the catcher can continue once the user answers its SMS permission request.
        smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Lets the phone fragment request the code screen without holding a reference to the
     * activity's fragment manager.
     */
    protected interface InputFragmentSwitcher {
        void goInputcode(String phone);
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

}
