package cn.telbero.activity;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.asys.MovieInfoData;

/**
 * Gson type token for the movie detail reply.
 */
final class MovieInfoType extends TypeToken<MovieInfoData> {
   final MVtmPlayerActivity activity;

   MovieInfoType(MVtmPlayerActivity activity) {
      this.activity = activity;
   }
}
