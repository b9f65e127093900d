/*
 * Adds nothing to VideoInfo, so it carries exactly the same data.
 */
package cn.telbero.bean.asys;

import cn.telbero.bean.video.VideoInfo;

public class MVideo extends VideoInfo {
}
