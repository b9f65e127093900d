/*
 * Stand-in for the analytics SDK. Its served jar (com.umeng.sdk:analytics 7.5.3) holds bytecode that
 * Robolectric's class loader rejects (VerifyError), and its service can't be reached from here:
 * the calls are accepted and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    }
}
