// Part of the stand-in server for the app's backend: KYC attribute update (iaam/ permission check, kyc/ auth, read, update; HYB).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

final class Kyc {

    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern MOBILE = Pattern.compile("[6-9][0-9]{9}");
    private static final Pattern INCOME = Pattern.compile("0[1-5]");

    private final Store store;
    private final Crypto crypto;
    private final Rest rest;
    /** KYC session id (jsessionId) to the sign-in session it was issued in. */
    private final Map<String, String> kycSessions = new ConcurrentHashMap<>();

    Kyc(Store store, Crypto crypto, Rest rest) {
        this.store = store;
        this.crypto = crypto;
        this.rest = rest;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/iaam/", this::iaam);
        routes.put("/kyc/", this::kyc);
    }

    private static String str(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject status(String code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", code);
        reply.addProperty("statusDesc", description);
        return reply;
    }

    private static String message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body.toString();
    }

    /** The request opened as {pass, json}; answers 400 and returns null when it cannot be opened. */
    private Object[] open(Http http) throws Exception {
        try {
            String[] opened = crypto.hybOpen(http.body);
            return new Object[]{opened[0], JsonParser.parseString(opened[1]).getAsJsonObject()};
        } catch (Exception e) {
            http.json(400, message("Invalid request"));
            return null;
        }
    }

    /** POST iaam/check-iaam-user-permission {dpId, clientId, userName "<ID>@speede"}: individual accounts may update. */
    private void iaam(Http http, String sub) throws Exception {
        if (!sub.equals("check-iaam-user-permission")) {
            http.json(404, message("Not found"));
            return;
        }
        Object[] request = open(http);
        if (request == null) {
            return;
        }
        JsonObject in = (JsonObject) request[1];
        Store.User user = store.user(str(in, "userName"));
        JsonObject reply;
        if (user == null || !user.dpId.equalsIgnoreCase(str(in, "dpId")) || !user.clientId.equals(str(in, "clientId"))) {
            reply = status("404", "User details not found.");
        } else if (!"Y".equalsIgnoreCase(user.individual)) {
            reply = status("403", "KYC attributes of non-individual accounts cannot be updated online. Please contact your Depository Participant.");
        } else {
            reply = status("200", "User has the permission.");
        }
        http.json(200, Crypto.hybSeal((String) request[0], reply.toString()));
    }

    private void kyc(Http http, String sub) throws Exception {
        switch (sub) {
            case "attributes-mobile-auth":
                Hyb.serve(rest, crypto, http, this::auth);
                break;
            case "get-kyc-attribute-dtls-mobile":
                Hyb.serve(rest, crypto, http, this::details);
                break;
            case "update-kyc-attribute-dtls-mobile":
                Hyb.serve(rest, crypto, http, this::update);
                break;
            default:
                http.json(404, message("Not found"));
        }
    }

    /** {dpId, clientId}: a KYC session id for the signed-in account. */
    private String auth(Hyb call) {
        Store.User user = call.user();
        JsonObject reply;
        if (!user.dpId.equalsIgnoreCase(call.str("dpId")) || !user.clientId.equals(call.str("clientId"))) {
            reply = status("401", "Authentication failed for the account.");
        } else {
            String kycSession = Crypto.token(24);
            kycSessions.put(kycSession, call.session.id);
            reply = status("200", "Authenticated.");
            reply.addProperty("jsessionId", kycSession);
        }
        return reply.toString();
    }

    /** {jsessionId}: the account's e-mail, mobile and income range. */
    private String details(Hyb call) throws Exception {
        if (!call.session.id.equals(kycSessions.get(call.str("jsessionId")))) {
            return call.error("Your KYC session is not valid. Please try again.");
        }
        Store.User user = call.user();
        JsonObject reply = status("200", "Success");
        reply.addProperty("email", user.email);
        reply.addProperty("mobileNo", user.mobile);
        String income = store.seed.grossAnnualIncome == null ? null : store.seed.grossAnnualIncome.get(Store.account(user));
        reply.addProperty("grossAnnualIncome", income);
        reply.addProperty("clientName", user.name);
        reply.addProperty("dpId", user.dpId);
        reply.addProperty("clientId", user.clientId);
        return reply.toString();
    }

    /** {jsessionId, emailId, mobile, grossAnnualIncome1}: keeps the attributes sent; one sent empty stays as it is. */
    private String update(Hyb call) throws Exception {
        if (!call.session.id.equals(kycSessions.get(call.str("jsessionId")))) {
            return call.error("Your KYC session is not valid. Please try again.");
        }
        String email = call.str("emailId");
        String mobile = call.str("mobile");
        String income = call.str("grossAnnualIncome1");
        if (email.isEmpty() && mobile.isEmpty() && income.isEmpty()) {
            return call.error("No change found in the KYC attributes.");
        }
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            return call.error("Please enter a valid Email ID.");
        }
        if (!mobile.isEmpty() && !MOBILE.matcher(mobile).matches()) {
            return call.error("Please enter a valid 10 digit Mobile Number.");
        }
        if (!income.isEmpty() && !INCOME.matcher(income).matches()) {
            return call.error("Please select a valid Income Range.");
        }
        Store.User user = call.user();
        synchronized (user) {
            if (!email.isEmpty()) {
                user.email = email;
            }
            if (!mobile.isEmpty()) {
                user.mobile = mobile;
            }
            if (!income.isEmpty()) {
                store.seed.grossAnnualIncome.put(Store.account(user), income);
            }
        }
        return status("200", "KYC attributes updated successfully.").toString();
    }
}
