// Part of the stand-in server for the app's backend: the sign-in service (sso/authorize, token/session, logout).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class Sso {

    static final String CLIENT_ID = "NSDL_MOBILE_CLIENT";

    private final Store store;

    Sso(Store store) {
        this.store = store;
    }

    void handle(Http http, String sub) throws Exception {
        if (!http.method().equals("POST")) {
            http.json(405, error("ERR002", "Method not allowed", "Method not allowed"));
            return;
        }
        switch (sub) {
            case "authorize":
                authorize(http);
                break;
            case "token/session":
                tokenSession(http);
                break;
            case "logout":
                logout(http);
                break;
            default:
                http.json(404, error("ERR002", "Not found", "Not found"));
        }
    }

    private static String str(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Non-2xx body: {errMsg, errCode, errDesc}, errDesc being text (JSON for a status F). */
    private static String error(String errCode, String errMsg, String errDesc) {
        JsonObject body = new JsonObject();
        body.addProperty("errMsg", errMsg);
        body.addProperty("errCode", errCode);
        body.addProperty("errDesc", errDesc);
        return body.toString();
    }

    private static String loginFailure(String errorCode, String description) {
        return error("ERR001", description, EntryDo.fail(errorCode, description).toString());
    }

    /** Checks the login the request carries (functionId 1000 password, 3012 MPIN, 3002 OTP) and issues a code. */
    private void authorize(Http http) throws Exception {
        JsonObject in;
        try {
            in = JsonParser.parseString(http.body).getAsJsonObject();
        } catch (RuntimeException e) {
            http.json(400, error("ERR002", "Invalid request", "Invalid request"));
            return;
        }
        String challenge = str(in, "code_challenge");
        if (!CLIENT_ID.equals(str(in, "client_id")) || challenge.isEmpty()) {
            http.json(400, error("ERR002", "Invalid client", "Invalid client"));
            return;
        }
        Store.User user = store.user(str(in, "user_id"));
        if (user == null) {
            http.json(401, error("ERR001", "IAAM - Invalid User Id", "Invalid User Details"));
            return;
        }
        String functionId = str(in, "functionId");
        switch (functionId) {
            case "1000":
                if (!Crypto.md5Salted(user.password, str(in, "sValue")).equals(str(in, "passWord"))) {
                    http.json(401, loginFailure("1000", "Invalid Login Details"));
                    return;
                }
                break;
            case "3012":
                if (user.mpin.isEmpty()) {
                    http.json(401, loginFailure("3012", "MPIN is not set. Please login with password and set MPIN."));
                    return;
                }
                if (!Crypto.md5Salted(user.mpin, str(in, "sValue")).equals(str(in, "mpin"))) {
                    http.json(401, loginFailure("3012", "Invalid Login Details"));
                    return;
                }
                break;
            case "3002":
                if (!store.checkOtp("LOGIN:" + user.userId, str(in, "otp"))) {
                    http.json(401, loginFailure("3002", "Invalid OTP. Please enter valid OTP."));
                    return;
                }
                break;
            default:
                http.json(400, error("ERR002", "Invalid request", "Invalid request"));
                return;
        }
        Store.AuthCode code = new Store.AuthCode();
        code.code = Crypto.token(24);
        code.state = Crypto.token(16);
        code.clientId = CLIENT_ID;
        code.challenge = challenge;
        code.user = user;
        store.codes.put(code.code, code);
        store.newOtp("2FA:" + user.userId, user);

        JsonObject login = EntryDo.ok("OTP has been sent to your registered mobile number " + Store.masked(user.mobile) + " and email ID.");
        login.addProperty("userId", user.userId);
        login.addProperty("userType", user.userType);
        login.addProperty("userRole", user.userRole);
        login.addProperty("userName", user.name);
        login.addProperty("invPan", Crypto.encrypt(user.pan));
        login.addProperty("dpId", user.dpId);
        login.addProperty("clientId", user.clientId);
        String now = Store.now();
        login.addProperty("loginTime", now);
        login.addProperty("lastLogin", user.lastLogin);
        user.lastLogin = now;
        login.addProperty("noOfInstructionPending", 0);
        login.addProperty("twoFactorFlag", user.twoFactor);
        login.addProperty("mobileFlag", "Y");
        login.addProperty("MPINFlag", user.mpin.isEmpty() ? "N" : "Y");
        login.addProperty("passwordResetFlag", "N");
        login.addProperty("ccrFlag", "N");
        login.addProperty("announcement", "");
        login.addProperty("appUpdateUrl", "");
        login.addProperty("nominee", user.nominee);
        login.addProperty("nomineeURL", "https://eservices.nsdl.com/instademat-kyc-nomination/#/login");
        login.addProperty("individual", user.individual);
        login.addProperty("PaidInd", "N");

        JsonObject reply = new JsonObject();
        reply.addProperty("code", code.code);
        reply.addProperty("state", code.state);
        reply.addProperty("nonce", str(in, "nonce"));
        reply.addProperty("speedeResponse", login.toString());
        http.json(200, reply.toString());
    }

    /** Exchanges a code for tokens (PKCE-checked) and opens the session. */
    private void tokenSession(Http http) throws Exception {
        Map<String, String> form = Http.parseForm(http.body);
        Store.AuthCode code = store.codes.get(form.getOrDefault("code", ""));
        // the user id may be left out (the OTP login sends none); the code names the user
        Store.User user = form.containsKey("user_id") ? store.user(form.get("user_id")) : code == null ? null : code.user;
        if (!"token".equals(form.get("grant_type")) || code == null || user != code.user
                || !code.clientId.equals(form.get("client_id")) || !code.state.equals(form.get("state"))
                || !code.challenge.equals(Crypto.pkceS256(form.getOrDefault("code_verifier", "")))) {
            http.json(400, error("ERR003", "Invalid grant", "Invalid grant"));
            return;
        }
        store.codes.remove(code.code);
        Store.Session session = store.newSession(user);
        session.active = !"Y".equalsIgnoreCase(user.twoFactor);
        Store.Token token = store.newToken(session, code.state);

        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token.accessToken);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("refresh_token", token.refreshToken);
        reply.addProperty("token_expiry", "2400");
        reply.addProperty("id_token", token.idToken);
        reply.addProperty("state", token.state);
        reply.addProperty("nonce", form.getOrDefault("nonce", ""));
        http.sessionCookie = session.id;
        http.json(200, reply.toString());
    }

    /** Ends the session named by the cookie or the bearer token. */
    private void logout(Http http) throws Exception {
        Store.Session session = store.session(http.cookie("JSESSIONID"));
        Store.Session byToken = store.sessionOfToken(http.bearer());
        if (session == null && byToken == null) {
            http.json(200, EntryDo.sessionExpired().toString());
            return;
        }
        if (session != null) {
            store.endSession(session.id);
        }
        if (byToken != null) {
            store.endSession(byToken.id);
        }
        http.json(200, EntryDo.ok("You have been logged out successfully.").toString());
    }
}
