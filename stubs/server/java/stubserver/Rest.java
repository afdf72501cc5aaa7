// Part of the stand-in server for the app's backend: token-guarded REST calls (capability flags so far).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class Rest {

    private final Store store;

    Rest(Store store) {
        this.store = store;
    }

    /** The signed-in session of the request's bearer token; answers 401 and returns null when there is none. */
    Store.Session session(Http http) throws Exception {
        String accessToken = http.bearer();
        Store.Session session = accessToken != null && accessToken.length() > 5 ? store.sessionOfToken(accessToken) : null;
        if (session == null || !session.active) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "F");
            body.addProperty("message", EntryDo.SESSION_MESSAGE);
            http.json(401, body.toString());
            return null;
        }
        return session;
    }

    /** POST /mobile-common/v1/getCapabilityFlags: body Base64 of the device and account JSON; reply [{sptName, sptValue}]. */
    void capabilityFlags(Http http, String sub) throws Exception {
        Store.Session session = session(http);
        if (session == null) {
            return;
        }
        JsonObject in;
        try {
            in = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(http.body.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            http.json(400, "{\"message\":\"Invalid request\"}");
            return;
        }
        String userId = in.has("USER_ID") ? in.get("USER_ID").getAsString() : "";
        // the app may send it empty (read before sign-in sets it); a different user is refused
        if (!userId.isEmpty() && !userId.equalsIgnoreCase(session.user.userId)) {
            http.json(400, "{\"message\":\"Invalid request\"}");
            return;
        }
        http.json(200, store.seed.capabilityFlags.toString());
    }
}
