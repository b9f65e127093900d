/*
 * Part of the server stand-in: users' posts. It keeps the posts of content.json and those
 * uploaded, their votes, and which authors each user follows, in memory while it runs, and answers
 * the feed, the post, the reactions, the uploads and "my uploads" from them. An uploaded post waits
 * for review (state 0); only approved ones (state 1) are in the feed.
 */
package cn.telbero.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Posts {

    private final StubServer server;
    private final Users users;
    /** Oldest first: id, uid, title, remark, type (0 pictures, 1 video), tags, topic, contact, createTime, imgs (URLs), video (URL), good, bad, share, comment, state. */
    private final List<JsonObject> posts = new ArrayList<JsonObject>();
    private final Map<Long, Set<Long>> follows = new HashMap<Long, Set<Long>>();
    private final Set<String> votes = new HashSet<String>();
    private long nextId;

    Posts(StubServer server, Users users, JsonArray given) {
        this.server = server;
        this.users = users;
        for (JsonElement e : given) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonArray imgs = new JsonArray();
            for (JsonElement img : p.getAsJsonArray("imgs")) {
                imgs.add(server.base() + "img/" + img.getAsString() + ".png");
            }
            p.add("imgs", imgs);
            if (p.has("video")) {
                p.addProperty("video", server.base() + p.get("video").getAsString());
            }
            posts.add(p);
            nextId = Math.max(nextId, p.get("id").getAsLong() + 1);
        }
    }

    /** The feed's first pages: all approved posts, and for a user those of the authors followed. */
    synchronized JsonObject index(Users.User u) {
        JsonObject r = StubServer.ok();
        r.addProperty("nologin", u == null ? 1 : 0);
        r.add("page1", StubServer.page(feed(), 1));
        if (u != null) {
            r.add("page3", StubServer.page(followed(u), 1));
            JsonArray authors = new JsonArray();
            for (long uid : following(u)) {
                Users.User a = users.byUid(uid);
                JsonObject row = new JsonObject();
                row.addProperty("oid", uid);
                row.addProperty("name", a.nickname);
                row.addProperty("head", server.base() + "img/avatar" + uid + ".png");
                row.addProperty("sign", a.sign);
                authors.add(row);
            }
            r.add("reviewUsers", authors);
        }
        return r;
    }

    /** Approved posts, newest first, as the app reads them. */
    synchronized List<JsonObject> feed() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).get("state").getAsInt() == 1) {
                out.add(shown(posts.get(i)));
            }
        }
        return out;
    }

    synchronized List<JsonObject> followed(Users.User u) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : feed()) {
            if (following(u).contains(p.get("uid").getAsLong())) {
                out.add(p);
            }
        }
        return out;
    }

    /** One approved post, or an answer that there is none. */
    synchronized JsonObject show(long id) {
        JsonObject p = find(id);
        return p == null || p.get("state").getAsInt() != 1 ? StubServer.info(1, "内容不存在或已删除") : shown(p);
    }

    /** Whether the path is one of the posts'. */
    static boolean handles(String action) {
        return action.startsWith("upload") && !action.startsWith("upload/") || action.equals("user/view")
                || action.startsWith("user/myUgcInfo");
    }

    /** The reply to a post path. */
    synchronized JsonObject handle(String action, Map<String, String> p, Map<String, byte[]> files, Users.User u) {
        if (action.equals("upload") || action.equals("upload!video")) {
            // the upload server knows the poster by the uid sent along, or a QQ user's uid and token
            Users.User poster = p.get("id") != null ? users.byUid(StubServer.longParam(p, "id", -1)) : u;
            return upload(action.equals("upload!video"), p, files, poster);
        }
        if (u == null) {
            return StubServer.info(-99, "您尚未登录或登录已过期");
        }
        long id = StubServer.longParam(p, "id", -1);
        switch (action) {
        case "user/view":
            JsonObject voted = find(id);
            if (voted == null) {
                return StubServer.info(1, "内容不存在或已删除");
            }
            if (!votes.add(u.uid + ":" + id)) {
                return StubServer.info(1, "您已经评价过了");
            }
            String counter = "1".equals(p.get("score")) ? "good" : "bad";
            voted.addProperty(counter, voted.get(counter).getAsInt() + 1);
            return StubServer.info(0, "评价成功");
        case "user/myUgcInfo!review":
            if (users.byUid(id) == null || id == u.uid) {
                return StubServer.info(1, "不能订阅该用户");
            }
            return following(u).add(id) ? StubServer.info(0, "订阅成功") : StubServer.info(1, "您已经订阅过了");
        case "user/myUgcInfo!cancelreview":
            return following(u).remove(id) ? StubServer.info(0, "已取消订阅") : StubServer.info(1, "您没有订阅该用户");
        case "user/myUgcInfo!my":
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (int i = posts.size() - 1; i >= 0; i--) {
                if (posts.get(i).get("uid").getAsLong() == u.uid) {
                    mine.add(shown(posts.get(i)));
                }
            }
            return StubServer.page(mine, StubServer.intParam(p, "pageNo", 1));
        case "user/myUgcInfo!delete":
            JsonObject own = find(id);
            if (own == null || own.get("uid").getAsLong() != u.uid || own.get("state").getAsInt() == 1) {
                return StubServer.info(1, "该内容不能删除");
            }
            posts.remove(own);
            return StubServer.info(0, "删除成功");
        default:
            return StubServer.info(404, "未知的请求：" + action);
        }
    }

    private JsonObject upload(boolean video, Map<String, String> p, Map<String, byte[]> files, Users.User u) {
        if (u == null) {
            return StubServer.info(-99, "您尚未登录或登录已过期");
        }
        String remark = p.get("remark");
        if (remark == null || remark.trim().length() < 5) {
            return StubServer.info(1, "上传内容长度为5-150位");
        }
        List<String> photos = new ArrayList<String>();
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            if (f.getKey().startsWith("photo")) {
                photos.add(server.keep("u" + nextId + "-" + photos.size() + ".jpg", f.getValue()));
            }
        }
        if (video ? files.get("video") == null : photos.isEmpty()) {
            return StubServer.info(1, "请选择上传内容");
        }
        if (video && files.get("video").length == 0) {
            return StubServer.info(1, "视频文件无效，请重新选择");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId++);
        post.addProperty("uid", u.uid);
        post.addProperty("title", remark.trim().length() > 15 ? remark.trim().substring(0, 15) : remark.trim());
        post.addProperty("remark", remark.trim());
        post.addProperty("type", video ? 1 : 0);
        post.addProperty("tags", p.get("tags"));
        post.addProperty("topic", StubServer.longParam(p, "topic", 0));
        post.addProperty("contact", p.get("contact"));
        post.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JsonArray imgs = new JsonArray();
        for (String photo : photos) {
            imgs.add(photo);
        }
        post.add("imgs", imgs);
        if (video) {
            post.addProperty("video", server.keep("u" + post.get("id").getAsLong() + ".mp4", files.get("video")));
        }
        for (String counter : new String[] {"good", "bad", "share", "comment", "state"}) {
            post.addProperty(counter, 0);
        }
        posts.add(post);
        return StubServer.info(0, "上传成功，请等待审核");
    }

    private JsonObject find(long id) {
        for (JsonObject p : posts) {
            if (p.get("id").getAsLong() == id) {
                return p;
            }
        }
        return null;
    }

    private Set<Long> following(Users.User u) {
        if (!follows.containsKey(u.uid)) {
            follows.put(u.uid, new LinkedHashSet<Long>());
        }
        return follows.get(u.uid);
    }

    /** A post as the app reads it: its author, its age in minutes, its pictures or video as URLs. */
    private JsonObject shown(JsonObject p) {
        JsonObject s = p.deepCopy();
        s.remove("imgs");
        s.remove("video");
        s.remove("contact");
        Users.User a = users.byUid(p.get("uid").getAsLong());
        s.addProperty("name", a.nickname);
        s.addProperty("nickname", a.nickname);
        s.addProperty("head", server.base() + "img/avatar" + a.uid + ".png");
        s.addProperty("time", Math.max(0, (System.currentTimeMillis() - StubServer.created(p)) / 60000));
        List<String> imgs = new ArrayList<String>();
        for (JsonElement img : p.getAsJsonArray("imgs")) {
            imgs.add(img.getAsString());
        }
        s.addProperty("icon", String.join(";", imgs));
        s.addProperty("url", p.has("video") ? p.get("video").getAsString() : String.join(";", imgs));
        return s;
    }
}
