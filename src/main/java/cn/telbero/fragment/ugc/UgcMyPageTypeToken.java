/*
 * Gson TypeToken capturing the generic type Page<UgcInfo> for parsing responses; it keeps the
 * UgcMyFragment that built it.
 */
package cn.telbero.fragment.ugc;

import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;

final class UgcMyPageTypeToken extends com.google.gson.reflect.TypeToken<Page<UgcInfo>> {

	final UgcMyFragment fragment;
	
	UgcMyPageTypeToken(UgcMyFragment ugcMyFragment) {
		this.fragment = ugcMyFragment;
	}

}
