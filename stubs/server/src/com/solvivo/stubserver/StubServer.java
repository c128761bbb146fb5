/*
 * Stand-in for the app's own server, which can't be had here. Every base address the app names (BASE_URL,
 * AD_URL, SHARE_URL, LOG_URL, PUSH_URL and the feedback URL) points at this one server: the JDK's HttpServer
 * with Gson, on 127.0.0.1 only. Its store lives in memory, seeded from stubs/server/data.json (another file:
 * -Dstubserver.data=...); "${base}" in the data stands for this server's address as the client reached it.
 * Only the endpoints the app calls are served. The caller is known by the "uid" parameter (query or form) that
 * the app adds to every request. An Authorization token that token/get did not issue is refused with 401.
 */
package com.solvivo.stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves every request through one synchronized handler: handle turns the exchange into a Req and
 * logs it, then either streams a stored media file or asks route for a reply, which is serialized
 * with the "${base}" marker replaced by the address taken from the Host header. Routes read and
 * change the single in-memory JSON store through a few helpers (arr, all, find, add), so data()
 * shows each change as soon as it is made. Ids for tokens, users, posts, comments and messages all
 * come from one counter that starts at 2000. Issued tokens and per-caller feed progress are kept
 * outside the store. Errors inside route are thrown as Fail and come back as a BaseEntity-shaped
 * reply carrying that status.
 */
public class StubServer {
    private static final String BASE = "${base}";
    /**
     * Default page size: feed pages, comment and message pages, and any slice asked for with a
     * size of 0 or less.
     */
    private static final int PAGE = 10;
    /**
     * Bare JSON string reply for endpoints whose answer the app ignores; it is not wrapped in
     * entity.
     */
    private static final JsonPrimitive OK = new JsonPrimitive("ok");

    private final HttpServer http;
    private final JsonObject db;
    /**
     * Keyed by the path after "/media/"; filled by seedMedia from the data and by
     * common/file/upload.
     */
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, String> mediaTypes = new HashMap<>();
    /**
     * For each "caller|feed" key, the post uuids feed() has already handed out.
     */
    private final Map<String, Set<String>> served = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Single counter shared by every kind of id, so no two generated ids are equal even across
     * kinds.
     */
    private int nextId = 2000;

    private StubServer(int port, JsonObject db) throws IOException {
        this.db = db;
        // Seeded before the server starts, so the first request already finds every media file the
        // data names.
        seedMedia(db);
        // Backlog 0 asks HttpServer for its system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        // A -Dstubserver.data path wins over the default data file.
        String file = System.getProperty("stubserver.data", "stubs/server/data.json");
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // The root of the data file must be a JSON object, or getAsJsonObject throws.
            return new StubServer(port, new JsonParser().parse(in).getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        // The first argument, if given, is the port; otherwise 8719.
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8719);
        System.out.println("StubServer listening on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Every request so far, as "METHOD /path {params} [AES] body [auth token]" (AES: the body came encrypted). */
    public synchronized List<String> requests() {
        // Returns a copy, so the caller can iterate it while new requests are logged.
        return new ArrayList<>(requests);
    }

    /** The live store: users, follows, posts, comments, messages, reports, feedback, devices ... */
    public synchronized JsonObject data() {
        // Not a copy: edits made through it show up in later replies.
        return db;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            // Logged before routing, so requests that fail are recorded too.
            requests.add(r.toString());
            // Media requests skip route, so they get no token check and no "${base}" replacement.
            if (r.path.startsWith("media/")) {
                serveMedia(ex, r);
                return;
            }
            Object res;
            int status = 200;
            try {
                res = route(r);
            } catch (Fail f) {
                // The Fail status is both the HTTP status and the "status" field of the body, with
                // the message under "data".
                status = f.status;
                res = entity(f.status, "data", f.getMessage());
            }
            String text = (res instanceof JsonElement ? gson.toJson((JsonElement) res) : res.toString())
                    .replace(BASE, "http://" + ex.getRequestHeaders().getFirst("Host"));
            send(ex, status, res instanceof JsonElement ? "application/json; charset=utf-8" : "text/html; charset=utf-8",
                    text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception becomes a 500 carrying its toString as plain text.
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // -1 tells HttpExchange there is no body; it is used for HEAD and for empty bodies, since
        // a length of 0 would start a chunked body.
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /** A stored file, whole or from a "Range: bytes=a-[b]". */
    private void serveMedia(HttpExchange ex, Req r) throws IOException {
        String key = r.path.substring("media/".length());
        byte[] data = media.get(key);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int from = 0, to = data.length - 1, status = 200;
        // With no Range header, String.valueOf gives "null", which does not match, so the whole
        // file is sent.
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(r.h.getFirst("Range")));
        // A start at or past the end, or a multi-range header, is ignored and the whole file goes
        // with 200. For a 100-byte file, "bytes=10-" gives 10..99 and "bytes=10-500" is cut to
        // 10..99, both as 206 with "bytes 10-99/100".
        if (range.matches() && Integer.parseInt(range.group(1)) < data.length) {
            from = Integer.parseInt(range.group(1));
            to = range.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(range.group(2)));
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // to is inclusive while copyOfRange's end is exclusive, hence to + 1.
        send(ex, status, mediaTypes.get(key), Arrays.copyOfRange(data, from, to + 1));
    }

    /** One request: decoded path (no leading "/"), query and form or multipart fields, JSON body, uploaded file. */
    private final class Req {
        final String method, path;
        final Headers h;
        final Map<String, String> q = new LinkedHashMap<>();
        JsonElement json;
        boolean encrypted;
        byte[] file;
        String fileName = "", fileType = "application/octet-stream";

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            h = ex.getRequestHeaders();
            // getPath is already percent-decoded; substring(1) drops the leading "/".
            path = ex.getRequestURI().getPath().substring(1);
            // Query fields go in first, so a form body field of the same name overwrites the query
            // value.
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            byte[] body = out.toByteArray();
            // No Content-Type gives "null", which sends the body to the JSON or AES branch.
            String type = String.valueOf(h.getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                // The delimiter is "--" followed by everything after "boundary=" in the header;
                // ISO_8859_1 keeps its bytes one to one.
                multipart(body, ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1));
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                json = parseBody(text);
                // True when the text was neither an object nor an array as sent but parseBody
                // still produced one, which can only come from AES decryption; text that neither
                // parses nor decrypts stays a primitive and is not flagged.
                encrypted = !text.startsWith("{") && !text.startsWith("[") && !json.isJsonPrimitive();
            }
        }

        private void form(String s) throws IOException {
            // Pairs are split on "&"; a key with no "=" maps to "", and a repeated key keeps its
            // last value.
            for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** Fields go to q; the part with a filename is the file. */
        private void multipart(byte[] body, byte[] delim) {
            // Each part runs from a delimiter to the first blank line (its headers) and on to the
            // next delimiter; the closing "--boundary--" has no blank line after it, so the loop
            // ends there.
            for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
                if (next < 0) {
                    return;
                }
                String head = new String(body, pos + delim.length, headEnd - pos - delim.length, StandardCharsets.UTF_8);
                // next - 2 drops the CRLF that comes before the following delimiter.
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                // A part with a filename is the file; if several have one, the last part wins.
                if (head.contains("filename=")) {
                    file = data;
                    fileName = attr(head, "filename");
                    fileType = type.find() ? type.group(1) : fileType;
                } else {
                    q.put(attr(head, "name"), new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        String p(String k) {
            // A missing field reads as "", so callers can compare with equals without null checks.
            return q.containsKey(k) ? q.get(k) : "";
        }

        int n(String k) {
            // Missing or non-numeric values give 0, e.g. "from=abc" reads as 0.
            return (int) num(p(k));
        }

        JsonObject body() {
            // An array, primitive or absent body reads as an empty object, so its fields read as
            // "".
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** The JSON of the form field "param" that the comment calls send. */
        JsonObject param() {
            // The field may be JSON or AES text like a body; anything that is not an object gives
            // an empty object.
            JsonElement e = parseBody(p("param"));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        @Override
        public String toString() {
            return method + " /" + path + " " + q + (encrypted ? " AES" : "") + (json != null ? " " + json : "")
                    + (h.containsKey("Authorization") ? " auth " + h.getFirst("Authorization") : "")
                    + (file != null ? " file " + fileName + " " + file.length + " bytes" : "");
        }
    }

    /**
     * Unchecked, so it can be thrown from helpers and lambdas and still reach handle's catch.
     */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- routes ----

    private Object route(Req r) {
        String path = r.path;
        // The caller is looked up before the token check and is null for an unknown uid; routes
        // that need a user call need().
        JsonObject me = caller(r);
        // Only a header that is present is checked; this also runs for token/get, so a stale token
        // is refused even when asking for a new one.
        if (r.h.containsKey("Authorization") && !tokens.contains(r.h.getFirst("Authorization"))) {
            throw new Fail(401, "unknown token");
        }
        switch (path) {
            case "token/get": {
                String token = "t" + nextId++;
                tokens.add(token);
                return ok(new JsonPrimitive(token));
            }
            case "channel/conf/v2/get":
                return ok(db.get("channelConfig"));
            case "config/global":
                // Sent raw, without the entity wrapper.
                return db.get("globalConfig");
            case "user/areg":
                // A known caller gets its own user back, anyone else a new guest; raw user without
                // a wrapper, with followState "0" since there is no viewer.
                return userOut(me != null ? me : newUser(), null);
            case "snap/user/login":
                return ok(userOut(login(r, me), null));
            case "device/setinfo":
                add("devices", fields(r));
                // Every field of the request is kept as a device record; the reply is
                // {"scode":"100"}.
                return o("scode", "100");
            case "snap/user/info/put":
                need(me);
                JsonObject b = r.body();
                for (String k : new String[]{"nickname", "avatar", "gender", "background", "description"}) {
                    if (b.has(k)) {
                        // The body's "description" is stored as "describe", the name userOut and
                        // home read.
                        me.add(k.equals("description") ? "describe" : k, b.get(k));
                    }
                }
                return ok(null);
            case "setup/langmode":
            case "userconfig/update":
            case "setup/push":
                if (me != null) {
                    // Every request field, uid included, is copied as a string into the caller's
                    // "settings"; for an unknown caller nothing is stored but "ok" still comes
                    // back.
                    r.q.forEach(obj(me, "settings")::addProperty);
                }
                return OK;
            case "app/upgrade/autocheck":
                return update(r);
            case "snap/article/list/foruser": {
                // authorid may be a pid or a uid; an unknown author reads as "" and so matches
                // only posts without an authorPid.
                String author = s(user(r.p("authorid")), "pid");
                List<JsonObject> list = posts(p -> s(p, "authorPid").equals(author));
                return ok(page(list, r.n("from"), r.n("size"), me));
            }
            case "snap/article/delete": {
                JsonObject post = post(r.p("tid"));
                if (me == null || !s(post, "authorPid").equals(s(me, "pid"))) {
                    // Returned rather than thrown, so the HTTP status is 200 and 403 sits in the
                    // body.
                    return entity(403);
                }
                arr("posts").remove(post);
                return ok(o("uuid", s(post, "uuid"), "status", "deleted"));
            }
            case "snap/article/publish":
                return publish(r.body(), need(me));
            case "snap/subject/list/forCategory": {
                JsonArray out = new JsonArray();
                for (JsonElement e : arr("categories")) {
                    // Deep copy, so swapping the tag ids for whole tag objects leaves the stored
                    // category alone.
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.add("tagList", tags(c.remove("tags").getAsJsonArray()));
                    out.add(c);
                }
                return ok(out);
            }
            case "snap/subject/list/search/tag/v2":
                // Matches against the whole tag's JSON text, so a hit in any field value or key
                // counts; an empty searchvalue matches every tag.
                return ok(array(all("tags", t -> t.toString().toLowerCase().contains(r.p("searchvalue").toLowerCase()))));
            case "snap/banner/list":
                return ok(arr("operates"));
            case "user/follow/create":
            case "user/follow/cancel":
            case "user/follow/state/get":
                // pid defaults to the caller; both pid and following accept a pid or a uid.
                return follow(path, user(r.p("pid").isEmpty() ? s(me, "pid") : r.p("pid")), user(r.p("following")));
            case "user/follow/following/list":
            case "user/follow/follower/list": {
                String author = s(user(r.p("authorid")), "pid");
                boolean following = path.contains("following/");
                List<JsonObject> list = new ArrayList<>();
                // For the following list, rows whose pid is the author are mapped to the followed
                // user; for the follower list, rows whose following is the author are mapped to
                // the follower.
                all("follows", f -> s(f, following ? "pid" : "following").equals(author))
                        .forEach(f -> list.add(user(s(f, following ? "following" : "pid"))));
                JsonArray out = new JsonArray();
                slice(list, r.n("from"), r.n("size")).forEach(u -> out.add(userOut(u, me)));
                return ok(o("bean", out, "total", list.size()));
            }
            case "snap/user/search": {
                String wd = r.p("wd").toLowerCase();
                // An empty wd matches nobody; total and list sit at the top of the reply, not
                // under "data".
                List<JsonObject> list = all("users", u -> !wd.isEmpty() && s(u, "nickname").toLowerCase().contains(wd));
                JsonArray out = new JsonArray();
                slice(list, r.n("from"), r.n("size")).forEach(u -> out.add(userOut(u, me)));
                return entity(200, "total", list.size(), "list", out);
            }
            case "snap/user/list/bypno": {
                JsonArray out = new JsonArray();
                // The body must be a JSON array of phone strings. "+1 (555) 010-2030" keeps its
                // digits "15550102030" and then its last ten, "5550102030", which must end the
                // digits of the user's account (acctype "3") or of its phoneAcc.
                for (JsonElement no : r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : new JsonArray()) {
                    String digits = no.getAsString().replaceAll("\\D", "");
                    String last10 = digits.substring(Math.max(0, digits.length() - 10));
                    all("users", u -> !last10.isEmpty() && (s(u, "acctype").equals("3") ? s(u, "account") : s(u, "phoneAcc"))
                            .replaceAll("\\D", "").endsWith(last10)).forEach(u -> out.add(userOut(u, me)));
                }
                return entity(200, "list", out);
            }
            case "snap/common/smsconfig":
                return o("content", "Join me on Snap: " + BASE + "/");
            case "article/like": {
                JsonObject post = post(r.p("tid"));
                JsonArray likedBy = post.getAsJsonArray("likedBy");
                // A caller without a user likes as "did:" plus its device id.
                JsonPrimitive who = new JsonPrimitive(me != null ? s(me, "uid") : "did:" + r.p("did"));
                // val "1" likes once and repeats change nothing; any other val unlikes only what
                // was liked, so likeCount follows likedBy.
                if ("1".equals(r.p("val")) && !likedBy.contains(who)) {
                    likedBy.add(who);
                    inc(post, "likeCount", 1);
                } else if (!"1".equals(r.p("val")) && likedBy.remove(who)) {
                    inc(post, "likeCount", -1);
                }
                return OK;
            }
            case "article/dislike":
                // Not deduplicated: each dislike adds the uid again and counts again; an unknown
                // caller adds "".
                post(r.p("tid")).getAsJsonArray("dislikedBy").add(s(me, "uid"));
                inc(post(r.p("tid")), "dislikeCount", 1);
                return OK;
            case "article/share":
                // post() turns an unknown tid into a 404.
                inc(post(r.p("tid")), "shareCount", 1);
                return OK;
            case "log/resource/download":
                inc(post(r.p("tid")), "downCount", 1);
                return OK;
            case "article/report":
            case "comments/report":
                add("reports", fields(r));
                return OK;
            case "v30/exchange/feedback":
                add("feedback", fields(r));
                return OK;
            case "common/file/upload/check":
            case "common/file/upload": {
                // Uses the "key" field, else the uploaded file name; characters outside letters,
                // digits and "._/-" become "_" and leading slashes go, e.g. "/my clip (1).mp4"
                // becomes "my_clip__1_.mp4".
                String key = (r.p("key").isEmpty() ? r.fileName : r.p("key")).replaceAll("[^A-Za-z0-9._/-]", "_").replaceAll("^/+", "");
                // Thrown, so this is a real HTTP 400.
                if (path.endsWith("upload") && r.file == null) {
                    throw new Fail(400, "no file part");
                } else if (path.endsWith("upload")) {
                    media.put(key, r.file);
                    mediaTypes.put(key, r.fileType);
                }
                // An upload always reports exist; a check needs no file and reports exist only
                // when a stored file of that key has exactly "size" bytes.
                boolean exist = media.containsKey(key) && (path.endsWith("upload") || media.get(key).length == num(r.p("size")));
                return entity(200, "exist", exist, "key", key, "url", BASE + "/media/" + key);
            }
            case "comments":
                return comment(r.param(), need(who(r)));
            case "comments/list/tid":
            case "comments/list/reply": {
                boolean replies = path.endsWith("reply");
                // Top-level comments have an empty cid; a reply's cid is its parent comment's id.
                List<JsonObject> list = comments(c -> replies ? s(c, "cid").equals(r.p("cid"))
                        : s(c, "tid").equals(r.p("tid")) && s(c, "cid").isEmpty());
                JsonObject parent = replies ? find("comments", "id", r.p("cid")) : null;
                // p is 1-based and 0 or missing means 1; p=2 gives items 10 to 19.
                return entity(200, "comment", parent == null ? null : commentOut(parent), "total", list.size(),
                        "list", commentsOut(slice(list, (Math.max(r.n("p"), 1) - 1) * PAGE, PAGE)));
            }
            case "comments/digg":
                // The id comes from the param's "cid", else its "id"; nothing limits likes per
                // user.
                inc(need(find("comments", "id", commentId(r.param()))), "likeCount", 1);
                return OK;
            case "comments/delete": {
                JsonObject c = need(find("comments", "id", commentId(r.param())));
                String by = s(who(r), "pid");
                // Only the commenter or the author of the post may delete; post() throws 404 when
                // that post is gone.
                if (!by.equals(s(c, "pid")) && !by.equals(s(post(s(c, "tid")), "authorPid"))) {
                    return entity(403);
                }
                arr("comments").remove(c);
                // Removes direct replies too; the loop runs over a separate list, so removing from
                // the stored array does not disturb it.
                comments(x -> s(x, "cid").equals(s(c, "id"))).forEach(arr("comments")::remove);
                return OK;
            }
            case "comments/count/tid":
                // Counts replies as well, since they carry the post's tid.
                return entity(200, "count", comments(c -> s(c, "tid").equals(r.p("tid"))).size());
            case "msg/v1/user/list/all": {
                List<JsonObject> list = messages(r.p("pid").isEmpty() ? need(me) : need(user(r.p("pid"))));
                // Messages are sent as stored, without any reshaping.
                return entity(200, "total", list.size(), "list", array(slice(list, (Math.max(r.n("p"), 1) - 1) * PAGE, PAGE)));
            }
            case "msg/v1/status/read":
            case "msg/v1/all/status/read":
            case "msg/v1/user/unread/count": {
                int unread = 0;
                for (JsonObject m : messages(me)) {
                    // status/read marks the one messageID, all/status/read marks all, and
                    // unread/count marks none since no stored id is ""; the count is taken after
                    // marking, and is 0 for an unknown caller.
                    if (path.contains("all/") || s(m, "id").equals(r.p("messageID"))) {
                        m.addProperty("read", true);
                    }
                    unread += m.get("read").getAsBoolean() ? 0 : 1;
                }
                return entity(200, "count", unread);
            }
            case "adapi/fetch/launch": {
                long now = System.currentTimeMillis();
                // Shown while startTime <= now < endTime in ms; a missing time reads as 0, so an
                // ad without endTime never shows.
                return ok(array(all("launchAds", ad -> num(s(ad, "startTime")) <= now && now < num(s(ad, "endTime")))));
            }
            case "adapi/fetch/loc":
                return ok(db.get("adConfig"));
            case "share/ugc":
                // "@#" is left for the app to replace with the returned id; the "s/" route serves
                // the resulting link.
                return o("url", BASE + "/s/@#", "id", r.p("uuid"));
            case "share/card":
                return o("url", BASE + "/u/" + r.p("id"), "id", r.p("id"));
            default:
                break;
        }
        if (path.matches("(snap|roz|mela)/user/info/collect")) {
            // The first path segment names the slot, e.g. "roz/user/info/collect" stores the body
            // under the caller's device.roz.
            obj(need(me), "device").add(path.substring(0, path.indexOf('/')), r.body());
            return ok(null);
        }
        if (path.startsWith("snap/user/home/")) {
            return ok(home(need(user(path.substring("snap/user/home/".length()))), me));
        }
        if (path.startsWith("snap/article/forsubject/")) {
            // sbid is matched as a JSON number, so only tag ids stored as numbers in a post's
            // "tags" match; the feed key is then e.g. "tag7".
            JsonPrimitive tag = new JsonPrimitive(r.n("sbid"));
            return feed(me, r.p("did"), "tag" + tag, path.substring("snap/article/forsubject/".length()),
                    posts(p -> p.getAsJsonArray("tags").contains(tag) && !disliked(p, me)));
        }
        if (path.startsWith("snap/article//follow/")) {
            // pullup gives posts older than endtime; otherwise posts newer than starttime and not
            // past endtime. An empty endtime means no upper bound, an empty starttime 0, and an
            // unknown caller follows nobody so gets nothing.
            boolean pullup = path.endsWith("/pullup");
            long start = num(r.p("starttime")), end = r.p("endtime").isEmpty() ? Long.MAX_VALUE : num(r.p("endtime"));
            List<JsonObject> list = posts(p -> follows(s(me, "pid"), s(p, "authorPid")) && (pullup
                    ? p.get("addTime").getAsLong() < end
                    : p.get("addTime").getAsLong() > start && p.get("addTime").getAsLong() <= end));
            return ok(page(list, 0, PAGE, me));
        }
        if (path.matches("snap/article/(pulldown|pullup|autorefresh)")) {
            String cid = r.p("cid");
            return feed(me, r.p("did"), "cid" + cid, path.substring("snap/article/".length()),
                    posts(p -> (s(p, "cid").equals(cid) || cid.equals("900")) && !disliked(p, me)));
        }
        // Any other snap/article path reads one post and counts the read.
        if (path.startsWith("snap/article/")) {
            JsonObject post = post(r.p("tid"));
            inc(post, "readCount", 1);
            return ok(ugcOut(post, me));
        }
        if (path.startsWith("s/")) {
            JsonObject post = find("posts", "uuid", path.substring(2));
            // HTML page linking to the post's playUrl, or to the server root for an unknown uuid.
            return "<html><body><a href=\"" + (post != null ? s(post, "playUrl") : BASE + "/") + "\">"
                    + (post != null ? s(post, "content") : path.substring(2)) + "</a></body></html>";
        }
        // Acknowledged without storing anything beyond the request log.
        if (path.startsWith("log/") || path.startsWith("adapi/log/") || path.startsWith("app/upgrade/")) {
            return OK;
        }
        throw new Fail(404, "no such endpoint: " + path);
    }

    // ---- users, follows, messages ----

    private JsonObject caller(Req r) {
        // The "uid" parameter wins over a "uid" header.
        return find("users", "uid", r.p("uid").isEmpty() ? String.valueOf(r.h.getFirst("uid")) : r.p("uid"));
    }

    /** A user by pid, or by uid. */
    private JsonObject user(String id) {
        // pid is tried first, then uid.
        JsonObject u = find("users", "pid", id);
        return u != null ? u : find("users", "uid", id);
    }

    /** The commenter: "pid" or "uid" in the comment param, else the caller. */
    private JsonObject who(Req r) {
        JsonObject u = user(s(r.param(), "pid").isEmpty() ? s(r.param(), "uid") : s(r.param(), "pid"));
        return u != null ? u : caller(r);
    }

    private JsonObject newUser() {
        // With the counter at 2005 this makes uid "u2005", pid "p2005", "Guest 2005" and
        // "INV2005".
        int n = nextId++;
        JsonObject u = o("uid", "u" + n, "pid", "p" + n, "nickname", "Guest " + n, "inviteCode", "INV" + n);
        add("users", u);
        return u;
    }

    /** Login by account: the user who has that account, else the caller's device user takes it, else a new user. */
    private JsonObject login(Req r, JsonObject me) {
        // The first user with the same account and acctype wins; nothing is updated for them.
        List<JsonObject> known = all("users", u -> s(u, "account").equals(r.p("account")) && s(u, "acctype").equals(r.p("acctype")));
        if (!known.isEmpty()) {
            return known.get(0);
        }
        // The caller's user is reused only while it has no account, so a device guest keeps its
        // uid and pid when it logs in.
        JsonObject u = me != null && s(me, "account").isEmpty() ? me : newUser();
        for (String k : new String[]{"account", "acctype", "nickname", "avatar"}) {
            // Missing request fields overwrite the stored ones with "".
            u.addProperty(k, r.p(k));
        }
        u.addProperty("utype", r.p("acctype"));
        // phoneAcc is filled only for acctype "3".
        u.addProperty("phoneAcc", r.p("acctype").equals("3") ? r.p("account") : "");
        return u;
    }

    private JsonObject userOut(JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "pid", "utype", "nickname", "avatar", "describe", "phoneAcc", "inviteCode"}) {
            o.addProperty(k, s(u, k));
        }
        // Seen from the viewer; a null viewer has pid "" and always gets "0".
        o.addProperty("followState", followState(s(viewer, "pid"), s(u, "pid")));
        return o;
    }

    /** The profile page: user fields, follow counts and the sums over the user's posts. */
    private JsonObject home(JsonObject u, JsonObject viewer) {
        String pid = s(u, "pid");
        int follower = all("follows", f -> s(f, "following").equals(pid)).size();
        int following = all("follows", f -> s(f, "pid").equals(pid)).size();
        JsonObject achieve = o("readCount", 0, "likeCount", 0, "commentCount", 0, "downCount", 0, "shareCount", 0);
        for (JsonObject p : posts(p -> s(p, "authorPid").equals(pid))) {
            // ugcOut drops shareCount, so it is added back from the stored post before summing.
            JsonObject out = ugcOut(p, null);
            out.addProperty("shareCount", num(s(p, "shareCount")));
            // The keys are copied so the loop does not walk the key set of the object it writes
            // to.
            new ArrayList<>(achieve.keySet()).forEach(k -> inc(achieve, k, out.get(k).getAsInt()));
        }
        return o("pid", pid, "uid", s(u, "uid"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "gender", num(s(u, "gender")), "description", s(u, "describe"), "background", s(u, "background"),
                "followStat", followState(s(viewer, "pid"), pid), "follower", follower, "following", following,
                "achieve", achieve);
    }

    private boolean follows(String pid, String following) {
        // Compares whole JSON objects, so a stored row with any field besides these two never
        // matches.
        return arr("follows").contains(o("pid", pid, "following", following));
    }

    /** "0" not following, "1" following, "2" following each other. */
    private String followState(String me, String other) {
        // E.g. A follows B but not back: A sees "1" on B; once B follows A as well, both see "2".
        return !follows(me, other) ? "0" : follows(other, me) ? "2" : "1";
    }

    private JsonObject follow(String path, JsonObject me, JsonObject other) {
        if (me == null || other == null || (me == other && !path.endsWith("state/get"))) {
            // Unknown users, or following oneself, give a 502 in the body with HTTP 200; state/get
            // on oneself is allowed.
            return entity(502);
        }
        JsonObject row = o("pid", s(me, "pid"), "following", s(other, "pid"));
        // A repeated create adds no row and sends no second message.
        if (path.endsWith("create") && !arr("follows").contains(row)) {
            add("follows", row);
            message(s(other, "pid"), me, "follow", "", "");
        } else if (path.endsWith("cancel")) {
            arr("follows").remove(row);
        }
        // The reply is the state after the change.
        return ok(new JsonPrimitive(followState(s(me, "pid"), s(other, "pid"))));
    }

    /** A follow or a comment leaves a message for the user it concerns. */
    private void message(String toPid, JsonObject from, String type, String tid, String content) {
        // No message goes to an empty pid or to the sender.
        if (!toPid.isEmpty() && !toPid.equals(s(from, "pid"))) {
            add("messages", o("id", "m" + nextId++, "pid", toPid, "fromPid", s(from, "pid"), "nickname", s(from, "nickname"),
                    "avatar", s(from, "avatar"), "type", type, "tid", tid, "content", content,
                    "addTime", System.currentTimeMillis(), "read", false));
        }
    }

    /** The messages to a user, newest first. */
    private List<JsonObject> messages(JsonObject to) {
        // An unknown recipient gets an empty list.
        return newestFirst(all("messages", m -> to != null && s(m, "pid").equals(s(to, "pid"))));
    }

    // ---- posts ----

    private JsonObject post(String uuid) {
        JsonObject p = find("posts", "uuid", uuid);
        if (p == null) {
            throw new Fail(404, "no such post: " + uuid);
        }
        return p;
    }

    /** Posts that pass the filter, newest first. */
    private List<JsonObject> posts(Predicate<JsonObject> keep) {
        return newestFirst(all("posts", keep));
    }

    private boolean disliked(JsonObject post, JsonObject me) {
        // An unknown viewer has disliked nothing.
        return me != null && post.getAsJsonArray("dislikedBy").contains(me.get("uid"));
    }

    /** A channel or tag feed hands each caller (a user, or a device before it has one) the posts not served to it yet, newest first; "autorefresh" starts over. */
    private JsonObject feed(JsonObject me, String did, String feed, String act, List<JsonObject> list) {
        // Progress is per caller and feed; a caller without a user is tracked by "did:" plus its
        // device id.
        Set<String> seen = served.computeIfAbsent((me != null ? s(me, "uid") : "did:" + did) + "|" + feed, k -> new HashSet<>());
        if (act.equals("autorefresh")) {
            seen.clear();
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            // Marked as seen only while the page has room. With 25 matching posts, three pulls
            // give 10, 10 and 5, a fourth gives none, and autorefresh starts again at the newest
            // 10; total stays 25 throughout.
            if (out.size() < PAGE && seen.add(s(p, "uuid"))) {
                out.add(ugcOut(p, me));
            }
        }
        return ok(o("bean", out, "total", list.size()));
    }

    private JsonObject page(List<JsonObject> list, int from, int size, JsonObject me) {
        JsonArray out = new JsonArray();
        slice(list, from, size).forEach(p -> out.add(ugcOut(p, me)));
        return o("bean", out, "total", list.size());
    }

    /** A post as the app reads it (UgcBean): author and tags filled in, counts and the viewer's like state. */
    private JsonObject ugcOut(JsonObject p, JsonObject viewer) {
        // Deep copy, so dropping internal fields and adding computed ones leaves the store alone.
        JsonObject o = p.deepCopy();
        for (String k : new String[]{"authorPid", "tags", "likedBy", "dislikedBy", "shareCount"}) {
            o.remove(k);
        }
        o.add("author", userOut(user(s(p, "authorPid")), viewer));
        o.add("tagInfoList", tags(p.getAsJsonArray("tags")));
        o.addProperty("contentLen", s(p, "content").length());
        o.addProperty("commentCount", comments(c -> s(c, "tid").equals(s(p, "uuid"))).size());
        // Likes are matched by uid, so a "did:" like never shows as liked.
        o.addProperty("liked", viewer != null && p.getAsJsonArray("likedBy").contains(viewer.get("uid")));
        o.add("shareInfo", o("shareCountWhatsApp", num(s(p, "shareCount"))));
        return o;
    }

    private JsonArray tags(JsonArray ids) {
        // Tags come back in store order, not in the order of the ids.
        return array(all("tags", t -> ids.contains(t.get("id"))));
    }

    /** A new post from the upload bean's fields (content, atype, playUrl, covers, images, appCategory, cid, videoTime). */
    private JsonObject publish(JsonObject b, JsonObject me) {
        JsonElement category = b.get("appCategory");
        // appCategory may arrive as a string holding JSON or AES text, and is parsed then.
        category = category != null && category.isJsonPrimitive() ? parseBody(category.getAsString()) : category;
        JsonArray tags = new JsonArray();
        if (category != null && category.isJsonArray()) {
            // Only each category's "id" is kept.
            category.getAsJsonArray().forEach(t -> tags.add(t.getAsJsonObject().get("id")));
        }
        String uuid = "v" + nextId++;
        // atype defaults to 8; a missing or non-positive cid becomes "900", the all-channels id.
        add("posts", o("uuid", uuid, "atype", b.has("atype") ? b.get("atype").getAsInt() : 8, "content", s(b, "content"),
                "authorPid", s(me, "pid"), "tags", tags, "cid", num(s(b, "cid")) > 0 ? s(b, "cid") : "900",
                "sourceId", 2, "strategyId", 1, "addTime", System.currentTimeMillis(), "playUrl", s(b, "playUrl"),
                "covers", b.has("covers") ? b.get("covers") : new JsonArray(),
                "images", b.has("images") ? b.get("images") : new JsonArray(), "videoTime", num(s(b, "videoTime")),
                "likeCount", 0, "readCount", 0, "downCount", 0, "shareCount", 0, "dislikeCount", 0, "recommendCount", 0,
                "likedBy", new JsonArray(), "dislikedBy", new JsonArray()));
        return entity(200, "uuid", uuid);
    }

    /** "No update" unless the data's target version is newer than the caller's "appver" (or "ver", "version"). */
    private JsonObject update(Req r) {
        // Copied, so filling in md5Key does not change the stored update entry.
        JsonObject page = db.has("update") ? db.getAsJsonObject("update").deepCopy() : null;
        // "appver" wins over "ver", which wins over "version"; with none of them the reply is "no
        // update".
        String appVersion = !r.p("appver").isEmpty() ? r.p("appver") : !r.p("ver").isEmpty() ? r.p("ver") : r.p("version");
        if (page == null || appVersion.isEmpty() || !newer(s(page.getAsJsonObject("targetVersion"), "version"), appVersion)) {
            return o("scode", "100");
        }
        JsonObject target = page.getAsJsonObject("targetVersion");
        // Finds the apk only when its url points at this server's media.
        byte[] apk = media.get(s(target, "url").replace(BASE + "/media/", ""));
        if (s(target, "md5Key").isEmpty() && apk != null) {
            target.addProperty("md5Key", md5(apk));
        }
        return o("scode", "100", "page", page);
    }

    private static boolean newer(String candidate, String current) {
        String[] a = candidate.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Parts compare as numbers, a missing or non-numeric part as 0: "1.10.0" is newer than
            // "1.9", while "2.0" against "2.0.0" is equal and so not newer.
            long x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    // ---- comments ----

    /** A comment or, with "cid" (a comment id) in the param, a reply to that comment. */
    private JsonObject comment(JsonObject param, JsonObject me) {
        JsonObject post = post(s(param, "tid"));
        // The new comment's tid is the post's stored uuid; a top-level comment has an empty cid.
        JsonObject c = o("id", "c" + nextId++, "tid", s(post, "uuid"), "pid", s(me, "pid"), "content", s(param, "content"),
                "addTime", System.currentTimeMillis(), "likeCount", 0, "cid", s(param, "cid"));
        add("comments", c);
        // The post's author gets a message unless they wrote the comment.
        message(s(post, "authorPid"), me, "comment", s(post, "uuid"), s(param, "content"));
        return entity(200, "comment", commentOut(c));
    }

    private static String commentId(JsonObject param) {
        // "cid" wins over "id" in the param.
        return s(param, "cid").isEmpty() ? s(param, "id") : s(param, "cid");
    }

    /** Comments that pass the filter, newest first. */
    private List<JsonObject> comments(Predicate<JsonObject> keep) {
        return newestFirst(all("comments", keep));
    }

    private JsonObject commentOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject author = user(s(c, "pid"));
        o.addProperty("uid", s(author, "uid"));
        o.addProperty("nickname", s(author, "nickname"));
        o.addProperty("avatar", s(author, "avatar"));
        // Counts direct replies only.
        o.addProperty("replyCount", comments(x -> s(x, "cid").equals(s(c, "id"))).size());
        return o;
    }

    private JsonArray commentsOut(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(c -> out.add(commentOut(c)));
        return array(out);
    }

    // ---- store helpers ----

    private JsonArray arr(String name) {
        // Creates a missing array in the store, so later writes land in db and show in data().
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private void add(String name, JsonObject o) {
        arr(name).add(o);
    }

    private static JsonObject obj(JsonObject o, String name) {
        if (!o.has(name)) {
            o.add(name, new JsonObject());
        }
        return o.getAsJsonObject(name);
    }

    /** The objects of a stored array that pass the filter. */
    private List<JsonObject> all(String array, Predicate<JsonObject> keep) {
        // The stored objects themselves are returned, so changing one changes the store.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(array)) {
            if (keep.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject find(String array, String field, String value) {
        // An empty value never matches; the first match in store order wins.
        List<JsonObject> found = all(array, o -> !value.isEmpty() && value.equals(s(o, field)));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        // Sorts the list in place, newest addTime first; List.sort is stable, so ties keep store
        // order.
        list.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
        return list;
    }

    private static <T> T need(T found) {
        if (found == null) {
            // Thrown, so a missing user, post or comment here ends the request with HTTP 401.
            throw new Fail(401, "unknown user or item");
        }
        return found;
    }

    /** A record of a request: its fields, the comment param if any, and the time. */
    private static JsonObject fields(Req r) {
        JsonObject o = new JsonObject();
        r.q.forEach(o::addProperty);
        // param() is added even without a "param" field, then as an empty object.
        o.add("param", r.param());
        o.addProperty("time", System.currentTimeMillis());
        return o;
    }

    /** A JSON object from key, value pairs. */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // A null value is stored as JSON null; values that are not numbers or booleans are
            // stored as their toString.
            o.add((String) kv[i], v == null || v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** The app's BaseEntity: status, code, succ and the given fields (usually "data"). */
    private static JsonObject entity(int status, Object... fields) {
        // e.g. entity(403) gives {"status":403,"code":403,"succ":false}; 200 gives code 0 and succ
        // true.
        JsonObject o = o("status", status, "code", status == 200 ? 0 : status, "succ", status == 200);
        // Added after the fixed fields, so a field of the same name replaces them.
        o(fields).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return entity(200, "data", data);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // A null object, a missing key, JSON null or an object or array value all read as "";
        // numbers read as their text.
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static long num(String s) {
        try {
            // Trimmed first: " 42 " gives 42, while "4.5" and "" give 0.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void inc(JsonObject o, String k, int by) {
        // Always stores a number, even where the old value was a string.
        o.addProperty(k, num(s(o, k)) + by);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static <T> List<T> slice(List<T> list, int from, int size) {
        // A size of 0 or less means PAGE; with 25 items, from 20 and size 10 give items 20 to 24,
        // and from 30 gives an empty list.
        int end = Math.min(list.size(), from + (size > 0 ? size : PAGE));
        // subList is a view of the list, which the callers only read.
        return from < end ? list.subList(from, end) : new ArrayList<T>();
    }

    /** A JSON body; a body that is no JSON is taken as the Base64 of AES/ECB/PKCS5 under the data file's "aesKey". */
    private JsonElement parseBody(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            // JsonParser is lenient, so a bare word parses as a primitive and goes on to the AES
            // attempt; empty text is returned as the parser gives it.
            if (e.isJsonObject() || e.isJsonArray() || text.isEmpty()) {
                return e;
            }
        } catch (RuntimeException notJson) {
            // tried as AES below
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is the UTF-8 bytes of the data's "aesKey"; a length AES does not accept
            // makes init throw, and the text comes back as a string.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(s(db, "aesKey").getBytes(StandardCharsets.UTF_8), "AES"));
            // The MIME decoder tolerates line breaks inside the Base64.
            return new JsonParser().parse(new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8));
        } catch (Exception notEncrypted) {
            // Anything that neither parses nor decrypts becomes the raw text as a JSON string.
            return new JsonPrimitive(text);
        }
    }

    // ---- media ----

    /** Makes every "${base}/media/..." file the data names: a solid PNG per image, a tiny placeholder otherwise. */
    private void seedMedia(JsonElement e) throws IOException {
        // Walks the whole data tree; any string value starting with "${base}/media/" names a file
        // to make.
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) {
                seedMedia(child.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                seedMedia(child);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith(BASE + "/media/")) {
            String key = e.getAsString().substring((BASE + "/media/").length());
            if (key.endsWith(".png")) {
                BufferedImage img = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
                // The hue comes from the low 8 bits of the key's hash, so different keys usually
                // get different colours.
                int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
                for (int i = 0; i < 36 * 64; i++) {
                    img.setRGB(i % 36, i / 36, rgb);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                media.put(key, out.toByteArray());
                mediaTypes.put(key, "image/png");
            } else if (key.endsWith(".mp4")) {
                // A fixed 32-byte body, typed as video/mp4.
                media.put(key, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                        'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'f', 'r', 'e', 'e'});
                mediaTypes.put(key, "video/mp4");
            } else {
                media.put(key, ("placeholder " + key).getBytes(StandardCharsets.UTF_8));
                // An apk key therefore holds placeholder text, and update computes its md5Key from
                // that text.
                mediaTypes.put(key, key.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
            }
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Two lowercase hex digits per byte, 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String attr(String head, String name) {
        // Reads only the quoted form name="value"; \b keeps "name" from matching inside
        // "filename".
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : "";
    }
}
