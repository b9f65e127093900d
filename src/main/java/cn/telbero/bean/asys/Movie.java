/*
 * Adds nothing to MovieInfo, so it carries exactly the same data.
 */
package cn.telbero.bean.asys;

public class Movie extends MovieInfo {
}
