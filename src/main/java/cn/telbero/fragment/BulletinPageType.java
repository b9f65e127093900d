/*
 * Gson type token that captures the generic type Page<YrtBulletin>, so a JSON response can be
 * parsed into a page of bulletins.
 */
package cn.telbero.fragment;

import cn.telbero.bean.other.Page;
import cn.telbero.bean.yrt.YrtBulletin;

final class BulletinPageType extends com.google.gson.reflect.TypeToken<Page<YrtBulletin>> {

	BulletinPageType(SysMsgFragment sysmsgfragment) {
		super();
		fragment = sysmsgfragment;
	}

	final SysMsgFragment fragment;
}
