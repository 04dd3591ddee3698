/*
 * Abstract base activity that locks the screen to portrait and runs the autowire service when it
 * is created. It reports every resume and pause to MobclickAgent. It also offers helpers for
 * subclasses: status bar styling, which uses reflection on vendor window classes where the
 * platform API is not enough, and a reader for the app's version code.
 */
package com.luojilab.component.basicres;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.luojilab.component.basiclib.utils.CommonUtils;
import com.luojilab.component.componentlib.service.AutowiredService;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before autowiring; a subclass can undo it later with
        // cancelEnforceScreenOrientation.
        enforceScreenOrientationPortrait();
        // Passes this activity to the autowire service made by its factory before any subclass
        // code after super.onCreate runs.
        AutowiredService.Factory.getInstance().create().autowire(this);
    }

    /**
     * Not called by onCreate; a subclass calls it when it wants dark status bar icons. On API 21
     * and later setSystemUiVisibility replaces the previous UI flags rather than adding to them.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Vendor ROMs may ignore the platform flag, so their own dark-mode flag is also set
            // through reflection.
            if (CommonUtils.isXiaomiDevices()){
                setXiaoMiStatusBarDarkMode(true,this);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before API 21 a light status bar flag is not available, so the status bar is made
            // translucent by adding FLAG_TRANSLUCENT_STATUS to the existing window flags.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * Reads the vendor dark-mode bit from android.view.MiuiWindowManager$LayoutParams and calls
     * the window's setExtraFlags(value, mask) with that bit as the mask, so darkmode true sets the
     * bit and false clears it. If the class or method is missing, the exception is printed and
     * nothing changes.
     */
    private void setXiaoMiStatusBarDarkMode(boolean darkmode, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(),darkmode?darkModeFlag:0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置魅族手机状态栏图标颜色
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        // Sets or clears a vendor bit in the private meizuFlags field of the window attributes,
        // then writes the attributes back. For example, with value 0101 and bit 0010, dark gives
        // 0111 and not dark gives 0101. Returns true only if every reflective step succeeds, and
        // false for a null activity or any exception.
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns the int versionCode widened to float, or 0.0 if the package lookup fails; a float
     * holds ints exactly only up to 16,777,216.
     */
    protected float getVersionCode() {
        float versionCode = 0.0f;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    protected void enforceScreenOrientationPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void cancelEnforceScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent onResume and onPause calls are made in pairs, one pair per visible period
        // of this activity.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
