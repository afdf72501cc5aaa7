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
        Store.Session session = rest.session(http);
        if (session == null) {
            return;
        }
        Object[] request = open(http);
        if (request == null) {
            return;
        }
        String pass = (String) request[0];
        JsonObject in = (JsonObject) request[1];
        Store.User user = session.user;
        switch (sub) {
            case "attributes-mobile-auth": {
                JsonObject reply;
                if (!user.dpId.equalsIgnoreCase(str(in, "dpId")) || !user.clientId.equals(str(in, "clientId"))) {
                    reply = status("401", "Authentication failed for the account.");
                } else {
                    String kycSession = Crypto.token(24);
                    kycSessions.put(kycSession, session.id);
                    reply = status("200", "Authenticated.");
                    reply.addProperty("jsessionId", kycSession);
                }
                http.json(200, Crypto.hybSeal(pass, reply.toString()));
                break;
            }
            case "get-kyc-attribute-dtls-mobile": {
                if (!session.id.equals(kycSessions.get(str(in, "jsessionId")))) {
                    http.json(400, message("Your KYC session is not valid. Please try again."));
                    return;
                }
                JsonObject reply = status("200", "Success");
                reply.addProperty("email", user.email);
                reply.addProperty("mobileNo", user.mobile);
                String income = store.seed.grossAnnualIncome == null ? null : store.seed.grossAnnualIncome.get(Store.account(user));
                reply.addProperty("grossAnnualIncome", income);
                reply.addProperty("clientName", user.name);
                reply.addProperty("dpId", user.dpId);
                reply.addProperty("clientId", user.clientId);
                http.json(200, Crypto.hybSeal(pass, reply.toString()));
                break;
            }
            case "update-kyc-attribute-dtls-mobile": {
                if (!session.id.equals(kycSessions.get(str(in, "jsessionId")))) {
                    http.json(400, message("Your KYC session is not valid. Please try again."));
                    return;
                }
                // an attribute sent empty stays as it is
                String email = str(in, "emailId");
                String mobile = str(in, "mobile");
                String income = str(in, "grossAnnualIncome1");
                if (email.isEmpty() && mobile.isEmpty() && income.isEmpty()) {
                    http.json(400, message("No change found in the KYC attributes."));
                    return;
                }
                if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
                    http.json(400, message("Please enter a valid Email ID."));
                    return;
                }
                if (!mobile.isEmpty() && !MOBILE.matcher(mobile).matches()) {
                    http.json(400, message("Please enter a valid 10 digit Mobile Number."));
                    return;
                }
                if (!income.isEmpty() && !INCOME.matcher(income).matches()) {
                    http.json(400, message("Please select a valid Income Range."));
                    return;
                }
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
                http.json(200, Crypto.hybSeal(pass, status("200", "KYC attributes updated successfully.").toString()));
                break;
            }
            default:
                http.json(404, message("Not found"));
        }
    }
}
