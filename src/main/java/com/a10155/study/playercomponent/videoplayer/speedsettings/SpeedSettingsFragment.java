/*
 * Shows a radio group of three playback speeds and reports the chosen one to the host as a
 * SpeedType. BaseFragment supplies the layout through getContentViewId and calls initView, which
 * looks up the buttons, checks normal speed and registers the change listener. Each checked change
 * is mapped to LOWER, NORMAL or QUICKER and passed through onButtonPressed to the listener
 * captured in onAttach and dropped in onDetach.
 */
package com.a10155.study.playercomponent.videoplayer.speedsettings;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.a10155.study.playercomponent.R;
import com.luojilab.component.basicres.BaseFragment;

/**
 * A simple {@link BaseFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SpeedSettingsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SpeedSettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SpeedSettingsFragment extends BaseFragment {

    private RadioGroup mSpeedRadioGroup;
    private RadioButton mLowerRadioBtn;
    private RadioButton mNormalRadioBtn;
    private RadioButton mQuickerRadioBtn;

    /**
     * Host callback; non-null only between onAttach and onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public static SpeedSettingsFragment newInstance() {
        SpeedSettingsFragment fragment = new SpeedSettingsFragment();
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.player_fragment_speed_settings;
    }

    @Override
    protected void initView() {
        // Looks the controls up inside rootView, a field of BaseFragment.
        initViews(rootView);
    }

    private void initViews(View view) {
        mSpeedRadioGroup = (RadioGroup) view.findViewById(R.id.rg_speed);
        mLowerRadioBtn = (RadioButton) view.findViewById(R.id.rb_speed_slower);
        mNormalRadioBtn = (RadioButton) view.findViewById(R.id.rb_speed_normal);
        mQuickerRadioBtn = (RadioButton) view.findViewById(R.id.rb_speed_quicker);
        // Checked before the listener is set, so the default selection does not send NORMAL to the
        // host.
        mNormalRadioBtn.setChecked(true);
        mSpeedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A checked ID that matches none of the three buttons sends nothing.
                if (R.id.rb_speed_slower == checkedId) {
                    onButtonPressed(SpeedType.LOWER);
                } else if (R.id.rb_speed_normal == checkedId) {
                    onButtonPressed(SpeedType.NORMAL);
                } else if (R.id.rb_speed_quicker == checkedId) {
                    onButtonPressed(SpeedType.QUICKER);
                }
            }
        });
    }

    public void onButtonPressed(SpeedType speedType) {
        // Calls that arrive before attach or after detach are dropped silently.
        if (mListener != null) {
            mListener.onSpeedSettingsFragmentInteraction(speedType);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later radio changes are dropped rather than delivered to a detached host.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onSpeedSettingsFragmentInteraction(SpeedType speedType);
    }
}
