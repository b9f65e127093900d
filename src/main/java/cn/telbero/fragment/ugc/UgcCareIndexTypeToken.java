/*
 * Captures UgcIndexData as a Gson TypeToken type; the stored fragment is not read in this class.
 */
package cn.telbero.fragment.ugc;

import cn.telbero.bean.ugc.UgcIndexData;

import com.google.gson.reflect.TypeToken;

class UgcCareIndexTypeToken extends TypeToken<UgcIndexData>{
    final UgcCareFragment fragment;

    UgcCareIndexTypeToken(UgcCareFragment fragment){
        this.fragment = fragment;
    }
}
