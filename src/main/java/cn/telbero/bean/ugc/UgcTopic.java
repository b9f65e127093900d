/*
 * Serializable type with no fields, so it holds no data.
 */
package cn.telbero.bean.ugc;

import java.io.Serializable;

public class UgcTopic implements Serializable {
}
