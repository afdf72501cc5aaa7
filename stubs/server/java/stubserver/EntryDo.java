// Part of the stand-in server for the app's backend: SpMobileWeb/Entry.do, dispatched on functionId.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class EntryDo {

    interface Op {
        JsonObject run(Call call) throws Exception;
    }

    /** One Entry.do request: its decoded fields and the session it runs in. */
    static final class Call {
        final JsonObject in;
        final Http http;
        Store.Session session;

        Call(JsonObject in, Http http, Store.Session session) {
            this.in = in;
            this.http = http;
            this.session = session;
        }

        String str(String name) {
            JsonElement value = in.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }

        Store.User user() {
            return session == null ? null : session.user;
        }
    }

    static final String SESSION_MESSAGE = "Invalid session,kindly login to proceed.";
    static final String SESSION_DESCRIPTION = "Your session has been expired. Please  re-login.";

    private final Store store;
    private final Map<String, Op> ops = new HashMap<>();
    /** functionIds that run without a completed login. */
    private final Set<String> open = new HashSet<>();

    EntryDo(Store store) {
        this.store = store;
        register("3001", true, this::loginOtp);
        register("3003", true, this::loginOtpResend);
        register("1004", true, this::secondFactor);
        register("9999", true, this::logout);
        register("1001", false, this::holdings);
        register("1002", false, this::isinDetail);
        register("4999", false, this::evotingCount);
        register("5000", false, this::evotingCycles);
        register("5004", false, this::espEvents);
    }

    void register(String functionId, boolean withoutLogin, Op op) {
        ops.put(functionId, op);
        if (withoutLogin) {
            open.add(functionId);
        }
    }

    void handle(Http http, String sub) throws Exception {
        if (!sub.equals("Entry.do") || !http.method().equals("POST")) {
            http.json(404, "{\"status\":\"F\",\"message\":\"Not found\"}");
            return;
        }
        JsonObject in;
        boolean encrypted;
        try {
            String body = http.body.trim();
            JsonObject outer = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : formToJson(body);
            encrypted = outer.has("encryptedInput");
            in = encrypted ? JsonParser.parseString(Crypto.decrypt(outer.get("encryptedInput").getAsString())).getAsJsonObject() : outer;
        } catch (Exception e) {
            http.json(400, "{\"status\":\"F\",\"message\":\"Invalid request\"}");
            return;
        }
        Call call = new Call(in, http, store.session(http.cookie("JSESSIONID")));
        String functionId = call.str("functionId");
        Op op = ops.get(functionId);
        JsonObject reply;
        if (op == null) {
            reply = fail("1000", "Invalid request");
        } else if (!open.contains(functionId) && (call.user() == null || !call.session.active)) {
            reply = sessionExpired();
        } else if (!open.contains(functionId) && !call.str("userId").isEmpty() && !call.str("userId").equalsIgnoreCase(call.user().userId)) {
            reply = fail("1000", "Invalid Session Parameters");
        } else {
            reply = op.run(call);
        }
        if (call.session == null) {
            call.session = store.newSession(null);
        }
        http.sessionCookie = call.session.id;
        if (encrypted) {
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("encryptedOutput", Crypto.encrypt(reply.toString()));
            reply = wrapped;
        }
        http.json(200, reply.toString());
    }

    private static JsonObject formToJson(String body) {
        JsonObject out = new JsonObject();
        Http.parseForm(body).forEach(out::addProperty);
        return out;
    }

    // ---- reply shapes ----

    static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "S");
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject fail(String errorCode, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "F");
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("message", description);
        reply.addProperty("errorDescription", description);
        return reply;
    }

    static JsonObject sessionExpired() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "F");
        reply.addProperty("errorCode", "9998");
        reply.addProperty("message", SESSION_MESSAGE);
        reply.addProperty("errorDescription", SESSION_DESCRIPTION);
        return reply;
    }

    // ---- login and session ----

    /** 3001: starts a login by OTP; the OTP is then submitted to sso/authorize (functionId 3002). */
    private JsonObject loginOtp(Call call) {
        Store.User user = store.user(call.str("userId"));
        if (user == null) {
            return fail("1001", "Invalid User Details");
        }
        call.session = store.newSession(user);
        store.newOtp("LOGIN:" + user.userId, user);
        JsonObject reply = ok("OTP has been sent to your registered mobile number " + Store.masked(user.mobile) + ".");
        reply.addProperty("userId", user.userId);
        return reply;
    }

    /** The reply text of an OTP sent again. */
    static String otpResent(Store.User user) {
        return "OTP has been resent to your registered mobile number " + Store.masked(user.mobile) + ".";
    }

    /** 3003: a new login OTP, in the session 3001 opened. */
    private JsonObject loginOtpResend(Call call) {
        Store.User user = call.user();
        if (user == null || !user.userId.equalsIgnoreCase(call.str("userId"))) {
            return sessionExpired();
        }
        store.newOtp("LOGIN:" + user.userId, user);
        JsonObject reply = ok(otpResent(user));
        reply.addProperty("userId", user.userId);
        return reply;
    }

    /** 1004: the second-factor OTP sent at sign-in; completes the session token/session opened. */
    private JsonObject secondFactor(Call call) {
        Store.User user = call.user();
        if (user == null || !user.userId.equalsIgnoreCase(call.str("userId"))) {
            return sessionExpired();
        }
        if (!store.checkOtp("2FA:" + user.userId, call.str("otp"))) {
            return fail("1004", "Invalid OTP. Please enter valid OTP.");
        }
        call.session.active = true;
        JsonObject reply = ok("OTP verified successfully.");
        reply.addProperty("errorCode", "200");
        return reply;
    }

    /** 9999: ends the session (and its tokens). */
    private JsonObject logout(Call call) {
        if (call.session != null) {
            store.endSession(call.session.id);
            call.session = null;
        }
        return ok("You have been logged out successfully.");
    }

    // ---- holdings ----

    private static BigDecimal number(String value) {
        try {
            return new BigDecimal(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static BigDecimal total(Store.Holding holding) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String value : holding.balances.values()) {
            sum = sum.add(new BigDecimal(value));
        }
        return sum;
    }

    /** 1001: statement of holdings of the session's account. */
    private JsonObject holdings(Call call) {
        Store.User user = call.user();
        if (store.holdings(user).isEmpty()) {
            return fail("1001", "No records found");
        }
        JsonArray list = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Holding holding : store.holdings(user)) {
            Store.Isin isin = store.isin(holding.isin);
            BigDecimal balance = total(holding);
            BigDecimal price = number(isin.price);
            JsonObject row = new JsonObject();
            row.addProperty("isinNumber", holding.isin);
            row.addProperty("isinName", isin.name);
            row.addProperty("isinBalance", balance.setScale(3, RoundingMode.HALF_UP).toPlainString());
            row.addProperty("isinPrice", price == null ? isin.price : price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (price != null) {
                BigDecimal value = balance.multiply(price).setScale(2, RoundingMode.HALF_UP);
                row.addProperty("isinValue", value.toPlainString());
                sum = sum.add(value);
            } else {
                row.addProperty("isinValue", "");
            }
            row.addProperty("isinLastTrDate", isin.lastTrDate);
            list.add(row);
        }
        JsonObject reply = ok("");
        reply.addProperty("userId", user.userId);
        reply.addProperty("dpId", user.dpId);
        reply.addProperty("clientId", user.clientId);
        store.seed.dates.forEach(reply::addProperty);
        reply.addProperty("invAccStatus", "Active");
        reply.addProperty("totalValueOfHoldings", sum.floatValue());
        reply.add("normalHoldingsList", list);
        return reply;
    }

    private static final String[] BALANCES = {"benificiaryFreeBalance", "pledge", "pledgeLockin", "pledgeLockinTransit",
            "pledgeTransitUnlock", "lockin", "rematLockin", "rematUnlock", "dmatUnlock", "block", "blockedIDT",
            "HoldLockBal", "HoldUnlockBal", "HoldTransitLockBal", "HoldTransitUnlockBal"};

    /** 1002: the balances of one ISIN the session's account holds. */
    private JsonObject isinDetail(Call call) {
        Store.User user = call.user();
        Store.Holding holding = store.holding(user, call.str("requestedISIN"));
        if (holding == null) {
            return fail("1002", "No records found");
        }
        JsonObject reply = ok("");
        reply.addProperty("userId", user.userId);
        reply.addProperty("dpId", user.dpId);
        reply.addProperty("clientId", user.clientId);
        reply.addProperty("isinNumber", holding.isin);
        reply.addProperty("isinName", store.isin(holding.isin).name);
        for (String name : BALANCES) {
            reply.addProperty(name, new BigDecimal(holding.balances.getOrDefault(name, "0")).setScale(3, RoundingMode.HALF_UP).toPlainString());
        }
        return reply;
    }

    // ---- e-voting ----

    /** 4999: e-voting events on the account's holdings, and how many are still to be voted. */
    private JsonObject evotingCount(Call call) {
        Store.User user = call.user();
        int count = 0;
        int pending = 0;
        for (Store.Event event : store.seed.evoting) {
            if (store.holding(user, event.isin) != null) {
                count++;
                if (!store.votes(user).contains(event.evId)) {
                    pending++;
                }
            }
        }
        if (count == 0) {
            return fail("4999", "Shareholder is not registered for e-voting.");
        }
        JsonObject reply = ok("");
        reply.addProperty("evFlg", count > 0 ? "true" : "false");
        reply.addProperty("evCnt", String.valueOf(count));
        reply.addProperty("penEvCnt", String.valueOf(pending));
        return reply;
    }

    /** 5000: the active e-voting cycles on the account's holdings. */
    private JsonObject evotingCycles(Call call) {
        Store.User user = call.user();
        JsonArray list = new JsonArray();
        for (Store.Event event : store.seed.evoting) {
            Store.Holding holding = store.holding(user, event.isin);
            if (holding == null) {
                continue;
            }
            BigDecimal quantity = total(holding);
            JsonObject row = new JsonObject();
            row.addProperty("evId", event.evId);
            row.addProperty("isin", event.isin);
            row.addProperty("isinNm", store.isin(event.isin).name);
            row.addProperty("cmp", event.company);
            row.addProperty("evTyp", event.evTyp);
            row.addProperty("hold", quantity.stripTrailingZeros().toPlainString());
            row.addProperty("vac", event.vacancy);
            row.addProperty("vtAllow", quantity.stripTrailingZeros().toPlainString());
            row.addProperty("VoteStat", store.votes(user).contains(event.evId) ? "Voted" : "Pending");
            row.addProperty("vtrt", quantity.stripTrailingZeros().toPlainString());
            row.addProperty("recdt", event.recdt);
            row.addProperty("resdt", event.resdt);
            row.addProperty("cylStat", "Active");
            row.addProperty("cylSt", event.cylSt);
            row.addProperty("cylSttm", event.cylSttm);
            row.addProperty("cylEd", event.cylEd);
            row.addProperty("cylEdtm", event.cylEdtm);
            list.add(row);
        }
        JsonObject reply = ok("");
        reply.add("evLst", list);
        return reply;
    }

    /** 5004: events of the other e-voting service providers on the account's holdings. */
    private JsonObject espEvents(Call call) {
        Store.User user = call.user();
        JsonArray list = new JsonArray();
        for (Store.EspEvent event : store.seed.espEvents) {
            if (store.holding(user, event.isin) == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("ISIN", event.isin);
            row.addProperty("ISINDesc", store.isin(event.isin).name);
            row.addProperty("EspCode", event.espCode);
            row.addProperty("VoteStartDate", event.voteStartDate);
            row.addProperty("VoteEndDate", event.voteEndDate);
            row.addProperty("VoteStat", "Pending");
            list.add(row);
        }
        JsonObject reply = ok("");
        reply.add("List", list);
        return reply;
    }
}
