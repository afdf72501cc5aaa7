// Part of the stand-in server for the app's backend: REST calls in the hybrid envelope, behind the bearer token.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** One opened request: the signed-in session, the app's passphrase for the reply and the plain request. */
final class Hyb {

    interface Op {
        /** The plain reply JSON, or null when the op has answered by itself (an error status). */
        String run(Hyb call) throws Exception;
    }

    final Http http;
    final Store.Session session;
    final String pass;
    final JsonObject in;

    private Hyb(Http http, Store.Session session, String pass, JsonObject in) {
        this.http = http;
        this.session = session;
        this.pass = pass;
        this.in = in;
    }

    Store.User user() {
        return session.user;
    }

    String str(String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    int num(String name, int fallback) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Answers 400 with the JSON message the app shows; returns null for the op to return. */
    String error(String message) throws Exception {
        return error(400, message);
    }

    String error(int status, String message) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        http.json(status, body.toString());
        return null;
    }

    /** Checks the token, opens the envelope, runs op and seals its reply with the app's passphrase. */
    static void serve(Rest rest, Crypto crypto, Http http, Op op) throws Exception {
        Store.Session session = rest.session(http);
        if (session == null) {
            return;
        }
        String[] opened;
        JsonObject in;
        try {
            opened = crypto.hybOpen(http.body);
            in = opened[1].trim().isEmpty() ? new JsonObject() : JsonParser.parseString(opened[1]).getAsJsonObject();
        } catch (Exception e) {
            http.json(400, "{\"message\":\"Invalid request\"}");
            return;
        }
        String reply = op.run(new Hyb(http, session, opened[0], in));
        if (reply != null) {
            http.json(200, Crypto.hybSeal(opened[0], reply));
        }
    }
}
