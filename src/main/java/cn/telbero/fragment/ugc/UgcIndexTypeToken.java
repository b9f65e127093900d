package cn.telbero.fragment.ugc;

import cn.telbero.bean.ugc.UgcIndexData;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for UgcIndexData, held by the index fragment.
 */
class UgcIndexTypeToken extends TypeToken<UgcIndexData>  {
    final UgcIndexFragment fragment;

    UgcIndexTypeToken(UgcIndexFragment fragment){
        this.fragment = fragment;
    }
}
