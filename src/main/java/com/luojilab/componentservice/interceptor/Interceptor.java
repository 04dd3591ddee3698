package com.luojilab.componentservice.interceptor;

import android.app.Activity;
import android.content.Context;

/**
 * A page gate. process should run only when isSatisfied returns false.
 */
public abstract class Interceptor {

    /**
     * 是否满足条件
     * @param context
     * @return true 满足条件，不需要被拦截<br>
     * false 不满足条件，需要拦截，执行 process 方法，处理特定逻辑
     */
    public abstract boolean isSatisfied(Context context);

    /**
     * isSatisfied 返回为false，则需要进行拦截处理。
     *
     * @param activity
     */
    public abstract void process(Activity activity);

    /**
     * 跳转特定页面所需要的 requestCode
     *
     * @return
     */
    public abstract int getRequestCode();
}
