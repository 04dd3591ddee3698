// Stand-in for the DDComponent componentlib's IApplicationLike (not served by any registry):
// the lifecycle hook each component's AppLike implements.
package com.luojilab.component.componentlib.applicationlike;

public interface IApplicationLike {

    void onCreate();

    void onStop();
}
