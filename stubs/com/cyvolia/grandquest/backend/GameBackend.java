// Stand-in for the game's backend server (user centre, billing, statistics and crash receiver), which is not here:
// a small HTTP server on loopback that answers the SDK's requests, each answer computed from the request. Bodies are
// DES hex under the game's desKey (the SDK's own MIDBaseJniLIbrary scheme) unless the header content-encrypt-type
// says "unencrypted"; the statistics upload is plain JSON and the crash upload multipart. A request whose sessionId
// header names no session this server gave gets HTTP 401 (init, statistics and crash uploads need none).
package com.cyvolia.grandquest.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velnedor.sdk.base.ndklibrary.MIDBaseJniLIbrary;
import com.velnedor.sdk.base.utils.MIDSDKUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every request enters through handle. A GET gets a small HTML page that echoes its path and
 * query. Any other request has its body decrypted or parsed, recorded under its path with its
 * headers for requests to return, and routed: crash uploads to crashUpload, statistics to
 * statistics, init to init, and any other path with a known session to answer. Sessions, accounts,
 * tokens, used codes and the sequence are touched only under this object's lock, because the
 * server runs handlers on a thread pool. Calls must come in order: init gives the sessionId, and
 * loginVerify ties a user to it and issues an access token, which orders and gift codes need.
 */
public class GameBackend {

    /**
     * These are the paths handle and answer switch on. Any other path is still recorded; with a
     * known session it is answered HTTP 404, and without one 401.
     */
    public static final String INIT = "/api/v2/sdk/user/init";
    public static final String LOGIN_VERIFY = "/api/v2/sdk/user/login/verify";
    public static final String ACCOUNT_EVENT = "/api/v2/sdk/user/account/event";
    public static final String HEARTBEAT = "/api/v2/sdk/user/heartbeat";
    public static final String ORDER_CREATE = "/api/v2/sdk/order/create";
    public static final String GIFT_CODE = "/api/v2/sdk/order/code/exchange";
    public static final String QUESTION_LINK = "/api/v2/sdk/order/survey/get/link";
    public static final String NOTICE_LIST = "/api/v2/sdk/user/notice/noencypt/info";
    public static final String NOTICE_STATUS = "/api/v2/sdk/user/notice/status";
    public static final String PUSH_DEVICE = "/api/v2/sdk/user/push/device";
    public static final String PUSH_LABEL = "/api/v2/sdk/user/push/label";
    public static final String STATISTICS = "/api/v2/sdk/statistics/upload";
    public static final String CRASH = "/logreceiver/uploadcrash";
    public static final String SERVER_CRASH = "/logreceiver/gameservercrash";

    /**
     * Seven notices in pages of five make two pages: notices 1 to 5, then 6 and 7.
     */
    private static final int NOTICES = 7;
    private static final int NOTICE_PAGE_SIZE = 5;
    /**
     * The code is checked with matches(), so the whole code must be 6 to 20 ASCII letters or
     * digits.
     */
    private static final Pattern GIFT_CODE_FORM = Pattern.compile("[A-Za-z0-9]{6,20}");

    /** A session this server gave, with what happened in it. */
    private static class Session {
        /**
         * An empty string means no user is logged in on this session; loginVerify sets it and a
         * "logout" account event clears it.
         */
        String userId = "";
        int heartbeats;
        /**
         * Counts per event name within this session, starting at 1.
         */
        final Map<String, Integer> events = new HashMap<>();
    }

    /** An account, made the first time its user id is seen. */
    private static class Account {
        String userName;
        String loginType;
        String userPlatformId;
        long firstLogin;
        /**
         * The number of orders created so far; createOrder returns it as paymentNum before
         * incrementing, so the first order gets 0.
         */
        int orders;
    }

    private final String desKey;
    /**
     * A random value from each instance, mixed into session ids and access tokens so that these do
     * not depend only on their inputs.
     */
    private final String secret = Long.toHexString(new SecureRandom().nextLong());
    private final Map<String, List<JSONObject>> arrived = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    /**
     * Maps an access token to its user id; entries are never removed, so every token given stays
     * valid while this instance lives.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Holds upper-cased codes, so a code is spent once across all sessions and users, whatever its
     * case.
     */
    private final Set<String> usedCodes = new HashSet<>();
    /**
     * One counter is shared by session ids, access tokens and order numbers, so repeated inputs
     * still give a new value each time.
     */
    private int sequence;
    private HttpServer server;
    private ExecutorService executor;

    public GameBackend(String desKey) {
        this.desKey = desKey;
    }

    /** Binds 127.0.0.1 on the port (0 = any free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        // Binds only to loopback. A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Handler threads are daemons, so a server that is never stopped does not keep the JVM
        // alive.
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "GameBackend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        // Gives the port actually bound, which is the only way to learn it when 0 was passed.
        return server.getAddress().getPort();
    }

    /**
     * Valid only between start and stop, since it reads the bound address from server.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        // The null check makes a second stop do nothing. shutdownNow interrupts handlers that are
        // still running.
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /**
     * Each request that arrived at the path, in order: the decrypted body with its headers (names in lower case)
     * under "headers"; for a crash upload {"jsonStr", "zipEntries", "headers"}.
     */
    public synchronized List<JSONObject> requests(String path) {
        // The list is copied, so callers can iterate while handlers keep adding. The JSONObjects
        // inside are the recorded ones, not copies.
        List<JSONObject> list = arrived.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // GET is answered before headers or body are read, so it is never recorded.
            if ("GET".equals(exchange.getRequestMethod())) {
                // The pages this server links (notices, questionnaires, the SDK's pages under sdkPageUrl).
                send(exchange, 200, "text/html", "<html><body><h1>" + path + "</h1><p>"
                        + exchange.getRequestURI().getRawQuery() + "</p></body></html>");
                return;
            }
            JSONObject headers = new JSONObject();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                // Only the first value of each header is kept, under its lower-cased name, which
                // is why lookups use names such as sessionid and oservice.
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            // Crash uploads skip both decryption and the session check.
            if (CRASH.equals(path) || SERVER_CRASH.equals(path)) {
                JSONObject upload = crashUpload(raw, headers.optString("content-type"));
                // A failed upload is still recorded, as an empty object carrying its headers.
                record(path, upload == null ? new JSONObject() : upload, headers);
                send(exchange, upload == null ? 400 : 200, "text/plain", upload == null ? "no jsonStr or zip" : "ok");
                return;
            }
            String text = new String(raw, StandardCharsets.UTF_8);
            // The check is contains, not equals, so any header value holding that word turns
            // encryption off in both directions.
            boolean plain = headers.optString("content-encrypt-type").contains("unencrypted");
            JSONObject body;
            try {
                body = new JSONObject(plain ? text : MIDBaseJniLIbrary.dataDkey(text, desKey));
            } catch (JSONException | RuntimeException e) {
                record(path, new JSONObject().put("unreadable", text), headers);
                send(exchange, 400, "text/plain", "unreadable body");
                return;
            }
            // Recording comes before the session check, so refused and 401 requests still appear
            // in requests.
            record(path, body, headers);
            if (STATISTICS.equals(path)) {
                // The statistics reply is sent as plain JSON even when the request came encrypted.
                send(exchange, 200, "application/json", statistics(body).toString());
                return;
            }
            JSONObject reply;
            // 404 survives only when answer returns null for an unlisted path; the 401 branch
            // replaces it.
            int status = 404;
            // The session lookup and the handler share one lock, so concurrent requests see
            // consistent sessions, accounts, tokens and sequence values.
            synchronized (this) {
                // A missing header gives the empty string, which names no session.
                Session session = sessions.get(headers.optString("sessionid"));
                if (INIT.equals(path)) {
                    reply = init(body, headers, exchange);
                } else if (session == null) {
                    reply = null;
                    status = 401;
                } else {
                    reply = answer(path, body, session);
                }
            }
            // A refusal still has a reply object, so it travels as HTTP 200 with status "0". Only
            // a null reply gives a non-200 status.
            if (reply == null) {
                send(exchange, status, "text/plain", path);
                return;
            }
            String out = reply.toString();
            send(exchange, 200, "application/json; charset=utf-8", plain ? out : MIDBaseJniLIbrary.dataEKey(out, desKey));
        } catch (Exception e) {
            // Any other failure, encrypting the reply included, becomes a 500 whose body is the
            // exception text.
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JSONObject answer(String path, JSONObject body, Session session) throws JSONException {
        switch (path) {
            case LOGIN_VERIFY:
                return loginVerify(body, session);
            case ACCOUNT_EVENT:
                String event = body.optString("event");
                if (event.isEmpty()) {
                    return refused(1101, "no event");
                }
                // For example, the second "login" event in the same session returns count 2.
                int count = session.events.containsKey(event) ? session.events.get(event) + 1 : 1;
                session.events.put(event, count);
                // Logout clears only the session's user, so orders and gift codes are refused
                // until the next login verify; the access token still works.
                if ("logout".equals(event)) {
                    session.userId = "";
                }
                return ok(new JSONObject().put("event", event).put("count", count), "");
            case HEARTBEAT:
                // Pre-increment, so the first heartbeat of a session answers 1.
                return ok(new JSONObject().put("count", ++session.heartbeats), "");
            case ORDER_CREATE:
                return createOrder(body, session);
            case GIFT_CODE:
                return exchangeGiftCode(body, session);
            case QUESTION_LINK:
                String questionId = body.optString("questionId");
                if (questionId.isEmpty()) {
                    return refused(4001, "no questionnaire id");
                }
                // The link points back at this server's GET handler, which echoes the query.
                // userId is empty if the session has no user.
                return ok(new JSONObject().put("url", url() + "/question/index?questionId=" + encode(questionId)
                        + "&roleLevel=" + encode(body.optString("roleLevel")) + "&userId=" + encode(session.userId)), "");
            case NOTICE_LIST:
                return noticePage(body);
            case NOTICE_STATUS:
                return noticeStatus(body);
            case PUSH_DEVICE:
                // Only the presence of both values is checked; nothing is stored.
                if (body.optString("pushType").isEmpty() || body.optString("deviceToken").isEmpty()) {
                    return refused(6001, "no push type or device token");
                }
                return ok(null, "");
            case PUSH_LABEL:
                JSONArray labels = body.optJSONArray("labels");
                // The loop stops at the first element that is not an object or has an empty
                // labelCode. For example, [{"labelCode":"a"},{}] is refused with 6002, as is an
                // empty or missing array.
                boolean complete = labels != null && labels.length() > 0;
                for (int i = 0; complete && i < labels.length(); i++) {
                    JSONObject label = labels.optJSONObject(i);
                    complete = label != null && !label.optString("labelCode").isEmpty();
                }
                return complete ? ok(null, "") : refused(6002, "no labels, or a label without its code");
            default:
                return null;
        }
    }

    /** A new session for the product the request names (pCode = serviceId + channelId + deviceGroupId + localeId). */
    private JSONObject init(JSONObject body, JSONObject headers, HttpExchange exchange) throws JSONException {
        String pCode = body.optString("pCode");
        String serviceId = headers.optString("oservice");
        // pCode must start with the oservice header and be longer than it. For example, with
        // oservice "12", pCode "12345" is accepted, while "12" and "99345" are refused with 1001.
        if (serviceId.isEmpty() || !pCode.startsWith(serviceId) || pCode.length() == serviceId.length()) {
            return refused(1001, "unknown product code " + pCode);
        }
        String device = headers.optString("deviceuniqueid");
        // The sequence makes every init a new session, even for the same device and product.
        // Sessions are never removed.
        String sessionId = MIDSDKUtils.md5(secret + "|" + pCode + "|" + device + "|" + (++sequence));
        sessions.put(sessionId, new Session());
        InetAddress caller = exchange.getRemoteAddress().getAddress();
        String locale = headers.optString("olocalcode");
        // Every URL the SDK would call next points back at this server, and the switches are off.
        // platformId is the same for the same pCode and device. locationCountry is whatever
        // follows the last '-' in olocalcode ("en-US" gives "US"), or empty when there is no '-'.
        JSONObject data = new JSONObject()
                .put("sessionId", sessionId)
                .put("platformId", MIDSDKUtils.md5(pCode + "|" + device).substring(0, 16))
                .put("userCentreUrl", url())
                .put("billingUrl", url())
                .put("sdkPageUrl", url())
                .put("cdnPathList", new JSONObject().put("domainList", new JSONArray().put(url() + "/cdn/" + serviceId)))
                .put("customerServiceSwitch", "0")
                .put("agreementSwitch", "0")
                .put("agreementVersion", "1")
                .put("noticeSwitch", 0)
                .put("openActivateWin", 0)
                .put("activateCodeSwitch", "0")
                .put("isLimit", "0")
                .put("tipExitGame", false)
                .put("tipExitGameText", "")
                .put("initIP", caller.getHostAddress())
                .put("locationCountry", locale.contains("-") ? locale.substring(locale.lastIndexOf('-') + 1) : "")
                .put("locationProvince", caller.isLoopbackAddress() ? "loopback" : "");
        return ok(data, "");
    }

    /**
     * The channel's login ("1011": its userId and jwttoken), the SDK's guest login (RandomDeviceId) or its token
     * login (userId and an accessToken this server gave). The user id is stable for the same login.
     */
    private JSONObject loginVerify(JSONObject body, Session session) throws JSONException {
        String platform = body.optString("userPlatformId");
        JSONObject params = body.optJSONObject("loginParams");
        if (params == null) {
            return refused(1002, "no login params");
        }
        String userId;
        String loginType;
        // The branches are tried in order, so a request carrying both an access token and a
        // RandomDeviceId is handled as a token login.
        if (!params.optString("accessToken").isEmpty()) {
            userId = tokens.get(params.optString("accessToken"));
            // The token must map to exactly the userId sent; an unknown token or a different
            // userId is refused with 1003.
            if (userId == null || !userId.equals(params.optString("userId"))) {
                return refused(1003, "login token expired");
            }
            // The account exists here, because a token is only stored after its account has been
            // put.
            loginType = accounts.get(userId).loginType;
        } else if (!params.optString("RandomDeviceId").isEmpty()) {
            // The "guest:" and platform prefixes keep guest and channel users apart; numericId
            // makes the same device give the same user id every time.
            userId = numericId("guest:" + params.optString("RandomDeviceId"));
            loginType = "guest";
        } else if (!platform.isEmpty() && !params.optString("userId").isEmpty() && !params.optString("jwttoken").isEmpty()) {
            // jwttoken only has to be non-empty; its content is never checked.
            userId = numericId(platform + ":" + params.optString("userId"));
            loginType = "channel";
        } else {
            return refused(1004, "login params lack the user id or token");
        }
        Account account = accounts.get(userId);
        boolean first = account == null;
        if (first) {
            account = new Account();
            // The account is made only on the first login, so later userName values are ignored.
            // For example, user id "1234567890" with no userName gets "player7890".
            account.userName = params.optString("userName").isEmpty() ? "player" + userId.substring(6) : params.optString("userName");
            account.loginType = loginType;
            account.userPlatformId = platform;
            account.firstLogin = System.currentTimeMillis();
            accounts.put(userId, account);
        }
        // Each login issues a fresh token; earlier tokens stay valid.
        String accessToken = MIDSDKUtils.md5(secret + "|" + userId + "|" + (++sequence));
        tokens.put(accessToken, userId);
        session.userId = userId;
        // isSpeedyUser is "1" only for guest accounts. firstLoginStatus is "1" only on the login
        // that created the account.
        JSONObject data = new JSONObject()
                .put("userId", userId)
                .put("userIdV1", MIDSDKUtils.md5("v1|" + userId).substring(0, 16))
                .put("userPlatformId", account.userPlatformId)
                .put("userName", account.userName)
                .put("nickName", account.userName)
                .put("loginType", account.loginType)
                .put("accessToken", accessToken)
                .put("bindChannelIds", account.userPlatformId.isEmpty() ? new JSONArray() : new JSONArray().put(account.userPlatformId))
                .put("isSpeedyUser", "guest".equals(account.loginType) ? "1" : "0")
                .put("firstLoginStatus", first ? "1" : "0")
                .put("firstLoginTimestamp", account.firstLogin)
                .put("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return ok(data, "");
    }

    /** An order for the session's user: options.propId and a positive options.chargeCash are required. */
    private JSONObject createOrder(JSONObject body, Session session) throws JSONException {
        JSONObject options = body.optJSONObject("options");
        // The body's userId must match the session's logged-in user.
        if (session.userId.isEmpty() || !session.userId.equals(body.optString("userId"))) {
            return refused(2001, "not logged in");
        }
        // A null options gives an empty productId and is refused here, so options is non-null at
        // the price check.
        String productId = options == null ? "" : options.optString("propId");
        if (productId.isEmpty()) {
            return refused(2002, "no product id");
        }
        try {
            // BigDecimal is used, so "0.00" and "-1" are refused as not positive. A missing or
            // non-numeric price throws NumberFormatException and gets the same code.
            if (new BigDecimal(options.optString("chargeCash").trim()).signum() <= 0) {
                return refused(2003, "the price is not positive");
            }
        } catch (NumberFormatException e) {
            return refused(2003, "the price is not a number");
        }
        // The account exists, because session.userId is set only by loginVerify after the account
        // has been stored.
        Account account = accounts.get(session.userId);
        // For example, serviceId "12" with sequence 7 gives "12", then fourteen timestamp digits,
        // then "000007".
        String orderId = body.optString("serviceId") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%06d", ++sequence);
        return ok(new JSONObject().put("orderId", orderId).put("productId", productId).put("paymentNum", account.orders++), "");
    }

    /** A well-formed code (6 to 20 letters and digits) is accepted once; its reward is computed from it. */
    private JSONObject exchangeGiftCode(JSONObject body, Session session) throws JSONException {
        String code = body.optString("code");
        // Form comes first, then login, then reuse, so a malformed code or a logged-out request
        // never spends a code.
        if (!GIFT_CODE_FORM.matcher(code).matches()) {
            return refused(3001, "malformed gift code");
        }
        if (session.userId.isEmpty()) {
            return refused(3002, "not logged in");
        }
        // add returns false for a code already held, so "abc123" after "ABC123" is refused with
        // 3003.
        if (!usedCodes.add(code.toUpperCase())) {
            return refused(3003, "gift code already used");
        }
        // The first 8 hex digits of the MD5 give 0 to 4294967295; mod 900 plus 100 turns that into
        // 100 to 999 gold, the same for the same code in any case.
        String reward = "gold:" + (Long.parseLong(MIDSDKUtils.md5(code.toUpperCase()).substring(0, 8), 16) % 900 + 100);
        return ok(new JSONObject().put("reward", reward), "gift code " + code + " exchanged");
    }

    /** Pages (from 1) of this server's notices for the product. */
    private JSONObject noticePage(JSONObject body) throws JSONException {
        // A missing page reads as 0 and is refused.
        int page = body.optInt("page");
        if (page < 1) {
            return refused(5001, "no such notice page");
        }
        JSONArray list = new JSONArray();
        // Page 1 gives notices 1 to 5 and page 2 gives 6 and 7. Page 3 starts at 11, past the
        // limit of 7, so it returns an empty list with ok.
        for (int n = (page - 1) * NOTICE_PAGE_SIZE + 1; n <= Math.min(NOTICES, page * NOTICE_PAGE_SIZE); n++) {
            list.put(new JSONObject().put("id", n).put("title", "Notice " + n).put("url", url() + "/notice/list?id=" + n));
        }
        // This is ceiling division: (7 + 4) / 5 = 2.
        int pages = (NOTICES + NOTICE_PAGE_SIZE - 1) / NOTICE_PAGE_SIZE;
        return ok(new JSONObject().put("totalPage", pages).put("size", list.length()).put("list", list), "");
    }

    /** The login notice of the game server, and the activity notice (for "activity", only with an activityId). */
    private JSONObject noticeStatus(JSONObject body) throws JSONException {
        String type = body.optString("noticeType");
        if (!"login".equals(type) && !"activity".equals(type)) {
            return refused(5002, "unknown notice type " + type);
        }
        String server = "gameServerId=" + encode(body.optString("gameServerId"));
        String activityId = body.optString("activityId");
        // The login type always reports an activity notice; the activity type reports one only
        // when an activityId is given.
        boolean activity = "login".equals(type) || !activityId.isEmpty();
        // The popup version is taken from the encoded gameServerId, so it stays the same for the
        // same server id.
        return ok(new JSONObject()
                .put("loginNoticeStatus", true)
                .put("activityNoticeStatus", activity)
                .put("loginNoticePageUrl", url() + "/notice/login?" + server)
                .put("activityNoticePageUrl", !activity ? "" : url() + "/notice/activity?" + server
                        + (activityId.isEmpty() ? "" : "&activityId=" + encode(activityId)))
                .put("loginNoticePopupType", "1")
                .put("loginNoticePopupVersion", MIDSDKUtils.md5(server).substring(0, 8)), "");
    }

    /** Takes the logs that have a numeric id and a val object; a packet without a logs list is refused. */
    private JSONObject statistics(JSONObject packet) throws JSONException {
        JSONArray logs = packet.optJSONArray("logs");
        if (logs == null) {
            // This refusal carries errorCode "1" but no status field, unlike refused.
            return new JSONObject().put("errorCode", "1").put("errorDesc", "no logs");
        }
        JSONArray accepted = new JSONArray();
        for (int i = 0; i < logs.length(); i++) {
            JSONObject log = logs.optJSONObject(i);
            // optString turns a numeric id such as 42 into "42", so it passes; an empty id does
            // not.
            if (log != null && log.optString("id").matches("\\d+") && log.optJSONObject("val") != null) {
                accepted.put(log.optString("id"));
            }
        }
        // No validLogs: the SDK would take that list as the strategy of which log ids it may still send.
        return new JSONObject().put("acceptedLogs", accepted);
    }

    /** The jsonStr part and the entry names of the zip in the filedata part; null when either is missing. */
    private static JSONObject crashUpload(byte[] raw, String contentType) throws JSONException {
        // Without a boundary the upload is null, which handle answers with 400.
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        // ISO-8859-1 maps each byte to one char and back, so the zip bytes come through the split
        // and getBytes unchanged.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        Object json = null;
        JSONArray entries = null;
        // The preamble and the closing "--" part hold no blank line, so the split < 0 check skips
        // them.
        for (String part : text.split(Pattern.quote("--" + contentType.substring(at + 9).trim()))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String content = part.substring(split + 4);
            // Drops the CRLF that comes before the next delimiter, so it is not counted as part of
            // the content.
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("name=\"jsonStr\"")) {
                // jsonStr is decoded as UTF-8 and kept as a plain string if it is not JSON.
                String value = new String(bytes, StandardCharsets.UTF_8);
                try {
                    json = new JSONObject(value);
                } catch (JSONException e) {
                    json = value;
                }
            } else if (part.substring(0, split).contains("name=\"filedata\"")) {
                entries = new JSONArray();
                // Only entry names are read. A read error nulls the entries, which makes the whole
                // upload null.
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        entries.put(entry.getName());
                    }
                } catch (IOException e) {
                    entries = null;
                }
            }
        }
        // Both parts are required, and the zip must hold at least one entry.
        if (json == null || entries == null || entries.length() == 0) {
            return null;
        }
        return new JSONObject().put("jsonStr", json).put("zipEntries", entries);
    }

    private synchronized void record(String path, JSONObject body, JSONObject headers) throws JSONException {
        // Headers are put into the body object itself, so the handlers that read it afterwards see
        // a "headers" key too.
        arrived.computeIfAbsent(path, key -> new ArrayList<>()).add(body.put("headers", headers));
    }

    private static JSONObject ok(JSONObject data, String desc) throws JSONException {
        JSONObject reply = new JSONObject().put("status", "1").put("errorCode", "0").put("errorDesc", desc);
        // A null data gives a reply with no data key, as the push replies have.
        return data == null ? reply : reply.put("data", data);
    }

    private static JSONObject refused(int code, String desc) throws JSONException {
        return new JSONObject().put("status", "0").put("errorCode", String.valueOf(code)).put("errorDesc", desc);
    }

    /** A ten-digit user id that is always the same for the same text. */
    private static String numericId(String text) {
        // Twelve hex digits give 0 to 2^48 - 1; mod 9000000000 plus 1000000000 always lands in
        // 1000000000 to 9999999999, so the id always has ten digits.
        return String.valueOf(Long.parseLong(MIDSDKUtils.md5(text).substring(0, 12), 16) % 9_000_000_000L + 1_000_000_000L);
    }

    private static String encode(String value) {
        // This is form encoding, so a space becomes '+'.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length is the UTF-8 byte count, not the character count, so non-ASCII text is not
        // cut short.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
