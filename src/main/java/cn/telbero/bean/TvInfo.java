/*
 * Serializable type with no fields of its own, so it carries no data.
 */
package cn.telbero.bean;

import java.io.Serializable;

public class TvInfo implements Serializable {
}
