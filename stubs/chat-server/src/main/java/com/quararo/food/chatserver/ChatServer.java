/*
 * Stands in for the chat vendor's server behind the bundled support chat, which cannot be had: the REST API the
 * chat SDK calls under {ChatApi service url}/visitor/v2/{screen}/ (app configuration, department presence,
 * conversations, messages with file uploads and downloads, read receipts, end/cancel/feedback/transcript, error logs,
 * knowledge base; categories under /visitor/v3/{screen}/), the {screen}/*.ls calls (form configuration, form
 * messages, debug-log upload) and the real-time socket, one WebSocket per visitor at /ws?avuid=.. on the same port.
 * Served by OkHttp's MockWebServer on 127.0.0.1 with a dispatcher that computes every answer from in-memory state and
 * chat-data.json (app flags, departments, the pre-chat form, knowledge-base categories and articles). The operator's
 * side is driven by Java calls (acceptChat, sendOperatorMessage, typing, transfer, endChat, sendVisitorData), printed
 * on stdout and delivered over the visitor's socket as one text frame {"type": T, "data": {...}} each; frames for a
 * visitor without an open socket are kept and sent when it connects. The accept, a connected chat's transfer, the
 * acceptance of that transfer and a reopen are also pushed as info messages (message_type info_message, its msg
 * {mode, operation_user, transfer_to}), which stay out of the history (its message bodies carry text only); without a
 * sender or a "{chat id}_{id}" uid they are neither notified, counted unread nor marked read.
 *
 * Under /visitor/v2/{screen}/ ({id} is any id of a conversation: chat id, conversation id, wms chat id, ack key):
 *   GET  appconfiguration?app_key=..         the app's flags (siq_session preference names), departments with presence
 *   GET  apps/{appId}/presence               {"departments": [{id, name, status, current_queue_size, queue_size}]}
 *   POST conversations                       open (form: app_id, visitor_id, question, acknowledgement_key, message_id,
 *                                            department_id, sid, avuid, cvuid, name, email, phone, zldp, ...); reopens an
 *                                            ended one with the same acknowledgement_key
 *   POST conversations/{id}/join             (sid, visitor_id)
 *   GET  conversations/{id}/messages         ?from=bottom&since&before&limit, by time, more_data_available
 *   GET  conversations/{id}/messages/{msg}   one message (by its id or its client message id)
 *   POST conversations/{id}/messages         multipart: client_message_id, text, replied_message, file_name,
 *                                            upload_file_type, file_type, sid, utssid, "file" parts (to an ended
 *                                            conversation, with reopen_enabled, it reopens: waiting, the text its
 *                                            question); the message keeps
 *                                            client_message_id as its id (an operator's message has its own id and a uid
 *                                            "{chat id}_{id}", which the app marks read)
 *   GET  conversations/{id}/download         ?url={attachment url}&file_size&file_name: the uploaded bytes
 *   POST conversations/{chat}/messages/{msg}/read, conversations/{id}/messages/{msg}/feedback (bot answer)
 *   POST conversations/{id}/missed|end|cancel|feedback|botfeedback|transcript|translation|proactive|visitordata (name)
 *   POST leavemessage                        (visitor_id, acknowledgement_key, message, name, email, phone, ...)
 *   GET  messages?zldt=..                    the messages of the newest conversation of that visitor (zldp, visitor id, avuid)
 *   POST errorlogs                           JSON {message, level}
 *   GET  articles, articles/{id}, articles/{id}/translations/{lang}; POST articles/{id}/vote
 * GET /visitor/v3/{screen}/articlecategories; GET|POST /{screen}/fetchvisitorconfigurations.ls, /{screen}/sendmessage.ls;
 * POST /{screen}/logdebuginfo.ls, /{screen}/resetbadgecount.sdk; GET /ws?avuid=.. (WebSocket upgrade).
 */
package com.quararo.food.chatserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Pattern DISPOSITION_NAME = Pattern.compile("name=\"([^\"]*)\""), DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"");
    /** Error codes of the answers: a left message whose conversation can be reopened (ConversationManager reads 1420),
     *  a missed call on a connected or ended chat, on a chat already missed, a message to an ended conversation. */
    public static final int REOPEN = 1420, CANNOT_BE_MISSED = 1421, ALREADY_MISSED = 1422, CONVERSATION_ENDED = 1423;
    public static final int WAITING = 1, CONNECTED = 2, ENDED = 4;

    final JsonObject data, app, form;
    final Set<String> withdrawn = new HashSet<>();
    boolean refusingMessages;
    final Map<String, JsonObject> departments = new LinkedHashMap<>(), categories = new LinkedHashMap<>(), articles = new LinkedHashMap<>();
    final Map<String, Boolean> available = new HashMap<>();
    final Map<String, JsonObject> stats = new HashMap<>();
    final Map<String, Conv> convs = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, String> operatorIds = new LinkedHashMap<>();
    final Map<String, FormState> forms = new HashMap<>();
    final Map<String, WebSocket> sockets = new HashMap<>();
    final Map<String, List<String>> pending = new HashMap<>();
    final List<JsonObject> transcripts = new ArrayList<>(), feedback = new ArrayList<>(), botFeedback = new ArrayList<>(),
            translationConsents = new ArrayList<>(), proactiveQuestions = new ArrayList<>(), errorLogs = new ArrayList<>(),
            uploadedLogs = new ArrayList<>(), votes = new ArrayList<>(), reads = new ArrayList<>(), frames = new ArrayList<>(),
            visitorFrames = new ArrayList<>(), joins = new ArrayList<>(), badgeResets = new ArrayList<>();
    long seq = 1, lastTime;
    MockWebServer server;

    // ---- Java API for tests in the same JVM and for main ----

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public static ChatServer start(int port) throws IOException {
        ChatServer c = new ChatServer();
        c.server = new MockWebServer();
        c.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return c.handle(r); }
        });
        c.server.start(InetAddress.getLoopbackAddress(), port);
        return c;
    }

    /** The origin to set as the chat SDK's base/service URL (ChatApi.baseUrl), e.g. http://127.0.0.1:8090 */
    public String baseUrl() { return "http://127.0.0.1:" + server.getPort(); }

    /** The socket URL of a visitor, ws://127.0.0.1:PORT/ws?avuid=.. */
    public String socketUrl(String avuid) {
        return HttpUrl.get(baseUrl()).newBuilder().addPathSegment("ws").addQueryParameter("avuid", avuid).build().toString().replaceFirst("^http", "ws");
    }

    public void stop() {
        synchronized (this) { for (WebSocket w : sockets.values()) w.close(1001, "server stopped"); sockets.clear(); }
        try { server.shutdown(); } catch (IOException ignored) { }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("chat.server.port", 8090);
        System.out.println("Chat server stand-in at " + start(port).baseUrl() + " (set the chat SDK's ChatApi.baseUrl to it)");
    }

    /** The operator operatorName takes the waiting or handed-on chat (any of its ids): status 2, delivered as a "chat" frame. */
    public synchronized void acceptChat(String chatId, String operatorName) {
        Conv c = conv(chatId, true);
        boolean handedOn = c.status == CONNECTED && c.handedOn;
        if (c.status != WAITING && !handedOn) throw new IllegalStateException("Chat " + c.chatId + " is not waiting (status " + c.status + ")");
        c.operatorName = operatorName;
        c.operatorId = operatorIds.computeIfAbsent(operatorName, n -> id('4'));
        c.status = CONNECTED;
        c.acceptTime = now();
        c.handedOn = false;
        log("operator " + operatorName + " accepted chat " + c.chatId);
        deliver(c, "chat", chatFrame(c, "accept"));
        info(c, handedOn ? "accept_transfer" : "join_support", null);
        requeue();
    }

    /** A text message of the chat's operator; returns its message id. */
    public String sendOperatorMessage(String chatId, String text) { return sendOperatorMessage(chatId, text, null); }

    /** A message of the chat's operator with a meta object (a card or input widget, as JSON text); returns its id. */
    public String sendOperatorMessage(String chatId, String text, String metaJson) { return sendOperatorMessage(chatId, text, metaJson, "text"); }

    /** A message of the chat's operator of the given message_type (request_log: asks for the app's logs); returns its id. */
    public synchronized String sendOperatorMessage(String chatId, String text, String metaJson, String messageType) {
        Conv c = connected(chatId);
        Msg m = new Msg();
        m.id = id('5');
        m.uid = c.chatId + "_" + m.id;
        m.type = messageType;
        m.sender = c.operatorId;
        m.displayName = c.operatorName;
        m.text = text;
        m.meta = metaJson == null ? null : JsonParser.parseString(metaJson).getAsJsonObject();
        add(c, m);
        for (Msg v : c.messages) if (v != m && v.sender.startsWith("$")) v.read = true;
        log("operator " + c.operatorName + " -> chat " + c.chatId + ": " + text + (metaJson == null ? "" : " meta " + metaJson));
        JsonObject d = o("chid", c.chatId, "r_chat_id", c.wmsChatId, "conversation_id", c.visitorId, "msgid", m.id, "msguid", m.uid,
                "sender", m.sender, "dname", m.displayName, "msg", text, "mtype", 12, "message_type", m.type, "time", m.time,
                "sequence_id", m.seq, "is_bot", false, "meta", m.meta);
        deliver(c, "message", d);
        return m.id;
    }

    /** The operator starts or stops typing in the chat: a "typing" frame. */
    public synchronized void typing(String chatId, boolean typing) {
        Conv c = connected(chatId);
        log("operator " + c.operatorName + (typing ? " is typing" : " stopped typing") + " in chat " + c.chatId);
        deliver(c, "typing", o("chid", c.chatId, "r_chat_id", c.wmsChatId, "sender", c.operatorId, "dname", c.operatorName, "typing", typing));
    }

    /** Moves the chat to another department. A waiting chat waits there again: a "chat" frame with its queue position. A
     *  connected one stays with its operator, who hands it on (a "transfer" info message) until another takes it (acceptChat). */
    public synchronized void transfer(String chatId, String departmentId) {
        Conv c = conv(chatId, true);
        if (c.status == ENDED) throw new IllegalStateException("Chat " + c.chatId + " has ended");
        if (!departments.containsKey(departmentId)) throw new IllegalArgumentException("No department " + departmentId);
        log("chat " + c.chatId + " transferred from department " + c.deptId + " to " + departmentId);
        c.deptId = departmentId;
        if (c.status == CONNECTED) {
            c.handedOn = true;
            deliver(c, "chat", chatFrame(c, "transfer"));
            info(c, "transfer", o("id", departmentId, "name", s(departments.get(departmentId), "name")));
            return;
        }
        c.status = WAITING;
        c.operatorId = c.operatorName = null;
        c.queueStart = now();
        requeue();
        deliver(c, "chat", chatFrame(c, "chat_queue"));
    }

    /** The operator ends the chat: status 4, a "chat" frame. */
    public synchronized void endChat(String chatId) {
        Conv c = conv(chatId, true);
        if (c.status == ENDED) throw new IllegalStateException("Chat " + c.chatId + " has already ended");
        c.status = ENDED;
        c.endTime = now();
        c.endedBy = "operator";
        log("operator " + c.operatorName + " ended chat " + c.chatId);
        deliver(c, "chat", chatFrame(c, "endchat"));
        requeue();
    }

    /** The operator edits the visitor's details: a "visitordata" frame; null values are left out. */
    public synchronized void sendVisitorData(String chatId, String name, String email, String phone) {
        Conv c = conv(chatId, true);
        log("operator set visitor data of chat " + c.chatId + ": " + name + ", " + email + ", " + phone);
        deliver(c, "visitordata", o("chid", c.chatId, "msg", o("VISITORDATA", o("name", name, "email", email, "phone", phone))));
    }

    /** Whether a department's operators are online (presence and app configuration answer it). */
    public synchronized void setDepartmentAvailable(String departmentId, boolean isAvailable) {
        if (!departments.containsKey(departmentId)) throw new IllegalArgumentException("No department " + departmentId);
        available.put(departmentId, isAvailable);
    }

    /** While set, the visitor's messages are refused (503), as by a server that is down. */
    public synchronized void setRefusingMessages(boolean isRefusing) { refusingMessages = isRefusing; }

    /** Takes an article out of the knowledge base (reading it answers 404) or puts it back. */
    public synchronized void setArticlePublished(String articleId, boolean isPublished) {
        if (isPublished) withdrawn.remove(articleId); else withdrawn.add(articleId);
    }

    /** Every conversation: ids, status, department, operator, visitor fields, queue position, what the visitor asked. */
    public synchronized List<JsonObject> conversations() {
        List<JsonObject> l = new ArrayList<>();
        for (Conv c : convs.values()) l.add(summary(c));
        return l;
    }

    /** One conversation by any of its ids (chat id, conversation/visitor id, wms chat id, acknowledgement key), or null. */
    public synchronized JsonObject conversation(String anyId) { Conv c = conv(anyId, false); return c == null ? null : summary(c); }

    /** Every message of a conversation, oldest first, as the messages list answers them. */
    public synchronized List<JsonObject> messages(String anyId) {
        List<JsonObject> l = new ArrayList<>();
        for (Msg m : conv(anyId, true).messages) l.add(json(m));
        return l;
    }

    /** The messages the visitor sent in a conversation (its question included), oldest first. */
    public synchronized List<JsonObject> messagesReceived(String anyId) {
        List<JsonObject> l = new ArrayList<>();
        for (Msg m : conv(anyId, true).messages) if (m.sender.startsWith("$")) l.add(json(m));
        return l;
    }

    /** The bytes of an uploaded file by its key (the attachment's url), or null. */
    public synchronized byte[] file(String key) { StoredFile f = files.get(key); return f == null ? null : f.bytes.clone(); }

    public synchronized List<JsonObject> transcriptRequests() { return copy(transcripts); }
    public synchronized List<JsonObject> feedback() { return copy(feedback); }
    public synchronized List<JsonObject> botFeedback() { return copy(botFeedback); }
    public synchronized List<JsonObject> translationConsents() { return copy(translationConsents); }
    public synchronized List<JsonObject> proactiveQuestions() { return copy(proactiveQuestions); }
    public synchronized List<JsonObject> errorLogs() { return copy(errorLogs); }
    /** Debug logs from logdebuginfo.ls and messages uploaded with upload_file_type AppLogs. */
    public synchronized List<JsonObject> uploadedLogs() { return copy(uploadedLogs); }
    public synchronized List<JsonObject> votes() { return copy(votes); }
    public synchronized List<JsonObject> readReceipts() { return copy(reads); }
    public synchronized List<JsonObject> joins() { return copy(joins); }
    /** The resetbadgecount.sdk calls (form: _zldp, os, groupid, wmsid, isread, timeuuid). */
    public synchronized List<JsonObject> badgeResets() { return copy(badgeResets); }
    /** The socket frames sent or kept, oldest first, each {"avuid", "frame", "delivered"}. */
    public synchronized List<JsonObject> frames() { return copy(frames); }
    /** Text frames the visitors' sockets sent, each {"avuid", "text"}. */
    public synchronized List<JsonObject> visitorFrames() { return copy(visitorFrames); }
    /** The pre-chat form answers of a visitor (avuid), oldest first: {"field", "msg", "meta"}. */
    public synchronized List<JsonObject> formAnswers(String avuid) { FormState f = forms.get(avuid); return f == null ? List.of() : copy(f.answers); }
    /** Whether the visitor's socket is open. */
    public synchronized boolean isConnected(String avuid) { return sockets.containsKey(avuid); }

    ChatServer() {
        data = JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(
                ChatServer.class.getResourceAsStream("/chat-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        app = data.getAsJsonObject("app");
        form = data.getAsJsonObject("form");
        for (JsonElement e : arr(data, "departments")) {
            JsonObject d = e.getAsJsonObject();
            departments.put(s(d, "id"), d);
            available.put(s(d, "id"), d.get("available").getAsBoolean());
        }
        for (JsonElement e : arr(data, "categories")) categories.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : arr(data, "articles")) {
            articles.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            stats.put(s(e.getAsJsonObject(), "id"), o("viewed", 0, "liked", 0, "disliked", 0));
        }
    }

    // ---- state ----

    static final class Conv {
        String chatId, visitorId, wmsChatId, visitId, ackKey, visitorWmsId, avuid, cvuid, zldp, sid, name, email, phone, deptId,
                question, operatorId, operatorName, endedBy;
        int status = WAITING, position;
        boolean missed, leftMessage, handedOn;
        long startTime, queueStart, acceptTime, endTime;
        JsonObject request;
        final List<Msg> messages = new ArrayList<>();
    }

    static final class Msg {
        String id, uid, ackKey, type, sender, displayName, text, comment;
        JsonObject attachment, meta, replied;
        boolean read;
        long time, seq;
    }

    record StoredFile(String convId, String name, String type, byte[] bytes) {}

    static final class FormState { int step; final List<JsonObject> answers = new ArrayList<>(); String deptId; }

    static final class Err extends RuntimeException {
        final int http, code;
        Err(int http, int code, String m) { super(m); this.http = http; this.code = code; }
    }

    static Err bad(String m) { return new Err(400, 400, m); }

    static Err missing(String m) { return new Err(404, 404, m); }

    // ---- HTTP ----

    MockResponse handle(RecordedRequest r) {
        HttpUrl u = r.getRequestUrl();
        List<String> seg = new ArrayList<>(u.pathSegments());
        if (!seg.isEmpty() && seg.get(seg.size() - 1).isEmpty()) seg.remove(seg.size() - 1);
        String method = r.getMethod();
        try {
            if (seg.size() == 1 && seg.get(0).equals("ws")) return upgrade(r, u);
            if (seg.size() == 2 && (seg.get(1).endsWith(".ls") || seg.get(1).endsWith(".sdk"))) {
                String name = seg.get(1);
                JsonElement out;
                synchronized (this) {
                    out = switch (method + " " + name) {
                        case "GET fetchvisitorconfigurations.ls", "POST fetchvisitorconfigurations.ls" -> formConfiguration(u);
                        case "GET sendmessage.ls", "POST sendmessage.ls" -> formMessage(u);
                        case "POST logdebuginfo.ls" -> debugLog(seg.get(0), r);
                        case "POST resetbadgecount.sdk" -> {
                            JsonObject b = o("screen", seg.get(0), "time", now());
                            for (Map.Entry<String, String> e : form(r).entrySet()) b.addProperty(e.getKey(), e.getValue());
                            badgeResets.add(b);
                            log("badge count reset: " + b);
                            JsonObject ok = new JsonObject();
                            ok.add("data", JsonNull.INSTANCE);
                            yield ok;
                        }
                        default -> throw missing("No such endpoint: " + method + " " + u.encodedPath());
                    };
                }
                return json(200, out);
            }
            if (seg.size() < 4 || !seg.get(0).equals("visitor") || !(seg.get(1).equals("v2") || seg.get(1).equals("v3")))
                throw missing("No such endpoint: " + method + " " + u.encodedPath());
            String screen = seg.get(2);
            List<String> rest = seg.subList(3, seg.size());
            if (method.equals("GET") && rest.size() == 3 && rest.get(0).equals("conversations") && rest.get(2).equals("download")) {
                synchronized (this) { return download(rest.get(1), u); }
            }
            JsonElement[] out = {JsonNull.INSTANCE, new JsonPrimitive(false)};
            synchronized (this) { route(seg.get(1), screen, method, rest, r, u, out); }
            JsonObject body = new JsonObject();
            body.add("data", out[0]);
            body.add("more_data_available", out[1]);
            return json(200, body);
        } catch (Err e) {
            log("refused " + method + " " + u.encodedPath() + ": " + e.code + " " + e.getMessage());
            return json(e.http, o("error", o("code", e.code, "message", e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, o("error", o("code", 500, "message", String.valueOf(e))));
        }
    }

    void route(String version, String screen, String method, List<String> p, RecordedRequest r, HttpUrl u, JsonElement[] out) {
        int n = p.size();
        String a = p.get(0), key = version + " " + method + " " + a + (n > 1 ? "/" + n : "");
        switch (key) {
            case "v2 GET appconfiguration" -> out[0] = appConfiguration(screen);
            case "v2 GET apps/3" -> { if (!p.get(2).equals("presence")) throw nope(method, p); out[0] = o("departments", presence()); }
            case "v2 POST conversations" -> out[0] = open(form(r));
            case "v2 POST leavemessage" -> out[0] = leaveMessage(form(r));
            case "v2 GET messages" -> out[0] = byZldt(u.queryParameter("zldt"));
            case "v2 POST errorlogs" -> {
                JsonObject b;
                try { b = JsonParser.parseString(r.getBody().clone().readUtf8()).getAsJsonObject(); }
                catch (RuntimeException e) { throw bad("The error log must be a JSON object {message, level}"); }
                b.addProperty("screen", screen);
                b.addProperty("time", now());
                errorLogs.add(b);
                log("error log (level " + s(b, "level") + "): " + s(b, "message"));
            }
            case "v2 POST conversations/3" -> out[0] = p.get(2).equals("messages") ? upload(p.get(1), r) : conversationAction(p.get(1), p.get(2), form(r));
            case "v2 GET conversations/3" -> {
                if (!p.get(2).equals("messages")) throw nope(method, p);
                page(conv(p.get(1), true), u, out);
            }
            case "v2 GET conversations/4" -> {
                if (!p.get(2).equals("messages")) throw nope(method, p);
                Conv c = conv(p.get(1), true);
                for (Msg m : c.messages) if (p.get(3).equals(m.id) || p.get(3).equals(m.ackKey)) out[0] = json(m);
                if (out[0].isJsonNull()) throw missing("No message " + p.get(3) + " in chat " + c.chatId);
            }
            case "v2 POST conversations/5" -> {
                if (!p.get(2).equals("messages")) throw nope(method, p);
                Conv c = conv(p.get(1), true);
                if (p.get(4).equals("read")) out[0] = read(c, p.get(3));
                else if (p.get(4).equals("feedback")) out[0] = record(botFeedback, c, "bot-answer feedback on message " + p.get(3), withField(form(r), "message_id", p.get(3)));
                else throw nope(method, p);
            }
            case "v2 GET articles" -> articleList(u, out);
            case "v2 GET articles/2" -> out[0] = article(p.get(1), null, true);
            case "v2 GET articles/4" -> {
                if (!p.get(2).equals("translations")) throw nope(method, p);
                out[0] = article(p.get(1), p.get(3), true);
            }
            case "v2 POST articles/3" -> { if (!p.get(2).equals("vote")) throw nope(method, p); out[0] = vote(p.get(1), r); }
            case "v3 GET articlecategories" -> out[0] = categoryList(u);
            default -> throw nope(method, p);
        }
    }

    static Err nope(String method, List<String> p) { return missing("No such endpoint: " + method + " " + String.join("/", p)); }

    // POST conversations/{id}/{join|missed|end|cancel|feedback|botfeedback|transcript|translation|proactive|visitordata}
    JsonElement conversationAction(String id, String action, Map<String, String> f) {
        if (action.equals("proactive")) {
            // A proactive chat may have no conversation on the server yet: what the visitor types is kept as it is.
            JsonObject q = o("conversation_id", id, "question", f.get("question"), "sid", f.get("sid"), "chat_id", f.get("chat_id"),
                    "mode", f.get("mode"), "time", now());
            proactiveQuestions.add(q);
            log("proactive question in " + id + ": " + f.get("question"));
            return JsonNull.INSTANCE;
        }
        Conv c = conv(id, true);
        switch (action) {
            case "join" -> {
                joins.add(o("chat_id", c.chatId, "sid", f.get("sid"), "visitor_id", f.get("visitor_id"), "time", now()));
                log("visitor joined chat " + c.chatId);
                return JsonNull.INSTANCE;
            }
            case "missed" -> {
                if (c.missed) throw new Err(400, ALREADY_MISSED, "The conversation " + c.visitorId + " is already marked as missed");
                if (c.status != WAITING) throw new Err(400, CANNOT_BE_MISSED, "The conversation " + c.visitorId + " is not waiting and cannot be missed");
                c.missed = true;
                c.status = ENDED;
                c.endTime = now();
                c.endedBy = "missed";
                log("chat " + c.chatId + " missed");
                requeue();
                return o("chat_id", c.chatId, "missed_time", c.endTime);
            }
            case "end", "cancel" -> {
                if (c.status == ENDED) throw new Err(400, CONVERSATION_ENDED, "The conversation " + c.visitorId + " has already ended");
                if (action.equals("cancel") && c.status != WAITING) throw bad("The conversation " + c.visitorId + " is not waiting");
                c.status = ENDED;
                c.endTime = now();
                c.endedBy = action.equals("end") ? "visitor" : "visitor_cancelled";
                log("visitor " + (action.equals("end") ? "ended" : "cancelled the waiting") + " chat " + c.chatId);
                requeue();
                return o("chat_id", c.chatId, "end_time", c.endTime, "chat_status", o("state", c.status));
            }
            case "feedback" -> { return record(feedback, c, "feedback", f); }
            case "botfeedback" -> { return record(botFeedback, c, "bot-answer feedback", f); }
            case "transcript" -> {
                if (f.get("email") == null) throw bad("email is required");
                return record(transcripts, c, "transcript to " + f.get("email") + " asked", f);
            }
            case "translation" -> { return record(translationConsents, c, "translation consent " + f.get("consent"), f); }
            case "visitordata" -> {
                c.name = f.get("name");
                log("visitor of chat " + c.chatId + " is named " + c.name);
                return summary(c);
            }
            default -> throw missing("No such endpoint: POST conversations/" + id + "/" + action);
        }
    }

    JsonElement record(List<JsonObject> list, Conv c, String what, Map<String, String> f) {
        JsonObject j = o("chat_id", c.chatId, "conversation_id", c.visitorId, "time", now());
        for (Map.Entry<String, String> e : f.entrySet()) j.addProperty(e.getKey(), e.getValue());
        list.add(j);
        log(what + " for chat " + c.chatId + ": " + f);
        return j.deepCopy();
    }

    static Map<String, String> withField(Map<String, String> f, String k, String v) { f.put(k, v); return f; }

    // ---- app configuration and presence ----

    JsonObject appConfiguration(String screen) {
        JsonObject out = app.deepCopy();
        JsonArray deps = presence();
        boolean any = false;
        for (JsonElement d : deps) any |= s(d.getAsJsonObject(), "status").equals("available");
        out.addProperty("embedstatus", any);
        out.add("departments", deps);
        out.addProperty("screenname", screen);
        return out;
    }

    JsonArray presence() {
        JsonArray a = new JsonArray();
        int max = app.has("queue_size") ? app.get("queue_size").getAsInt() : 10;
        for (JsonObject d : departments.values()) {
            String id = s(d, "id");
            int queued = 0;
            for (Conv c : convs.values()) if (c.status == WAITING && id.equals(c.deptId)) queued++;
            boolean on = available.get(id);
            a.add(o("id", id, "name", s(d, "name"), "available", on, "status", on ? "available" : "unavailable",
                    "current_queue_size", queued, "queue_size", max));
        }
        return a;
    }

    // ---- conversations ----

    JsonObject open(Map<String, String> f) {
        String ack = need(f, "acknowledgement_key"), visitor = need(f, "visitor_id"), question = need(f, "question");
        Conv c = byAck(ack);
        if (c != null && c.status != ENDED) return response(c);
        boolean reopened = false;
        String dept = f.get("department_id");
        if (dept != null && !departments.containsKey(dept)) throw missing("No department " + dept);
        if (c == null) {
            c = new Conv();
            c.chatId = id('7');
            c.visitorId = id('8');
            c.wmsChatId = id('9');
            c.visitId = id('6');
            c.ackKey = ack;
            c.startTime = now();
            convs.put(c.chatId, c);
            log("chat " + c.chatId + " opened by visitor " + visitor + ": " + question);
        } else {
            log("chat " + c.chatId + " reopened by visitor " + visitor + ": " + question);
            reopened = true;
            c.missed = false;
            c.endTime = 0;
            c.endedBy = null;
            c.operatorId = c.operatorName = null;
        }
        c.visitorWmsId = visitor;
        c.avuid = f.get("avuid");
        c.cvuid = f.get("cvuid");
        c.zldp = f.get("zldp");
        c.sid = f.get("sid");
        if (f.get("name") != null) c.name = f.get("name");
        if (f.get("email") != null) c.email = f.get("email");
        if (f.get("phone") != null) c.phone = f.get("phone");
        FormState fs = c.avuid == null ? null : forms.get(c.avuid);
        c.deptId = dept != null ? dept : fs != null && fs.deptId != null ? fs.deptId : defaultDepartment();
        c.question = question;
        c.request = o();
        for (Map.Entry<String, String> e : f.entrySet()) c.request.addProperty(e.getKey(), e.getValue());
        c.status = WAITING;
        c.queueStart = now();
        Msg m = new Msg();
        m.id = f.get("message_id") != null ? f.get("message_id") : id('5');
        m.ackKey = ack;
        m.type = "question";
        m.sender = "$" + visitor;
        m.displayName = c.name != null ? c.name : "Visitor";
        m.text = question;
        add(c, m);
        requeue();
        deliver(c, "chat", chatFrame(c, "chat_queue"));
        if (reopened) info(c, "reopen", null);
        return response(c);
    }

    String defaultDepartment() {
        for (JsonObject d : departments.values()) if (available.get(s(d, "id"))) return s(d, "id");
        return departments.keySet().iterator().next();
    }

    JsonObject leaveMessage(Map<String, String> f) {
        String ack = need(f, "acknowledgement_key"), visitor = need(f, "visitor_id");
        Conv c = byAck(ack);
        if (c != null && c.status == ENDED && b(app, "reopen_enabled"))
            throw new Err(400, REOPEN, "The conversation " + c.visitorId + " can be reopened");
        if (c != null && c.status != ENDED) throw bad("The conversation " + c.visitorId + " is open");
        String dept = f.get("department_id");
        if (dept != null && !departments.containsKey(dept)) throw missing("No department " + dept);
        if (c == null) {
            c = new Conv();
            c.chatId = id('7');
            c.visitorId = id('8');
            c.wmsChatId = id('9');
            c.visitId = id('6');
            c.ackKey = ack;
            c.startTime = now();
            convs.put(c.chatId, c);
        }
        c.visitorWmsId = visitor;
        c.avuid = f.get("avuid");
        c.cvuid = f.get("cvuid");
        c.name = f.get("name");
        c.email = f.get("email");
        c.phone = f.get("phone");
        c.deptId = dept != null ? dept : defaultDepartment();
        c.leftMessage = c.missed = true;
        c.status = ENDED;
        c.endTime = now();
        c.endedBy = "left_message";
        c.request = o();
        for (Map.Entry<String, String> e : f.entrySet()) c.request.addProperty(e.getKey(), e.getValue());
        if (f.get("message") != null) {
            Msg m = new Msg();
            m.id = id('5');
            m.ackKey = ack;
            m.type = c.question == null ? "question" : "text";
            m.sender = "$" + visitor;
            m.displayName = c.name != null ? c.name : "Visitor";
            m.text = f.get("message");
            if (c.question == null) c.question = m.text;
            add(c, m);
        }
        log("message left by visitor " + visitor + " (chat " + c.chatId + "): " + f.get("message"));
        return response(c);
    }

    JsonObject response(Conv c) {
        JsonObject d = departments.get(c.deptId);
        return o("id", c.visitorId, "chat_id", c.chatId, "wms_chat_id", c.wmsChatId, "acknowledgement_key", c.ackKey,
                "reference_id", c.wmsChatId, "department", o("id", c.deptId, "name", s(d, "name")), "start_time", c.startTime,
                "queue_type", c.status == WAITING ? "chat" : null, "module", c.status == WAITING ? "chat_queue" : null,
                "current_position", c.status == WAITING ? (Object) (long) c.position : null,
                "average_response_time", c.status == WAITING ? (Object) averageWait(c) : null,
                "chat_status", o("state", c.status));
    }

    long averageWait(Conv c) { return (long) c.position * (app.has("average_wait_ms") ? app.get("average_wait_ms").getAsLong() : 60000L); }

    JsonObject chatFrame(Conv c, String module) {
        JsonObject d = departments.get(c.deptId);
        return o("chid", c.chatId, "intime", c.startTime, "question", c.question, "chat_status", o("state", c.status),
                "department_id", c.deptId, "department_name", s(d, "name"), "visit_id", c.visitId, "wms_chat_id", c.wmsChatId,
                "conversation_id", c.visitorId, "ack_key", c.ackKey, "module", module,
                "queue_type", c.status == WAITING ? "chat" : null,
                "current_position", c.position,
                "average_response_time", c.status == WAITING ? (Object) averageWait(c) : null,
                "attender_id", c.operatorId, "attender_name", c.operatorName, "end_time", c.endTime == 0 ? null : (Object) c.endTime);
    }

    /** Queue positions of the waiting chats, per department in order of waiting; a changed position is delivered, and 0 to a chat that left the queue. */
    void requeue() {
        Map<String, Integer> next = new HashMap<>();
        List<Conv> waiting = new ArrayList<>();
        for (Conv c : convs.values()) {
            if (c.status == WAITING) waiting.add(c);
            else if (c.position != 0) { c.position = 0; deliver(c, "chat", chatFrame(c, "chat_queue")); }
        }
        waiting.sort(Comparator.comparingLong(c -> c.queueStart));
        for (Conv c : waiting) {
            int pos = next.merge(c.deptId, 1, Integer::sum);
            if (pos != c.position) {
                boolean was = c.position != 0;
                c.position = pos;
                if (was) deliver(c, "chat", chatFrame(c, "chat_queue"));
            }
        }
    }

    // ---- messages ----

    void add(Conv c, Msg m) {
        m.time = now();
        m.seq = c.messages.size() + 1;
        c.messages.add(m);
    }

    /** GET conversations/{id}/messages?from=bottom&since&before&limit: by time, oldest first in the page. */
    void page(Conv c, HttpUrl u, JsonElement[] out) {
        String since = u.queryParameter("since"), before = u.queryParameter("before"), limitText = u.queryParameter("limit");
        boolean bottom = "bottom".equals(u.queryParameter("from"));
        int limit = limitText == null ? 99 : Integer.parseInt(limitText);
        List<Msg> l = new ArrayList<>();
        for (Msg m : c.messages)
            if ((since == null || m.time > Long.parseLong(since)) && (before == null || m.time < Long.parseLong(before))) l.add(m);
        boolean more = l.size() > limit;
        if (more) l = bottom || before != null ? l.subList(l.size() - limit, l.size()) : l.subList(0, limit);
        JsonArray a = new JsonArray();
        for (Msg m : l) a.add(json(m));
        out[0] = a;
        out[1] = new JsonPrimitive(more);
    }

    JsonArray byZldt(String zldt) {
        if (zldt == null) throw bad("zldt is required");
        Conv last = null;
        for (Conv c : convs.values())
            if (zldt.equals(c.zldp) || zldt.equals(c.visitorWmsId) || zldt.equals(c.avuid)) last = c;
        JsonArray a = new JsonArray();
        if (last != null) for (Msg m : last.messages) a.add(json(m));
        return a;
    }

    JsonObject json(Msg m) {
        return o("id", m.id, "uid", m.uid, "ack_key", m.ackKey, "sequence_id", m.seq, "type", m.type, "sender", m.sender, "display_name", m.displayName,
                "message", m.text == null && m.comment == null ? null : o("text", m.text, "comment", m.comment),
                "attachment", m.attachment, "meta", m.meta, "replied_message", m.replied, "is_bot", false, "read_status", m.read, "time", m.time);
    }

    /** POST conversations/{id}/messages, multipart: the text and files the visitor sends. */
    JsonElement upload(String id, RecordedRequest r) {
        if (refusingMessages) throw new Err(503, 503, "The server takes no messages for now");
        Conv c = conv(id, true);
        // an ended conversation takes a message only where chats can be reopened (reopen_enabled): it waits again, with the message as its question
        boolean reopen = c.status == ENDED;
        if (reopen && !b(app, "reopen_enabled")) throw new Err(400, CONVERSATION_ENDED, "The conversation " + c.visitorId + " has ended");
        Map<String, String> f = new LinkedHashMap<>();
        List<StoredFile> parts = new ArrayList<>();
        String type = r.getHeader("Content-Type");
        MediaType mt = type == null ? null : MediaType.parse(type);
        if (mt == null || mt.parameter("boundary") == null) throw bad("The message must be sent as multipart/form-data");
        try (MultipartReader reader = new MultipartReader(r.getBody().clone(), mt.parameter("boundary"))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers h = part.headers();
                String disp = h.get("Content-Disposition");
                Matcher nm = DISPOSITION_NAME.matcher(disp == null ? "" : disp), fm = DISPOSITION_FILE.matcher(disp == null ? "" : disp);
                String name = nm.find() ? nm.group(1) : "";
                byte[] bytes = part.body().readByteArray();
                if (fm.find()) parts.add(new StoredFile(c.chatId, fm.group(1), h.get("Content-Type"), bytes));
                else f.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw bad("Unreadable multipart body: " + e.getMessage());
        }
        String clientId = need(f, "client_message_id");
        for (Msg m : c.messages) if (clientId.equals(m.ackKey)) return json(m);
        String upload = f.getOrDefault("upload_file_type", "Text");
        Msg m = new Msg();
        // the client's id is the message's id, so the app's row and the history's are one
        m.id = clientId;
        m.ackKey = clientId;
        m.sender = "$" + c.visitorWmsId;
        m.displayName = c.name != null ? c.name : "Visitor";
        if (f.get("replied_message") != null) {
            try { m.replied = JsonParser.parseString(f.get("replied_message")).getAsJsonObject(); } catch (RuntimeException e) { m.replied = o("text", f.get("replied_message")); }
        }
        if (parts.isEmpty()) {
            if (f.get("text") == null) throw bad("A message needs text or a file");
            m.type = "text";
            m.text = f.get("text");
        } else {
            StoredFile sf = parts.get(0);
            String ct = sf.type() != null ? sf.type() : f.getOrDefault("file_type", "application/octet-stream");
            String fileName = f.get("file_name") != null ? f.get("file_name") : sf.name();
            String key = "f" + id('1');
            files.put(key, new StoredFile(c.chatId, fileName, ct, sf.bytes()));
            m.type = upload.equals("VoiceNote") ? "audio" : ct.startsWith("image/") ? "image" : ct.startsWith("video/") ? "video"
                    : ct.startsWith("audio/") ? "audio" : "file";
            m.comment = f.get("text");
            m.attachment = o("type", ct, "fileName", fileName, "url", key, "size", (long) sf.bytes().length);
            if (upload.equals("AppLogs"))
                uploadedLogs.add(o("chat_id", c.chatId, "source", "message", "file_name", fileName, "content_type", ct,
                        "size", sf.bytes().length, "text", new String(sf.bytes(), StandardCharsets.UTF_8), "time", now()));
        }
        add(c, m);
        log("visitor -> chat " + c.chatId + ": " + (m.attachment != null ? m.type + " " + s(m.attachment, "fileName") + " (" + s(m.attachment, "size") + " bytes)"
                + (m.comment != null ? " " + m.comment : "") : m.text));
        if (reopen) {
            log("chat " + c.chatId + " reopened by the visitor: " + m.text);
            c.question = m.text != null ? m.text : c.question;
            c.status = WAITING;
            c.missed = false;
            c.endTime = 0;
            c.endedBy = null;
            c.operatorId = c.operatorName = null;
            c.queueStart = now();
            requeue();
            deliver(c, "chat", chatFrame(c, "chat_queue"));
            info(c, "reopen", null);
        }
        return json(m);
    }

    /** GET conversations/{visitorId}/download?url=KEY&file_size&file_name: the uploaded file's bytes. */
    MockResponse download(String id, HttpUrl u) {
        try {
            Conv c = conv(id, true);
            String key = u.queryParameter("url");
            StoredFile f = key == null ? null : files.get(key);
            if (f == null || !f.convId().equals(c.chatId)) throw missing("No file " + key + " in conversation " + id);
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", f.type())
                    .setHeader("Content-Disposition", "attachment; filename=\"" + f.name().replace("\"", "") + "\"")
                    .setBody(new Buffer().write(f.bytes()));
        } catch (Err e) {
            return json(e.http, o("error", o("code", e.code, "message", e.getMessage())));
        }
    }

    JsonElement read(Conv c, String messageId) {
        int at = -1;
        for (int i = 0; i < c.messages.size(); i++) {
            Msg m = c.messages.get(i);
            if (messageId.equals(m.id) || messageId.equals(m.uid) || messageId.equals(m.ackKey)) at = i;
        }
        if (at < 0) throw missing("No message " + messageId + " in chat " + c.chatId);
        for (int i = 0; i <= at; i++) if (!c.messages.get(i).sender.startsWith("$")) c.messages.get(i).read = true;
        reads.add(o("chat_id", c.chatId, "message_id", c.messages.get(at).id, "time", now()));
        log("visitor read chat " + c.chatId + " up to message " + messageId);
        return JsonNull.INSTANCE;
    }

    // ---- pre-chat form (.ls) ----

    /** fetchvisitorconfigurations.ls?avuid&lsid[&clear_context=true]: [{"objString": {"form": ...}}], {} when nothing is left to ask. */
    JsonElement formConfiguration(HttpUrl u) {
        String avuid = u.queryParameter("avuid");
        if (avuid == null) throw bad("avuid is required");
        FormState f = forms.computeIfAbsent(avuid, k -> new FormState());
        if ("true".equals(u.queryParameter("clear_context"))) { f.step = 0; f.answers.clear(); f.deptId = null; }
        JsonArray steps = arr(form, "steps");
        JsonObject out = new JsonObject();
        if (b(app, "form_enabled") && f.step < steps.size()) {
            JsonArray list = new JsonArray();
            list.add(step(steps.get(f.step).getAsJsonObject()));
            out = o("form_type", s(form, "form_type"), "title", s(form, "title"), "dname", s(form, "dname"), "msglist", list,
                    "visitor_question", f.answers.isEmpty() ? null : s(f.answers.get(f.answers.size() - 1), "msg"));
        }
        JsonArray a = new JsonArray();
        a.add(o("objString", o("form", out)));
        return a;
    }

    /** A form step as a message: {"msg", "dname", "mtime", "meta"}; meta names the field, or lists the departments. */
    JsonObject step(JsonObject st) {
        JsonObject meta;
        if ("department".equals(s(st, "field"))) {
            JsonArray deps = presence();
            meta = o("departments", deps, "fields", List.of("department"), "skippable", false);
            meta.add("suggestions", deps.deepCopy()); // the departments offered to tap
        } else {
            meta = o("field", o("name", s(st, "field"), "type", s(st, "type"), "label", s(st, "label")), "skippable", b(st, "skippable"));
        }
        return o("msg", s(st, "msg"), "dname", s(form, "dname"), "mtime", now(), "meta", meta);
    }

    /** sendmessage.ls?avuid&msg[&meta]: keeps the answer to the current step; [{"objString": next step or "context_completed"}]. */
    JsonElement formMessage(HttpUrl u) {
        String avuid = u.queryParameter("avuid"), msg = u.queryParameter("msg"), metaText = u.queryParameter("meta");
        if (avuid == null || msg == null) throw bad("avuid and msg are required");
        FormState f = forms.computeIfAbsent(avuid, k -> new FormState());
        JsonArray steps = arr(form, "steps");
        JsonObject meta = metaText == null ? null : JsonParser.parseString(metaText).getAsJsonObject();
        String field = f.step < steps.size() ? s(steps.get(f.step).getAsJsonObject(), "field") : null;
        f.answers.add(o("field", field, "msg", msg, "meta", meta, "time", now()));
        if ("department".equals(field)) {
            String dept = meta == null ? null : s(meta, "department_id") != null ? s(meta, "department_id") : s(meta, "id");
            if (dept == null) for (JsonObject d : departments.values()) if (s(d, "name").equalsIgnoreCase(msg.trim())) dept = s(d, "id");
            f.deptId = dept;
        }
        log("form answer of " + avuid + (field == null ? "" : " (" + field + ")") + ": " + msg);
        if (f.step < steps.size()) f.step++;
        JsonArray a = new JsonArray();
        a.add(f.step < steps.size() ? o("objString", step(steps.get(f.step).getAsJsonObject())) : o("objString", "context_completed"));
        return a;
    }

    /** POST {screen}/logdebuginfo.ls: the body is kept (each part of a multipart body). */
    JsonElement debugLog(String screen, RecordedRequest r) {
        String type = r.getHeader("Content-Type");
        MediaType mt = type == null ? null : MediaType.parse(type);
        JsonObject log = o("screen", screen, "source", "logdebuginfo", "content_type", type, "time", now());
        if (mt != null && mt.parameter("boundary") != null) {
            JsonArray parts = new JsonArray();
            try (MultipartReader reader = new MultipartReader(r.getBody().clone(), mt.parameter("boundary"))) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null)
                    parts.add(o("headers", part.headers().toString(), "text", part.body().readUtf8()));
            } catch (IOException e) {
                throw bad("Unreadable multipart body: " + e.getMessage());
            }
            log.add("parts", parts);
        } else {
            log.addProperty("text", r.getBody().clone().readUtf8());
        }
        uploadedLogs.add(log);
        log("debug log uploaded (" + r.getBodySize() + " bytes)");
        JsonObject out = new JsonObject();
        out.add("data", JsonNull.INSTANCE);
        return out;
    }

    // ---- knowledge base ----

    JsonObject article(String id, String lang, boolean view) {
        JsonObject a = withdrawn.contains(id) ? null : articles.get(id);
        if (a == null) throw missing("No article " + id);
        String title = s(a, "title"), content = s(a, "content"), language = app.has("language") ? s(app, "language") : "en";
        if (lang != null && !lang.equals(language)) {
            JsonObject t = a.getAsJsonObject("translations") == null ? null : a.getAsJsonObject("translations").getAsJsonObject(lang);
            if (t == null) throw missing("No translation of article " + id + " in " + lang);
            title = s(t, "title");
            content = s(t, "content");
            language = lang;
        }
        if (view) stats.get(id).addProperty("viewed", stats.get(id).get("viewed").getAsInt() + 1);
        JsonObject cat = categories.get(s(a, "category_id"));
        JsonObject titles = o(app.has("language") ? s(app, "language") : "en", s(a, "title"));
        JsonObject tr = a.getAsJsonObject("translations");
        if (tr != null) for (String k : tr.keySet()) titles.addProperty(k, s(tr.getAsJsonObject(k), "title"));
        long created = a.get("created_time").getAsLong();
        return o("id", id, "category", cat == null ? null : o("id", s(cat, "id"), "name", s(cat, "name")), "title", title, "titles", titles,
                "type", "article", "enabled", true, "channels", List.of("android", "ios", "web"),
                "creator", o("id", "102502000000002101", "name", "Food help team"), "modifier", o("id", "102502000000002101", "name", "Food help team"),
                "department_id", s(a, "department_id"), "language", o("code", language), "created_time", created, "modified_time", created,
                "public_url", baseUrl() + "/help/articles/" + id, "published_title", title, "stats", stats.get(id).deepCopy(), "content", content);
    }

    /** GET v2 articles?department_id&category_id&page&limit&search_query&language_code&include_child_category_articles. */
    void articleList(HttpUrl u, JsonElement[] out) {
        String dept = u.queryParameter("department_id"), cat = u.queryParameter("category_id"), q = u.queryParameter("search_query"),
                lang = u.queryParameter("language_code");
        int page = u.queryParameter("page") == null ? 1 : Math.max(1, Integer.parseInt(u.queryParameter("page")));
        int limit = u.queryParameter("limit") == null ? 10 : Integer.parseInt(u.queryParameter("limit"));
        boolean children = "true".equals(u.queryParameter("include_child_category_articles"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            if (dept != null && !dept.isEmpty() && !dept.equals(s(a, "department_id"))) continue;
            if (cat != null && !cat.isEmpty() && !(cat.equals(s(a, "category_id")) || children && under(s(a, "category_id"), cat))) continue;
            JsonObject shown = article(s(a, "id"), lang != null && hasTranslation(a, lang) ? lang : null, false);
            if (q != null && !q.isBlank()) {
                String needle = q.trim().toLowerCase(Locale.ROOT);
                if (!(s(shown, "title") + " " + s(shown, "content")).toLowerCase(Locale.ROOT).contains(needle)) continue;
            }
            hits.add(shown);
        }
        JsonArray l = new JsonArray();
        int from = Math.min((page - 1) * limit, hits.size()), to = Math.min(from + limit, hits.size());
        for (JsonObject a : hits.subList(from, to)) l.add(a);
        out[0] = l;
        out[1] = new JsonPrimitive(to < hits.size());
    }

    boolean hasTranslation(JsonObject a, String lang) {
        return lang.equals(s(app, "language")) || a.getAsJsonObject("translations") != null && a.getAsJsonObject("translations").has(lang);
    }

    boolean under(String categoryId, String ancestor) {
        for (String c = categoryId; c != null; c = s(categories.get(c), "parent_category_id")) if (c.equals(ancestor)) return true;
        return false;
    }

    /** GET v3 articlecategories?department_id&parent_category_id: categories with the count of their articles (sub-categories included). */
    JsonArray categoryList(HttpUrl u) {
        String dept = u.queryParameter("department_id"), parent = u.queryParameter("parent_category_id");
        JsonArray l = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (dept != null && !dept.isEmpty() && !dept.equals(s(c, "department_id"))) continue;
            if (parent != null && !parent.isEmpty() && !parent.equals(s(c, "parent_category_id"))) continue;
            int count = 0;
            for (JsonObject a : articles.values()) if (under(s(a, "category_id"), s(c, "id"))) count++;
            l.add(o("id", s(c, "id"), "name", s(c, "name"), "department_id", s(c, "department_id"),
                    "parent_category_id", s(c, "parent_category_id"), "rank", c.get("rank").getAsInt(), "articles_count", count));
        }
        return l;
    }

    /** POST v2 articles/{id}/vote: the body names "liked" or "disliked" (JSON {"type"|"vote"|"action": ..}, a form, or the word). */
    JsonObject vote(String id, RecordedRequest r) {
        if (!articles.containsKey(id)) throw missing("No article " + id);
        String raw = r.getBody().clone().readUtf8(), v = null;
        try {
            JsonElement e = JsonParser.parseString(raw);
            if (e.isJsonObject()) for (String k : List.of("type", "vote", "action", "rating")) if (v == null) v = s(e.getAsJsonObject(), k);
            if (e.isJsonPrimitive()) v = e.getAsString();
        } catch (RuntimeException ignored) { }
        if (v == null) for (String k : List.of("type", "vote", "action", "rating")) if (v == null) v = form(raw).get(k);
        if (v == null) v = raw.trim();
        if (v.equalsIgnoreCase("like")) v = "liked";
        if (v.equalsIgnoreCase("dislike")) v = "disliked";
        if (!v.equals("liked") && !v.equals("disliked")) throw bad("A vote is liked or disliked: " + raw);
        JsonObject st = stats.get(id);
        st.addProperty(v, st.get(v).getAsInt() + 1);
        votes.add(o("article_id", id, "vote", v, "body", raw, "time", now()));
        log("article " + id + " " + v);
        return o("id", id, "vote", v, "stats", st.deepCopy());
    }

    // ---- socket ----

    MockResponse upgrade(RecordedRequest r, HttpUrl u) {
        String avuid = u.queryParameter("avuid");
        if (avuid == null || avuid.isEmpty()) throw bad("avuid is required");
        MockResponse resp = new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onOpen(WebSocket ws, Response response) {
                synchronized (ChatServer.this) {
                    WebSocket old = sockets.put(avuid, ws);
                    if (old != null && old != ws) old.close(1000, "replaced");
                    log("socket of " + avuid + " open");
                    List<String> kept = pending.remove(avuid);
                    if (kept != null) for (String t : kept) if (!ws.send(t)) { pending.computeIfAbsent(avuid, k -> new ArrayList<>()).add(t); }
                }
            }
            @Override public void onMessage(WebSocket ws, String text) {
                synchronized (ChatServer.this) { visitorFrames.add(o("avuid", avuid, "text", text, "time", now())); }
            }
            @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(1000, null); gone(ws); }
            @Override public void onClosed(WebSocket ws, int code, String reason) { gone(ws); }
            @Override public void onFailure(WebSocket ws, Throwable t, Response response) { gone(ws); }
            void gone(WebSocket ws) {
                synchronized (ChatServer.this) { if (sockets.remove(avuid, ws)) log("socket of " + avuid + " closed"); }
            }
        });
        String ext = r.getHeader("Sec-WebSocket-Extensions");
        if (ext != null && ext.contains("permessage-deflate")) resp.setHeader("Sec-WebSocket-Extensions", "permessage-deflate");
        return resp;
    }

    /** Pushes an info message of the chat: its operator (if any) as the operation user, and transferTo. */
    void info(Conv c, String mode, JsonObject transferTo) {
        String id = id('5');
        log("info " + mode + " -> chat " + c.chatId);
        deliver(c, "message", o("chid", c.chatId, "r_chat_id", c.wmsChatId, "conversation_id", c.visitorId, "msgid", id,
                "message_type", "info_message", "time", now(), "msg", o("mode", mode, "operation_user",
                        c.operatorId == null ? null : o("id", c.operatorId, "name", c.operatorName), "transfer_to", transferTo)));
    }

    /** Sends {"type": type, "data": data} to the conversation's visitor (its avuid, else its visitor id), or keeps it. */
    void deliver(Conv c, String type, JsonObject d) {
        String who = c.avuid != null ? c.avuid : c.visitorWmsId;
        String text = G.toJson(o("type", type, "data", d));
        WebSocket ws = sockets.get(who);
        boolean sent = ws != null && ws.send(text);
        if (!sent) pending.computeIfAbsent(who, k -> new ArrayList<>()).add(text);
        frames.add(o("avuid", who, "frame", JsonParser.parseString(text), "delivered", sent));
    }

    // ---- helpers ----

    Conv conv(String anyId, boolean required) {
        Conv c = convs.get(anyId);
        if (c == null) for (Conv x : convs.values())
            if (anyId.equals(x.visitorId) || anyId.equals(x.wmsChatId) || anyId.equals(x.ackKey)) { c = x; break; }
        if (c == null && required) throw missing("No conversation " + anyId);
        return c;
    }

    Conv byAck(String ack) {
        for (Conv c : convs.values()) if (ack.equals(c.ackKey)) return c;
        return null;
    }

    Conv connected(String chatId) {
        Conv c = conv(chatId, true);
        if (c.status != CONNECTED) throw new IllegalStateException("Chat " + c.chatId + " has no operator (status " + c.status + "): accept it first");
        return c;
    }

    JsonObject summary(Conv c) {
        return o("chat_id", c.chatId, "conversation_id", c.visitorId, "wms_chat_id", c.wmsChatId, "visit_id", c.visitId,
                "acknowledgement_key", c.ackKey, "visitor_id", c.visitorWmsId, "avuid", c.avuid, "name", c.name, "email", c.email,
                "phone", c.phone, "department_id", c.deptId, "status", c.status, "missed", c.missed, "left_message", c.leftMessage,
                "ended_by", c.endedBy, "queue_position", c.position, "operator_id", c.operatorId, "operator_name", c.operatorName,
                "question", c.question, "start_time", c.startTime, "end_time", c.endTime, "messages", c.messages.size(), "request", c.request);
    }

    synchronized long now() { long t = Math.max(System.currentTimeMillis(), lastTime + 1); lastTime = t; return t; }

    String id(char lead) { return lead + String.format("%017d", 2502000000000000L + seq++); }

    static String need(Map<String, String> f, String k) {
        String v = f.get(k);
        if (v == null || v.isEmpty()) throw bad(k + " is required");
        return v;
    }

    static Map<String, String> form(RecordedRequest r) { return form(r.getBody().clone().readUtf8()); }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isBlank()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(G.toJson(body));
    }

    static void log(String line) { System.out.println("[chat-server] " + line); }

    static List<JsonObject> copy(List<JsonObject> l) {
        List<JsonObject> c = new ArrayList<>();
        for (JsonObject j : l) c.add(j.deepCopy());
        return c;
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) j.add((String) kv[i], t(kv[i + 1]));
        return j;
    }

    static JsonElement t(Object v) {
        if (v instanceof JsonElement e) return e;
        if (v instanceof Collection<?> c) { JsonArray a = new JsonArray(); for (Object x : c) a.add(t(x)); return a; }
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Number n) return new JsonPrimitive(n);
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
