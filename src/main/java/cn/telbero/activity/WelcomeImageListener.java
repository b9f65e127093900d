/*
 * When called with a Bitmap, it shows that image with the skip button and welcome layout. It hides
 * the banner and the menu, divider, tab bar and spacer, then starts WelcomeDelayThread.
 * HomeHandler's message 5 later reverses these changes. The Drawable overload does nothing.
 */
package cn.telbero.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.b.a.a.c_2;

import cn.telbero.utils.PrefsUtils;

final class WelcomeImageListener extends com.b.a.a.a.a<View> {
    final HomeActivity activity;

    WelcomeImageListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void a(View view, Bitmap bitmap, c_2 loadedFrom) {
        // welcomeImage, welcomeSkipButton, welcomeLayout and topBanner must be non-null here,
        // while the remaining views are null-checked.
        this.activity.welcomeImage.setImageBitmap(bitmap);
        this.activity.welcomeImage.setVisibility(0);
        this.activity.welcomeSkipButton.setVisibility(0);
        this.activity.welcomeLayout.setVisibility(0);
        this.activity.topBanner.setVisibility(8);
        if (this.activity.menuButton != null) {
            this.activity.menuButton.setVisibility(8);
        }
        if (this.activity.bottomDivider != null) {
            this.activity.bottomDivider.setVisibility(8);
        }
        if (this.activity.bottomTabBar != null) {
            this.activity.bottomTabBar.setVisibility(8);
        }
        if (this.activity.spacerView != null) {
            this.activity.spacerView.setVisibility(8);
        }
        // The delay comes from the welcome_delay_time preference, with 2 passed as the default.
        new WelcomeDelayThread(this, PrefsUtils.getIntOrDefault("welcome_delay_time", 2)).start();
    }

    @Override
	public final void a(View view, Drawable drawable) {
    }
}
