/*
 * Part of the server stand-in: the station's accounts. It keeps the accounts of content.json and
 * those registered, their login tokens, avatars, daily sign-ins and the comments they post, in
 * memory while it runs, and answers the account paths of the app and upload servers from them.
 */
package cn.telbero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Keeps accounts in memory, seeded from a JSON array, and looks them up by name, by login token,
 * or by a QQ uid and token, where the first sight of a QQ uid creates a "qq:" account. handle
 * routes each action. Any action starting with "user/" first needs a resolved caller, or it
 * answers code -99. A captcha code is stored per client and removed by the next registration
 * attempt, so each code is checked at most once. Comments are stored oldest first and read back
 * newest first, with their age in whole minutes. The package-visible methods are synchronized on
 * this object, and the private ones are reached only through them, so the shared maps and lists
 * change under that one lock.
 */
final class Users {

    /** Points a daily sign-in earns. */
    static final int SIGN_SCORE = 10;

    static final class User {
        long uid;
        String name, pwd, email, nickname, sign, head;
        int sex, score, signTimes;
        final Set<LocalDate> signDays = new HashSet<LocalDate>();
        /** A QQ user, known by the sign-in SDK's user id and token instead of a login token. */
        String qquid, qqToken;
    }

    private final StubServer server;
    private final Map<String, User> byName = new HashMap<String, User>();
    private final Map<String, User> byToken = new HashMap<String, User>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    /** Feedback, oldest first: uid (0 for none), content, contact, createTime, and the staff's reply. */
    private final List<JsonObject> feedback = new ArrayList<JsonObject>();
    /** Posted comments, oldest first: id, type, content, uname, uid, created (epoch ms). */
    final List<JsonObject> comments = new ArrayList<JsonObject>();
    private final Random random = new Random();
    private long nextUid = 1;

    Users(StubServer server, JsonArray accounts, JsonArray replied) {
        this.server = server;
        for (JsonElement e : replied) {
            feedback.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            User u = new User();
            u.uid = a.get("uid").getAsLong();
            u.name = a.get("name").getAsString();
            u.pwd = a.get("pwd").getAsString();
            u.email = a.get("email").getAsString();
            u.nickname = a.get("nickname").getAsString();
            u.sign = a.get("sign").getAsString();
            u.sex = a.get("sex").getAsInt();
            u.score = a.get("score").getAsInt();
            byName.put(u.name, u);
            nextUid = Math.max(nextUid, u.uid + 1);
        }
    }

    /** The account with this uid, or null. */
    synchronized User byUid(long uid) {
        for (User u : byName.values()) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    /** The user a request speaks for: its login token, or a QQ user's uid and token; else null. */
    synchronized User user(Map<String, String> p) {
        String ltoken = p.get("ltoken");
        if (ltoken != null && byToken.containsKey(ltoken)) {
            return byToken.get(ltoken);
        }
        String qquid = p.get("uid"), token = p.get("token");
        if (qquid == null || qquid.isEmpty() || token == null || token.isEmpty()) {
            return null;
        }
        User u = byName.get("qq:" + qquid);
        if (u == null) {
            u = new User();
            u.uid = nextUid++;
            u.name = "qq:" + qquid;
            u.nickname = p.get("name");
            u.qquid = qquid;
            byName.put(u.name, u);
        }
        u.qqToken = token;
        return u;
    }

    /** The reply to an account path, or null when the path is not one. */
    synchronized JsonElement handle(String action, Map<String, String> p, Map<String, byte[]> files, String client) throws IOException {
        switch (action) {
        case "user!yrtlogin":
            return login(p);
        case "reg!yrt":
            return register(p, files, client);
        case "user!findpwd":
            return findPassword(p);
        case "reg!email":
            return resendMail(p);
        case "user!logout":
            byToken.remove(p.get("ltoken"));
            return StubServer.info(0, "已退出登录");
        case "feedback!reply":
            User asking = user(p);
            if (asking == null) {
                return StubServer.info(-99, "您尚未登录或登录已过期");
            }
            List<JsonObject> theirs = new ArrayList<JsonObject>();
            for (int i = feedback.size() - 1; i >= 0; i--) {
                if (feedback.get(i).get("uid").getAsLong() == asking.uid) {
                    theirs.add(feedback.get(i));
                }
            }
            return StubServer.page(theirs, StubServer.intParam(p, "pageNo", 1));
        default:
            break;
        }
        if (!action.startsWith("user/")) {
            return null;
        }
        User u = user(p);
        if (u == null) {
            return StubServer.info(-99, "您尚未登录或登录已过期");
        }
        switch (action) {
        case "user/updatePwd":
            if (!u.pwd.equals(p.get("oldpwd"))) {
                return StubServer.info(1, "原始密码不正确");
            }
            if (blank(p.get("pwd"))) {
                return StubServer.info(1, "请输入新密码");
            }
            u.pwd = p.get("pwd");
            return StubServer.info(0, "密码修改成功");
        case "user/yrtUser!updatenickname":
            if (blank(p.get("name"))) {
                return StubServer.info(1, "请输入昵称");
            }
            u.nickname = p.get("name");
            return StubServer.info(0, "昵称修改成功");
        case "user/yrtUser!updatesign":
            u.sign = p.get("sign");
            return StubServer.info(0, "签名修改成功");
        case "user/yrtUser!avatar":
            if (files.get("headimg") == null) {
                return StubServer.info(1, "请上传头像");
            }
            u.head = server.keep("head" + u.uid, files.get("headimg"));
            JsonObject r = StubServer.info(0, "头像更新成功");
            r.addProperty("head", u.head);
            return r;
        case "user/sign!log":
            return signIn(u);
        case "user/comments":
            JsonObject posted = comment(u, p);
            if (posted.get("code").getAsInt() != 0 || p.get("reload") == null) {
                return posted;
            }
            // the list asks for the new comment list back: a page (reload 1) or the rows (reload 2)
            List<JsonObject> list = commentsOn(StubServer.longParam(p, "id", 0), StubServer.intParam(p, "type", 0));
            if ("1".equals(p.get("reload"))) {
                return StubServer.page(list, 1);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject c : list) {
                rows.add(c);
            }
            return rows;
        case "user/comments!my":
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (comments.get(i).get("uid").getAsLong() == u.uid) {
                    mine.add(comments.get(i));
                }
            }
            return StubServer.page(shown(mine), StubServer.intParam(p, "pageNo", 1));
        default:
            return null;
        }
    }

    private JsonObject login(Map<String, String> p) {
        User u = byName.get(p.get("name"));
        if (u == null || u.qquid != null) {
            return StubServer.info(1, "帐号不存在");
        }
        if (!u.pwd.equals(p.get("pwd"))) {
            return StubServer.info(1, "密码错误");
        }
        JsonObject r = user(u, newToken(u));
        r.addProperty("info", "登录成功");
        return r;
    }

    private JsonObject register(Map<String, String> p, Map<String, byte[]> files, String client) {
        String code = captchas.remove(client);
        if (code == null || !code.equalsIgnoreCase(p.get("code"))) {
            return StubServer.info(1, "验证码不正确");
        }
        String name = p.get("name");
        if (blank(name) || blank(p.get("pwd")) || blank(p.get("email"))) {
            return StubServer.info(1, "请填写帐号、密码和邮箱");
        }
        if (byName.containsKey(name)) {
            return StubServer.info(1, "帐号已被注册");
        }
        if (files.get("headimg") == null) {
            return StubServer.info(1, "请上传头像");
        }
        User u = new User();
        u.uid = nextUid++;
        u.name = name;
        u.pwd = p.get("pwd");
        u.email = p.get("email");
        u.nickname = blank(p.get("nickname")) ? name : p.get("nickname");
        u.sign = p.get("sign");
        u.sex = StubServer.intParam(p, "sex", 0);
        u.head = server.keep("head" + u.uid, files.get("headimg"));
        byName.put(name, u);
        JsonObject r = user(u, newToken(u));
        r.addProperty("info", "注册成功");
        return r;
    }

    private JsonObject findPassword(Map<String, String> p) {
        User u = byName.get(p.get("name"));
        if (u == null || u.email == null || !u.email.equalsIgnoreCase(p.get("email"))) {
            return StubServer.info(1, "帐号与注册邮箱不符");
        }
        return StubServer.info(0, "密码已发送到您的注册邮箱" + u.email);
    }

    private JsonObject resendMail(Map<String, String> p) {
        for (User u : byName.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(p.get("email"))) {
                return StubServer.info(0, "激活邮件已重发到" + u.email + "，请登录邮箱激活");
            }
        }
        return StubServer.info(1, "该邮箱尚未注册");
    }

    /** Keeps a user's feedback (mobile reqNo 1002), with the sender when logged in. */
    synchronized JsonObject feedback(Map<String, String> p) {
        if (blank(p.get("content")) || blank(p.get("contact"))) {
            return StubServer.info(1, "请填写反馈内容和联系方式");
        }
        User u = user(p);
        JsonObject f = new JsonObject();
        f.addProperty("uid", u == null ? 0 : u.uid);
        f.addProperty("content", p.get("content"));
        f.addProperty("contact", p.get("contact"));
        f.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        feedback.add(f);
        return StubServer.info(0, "反馈已提交");
    }

    /** Records today's sign-in once and answers this month's days with the user's totals. */
    private JsonObject signIn(User u) {
        LocalDate today = LocalDate.now();
        if (u.signDays.add(today)) {
            u.signTimes++;
            u.score += SIGN_SCORE;
        }
        JsonArray days = new JsonArray();
        for (int d = 1; d <= today.lengthOfMonth(); d++) {
            JsonObject day = new JsonObject();
            day.addProperty("day", today.getMonthValue() * 100 + d);
            day.addProperty("sign", u.signDays.contains(today.withDayOfMonth(d)) ? 1 : 0);
            days.add(day);
        }
        JsonObject r = StubServer.info(0, null);
        r.add("list", days);
        r.addProperty("month", today.getYear() + "年" + today.getMonthValue() + "月");
        r.addProperty("day", today.getMonthValue() * 100 + today.getDayOfMonth());
        r.addProperty("signTimes", u.signTimes);
        r.addProperty("score", u.score);
        return r;
    }

    private JsonObject comment(User u, Map<String, String> p) {
        String content = p.get("content");
        if (blank(content)) {
            return StubServer.info(1, "请输入评论内容");
        }
        if (StubServer.longParam(p, "id", 0) < 1) {
            return StubServer.info(1, "评论的内容不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", StubServer.longParam(p, "id", 0));
        c.addProperty("type", StubServer.intParam(p, "type", 0));
        c.addProperty("content", content);
        c.addProperty("uname", u.nickname == null ? u.name : u.nickname);
        c.addProperty("uid", u.uid);
        c.addProperty("created", System.currentTimeMillis());
        comments.add(c);
        return StubServer.info(0, "评论成功");
    }

    /** The comments on one item, newest first, as the app reads them. */
    synchronized List<JsonObject> commentsOn(long id, int... types) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            for (int type : types) {
                if (c.get("id").getAsLong() == id && c.get("type").getAsInt() == type) {
                    out.add(c);
                }
            }
        }
        return shown(out);
    }

    /** Comments with their age in minutes, the way the app shows them. */
    private static List<JsonObject> shown(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : list) {
            JsonObject s = new JsonObject();
            s.add("uname", c.get("uname"));
            s.add("content", c.get("content"));
            s.addProperty("time", (System.currentTimeMillis() - c.get("created").getAsLong()) / 60000);
            out.add(s);
        }
        return out;
    }

    /** A captcha for this client: four digits drawn plainly into a picture, checked at registration. */
    synchronized byte[] captcha(String client) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(client, code);
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.drawString(code, 12, 22);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The code last drawn for the client, as its user reads it off the picture. */
    synchronized String captchaShown(String client) {
        return captchas.get(client);
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u);
        return token;
    }

    private JsonObject user(User u, String token) {
        if (u.head == null) {
            u.head = server.base() + "img/avatar" + u.uid + ".png";
        }
        JsonObject r = StubServer.info(0, null);
        r.addProperty("uid", u.uid);
        r.addProperty("name", u.name);
        r.addProperty("ltoken", token);
        r.addProperty("head", u.head);
        r.addProperty("nickname", u.nickname);
        r.addProperty("sign", u.sign);
        r.addProperty("sex", u.sex);
        r.addProperty("email", u.email);
        r.addProperty("signTimes", u.signTimes);
        r.addProperty("score", u.score);
        return r;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
