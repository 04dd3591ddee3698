/*
 * Hosts the two-step personalization flow in one container, starting with the sex and age step and
 * swapping in the channel step when that step asks for it. The first step talks to this activity
 * only through the SelectFragmentSwitcher callback, which packs the chosen values into the channel
 * fragment's arguments.
 */
package com.a10155.study.minecomponent.customization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.a10155.study.minecomponent.R;
import com.a10155.study.minecomponent.bean.PersonalData;
import com.google.gson.Gson;
import com.luojilab.componentservice.base.CastEntryBaseActivity;

import java.util.List;

public class CustomizationActivity extends CastEntryBaseActivity {

    private static final String TAG_SEXUAL = "sexualDistinctionFragment";

    SexualDistinctionFragment sexualDistinctionFragment;
    ChannelDistinctionFragment channelDistinctionFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_content);
        // After recreation the first step may already exist under this tag.
        sexualDistinctionFragment = (SexualDistinctionFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEXUAL);
        // The channel step is created new on each onCreate and gets its data only through
        // setArguments in the switcher.
        channelDistinctionFragment = new ChannelDistinctionFragment();
        // The first step is added without a back stack entry, so pressing back there leaves the
        // activity. A restored first step is reused instead of being added again.
        if (sexualDistinctionFragment == null) {
            sexualDistinctionFragment = new SexualDistinctionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, sexualDistinctionFragment, TAG_SEXUAL).commitAllowingStateLoss();
        }
        SelectFragmentSwitcher mSelectFragmentSwitcher = new SelectFragmentSwitcher() {
            @Override
            public void goSelectChannel(int sex, int ageId, List<PersonalData.ViewPageBean> channelItems) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putInt("sex", sex);
                bundle.putInt("ageId", ageId);
                // The channel list travels as a JSON string, so the second step works on its own
                // copy.
                bundle.putString("channelItems", new Gson().toJson(channelItems));
                channelDistinctionFragment.setArguments(bundle);
                // Replacing with a back stack entry lets back return from channels to the sex and
                // age step.
                transaction.replace(R.id.fl_content, channelDistinctionFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        };
        // The switcher is a plain field, so it has to be set again on every onCreate; otherwise a
        // restored first step would do nothing on Next.
        sexualDistinctionFragment.setSelectFragmentSwitcher(mSelectFragmentSwitcher);
        setStatusBar();
    }

    protected interface SelectFragmentSwitcher {
        void goSelectChannel(int sex,int ageId, List<PersonalData.ViewPageBean> channelItems);
    }
}
