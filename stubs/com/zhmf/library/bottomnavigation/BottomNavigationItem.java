// Stand-in for the zhmf bottom-navigation library's BottomNavigationItem (not served by any
// registry): the chainable description of one tab (icons for the selected and unselected states,
// title, icon width in dp, label colours) that BottomNavigationBar draws.
package com.zhmf.library.bottomnavigation;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class BottomNavigationItem {

    Drawable iconActive;
    Drawable iconInactive;
    String title;
    int iconWidthDp = 24;
    int labelActiveColor = Color.BLACK;
    int labelInactiveColor = Color.GRAY;

    public BottomNavigationItem() {
    }

    public BottomNavigationItem setIconActiveDrawable(Drawable drawable) {
        iconActive = drawable;
        return this;
    }

    public BottomNavigationItem setIconInactiveDrawable(Drawable drawable) {
        iconInactive = drawable;
        return this;
    }

    public BottomNavigationItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomNavigationItem setIconWidth(int widthDp) {
        iconWidthDp = widthDp;
        return this;
    }

    public BottomNavigationItem setLabelActiveColor(int color) {
        labelActiveColor = color;
        return this;
    }

    public BottomNavigationItem setLabelInActiveColor(int color) {
        labelInactiveColor = color;
        return this;
    }
}
