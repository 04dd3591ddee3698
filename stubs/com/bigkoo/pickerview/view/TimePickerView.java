// Stand-in for Android-PickerView's TimePickerView (not served by any registry): a bottom dialog
// holding the caller's custom layout with a year-month-day picker appended to it. returnData()
// reports the picked date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final View root;
    private final DatePicker datePicker;
    private Dialog dialog;
    private View clickView;
    private boolean cancelable = true;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes,
                          CustomListener customListener, String title, int dividerColor,
                          Calendar date, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        ViewGroup container;
        if (layoutRes != 0) {
            container = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, null, false);
        } else {
            container = new LinearLayout(context);
            ((LinearLayout) container).setOrientation(LinearLayout.VERTICAL);
        }
        container.setBackgroundColor(Color.WHITE);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        container.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        datePicker = new DatePicker(context);
        if (startDate != null) datePicker.setMinDate(startDate.getTimeInMillis());
        if (endDate != null) datePicker.setMaxDate(endDate.getTimeInMillis());
        Calendar init = date != null ? date : Calendar.getInstance();
        datePicker.updateDate(init.get(Calendar.YEAR), init.get(Calendar.MONTH), init.get(Calendar.DAY_OF_MONTH));
        container.addView(datePicker);
        root = container;
        if (customListener != null) {
            customListener.customLayout(root);
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public void show(View v) {
        clickView = v;
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void returnData() {
        if (listener == null) return;
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        listener.onTimeSelect(picked.getTime(), clickView);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
