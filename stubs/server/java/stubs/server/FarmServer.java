/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement written
 * from the app's own calls (api/NewsApi, UserApi, ContentApi) and the JSON its handlers read.
 * Plain Java on com.sun.net.httpserver, bound to 127.0.0.1 only; all state is kept in memory and
 * starts from seed.json beside this class on the class path. It answers every ctl/act pair (and the
 * phpcms m/c/a picture upload) on any *.php path with {"result":code,"data":...}, and serves the
 * article pages (with the page's side of the JsBridge), the two static pages and PNG placeholders.
 *
 * Run on its own: java stubs.server.FarmServer [port]   (0 or none = a free port), then start the
 * app with -Dagriculture.server=http://127.0.0.1:PORT/ . Tests use new FarmServer().start(0), getUrl(), stop().
 *
 * Result codes: 0 ok, 1001 missing or bad parameter, 1002 unknown ctl/act, 1004 not logged in or bad
 * token, 1101 invalid phone number, 1102 phone already registered, 1103 phone not registered (or not
 * this user's), 1104 wrong password, 1106 wrong verification code, 1108 empty nickname, 1109 password
 * must be 6-16 letters or digits, 1110 old password wrong, 1111 old phone not checked yet,
 * 1201 no such content (or not yours), 1202 empty comment or comment already liked / unknown,
 * 1301 no such category.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A request to a .php path gathers parameters from the query string and from a urlencoded or
 * multipart body. call() then checks any uid/token pair against the stored user (except for login
 * and register) before dispatch() runs the operation, which returns the data or throws Fail
 * carrying the result code. Other paths go to resource() for generated HTML, PNG placeholders or
 * stored uploads. Both routes hold the server's own lock, so the in-memory maps change for one
 * request at a time. start() runs load() before serving, turning the seed's minutes-ago values
 * into Unix seconds.
 */
public class FarmServer implements HttpHandler {
    static final String[] PROFILE = {"pic", "nickName", "name", "email", "company", "telephone", "address", "signature"};
    static final String[] EDITABLE = {"nickName", "name", "email", "company", "telephone", "address", "signature"};

    static class Category {
        String catid, parent, catname, description;
        Integer sort, isRequire, isShow;
        int hot;
    }

    static class Article {
        long id, ago, inputtime;
        int rec, pos;
        String catid, title, text, uid, username, thumb, tags;
        JsonArray data;
    }

    static class User {
        String uid, phone, password, token;
        long ago, createTime, lastLoginTime;
        Map<String, String> info = new HashMap<String, String>();
        boolean oldPhoneChecked;
    }

    static class Comment {
        int id, userid, support;
        long contentId, ago, createdAt;
        String content;
        Set<String> likedBy = new HashSet<String>();
    }

    static class Feedback {
        String uid, content, contact, reply;
        long ago, replyAgo, createTime, updateTime;
    }

    static class Keyword {
        String title;
        int count;
    }

    static class Seed {
        JsonObject version;
        List<Category> categories;
        List<Article> articles;
        List<User> users;
        Map<String, List<String>> subscriptions;
        List<Comment> comments;
        List<Feedback> feedback;
        List<Keyword> hotKeywords;
        Map<String, String> tags;
    }

    static class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** Ends a call with a non-zero result code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super("result " + code);
            this.code = code;
        }
    }

    static final Comparator<Article> NEWEST = new Comparator<Article>() {
        @Override
        public int compare(Article a, Article b) {
            if (a.inputtime != b.inputtime) return a.inputtime > b.inputtime ? -1 : 1;
            return Long.compare(b.id, a.id);
        }
    };

    private final Map<String, Category> categories = new LinkedHashMap<String, Category>();
    private final Map<Long, Article> articles = new LinkedHashMap<Long, Article>();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, Set<String>> subscriptions = new HashMap<String, Set<String>>();
    private final Map<String, LinkedHashMap<Long, Long>> favorites = new HashMap<String, LinkedHashMap<Long, Long>>();
    private final List<Comment> comments = new ArrayList<Comment>();
    private final List<Feedback> feedback = new ArrayList<Feedback>();
    private final Map<String, Integer> keywords = new LinkedHashMap<String, Integer>();
    private final Map<String, String> tags = new LinkedHashMap<String, String>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Random random = new Random();
    private JsonObject version;
    private long nextArticleId = 1, nextUid = 1, nextUpload = 1;
    private int nextCommentId = 1;
    private HttpServer http;
    private String base;

    public static void main(String[] args) throws IOException {
        FarmServer server = new FarmServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Farm news stand-in server on " + server.getUrl()
                + " ; start the app with -Dagriculture.server=" + server.getUrl());
    }

    public FarmServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        load();
        http.createContext("/", this);
        http.start();
        return this;
    }

    /** The base address, e.g. http://127.0.0.1:8080/ - the value for agriculture.server. */
    public String getUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private void load() throws IOException {
        InputStream in = FarmServer.class.getResourceAsStream("seed.json");
        Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        in.close();
        long now = now();
        version = seed.version;
        for (Category c : seed.categories) categories.put(c.catid, c);
        for (Article a : seed.articles) {
            a.inputtime = now - a.ago * 60;
            articles.put(a.id, a);
            nextArticleId = Math.max(nextArticleId, a.id + 1);
        }
        for (User u : seed.users) {
            u.createTime = now - u.ago * 60;
            u.lastLoginTime = u.createTime;
            users.put(u.uid, u);
            nextUid = Math.max(nextUid, Long.parseLong(u.uid) + 1);
        }
        for (Map.Entry<String, List<String>> e : seed.subscriptions.entrySet()) {
            subscriptions.put(e.getKey(), new LinkedHashSet<String>(e.getValue()));
        }
        for (Comment c : seed.comments) {
            c.id = nextCommentId++;
            c.createdAt = now - c.ago * 60;
            comments.add(c);
        }
        for (Feedback f : seed.feedback) {
            f.createTime = now - f.ago * 60;
            f.updateTime = f.reply == null ? 0 : now - f.replyAgo * 60;
            feedback.add(f);
        }
        for (Keyword k : seed.hotKeywords) keywords.put(k.title, k.count);
        tags.putAll(seed.tags);
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith(".php")) {
                Map<String, String> p = new HashMap<String, String>();
                Map<String, Upload> files = new LinkedHashMap<String, Upload>();
                readParams(ex, p, files);
                JsonObject reply;
                synchronized (this) {
                    reply = call(p, files);
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                byte[][] page;
                synchronized (this) {
                    page = resource(path);
                }
                if (page == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, new String(page[0], StandardCharsets.UTF_8), page[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void readParams(HttpExchange ex, Map<String, String> p, Map<String, Upload> files) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) readForm(query, p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            readMultipart(body, attr(type, "boundary"), p, files);
        } else {
            readForm(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    static void readForm(String form, Map<String, String> p) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The value of key=value or key="value" in a header. */
    static String attr(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=(\"([^\"]*)\"|[^;\\s]*)").matcher(header);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    static void readMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-') break;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (filename != null) {
                files.put(name, new Upload(filename, content));
            } else if (name != null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- API ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String key = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else if (v != null) o.addProperty(key, v.toString());
        }
        return o;
    }

    static String param(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(1001);
        return v.trim();
    }

    static int intParam(Map<String, String> p, String name, int fallback) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(1001);
        }
    }

    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int page = Math.max(1, intParam(p, "page", 1));
        int size = intParam(p, "pageNum", 20);
        if (size < 1) size = 20;
        int from = (int) Math.min(list.size(), (long) (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    static User need(User user) {
        if (user == null) throw new Fail(1004);
        return user;
    }

    JsonObject call(Map<String, String> p, Map<String, Upload> files) {
        String op = p.get("ctl") + "/" + p.get("act");
        if (p.get("ctl") == null && p.get("m") != null) op = p.get("c") + "/" + p.get("a");
        User user = null;
        // login and register ignore a stale uid/token; every other call that sends them is checked
        if (!op.equals("user/login") && !op.equals("user/register")
                && (p.containsKey("uid") || p.containsKey("token"))) {
            user = users.get(p.get("uid"));
            if (user == null || user.token == null || !user.token.equals(p.get("token"))) {
                return obj("result", 1004);
            }
        }
        try {
            JsonElement data = dispatch(op, p, files, user);
            return obj("result", 0, "data", data);
        } catch (Fail f) {
            return obj("result", f.code);
        }
    }

    JsonElement dispatch(String op, Map<String, String> p, Map<String, Upload> files, User user) {
        switch (op) {
            case "user/sendSMS": {
                String phone = validPhone(param(p, "phone"));
                String code = String.valueOf(1000 + random.nextInt(9000));
                smsCodes.put(phone, code);
                return obj("verifyCode", Integer.valueOf(code));
            }
            case "user/register": {
                String phone = validPhone(param(p, "phone"));
                if (userByPhone(phone) != null) throw new Fail(1102);
                String password = validPassword(p.get("password"));
                useCode(phone, p.get("code"));
                User u = new User();
                u.uid = String.valueOf(nextUid++);
                u.phone = phone;
                u.password = password;
                u.createTime = now();
                users.put(u.uid, u);
                return login(u);
            }
            case "user/login": {
                User u = userByPhone(param(p, "phone"));
                if (u == null) throw new Fail(1103);
                if (!u.password.equals(p.get("password"))) throw new Fail(1104);
                return login(u);
            }
            case "user/loginOut":
                need(user).token = null;
                return null;
            case "user/updateUser":
                need(user);
                for (String key : EDITABLE) {
                    if (p.containsKey(key)) setInfo(user, key, p.get(key));
                }
                return null;
            case "user/overRegister":
                setInfo(need(user), "nickName", p.get("nickName"));
                return null;
            case "user/checkOldPhone":
                if (!need(user).phone.equals(p.get("phone"))) throw new Fail(1103);
                useCode(user.phone, p.get("code"));
                user.oldPhoneChecked = true;
                return null;
            case "user/resetPhone": {
                if (!need(user).oldPhoneChecked) throw new Fail(1111);
                String phone = validPhone(param(p, "phone"));
                User other = userByPhone(phone);
                if (other != null && other != user) throw new Fail(1102);
                useCode(phone, p.get("code"));
                user.phone = phone;
                user.oldPhoneChecked = false;
                return null;
            }
            case "user/resetPassword": {
                User u = userByPhone(param(p, "phone"));
                if (u == null) throw new Fail(1103);
                String password = validPassword(p.get("password"));
                useCode(u.phone, p.get("code"));
                u.password = password;
                return null;
            }
            case "user/changePassword": {
                if (!need(user).password.equals(p.get("oldPassword"))) throw new Fail(1110);
                user.password = validPassword(p.get("password"));
                return null;
            }
            case "user/uploadPhoto": {
                Upload photo = files.get("photo");
                if (photo == null) throw new Fail(1001);
                String url = keep("avatar" + need(user).uid + "-" + (nextUpload++) + extension(photo.name), photo.bytes);
                user.info.put("pic", url);
                return obj("photo", url);
            }
            case "version/checkVersion":
                return version;
            case "feedback/add": {
                Feedback f = new Feedback();
                f.uid = user == null ? null : user.uid;
                f.content = param(p, "content");
                f.contact = p.get("contact");
                f.createTime = now();
                feedback.add(f);
                return null;
            }
            case "feedback/get": {
                need(user);
                List<Feedback> mine = new ArrayList<Feedback>();
                for (Feedback f : feedback) {
                    if (user.uid.equals(f.uid)) mine.add(0, f);
                }
                JsonArray list = new JsonArray();
                for (Feedback f : page(mine, p)) {
                    list.add(obj("content", f.content, "reply", f.reply == null ? "" : f.reply,
                            "createTime", f.createTime, "updateTime", f.updateTime));
                }
                return list;
            }
            case "category/getCategory": {
                List<Category> home = new ArrayList<Category>();
                for (Category c : categories.values()) {
                    if (c.sort != null) home.add(c);
                }
                Collections.sort(home, new Comparator<Category>() {
                    @Override
                    public int compare(Category a, Category b) {
                        return a.sort.compareTo(b.sort);
                    }
                });
                JsonArray list = new JsonArray();
                for (Category c : home) {
                    list.add(obj("id", Long.valueOf(c.catid), "catid", c.catid, "catname", c.catname,
                            "sort", c.sort, "isRequire", c.isRequire, "isShow", c.isShow));
                }
                return list;
            }
            case "subscribe/add":
                need(user);
                subscriptionsOf(user).add(category(p.get("catId")).catid);
                return null;
            case "subscribe/del":
                need(user);
                subscriptionsOf(user).remove(category(p.get("catId")).catid);
                return null;
            case "subscribe/getMySubCategory": {
                JsonArray list = new JsonArray();
                for (String catid : subscriptionsOf(need(user))) list.add(subJson(categories.get(catid), user));
                return list;
            }
            case "subscribe/getHotSub": {
                List<Category> leaves = new ArrayList<Category>();
                for (Category c : categories.values()) {
                    if (level(c) == 3) leaves.add(c);
                }
                Collections.sort(leaves, new Comparator<Category>() {
                    @Override
                    public int compare(Category a, Category b) {
                        return Integer.compare(popularity(b), popularity(a));
                    }
                });
                JsonArray list = new JsonArray();
                for (Category c : page(leaves, p)) list.add(subJson(c, user));
                return list;
            }
            case "subscribe/getSubList": {
                JsonArray list = new JsonArray();
                for (Category c : categories.values()) {
                    if (c.parent == null && !children(c.catid).isEmpty()) list.add(tree(c, user));
                }
                return list;
            }
            case "subscribe/getCategoryInfo":
                return subJson(category(p.get("catid")), user);
            case "subscribe/getMySubList": {
                Set<String> mine = subscriptionsOf(need(user));
                List<Article> feed = new ArrayList<Article>();
                for (Article a : articles.values()) {
                    for (String catid : mine) {
                        if (inTree(a.catid, catid)) {
                            feed.add(a);
                            break;
                        }
                    }
                }
                Collections.sort(feed, NEWEST);
                JsonArray list = new JsonArray();
                for (Article a : page(feed, p)) {
                    Category c = categories.get(a.catid);
                    String image = imageUrl("cat", c.catid);
                    list.add(obj("id", a.id, "catid", a.catid, "catname", c.catname, "title", a.title,
                            "thumb", image, "pic", image, "url", pageUrl(a), "inputtime", String.valueOf(a.inputtime),
                            "nickName", c.catname, "uid", a.uid, "signature", c.description));
                }
                return list;
            }
            case "content/getContents": {
                String catId = param(p, "catId");
                List<Article> found = new ArrayList<Article>();
                for (Article a : articles.values()) {
                    if ("1".equals(catId) ? a.rec == 1 : inTree(a.catid, catId)) found.add(a);
                }
                return newsList(found, p);
            }
            case "content/getPosid": {
                List<Article> banner = new ArrayList<Article>();
                for (Article a : articles.values()) {
                    if (a.pos == 1) banner.add(a);
                }
                Collections.sort(banner, NEWEST);
                return newsList(banner.subList(0, Math.min(5, banner.size())), new HashMap<String, String>());
            }
            case "content/getTags": {
                JsonObject map = new JsonObject();
                for (Map.Entry<String, String> e : tags.entrySet()) map.addProperty(e.getKey(), e.getValue());
                return map;
            }
            case "content/addContent": {
                need(user);
                Article a = new Article();
                a.id = nextArticleId++;
                a.catid = "9";
                a.uid = user.uid;
                String nick = user.info.get("nickName");
                a.username = nick == null || nick.isEmpty() ? "user" + user.uid : nick;
                a.inputtime = now();
                writePost(a, p);
                articles.put(a.id, a);
                return obj("contentId", a.id);
            }
            case "content/editContent": {
                Article a = ownPost(user, p);
                return obj("title", a.title, "tags", a.tags == null ? "" : a.tags, "data", a.data);
            }
            case "content/saveContent":
                writePost(ownPost(user, p), p);
                return null;
            case "upload/picUpload": {
                need(user);
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Upload> e : files.entrySet()) {
                    if (!e.getKey().startsWith("files[")) continue;
                    String name = e.getValue().name;
                    String url = keep((nextUpload++) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_"), e.getValue().bytes);
                    list.add(obj(name, url));
                }
                if (list.size() == 0) throw new Fail(1001);
                return list;
            }
            case "comment/getComments": {
                Article a = article(p.get("contentId"));
                List<Comment> found = new ArrayList<Comment>();
                for (Comment c : comments) {
                    if (c.contentId == a.id) found.add(c);
                }
                final boolean hot = "hot".equals(p.get("type"));
                Collections.sort(found, new Comparator<Comment>() {
                    @Override
                    public int compare(Comment a, Comment b) {
                        if (hot && a.support != b.support) return Integer.compare(b.support, a.support);
                        return a.createdAt != b.createdAt ? Long.compare(b.createdAt, a.createdAt) : Integer.compare(b.id, a.id);
                    }
                });
                JsonArray list = new JsonArray();
                for (Comment c : page(found, p)) {
                    User author = users.get(String.valueOf(c.userid));
                    list.add(obj("id", c.id, "userid", c.userid, "support", c.support,
                            "up", user != null && c.likedBy.contains(user.uid) ? 1 : 0, "creat_at", c.createdAt,
                            "nickName", nickName(author), "content", c.content, "pic", pic(author)));
                }
                return list;
            }
            case "comment/addComment": {
                need(user);
                Comment c = new Comment();
                c.contentId = article(p.get("contentId")).id;
                c.content = p.get("content") == null ? "" : p.get("content").trim();
                if (c.content.isEmpty()) throw new Fail(1202);
                c.id = nextCommentId++;
                c.userid = Integer.parseInt(user.uid);
                c.createdAt = now();
                comments.add(c);
                return obj("commentId", c.id);
            }
            case "comment/getCommentNum":
                return obj("total", commentCount(article(p.get("contentId")).id));
            case "comment/upDownComment": {
                need(user);
                for (Comment c : comments) {
                    if (String.valueOf(c.id).equals(p.get("commentId")) && c.likedBy.add(user.uid)) {
                        c.support++;
                        return obj("support", c.support);
                    }
                }
                throw new Fail(1202);
            }
            case "favorite/addFavorite": {
                Article a = article(p.get("contentId"));
                Map<Long, Long> mine = favoritesOf(need(user));
                if (!mine.containsKey(a.id)) mine.put(a.id, now());
                return null;
            }
            case "favorite/delFavorite": {
                Map<Long, Long> mine = favoritesOf(need(user));
                for (String id : param(p, "contentId").split(",")) {
                    try {
                        mine.remove(Long.valueOf(id.trim()));
                    } catch (NumberFormatException e) {
                        throw new Fail(1001);
                    }
                }
                return null;
            }
            case "favorite/getFavorite": {
                List<Article> found = new ArrayList<Article>();
                for (Long id : favoritesOf(need(user)).keySet()) {
                    if (articles.containsKey(id)) found.add(0, articles.get(id));
                }
                JsonArray list = new JsonArray();
                for (Article a : page(found, p)) list.add(newsJson(a));
                return list;
            }
            case "favorite/checkFavorite": {
                Article a = article(p.get("contentId"));
                boolean favorite = user != null && favoritesOf(user).containsKey(a.id);
                return obj("favorite", favorite ? "1" : "0");
            }
            case "search/search": {
                String words = param(p, "keywords");
                Integer count = keywords.get(words);
                keywords.put(words, count == null ? 1 : count + 1);
                List<Article> found = new ArrayList<Article>();
                for (Article a : articles.values()) {
                    for (String word : words.toLowerCase().split("\\s+")) {
                        if (a.title.toLowerCase().contains(word)) {
                            found.add(a);
                            break;
                        }
                    }
                }
                return obj("list", newsList(found, p));
            }
            case "search/hotSearch": {
                List<Map.Entry<String, Integer>> hot = new ArrayList<Map.Entry<String, Integer>>(keywords.entrySet());
                Collections.sort(hot, new Comparator<Map.Entry<String, Integer>>() {
                    @Override
                    public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                        return b.getValue().compareTo(a.getValue());
                    }
                });
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> e : hot.subList(0, Math.min(hot.size(), intParam(p, "num", 8)))) {
                    list.add(obj("title", e.getKey()));
                }
                return list;
            }
            default:
                throw new Fail(1002);
        }
    }

    // ---- users ----

    static String validPhone(String phone) {
        if (!phone.matches("1[0-9]{10}")) throw new Fail(1101);
        return phone;
    }

    static String validPassword(String password) {
        if (password == null || !password.matches("[A-Za-z0-9]{6,16}")) throw new Fail(1109);
        return password;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** A code from sendSMS is good for one use. */
    void useCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code == null ? null : code.trim())) throw new Fail(1106);
        smsCodes.remove(phone);
    }

    JsonObject login(User u) {
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        u.lastLoginTime = now();
        u.oldPhoneChecked = false;
        JsonObject json = obj("uid", u.uid, "token", u.token, "phone", u.phone,
                "createTime", String.valueOf(u.createTime), "lastLoginTime", String.valueOf(u.lastLoginTime));
        for (String key : PROFILE) {
            String value = u.info.get(key);
            json.addProperty(key, value != null ? value : "");
        }
        json.addProperty("pic", pic(u));
        return json;
    }

    static void setInfo(User u, String key, String value) {
        if ("nickName".equals(key) && (value == null || value.trim().isEmpty())) throw new Fail(1108);
        u.info.put(key, value == null ? "" : value.trim());
    }

    String nickName(User u) {
        if (u == null) return "";
        String nick = u.info.get("nickName");
        return nick == null || nick.isEmpty() ? "user" + u.uid : nick;
    }

    String pic(User u) {
        if (u == null) return imageUrl("avatar", "0");
        String pic = u.info.get("pic");
        return pic == null || pic.isEmpty() ? imageUrl("avatar", u.uid) : pic;
    }

    Set<String> subscriptionsOf(User u) {
        Set<String> set = subscriptions.get(u.uid);
        if (set == null) {
            set = new LinkedHashSet<String>();
            subscriptions.put(u.uid, set);
        }
        return set;
    }

    Map<Long, Long> favoritesOf(User u) {
        LinkedHashMap<Long, Long> map = favorites.get(u.uid);
        if (map == null) {
            map = new LinkedHashMap<Long, Long>();
            favorites.put(u.uid, map);
        }
        return map;
    }

    // ---- categories and content ----

    Category category(String catid) {
        Category c = catid == null ? null : categories.get(catid.trim());
        if (c == null) throw new Fail(1301);
        return c;
    }

    List<Category> children(String catid) {
        List<Category> list = new ArrayList<Category>();
        for (Category c : categories.values()) {
            if (catid.equals(c.parent)) list.add(c);
        }
        return list;
    }

    boolean inTree(String catid, String root) {
        for (Category c = categories.get(catid); c != null; c = c.parent == null ? null : categories.get(c.parent)) {
            if (c.catid.equals(root)) return true;
        }
        return false;
    }

    /** 1 for a group of the catalogue, 2 for a subgroup, 3 for a category one subscribes to. */
    int level(Category c) {
        return c.parent == null ? 1 : 1 + level(categories.get(c.parent));
    }

    int popularity(Category c) {
        int count = c.hot;
        for (Set<String> set : subscriptions.values()) {
            if (set.contains(c.catid)) count++;
        }
        return count;
    }

    JsonObject subJson(Category c, User user) {
        boolean sub = user != null && subscriptionsOf(user).contains(c.catid);
        return obj("catid", c.catid, "catname", c.catname, "image", imageUrl("cat", c.catid),
                "description", c.description == null ? "" : c.description, "sub", sub ? "1" : "0");
    }

    JsonObject tree(Category c, User user) {
        JsonObject json = subJson(c, user);
        List<Category> kids = children(c.catid);
        if (level(c) < 3) {
            JsonArray list = new JsonArray();
            for (Category kid : kids) list.add(tree(kid, user));
            json.add("children", list);
        }
        return json;
    }

    Article article(String contentId) {
        try {
            Article a = contentId == null ? null : articles.get(Long.valueOf(contentId.trim()));
            if (a != null) return a;
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new Fail(1201);
    }

    Article ownPost(User user, Map<String, String> p) {
        Article a = article(p.get("contentId"));
        if (!need(user).uid.equals(a.uid)) throw new Fail(1201);
        return a;
    }

    /** Takes title and paragraphs from the content JSON ({"title":..,"data":[{"inputStr"}|{"imagePath"}]}). */
    static void writePost(Article a, Map<String, String> p) {
        JsonObject content;
        try {
            content = JsonParser.parseString(param(p, "content")).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Fail) throw e;
            throw new Fail(1001);
        }
        JsonElement title = content.get("title");
        if (title == null || !title.isJsonPrimitive() || title.getAsString().trim().isEmpty()) throw new Fail(1001);
        a.title = title.getAsString().trim();
        a.data = content.has("data") && content.get("data").isJsonArray() ? content.getAsJsonArray("data") : new JsonArray();
        a.tags = p.get("tags");
        a.text = null;
        a.thumb = null;
        for (JsonElement e : a.data) {
            if (!e.isJsonObject()) continue;
            JsonObject item = e.getAsJsonObject();
            if (a.text == null && item.has("inputStr")) a.text = item.get("inputStr").getAsString();
            if (a.thumb == null && item.has("imagePath")) a.thumb = item.get("imagePath").getAsString();
        }
    }

    int commentCount(long contentId) {
        int count = 0;
        for (Comment c : comments) {
            if (c.contentId == contentId) count++;
        }
        return count;
    }

    JsonArray newsList(List<Article> found, Map<String, String> p) {
        List<Article> sorted = new ArrayList<Article>(found);
        Collections.sort(sorted, NEWEST);
        JsonArray list = new JsonArray();
        for (Article a : page(sorted, p)) list.add(newsJson(a));
        return list;
    }

    JsonObject newsJson(Article a) {
        return obj("id", a.id, "uid", a.uid, "catid", a.catid, "title", a.title, "username", source(a),
                "thumb", a.thumb != null ? a.thumb : imageUrl("thumb", String.valueOf(a.id)), "url", pageUrl(a),
                "inputtime", String.valueOf(a.inputtime), "commentNum", String.valueOf(commentCount(a.id)));
    }

    String source(Article a) {
        if (a.username != null) return a.username;
        Category c = categories.get(a.catid);
        return c == null ? "" : c.catname;
    }

    String pageUrl(Article a) {
        return base + "article/" + a.id + ".html";
    }

    String imageUrl(String kind, String name) {
        return base + "images/" + kind + "/" + name + ".png";
    }

    String keep(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return base + "uploads/" + name;
    }

    static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? ".jpg" : name.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
    }

    // ---- pages and images ----

    /** {content type, body} for a path, or null. */
    byte[][] resource(String path) throws IOException {
        Matcher m;
        if (path.endsWith("opt/app/other/aboutus.html")) {
            return html(staticPage("关于我们", "农业资讯为农民朋友提供种植、养殖、市场行情和政策资讯。"));
        }
        if (path.endsWith("opt/app/other/useragt.html")) {
            return html(staticPage("用户协议", "注册即表示您同意遵守本服务的使用规范，文明发言，不发布违法信息。"
                    + "您的手机号仅用于登录和找回密码。"));
        }
        if ((m = Pattern.compile("/article/(\\d+)\\.html").matcher(path)).matches()) {
            Article a = articles.get(Long.valueOf(m.group(1)));
            return a == null ? null : html(articlePage(a));
        }
        if ((m = Pattern.compile("/images/(thumb|avatar|cat|pic)/([A-Za-z0-9_-]+)\\.png").matcher(path)).matches()) {
            int[] size = m.group(1).equals("pic") ? new int[]{320, 200} : m.group(1).equals("thumb") ? new int[]{160, 120} : new int[]{96, 96};
            int[] colors = {0x4CAF50, 0x2196F3, 0xFF9800, 0x8D6E63};
            int color = colors[Arrays.asList("thumb", "avatar", "cat", "pic").indexOf(m.group(1))];
            int shade = (m.group(2).hashCode() & 3) * 0x0C0C0C;
            return new byte[][]{"image/png".getBytes(StandardCharsets.UTF_8), png(size[0], size[1], color - shade)};
        }
        if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
            String name = path.substring(9).toLowerCase();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            return new byte[][]{type.getBytes(StandardCharsets.UTF_8), uploads.get(path.substring(9))};
        }
        return null;
    }

    static byte[][] html(String page) {
        return new byte[][]{"text/html; charset=utf-8".getBytes(StandardCharsets.UTF_8), page.getBytes(StandardCharsets.UTF_8)};
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String staticPage(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2><p>" + esc(text) + "</p></body></html>";
    }

    /** The page's side of the JsBridge: messages as in the app's BridgeWebView (yy://message/ + JSON). */
    static final String BRIDGE = "(function(){var handlers={},callbacks={},seq=0;"
            + "function send(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='yy://message/'+encodeURIComponent(JSON.stringify(m));document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data==null?'':String(data)};"
            + "if(cb){m.callbackId='cb_'+(++seq)+'_'+new Date().getTime();callbacks[m.callbackId]=cb;}send(m);},"
            + "_handleMessageFromNative:function(json){var m=typeof json==='string'?JSON.parse(json):json;"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var reply=function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:typeof d==='string'?d:JSON.stringify(d)});};"
            + "var h=handlers[m.handlerName];if(h)h(m.data,reply);}};})();";

    String articlePage(Article a) {
        Category c = categories.get(a.catid);
        String thumb = a.thumb != null ? a.thumb : imageUrl("thumb", String.valueOf(a.id));
        JsonObject info = obj("contentId", String.valueOf(a.id), "catId", a.catid, "title", a.title, "url", pageUrl(a),
                "favorite", false, "description", a.text != null ? a.text : a.title, "thumb", thumb);
        StringBuilder body = new StringBuilder();
        if (a.data != null) {
            for (JsonElement e : a.data) {
                JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                if (item.has("inputStr")) body.append("<p>").append(esc(item.get("inputStr").getAsString())).append("</p>");
                if (item.has("imagePath")) body.append("<img src=\"").append(esc(item.get("imagePath").getAsString())).append("\">");
            }
        } else {
            body.append("<p>").append(esc(a.text != null ? a.text : a.title)).append("</p>")
                    .append("<img src=\"").append(imageUrl("pic", a.id + "-1")).append("\">")
                    .append("<p>").append(esc((c == null ? "" : c.catname) + "频道 " + a.title)).append("</p>")
                    .append("<img src=\"").append(imageUrl("pic", a.id + "-2")).append("\">");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(a.title) + "</title><style>body{font-size:16px;margin:12px}img{width:100%;margin:8px 0}"
                + "#bar{color:#666;font-size:13px}#subscribe{float:right}</style></head><body>"
                + "<h2>" + esc(a.title) + "</h2><div id=\"bar\"><a id=\"personal\" href=\"#\">" + esc(source(a)) + "</a> "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.inputtime * 1000))
                + "<button id=\"subscribe\">+ 订阅</button></div><div id=\"content\">" + body + "</div>"
                + "<script>" + BRIDGE + "\nvar info=" + info + ";var bridge=window.WebViewJavascriptBridge;"
                + "bridge.registerHandler('getContentInfo',function(data,reply){reply(JSON.stringify(info));});"
                + "bridge.registerHandler('changeFontSize',function(data){document.body.style.fontSize=(16*parseFloat(data||'1'))+'px';});"
                + "bridge.registerHandler('refreshSubscribeState',function(data){"
                + "document.getElementById('subscribe').innerHTML=data==='1'?'已订阅':'+ 订阅';});"
                + "document.addEventListener('click',function(e){var t=e.target;"
                + "if(t.tagName==='IMG'){var all=document.getElementById('content').getElementsByTagName('img'),list=[];"
                + "for(var i=0;i<all.length;i++)list.push(all[i].src);"
                + "bridge.callHandler('onClickImage',JSON.stringify({src:t.src,list:list.join(',')}));}"
                + "else if(t.id==='subscribe'){bridge.callHandler('onClickSubscribe','');}"
                + "else if(t.id==='personal'){e.preventDefault();bridge.callHandler('onClickPersonal',info.catId);}});"
                + "</script></body></html>";
    }

    /** A plain one-colour PNG. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        for (int y = 0; y < height; y++) deflate.write(row);
        deflate.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
