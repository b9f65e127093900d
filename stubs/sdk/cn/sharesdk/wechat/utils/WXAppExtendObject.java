/* Stand-in for the share SDK's WeChat app-extend payload. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
