/*
 * Lets a proxy see each click before the real listener: WrapClickListener asks the proxy first and
 * calls the wrapped listener only when the proxy returns false. Returning true swallows the click.
 */
package com.luojilab.component.basicres.hookview;

import android.view.View;

public interface IProxyClickListener {
    boolean onProxyClick(WrapClickListener baseListener, View v);

    static
    class WrapClickListener implements View.OnClickListener {

        View.OnClickListener mBaseListener;
        IProxyClickListener mProxyListener;

        public WrapClickListener(View.OnClickListener base, IProxyClickListener proxy) {
            mBaseListener = base;
            mProxyListener = proxy;
        }

        @Override
        public void onClick(View v) {
            // A null proxy counts as not consuming the click, so the base listener still runs.
            if (mProxyListener == null ? true : !mProxyListener.onProxyClick(this, v)) {
                if (mBaseListener != null) {
                    mBaseListener.onClick(v);
                }
            }
        }
    }
}
