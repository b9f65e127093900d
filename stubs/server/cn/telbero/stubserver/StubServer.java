/*
 * Stand-in for the TV station's app server (ynapp/) and upload server (ynugc/), for running the app
 * on this machine. It answers on 127.0.0.1 the paths the app calls, with the form fields it sends
 * and the JSON fields it reads. The content (news columns and articles, ads, live channels) comes
 * from content.json beside this file; what users send is kept as it comes. Every answer is computed
 * from that data and the request; images are plain generated placeholders.
 */
package cn.telbero.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {

    static final int PAGE_SIZE = 5;

    private final HttpServer http;
    private final JsonObject content;
    /** content as text, to find the media paths it names. */
    private final String contentText;
    private final Gson gson = new Gson();
    final Users users;
    private final Posts posts;
    /** The newest version of the app, and the code (88, 89) every reply answers to ask for it, or 0. */
    private String version;
    private int upgradeCode;
    /** The fields of the last request of each path (mobile ones as mobile?reqNo=N). */
    private final Map<String, Map<String, String>> lastRequests = new HashMap<String, Map<String, String>>();
    /** Files users have uploaded, by name, served under upload/. */
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    public StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        InputStream in = StubServer.class.getResourceAsStream("content.json");
        content = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        contentText = content.toString();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/ynapp/", this::handleApp);
        http.createContext("/ynugc/", this::handleApp);
        http.createContext("/app/", this::handleApp);
        http.start();
        users = new Users(this, content.getAsJsonArray("users"), content.getAsJsonArray("feedback"));
        posts = new Posts(this, users, content.getAsJsonArray("posts"));
        version = content.get("version").getAsString();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static StubServer shared;

    /**
     * One server for this JVM, on a free port; the app is pointed at it through the telbero.server
     * setting.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer(0);
            System.setProperty("telbero.server", "127.0.0.1:" + shared.port());
        }
        return shared;
    }

    private void handleApp(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String client = ex.getRemoteAddress().getAddress().getHostAddress();
            String action = path.substring(path.indexOf('/', 1) + 1);
            if (action.startsWith("img/")) {
                send(ex, 200, "image/png", placeholderPng(action.substring("img/".length())));
                return;
            }
            if (action.startsWith("upload/")) {
                byte[] file;
                synchronized (this) {
                    file = uploads.get(action.substring("upload/".length()));
                }
                if (file == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", file);
                }
                return;
            }
            if (action.startsWith("video/") || action.startsWith("live/") || action.startsWith("audio/")) {
                synchronized (this) {
                    lastRequests.put(action, params(ex, new HashMap<String, byte[]>()));
                }
            }
            if ((action.startsWith("video/") || action.startsWith("live/") || action.startsWith("audio/"))
                    && (!contentText.contains("\"" + action + "\"")
                            || contentText.contains("\"" + action + "\",\"withdrawn\":true"))) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            if (action.startsWith("video/")) {
                send(ex, 200, "audio/x-wav", media(5));
                return;
            }
            if (action.startsWith("live/") || action.startsWith("audio/")) {
                // a live stream: a playlist that goes on, with no length
                send(ex, 200, "application/vnd.apple.mpegurl",
                        "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nlive.ts\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            if (action.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
                return;
            }
            if (action.equals("share")) {
                send(ex, 200, "text/html; charset=utf-8", sharePage(params(ex, new HashMap<String, byte[]>())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (action.equals("code")) {
                send(ex, 200, "image/png", users.captcha(client));
                return;
            }
            Map<String, byte[]> files = new java.util.LinkedHashMap<String, byte[]>();
            Map<String, String> p = params(ex, files);
            synchronized (this) {
                lastRequests.put(action.equals("mobile") ? "mobile?reqNo=" + p.get("reqNo") : action, p);
            }
            JsonElement reply;
            if (upgradeCode != 0 && !"110000".equals(p.get("reqNo"))) {
                reply = info(upgradeCode, "您有新版本需要升级");
            } else if (action.equals("mobile")) {
                reply = mobile(p.get("reqNo"), p, base());
                if ("110000".equals(p.get("reqNo")) && users.user(p) != null) {
                    ((JsonObject) reply).addProperty("uid", users.user(p).uid);
                }
            } else if (action.equals("play") || action.equals("play!video") || action.equals("exception")) {
                reply = ok();
            } else if (action.equals("play!next")) {
                reply = nextVideo(longParam(p, "id", -1), base());
            } else {
                reply = Posts.handles(action) ? posts.handle(action, p, files, users.user(p))
                        : users.handle(action, p, files, client);
            }
            if (reply == null) {
                reply = error(404, "未知的请求：" + action);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The app server's address, the base of the URLs it hands out. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/ynapp/";
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    synchronized String keep(String name, byte[] data) {
        uploads.put(name, data);
        return "http://127.0.0.1:" + port() + "/ynugc/upload/" + name;
    }

    /** The page a shared link opens: the shared item's title and summary. */
    private String sharePage(Map<String, String> p) {
        for (JsonObject n : news()) {
            if (n.get("id").getAsLong() == longParam(p, "id", -1)) {
                return "<html><head><meta charset=\"utf-8\"></head><body><h1>" + n.get("title").getAsString()
                        + "</h1><p>" + n.get("remark").getAsString() + "</p></body></html>";
            }
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><p>内容不存在或已删除</p></body></html>";
    }

    /** The fields the app last sent to this path (mobile ones as mobile?reqNo=N), or null. */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    /**
     * Publishes a version of the app as the newest; a non-zero upgradeCode (88 asks, 89 requires)
     * answers every request but the start-up with that code until another release.
     */
    public synchronized void release(String version, int upgradeCode) {
        this.version = version;
        this.upgradeCode = upgradeCode;
    }

    /**
     * A small media file of the given length in seconds: silent 8 kHz mono 8-bit PCM in a WAV
     * container, which players and metadata readers can open and measure.
     */
    public static byte[] media(int seconds) {
        int rate = 8000, size = rate * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1);
        b.putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        for (int i = 0; i < size; i++) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    /** The newest version's package: a small archive naming its version. */
    private synchronized byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
        zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
        zip.write(version.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    /** The code the captcha picture last sent to this machine shows. */
    public String captchaShown() {
        return users.captchaShown("127.0.0.1");
    }

    private JsonElement mobile(String reqNo, Map<String, String> p, String base) {
        if (reqNo == null) {
            return error(400, "缺少reqNo");
        }
        switch (reqNo) {
        case "110000":
            return init(base);
        case "1901":
            return info(0, version);
        case "1002":
            return users.feedback(p);
        case "1201":
            return searchData(base);
        case "1202":
            return page(search(p.get("key"), base), intParam(p, "pageNo", 1));
        case "130000":
            // the radio stations' next page is a bare page
            if (p.get("pageNo") != null) {
                return page(rows(content.getAsJsonArray("stations"), base), intParam(p, "pageNo", 1));
            }
            JsonObject live = ok();
            live.add("live", toArray(rows(content.getAsJsonArray("channels"), base)));
            live.add("blive", page(rows(content.getAsJsonArray("stations"), base), 1));
            return live;
        case "130002":
            return page(videosOf(intParam(p, "type", -1), base), intParam(p, "pageNo", 1));
        case "300101":
            for (JsonElement e : content.getAsJsonArray("channels")) {
                if (e.getAsJsonObject().get("id").getAsLong() == longParam(p, "id", -1)) {
                    return e.getAsJsonObject().getAsJsonArray("schedule");
                }
            }
            return new JsonArray();
        case "800101":
            return toArray(users.commentsOn(longParam(p, "id", -1), intParam(p, "type", 1)));
        case "160001":
            return posts.index(users.user(p));
        case "160003":
            // the followed authors' next page is a bare page
            if (p.get("pageNo") != null) {
                return page(users.user(p) == null ? new ArrayList<JsonObject>() : posts.followed(users.user(p)), intParam(p, "pageNo", 1));
            }
            return posts.index(users.user(p));
        case "160002":
            return page(posts.feed(), intParam(p, "pageNo", 1));
        case "160004":
            return posts.show(longParam(p, "id", -1));
        case "160006":
        case "3130101":
            return ok();
        case "1902":
            return page(images(content.getAsJsonArray("bulletins"), base), intParam(p, "pageNo", 1));
        case "120000":
            return newsIndex(base);
        case "120001":
            // a refresh asks for the whole index again; the next page is a bare page
            if (p.get("pageNo") == null) {
                return newsIndex(base);
            }
            JsonObject next = page(articles(recommended(), base), intParam(p, "pageNo", 1));
            next.addProperty("lmTime", lastModified());
            return next;
        case "120002":
            return pageReply(column(intParam(p, "type", 0)), intParam(p, "pageNo", 1), base);
        case "120003":
        case "120004":
            return newsShow(longParam(p, "id", -1), intParam(p, "pageNo", 1), base);
        case "1001":
            return page(users.commentsOn(longParam(p, "id", -1), intParam(p, "type", 0)), intParam(p, "pageNo", 1));
        case "170001":
            JsonObject shop = ok();
            for (int type = 0; type < 3; type++) {
                shop.add("page" + type, page(goods(type, base), 1));
            }
            return shop;
        case "170002":
            return page(goods(intParam(p, "type", -1), base), intParam(p, "pageNo", 1));
        case "170003":
            for (JsonObject g : goods(-1, base)) {
                if (g.get("id").getAsLong() == longParam(p, "id", -1)) {
                    JsonObject shown = g.deepCopy();
                    shown.addProperty("code", 0);
                    return shown;
                }
            }
            return info(1, "该商品不存在或已下架");
        case "150000":
            return moviesIndex(base);
        case "150001":
            return page(movies(p.get("key"), p.get("content"), base), intParam(p, "pageNo", 1));
        case "150002":
            return movieShow(longParam(p, "id", -1), base);
        default:
            return error(404, "未知的请求：" + reqNo);
        }
    }

    /** The start-up reply: version, welcome picture, stream prefixes and the app's switches. */
    private JsonObject init(String base) {
        JsonObject r = ok();
        r.addProperty("ver", version);
        JsonObject welcome = content.getAsJsonObject("welcome").deepCopy();
        welcome.addProperty("img", base + "img/" + welcome.get("img").getAsString() + ".png");
        JsonArray ads = new JsonArray();
        ads.add(welcome);
        r.add("ads", ads);
        // the hosts that live and on-demand media are served from: their paths stay as they are
        String root = base.substring(0, base.length() - "/ynapp/".length());
        r.addProperty("live", root);
        r.addProperty("video", root);
        for (Map.Entry<String, JsonElement> e : content.getAsJsonObject("settings").entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    private JsonObject newsIndex(String base) {
        JsonObject r = ok();
        StringBuilder nav = new StringBuilder();
        JsonArray columns = content.getAsJsonArray("columns");
        for (int i = 0; i < columns.size(); i++) {
            JsonObject c = columns.get(i).getAsJsonObject();
            if (nav.length() > 0) {
                nav.append(',');
            }
            nav.append(c.get("type").getAsInt()).append(':').append(c.get("title").getAsString());
            r.add("page" + i, page(articles(column(c.get("type").getAsInt()), base), 1));
        }
        r.addProperty("newsNavTypes", nav.toString());
        r.add("page", page(articles(recommended(), base), 1));
        JsonArray top = new JsonArray();
        for (JsonObject n : news()) {
            if (n.has("top") && n.get("top").getAsBoolean()) {
                top.add(article(n, base));
            }
        }
        r.add("topNewsList", top);
        r.add("focus", toArray(images(content.getAsJsonArray("focus"), base)));
        r.add("hots", content.getAsJsonArray("hots"));
        JsonArray live = content.getAsJsonArray("live");
        for (int i = 0; i < live.size() && i < 2; i++) {
            JsonObject v = live.get(i).getAsJsonObject().deepCopy();
            v.addProperty("url", base + v.get("url").getAsString());
            r.add("video" + i, v);
        }
        r.addProperty("lmTime", lastModified());
        JsonArray ads = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("icon", base + ad.get("icon").getAsString());
            ads.add(ad);
        }
        r.add("adlist", ads);
        return r;
    }

    /**
     * An article as its page reads it: the news with its pictures and related news (and, for a
     * news video, the headlines); a topic instead answers its intro and a page of its news.
     */
    private JsonObject newsShow(long id, int pageNo, String base) {
        JsonObject found = newsItem(id);
        if (found == null) {
            return error(1, "新闻不存在或已删除");
        }
        JsonObject r = ok();
        if (found.get("type").getAsInt() == 7) {
            r.add("topic", article(found, base));
            r.addProperty("introImg", base + "img/" + found.get("intro").getAsString() + ".png");
            List<JsonObject> members = new ArrayList<JsonObject>();
            for (JsonElement m : found.getAsJsonArray("members")) {
                members.add(newsItem(m.getAsLong()));
            }
            r.add("page", page(articles(members, base), pageNo));
            return r;
        }
        r.add("news", article(found, base));
        JsonArray related = new JsonArray();
        for (JsonObject n : column(found.get("column").getAsInt())) {
            if (n != found) {
                related.add(article(n, base));
            }
        }
        r.add("newsList", related);
        JsonArray imgs = new JsonArray();
        if (found.has("imgs")) {
            imgs = toArray(images(found.getAsJsonArray("imgs"), base));
        }
        r.add("imgs", imgs);
        JsonArray hots = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("hots")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.add("title", h.remove("name"));
            hots.add(h);
        }
        r.add("hots", hots);
        r.add("ads", new JsonArray());
        return r;
    }

    private JsonObject newsItem(long id) {
        for (JsonObject n : news()) {
            if (n.get("id").getAsLong() == id) {
                return n;
            }
        }
        return null;
    }

    private JsonObject pageReply(List<JsonObject> items, int pageNo, String base) {
        JsonObject r = ok();
        r.add("page", page(articles(items, base), pageNo));
        r.addProperty("lmTime", lastModified());
        return r;
    }

    /**
     * A Page of the items, already in the form the app reads: code, pageNo, pageSize, totalCount
     * and that page's result.
     */
    static JsonObject page(List<JsonObject> items, int pageNo) {
        JsonObject page = ok();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", PAGE_SIZE);
        page.addProperty("totalCount", items.size());
        JsonArray result = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i >= 0 && i < items.size() && i < pageNo * PAGE_SIZE; i++) {
            result.add(items.get(i));
        }
        page.add("result", result);
        return page;
    }

    private List<JsonObject> articles(List<JsonObject> items, String base) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : items) {
            out.add(article(n, base));
        }
        return out;
    }

    /**
     * A news item as the app reads it: its age in minutes, images and videos as full URLs on this
     * server.
     */
    private JsonObject article(JsonObject n, String base) {
        JsonObject a = n.deepCopy();
        a.remove("column");
        a.remove("top");
        a.remove("imgs");
        a.remove("members");
        a.remove("intro");
        a.addProperty("time", Math.max(0, (System.currentTimeMillis() - created(n)) / 60000));
        a.addProperty("icon", base + "img/news" + n.get("id").getAsLong() + ".png");
        if (n.has("url")) {
            a.addProperty("url", base + n.get("url").getAsString());
        }
        return a;
    }

    /**
     * Channels, stations and videos as list rows: their media and pictures as full URLs on this
     * server.
     */
    private List<JsonObject> rows(JsonArray list, String base) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("schedule");
            row.remove("typeId");
            row.addProperty("icon", base + "img/v" + row.get("id").getAsLong() + ".png");
            if (!row.has("fee")) {
                row.addProperty("fee", 0);
            }
            if (row.has("url")) {
                row.addProperty("url", base + row.get("url").getAsString());
            }
            if (row.has("img")) {
                row.addProperty("img", base + "img/" + row.get("img").getAsString() + ".png");
            }
            out.add(row);
        }
        return out;
    }

    /** The videos of one type (or topic), in order. */
    private List<JsonObject> videosOf(int type, String base) {
        JsonArray of = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("typeId").getAsInt() == type) {
                of.add(e);
            }
        }
        return rows(of, base);
    }

    /** The video after this one in its list, the first again after the last. */
    private JsonObject nextVideo(long id, String base) {
        for (JsonElement e : content.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("id").getAsLong() == id && v.get("type").getAsInt() == 0) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject row : videosOf(v.get("typeId").getAsInt(), base)) {
                    if (row.get("type").getAsInt() == 0) {
                        list.add(row);
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).get("id").getAsLong() == id) {
                        JsonObject next = list.get((i + 1) % list.size()).deepCopy();
                        next.addProperty("code", 0);
                        return next;
                    }
                }
            }
        }
        return error(1, "视频不存在或已删除");
    }

    /** The shop's goods of one tab (-1: all), with their pictures as URLs on this server. */
    private List<JsonObject> goods(int type, String base) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : content.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (type < 0 || g.get("type").getAsInt() == type) {
                g.addProperty("icon", base + "img/g" + g.get("id").getAsLong() + ".png");
                out.add(g);
            }
        }
        return out;
    }

    /** The movies tab: focus pictures, the four kinds' most watched and each kind's first page. */
    private JsonObject moviesIndex(String base) {
        JsonObject r = ok();
        r.add("focus", toArray(images(content.getAsJsonArray("movieFocus"), base)));
        String[] kinds = {"movies", "tvs", "animas", "arts"};
        for (int type = 0; type < kinds.length; type++) {
            List<JsonObject> hot = movies("1::" + type + ":", null, base);
            r.add("hot" + kinds[type], toArray(hot.subList(0, Math.min(4, hot.size()))));
            r.add(kinds[type], page(movies("0::" + type + ":", null, base), 1));
        }
        return r;
    }

    /**
     * The movies a filter key picks, as list rows. The key is sort:genre:kind:choice — sort "1"
     * puts the most watched first, else the newest; genre is a genre code, kind a kind code
     * (0 movies, 1 series, 2 cartoons, 3 shows); choice is "hot" or field=value (year, area,
     * stype, status). An empty part picks all; a keyword must be in the name.
     */
    private List<JsonObject> movies(String key, String keyword, String base) {
        String[] f = ((key == null ? "" : key) + ":::").split(":", -1);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : content.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            String[] choice = f[3].split("=", 2);
            if ((f[1].isEmpty() || f[1].equals(m.get("stype").getAsString()))
                    && (f[2].isEmpty() || f[2].equals(m.get("type").getAsString()))
                    && (choice.length < 2 || choice[1].equals(m.get(choice[0]).getAsString()))
                    && (keyword == null || m.get("name").getAsString().contains(keyword.trim()))) {
                JsonObject row = m.deepCopy();
                row.remove("videos");
                row.addProperty("icon", base + "img/m" + m.get("id").getAsLong() + ".png");
                row.addProperty("fee", 0);
                out.add(row);
            }
        }
        boolean hot = "1".equals(f[0]) || "hot".equals(f[3]);
        out.sort((a, b) -> hot ? b.get("hit").getAsInt() - a.get("hit").getAsInt()
                : b.get("year").getAsInt() - a.get("year").getAsInt());
        return out;
    }

    /** A movie's details, its episodes and its comments; no movie for an unknown id. */
    private JsonObject movieShow(long id, String base) {
        JsonObject r = ok();
        for (JsonObject row : movies(null, null, base)) {
            if (row.get("id").getAsLong() == id) {
                r.add("movie", row);
                JsonArray videos = new JsonArray();
                for (JsonElement e : content.getAsJsonArray("movies")) {
                    if (e.getAsJsonObject().get("id").getAsLong() == id) {
                        for (JsonObject v : rows(e.getAsJsonObject().getAsJsonArray("videos"), base)) {
                            v.remove("icon");
                            videos.add(v);
                        }
                    }
                }
                r.add("videos", videos);
                r.add("comments", page(users.commentsOn(id, 4), 1));
            }
        }
        return r;
    }

    /** The search page's promotions: its top pictures, hot words and bottom picture. */
    private JsonObject searchData(String base) {
        JsonObject search = content.getAsJsonObject("search");
        JsonObject r = ok();
        r.add("topads", toArray(images(search.getAsJsonArray("topads"), base)));
        r.add("words", search.getAsJsonArray("words"));
        JsonArray bottom = new JsonArray();
        bottom.add(search.getAsJsonObject("bottomAdv"));
        r.add("bottomAdv", images(bottom, base).get(0));
        return r;
    }

    /** What the search finds: news and movies whose title holds the key, as list rows. */
    private List<JsonObject> search(String key, String base) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        if (key == null || key.trim().isEmpty()) {
            return found;
        }
        for (JsonObject n : news()) {
            if (n.get("title").getAsString().contains(key.trim())) {
                JsonObject a = article(n, base);
                JsonObject row = new JsonObject();
                row.add("id", a.get("id"));
                row.add("type", a.get("type"));
                row.add("name", a.get("title"));
                row.add("icon", a.get("icon"));
                row.add("remark", a.get("remark"));
                row.add("source", a.get("source"));
                row.add("createTime", n.get("createTime"));
                if (a.has("url")) {
                    row.add("url", a.get("url"));
                }
                found.add(row);
            }
        }
        for (JsonObject m : movies(null, key, base)) {
            JsonObject row = new JsonObject();
            row.add("id", m.get("id"));
            row.addProperty("type", 801);
            row.add("name", m.get("name"));
            row.add("icon", m.get("icon"));
            row.add("remark", m.get("remark"));
            found.add(row);
        }
        return found;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> images(JsonArray list, String base) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("img", base + "img/" + o.get("img").getAsString() + ".png");
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> news() {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : content.getAsJsonArray("news")) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    private List<JsonObject> column(int type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject n : news()) {
            if (n.get("column").getAsInt() == type) {
                out.add(n);
            }
        }
        return out;
    }

    /** The recommended list: newest first, across columns. */
    private List<JsonObject> recommended() {
        List<JsonObject> out = news();
        out.sort((a, b) -> Long.compare(created(b), created(a)));
        return out;
    }

    /** When the newest item was published (epoch ms). */
    private long lastModified() {
        long max = 0;
        for (JsonObject n : news()) {
            max = Math.max(max, created(n));
        }
        return max;
    }

    /** When an item with a createTime was made (epoch ms), 0 if unreadable. */
    static long created(JsonObject n) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(n.get("createTime").getAsString()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        return r;
    }

    /** A reply with a code and the words to show. */
    static JsonObject info(int code, String info) {
        JsonObject r = ok();
        r.addProperty("code", code);
        if (info != null) {
            r.addProperty("info", info);
        }
        return r;
    }

    private static JsonObject error(int code, String info) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("info", info);
        return r;
    }

    static int intParam(Map<String, String> p, String name, int dflt) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static long longParam(Map<String, String> p, String name, long dflt) {
        try {
            return Long.parseLong(p.get(name));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /**
     * The query's and the form's fields together, url-encoded or multipart; a multipart form's
     * files go into files by field name.
     */
    private static Map<String, String> params(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0].replace("\"", "");
            multipart(readAll(ex.getRequestBody()), ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), p, files);
        }
        return p;
    }

    private static void multipart(byte[] body, byte[] boundary, Map<String, String> p, Map<String, byte[]> files) {
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headStart = at + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) {
                return;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = field(head, "name");
            if (name != null) {
                if (field(head, "filename") != null) {
                    // parts of the same name (several photos) are kept as name, name#2, ...
                    String key = name;
                    for (int n = 2; files.containsKey(key); n++) {
                        key = name + "#" + n;
                    }
                    files.put(key, data);
                } else {
                    p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String field(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 4;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void decode(String s, Map<String, String> into) throws IOException {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 120x90 picture in one colour taken from the name, so that different pictures differ. */
    public static byte[] placeholderPng(String name) throws IOException {
        int w = 120, h = 90;
        CRC32 hash = new CRC32();
        hash.update(name.getBytes(StandardCharsets.UTF_8));
        int rgb = (int) hash.getValue();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (0x40 | (rgb >> 16) & 0x7f);
                raw[i++] = (byte) (0x40 | (rgb >> 8) & 0x7f);
                raw[i++] = (byte) (0x40 | rgb & 0x7f);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
