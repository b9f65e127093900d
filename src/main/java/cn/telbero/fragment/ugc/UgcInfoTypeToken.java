/*
 * Gson TypeToken capturing UgcInfo; UgcShowFragment.loadData passes its getType() to the request
 * for a single post.
 */
package cn.telbero.fragment.ugc;

import cn.telbero.bean.ugc.UgcInfo;

final class UgcInfoTypeToken extends com.google.gson.reflect.TypeToken<UgcInfo> {

	final UgcShowFragment fragment;
	
	UgcInfoTypeToken(UgcShowFragment ugcShowFragment) {
		this.fragment = ugcShowFragment;
	}

}
