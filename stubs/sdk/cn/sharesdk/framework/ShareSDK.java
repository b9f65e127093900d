/* Stand-in for the share and QQ sign-in SDK (its services can't be reached here): platform lookup and lifetime. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static void stopSDK() {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
