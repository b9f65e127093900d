/* Stand-in for the share and QQ sign-in SDK: the signed-in user's record, empty until a sign-in succeeds. */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, userName, userIcon, token;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }
    public String getToken() { return token; }
}
