// Stand-in for the zhmf bottom-navigation library's OnTabSelectedListener (not served by any
// registry): told when BottomNavigationBar's selected tab changes or is tapped again.
package com.zhmf.library.bottomnavigation;

public interface OnTabSelectedListener {

    void onTabSelected(int position);

    void onTabUnselected(int position);

    void onTabReselected(int position);
}
