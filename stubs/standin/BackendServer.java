// Stand-in for the app's servers (opera API, channel, ad switch and log, union id, version update, collector): answers from backend.json and per-run state.
package standin;

import com.agg.common.love.Love;
import com.dralelio.drama.common.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class BackendServer {
    /** What reached the server, decrypted. */
    public static final class Req {
        public final String method, host, path, body;
        public final Map<String, String> params;

        Req(String method, String host, String path, Map<String, String> params, String body) {
            this.method = method; this.host = host; this.path = path; this.params = params; this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + "/" + path + " " + params + (body.isEmpty() ? "" : " " + body);
        }
    }

    public static final List<Req> requests = new CopyOnWriteArrayList<>();
    public static final String IMG = "http://operaapi.service.example/img/";
    public static final String VIDEO = "http://operaapi.service.example/media/";
    private static final String TOKEN = "Opera-Master-Token";
    private static final Map<String, String> HOSTS = Map.of("operaapi.service.example", "api", "operaj.service.example", "channel",
            "adswh.service.example", "ad", "adstat.service.example", "adstat", "uid.service.example", "uid", "update.service.example", "update",
            "report.example", "collector", "api.ximalaya.service.example", "xmly");
    private static final Gson GSON = new Gson();
    private static KeyPair keys;
    private static HttpServer server;
    private static JsonObject data;

    private static final Map<String, JsonObject> users = new ConcurrentHashMap<>();      // phone or openId -> user
    private static final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();     // token -> user
    private static final Map<Integer, Set<Integer>> favourites = new ConcurrentHashMap<>(); // user id -> opera ids
    private static final Map<Integer, Integer> likes = new ConcurrentHashMap<>();        // opera id -> extra praise
    private static final Map<String, Integer> feedPages = new ConcurrentHashMap<>();     // udid/channel -> last ugcfeed page
    private static final Map<Integer, Long> mediaSizes = new ConcurrentHashMap<>();      // opera id -> bytes of its segments
    private static final java.util.concurrent.atomic.AtomicInteger nextUserId = new java.util.concurrent.atomic.AtomicInteger();
    private static final Set<String> categoryPrefs = ConcurrentHashMap.newKeySet();          // union ids that chose categories
    private static final List<JsonElement> reports = new CopyOnWriteArrayList<>();       // feedback, behaviour, unlocks ...
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();          // img/ path -> uploaded avatar

    public static synchronized String publicKey() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Starts the server once on 127.0.0.1 and points the JVM's HTTP proxy at it; returns its port. */
    public static synchronized int start() throws Exception {
        if (server == null) {
            publicKey();
            data = JsonParser.parseReader(new InputStreamReader(BackendServer.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String wrapped = ex.getRequestHeaders().getFirst("x-r-a");
            String aesKey = null;
            if (wrapped != null) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                aesKey = new String(rsa.doFinal(Base64.getDecoder().decode(wrapped)), StandardCharsets.UTF_8);
            }
            String query = ex.getRequestURI().getRawQuery();
            if (aesKey != null && query != null) {
                query = Love.d2(null, URLDecoder.decode(query, "UTF-8"), aesKey);
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (aesKey != null && !body.isEmpty()) {
                body = Love.d2(null, body, aesKey);
            }
            Map<String, String> params = form(query);
            boolean json = body.startsWith("{") || body.startsWith("[");
            if (!json) {
                params.putAll(form(body));
            }
            Req req = new Req(ex.getRequestMethod(), host, path, params, json ? body : "");
            requests.add(req);
            if (path.startsWith("media/")) {
                byte[] media = video(path);
                if (media == null) send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t", media);
                return;
            }
            if (path.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", html(path));
                return;
            }
            if (path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
                return;
            }
            if (path.startsWith("img/")) {
                byte[] upload = uploads.get(path.substring(4));
                send(ex, 200, upload != null ? "image/jpeg" : "image/png", upload != null ? upload : image(path));
                return;
            }
            String kind = HOSTS.getOrDefault(host, "other");
            Object answer = answer(kind + "/" + path, params, json ? JsonParser.parseString(body) : null, ex.getRequestHeaders().getFirst(TOKEN), aesKey);
            if (answer == null) {
                send(ex, 404, "text/plain", ("no " + kind + "/" + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = GSON.toJson(answer);
            if (aesKey != null) {
                ex.getResponseHeaders().add("x-r-a", "1");
                text = Love.e(null, text, aesKey);
            }
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Object answer(String route, Map<String, String> p, JsonElement body, String token, String aesKey) throws Exception {
        JsonObject user = token == null ? null : tokens.get(token);
        int page = num(p, "page", 1), limit = num(p, "limit", 10);
        String keyword = p.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        switch (route) {
            case "channel/mobileInstallChannel/getChannelAndTime":
                return ok(obj("firstLinkTime", firstLinkTime(p), "sourceChannel", p.getOrDefault("channel", "official")));
            case "collector/active/deviceinfo":
                return obj("status", 200);
            case "ad/AdsSwitch/GetSwitch": {
                // The data file gives each ad code its platform (10 TT, 15 GDT); a code it lacks is switched off.
                // A code in videoAds gets a code id ending in "_video", for which the GDT stand-in serves a video ad.
                String code = p.getOrDefault("AdsCode", "");
                JsonObject ads = data.getAsJsonObject("ads");
                if (!ads.has(code)) return obj("status", 0, "statusText", "no ad for " + code);
                int platform = ads.get(code).getAsInt();
                String video = data.getAsJsonArray("videoAds").contains(new JsonPrimitive(code)) ? "_video" : "";
                JsonArray positions = new JsonArray();
                positions.add(obj("adsId", code + "_" + platform + video, "appId", platform == 10 ? "tt-app" : "gdt-app", "status", 1));
                return obj("status", 200, "statusText", "ok", "detail", obj("id", Math.floorMod(code.hashCode(), 1000),
                        "adsCode", code, "resource", platform, "IsMultiAds", 0, "commonSwitch", positions));
            }
            case "adstat/Stat/AdverLog":
                reports.add(GSON.toJsonTree(p));
                return obj("status", 200, "statusText", "logged", "detail", reports.size());
            case "ad/Feedback/SaveFeedBack":
                if (p.getOrDefault("contents", "").isBlank()) return obj("status", 400, "statusText", "empty feedback");
                reports.add(GSON.toJsonTree(p));
                return obj("status", 200, "statusText", "ok", "detail", "feedback " + reports.size());
            case "uid/device/uid": {
                String device = p.getOrDefault("androidId", "") + p.getOrDefault("oaid", "") + p.getOrDefault("imei", "");
                String unionId = Integer.toHexString(device.hashCode());
                return ok(obj("unionId", "u" + unionId, "appDeviceId", "d" + unionId, "firstLinkTime", firstLinkTime(p)));
            }
            case "uid/device/system":
                reports.add(GSON.toJsonTree(p));
                return ok("reported");
            case "update/Report/GetVerUp": {
                JsonObject v = data.getAsJsonObject("version");
                JsonArray apks = new JsonArray();
                if (v.get("verCode").getAsInt() > num(p, "verCode", 0)) {
                    JsonObject apk = v.deepCopy();
                    apk.addProperty("Url", IMG + "apk/" + p.get("packageName") + ".apk");
                    apks.add(apk);
                }
                return obj("status", 200, "statusText", "ok", "apkList", apks);
            }
            case "xmly/categories/list": {
                JsonArray categories = new JsonArray();
                all("audioCategories").forEach(c -> categories.add(obj("id", c.get("id"), "category_name", c.get("categoryName"))));
                return obj("categories", categories);
            }
            case "xmly/albums/list": {
                List<JsonObject> albums = new ArrayList<>();
                for (JsonObject a : filter(all("albums"), a -> a.get("categoryId").getAsInt() == num(p, "category_id", 0))) albums.add(album(a));
                String dimension = p.getOrDefault("calc_dimension", "3");   // 1 hottest, 2 newest, 3 classic (as listed)
                if (dimension.equals("1")) albums.sort(Comparator.comparingLong((JsonObject a) -> a.get("play_count").getAsLong()).reversed());
                if (dimension.equals("2")) albums.sort(Comparator.comparingLong((JsonObject a) -> a.get("id").getAsLong()).reversed());
                return obj("total_count", albums.size(), "albums", page(albums, page, num(p, "count", 20)));
            }
            case "xmly/tracks/list": {
                List<JsonObject> tracks = albumTracks(num(p, "album_id", 0));
                if (tracks == null) return null;
                if ("desc".equals(p.get("sort"))) java.util.Collections.reverse(tracks);
                return obj("total_count", tracks.size(), "tracks", page(tracks, page, num(p, "count", 20)));
            }
            case "xmly/tracks/last_play": {   // the page of the album (ascending) that holds track_id
                List<JsonObject> tracks = albumTracks(num(p, "album_id", 0));
                if (tracks == null) return null;
                int count = num(p, "count", 20), index = 0;
                for (int i = 0; i < tracks.size(); i++) if (tracks.get(i).get("id").getAsString().equals(p.get("track_id"))) index = i;
                int pageId = index / count + 1;
                return obj("pageid", pageId, "total_page", Math.max(1, (tracks.size() + count - 1) / count), "tracks", page(tracks, pageId, count));
            }
            case "xmly/sdk/config":   // the SDK's config: the WindAd ids for its reward video
                return data.get("audioSdk");
            case "xmly/reward_video/trace":
                reports.add(GSON.toJsonTree(p));
                return obj("code", 0);
            case "api/user/userInfo":
                return user == null ? fail(401, "not logged in") : ok(user);
            case "api/home/index": {
                int type = num(p, "dataType", 0);
                List<JsonObject> operas = operas(o -> type <= 0 || o.get("categoryId").getAsInt() == type);
                JsonObject home = obj("bannerList", page(byPlays(operas), 1, 3), "categoryList", data.get("categories"),
                        "operaTopicList", page(topics(), 1, 10), "orderColumns", columns(), "artistList", page(artists(a -> true), 1, num(p, "artistLimit", 4)),
                        "episodeList", episodes(e -> true), "recommendCategoryList", data.get("categories"),
                        "rotationList", titles(byPlays(operas)));
                home.add("operaList", page(operas, page, limit));
                return ok(home);
            }
            case "api/recommend/opera":
                return ok(page(byPlays(operas(o -> true)), page, limit));
            case "api/video/more":
                return ok(operas(o -> o.get("allTime").getAsInt() < 700));
            case "api/video/detail":
            case "api/episode/play": {
                JsonObject opera = find("operas", num(p, "operaId", 0));
                if (opera == null) return fail(404, "no opera " + p.get("operaId"));
                JsonObject episode = find("episodes", num(p, "episodeId", 0));
                List<JsonObject> more = episode != null ? operas(o -> ids(episode).contains(o.get("id").getAsInt()))
                        : operas(o -> o.get("categoryId").equals(opera.get("categoryId")) && !o.get("id").equals(opera.get("id")));
                JsonObject detail = opera(opera);
                detail.addProperty("collected", user != null && favs(user).contains(opera.get("id").getAsInt()));
                detail.add("artistList", arr(find("artists", opera.get("artistId").getAsInt())));
                detail.add("categoryList", arr(find("categories", opera.get("categoryId").getAsInt())));
                detail.add("moreOperaList", page(num(p, "px", 0) == 1 ? byPlays(more) : more, page, limit));
                detail.addProperty("moreOpera", more.size() > page * limit);
                return ok(detail);
            }
            case "api/hotVideo/mix":
            case "api/haotuVideo/ugcfeed": {
                // The channel of that id and tab type gives the categories; the mix marks a series' operas
                // type 2 (the rest are videos, type 0) and puts an ad row (type 1) after every adEvery items.
                JsonObject channel = all("feedChannels").stream().filter(c -> c.get("channelId").getAsInt() == num(p, "channelId", 0)
                        && c.get("tabType").getAsInt() == num(p, "tabType", 0)).findFirst().orElse(null);
                if (channel == null) return ok(new JsonArray());
                JsonArray categories = channel.getAsJsonArray("categoryIds");
                List<JsonObject> videos = videos(o -> categories.contains(o.get("categoryId")));
                if (route.endsWith("ugcfeed")) {   // no page number: load_type 0 is the next page, 1 and 2 start again
                    String feed = p.get("udid") + "/" + channel.get("channelId");
                    return ok(page(videos, feedPages.merge(feed, 1, (was, one) -> num(p, "load_type", 0) == 0 ? was + 1 : 1), 4));
                }
                Set<Integer> series = new java.util.HashSet<>();
                all("episodes").forEach(e -> series.addAll(ids(e)));
                JsonArray items = new JsonArray();
                int every = channel.get("adEvery").getAsInt();
                for (int i = Math.max(0, (page - 1) * 8); i < Math.min(videos.size(), page * 8); i++) {
                    JsonObject item = videos.get(i);
                    if (series.contains(item.get("id").getAsInt())) item.addProperty("type", 2);
                    items.add(item);
                    if ((i + 1) % every == 0) items.add(obj("type", 1));
                }
                return ok(items);
            }
            case "api/haotuVideo/play":
                return ok(videos(o -> o.get("id").getAsString().equals(p.get("id"))));
            case "api/haotuVideo/relation": {
                JsonObject opera = find("operas", num(p, "id", 0));
                return ok(videos(o -> opera != null && o.get("categoryId").equals(opera.get("categoryId")) && !o.get("id").equals(opera.get("id"))));
            }
            case "api/category/list":
            case "api/meishi/pageTab/list": {
                JsonArray tabs = new JsonArray();
                for (JsonObject c : all("categories")) {
                    JsonObject tab = c.deepCopy();
                    tab.addProperty("imageUrl", IMG + "category/" + c.get("id") + ".png");
                    tab.addProperty("tabId", c.get("id").getAsInt());
                    tab.addProperty("tabName", c.get("categoryName").getAsString());
                    tab.addProperty("type", p.getOrDefault("type", ""));
                    tab.addProperty("coverUrl", IMG + "category/" + c.get("id") + ".png");
                    // A tab is on by default when a feed channel of its id serves the asked tab type.
                    tab.addProperty("enableDefaultTab", all("feedChannels").stream().anyMatch(f -> f.get("channelId").equals(c.get("id"))
                            && f.get("tabType").getAsString().equals(p.get("type"))) ? 1 : 0);
                    tabs.add(tab);
                }
                return ok(tabs);
            }
            case "api/search/before/keyword": {
                JsonArray top = new JsonArray();
                for (String title : titles(byPlays(operas(o -> true)))) top.add(obj("keyword", title, "rank", top.size() + 1));
                return ok(top);
            }
            case "api/search/after/keyword": {
                List<String> words = titles(operas(o -> true));
                for (JsonObject a : all("artists")) words.add(a.get("artistName").getAsString());
                return ok(words);
            }
            case "api/search/keyword": {
                List<JsonObject> artists = artists(a -> has(a, "artistName", keyword));
                int artistPage = num(p, "artistPage", 1);
                List<JsonObject> episodes = episodes(e -> has(e, "episodeName", keyword));
                return ok(obj("operaList", page(operas(o -> matches(o, keyword)), page, limit), "artistList", page(artists, artistPage, limit),
                        "episodeList", page(episodes, 1, limit), "moreArtist", artists.size() > artistPage * limit ? 1 : 0, "moreEpisode", episodes.size() > limit));
            }
            case "api/search/voice":
                return ok(page(operas(o -> matches(o, keyword)), page, limit));
            case "api/search/keyword/episode":
                return ok(page(episodes(e -> has(e, "episodeName", keyword)), page, limit));
            case "api/artist/detail": {
                JsonObject artist = find("artists", num(p, "artistId", 0));
                if (artist == null) return fail(404, "no artist " + p.get("artistId"));
                JsonObject detail = artist(artist);
                List<JsonObject> works = operas(o -> o.get("artistId").equals(artist.get("id")));
                detail.add("moreOperaList", page(num(p, "px", 0) == 1 ? byPlays(works) : works, page, limit));
                return ok(detail);
            }
            case "api/artist/list": {
                int category = num(p, "categoryId", 0);
                return ok(obj("artistList", page(artists(a -> category <= 0 || a.get("categoryId").getAsInt() == category), page, limit)));
            }
            case "api/operaTopic/all":
                return ok(page(topics(), page, limit));
            case "api/operaTopic/find": {
                JsonObject topic = find("topics", num(p, "id", 0));
                if (topic == null) return fail(404, "no topic " + p.get("id"));
                JsonObject detail = obj("title", topic.get("title"), "author", topic.get("author"), "createTime", topic.get("createTime"),
                        "imageUrl", IMG + "topic/" + topic.get("id") + ".png");
                List<Integer> ids = ids(topic);
                for (int i = 0; i < 3; i++) {
                    JsonObject o = i < ids.size() ? find("operas", ids.get(i)) : null;
                    detail.addProperty("content" + (i + 1), i == 0 ? topic.get("content").getAsString() : o == null ? "" : o.get("operaTitle").getAsString());
                    detail.addProperty("imageUrl" + (i + 1), o == null ? "" : IMG + "opera/" + o.get("id") + ".png");
                }
                detail.addProperty("videoUrl", VIDEO + ids.get(0) + ".m3u8");
                return ok(detail);
            }
            case "api/category/episode/list":
                return ok(page(episodes(e -> e.get("categoryId").getAsString().equals(p.get("categoryId"))), page, limit));
            case "api/v2/episode/detail": {
                JsonObject episode = find("episodes", num(p, "episodeId", 0));
                if (episode == null) return fail(404, "no episode " + p.get("episodeId"));
                JsonObject detail = episode(episode);
                detail.add("operaList", page(operas(o -> ids(episode).contains(o.get("id").getAsInt())), page, limit));
                return ok(detail);
            }
            case "api/episode/detail": {
                JsonObject episode = find("episodes", num(p, "episodeId", 0));
                return episode == null ? fail(404, "no episode " + p.get("episodeId")) : ok(operas(o -> ids(episode).contains(o.get("id").getAsInt())));
            }
            case "api/episode/list":
                return ok(page(episodes(e -> true), page, limit));
            case "api/user/userLabel":
                return ok(p.get("imei") == null ? new JsonArray() : data.get("labels"));
            case "api/user/login": {
                JsonObject r = body.getAsJsonObject();
                Map<String, String> signed = new HashMap<>();
                r.entrySet().forEach(e -> signed.put(e.getKey(), e.getValue().getAsString()));
                String sign = signed.remove("sign");
                if (sign == null || !sign.equals(SignUtil.createSign(signed))) return fail(1001, "bad sign");
                String openId = signed.getOrDefault("openId", ""), phone = signed.getOrDefault("phone", "");
                String login = !openId.isEmpty() ? "wx:" + openId : !phone.isEmpty() ? Love.d2(null, phone, aesKey) : "";
                JsonObject u = login.isEmpty() ? guest(p) : signIn(login, 2);
                u.addProperty("favoriteCategoryExists", categoryPrefs.contains(p.getOrDefault("union_id", "")));
                if (r.has("nickname")) u.add("nickname", r.get("nickname"));
                if (r.has("avatar")) u.add("avatarUrl", r.get("avatar"));
                return ok(u);
            }
            case "api/user/logout":
                if (user == null) return fail(401, "not logged in");
                tokens.remove(token);
                return ok(guest(p));
            case "api/user/cancellation":
                if (user == null) return fail(401, "not logged in");
                tokens.values().removeIf(u -> u == user);
                users.values().removeIf(u -> u == user);
                favourites.remove(user.get("id").getAsInt());
                JsonObject guest = guest(p);
                return ok(obj("id", guest.get("id"), "userType", 1, "token", guest.get("token")));
            case "api/user/bindingPhone":
                if (user == null) return fail(401, "not logged in");
                user.addProperty("phone", p.get("phone"));
                users.put(p.get("phone"), user);
                return ok(user);
            case "api/user/uploadAvatar": {
                if (user == null) return fail(401, "not logged in");
                // The picture comes as a data URI; it is kept and served at the user's new avatar URL.
                String img = body.getAsJsonObject().get("imgStr").getAsString(), name = "avatar/upload-" + user.get("id") + "-" + uploads.size() + ".jpg";
                uploads.put(name, Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1)));
                user.addProperty("avatarUrl", IMG + name);
                return ok(IMG + name);
            }
            case "api/user/editUserInfo":
                if (user == null) return fail(401, "not logged in");
                for (String field : new String[]{"nickname", "introduction", "avatarUrl"}) {
                    if (body.getAsJsonObject().has(field)) user.add(field, body.getAsJsonObject().get(field));
                }
                return ok(user);
            case "api/favorite/category/save":
                categoryPrefs.add(p.getOrDefault("union_id", ""));
                return ok("saved " + body.getAsJsonArray().size());
            case "api/favorite/opera/save": {
                if (user == null) return fail(401, "not logged in");
                int id = body.getAsJsonObject().get("operaId").getAsInt();
                if (find("operas", id) == null) return fail(404, "no opera " + id);
                favs(user).add(id);
                return ok(favs(user).size());
            }
            case "api/favorite/opera/cancel":
                if (user == null) return fail(401, "not logged in");
                body.getAsJsonObject().getAsJsonArray("operaIds").forEach(id -> favs(user).remove(id.getAsInt()));
                return ok(favs(user).size());
            case "api/favorite/opera/list":
                if (user == null) return fail(401, "not logged in");
                return ok(page(operas(o -> favs(user).contains(o.get("id").getAsInt())), page, limit));
            case "api/operaFeedback/save":
            case "api/userBehaviour/report":
            case "api/episode/report":
            case "api/haotuVideo/report/event":
                reports.add(body);
                return ok(reports.size());
            case "api/video/report": {
                int id = body.getAsJsonObject().get("operaId").getAsInt();
                if (find("operas", id) == null) return fail(404, "no opera " + id);
                // Type 2 is a like; type 1 reports a play and leaves the count.
                likes.merge(id, body.getAsJsonObject().get("type").getAsInt() == 2 ? 1 : 0, Integer::sum);
                return ok(String.valueOf(find("operas", id).get("praiseNumber").getAsInt() + likes.get(id)));
            }
            case "api/agreement/agreements":
                return ok(obj("company", data.get("company"), "privacyUrl", IMG + "privacy.html", "serviceUrl", IMG + "service.html"));
            case "api/categoryColumn/data": {
                int category = num(p, "categoryId", 0);
                List<JsonObject> operas = operas(o -> o.get("categoryId").getAsInt() == category);
                List<JsonObject> episodes = episodes(e -> e.get("categoryId").getAsString().equals(String.valueOf(category)));
                return ok(obj("operaList", page(operas, page, limit), "moreButton", operas.size() > page * limit ? 1 : 0,
                        "artistList", page(artists(a -> a.get("categoryId").getAsInt() == category), 1, num(p, "artistLimit", 4)),
                        "episodeList", page(episodes, 1, limit), "moreEpisode", episodes.size() > limit));
            }
            case "api/commonConfig/getCommonConfig":
                return ok(obj("adWeightList", new JsonArray(), "pageConfigList", data.get("pageConfigs"), "clearAdRuleList", new JsonArray()));
            default:
                if (route.endsWith("/Time/GetServerTime")) {
                    return obj("status", 200, "detail", obj("dt", String.valueOf(System.currentTimeMillis() / 1000), "status", 200));
                }
                if (route.contains("/openapi-collector-app/")) {
                    reports.add(GSON.toJsonTree(p));
                    return ok(reports.size());
                }
                return null;
        }
    }

    /** Signs in the user known by login (made on first sight) under a new token. */
    private static JsonObject signIn(String login, int userType) {
        JsonObject u = users.computeIfAbsent(login, k -> obj("id", nextUserId.incrementAndGet(), "userType", userType, "phone", k.matches("\\d+") ? k : "",
                "nickname", "User " + k.substring(Math.max(0, k.length() - 4)), "avatarUrl", IMG + "avatar/" + k.hashCode() + ".png", "introduction", ""));
        String newToken = java.util.UUID.randomUUID().toString();
        u.addProperty("token", newToken);
        tokens.put(newToken, u);
        return u;
    }

    /** The guest user of the calling device. */
    private static JsonObject guest(Map<String, String> p) {
        JsonObject u = signIn("device:" + p.getOrDefault("union_id", ""), 1);
        u.addProperty("favoriteCategoryExists", categoryPrefs.contains(p.getOrDefault("union_id", "")));
        return u;
    }

    private static JsonObject ok(Object value) {
        return obj("code", 0, "status", 200, "message", "ok", "data", value);
    }

    private static JsonObject fail(int code, String message) {
        return obj("code", code, "status", code, "message", message);
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonArray arr(JsonObject o) {
        JsonArray a = new JsonArray();
        if (o != null) a.add(o.has("artistName") ? artist(o) : o);
        return a;
    }

    private static long firstLinkTime(Map<String, String> p) {
        return num(p, "FirstLinkTime", 0) > 0 ? num(p, "FirstLinkTime", 0) : System.currentTimeMillis() / 1000;
    }

    private static Set<Integer> favs(JsonObject user) {
        return favourites.computeIfAbsent(user.get("id").getAsInt(), k -> new LinkedHashSet<>());
    }

    private static List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        list.removeIf(test.negate());
        return list;
    }

    private static JsonObject find(String name, int id) {
        return all(name).stream().filter(o -> o.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private static List<Integer> ids(JsonObject o) {
        List<Integer> ids = new ArrayList<>();
        o.getAsJsonArray("operaIds").forEach(e -> ids.add(e.getAsInt()));
        return ids;
    }

    private static boolean has(JsonObject o, String field, String keyword) {
        return o.get(field).getAsString().toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static boolean matches(JsonObject opera, String keyword) {
        return has(opera, "operaTitle", keyword) || has(find("artists", opera.get("artistId").getAsInt()), "artistName", keyword);
    }

    private static List<JsonObject> byPlays(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt((JsonObject o) -> o.get("playNumber").getAsInt()).reversed());
        return sorted;
    }

    private static List<String> titles(List<JsonObject> operas) {
        List<String> titles = new ArrayList<>();
        operas.forEach(o -> titles.add(o.get("operaTitle").getAsString()));
        return titles;
    }

    private static JsonArray page(List<JsonObject> list, int page, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(list.size(), page * limit); i++) out.add(list.get(i));
        return out;
    }

    private static JsonObject opera(JsonObject o) {
        JsonObject opera = o.deepCopy();
        int id = o.get("id").getAsInt();
        JsonObject artist = find("artists", o.get("artistId").getAsInt());
        opera.addProperty("operaId", id);
        opera.addProperty("artistName", artist.get("artistName").getAsString());
        opera.addProperty("artistFace", IMG + "artist/" + artist.get("id") + ".png");
        opera.addProperty("categoryName", find("categories", o.get("categoryId").getAsInt()).get("categoryName").getAsString());
        opera.addProperty("operaSurfacePlot", IMG + "opera/" + id + ".png");
        opera.addProperty("operaBanner", IMG + "banner/" + id + ".png");
        opera.addProperty("operaUrl", VIDEO + id + ".m3u8");
        opera.addProperty("praiseNumber", o.get("praiseNumber").getAsInt() + likes.getOrDefault(id, 0));
        opera.addProperty("size", mediaSizes.computeIfAbsent(id, BackendServer::mediaSize));
        return opera;
    }

    private static List<JsonObject> operas(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : filter(all("operas"), test)) list.add(opera(o));
        return list;
    }

    /** Operas as the short-video feeds carry them. */
    private static List<JsonObject> videos(Predicate<JsonObject> test) {
        List<JsonObject> list = operas(test);
        for (JsonObject o : list) {
            o.add("media", obj("id", o.get("artistId").getAsString(), "name", o.get("artistName"), "avatar", o.get("artistFace")));
            for (String[] pair : new String[][]{{"video_id", "id"}, {"title", "operaTitle"}, {"uri", "operaUrl"}, {"video_cover", "operaSurfacePlot"},
                    {"duration", "allTime"}, {"play_num", "playNumber"}, {"like_num", "praiseNumber"}, {"category", "categoryName"}}) {
                o.add(pair[0], o.get(pair[1]));
            }
            o.addProperty("log_id", "log-" + o.get("id"));
        }
        return list;
    }

    private static List<JsonObject> artists(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : filter(all("artists"), test)) list.add(artist(a));
        return list;
    }

    private static JsonObject album(JsonObject a) {
        return obj("id", a.get("id"), "album_title", a.get("albumTitle"), "album_intro", a.get("intro"), "album_tags", a.get("tags"),
                "cover_url_small", IMG + "album/" + a.get("id") + ".png", "cover_url_middle", IMG + "album/" + a.get("id") + ".png",
                "play_count", a.get("playCount"), "is_finished", a.get("isFinished"));
    }

    /** The album's tracks in order as the audio SDK gets them, or null when there is no such album. */
    private static List<JsonObject> albumTracks(int albumId) {
        JsonObject a = find("albums", albumId);
        if (a == null) return null;
        List<JsonObject> tracks = new ArrayList<>();
        a.getAsJsonArray("trackIds").forEach(id -> {
            JsonObject t = find("tracks", id.getAsInt());
            tracks.add(obj("id", t.get("id"), "kind", "track", "track_title", t.get("trackTitle"), "duration", t.get("duration"),
                    "play_count", t.get("playCount"), "play_size_amr", t.get("duration").getAsInt() * 1000, "updated_at", t.get("updatedAt"),
                    "category_id", a.get("categoryId"), "cover_url_small", IMG + "track/" + t.get("id") + ".png",
                    "cover_url_large", IMG + "track/" + t.get("id") + ".png", "play_url_32", "http://api.ximalaya.service.example/audio/" + t.get("id") + ".mp3",
                    "subordinated_album", obj("id", a.get("id"), "album_title", a.get("albumTitle"))));
        });
        return tracks;
    }

    private static JsonObject artist(JsonObject a) {
        JsonObject artist = a.deepCopy();
        artist.addProperty("artistFace", IMG + "artist/" + a.get("id") + ".png");
        return artist;
    }

    private static JsonObject episode(JsonObject e) {
        JsonObject episode = e.deepCopy();
        episode.remove("operaIds");
        episode.addProperty("coverUrl", IMG + "episode/" + e.get("id") + ".png");
        episode.addProperty("videoCount", ids(e).size());
        episode.addProperty("categoryName", find("categories", e.get("categoryId").getAsInt()).get("categoryName").getAsString());
        return episode;
    }

    private static List<JsonObject> episodes(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : filter(all("episodes"), test)) list.add(episode(e));
        return list;
    }

    private static List<JsonObject> topics() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : all("topics")) {
            JsonObject topic = t.deepCopy();
            topic.addProperty("imageUrl", IMG + "topic/" + t.get("id") + ".png");
            list.add(topic);
        }
        return list;
    }

    private static JsonArray columns() {
        JsonArray list = new JsonArray();
        for (JsonObject c : all("columns")) {
            JsonObject column = c.deepCopy();
            column.remove("operaIds");
            column.add("operaList", page(operas(o -> ids(c).contains(o.get("id").getAsInt())), 1, 10));
            column.addProperty("moreButton", 1);
            list.add(column);
        }
        return list;
    }

    private static int num(Map<String, String> p, String name, int fallback) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> params = new TreeMap<>();
        if (text == null) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /** The bytes of the segments that media/ID.m3u8 lists. */
    private static long mediaSize(int id) {
        long bytes = 0;
        for (String line : new String(video("media/" + id + ".m3u8"), StandardCharsets.UTF_8).split("\n")) {
            if (!line.isEmpty() && !line.startsWith("#")) bytes += video("media/" + line).length;
        }
        return bytes;
    }

    /** An agreement page: the data's title for the file name (the name itself when it has none) and the company. */
    private static byte[] html(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".html".length());
        JsonObject titles = data.getAsJsonObject("pages");
        String title = titles.has(name) ? titles.get(name).getAsString() : name;
        String company = data.get("company").getAsString();
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + title + " of " + company + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The update for img/apk/PACKAGE.apk: a zip, as an APK is, whose manifest names the package and the data's version. */
    private static byte[] apk(String path) throws Exception {
        String pkg = path.substring(path.lastIndexOf('/') + 1, path.length() - ".apk".length());
        JsonObject v = data.getAsJsonObject("version");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + pkg + "\" android:versionCode=\"" + v.get("verCode").getAsString()
                    + "\" android:versionName=\"" + v.get("verName").getAsString() + "\" />\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A solid square PNG whose colour follows the image path. */
    private static byte[] image(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * An HLS playlist for media/ID.m3u8 as long as opera ID's allTime, in 10 s segments; each segment
     * media/ID/N.ts is MPEG-TS (PAT, PMT, one AAC ADTS stream) of silent 8 kHz mono AAC-LC frames in
     * one PES packet stamped with the segment's start, with a PCR at the segment's start and end, so
     * that the segments merged into one file tell its length. Null for an id that is no opera.
     */
    private static byte[] video(String path) {
        String[] parts = path.substring("media/".length()).replace(".m3u8", "").replace(".ts", "").split("/");
        JsonObject opera = find("operas", Integer.parseInt(parts[0]));
        if (opera == null) return null;
        int seconds = opera.get("allTime").getAsInt(), segments = (seconds + 9) / 10;
        if (parts.length == 1) {
            StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < segments; i++) {
                list.append("#EXTINF:").append(Math.min(10, seconds - i * 10)).append(".0,\n").append(parts[0]).append('/').append(i).append(".ts\n");
            }
            return list.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
        }
        int n = Integer.parseInt(parts[1]);
        if (n < 0 || n >= segments) return null;
        // Frames of 1024 samples at 8000 Hz: those that start within the segment.
        long first = (n * 10L * 8000 + 1023) / 1024, end = (Math.min(seconds, n * 10 + 10) * 8000L + 1023) / 1024;
        ByteArrayOutputStream es = new ByteArrayOutputStream();
        for (long f = first; f < end; f++) {
            // ADTS header (MPEG-4, no CRC, AAC-LC, 8000 Hz, mono, frame length 11), then a raw data
            // block of one single channel element with no bands (silence) and the END element.
            es.writeBytes(new byte[]{(byte) 0xff, (byte) 0xf1, 0x6c, 0x40, 0x01, 0x7f, (byte) 0xfc, 0, 0, 0, 0x07});
        }
        long pts = first * 1024 * 90000 / 8000;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        pes.writeBytes(new byte[]{0, 0, 1, (byte) 0xc0, (byte) ((es.size() + 8) >> 8), (byte) (es.size() + 8), (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | (pts >> 29 & 0x0e)), (byte) (pts >> 22), (byte) (pts >> 14 | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1)});
        pes.writeBytes(es.toByteArray());
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        // PAT: program 1's PMT on PID 0x1000. PMT: PCR and the ADTS stream (type 0x0f) on PID 0x100.
        tsPackets(ts, 0, section(new byte[]{0, (byte) 0xb0, 13, 0, 1, (byte) 0xc1, 0, 0, 0, 1, (byte) 0xf0, 0}), true, -1, -1);
        tsPackets(ts, 0x1000, section(new byte[]{2, (byte) 0xb0, 18, 0, 1, (byte) 0xc1, 0, 0, (byte) 0xe1, 0, (byte) 0xf0, 0,
                0x0f, (byte) 0xe1, 0, (byte) 0xf0, 0}), true, -1, -1);
        tsPackets(ts, 0x100, pes.toByteArray(), false, pts, Math.min(seconds, n * 10 + 10) * 90000L);
        return ts.toByteArray();
    }

    /** A PSI section with its CRC-32/MPEG-2, after a zero pointer field. */
    private static byte[] section(byte[] body) {
        int crc = 0xffffffff;
        for (byte b : body) {
            crc ^= (b & 0xff) << 24;
            for (int i = 0; i < 8; i++) crc = crc < 0 ? crc << 1 ^ 0x04c11db7 : crc << 1;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.writeBytes(body);
        out.writeBytes(new byte[]{(byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc});
        return out.toByteArray();
    }

    /**
     * Splits payload into 188-byte TS packets on pid; the last is filled with 0xff (tables) or an
     * adaptation field. A PCR (90 kHz, -1 for none) goes in the first packet's adaptation field, an
     * end PCR in a packet of its own after the payload.
     */
    private static void tsPackets(ByteArrayOutputStream ts, int pid, byte[] payload, boolean table, long pcr, long endPcr) {
        int cc = 0;
        for (int at = 0, len; at < payload.length; at += len, cc++) {
            int head = at == 0 && pcr >= 0 ? 8 : 0;
            len = Math.min(184 - head, payload.length - at);
            int adaptation = table ? head : 184 - len;
            ts.writeBytes(new byte[]{0x47, (byte) ((at == 0 ? 0x40 : 0) | pid >> 8), (byte) pid, (byte) ((adaptation > 0 ? 0x30 : 0x10) | cc & 15)});
            if (adaptation > 0) {
                ts.write(adaptation - 1);
                if (adaptation > 1) ts.write(head > 0 ? 0x10 : 0);
                if (head > 0) ts.writeBytes(pcr(pcr));
                for (int i = head > 0 ? head : 2; i < adaptation; i++) ts.write(0xff);
            }
            ts.write(payload, at, len);
            for (int i = len + adaptation; i < 184; i++) ts.write(0xff);
        }
        if (endPcr >= 0) {   // adaptation field only: the continuity counter stays
            ts.writeBytes(new byte[]{0x47, (byte) (pid >> 8), (byte) pid, (byte) (0x20 | (cc - 1) & 15), (byte) 183, 0x10});
            ts.writeBytes(pcr(endPcr));
            for (int i = 12; i < 188; i++) ts.write(0xff);
        }
    }

    /** A PCR field: the 33-bit base, six reserved bits, a zero extension. */
    private static byte[] pcr(long base) {
        return new byte[]{(byte) (base >> 25), (byte) (base >> 17), (byte) (base >> 9), (byte) (base >> 1), (byte) (base << 7 | 0x7e), 0};
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }
}
