/* Stand-in for the share and QQ sign-in SDK: the signed-in user's record, empty until a sign-in completes. */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, userName, userIcon, token;

    void set(String userId, String userName, String userIcon, String token) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.token = token;
    }

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }
    public String getToken() { return token; }
}
