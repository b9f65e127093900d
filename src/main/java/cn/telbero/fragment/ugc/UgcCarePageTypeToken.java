/*
 * Captures the generic type Page<UgcInfo> for Gson, which a plain class literal cannot express;
 * the fragment field is not read here.
 */
package cn.telbero.fragment.ugc;

import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcInfo;

import com.google.gson.reflect.TypeToken;

class UgcCarePageTypeToken extends TypeToken<Page<UgcInfo>> {
    final UgcCareFragment fragment;

    UgcCarePageTypeToken(UgcCareFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
