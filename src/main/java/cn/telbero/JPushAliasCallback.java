/*
 * Callback passed to JPushInterface.setAlias by YrtApp.bindJPushAlias; it receives the push
 * service's result code, alias and tags.
 */
package cn.telbero;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class JPushAliasCallback implements TagAliasCallback {
	final YrtApp app;

    JPushAliasCallback(YrtApp app){
        this.app=app;
    }

	public final void gotResult(int arg0, String arg1, Set<String> arg2) {
		String logs="===jpush:"+arg0+" arg1:"+arg1;
	}

}
