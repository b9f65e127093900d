package cn.telbero.fragment.ugc;

import cn.telbero.bean.ugc.UgcInfo;

/**
 * Carries UgcInfo as its generic argument for request 160004 in UgcShowFragment.
 */
final class UgcInfoTypeToken extends com.a.a.c.a<UgcInfo> {

	final UgcShowFragment fragment;
	
	UgcInfoTypeToken(UgcShowFragment ugcShowFragment) {
		this.fragment = ugcShowFragment;
	}

}
