/*
 * Holds a user's profile as a response object and keeps part of it in local storage through
 * PrefsUtils under yrt_ keys. saveLocal writes the token, id, head, name, sign and nickname.
 * initWithToken reads back only id, name and token to rebuild a minimal user, and getLoginToken
 * reads the token alone. tokenExpired deletes the token, and destory deletes the login keys. The
 * static methods and saveLocal all take their Context from AppNavigator.getContext.
 */
package cn.telbero.bean;

import android.content.Context;

import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PrefsUtils;

import java.io.Serializable;

public class UserInfo extends HttpResult implements Serializable{

    public static final long USER_QQ = -2;

    private String bgimg;// 背景图片
    private Integer comment;// 是否获得赠送评论的机会（1：是 否）
    private String email;// 邮箱
    private String head;// 头像
    /**
     * Starts at 0, and initWithToken also sets 0, so a restored user and a freshly created one
     * report the same login type unless setLoginType is called.
     */
    private Integer loginType = 0;
    private String ltoken;// 登陆token
    private String name;// 用户名
    private String nickname;// 昵称

    private String phone;// 手机号
    private String qquid;// QQ的UserId
    /**
     * score and signTimes start at 0 rather than null, so their getters return null only after an
     * explicit set to null.
     */
    private Integer score = 0;// 积分
    private Integer sex;// 性别(1:男)
    private String sign;// 积分标识
    private Integer signTimes = 0;// 获得签到积分的次数
    private String token;
    private Long uid;
    private Integer vip;// 是否卫视视频VIP用户（1:是 0：否）

    /**
     * Prints a marker line to standard output, then removes six keys: the token, id, name and head
     * that saveLocal writes, plus yrt_sign_times and yrt_score. The yrt_sign and yrt_nickname keys
     * written by saveLocal stay in place.
     */
    public static void destory() {
        System.out.println("================app destory===========");
        Context context = AppNavigator.getContext();
        PrefsUtils.removeValue(context, "yrt_ltoken");
        PrefsUtils.removeValue(context, "yrt_u_id");
        PrefsUtils.removeValue(context, "yrt_u_name");
        PrefsUtils.removeValue(context, "yrt_u_head");
        PrefsUtils.removeValue(context, "yrt_sign_times");
        PrefsUtils.removeValue(context, "yrt_score");
    }

    /**
     * Reads the stored token as it is, without the trimming and length checks that initWithToken
     * applies.
     */
    public static String getLoginToken() {
        Context context = AppNavigator.getContext();
        return PrefsUtils.getString2(context, "yrt_ltoken");
    }

    /**
     * 从本地存储恢复登录用户，数据不全时返回null
     */
    public static UserInfo initWithToken() {
        Context context = AppNavigator.getContext();
        String uidSt = PrefsUtils.getString2(context, "yrt_u_id");
        String nameSt = PrefsUtils.getString2(context, "yrt_u_name");
        String ltokenSt = PrefsUtils.getString2(context, "yrt_ltoken");
        // If any of the three reads comes back null, there is no user to restore.
        if (uidSt == null || nameSt == null || ltokenSt == null) {
            return null;
        }
        // Trimming first makes whitespace-only values fail the length check below, and turns
        // padding such as " 42 " into "42" so that parseLong accepts it.
        String uid1 = uidSt.trim();
        String name1 = nameSt.trim();
        String ltoken = ltokenSt.trim();
        if (uid1.length() <= 0 || name1.length() <= 0 || ltoken.length() <= 0) {
            return null;
        }
        // A stored id that is not numeric makes parseLong throw NumberFormatException, and the
        // user is not restored. One example is "null", which saveLocal writes when uid is null.
        Long uid;
        try {
            uid = Long.parseLong(uid1);
        } catch (NumberFormatException e) {
            return null;
        }
        // The rebuilt user has only uid, name, ltoken and loginType set. head, sign and nickname
        // stay null even though saveLocal stores them, so getNickname falls back to name.
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setName(name1);
        userInfo.setLtoken(ltoken);
        userInfo.setLoginType(0);
        return userInfo;
    }

    /**
     * Removes only the token. Id and name stay stored, but initWithToken still returns null
     * afterwards because it needs all three.
     */
    public static void tokenExpired() {
        Context context = AppNavigator.getContext();
        PrefsUtils.removeValue(context, "yrt_ltoken");
    }

    public String getBgimg() {
        return bgimg;
    }

    public Integer getComment() {
        return comment;
    }

    public String getEmail() {
        return email;
    }

    public String getHead() {
        return head;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public String getLtoken() {
        return ltoken;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back to name only when nickname is null; an empty nickname is returned as it is.
     */
    public String getNickname() {
        if (nickname == null) {
            return name;
        }
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getQquid() {
        return qquid;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public Integer getSignTimes() {
        return signTimes;
    }

    public String getToken() {
        return token;
    }

    public Long getUid() {
        return uid;
    }

    public Integer getVip() {
        return vip;
    }

    public void saveLocal() {
        Context context = AppNavigator.getContext();
        // The token is written only when it is non-null and longer than five characters. Otherwise
        // the previously stored token is kept; for example, ltoken "abc" leaves yrt_ltoken as it
        // was.
        if (null != ltoken && ltoken.length() > 5)
            PrefsUtils.putValue(context, "yrt_ltoken", ltoken);
        // String concatenation turns uid 42 into "42", the form that initWithToken parses back
        // with Long.parseLong.
        PrefsUtils.putValue(context, "yrt_u_id", "" + uid);
        PrefsUtils.putValue(context, "yrt_u_head", head);
        PrefsUtils.putValue(context, "yrt_u_name", name);
        PrefsUtils.putValue(context, "yrt_sign", sign);
        // This step changes the object itself. After saveLocal, a null or empty nickname is
        // replaced by name, both in storage and for later getNickname calls.
        if (nickname == null || nickname.length() == 0) {
            nickname = name;
        }
        PrefsUtils.putValue(context, "yrt_nickname", nickname);
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setLtoken(String ltoken) {
        this.ltoken = ltoken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQquid(String qquid) {
        this.qquid = qquid;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignTimes(Integer signTimes) {
        this.signTimes = signTimes;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

}
