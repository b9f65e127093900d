/*
 * Stand-in for the sliding side-menu library, kept under the shipped (obfuscated) member names the app
 * calls: a(int) mode, c(int) touch mode, i() default shadow, d(int) shadow width, a(View) menu,
 * b(int) behind offset, a(Activity,int) attach around the activity's content, g() is the menu showing,
 * f() / b(boolean) show the content, a(boolean) toggle the menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode, touchMode, shadowWidth, behindOffset;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(GONE);
    }

    public void a(int mode) {
        this.mode = mode;
    }

    public void c(int touchMode) {
        this.touchMode = touchMode;
    }

    public void i() {
        shadowWidth = 0;
    }

    public void d(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void a(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void b(int behindOffset) {
        this.behindOffset = behindOffset;
        behind.setPadding(0, 0, behindOffset, 0);
    }

    /** Moves the activity's content into this view, and this view into the activity's content frame. */
    public void a(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean g() {
        return menuShowing;
    }

    public void f() {
        b(true);
    }

    public void b(boolean animate) {
        menuShowing = false;
        behind.setVisibility(GONE);
        above.setTranslationX(0);
    }

    public void a(boolean animate) {
        if (menuShowing) {
            b(animate);
        } else {
            menuShowing = true;
            behind.setVisibility(VISIBLE);
            above.setTranslationX(Math.max(0, getWidth() - behindOffset));
        }
    }
}
