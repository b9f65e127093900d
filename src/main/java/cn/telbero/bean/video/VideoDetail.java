/*
 * Adds nothing to VideoInfo, so it carries exactly the same data.
 */
package cn.telbero.bean.video;

public class VideoDetail extends VideoInfo {
}
