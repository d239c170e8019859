/*
 * Stands in for the food app's backend, which cannot be had: the JSON APIs on api.foodapp.example
 * (suggestionv2/v2/native/{account,home,food,order}/, suggestionv2/v2/native/ for the common and cart
 * APIs, suggestionv2/app/ for app updates) and the analytics collector on analytics.foodapp.example
 * (event/). One origin serves them all, routed by the full path (base-URL path + endpoint path), for
 * the app's food.backend.url setting in di/RetrofitModule.kt. Listens on 127.0.0.1 only. State lives
 * in memory; outlets, menus, coupons and content come from food-data.json. OTPs go to stdout and to
 * lastOtp(mobile); order statuses advance every stepMillis (system property food.backend.stepSeconds,
 * default 30), from the payment's report to the order's callback URL (payment/callback) where there is an amount to pay.
 */
package com.quararo.food.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class FoodBackend {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final String[][] BASES = {{"A", "/suggestionv2/v2/native/account/"}, {"H", "/suggestionv2/v2/native/home/"},
            {"F", "/suggestionv2/v2/native/food/"}, {"O", "/suggestionv2/v2/native/order/"}, {"N", "/suggestionv2/v2/native/"},
            {"U", "/suggestionv2/app/"}, {"E", "/event/"}, {"P", "/payment/"}};
    static final Pattern CART_ITEM = Pattern.compile("N (PUT|PATCH) cart/item/(-?\\d+)(?:/(-?\\d+))?"), CART_TYPE = Pattern.compile("N POST cart/([^/]*)");
    static final int MAX_SENDS = 5, MAX_WRONG = 3;
    static final String[] KINDS = {"variants", "addons"};

    final JsonObject data, dlv, wal, tags, home;
    final Map<String, JsonObject> outlets = new LinkedHashMap<>(), items = new LinkedHashMap<>(), itemOutlet = new HashMap<>(),
            coupons = new LinkedHashMap<>(), promos = new LinkedHashMap<>();
    final ZoneId zone;
    final double radius;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final Map<String, Deque<Long>> sends = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final SecureRandom rnd = new SecureRandom();
    int seq = 1000;
    volatile long stepMillis = Long.getLong("food.backend.stepSeconds", 30) * 1000;
    HttpServer server;
    ExecutorService pool;

    // ---- Java API for tests in the same JVM and for main ----

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public static FoodBackend start(int port) throws IOException {
        FoodBackend b = new FoodBackend();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/", b::handle);
        b.server.setExecutor(b.pool = Executors.newFixedThreadPool(4));
        b.server.start();
        return b;
    }

    /** The origin to put in the app's food.backend.url, e.g. http://127.0.0.1:8089 */
    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** The last OTP issued for a mobile number (as the app sent it, without country code), or null. */
    public synchronized String lastOtp(String mobile) { return otps.get(mobile); }

    /** The analytics events received so far, oldest first. */
    public synchronized List<JsonObject> events() { return new ArrayList<>(events); }

    /** The newest order as orderDetails returns it, with the newOrder body the backend received under "request"; null if none. */
    public synchronized JsonObject lastOrder() {
        Order o = orders.values().stream().reduce((a, b) -> b).orElse(null);
        if (o == null) return null;
        JsonObject d = details(o).getAsJsonObject();
        d.add("request", o.request);
        return d;
    }
    /** The rating the app sent for an order (foodRating, deliveryrating, itemRating), or null before one. */
    public synchronized JsonObject rating(String orderId) { Order o = orders.get(orderId); return o == null || o.rating == null ? null : o.rating.deepCopy(); }

    /** How long each order status lasts before the next one, from now on: placed orders keep the status they have. */
    public synchronized void setStepMillis(long ms) {
        long now = System.currentTimeMillis();
        for (Order o : orders.values()) o.clock = now - stage(o) * ms;
        stepMillis = ms;
    }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("food.backend.port", 8089);
        System.out.println("Food backend stand-in at " + start(port).baseUrl() + " (set -Dfood.backend.url to it)");
    }

    FoodBackend() {
        data = JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(
                FoodBackend.class.getResourceAsStream("/food-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        dlv = data.getAsJsonObject("delivery"); wal = data.getAsJsonObject("wallet"); tags = data.getAsJsonObject("tags"); home = data.getAsJsonObject("home");
        zone = ZoneId.of(s(data, "timeZone"));
        radius = d(data, "radiusKm");
        for (JsonElement e : arr(data, "outlets")) {
            JsonObject ot = e.getAsJsonObject();
            outlets.put(s(ot, "outletId"), ot);
            for (JsonElement i : arr(ot, "items")) { items.put(s(i.getAsJsonObject(), "itemId"), i.getAsJsonObject()); itemOutlet.put(s(i.getAsJsonObject(), "itemId"), ot); }
        }
        for (JsonElement e : arr(data, "coupons")) coupons.put(s(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : arr(data, "promotions")) promos.put(s(e.getAsJsonObject(), "promoId"), e.getAsJsonObject());
    }

    // ---- state ----

    static final class Session { User user; String mobile, cc, otp; long at; int wrong; User guest; }

    static final class User {
        String id, mobile = "", cc = "+91", name = "", email = "", gender, dob, referral = "", fcm, city = "", delOtp;
        boolean temp, referralApplied, inactive, first = true;
        double[] loc;
        int savedTip;
        final List<JsonObject> addresses = new ArrayList<>(), ledger = new ArrayList<>(), cards = new ArrayList<>();
        final Set<String> favs = new LinkedHashSet<>();
        final List<Order> orders = new ArrayList<>();
        final Cart cart = new Cart();
    }

    static final class Cart {
        String id, outletId, coupon, city;
        final List<Line> lines = new ArrayList<>();
        int tip;
        boolean pickup, wallet;
        double[] drop;
        double total, walletUse, sub;
        void clear() { lines.clear(); outletId = coupon = null; tip = 0; pickup = wallet = false; }
    }

    record Line(JsonObject item, int qty, Map<String, List<String>> sel) {}

    static final class Order {
        String id, num, txn, special, alt = "", coupon;
        User user;
        JsonObject outlet, cart, address, rating, request;
        List<Line> lines;
        String[] stages;
        long created, cancelledAt, clock, paidAt;
        boolean pickup, rated, card, held, failed;
        double paid, coins, couponValue;
    }

    record Req(String method, String path, String key, Map<String, String> q, JsonObject body, String token) {
        String q(String k) { String v = q.get(k); return v == null || v.isEmpty() ? null : v; }
    }

    static final class Err extends RuntimeException {
        final int http, code;
        Err(int http, int code, String m) { super(m); this.http = http; this.code = code; }
    }

    static Err bad(String m) { return new Err(400, 400, m); }

    static Err missing(String m) { return new Err(404, 404, m); }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        try {
            int status = 200;
            JsonObject out;
            try {
                String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement body = raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw);
                if (!body.isJsonObject()) throw bad("The request body must be a JSON object");
                String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod(), key = null;
                for (String[] b : BASES) if (path.startsWith(b[1])) { key = b[0] + " " + method + " " + path.substring(b[1].length()); break; }
                if (key == null) throw missing("No such endpoint: " + method + " " + path);
                Req r = new Req(method, path, key, query(ex.getRequestURI().getRawQuery()), body.getAsJsonObject(),
                        ex.getRequestHeaders().getFirst("x-access-token"));
                JsonElement d;
                synchronized (this) { d = route(r); }
                out = o("code", 200, "data", d, "message", "Success", "title", "", "type", 200);
            } catch (Err e) {
                status = e.http;
                out = o("code", e.code, "message", e.getMessage(), "title", e.http == 401 ? "Signed out" : "Sorry", "type", e.http);
            } catch (RuntimeException e) {
                status = e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException ? 400 : 500;
                out = o("code", status, "message", status == 400 ? "The request is not valid JSON of the expected shape" : "Server error: " + e, "title", "Sorry", "type", status);
                if (status == 500) e.printStackTrace();
            }
            byte[] b = G.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    JsonElement route(Req r) {
        switch (r.key) {
            case "A POST sendOtp": return sendOtp(r);
            case "A POST resendOtp": return resendOtp(r);
            case "A POST signup": return login(r, true);
            case "A POST login": return login(r, false);
            case "A POST location": case "A POST set-location": return setLocation(r);
            case "A POST location/check": return checkLocation(r);
            case "A POST explore": return explore();
            case "A POST favourites": return favourite(r);
            case "A GET favourites": { User u = user(r); return a(u.favs.stream().map(id -> outletJson(outlets.get(id), u, u.loc, null)).toList()); }
            case "A POST profile": return profile(r);
            case "A GET address": return a(user(r).addresses);
            case "A POST address": return saveAddress(r, false);
            case "A PUT address": return saveAddress(r, true);
            case "A DELETE address": return deleteAddress(r);
            case "A POST logout": user(r); sessions.remove(r.token); return o("loggedOut", true);
            case "A PUT scratchCard/redeem": return redeem(r);
            case "A GET scratchCard/v2/viewCards": return cards(r);
            case "A GET wallet/account/wallet": return walletJson(user(r));
            case "A GET wallet/account/ledger": { User u = user(r); return a(page(u.ledger, num(r, "skip"), Math.max(1, num(r, "limit")))); }
            case "A PATCH fcm": { User u = user(r); u.fcm = need(r.body, "newToken"); return o("updated", true); }
            case "A GET delete-otp": return deleteOtp(r);
            case "A POST set-inactive": return setInactive(r);
            case "A GET verifyCode": { User u = member(r), owner = referrer(u, r.q("code")); return o("valid", true, "name", owner.name); }
            case "H GET landing": return landing(r);
            case "H GET top-section": return topSection(r);
            case "F GET g-menu": return menu(r);
            case "F GET pre-search": return preSearch(r);
            case "F GET search": return search(r);
            case "F GET i-search": return outletSearch(r);
            case "F GET outletGroup": { User u = opt(r); return o("outlets", groupOf(r.q("restId"), u == null ? null : u.loc)); }
            case "F GET i-variants": return variants(r);
            case "N GET promotion/search-tag": return searchTag(r);
            case "N GET promotion/restaurants": return promoRestaurants(r);
            case "N GET app/help": return help(r);
            case "N GET app/app-start": return appStart(r);
            case "N GET app/content": return o("referAndEarn", data.get("referral"));
            case "N POST cart": return addToCart(r);
            case "N GET cart": return cartModel(user(r));
            case "N POST cart/coupon": return applyCoupon(r);
            case "N DELETE cart/coupon": { User u = user(r); u.cart.coupon = null; return cartModel(u); }
            case "N DELETE cart/clear": user(r).cart.clear(); return null;
            case "N GET coupon/couponList": return couponList(user(r));
            case "N GET cart/paired-items": return paired(user(r));
            case "N GET cart/cart-address": return cartAddresses(user(r));
            case "O POST newOrder": return newOrder(r);
            case "O GET orderHistory": return history(r);
            case "O GET orderDetails": return details(order(r, r.q("orderId")));
            case "O GET orderStatus": return statusJson(order(r, r.q("orderId")));
            case "O POST order-cancel": return cancel(r);
            case "O POST alt-mobile": return altMobile(r);
            case "O POST preCheckout": return preCheckout(r);
            case "O POST re-order": return reOrder(r);
            case "O PATCH rateOrder": return rate(r);
            case "O PUT rateOrder": { Order o = order(r, r.q("orderId")); o.rated = false; o.rating = null; return o("rated", false); }
            case "O GET refunds": return refunds(r);
            case "U GET version/info": return versionInfo(r);
            case "E POST event": events.add(r.body.deepCopy()); return o("received", true);
            case "P POST callback": return paymentReport(r);
            default:
        }
        Matcher m = CART_ITEM.matcher(r.key);
        if (m.matches() && (m.group(1).equals("PUT") == (m.group(3) == null)))
            return m.group(3) == null ? editLine(r, Integer.parseInt(m.group(2))) : setQuantity(r, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        m = CART_TYPE.matcher(r.key);
        if (m.matches()) return updateCart(r, m.group(1));
        throw missing("No such endpoint: " + r.method + " " + r.path);
    }

    // ---- sign-in ----

    Session session(Req r) { return r.token == null ? null : sessions.get(r.token); }

    /** The signed-in or guest user behind x-access-token; a missing or ended token gets 1006 (the app logs out). */
    User user(Req r) {
        Session s = session(r);
        if (s == null || s.user == null || s.user.inactive) throw new Err(401, 1006, "Your session has ended. Please sign in again.");
        return s.user;
    }

    User member(Req r) {
        User u = user(r);
        if (u.temp) throw new Err(403, 403, "Please sign in to continue");
        return u;
    }

    User opt(Req r) { Session s = session(r); return s == null || s.user == null || s.user.inactive ? null : s.user; }

    String token() { byte[] b = new byte[20]; rnd.nextBytes(b); return HexFormat.of().formatHex(b); }

    String issue(User u) { String t = token(); Session s = new Session(); s.user = u; sessions.put(t, s); return t; }

    /** Counts an OTP send for the number: at most MAX_SENDS in ten minutes, then 6001. Returns the sends left. */
    int useAttempt(String mobile) {
        long now = System.currentTimeMillis();
        Deque<Long> q = sends.computeIfAbsent(mobile, k -> new ArrayDeque<>());
        while (!q.isEmpty() && now - q.peekFirst() > 600_000) q.pollFirst();
        if (q.size() >= MAX_SENDS) throw new Err(429, 6001, "OTP attempts used up. Please try again in a few minutes.");
        q.addLast(now);
        return MAX_SENDS - q.size();
    }

    String newOtp(String mobile, String cc) {
        String otp = String.format("%04d", rnd.nextInt(10000));
        otps.put(mobile, otp);
        System.out.println("[food-backend] OTP for " + cc + " " + mobile + ": " + otp);
        return otp;
    }

    JsonElement sendOtp(Req r) {
        String mobile = s(r.body, "mobile"), cc = Optional.ofNullable(s(r.body, "countryCode")).orElse("+91");
        if (mobile == null || !mobile.matches("\\d{10}")) throw bad("Enter a valid 10 digit mobile number");
        int left = useAttempt(mobile);
        Session s = new Session(), cur = session(r);
        s.mobile = mobile; s.cc = cc; s.otp = newOtp(mobile, cc); s.at = System.currentTimeMillis();
        if (cur != null && cur.user != null && cur.user.temp) s.guest = cur.user;
        String t = token();
        sessions.put(t, s);
        return o("attemptsLeft", left, "token", t, "userExists", byPhone.containsKey(mobile));
    }

    Session otpSession(Req r) {
        Session s = session(r);
        if (s == null || s.otp == null) throw bad("This OTP request has expired. Please request a new OTP.");
        return s;
    }

    JsonElement resendOtp(Req r) {
        Session s = otpSession(r);
        int left = useAttempt(s.mobile);
        s.otp = newOtp(s.mobile, s.cc); s.at = System.currentTimeMillis(); s.wrong = 0;
        return o("attemptsLeft", left, "token", r.token, "userExists", byPhone.containsKey(s.mobile));
    }

    JsonElement login(Req r, boolean signup) {
        Session s = otpSession(r);
        if (System.currentTimeMillis() - s.at > 600_000) { sessions.remove(r.token); throw bad("The OTP has expired. Please request a new one."); }
        if (!s.otp.equals(s(r.body, "otp"))) {
            if (++s.wrong >= MAX_WRONG) { sessions.remove(r.token); throw new Err(429, 6001, "Too many wrong attempts. Please request a new OTP."); }
            throw new Err(400, 6002, "Incorrect OTP. " + (MAX_WRONG - s.wrong) + " attempts left.");
        }
        User u = byPhone.get(s.mobile);
        if (u == null && !signup) throw missing("No account uses this number yet. Please sign up.");
        sessions.remove(r.token);
        boolean isNew = u == null;
        if (isNew) {
            u = newUser(false);
            u.mobile = s.mobile; u.cc = s.cc; u.referral = "FA" + token().substring(0, 4).toUpperCase();
            byPhone.put(u.mobile, u);
            ledger(u, "credit", d(wal, "welcomeBonus"), "Welcome bonus", "Thanks for joining");
            award(u, null);
        }
        if (s.guest != null) {
            if (u.cart.lines.isEmpty() && !s.guest.cart.lines.isEmpty()) {
                u.cart.lines.addAll(s.guest.cart.lines); u.cart.outletId = s.guest.cart.outletId; u.cart.coupon = s.guest.cart.coupon;
            }
            if (u.loc == null) { u.loc = s.guest.loc; u.city = s.guest.city; }
            User g = s.guest;
            sessions.values().removeIf(x -> x.user == g);
        }
        String gcm = s(r.body, "gcmToken");
        if (gcm != null) u.fcm = gcm;
        return o("isNew", isNew, "token", issue(u), "user", userJson(u), "gcmToken", gcm);
    }

    User newUser(boolean temp) {
        User u = new User();
        u.id = (temp ? "g" : "u") + (++seq);
        u.temp = temp;
        u.cart.id = "c" + (++seq);
        return u;
    }

    JsonElement explore() {
        User u = newUser(true);
        return o("token", issue(u), "user", o("cartId", u.cart.id, "isTemporary", true, "userId", u.id));
    }

    JsonObject userJson(User u) {
        return o("address", u.addresses, "cartId", u.cart.id, "city", u.city, "countryCode", u.cc, "email", u.email, "emailVerified", false,
                "isFirstTime", u.first, "isTemporary", u.temp, "lastName", "", "mobile", u.mobile, "name", u.name, "picture", "", "profilePicLink", "",
                "referralCode", u.referral, "referralDeepLink", "https://foodapp.example/r/" + u.referral, "isReferralApplied", u.referralApplied,
                "status", u.inactive ? "inactive" : "active", "userId", u.id, "gender", u.gender, "dob", u.dob);
    }

    JsonElement profile(Req r) {
        User u = member(r);
        String name = s(r.body, "name"), email = s(r.body, "email"), code = s(r.body, "referralCode");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("Enter a valid email address");
        if (code != null && !code.isEmpty()) {
            if (u.referralApplied) throw bad("A referral code has already been applied");
            User owner = referrer(u, code);
            double bonus = d(wal, "referralBonus");
            u.referralApplied = true;
            ledger(u, "credit", bonus, "Referral bonus", "Joined with code " + code);
            ledger(owner, "credit", bonus, "Referral bonus", (name != null ? name : "A friend") + " joined with your code");
        }
        if (name != null) u.name = name;
        if (email != null) u.email = email;
        if (s(r.body, "dob") != null) u.dob = s(r.body, "dob");
        if (s(r.body, "gender") != null) u.gender = s(r.body, "gender");
        u.first = false;
        return userJson(u);
    }

    User referrer(User u, String code) {
        for (User x : byPhone.values()) if (x != u && x.referral.equalsIgnoreCase(Objects.toString(code, ""))) return x;
        throw bad("This referral code is not valid");
    }

    JsonElement deleteOtp(Req r) {
        User u = member(r);
        int left = useAttempt(u.mobile);
        u.delOtp = newOtp(u.mobile, u.cc);
        return o("attemptsLeft", left, "action", r.q("action"));
    }

    JsonElement setInactive(Req r) {
        User u = member(r);
        if (u.delOtp == null || !u.delOtp.equals(s(r.body, "otp"))) throw new Err(400, 6002, "Incorrect OTP");
        u.inactive = true;
        byPhone.remove(u.mobile);
        sessions.values().removeIf(x -> x.user == u);
        return o("deleted", true, "reason", s(r.body, "reason"));
    }

    // ---- location, addresses, favourites ----

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static double[] pos(JsonObject ot) { return new double[]{d(ot, "lat"), d(ot, "lng")}; }

    /** [lat, lng] from a GeoJSON-style [lng, lat] pair. */
    static double[] latLng(JsonArray c) {
        if (c == null || c.size() < 2) throw bad("A location needs coordinates [longitude, latitude]");
        return new double[]{c.get(1).getAsDouble(), c.get(0).getAsDouble()};
    }

    boolean serves(double[] at) { return outlets.values().stream().anyMatch(ot -> km(pos(ot), at) <= radius); }

    JsonElement setLocation(Req r) {
        User u = user(r);
        u.loc = latLng(arr(r.body, "coordinates"));
        u.city = str(r.body, "city");
        return o("serviceable", serves(u.loc), "city", u.city, "locality", s(r.body, "locality"));
    }

    JsonElement checkLocation(Req r) {
        double[] at = latLng(arr(r.body, "coordinates"));
        if (!serves(at)) throw new Err(400, 1015, "We do not deliver to this location yet");
        return o("serviceable", true, "city", s(r.body, "city"));
    }

    JsonElement saveAddress(Req r, boolean update) {
        User u = user(r);
        JsonObject a = r.body.deepCopy();
        if (!a.has("longLat") && a.has("location")) a.add("longLat", a.remove("location"));
        double[] at = latLng(a.has("longLat") ? arr(a.getAsJsonObject("longLat"), "coordinates") : null);
        if (str(a, "fullAddress").isBlank()) throw bad("Enter the full address");
        for (String k : new String[]{"addressTag", "googleLocation", "houseNum"}) if (s(a, k) == null) a.addProperty(k, k.equals("addressTag") ? "OTHER" : "");
        int i = -1;
        if (update) {
            for (int k = 0; k < u.addresses.size(); k++) if (Objects.equals(s(u.addresses.get(k), "addressId"), s(a, "addressId"))) i = k;
            if (i < 0) throw missing("No saved address has this id");
        } else a.addProperty("addressId", "a" + (++seq));
        a.addProperty("canDeliver", serves(at));
        if (i < 0) u.addresses.add(a); else u.addresses.set(i, a);
        return o("address", a);
    }

    JsonElement deleteAddress(Req r) {
        User u = user(r);
        if (!u.addresses.removeIf(a -> Objects.equals(s(a, "addressId"), r.q("id")))) throw missing("No saved address has this id");
        return a(u.addresses);
    }

    JsonElement cartAddresses(User u) {
        JsonObject ot = outlets.get(u.cart.outletId);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : u.addresses) {
            JsonObject c = a.deepCopy();
            double[] at = latLng(arr(c.getAsJsonObject("longLat"), "coordinates"));
            c.addProperty("canDeliver", ot == null ? serves(at) : km(pos(ot), at) <= radius);
            l.add(c);
        }
        return a(l);
    }

    JsonElement favourite(Req r) {
        User u = user(r);
        List<String> ids = strs(r.body, "ids");
        if (ids.isEmpty()) throw bad("No outlet given");
        for (String id : ids) {
            if (!outlets.containsKey(id)) throw missing("No outlet has id " + id);
            if (b(r.body, "isFav")) u.favs.add(id); else u.favs.remove(id);
        }
        return o("ids", u.favs);
    }

    // ---- catalogue ----

    JsonObject image(String path, String caption) { return path == null ? null : o("caption", caption, "url", s(data, "images") + path, "type", "image"); }

    /** AVAILABLE, CLOSING (last half hour) or CLOSED by the outlet's hours in the data's time zone; NOT_DELIVERED when too far. */
    JsonObject status(JsonObject ot, double[] at) {
        if (at != null && km(pos(ot), at) > radius) return o("type", "NOT_DELIVERED", "info", "Does not deliver to your location");
        int now = LocalTime.now(zone).toSecondOfDay() / 60, open = minutes(s(ot, "open")), close = minutes(s(ot, "close"));
        boolean isOpen = open <= close ? now >= open && now < close : now >= open || now < close;
        if (!isOpen) return o("type", "CLOSED", "info", "Opens at " + s(ot, "open"));
        int left = (close - now + 1440) % 1440;
        return left <= 30 && close != 1440 ? o("type", "CLOSING", "info", "Closes at " + s(ot, "close")) : o("type", "AVAILABLE");
    }

    static int minutes(String hhmm) { String[] p = hhmm.split(":"); return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]); }

    boolean isOpen(JsonObject ot) { return !s(status(ot, null), "type").equals("CLOSED"); }

    JsonObject itemStatus(JsonObject it, double[] at) {
        JsonObject st = status(itemOutlet.get(s(it, "itemId")), at);
        return b(it, "outOfStock") && !s(st, "type").equals("CLOSED") ? o("type", "OUT_OF_STOCK", "info", "Out of stock") : st;
    }

    Double dist(JsonObject ot, double[] at) { return at == null ? null : Math.round(km(pos(ot), at) * 10) / 10.0; }

    List<JsonObject> offers(JsonObject ot) {
        return strs(ot, "offers").stream().map(coupons::get).map(c -> o("couponCode", s(c, "code"), "offerId", "offer-" + s(c, "code"),
                "discountType", s(c, "discountType"), "descriptionFlavours", flavours(c))).toList();
    }

    static JsonObject flavours(JsonObject c) {
        return o("long", s(c, "title") + " on orders of ₹" + (int) d(c, "minOrderAmount") + " or more. Use code " + s(c, "code"),
                "medium", s(c, "title"), "small", s(c, "code"));
    }

    JsonObject outletJson(JsonObject ot, User u, double[] at, List<JsonObject> menu) {
        String id = s(ot, "outletId");
        return o("canSelfPickup", b(ot, "canSelfPickup"), "costForTwo", (int) d(ot, "costForTwo"), "distance", dist(ot, at), "cuisines", arr(ot, "cuisines"),
                "deepLinkUrl", "https://foodapp.example/outlet/" + id, "favorite", u != null && u.favs.contains(id), "groupBuyRibbon", "",
                "topPromoMsg", s(ot, "topPromoMsg"), "healthyTags", arr(ot, "healthyTags"), "image", image(s(ot, "image"), s(ot, "outletName")),
                "locality", s(ot, "locality"), "offers", offers(ot), "outletId", id, "outletName", s(ot, "outletName"), "pureVeg", b(ot, "pureVeg"),
                "rating", d(ot, "rating"), "ratingCount", s(ot, "ratingCount"), "statusInfo", status(ot, at), "menuItems", menu,
                "fssaiLic", s(ot, "fssaiLic"), "promoMsg", s(ot, "promoMsg"));
    }

    /** An outlet as a FoodMeta, for home content. */
    JsonObject outletMeta(JsonObject ot, double[] at) {
        return o("itemId", s(ot, "outletId"), "itemName", s(ot, "outletName"), "price", 0, "originalPrice", 0, "pureVeg", b(ot, "pureVeg"),
                "isVeg", b(ot, "pureVeg"), "containsEgg", false, "statusInfo", status(ot, at), "description", String.join(", ", strs(ot, "cuisines")),
                "costForTwo", (int) d(ot, "costForTwo"), "distance", dist(ot, at), "groupBuyRibbon", "", "promoMsg", s(ot, "topPromoMsg"),
                "rating", d(ot, "rating"), "offers", offers(ot), "cuisines", arr(ot, "cuisines"), "outletId", s(ot, "outletId"),
                "outletName", s(ot, "outletName"), "image", image(s(ot, "image"), s(ot, "outletName")), "healthyTags", arr(ot, "healthyTags"));
    }

    JsonObject itemMeta(JsonObject it, double[] at) {
        JsonObject ot = itemOutlet.get(s(it, "itemId"));
        JsonObject health = s(it, "calories") == null ? null : o("caloriesString", s(it, "calories"), "nutritionalValuesString", s(it, "nutrition"));
        JsonObject gb = it.getAsJsonObject("groupBuy");
        int sold = gb == null ? 0 : (int) d(gb, "currentUnitsOrdered"), max = gb == null ? 0 : (int) d(gb, "maxLimitOfUnits"), offer = gb == null ? 0 : (int) d(gb, "offerAmount");
        return o("itemId", s(it, "itemId"), "itemName", s(it, "name"), "price", d(it, "price"), "originalPrice", d(it, "originalPrice"),
                "pureVeg", b(ot, "pureVeg"), "isVeg", b(it, "isVeg"), "containsEgg", b(it, "containsEgg"), "statusInfo", itemStatus(it, at),
                "description", s(it, "description"), "distance", dist(ot, at), "ribbon", s(it, "ribbon"), "groupBuyRibbon", gb == null ? "" : s(gb, "ribbon"),
                "groupBuy", gb == null ? null : o("currentUnitsOrdered", sold, "groupBuyDealsOfferAmount", offer, "maxLimitOfUnits", max, "totalUnitsSold", sold,
                        "description", sold >= max ? "Deal unlocked: ₹" + offer + " fully redeemable coins" : (max - sold) + " units left to be sold to earn ₹" + offer + " fully redeemable coins"),
                "promoMsg", s(ot, "topPromoMsg"), "rating", d(ot, "rating"), "cuisines", arr(ot, "cuisines"), "outletId", s(ot, "outletId"),
                "outletName", s(ot, "outletName"), "image", image("dish/" + s(it, "itemId") + ".jpg", s(it, "name")), "healthValues", health,
                "healthyTags", arr(it, "healthyTags"), "isCustomisable", arr(it, "variants").size() + arr(it, "addons").size() > 0,
                "pairItUp", arr(it, "pairItUp"));
    }

    /** A FoodVariant for a variant/addon group of the data; only the chosen options when chosen is given. */
    JsonObject group(JsonObject g, JsonObject it, List<String> chosen) {
        List<JsonObject> opts = new ArrayList<>();
        for (JsonElement e : arr(g, "options")) {
            String n = e.getAsJsonArray().get(0).getAsString();
            double c = e.getAsJsonArray().get(1).getAsDouble();
            if (chosen == null || chosen.contains(n))
                opts.add(o("containsEgg", b(it, "containsEgg"), "cost", c, "dependents", List.of(), "isVeg", b(it, "isVeg"), "optionName", n, "originalCost", c));
        }
        int max = (int) d(g, "max");
        return o("addonId", s(g, "addonId"), "addonName", s(g, "name"), "description", "", "displayName", s(g, "name"),
                "isIndependent", !b(g, "variant"), "isVariant", b(g, "variant"), "maxSelection", max, "minSelection", (int) d(g, "min"),
                "options", opts, "selectType", max == 1 ? "radio" : "checkbox");
    }

    double[] at(Req r, User u) {
        String lat = r.q("lat"), lng = r.q("lng");
        if (lat != null && lng != null && (Double.parseDouble(lat) != 0 || Double.parseDouble(lng) != 0))
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        return u == null ? null : u.loc;
    }

    /** The landing and promotion filters (FilterRequest), over outlets and items. */
    record Filter(List<String> cuisines, List<String> contains, boolean offer, double rating, int[] cost, List<String> nTags) {
        static Filter of(Req r) {
            String c = r.q("costfor2");
            int[] cost = null;
            if (c != null) { String[] p = c.split(","); cost = new int[]{Integer.parseInt(p[0].trim()), p.length > 1 ? Integer.parseInt(p[1].trim()) : 0}; }
            return new Filter(list(r.q("cuisines")), list(r.q("contains")), r.q("greatOffer") != null,
                    r.q("rating") == null ? 0 : Double.parseDouble(r.q("rating")), cost, list(r.q("nTag")));
        }

        static List<String> list(String v) { return v == null ? List.of() : Arrays.stream(v.split(",")).map(s -> s.trim().toLowerCase()).filter(s -> !s.isEmpty()).toList(); }

        boolean item(JsonObject it, JsonObject ot) {
            boolean veg = b(it, "isVeg") && !b(it, "containsEgg");
            if (!contains.isEmpty() && contains.stream().noneMatch(c -> c.equals("veg") ? veg : c.equals("egg") ? b(it, "containsEgg") : c.startsWith("non") ? !b(it, "isVeg") : true)) return false;
            if (offer && d(it, "price") >= d(it, "originalPrice") && arr(ot, "offers").isEmpty()) return false;
            List<String> tags = new ArrayList<>(strs(it, "healthyTags"));
            tags.addAll(strs(it, "tags"));
            return nTags.isEmpty() || tags.stream().anyMatch(t -> nTags.contains(t.toLowerCase()));
        }

        boolean outlet(JsonObject ot) {
            if (!cuisines.isEmpty() && strs(ot, "cuisines").stream().noneMatch(c -> cuisines.contains(c.toLowerCase()))) return false;
            if (d(ot, "rating") < rating) return false;
            int c4 = (int) d(ot, "costForTwo");
            if (cost != null && (c4 < cost[0] || cost[1] > 0 && c4 > cost[1])) return false;
            for (JsonElement e : arr(ot, "items")) if (item(e.getAsJsonObject(), ot)) return true;
            return false;
        }
    }

    List<JsonObject> nearby(double[] at, Filter f) {
        return outlets.values().stream().filter(ot -> at == null || km(pos(ot), at) <= radius).filter(ot -> f == null || f.outlet(ot)).collect(Collectors.toList());
    }

    static boolean tagged(JsonObject it, String tag) {
        String t = tag.toLowerCase();
        return strs(it, "tags").contains(t) || s(it, "name").toLowerCase().contains(t);
    }

    List<JsonObject> itemsOf(List<JsonObject> ots, Predicate<JsonObject> p, Filter f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject ot : ots) for (JsonElement e : arr(ot, "items")) if (p.test(e.getAsJsonObject()) && (f == null || f.item(e.getAsJsonObject(), ot))) l.add(e.getAsJsonObject());
        return l;
    }

    static <T> List<T> page(List<T> l, int page, int size) { return l.subList(Math.min(l.size(), page * size), Math.min(l.size(), (page + 1) * size)); }

    // ---- home ----

    JsonObject content(String title, String sub, JsonObject meta, String landing, String outletId, String promoId, JsonObject image, int seqNo, String section) {
        return o("title", title, "subTitle", sub, "meta", meta, "landingPage", landing, "outletId", outletId, "promoId", promoId, "image", image,
                "displayOrderSeq", seqNo, "subLayoutType", 0, "sectionId", section, "gradient", false);
    }

    JsonObject promoContent(String id, int i, String section) {
        JsonObject p = promos.get(id);
        return content(s(p, "title"), s(p, "description"), o("itemId", id, "itemName", s(p, "title"), "statusInfo", o("type", "AVAILABLE")),
                "promotion", null, id, image(s(p, "image"), s(p, "title")), i, section);
    }

    JsonObject outletContent(JsonObject ot, double[] at, int i, String section) {
        return content(s(ot, "outletName"), s(ot, "locality"), outletMeta(ot, at), "restaurant", s(ot, "outletId"), null,
                image(s(ot, "image"), s(ot, "outletName")), i, section);
    }

    JsonObject dishContent(JsonObject it, double[] at, int i, String section) {
        JsonObject ot = itemOutlet.get(s(it, "itemId"));
        return content(s(it, "name"), s(ot, "outletName"), itemMeta(it, at), "restaurant", s(ot, "outletId"), null,
                image("dish/" + s(it, "itemId") + ".jpg", s(it, "name")), i, section);
    }

    JsonObject section(String id, String heading, String sub, String layout, List<JsonObject> list) {
        return o("heading", heading, "subHeading", sub, "layoutType", layout, "sectionId", id, "list", list);
    }

    JsonElement topSection(Req r) {
        User u = opt(r);
        double[] at = at(r, u);
        JsonObject h = home;
        List<String> quick = strs(h, "quickNav");
        List<JsonObject> again = new ArrayList<>();
        if (u != null) u.orders.stream().map(o -> o.outlet).distinct().forEach(ot -> again.add(outletContent(ot, at, again.size(), "orderAgain")));
        List<JsonObject> woym = new ArrayList<>();
        for (String t : strs(h, "woym"))
            woym.add(content(s(tags, t), "Dishes", o("itemId", t, "itemName", s(tags, t), "statusInfo", o("type", "AVAILABLE")),
                    "woym", null, t, image("tag/" + t + ".jpg", t), woym.size(), "woym"));
        return o("banners", section("banners", "Offers for you", "", "banner", promoList(strs(h, "banners"), "banners")),
                "explore", section("explore", "Explore", "Curated for you", "3104", promoList(strs(h, "explore"), "explore")),
                "orderAgain", again.isEmpty() ? null : section("orderAgain", "Order again", "From your past orders", "2007", again),
                "woym", section("woym", "What's on your mind?", "", "3005", woym),
                "quickNavButtons", quick.size() < 2 ? null : o("btn1", promoContent(quick.get(0), 0, "quickNav"), "btn2", promoContent(quick.get(1), 1, "quickNav")),
                "longBannerList", promoList(strs(h, "longBanners"), "longBanners"));
    }

    List<JsonObject> promoList(List<String> ids, String section) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) l.add(promoContent(id, l.size(), section));
        return l;
    }

    /** The paged home sections; skip is an item offset and limit a count (HomePaginatorSource). */
    JsonElement landing(Req r) {
        User u = opt(r);
        double[] at = at(r, u);
        Filter f = Filter.of(r);
        List<JsonObject> ots = nearby(at, f), out = new ArrayList<>();
        for (JsonElement e : arr(home, "sections")) {
            JsonObject sec = e.getAsJsonObject();
            String id = "s" + out.size(), kind = s(sec, "kind");
            List<JsonObject> list = new ArrayList<>();
            if (kind.equals("outlets")) {
                List<JsonObject> l = new ArrayList<>(ots);
                l.sort(Comparator.comparingDouble(ot -> "rating".equals(s(sec, "sort")) ? -d(ot, "rating") : at == null ? 0 : km(pos(ot), at)));
                for (JsonObject ot : l) list.add(outletContent(ot, at, list.size(), id));
            } else {
                Predicate<JsonObject> p = kind.equals("deals") ? it -> d(it, "price") < d(it, "originalPrice") : it -> tagged(it, s(sec, "tag"));
                for (JsonObject it : itemsOf(ots, p, f)) list.add(dishContent(it, at, list.size(), id));
            }
            list.forEach(c -> c.addProperty("promoId", s(sec, "promoId")));
            if (!list.isEmpty()) out.add(o("heading", s(sec, "heading"), "subHeading", s(sec, "subHeading"), "layoutType", s(sec, "layoutType"), "list", list));
        }
        int skip = num(r, "skip"), limit = r.q("limit") == null ? 5 : num(r, "limit");
        return a(out.subList(Math.min(skip, out.size()), Math.min(out.size(), skip + limit)));
    }

    JsonElement appStart(Req r) {
        User u = opt(r);
        List<JsonObject> bar = new ArrayList<>();
        if (u != null) for (Order o : u.orders) {
            String st = status(o);
            if (List.of("delivered", "complete").contains(st)) continue;
            String[] t = text(o, st);
            bar.add(o("landingPage", "order", "orderId", o.id, "orderNum", o.num, "orderStatus", st, "outletName", s(o.outlet, "outletName"),
                    "text", t[0], "subject", t[0], "description", t[1], "icon", image(s(o.outlet, "image"), s(o.outlet, "outletName")), "appName", "yumzy"));
        }
        return o("infoBar", bar);
    }

    JsonElement help(Req r) {
        int heading = r.q("headingId") == null ? 1 : num(r, "headingId");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(data, "help")) if ((int) d(e.getAsJsonObject(), "headingId") == heading) l.add(e.getAsJsonObject());
        return a(l);
    }

    JsonElement versionInfo(Req r) {
        JsonObject u = data.getAsJsonObject("appUpdate");
        String v = Objects.toString(r.q("id"), "0");
        return o("buttons", u.get("buttons"), "description", s(u, "description"), "forceUpdate", cmp(v, s(u, "minSupported")) < 0,
                "id", s(u, "latest"), "showModal", cmp(v, s(u, "latest")) < 0, "title", s(u, "title"));
    }

    static int cmp(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- outlets and search ----

    JsonObject outlet(String id) {
        JsonObject ot = id == null ? null : outlets.get(id);
        if (ot == null) throw missing("No outlet has id " + id);
        return ot;
    }

    List<JsonObject> groupOf(String restId, double[] at) {
        return outlets.values().stream().filter(ot -> Objects.equals(s(ot, "restId"), restId)).map(ot -> o("distance", at == null ? 0.0 : dist(ot, at),
                "locality", s(ot, "locality"), "outletId", s(ot, "outletId"), "outletName", s(ot, "outletName"), "statusInfo", status(ot, at),
                "rating", d(ot, "rating"))).toList();
    }

    JsonElement menu(Req r) {
        User u = opt(r);
        JsonObject ot = outlet(r.q("outletId"));
        double[] at = u == null ? null : u.loc;
        Filter f = new Filter(List.of(), Filter.list(r.q("contains")), r.q("greatOffer") != null, 0, null, List.of());
        String tags = r.q("tags"), text = r.q("search");
        List<JsonObject> menu = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (JsonElement e : arr(ot, "items")) {
            JsonObject it = e.getAsJsonObject();
            if (!f.item(it, ot) || tags != null && Filter.list(tags).stream().noneMatch(t -> tagged(it, t))
                    || text != null && !(s(it, "itemId").equals(text) || tagged(it, text))) continue;
            menu.add(itemMeta(it, at));
            ids.add(s(it, "itemId"));
        }
        List<JsonObject> cats = new ArrayList<>();
        for (JsonElement e : arr(ot, "categories")) cats.add(category(e.getAsJsonObject(), ids));
        Set<String> again = new LinkedHashSet<>();
        if (u != null) for (Order o : u.orders) if (o.outlet == ot) for (Line l : o.lines) if (ids.contains(s(l.item, "itemId"))) again.add(s(l.item, "itemId"));
        return o("categoryList", cats, "exploreTags", arr(ot, "exploreTags"), "menuItems", menu, "orderAgainItems", again,
                "outlet", outletJson(ot, u, at, null), "outletGroup", groupOf(s(ot, "restId"), at), "outletId", s(ot, "outletId"), "viewType", "menu");
    }

    JsonObject category(JsonObject c, Set<String> ids) {
        List<JsonObject> sub = new ArrayList<>();
        for (JsonElement e : arr(c, "sub")) sub.add(category(e.getAsJsonObject(), ids));
        return o("catId", s(c, "catId"), "hasSubCategories", c.has("sub"), "isCollapsed", false, "highlight", b(c, "highlight"),
                "menuItems", strs(c, "items").stream().filter(ids::contains).toList(), "name", s(c, "name"), "subCategories", c.has("sub") ? sub : null);
    }

    JsonElement outletSearch(Req r) {
        JsonObject ot = outlet(r.q("outletId"));
        User u = opt(r);
        String t = str(r, "text").toLowerCase();
        return a(itemsOf(List.of(ot), it -> tagged(it, t) || str(it, "description").toLowerCase().contains(t), null)
                .stream().map(it -> itemMeta(it, u == null ? null : u.loc)).toList());
    }

    JsonElement variants(Req r) {
        JsonObject it = items.get(str(r, "id"));
        if (it == null || r.q("outletId") != null && !s(itemOutlet.get(s(it, "itemId")), "outletId").equals(r.q("outletId"))) throw missing("No such item in this outlet");
        List<JsonObject> dv = new ArrayList<>(), iv = new ArrayList<>();
        for (JsonElement e : arr(it, "variants")) dv.add(group(e.getAsJsonObject(), it, null));
        for (JsonElement e : arr(it, "addons")) iv.add(group(e.getAsJsonObject(), it, null));
        return o("dVariants", dv, "iVariants", iv);
    }

    JsonObject searchHit(String id, String name, String desc, String landing, JsonObject image, JsonObject status) {
        return o("description", desc, "groupBuyRibbon", "", "id", id, "image", image, "landing", landing, "name", name, "statusInfo", status);
    }

    JsonElement preSearch(Req r) {
        User u = opt(r);
        double[] at = u == null ? null : u.loc;
        List<JsonObject> pop = nearby(at, null).stream().sorted(Comparator.comparingDouble(ot -> -d(ot, "rating"))).limit(5)
                .map(ot -> searchHit(s(ot, "outletId"), s(ot, "outletName"), String.join(", ", strs(ot, "cuisines")), "restaurant", image(s(ot, "image"), null), status(ot, at))).toList();
        List<JsonObject> trend = strs(home, "woym").stream()
                .map(t -> searchHit(t, s(tags, t), "Dishes", "woym", image("tag/" + t + ".jpg", null), o("type", "AVAILABLE"))).toList();
        return o("popular", pop, "trending", trend);
    }

    JsonElement search(Req r) {
        User u = opt(r);
        double[] at = u == null ? null : u.loc;
        String t = str(r, "text").trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        if (t.isEmpty()) return a(out);
        Set<String> seen = new HashSet<>();
        for (Map.Entry<String, JsonElement> e : tags.entrySet())
            if (e.getKey().contains(t) || e.getValue().getAsString().toLowerCase().contains(t)) { seen.add(e.getKey()); out.add(searchHit(e.getKey(), e.getValue().getAsString(), "Dishes", "woym", image("tag/" + e.getKey() + ".jpg", null), o("type", "AVAILABLE"))); }
        for (JsonObject it : itemsOf(nearby(at, null), it -> s(it, "name").toLowerCase().contains(t), null))
            if (seen.add(s(it, "name").toLowerCase())) out.add(searchHit(s(it, "name"), s(it, "name"), "Dish", "woym", image("dish/" + s(it, "itemId") + ".jpg", null), itemStatus(it, at)));
        for (JsonObject ot : nearby(at, null))
            if (s(ot, "outletName").toLowerCase().contains(t) || strs(ot, "cuisines").stream().anyMatch(c -> c.toLowerCase().contains(t)))
                out.add(searchHit(s(ot, "outletId"), s(ot, "outletName"), s(ot, "locality") + " · " + String.join(", ", strs(ot, "cuisines")), "restaurant", image(s(ot, "image"), null), status(ot, at)));
        return a(out);
    }

    /** Dishes (tab=items) or restaurants matching a tag; skip is a page index of 5 outlets. */
    JsonElement searchTag(Req r) {
        User u = opt(r);
        double[] at = at(r, u);
        Filter f = Filter.of(r);
        String tag = str(r, "tags");
        boolean dishes = "items".equals(r.q("tab"));
        List<JsonObject> ots = nearby(at, f), hit = new ArrayList<>(), rec = new ArrayList<>();
        for (JsonObject ot : ots) if (!itemsOf(List.of(ot), it -> tagged(it, tag), f).isEmpty()) hit.add(ot);
        int pg = num(r, "skip");
        List<JsonObject> list = page(hit, pg, 5).stream().map(ot -> outletJson(ot, u, at,
                dishes ? itemsOf(List.of(ot), it -> tagged(it, tag), f).stream().map(it -> itemMeta(it, at)).toList() : null)).toList();
        if (pg == 0) ots.stream().filter(ot -> !hit.contains(ot)).sorted(Comparator.comparingDouble(ot -> -d(ot, "rating"))).limit(3).forEach(ot -> rec.add(outletJson(ot, u, at, null)));
        String title = Optional.ofNullable(s(tags, tag)).orElse(tag);
        return o("list", list, "recommended", rec, "description", (dishes ? "Dishes" : "Restaurants") + " for " + title, "skip", pg);
    }

    /** A promotion's outlets, or its dishes and the outlets serving them; skip is a page index of 10. */
    JsonElement promoRestaurants(Req r) {
        JsonObject p = promos.get(str(r, "promoId"));
        if (p == null) throw missing("This offer has ended");
        User u = opt(r);
        double[] at = at(r, u);
        Filter f = Filter.of(r);
        int pg = num(r, "skip");
        List<JsonObject> ots = nearby(at, f), dishes = List.of(), list = List.of();
        Predicate<JsonObject> pick = it -> p.has("tag") ? tagged(it, s(p, "tag")) : d(it, "price") < d(it, "originalPrice");
        if (p.has("tag") || b(p, "deals")) {
            dishes = page(itemsOf(ots, pick, f), pg, 10).stream().map(it -> itemMeta(it, at)).toList();
            list = page(ots.stream().filter(ot -> !itemsOf(List.of(ot), pick, f).isEmpty()).toList(), pg, 10).stream().map(ot -> outletJson(ot, u, at, null)).toList();
        } else list = page(ots.stream().filter(ot -> (!b(p, "offers") || !arr(ot, "offers").isEmpty()) && (!b(p, "pureVeg") || b(ot, "pureVeg"))
                && d(ot, "rating") >= d(p, "minRating")).toList(), pg, 10).stream().map(ot -> outletJson(ot, u, at, null)).toList();
        return o("itemsList", dishes, "layout", s(p, "layout"), "list", list, "title", s(p, "title"), "description", s(p, "description"),
                "promoDetailsImage", image(s(p, "image"), s(p, "title")), "showInfo", true, "skip", pg);
    }

    // ---- cart ----

    /** Checks one requested cart item (CartRequestBody.item) and its chosen options against the menu. */
    Line line(JsonObject req) {
        if (req == null) throw bad("No item given");
        JsonObject it = items.get(str(req, "itemId"));
        if (it == null) throw missing("This item is no longer on the menu");
        JsonObject ot = itemOutlet.get(s(it, "itemId"));
        if (s(req, "outletId") != null && !s(req, "outletId").equals(s(ot, "outletId"))) throw bad("This item is not sold by that outlet");
        int qty = (int) d(req, "quantity");
        if (qty < 1 || qty > 50) throw bad("Quantity must be between 1 and 50");
        String st = s(itemStatus(it, null), "type");
        if (!st.equals("AVAILABLE") && !st.equals("CLOSING")) throw bad(s(it, "name") + (st.equals("CLOSED") ? " is not available now: the outlet is closed" : " is out of stock"));
        Map<String, JsonObject> groups = new HashMap<>();
        for (String k : KINDS) for (JsonElement e : arr(it, k)) groups.put(s(e.getAsJsonObject(), "addonId"), e.getAsJsonObject());
        Map<String, List<String>> sel = new TreeMap<>();
        for (String k : KINDS)
            for (JsonElement e : arr(req, k)) {
                JsonObject g = groups.get(s(e.getAsJsonObject(), "addonId"));
                if (g == null) throw bad(s(it, "name") + " has no such choice");
                List<String> names = new ArrayList<>(), valid = new ArrayList<>();
                for (JsonElement x : arr(g, "options")) valid.add(x.getAsJsonArray().get(0).getAsString());
                for (String n : strs(e.getAsJsonObject(), "options")) { if (!valid.contains(n)) throw bad(n + " is not an option of " + s(g, "name")); if (!names.contains(n)) names.add(n); }
                if (d(g, "max") > 0 && names.size() > d(g, "max")) throw bad("Choose at most " + (int) d(g, "max") + " of " + s(g, "name"));
                if (!names.isEmpty()) sel.put(s(g, "addonId"), names);
            }
        for (JsonObject g : groups.values())
            if (sel.getOrDefault(s(g, "addonId"), List.of()).size() < d(g, "min")) throw bad("Choose " + s(g, "name") + " for " + s(it, "name"));
        return new Line(it, qty, sel);
    }

    /** Unit price and unit original price of a line, options included: a chosen variant's price is the item's price, add-ons add to it. */
    static double[] price(Line l) {
        double add = 0, base = d(l.item, "price");
        for (String k : KINDS)
            for (JsonElement g : arr(l.item, k)) for (JsonElement x : arr(g.getAsJsonObject(), "options"))
                if (l.sel.getOrDefault(s(g.getAsJsonObject(), "addonId"), List.of()).contains(x.getAsJsonArray().get(0).getAsString())) {
                    if (k.equals("variants")) base = x.getAsJsonArray().get(1).getAsDouble();
                    else add += x.getAsJsonArray().get(1).getAsDouble();
                }
        return new double[]{base + add, base + d(l.item, "originalPrice") - d(l.item, "price") + add};
    }

    JsonElement addToCart(Req r) {
        User u = user(r);
        Line l = line(r.body.getAsJsonObject("item"));
        Cart c = u.cart;
        String oid = s(itemOutlet.get(s(l.item, "itemId")), "outletId");
        if (!oid.equals(c.outletId)) { c.clear(); c.outletId = oid; c.tip = u.savedTip; }
        int i = indexOf(c, l);
        if (i >= 0) c.lines.set(i, new Line(l.item, c.lines.get(i).qty + l.qty, l.sel)); else c.lines.add(l);
        return cartModel(u);
    }

    static int indexOf(Cart c, Line l) {
        for (int i = 0; i < c.lines.size(); i++) if (c.lines.get(i).item == l.item && c.lines.get(i).sel.equals(l.sel)) return i;
        return -1;
    }

    Line lineAt(Cart c, int i) {
        if (i < 0 || i >= c.lines.size()) throw missing("No item at position " + i + " of the cart");
        return c.lines.get(i);
    }

    JsonElement editLine(Req r, int i) {
        User u = user(r);
        lineAt(u.cart, i);
        Line l = line(r.body.getAsJsonObject("item"));
        if (!s(itemOutlet.get(s(l.item, "itemId")), "outletId").equals(u.cart.outletId)) throw bad("This item is from another outlet");
        u.cart.lines.set(i, l);
        return cartModel(u);
    }

    JsonElement setQuantity(Req r, int i, int q) {
        User u = user(r);
        Line l = lineAt(u.cart, i);
        if (q < 0 || q > 50) throw bad("Quantity must be between 0 and 50");
        if (q == 0) u.cart.lines.remove(i); else u.cart.lines.set(i, new Line(l.item, q, l.sel));
        if (u.cart.lines.isEmpty()) u.cart.clear();
        return cartModel(u);
    }

    JsonElement updateCart(Req r, String type) {
        User u = user(r);
        Cart c = u.cart;
        if (c.lines.isEmpty()) throw bad("Your cart is empty");
        switch (type) {
            case "selfPickup" -> { if (!b(outlets.get(c.outletId), "canSelfPickup")) throw bad("This outlet does not offer pickup"); c.pickup = true; }
            case "noSelfPickup" -> c.pickup = false;
            case "update-delivery-tip" -> {
                int tip = (int) d(r.body, "tipAmount");
                if (tip < 0 || tip > 500) throw bad("The tip must be between ₹0 and ₹500");
                c.tip = tip;
            }
            case "use-wallet", "unuse-wallet" -> {
                if (type.equals("use-wallet") && balance(u) <= 0) throw bad("You have no coins yet");
                c.wallet = type.equals("use-wallet");
                return preCheckoutJson(u);
            }
            case "" -> { }
            default -> throw missing("No such cart update: " + type);
        }
        return cartModel(u);
    }

    JsonElement applyCoupon(Req r) {
        User u = user(r);
        JsonObject cp = coupons.get(str(r.body, "couponCode").toUpperCase());
        if (cp == null) throw new Err(400, 1012, "This coupon code is not valid");
        cartModel(u);
        String e = couponError(u, cp, u.cart.sub);
        if (e != null) throw new Err(400, 1012, e);
        u.cart.coupon = s(cp, "code");
        return cartModel(u);
    }

    String couponError(User u, JsonObject cp, double sub) {
        if (u.cart.lines.isEmpty()) return "Add items to use a coupon";
        if (b(cp, "firstOrderOnly") && !u.orders.isEmpty()) return s(cp, "code") + " is for your first order only";
        double min = d(cp, "minOrderAmount");
        return sub < min ? "Add items worth ₹" + fmtAmt(min - sub) + " more to use " + s(cp, "code") : null;
    }

    static double discount(JsonObject cp, double sub) {
        double v = "percentage".equals(s(cp, "discountType")) ? sub * d(cp, "value") / 100 : d(cp, "value");
        return r2(Math.min(Math.min(v, d(cp, "maxDiscount")), sub));
    }

    JsonObject couponJson(User u, JsonObject cp, double sub) {
        String err = couponError(u, cp, sub);
        int amt = (int) discount(cp, Math.max(sub, d(cp, "minOrderAmount")));
        return o("amount", amt, "applyStr", o("highlighted", "₹" + amt, "text", "Save "), "code", s(cp, "code"),
                "desc", s(cp, "title"), "descriptionFlavours", flavours(cp), "str", err == null ? null : o("highlighted", err, "text", ""),
                "terms", arr(cp, "terms"), "title", s(cp, "title"), "unlocked", err == null, "value", (int) d(cp, "value"), "minOrderAmount", (int) d(cp, "minOrderAmount"));
    }

    JsonElement couponList(User u) {
        cartModel(u);
        return a(coupons.values().stream().map(cp -> couponJson(u, cp, u.cart.sub)).toList());
    }

    JsonElement paired(User u) {
        Set<String> inCart = u.cart.lines.stream().map(l -> s(l.item, "itemId")).collect(Collectors.toSet()), ids = new LinkedHashSet<>();
        for (Line l : u.cart.lines) ids.addAll(strs(l.item, "pairItUp"));
        ids.removeAll(inCart);
        return a(ids.stream().map(items::get).filter(Objects::nonNull).map(it -> itemMeta(it, null)).toList());
    }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static String fmtAmt(double v) { return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(r2(v)); }

    static JsonObject billing(double sub, double orig, double coupon, double discount, double tip, double total, double dsub,
                              List<JsonObject> charges, List<JsonObject> taxes, double savings) {
        return o("charges", charges, "couponDiscount", coupon, "discount", discount, "deliveryTip", tip, "subTotal", sub, "taxes", taxes,
                "totalAmount", total, "discountedSubTotal", dsub, "totalSavings", savings, "originalTotal", orig, "display", null);
    }

    /** The cart as CartApiModel, with every total recomputed from the lines, coupon, delivery, tip and coins. */
    JsonObject cartModel(User u) {
        Cart c = u.cart;
        JsonObject ot = c.outletId == null ? null : outlets.get(c.outletId);
        double sub = 0, orig = 0;
        List<JsonObject> metas = new ArrayList<>();
        for (Line l : c.lines) {
            double[] p = price(l);
            double ls = r2(p[0] * l.qty), lo = r2(p[1] * l.qty);
            sub += ls; orig += lo;
            JsonObject m = itemMeta(l.item, null);
            m.addProperty("quantity", l.qty);
            m.add("billing", billing(ls, lo, 0, r2(lo - ls), 0, ls, ls, List.of(), List.of(), r2(lo - ls)));
            for (String k : KINDS) {
                List<JsonObject> g = new ArrayList<>();
                for (JsonElement e : arr(l.item, k)) if (l.sel.containsKey(s(e.getAsJsonObject(), "addonId"))) g.add(group(e.getAsJsonObject(), l.item, l.sel.get(s(e.getAsJsonObject(), "addonId"))));
                m.add(k, a(g));
            }
            metas.add(m);
        }
        sub = r2(sub); orig = r2(orig);
        c.sub = sub;
        JsonObject cp = c.coupon == null ? null : coupons.get(c.coupon);
        double cd = cp == null || couponError(u, cp, sub) != null ? 0 : discount(cp, sub), dsub = r2(sub - cd);
        JsonObject res = o("cartId", c.id, "outlets", List.of(), "payments", List.of(), "coupons", List.of(), "nearCoupons", List.of());
        if (ot == null) {
            c.total = c.walletUse = 0;
            res.add("billing", billing(0, 0, 0, 0, 0, 0, 0, List.of(), List.of(), 0));
            return res;
        }
        double dist = c.drop != null ? km(pos(ot), c.drop) : u.loc != null ? km(pos(ot), u.loc) : 0;
        int base = (int) d(dlv, "base"), extra = dist > d(dlv, "freeKm") ? (int) Math.ceil(dist - d(dlv, "freeKm")) * (int) d(dlv, "perKm") : 0;
        int original = c.pickup ? 0 : base + extra, charge = dsub >= d(dlv, "freeAbove") ? 0 : original;
        double pack = d(dlv, "packaging"), gst = r2(dsub * d(dlv, "gstPercent") / 100), tip = c.pickup ? 0 : c.tip;
        double total = r2(dsub + charge + pack + gst + tip);
        double usable = Math.min(balance(u), Math.floor(total * d(wal, "maxUsePercent") / 100));
        c.total = total;
        c.walletUse = c.wallet ? usable : 0;
        List<JsonObject> charges = List.of(o("displayName", "Delivery Fee", "name", "deliveryCharge", "value", (double) charge),
                o("displayName", "Packaging Charges", "name", "packaging", "value", pack));
        JsonObject bill = billing(sub, orig, cd, r2(orig - sub), tip, total, dsub, charges,
                List.of(o("displayName", "GST (" + fmtAmt(d(dlv, "gstPercent")) + "%)", "name", "gst", "value", gst)), r2(orig - sub + cd + original - charge));
        res.add("billing", bill);
        String promo = charge == 0 && original > 0 ? "Free delivery applied" : c.pickup ? "" : "Add ₹" + fmtAmt(Math.max(0, d(dlv, "freeAbove") - dsub)) + " more for free delivery";
        res.add("deliveryInfo", o("breakup", List.of(base, extra), "canSelfPickup", b(ot, "canSelfPickup"), "category_id", "food", "city", data.get("city"),
                "config", o("types", o("onDemand", true, "scheduled", false)), "deliveryCharge", charge, "deliveryPromo", promo,
                "distance", Math.round(dist * 10) / 10.0, "estimated_price", original, "eta", 20 + (int) Math.ceil(dist * 3), "originalDelivery", original,
                "selfPickup", c.pickup, "totalDeliveryCharge", charge, "transactionId", "", "zone", s(ot, "locality")));
        res.add("outlets", a(List.of(o("billing", bill, "gst", s(ot, "gst"), "items", metas, "outletAddress", outletAddress(ot),
                "outletId", c.outletId, "outletLogo", s(data, "images") + s(ot, "image"), "outletName", s(ot, "outletName"),
                "locality", s(ot, "locality"), "outletGroup", List.of(), "restId", s(ot, "restId")))));
        List<JsonObject> pay = new ArrayList<>();
        if (c.walletUse > 0) pay.add(o("amount", c.walletUse, "paidVia", "wallet"));
        pay.add(o("amount", r2(total - c.walletUse), "paidVia", "paymentGateway"));
        res.add("payments", a(pay));
        if (cp != null) res.add("coupons", a(List.of(o("couponCode", s(cp, "code"), "descriptionFlavours", flavours(cp), "couponDiscount", cd))));
        List<JsonObject> near = new ArrayList<>();
        JsonObject eligible = null;
        for (JsonObject k : coupons.values()) {
            if (k == cp || b(k, "firstOrderOnly") && !u.orders.isEmpty()) continue;
            double need = d(k, "minOrderAmount") - sub;
            near.add(need > 0 ? o("highlighted", "₹" + fmtAmt(need) + " more", "text", "Add ₹" + fmtAmt(need) + " more to unlock " + s(k, "code"), "unlocked", false)
                    : o("highlighted", s(k, "code"), "text", s(k, "code") + " unlocked: " + s(k, "title"), "unlocked", true));
            if (cp == null && need <= 0 && (eligible == null || discount(k, sub) > d(eligible, "amount"))) eligible = couponJson(u, k, sub);
        }
        res.add("nearCoupons", a(near));
        if (eligible != null) res.add("eligibleCoupon", eligible);
        res.add("pairItUp", paired(u));
        return res;
    }

    JsonObject outletAddress(JsonObject ot) {
        return o("addressTag", "OUTLET", "city", data.get("city"), "country", "India", "fullAddress", s(ot, "address") + ", " + s(ot, "locality"),
                "googleLocation", s(ot, "address"), "houseNum", "", "locality", s(ot, "locality"), "longLat", o("coordinates", List.of(d(ot, "lng"), d(ot, "lat"))),
                "name", s(ot, "outletName"));
    }

    /** What stops the cart from being ordered (ErrorData), or null. */
    JsonObject cartError(User u) {
        Cart c = u.cart;
        JsonObject ot = outlets.get(c.outletId);
        if (!isOpen(ot)) return o("code", 1011, "desc", s(ot, "outletName") + " is closed now. " + s(status(ot, null), "info"), "ids", List.of(c.outletId));
        List<String> gone = c.lines.stream().filter(l -> b(l.item, "outOfStock")).map(l -> s(l.item, "itemId")).toList();
        if (!gone.isEmpty()) return o("code", 1010, "desc", "Some items are out of stock", "ids", gone);
        JsonObject cp = c.coupon == null ? null : coupons.get(c.coupon);
        String ce = cp == null ? null : couponError(u, cp, c.sub);
        if (ce != null) return o("code", 1012, "desc", ce, "ids", List.of(c.coupon));
        if (c.sub < d(ot, "minOrder")) return o("code", 1013, "desc", "The minimum order at " + s(ot, "outletName") + " is ₹" + fmtAmt(d(ot, "minOrder")), "ids", List.of());
        if (!c.pickup && c.drop != null && km(pos(ot), c.drop) > radius) return o("code", 1015, "desc", s(ot, "outletName") + " does not deliver to this address", "ids", List.of(c.outletId));
        return null;
    }

    double balance(User u) {
        double b = 0;
        for (JsonObject e : u.ledger) b += ("debit".equals(s(e, "entryType")) ? -1 : 1) * d(e, "points");
        return r2(b);
    }

    void ledger(User u, String type, double pts, String reason, String sub) {
        u.ledger.add(0, o("createdOn", iso(System.currentTimeMillis()), "entryType", type, "_id", "tx" + (++seq), "paymentTransactionId", "",
                "points", pts, "pointsBreakup", o("currency", pts, "rewards", pts), "reason", reason, "subHeading", sub));
    }

    JsonObject walletJson(User u) {
        double bal = balance(u);
        JsonObject w = wal;
        double max = u.cart.lines.isEmpty() ? bal : Math.min(bal, Math.floor(u.cart.total * d(w, "maxUsePercent") / 100));
        return o("availableBalance", bal, "banner", image(s(w, "banner"), "Coins"), "maximumUsable", max, "usableBreakup", o("currency", bal, "rewards", bal));
    }

    JsonObject preCheckoutJson(User u) {
        JsonObject cart = cartModel(u), err = cartError(u);
        double bal = balance(u);
        String text = bal <= 0 ? "You have no coins yet" : "Use " + fmtAmt(Math.min(bal, Math.floor(u.cart.total * d(wal, "maxUsePercent") / 100)))
                + " of your " + fmtAmt(bal) + " coins on this order";
        return o("cartDoc", cart, "errorData", err, "ids", err == null ? new JsonArray() : err.get("ids"), "walletTexts", List.of(text),
                "walletError", bal <= 0, "wallet", walletJson(u));
    }

    // ---- orders ----

    void needCart(User u, JsonObject address) {
        if (u.cart.lines.isEmpty()) throw bad("Your cart is empty");
        if (address != null) {
            if (!address.has("longLat") && address.has("location")) address.add("longLat", address.remove("location"));
            u.cart.drop = latLng(address.has("longLat") ? arr(address.getAsJsonObject("longLat"), "coordinates") : null);
            u.cart.city = s(address, "city");
        }
    }

    JsonElement preCheckout(Req r) {
        User u = user(r);
        needCart(u, r.body.getAsJsonObject("address"));
        return preCheckoutJson(u);
    }

    JsonElement newOrder(Req r) {
        User u = member(r);
        JsonObject addr = r.body.getAsJsonObject("address");
        if (addr == null) throw bad("Choose a delivery address");
        needCart(u, addr = addr.deepCopy());
        JsonObject cart = cartModel(u), err = cartError(u);
        if (err != null) throw new Err(400, err.get("code").getAsInt(), s(err, "desc"));
        Cart c = u.cart;
        Order o = new Order();
        o.id = "ord" + (++seq); o.num = String.valueOf(100000 + seq); o.txn = "txn" + token().substring(0, 12);
        o.user = u; o.outlet = outlets.get(c.outletId); o.cart = cart; o.address = addr; o.request = r.body.deepCopy(); o.lines = new ArrayList<>(c.lines);
        o.clock = o.created = System.currentTimeMillis(); o.pickup = c.pickup; o.coins = c.walletUse; o.paid = r2(c.total - c.walletUse);
        o.special = s(r.body, "specialInstructions"); o.coupon = c.coupon; o.couponValue = d(cart.getAsJsonObject("billing"), "couponDiscount");
        JsonObject someone = r.body.has("delivery") && r.body.getAsJsonObject("delivery").get("someoneElse") instanceof JsonObject se ? se : null;
        if (someone != null) o.alt = str(someone, "mobile");
        List<String> st = new ArrayList<>(List.of("acceptanceWait", "foodPreparation", "foodReady"));
        if (o.paid > 0) st.add(0, "inPayment");
        st.addAll(o.pickup ? List.of("complete") : List.of("outForDelivery", "delivered"));
        o.stages = st.toArray(String[]::new);
        if (o.coins > 0) ledger(u, "debit", o.coins, "Used on order #" + o.num, s(o.outlet, "outletName"));
        if (b(r.body, "saveDeliveryTip")) u.savedTip = c.tip;
        // Each unit ordered of a group-buy dish counts towards its deal
        for (Line l : o.lines) if (l.item.get("groupBuy") instanceof JsonObject gb) gb.addProperty("currentUnitsOrdered", d(gb, "currentUnitsOrdered") + l.qty);
        orders.put(o.id, o);
        u.orders.add(0, o);
        u.first = false;
        // The cart is kept for a retry until the order is paid (settles), unless there is nothing to pay
        if (!(o.held = o.paid > 0)) { c.clear(); c.drop = null; }
        return o("mid", "FOODAPPLOCAL", "orderId", o.id, "orderNum", o.num, "token", o.txn, "totalAmount", o.paid, "transactionId", o.txn,
                "callbackUrl", baseUrl() + "/payment/callback?orderId=" + o.id);
    }

    Order order(Req r, String id) {
        User u = user(r);
        Order o = id == null ? null : orders.get(id);
        if (o == null || o.user != u) throw missing("No order has this id");
        return o;
    }

    /** The order's stage: an order with an amount to pay waits in its first until the payment is reported. */
    int stage(Order o) {
        if (o.paid > 0 && o.paidAt == 0) return 0;
        return (int) Math.min((System.currentTimeMillis() - o.clock) / Math.max(1, stepMillis), o.stages.length - 1);
    }

    /** The payment gateway's report for an order, posted to the order's callback URL: TXN_SUCCESS settles it, any other STATUS fails it. */
    JsonElement paymentReport(Req r) {
        Order o = orders.get(r.q("orderId"));
        if (o == null) throw missing("No order has this id");
        if (o.paidAt == 0 && !o.failed) {
            if ("TXN_SUCCESS".equals(s(r.body, "STATUS"))) { o.paidAt = System.currentTimeMillis(); o.clock = o.paidAt - stepMillis; }
            else o.failed = true;
        }
        return o("orderId", o.id, "paid", o.paidAt > 0);
    }

    /** The order's status now; paid orders settle and then advance one status per stepMillis. */
    String status(Order o) {
        if (o.cancelledAt > 0) return "cancelled";
        if (o.failed) return "paymentFailed";
        String st = o.stages[stage(o)];
        if (o.held && !st.equals("inPayment")) { o.held = false; if (o.user.cart.lines.equals(o.lines)) { o.user.cart.clear(); o.user.cart.drop = null; } }
        if ((st.equals("delivered") || st.equals("complete")) && !o.card) { o.card = true; award(o.user, o); }
        return st;
    }

    static boolean done(String st) { return st.equals("delivered") || st.equals("complete"); }

    String[] text(Order o, String st) {
        String name = s(o.outlet, "outletName");
        return switch (st) {
            case "inPayment" -> new String[]{"Confirming payment", "Waiting for the payment of ₹" + fmtAmt(o.paid) + " to be confirmed"};
            case "paymentFailed" -> new String[]{"Payment failed", "The payment of ₹" + fmtAmt(o.paid) + " was not taken"};
            case "acceptanceWait" -> new String[]{"Order placed", "Waiting for " + name + " to accept your order"};
            case "foodPreparation" -> new String[]{"Preparing", name + " is preparing your food"};
            case "foodReady" -> new String[]{"Food is ready", o.pickup ? "Your order is ready for pickup at " + name : "A rider is on the way to " + name};
            case "outForDelivery" -> new String[]{"On the way", "Your rider has picked up your order"};
            case "delivered" -> new String[]{"Delivered", "Enjoy your meal!"};
            case "complete" -> new String[]{"Picked up", "Thanks for picking up your order"};
            default -> new String[]{"Cancelled", "This order was cancelled" + (o.paid > 0 ? "; the amount paid will be refunded" : "")};
        };
    }

    JsonObject runner(Order o, String st) {
        if (o.pickup || !List.of("foodReady", "outForDelivery", "delivered").contains(st)) return null;
        double[] from = pos(o.outlet), to = latLng(arr(o.address.getAsJsonObject("longLat"), "coordinates"));
        double f = st.equals("delivered") ? 1 : st.equals("foodReady") ? 0 : Math.min(1, (System.currentTimeMillis() - o.clock - stage(o) * stepMillis) / (double) Math.max(1, stepMillis));
        return o("name", "Ravi Kumar", "phone_number", "9800099999", "location", o("lat", from[0] + (to[0] - from[0]) * f, "lng", from[1] + (to[1] - from[1]) * f),
                "deliveryPartner", "FoodApp Fleet");
    }

    JsonElement statusJson(Order o) {
        String st = status(o);
        String[] t = text(o, st);
        JsonObject run = runner(o, st);
        double left = run == null ? 0 : km(new double[]{d(run.getAsJsonObject("location"), "lat"), d(run.getAsJsonObject("location"), "lng")},
                latLng(arr(o.address.getAsJsonObject("longLat"), "coordinates")));
        String ds = switch (st) { case "foodReady" -> "runner_accepted"; case "outForDelivery" -> "started_for_delivery"; case "delivered" -> "reached_for_delivery"; default -> ""; };
        return o("orderId", o.id, "alerts", List.of(), "delivery", o("state", st, "runner", run, "pickedUp", st.equals("outForDelivery") || done(st),
                "riderEta", done(st) ? 0 : 2 + (int) Math.ceil(left * 3)), "deliveryStatus", ds, "description", t[1], "orderStatus", st, "text", t[0]);
    }

    boolean canCancel(String st) { return List.of("inPayment", "acceptanceWait", "foodPreparation").contains(st); }

    JsonElement details(Order o) {
        String st = status(o);
        String[] t = text(o, st);
        JsonObject cart = o.cart, di = cart.getAsJsonObject("deliveryInfo"), out = cart.getAsJsonArray("outlets").get(0).getAsJsonObject(), ot = o.outlet;
        int k = stage(o);
        List<JsonObject> hist = new ArrayList<>();
        for (int i = 0; i <= k && o.cancelledAt == 0; i++) hist.add(o("date", iso(o.clock + i * stepMillis), "value", o.stages[i]));
        if (o.cancelledAt > 0) hist.add(o("date", iso(o.cancelledAt), "value", "cancelled"));
        long since = o.cancelledAt > 0 ? o.cancelledAt : o.clock + k * stepMillis;
        int prepIdx = Arrays.asList(o.stages).indexOf("foodReady");
        JsonObject outletOrder = o("billing", out.get("billing"), "creationDate", iso(o.created),
                "deliveryInfo", o("deliveryCharge", d(di, "deliveryCharge"), "state", st, "breakup", di.get("breakup"), "selfPickup", o.pickup, "runner", runner(o, st)),
                "items", out.get("items"), "message", o("description", t[1], "orderStatus", st, "text", t[0]), "orderId", o.id,
                "outletAddress", o("mobile", s(ot, "mobile"), "longLat", o("coordinates", List.of(d(ot, "lng"), d(ot, "lat"))), "addressLine", s(ot, "address"),
                        "fullAddress", s(ot, "address") + ", " + s(ot, "locality")),
                "outletId", s(ot, "outletId"), "outletLogo", s(data, "images") + s(ot, "image"), "outletName", s(ot, "outletName"),
                "orderStatusTime", iso(since), "status", hist, "statusInfo", status(ot, null));
        return o("billing", cart.get("billing"), "cancelTill", iso(o.clock + prepIdx * stepMillis), "cartId", cart.get("cartId"),
                "creationDate", iso(o.created),
                "customer", o("address", o.address, "alternateMobile", o.alt, "customerName", o.user.name, "mobile", o.user.mobile),
                "displayRate", done(st) && !o.rated, "isRefund", o.cancelledAt > 0 && o.paid > 0, "orderId", o.id, "orderNum", o.num, "earnedScratch", o.card,
                "outletOrders", List.of(outletOrder), "payments", cart.get("payments"), "rated", o.rated,
                "rating", o.rating == null ? 0 : (int) d(o.rating.getAsJsonObject("foodRating"), "rating"), "canRate", done(st),
                "couponData", o.coupon == null ? null : o("code", o.coupon, "couponId", "cp-" + o.coupon, "createdBy", "foodapp", "transactionId", o.txn, "value", (int) o.couponValue),
                "suggestions", nearby(pos(ot), null).stream().filter(x -> x != ot).limit(3).map(x -> outletJson(x, o.user, null, null)).toList(),
                "specialInstructions", o.special, "appName", "yumzy");
    }

    /** Newest first; skip is a page index of 10 (OrderHistoryPaginatorSource). */
    JsonElement history(Req r) {
        User u = user(r);
        int pg = num(r, "skip");
        List<JsonObject> l = new ArrayList<>();
        for (Order o : page(u.orders, pg, 10)) {
            String st = status(o);
            String[] t = text(o, st);
            List<JsonObject> its = new ArrayList<>();
            for (Line x : o.lines) its.add(o("name", s(x.item, "name"), "quantity", x.qty, "description", String.join(", ", x.sel.values().stream().flatMap(List::stream).toList()),
                    "isVeg", b(x.item, "isVeg"), "containsEgg", b(x.item, "containsEgg")));
            l.add(o("_id", o.id, "orderId", o.id, "creationDate", iso(o.created), "description", t[1], "items", its,
                    "orderNum", o.num, "orderStatus", st, "orderStatusTime", iso(o.cancelledAt > 0 ? o.cancelledAt : o.clock + stage(o) * stepMillis),
                    "deliveryStatus", st, "rated", o.rated, "canRate", done(st), "rating", o.rating == null ? 0f : (float) d(o.rating.getAsJsonObject("foodRating"), "rating"),
                    "text", t[0], "totalAmount", d(o.cart.getAsJsonObject("billing"), "totalAmount"), "isRefund", o.cancelledAt > 0 && o.paid > 0,
                    "outletId", s(o.outlet, "outletId"), "outletName", s(o.outlet, "outletName"), "image", image(s(o.outlet, "image"), null),
                    "statusInfo", status(o.outlet, null), "locality", s(o.outlet, "locality"), "appName", "yumzy"));
        }
        return o("orders", l, "skip", pg);
    }

    JsonElement cancel(Req r) {
        Order o = order(r, s(r.body, "orderId"));
        if (!canCancel(status(o))) throw bad("This order can no longer be cancelled");
        o.cancelledAt = System.currentTimeMillis();
        if (o.coins > 0) ledger(o.user, "credit", o.coins, "Refund for order #" + o.num, "Order cancelled");
        return o("orderId", o.id, "orderStatus", "cancelled");
    }

    JsonElement altMobile(Req r) {
        Order o = order(r, s(r.body, "orderId"));
        String m = s(r.body, "mobile");
        if (m == null || !m.matches("\\d{10}")) throw bad("Enter a valid 10 digit mobile number");
        if (done(status(o)) || o.cancelledAt > 0) throw bad("This order is already closed");
        o.alt = m;
        return o("orderId", o.id, "alternateMobile", m);
    }

    JsonElement reOrder(Req r) {
        User u = user(r);
        Order o = order(r, s(r.body, "orderId"));
        if (!isOpen(o.outlet)) throw new Err(400, 1011, s(o.outlet, "outletName") + " is closed now");
        List<Line> ok = o.lines.stream().filter(l -> !b(l.item, "outOfStock")).toList();
        if (ok.isEmpty()) throw new Err(400, 1010, "The items of this order are not available now");
        u.cart.clear();
        u.cart.outletId = s(o.outlet, "outletId");
        u.cart.lines.addAll(ok);
        return cartModel(u);
    }

    JsonElement rate(Req r) {
        Order o = order(r, s(r.body, "orderId"));
        if (!done(status(o))) throw bad("You can rate an order once it is delivered");
        JsonObject fr = r.body.getAsJsonObject("foodRating");
        int v = fr == null ? 0 : (int) d(fr, "rating");
        if (v < 1 || v > 5) throw bad("Give the food a rating from 1 to 5");
        o.rating = r.body.deepCopy();
        o.rated = true;
        return o("orderId", o.id, "rated", true);
    }

    /** Refunds of cancelled paid orders, which complete over two steps; skip is a page index of 10. */
    JsonElement refunds(Req r) {
        User u = user(r);
        String[] st = {"initiated", "processing", "complete"}, title = {"Refund initiated", "Refund processing", "Refund complete"};
        List<JsonObject> l = new ArrayList<>();
        for (Order o : u.orders) {
            if (o.cancelledAt == 0 || o.paid <= 0) continue;
            int k = (int) Math.min((System.currentTimeMillis() - o.cancelledAt) / Math.max(1, stepMillis), 2);
            List<JsonObject> states = new ArrayList<>();
            for (int i = 0; i < 3; i++) states.add(o("status", st[i], "title", title[i], "description", i <= k ? "₹" + fmtAmt(o.paid) + " to your original payment method" : null,
                    "date", i <= k ? iso(o.cancelledAt + i * stepMillis) : null));
            l.add(o("status", st[k], "title", "Refund for order #" + o.num, "amount", o.paid, "orderNum", o.num, "orderId", o.id, "states", states,
                    "statusDate", iso(o.cancelledAt + k * stepMillis), "statusText", title[k]));
        }
        return a(page(l, num(r, "skip"), 10));
    }

    // ---- scratch cards ----

    /** A scratch card for signing up (order null) or a delivered order; kinds rotate through the data's templates. */
    void award(User u, Order o) {
        JsonArray tpl = arr(data, "scratchCards");
        JsonObject t = tpl.get(u.cards.size() % tpl.size()).getAsJsonObject();
        String p = s(t, "cardProvider"), code = str(t, "couponCode");
        u.cards.add(0, o("action", o("clickEvent", p.equals("coupon") ? "copy" : "", "couponCode", code, "text", p.equals("coupon") ? "Copy code" : "", "url", ""),
                "amount", (int) d(t, "amount"), "scratchMessage", s(t, "scratchMessage"), "cardProvider", p, "cardTitle", s(t, "cardTitle"),
                "cardDescription", s(t, "cardDescription"), "detailsTitle", s(t, "cardTitle"), "details", s(t, "cardDescription"),
                "image", image(s(t, "image"), s(t, "cardTitle")), "longHeading", s(t, "cardTitle"), "longTitle", s(t, "cardDescription"),
                "scratchId", "sc" + (++seq), "scratched", false, "terms", arr(t, "terms"), "usageText", s(t, "cardDescription"),
                "expiryDate", iso(System.currentTimeMillis() + 30L * 86_400_000), "isExpired", false,
                "props", o == null ? null : o("orderNum", o.num, "orderAmount", fmtAmt(d(o.cart.getAsJsonObject("billing"), "totalAmount")))));
    }

    JsonElement cards(Req r) {
        User u = user(r);
        u.orders.forEach(this::status);
        int total = 0;
        for (JsonObject c : u.cards) {
            if (Instant.parse(s(c, "expiryDate")).isBefore(Instant.now())) c.addProperty("isExpired", true);
            if (b(c, "scratched") && "wallet".equals(s(c, "cardProvider"))) total += (int) d(c, "amount");
        }
        return o("cards", page(u.cards, num(r, "skip"), Math.max(1, num(r, "limit"))), "totalReward", total);
    }

    JsonElement redeem(Req r) {
        User u = user(r);
        JsonObject c = u.cards.stream().filter(x -> Objects.equals(s(x, "scratchId"), r.q("scratchId"))).findFirst().orElseThrow(() -> missing("No scratch card has this id"));
        if (b(c, "scratched")) throw bad("This card has already been scratched");
        if (b(c, "isExpired")) throw bad("This card has expired");
        c.addProperty("scratched", true);
        if ("wallet".equals(s(c, "cardProvider"))) ledger(u, "credit", d(c, "amount"), "Scratch card reward", s(c, "cardTitle"));
        return c;
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) j.add((String) kv[i], t(kv[i + 1]));
        return j;
    }

    static JsonElement t(Object v) {
        if (v instanceof JsonElement e) return e;
        if (v instanceof Collection<?> c) return a(c);
        return G.toJsonTree(v);
    }

    static JsonArray a(Collection<?> c) {
        JsonArray r = new JsonArray();
        for (Object v : c) r.add(t(v));
        return r;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : arr(o, k)) l.add(e.getAsString());
        return l;
    }

    static String need(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.isEmpty()) throw bad("Missing " + k);
        return v;
    }

    static String str(JsonObject o, String k) { return Objects.toString(s(o, k), ""); }

    static String str(Req r, String k) { return Objects.toString(r.q(k), ""); }

    static String iso(long ms) { return ISO.format(Instant.ofEpochMilli(ms)); }

    static int num(Req r, String k) {
        try { return r.q(k) == null ? 0 : Math.max(0, Integer.parseInt(r.q(k))); } catch (NumberFormatException e) { throw bad(k + " must be a number"); }
    }
}
