/*
 * Gson type token for parsing a sign response into a SignRespData object.
 */
package cn.telbero.fragment;

import cn.telbero.bean.SignRespData;

final class SignRespType extends com.google.gson.reflect.TypeToken<SignRespData> {

	SignRespType(SignFragment signfragment) {
		super();
		fragment = signfragment;
	}

	final SignFragment fragment;
}
