/*
 * Callback that receives the UgcInfo of a card the user clicked.
 */
package cn.telbero.adapter.list;

import cn.telbero.bean.ugc.UgcInfo;

public interface MyUgcItemListener {
    void onClick(UgcInfo newsInfo);
}
