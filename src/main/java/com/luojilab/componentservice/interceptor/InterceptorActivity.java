package com.luojilab.componentservice.interceptor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.luojilab.component.basicres.BaseActivity;

/**
 * Base of the pages guarded by {@link InterceptWith}. On create, the interceptors named on the
 * subclass are asked in order; the first one not satisfied runs its process (for LoginInterceptor:
 * open the login page for a result). When that page returns with the interceptor's request code,
 * the remaining interceptors are asked in turn if it is now satisfied, and the page closes if not.
 * A subclass without the annotation opens unguarded.
 */
public abstract class InterceptorActivity extends BaseActivity {

    /** The interceptor whose process is under way, or null. */
    private Interceptor mPendingInterceptor;

    /** Index in the annotation of the interceptor after mPendingInterceptor. */
    private int mNextIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intercept(0);
    }

    private void intercept(int from) {
        InterceptWith interceptWith = getClass().getAnnotation(InterceptWith.class);
        if (interceptWith == null) {
            return;
        }
        Class<? extends Interceptor>[] classes = interceptWith.value();
        for (int i = from; i < classes.length; i++) {
            Interceptor interceptor = newInterceptor(classes[i]);
            if (!interceptor.isSatisfied(this)) {
                mPendingInterceptor = interceptor;
                mNextIndex = i + 1;
                interceptor.process(this);
                return;
            }
        }
    }

    private static Interceptor newInterceptor(Class<? extends Interceptor> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Interceptor " + type.getName() + " needs a public no-arg constructor", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Interceptor pending = mPendingInterceptor;
        if (pending != null && requestCode == pending.getRequestCode()) {
            mPendingInterceptor = null;
            if (pending.isSatisfied(this)) {
                intercept(mNextIndex);
            } else {
                finish();
            }
        }
    }
}
