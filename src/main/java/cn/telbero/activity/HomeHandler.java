/*
 * Handles HomeActivity's UI messages on the handler's thread: code 410 opens an update dialog and
 * code 5 ends the welcome screen. Message 5 is sent by WelcomeDelayThread after
 * WelcomeImageListener has shown the welcome image and hidden the navigation views. This handler
 * undoes that by removing the image and showing the menu, divider, tab bar and spacer again. Any
 * other code is ignored.
 */
package cn.telbero.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import cn.telbero.fragment.BaseFragment;

final class HomeHandler extends Handler {
    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 410:
                Object messageObject = msg.obj;
                // A null obj skips the dialog; any other object is turned into its string for
                // showUpdateDialog.
                if (messageObject != null) {
                    this.activity.showUpdateDialog(messageObject.toString());
                }
                return;
            case 5:
                if (this.activity.welcomeImage != null) {
                    this.activity.welcomeImage.setVisibility(8);
                    // The image is hidden and also detached from its parent before
                    // HomeActivity.hideWelcomeImage runs; a null parent means it is already
                    // detached.
                    ViewGroup parent = (ViewGroup) this.activity.welcomeImage.getParent();
                    if (parent != null) {
                        parent.removeView(this.activity.welcomeImage);
                    }
                    HomeActivity.hideWelcomeImage(this.activity);
                }
                if (this.activity.welcomeLayout != null) {
                    this.activity.welcomeLayout.setVisibility(8);
                }
                if (this.activity.welcomeSkipButton != null) {
                    this.activity.welcomeSkipButton.setVisibility(8);
                }
                if (this.activity.topBanner != null) {
                    this.activity.topBanner.setVisibility(8);
                }
                // The banner is hidden above, then shown again only when a fragment is on the
                // stack and the top one's topBlannerDisplay is not 11. With a null or empty stack
                // it stays hidden.
                if (this.activity.fragmentStack != null && this.activity.fragmentStack.size() > 0) {
                    if (((BaseFragment) this.activity.fragmentStack.peek()).topBlannerDisplay() == 11) {
                        this.activity.topBanner.setVisibility(8);
                    } else {
                        this.activity.topBanner.setVisibility(0);
                    }
                }
                if (this.activity.menuButton != null) {
                    this.activity.menuButton.setVisibility(0);
                }
                if (this.activity.bottomDivider != null) {
                    this.activity.bottomDivider.setVisibility(0);
                }
                if (this.activity.bottomTabBar != null) {
                    this.activity.bottomTabBar.setVisibility(0);
                }
                if (this.activity.spacerView != null) {
                    this.activity.spacerView.setVisibility(0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
