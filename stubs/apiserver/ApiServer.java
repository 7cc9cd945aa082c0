/*
 * Stand-in for the app's own API server, which can't be had. It answers every call the app makes
 * (GET/POST under /mobile/..., reply envelope {"code":0,"msg":"...","data":...}, any other code is an
 * error) from the data set beside it (/apiserver/data.json on the class path), and serves the game
 * packages, placeholder images and H5/protocol pages the data names. Built on the JDK's HTTP server
 * and Gson; binds 127.0.0.1 only. Members are never VIP unless a test calls setVip; orders always
 * stay unpaid. SMS codes are printed to System.out instead of being sent.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ApiServer {
    /** Session expired / unknown member: the app logs out on this code. */
    public static final int CODE_SESSION_EXPIRED = 40188;
    static final int CODE_BAD_REQUEST = 400;
    static final int CODE_NOT_LOGGED_IN = 401;
    static final int CODE_NOT_FOUND = 404;
    static final int CODE_WRONG_SMS = 1001;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;
    private static final Pattern IMAGE = Pattern.compile("/img/[\\w/-]+_(\\d+)x(\\d+)\\.png");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();

    // the data set
    private final JsonObject data;
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    private final Map<Integer, String> typeNames = new HashMap<>();

    // what requests and tests change
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsExpiry = new HashMap<>();
    private final Map<String, List<String>> recorded = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Set<Integer> disabledAdTypes = new HashSet<>();
    private int nextMemberId = 1;

    private interface Route {
        Object handle(Request r) throws ApiError;
    }

    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Member {
        int id;
        String account, phoneNum = "", userCode = "", registerChannelCode = "", createTime;
        boolean vip;
        String vipCloseTime = "";
        String accessToken, refreshToken, userKey;
    }

    /** One request: query parameters merged with the JSON (or form) body. */
    private static final class Request {
        final String path, base;
        final Map<String, String> params = new LinkedHashMap<>();
        final HttpExchange exchange;

        Request(HttpExchange exchange, String base) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.base = base;
        }

        String get(String name) {
            return params.get(name);
        }

        String require(String name) throws ApiError {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "缺少参数 " + name);
            return v;
        }

        int requireInt(String name) throws ApiError {
            try {
                return Integer.parseInt(require(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(CODE_BAD_REQUEST, "参数 " + name + " 不是数字");
            }
        }

        int intParam(String name, int def) {
            try {
                return params.containsKey(name) ? Integer.parseInt(params.get(name).trim()) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/data.json")) {
            if (in == null) throw new IOException("apiserver/data.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement t : data.getAsJsonArray("types")) {
            typeNames.put(t.getAsJsonObject().get("id").getAsInt(), t.getAsJsonObject().get("typeName").getAsString());
        }
        for (JsonElement g : data.getAsJsonArray("games")) {
            games.put(g.getAsJsonObject().get("gameId").getAsInt(), g.getAsJsonObject());
        }
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
    }

    // ------------------------------------------------------------------ public API

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("apiserver: cannot start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** For example "http://127.0.0.1:8086/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts on the port in args[0] (default 8086) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("[apiserver] listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ test hooks

    /** Makes the member with this phone number VIP for a year, or not VIP; creates the member if needed. */
    public synchronized void setVip(String phone, boolean vip) {
        Member m = phoneMember(phone.trim());
        m.vip = vip;
        m.vipCloseTime = vip ? time(System.currentTimeMillis() + 365L * 24 * 3600 * 1000) : "";
    }

    /** The last SMS code made for this phone number and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone.trim());
    }

    /**
     * What one statistics call received, oldest first, each as a JSON object of its parameters:
     * "saveGameStart", "saveMyLocalGame", "saveBannerClick", "saveGameTime", "vipPageSummary",
     * "feedback".
     */
    public synchronized List<String> recorded(String statisticName) {
        return new ArrayList<>(recorded.getOrDefault(statisticName, List.of()));
    }

    /** Turns the ads of one type (1 splash, 2 main, 3 pay page, 4 home, 5 exit, 6 module) off or on. */
    public synchronized void setAdEnabled(int type, boolean enabled) {
        if (enabled) disabledAdTypes.remove(type);
        else disabledAdTypes.add(type);
    }

    /** Offers another app version (the data set offers the current one, 223). */
    public synchronized void setLatestVersion(int updateCode, boolean mustUpdate) {
        JsonObject v = data.getAsJsonObject("appVersion");
        v.addProperty("updateCode", String.valueOf(updateCode));
        v.addProperty("isUpdate", mustUpdate ? 1 : 0);
    }

    /** Makes the promotion package answer to this app name (AppUtils.getAppName()). */
    public synchronized void setPromotionAppName(String appName) {
        data.getAsJsonObject("promotion").addProperty("appName", appName);
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        // catalogue
        routes.put("/mobile/game/getMobileIndex", r -> mobileIndex(r));
        routes.put("/mobile/gameType/getTypeGameList", r -> {
            int type = r.requireInt("gameTypeId");
            return page(r, gamesWhere(g -> g.get("typeId").getAsInt() == type, r));
        });
        routes.put("/mobile/game/getGameList", r -> {
            String name = r.get("gameName") == null ? "" : r.get("gameName").trim().toLowerCase();
            return page(r, gamesWhere(g -> g.get("gameName").getAsString().toLowerCase().contains(name), r));
        });
        routes.put("/mobile/game/getRecentUpdatesGames", r -> page(r, recentGames(r)));
        routes.put("/mobile/lmGameModular/getIndexModularGameByModularId", r -> {
            JsonObject module = find(data.getAsJsonArray("modules"), "modularId", r.requireInt("id"), "模块不存在");
            return page(r, moduleGames(module, r));
        });
        routes.put("/mobile/game/getGameDetail", r -> gameJson(game(r.requireInt("gameId")), r));
        routes.put("/mobile/game/getGameDeatilList", r -> {
            JsonArray list = new JsonArray();
            for (String room : (r.get("gameRooms") == null ? "" : r.get("gameRooms")).split(",")) {
                for (JsonObject g : games.values()) {
                    if (g.get("romName").getAsString().equals(room.trim())) list.add(gameJson(g, r));
                }
            }
            return list;
        });
        routes.put("/mobile/gameRecommend/getMobileGameRecommendList", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement id : data.getAsJsonArray("recommend")) list.add(gameJson(game(id.getAsInt()), r));
            return page(r, list);
        });
        routes.put("/mobile/quitGameManage/getMobileQuitGameManageList", r -> page(r, quitList(r)));
        routes.put("/mobile/game/getTopSearchGameList", r -> topSearch(r));
        routes.put("/mobile/game/getGamePackageAndImgInfo", r -> promotion(r));
        routes.put("/mobile/lmVersion/getUpdateVersionRegisterChannelCode", r -> appVersion(r));
        // ads and messages
        routes.put("/mobile/advertisement/getMobileShowAdv", r -> {
            int type = r.requireInt("type");
            for (JsonElement ad : data.getAsJsonArray("ads")) {
                if (ad.getAsJsonObject().get("type").getAsInt() == type && !disabledAdTypes.contains(type)) {
                    return adJson(ad.getAsJsonObject(), r);
                }
            }
            throw new ApiError(CODE_NOT_FOUND, "暂无广告");
        });
        routes.put("/mobile/message/getMessageList", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement m : data.getAsJsonArray("messages")) list.add(messageJson(m.getAsJsonObject(), r));
            list.sort(Comparator.comparing((JsonElement m) -> m.getAsJsonObject().get("createTime").getAsString()).reversed());
            return page(r, list);
        });
        routes.put("/mobile/message/getMessageUpdateTime", r -> {
            int latest = 0;
            for (JsonElement m : data.getAsJsonArray("messages")) latest = Math.max(latest, m.getAsJsonObject().get("id").getAsInt());
            return latest;
        });
        // account
        routes.put("/mobile/member/getUserSMS", r -> sendSms(r));
        routes.put("/mobile/member/loginByPwd", r -> loginByPwd(r));
        routes.put("/mobile/member/loginByUserCode", r -> loginByUserCode(r));
        routes.put("/mobile/member/getUserInfoByPhone", r -> userInfo(session(r, r.require("account").trim())));
        routes.put("/mobile/member/info", r -> memberJson(session(r, r.require("account").trim())));
        // pay
        routes.put("/mobile/lmGoods/getMobileGoodsList", r -> {
            int type = r.intParam("type", 1);
            JsonArray list = new JsonArray();
            for (JsonElement g : data.getAsJsonArray("goods")) {
                if (g.getAsJsonObject().get("type").getAsInt() == type) list.add(g.deepCopy());
            }
            return list;
        });
        routes.put("/mobile/pay/aliPay/v1", r -> order(r, 1));
        routes.put("/mobile/pay/weChatPay/v1", r -> order(r, 2));
        routes.put("/mobile/order/getUserOrderStatus", r -> {
            r.require("outTradeNo");
            return false; // nothing is ever paid here
        });
        // statistics and feedback
        routes.put("/mobile/vipPageSummary/save", r -> record("vipPageSummary", r));
        routes.put("/mobile/gameStart/saveGameStart", r -> {
            r.requireInt("gameId");
            return record("saveGameStart", r);
        });
        routes.put("/mobile/gameDwonload/saveMyLocalGame", r -> {
            r.requireInt("gameId");
            return record("saveMyLocalGame", r);
        });
        routes.put("/mobile/banner/saveBannerClick", r -> record("saveBannerClick", r));
        routes.put("/mobile/gameTimeSummary/saveGameTime", r -> record("saveGameTime", r));
        routes.put("/mobile/feedback/saveFeedback", r -> {
            if (r.get("feedbackContent") == null || r.get("feedbackContent").trim().isEmpty()) {
                throw new ApiError(CODE_BAD_REQUEST, "反馈内容不能为空");
            }
            return record("feedback", r);
        });
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            Request r = new Request(ex, "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/");
            parseParams(r);
            String path = r.path;
            Route route = routes.get(path);
            if (route != null) {
                JsonObject env = new JsonObject();
                try {
                    Object result;
                    synchronized (this) {
                        result = route.handle(r);
                    }
                    env.addProperty("code", 0);
                    env.addProperty("msg", "success");
                    env.add("data", GSON.toJsonTree(result));
                } catch (ApiError e) {
                    env.addProperty("code", e.code);
                    env.addProperty("msg", e.getMessage());
                    env.add("data", null);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                Matcher m = IMAGE.matcher(path);
                if (!m.matches()) {
                    notFound(ex);
                    return;
                }
                int w = Math.min(Integer.parseInt(m.group(1)), 1280), h = Math.min(Integer.parseInt(m.group(2)), 1280);
                sendBinary(ex, "image/png", png(Math.max(w, 1), Math.max(h, 1), path));
            } else if (path.startsWith("/download/game/") && path.endsWith(".zip")) {
                JsonObject g = gameByRom(path.substring("/download/game/".length(), path.length() - 4));
                if (g == null) notFound(ex);
                else sendBinary(ex, "application/zip", packages.computeIfAbsent(g.get("romName").getAsString(), k -> gamePackage(g)));
            } else if (path.startsWith("/download/cheat/") && path.endsWith(".xml")) {
                JsonObject g = gameByRom(path.substring("/download/cheat/".length(), path.length() - 4));
                if (g == null) notFound(ex);
                else sendBinary(ex, "text/xml; charset=utf-8", cheatXml(g).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/app/") && path.endsWith(".apk")) {
                sendBinary(ex, "application/vnd.android.package-archive",
                        zip(Map.of("assets/version.txt", path.getBytes(StandardCharsets.UTF_8))));
            } else {
                String html;
                synchronized (this) {
                    html = htmlPage(path, r);
                }
                if (html == null) notFound(ex);
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ catalogue

    private interface GameFilter {
        boolean test(JsonObject g);
    }

    private JsonObject game(int id) throws ApiError {
        JsonObject g = games.get(id);
        if (g == null) throw new ApiError(CODE_NOT_FOUND, "游戏不存在");
        return g;
    }

    private JsonObject gameByRom(String rom) {
        for (JsonObject g : games.values()) {
            if (g.get("romName").getAsString().equals(rom)) return g;
        }
        return null;
    }

    private List<JsonElement> gamesWhere(GameFilter filter, Request r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if (filter.test(g)) hits.add(g);
        }
        hits.sort(Comparator.comparingInt(g -> g.get("sort").getAsInt()));
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject g : hits) list.add(gameJson(g, r));
        return list;
    }

    private List<JsonElement> recentGames(Request r) {
        List<JsonObject> all = new ArrayList<>(games.values());
        all.sort(Comparator.comparing((JsonObject g) -> g.get("createTime").getAsString()).reversed());
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject g : all) list.add(gameJson(g, r));
        return list;
    }

    private List<JsonElement> moduleGames(JsonObject module, Request r) throws ApiError {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement id : module.getAsJsonArray("gameIds")) {
            JsonObject g = gameJson(game(id.getAsInt()), r);
            g.addProperty("modularTitle", module.get("modularTitle").getAsString());
            g.addProperty("modularId", module.get("modularId").getAsString());
            list.add(g);
        }
        return list;
    }

    /** Pages are numbered from 1 (a missing or smaller page is page 1); limit defaults to 10. */
    private static JsonArray page(Request r, List<JsonElement> all) {
        int limit = Math.max(1, r.intParam("limit", 10));
        int page = Math.max(1, r.intParam("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject find(JsonArray array, String key, int value, String missing) throws ApiError {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) return e.getAsJsonObject();
        }
        throw new ApiError(CODE_NOT_FOUND, missing);
    }

    /** A game as the app's GameInfos reads it; every URL in it is absolute. */
    private JsonObject gameJson(JsonObject g, Request r) {
        int id = g.get("gameId").getAsInt();
        String rom = g.get("romName").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("gameId", id);
        o.addProperty("gameName", g.get("gameName").getAsString());
        o.addProperty("gameBrief", g.get("gameBrief").getAsString());
        o.addProperty("gameLabel", g.get("gameLabel").getAsString());
        o.addProperty("gameIcon", r.base + "img/icon/" + id + "_120x120.png");
        o.addProperty("gameRoom", r.base + "download/game/" + rom + ".zip");
        o.addProperty("gameScreenshot", r.base + "img/shot/" + id + "-1_320x240.png," + r.base + "img/shot/" + id
                + "-2_320x240.png," + r.base + "img/shot/" + id + "-3_320x240.png");
        o.addProperty("gameIntroduce", g.get("gameIntroduce").getAsString());
        o.addProperty("gameOperation", g.get("gameOperation").getAsString());
        o.addProperty("gameXml", r.base + "download/cheat/" + rom + ".xml");
        o.addProperty("typeId", g.get("typeId").getAsString());
        o.addProperty("typeName", typeNames.get(g.get("typeId").getAsInt()));
        o.addProperty("sort", g.get("sort").getAsInt());
        o.addProperty("createTime", g.get("createTime").getAsString());
        o.addProperty("configVersion", g.get("configVersion").getAsString());
        o.addProperty("status", 1);
        o.addProperty("isMyGame", 0);
        o.addProperty("gameDefaultKey", g.get("gameDefaultKey").getAsString());
        JsonArray levels = new JsonArray();
        JsonArray names = g.getAsJsonArray("levels");
        for (int i = 0; i < names.size(); i++) {
            JsonObject l = new JsonObject();
            l.addProperty("id", id * 100 + i + 1);
            l.addProperty("gameId", id);
            l.addProperty("checkpointName", names.get(i).getAsString());
            l.addProperty("checkpointPicture", r.base + "img/level/" + id + "-" + (i + 1) + "_160x120.png");
            l.addProperty("configName", String.valueOf(i + 1));
            l.addProperty("createTime", g.get("createTime").getAsString());
            levels.add(l);
        }
        o.add("gameCheckPoint", levels);
        JsonArray roles = new JsonArray();
        JsonArray roleData = g.getAsJsonArray("roles");
        for (int i = 0; i < roleData.size(); i++) {
            JsonObject rd = roleData.get(i).getAsJsonObject();
            int roleId = id * 100 + i + 1;
            JsonObject role = new JsonObject();
            role.addProperty("id", roleId);
            role.addProperty("game_id", id);
            role.addProperty("role_name", rd.get("role_name").getAsString());
            role.addProperty("role_icon", r.base + "img/role/" + roleId + "_96x96.png");
            role.addProperty("role_memory", String.valueOf(i + 1));
            role.addProperty("role_memory_address", String.format("0x%06X", 0x100000 + roleId * 16));
            role.addProperty("create_time", g.get("createTime").getAsString());
            JsonArray skills = new JsonArray();
            JsonArray sd = rd.getAsJsonArray("skills");
            for (int k = 0; k < sd.size(); k++) {
                JsonArray s = sd.get(k).getAsJsonArray();
                int skillId = roleId * 10 + k + 1;
                JsonObject skill = new JsonObject();
                skill.addProperty("id", skillId);
                skill.addProperty("gameRoleId", roleId);
                skill.addProperty("skillName", s.get(0).getAsString());
                skill.addProperty("skillKeyName", s.get(1).getAsString());
                skill.addProperty("skillKeyValue", s.get(2).getAsString());
                skill.addProperty("skillPicture", r.base + "img/skill/" + skillId + "_64x64.png");
                skill.addProperty("skillShortcut", "S" + (k + 1));
                skills.add(skill);
            }
            role.add("gameSkill", skills);
            roles.add(role);
        }
        o.add("gameSkill", roles);
        return o;
    }

    private JsonObject mobileIndex(Request r) throws ApiError {
        JsonObject o = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonElement b : data.getAsJsonArray("banners")) {
            JsonObject bd = b.getAsJsonObject();
            JsonObject banner = new JsonObject();
            banner.addProperty("id", bd.get("id").getAsInt());
            banner.addProperty("bannerName", bd.get("bannerName").getAsString());
            banner.addProperty("bannerImg", r.base + "img/banner/" + bd.get("id").getAsInt() + "_690x280.png");
            banner.addProperty("jumpType", bd.get("jumpType").getAsInt());
            banner.addProperty("jumpParam", absolute(bd.get("jumpParam").getAsString(), r));
            banners.add(banner);
        }
        o.add("bannerList", banners);
        JsonArray recent = new JsonArray();
        List<JsonElement> all = recentGames(r);
        for (int i = 0; i < all.size() && i < 10; i++) recent.add(all.get(i));
        o.add("recentUpdatesGameList", recent);
        JsonArray modules = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("modules")) {
            JsonObject md = m.getAsJsonObject();
            JsonObject module = new JsonObject();
            module.addProperty("modularId", md.get("modularId").getAsInt());
            module.addProperty("modularTitle", md.get("modularTitle").getAsString());
            module.addProperty("modularIcon", r.base + "img/module/" + md.get("modularId").getAsInt() + "_48x48.png");
            JsonArray list = new JsonArray();
            for (JsonElement g : moduleGames(md, r)) list.add(g);
            module.add("lmGameList", list);
            JsonObject ad = null;
            for (JsonElement a : data.getAsJsonArray("ads")) {
                JsonObject ao = a.getAsJsonObject();
                if (ao.get("id").getAsInt() == md.get("advertisementId").getAsInt() && !disabledAdTypes.contains(ao.get("type").getAsInt())) {
                    ad = adJson(ao, r);
                }
            }
            module.add("advertisement", ad);
            modules.add(module);
        }
        o.add("gameModularList", modules);
        JsonArray types = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("types")) types.add(t.deepCopy());
        o.add("gameTypeList", types);
        return o;
    }

    private JsonObject adJson(JsonObject a, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("type", a.get("type").getAsInt());
        o.addProperty("advTitle", a.get("advTitle").getAsString());
        int w = a.get("width").getAsInt(), h = a.get("height").getAsInt();
        o.addProperty("advImg", r.base + "img/ad/" + a.get("id").getAsInt() + "_" + w + "x" + h + ".png");
        o.addProperty("width", w);
        o.addProperty("height", h);
        o.addProperty("advIndexTime", a.get("advIndexTime").getAsInt());
        o.addProperty("advJumpType", a.get("advJumpType").getAsInt());
        o.addProperty("advJumpParam", absolute(a.get("advJumpParam").getAsString(), r));
        return o;
    }

    private JsonObject messageJson(JsonObject m, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.get("id").getAsInt());
        o.addProperty("title", m.get("title").getAsString());
        o.addProperty("content", m.get("content").getAsString());
        o.addProperty("createTime", m.get("createTime").getAsString());
        o.addProperty("imgUrl", r.base + "img/message/" + m.get("id").getAsInt() + "_160x160.png");
        o.addProperty("jumpType", m.get("jumpType").getAsInt());
        o.addProperty("jumpParam", absolute(m.get("jumpParam").getAsString(), r));
        return o;
    }

    /** Exit recommendations: the exit-slot ads, then the recommended games other than the one being left. */
    private List<JsonElement> quitList(Request r) throws ApiError {
        int leaving = r.intParam("gameId", 0);
        List<JsonElement> list = new ArrayList<>();
        if (!disabledAdTypes.contains(5)) {
            for (JsonElement a : data.getAsJsonArray("ads")) {
                JsonObject ad = a.getAsJsonObject();
                if (ad.get("type").getAsInt() != 5) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", ad.get("id").getAsInt());
                o.addProperty("advTitle", ad.get("advTitle").getAsString());
                o.addProperty("advLabel", "会员");
                o.addProperty("advImg", adJson(ad, r).get("advImg").getAsString());
                o.addProperty("jumpType", ad.get("advJumpType").getAsInt());
                o.addProperty("jumpParam", absolute(ad.get("advJumpParam").getAsString(), r));
                list.add(o);
            }
        }
        for (JsonElement id : data.getAsJsonArray("recommend")) {
            if (id.getAsInt() == leaving) continue;
            JsonObject g = game(id.getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("id", 1000 + id.getAsInt());
            o.addProperty("advTitle", g.get("gameName").getAsString());
            o.addProperty("advLabel", g.get("gameLabel").getAsString());
            o.addProperty("advImg", r.base + "img/icon/" + id.getAsInt() + "_120x120.png");
            o.addProperty("jumpType", 2);
            o.addProperty("jumpParam", id.getAsString());
            list.add(o);
        }
        return list;
    }

    /** Game names, most started and downloaded on this server first, then by the data set's sort. */
    private JsonArray topSearch(Request r) {
        Map<String, Integer> count = new HashMap<>();
        for (String name : List.of("saveGameStart", "saveMyLocalGame")) {
            for (String s : recorded.getOrDefault(name, List.of())) {
                count.merge(JsonParser.parseString(s).getAsJsonObject().get("gameId").getAsString().trim(), 1, Integer::sum);
            }
        }
        List<JsonObject> all = new ArrayList<>(games.values());
        all.sort(Comparator.comparingInt((JsonObject g) -> -count.getOrDefault(g.get("gameId").getAsString(), 0))
                .thenComparingInt(g -> g.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size() && i < r.intParam("limit", 10); i++) out.add(all.get(i).get("gameName").getAsString());
        return out;
    }

    private JsonObject promotion(Request r) throws ApiError {
        JsonObject p = data.getAsJsonObject("promotion");
        if (!p.get("appName").getAsString().equals(r.get("appName"))) throw new ApiError(CODE_NOT_FOUND, "没有该应用的推广信息");
        int id = p.get("gameId").getAsInt();
        StringBuilder images = new StringBuilder();
        for (int i = 1; i <= p.get("images").getAsInt(); i++) {
            if (i > 1) images.append(',');
            images.append(r.base).append("img/promotion/").append(id).append('-').append(i).append("_720x1280.png");
        }
        JsonObject o = new JsonObject();
        o.add("gameInfo", gameJson(game(id), r));
        o.addProperty("imgUrl", images.toString());
        return o;
    }

    private JsonObject appVersion(Request r) {
        JsonObject v = data.getAsJsonObject("appVersion");
        String channel = r.header("registerChannelCode");
        JsonObject o = new JsonObject();
        o.addProperty("updateCode", v.get("updateCode").getAsString());
        o.addProperty("channelCode", channel == null || channel.isEmpty() ? "owe" : channel);
        o.addProperty("updateContent", v.get("updateContent").getAsString());
        o.addProperty("isUpdate", v.get("isUpdate").getAsInt());
        o.addProperty("updatePath", r.base + "download/app/" + v.get("updateCode").getAsString() + ".apk");
        return o;
    }

    // ------------------------------------------------------------------ account

    private Member phoneMember(String phone) {
        Member m = members.get(phone);
        if (m == null) {
            m = newMember(phone);
            m.phoneNum = phone;
        }
        return m;
    }

    private Member newMember(String account) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.account = account;
        m.createTime = time(System.currentTimeMillis());
        m.userKey = token();
        members.put(account, m);
        return m;
    }

    private Object sendSms(Request r) throws ApiError {
        String phone = r.require("account").trim();
        if (!phone.matches("1\\d{10}")) throw new ApiError(CODE_BAD_REQUEST, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        smsExpiry.put(phone, System.currentTimeMillis() + SMS_VALID_MS);
        System.out.println("[apiserver] SMS to " + phone + ": your code is " + code);
        JsonObject o = new JsonObject();
        o.addProperty("account", phone);
        o.addProperty("validSeconds", SMS_VALID_MS / 1000);
        return o;
    }

    private Object loginByPwd(Request r) throws ApiError {
        String phone = r.require("account").trim();
        String code = r.get("userSMS") == null ? "" : r.get("userSMS").trim();
        String expected = smsCodes.get(phone);
        if (expected == null || System.currentTimeMillis() > smsExpiry.get(phone)) {
            throw new ApiError(CODE_WRONG_SMS, "验证码已失效，请重新获取");
        }
        if (!expected.equals(code)) throw new ApiError(CODE_WRONG_SMS, "验证码错误");
        smsCodes.remove(phone);
        smsExpiry.remove(phone);
        Member m = phoneMember(phone);
        join(m, r);
        return userInfo(m);
    }

    private Object loginByUserCode(Request r) throws ApiError {
        String userCode = r.require("userCode").trim();
        Member m = null;
        for (Member each : members.values()) {
            if (each.phoneNum.isEmpty() && each.userCode.equals(userCode)) m = each;
        }
        if (m == null) m = newMember("U" + (100000 + nextMemberId));
        join(m, r);
        return userInfo(m);
    }

    /** A login: records the device and channel and makes new tokens, so older ones stop working. */
    private void join(Member m, Request r) {
        if (r.get("userCode") != null) m.userCode = r.get("userCode");
        if (r.get("registerChannelCode") != null) m.registerChannelCode = r.get("registerChannelCode");
        m.accessToken = token();
        m.refreshToken = token();
    }

    /** The member behind a request: the account must exist and the accessToken header be its current one. */
    private Member session(Request r, String account) throws ApiError {
        Member m = members.get(account);
        if (m == null || m.accessToken == null || !m.accessToken.equals(r.header("accessToken"))) {
            throw new ApiError(CODE_SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        return m;
    }

    private static JsonObject memberJson(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("account", m.account);
        o.addProperty("phoneNum", m.phoneNum);
        o.addProperty("userCode", m.userCode);
        o.addProperty("isVip", m.vip);
        o.addProperty("vipCloseTime", m.vipCloseTime);
        o.addProperty("channelSignId", 1);
        o.addProperty("registerChannelCode", m.registerChannelCode);
        o.addProperty("createTime", m.createTime);
        return o;
    }

    private static JsonObject userInfo(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", m.accessToken);
        o.addProperty("refreshToken", m.refreshToken);
        o.addProperty("userKey", m.userKey);
        o.add("memberInfo", memberJson(m));
        return o;
    }

    // ------------------------------------------------------------------ pay, statistics

    private Object order(Request r, int payType) throws ApiError {
        JsonObject goods = find(data.getAsJsonArray("goods"), "id", r.requireInt("goodsId"), "商品不存在");
        String account = r.get("userAccount") == null ? "" : r.get("userAccount").trim();
        if (!members.containsKey(account)) throw new ApiError(CODE_NOT_LOGGED_IN, "请先登录");
        String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", random.nextInt(1_000_000));
        JsonObject o = new JsonObject();
        o.addProperty("outTradeNo", outTradeNo);
        o.addProperty("goodsName", goods.get("goodsName").getAsString());
        o.addProperty("amount", goods.get("goodsAmount").getAsDouble());
        o.addProperty("account", account);
        o.addProperty("payType", payType);
        orders.put(outTradeNo, o);
        String payPage = r.base + "h5/pay/" + (payType == 1 ? "alipay" : "wechat");
        JsonObject info = new JsonObject();
        info.addProperty("outTradeNo", outTradeNo);
        info.addProperty("response", payType == 1
                ? "<form id=\"paysubmit\" action=\"" + payPage + "\" method=\"GET\"><input type=\"hidden\" name=\"outTradeNo\" value=\""
                + outTradeNo + "\"/><input type=\"submit\" value=\"支付\" style=\"display:none\"/></form>"
                + "<script>document.forms['paysubmit'].submit();</script>"
                : payPage + "?outTradeNo=" + outTradeNo);
        return info;
    }

    private Object record(String name, Request r) {
        recorded.computeIfAbsent(name, k -> new ArrayList<>()).add(GSON.toJson(r.params));
        return true;
    }

    // ------------------------------------------------------------------ pages

    /** The H5 and protocol pages, or null. */
    private String htmlPage(String path, Request r) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (path.equals("/") || path.equals("/index.html")) {
            StringBuilder body = new StringBuilder(pages.getAsJsonObject("index").get("body").getAsString()).append("<ul>");
            for (JsonObject g : games.values()) {
                body.append("<li><a href=\"").append(r.base).append("download/game/").append(g.get("romName").getAsString())
                        .append(".zip\">").append(g.get("gameName").getAsString()).append("</a> ")
                        .append(g.get("gameBrief").getAsString()).append(" <span id=\"state-")
                        .append(g.get("romName").getAsString()).append("\"></span></li>");
            }
            body.append("</ul><h2 id=\"member\">会员</h2><p>开通会员即可使用金手指、选关与一键技能。</p>");
            return html(pages.getAsJsonObject("index").get("title").getAsString(), body.toString());
        }
        if (path.startsWith("/h5/pay/")) {
            JsonObject o = orders.get(r.get("outTradeNo"));
            if (o == null) return null;
            return html("支付", "<p>订单 " + o.get("outTradeNo").getAsString() + "：" + o.get("goodsName").getAsString() + " "
                    + o.get("amount").getAsString() + " 元</p><p>本地替身服务器不收款，订单保持未支付。</p>");
        }
        if (path.startsWith("/h5/") && path.endsWith(".html")) {
            JsonElement p = pages.get(path.substring(4, path.length() - 5));
            if (p == null) return null;
            return html(p.getAsJsonObject().get("title").getAsString(), p.getAsJsonObject().get("body").getAsString());
        }
        return null;
    }

    /** A plain page that also defines the functions the app calls into (CallJs, AndroidToJs). */
    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body
                + "<p id=\"status\"></p><script>"
                + "function show(t){document.getElementById('status').textContent=t;}"
                + "function init_user_info(json){show('user: '+json);}"
                + "function start_download_callback(u){show('start '+u);}"
                + "function downloading_game_callback(p,u){show(p+'% '+u);}"
                + "function wait_download_callback(u){show('waiting '+u);}"
                + "function fail_download_callback(u){show('failed '+u);}"
                + "function complete_download_callback(u){show('complete '+u);}"
                + "function delete_games_callback(r){show('deleted '+r);}"
                + "function get_gamerom_storage_path_callback(p){show(p);}"
                + "function get_apk_version_callback(v){show(v);}"
                + "function get_all_locad_game_callback(l){show(l);}"
                + "function get_chanel_callback(c){show(c);}"
                + "function get_uniqueid(id,app){show(id+' '+app);}"
                + "function get_device_information(m,d,v,a){show([m,d,v,a].join(' '));}"
                + "function get_promote_game_info(id){show(id);}"
                + "</script></body></html>";
    }

    // ------------------------------------------------------------------ files

    /**
     * The package GameManager installs: <rom>/<rom>.zip (the ROM), and <rom>/<rom>_pz/ with sta/Android
     * (the level state), xml/<rom>/ (cheats) and macro/<rom>/ (one-key skill macros).
     */
    private byte[] gamePackage(JsonObject g) {
        String rom = g.get("romName").getAsString();
        byte[] image = new byte[64 * 1024];
        new java.util.Random(rom.hashCode()).nextBytes(image);
        Map<String, byte[]> rom_ = new LinkedHashMap<>();
        rom_.put(rom + ".bin", image);
        StringBuilder macro = new StringBuilder();
        for (JsonElement role : g.getAsJsonArray("roles")) {
            JsonArray skills = role.getAsJsonObject().getAsJsonArray("skills");
            for (int k = 0; k < skills.size(); k++) {
                macro.append(role.getAsJsonObject().get("role_name").getAsString()).append(" S").append(k + 1).append('=')
                        .append(skills.get(k).getAsJsonArray().get(2).getAsString()).append('\n');
            }
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put(rom + "/" + rom + ".zip", zip(rom_));
        files.put(rom + "/" + rom + "_pz/sta/Android/stage.sta", ("STATE " + rom + " stage 1\n").getBytes(StandardCharsets.UTF_8));
        files.put(rom + "/" + rom + "_pz/xml/" + rom + "/" + rom + ".xml", cheatXml(g).getBytes(StandardCharsets.UTF_8));
        files.put(rom + "/" + rom + "_pz/macro/" + rom + "/" + rom + ".mac", macro.toString().getBytes(StandardCharsets.UTF_8));
        return zip(files);
    }

    private static String cheatXml(JsonObject g) {
        String rom = g.get("romName").getAsString();
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<mamecheat game=\"" + rom + "\">\n"
                + "  <cheat key=\"1\" desc=\"Infinite Lives\" name=\"无限生命\"/>\n"
                + "  <cheat key=\"2\" desc=\"Infinite Time\" name=\"无限时间\"/>\n"
                + "  <cheat key=\"3\" desc=\"Invincibility\" name=\"无敌\"/>\n"
                + "  <cheat key=\"4\" desc=\"Select Stage\" name=\"选关\" select=\"1\"/>\n</mamecheat>\n";
    }

    private static byte[] zip(Map<String, byte[]> files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                z.putNextEntry(new ZipEntry(f.getKey()));
                z.write(f.getValue());
                z.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A solid-colour PNG; the colour follows from the path, so each picture keeps its own. */
    private static byte[] png(int w, int h, String key) {
        int[] palette = {0x3F51B5, 0x009688, 0xE91E63, 0xFF9800, 0x607D8B, 0x8BC34A, 0x9C27B0, 0x03A9F4};
        int rgb = palette[Math.floorMod(key.hashCode(), palette.length)];
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) d.write(row);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            header[i] = (byte) (w >> (24 - 8 * i));
            header[4 + i] = (byte) (h >> (24 - 8 * i));
        }
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, body.length);
        out.writeBytes(t);
        out.writeBytes(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        for (int i = 24; i >= 0; i -= 8) out.write(v >> i);
    }

    // ------------------------------------------------------------------ HTTP helpers

    private static void parseParams(Request r) throws IOException {
        decodeForm(r.exchange.getRequestURI().getRawQuery(), r.params);
        byte[] body;
        try (InputStream in = r.exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: nothing more to read
            }
        } else {
            decodeForm(text, r.params);
        }
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Files honour a single "Range: bytes=a-b" (206) so downloads can resume, and HEAD. */
    private static void sendBinary(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0, to = bytes.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*")) {
            String[] p = range.substring(6).split("-", -1);
            if (!p[0].isEmpty()) {
                from = Integer.parseInt(p[0]);
                if (!p[1].isEmpty()) to = Math.min(to, Integer.parseInt(p[1]));
            } else if (!p[1].isEmpty()) {
                from = Math.max(0, bytes.length - Integer.parseInt(p[1]));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        byte[] part = from == 0 && to == bytes.length - 1 ? bytes : java.util.Arrays.copyOfRange(bytes, from, to + 1);
        send(ex, status, type, part);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", CODE_NOT_FOUND);
        env.addProperty("msg", "no such path: " + ex.getRequestURI().getPath());
        env.add("data", null);
        send(ex, 404, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static String absolute(String url, Request r) {
        return url.startsWith("/") ? r.base + url.substring(1) : url;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
