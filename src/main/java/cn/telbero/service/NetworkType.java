package cn.telbero.service;

/**
 * 网络类型
 *
 */
public enum NetworkType {

    //无网络:NET_NO
    //2G:NET_2G
    //3G:NET_3G
    //4G:NET_4G
    //wifi:NET_WIFI
    //未知:NET_UNKNOWN
     
    NET_NO, NET_2G, NET_3G, NET_4G, NET_WIFI, NET_UNKNOWN
}
