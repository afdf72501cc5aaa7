// Part of the stand-in server for the app's backend: the account's MPIN and password (set, change, forgot MPIN; change password).
package stubserver;

import com.google.gson.JsonObject;

final class Credentials {

    /**
     * The trailing space is part of the message the reply carries.
     */
    static final String MPIN_INCORRECT = "Existing MPIN is incorrect ";
    static final String MPIN_REUSED = "MPIN cannot be reused";

    private final Store store;

    Credentials(Store store) {
        this.store = store;
    }

    void register(EntryDo entryDo) {
        // 3004-3006 also serve the set-MPIN step before login and after registration, so they run without a login.
        entryDo.register("3004", true, this::setMpinOtp);
        entryDo.register("3005", true, this::setMpinResend);
        entryDo.register("3006", true, this::setMpinSubmit);
        // These need a login, so call.user() is relied on to be non-null in their handlers.
        entryDo.register("3013", false, this::changeMpin);
        entryDo.register("3015", false, this::forgotMpinOtp);
        entryDo.register("3016", false, this::forgotMpinResend);
        entryDo.register("3017", false, this::forgotMpinSubmit);
        entryDo.register("1019", false, this::changePassword);
    }

    /** An MPIN failure as the app reads it: a message, no errorDescription, the text in errorCodeDescription. */
    private static JsonObject mpinFail(String errorCode, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "F");
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("message", text);
        reply.addProperty("errorCodeDescription", text);
        return reply;
    }

    private static JsonObject withUser(JsonObject reply, Store.User user) {
        reply.addProperty("userId", user.userId);
        return reply;
    }

    private static String otpSent(Store.User user) {
        return "OTP has been sent to your registered mobile number " + Store.masked(user.mobile) + ".";
    }

    // ---- set MPIN ----

    /** The user a set-MPIN call is for: the session's, or before login the one the request names. */
    private Store.User setMpinUser(EntryDo.Call call, boolean first) {
        // With a session, only that session's user is accepted. Without one, only 3004 may name a
        // user and open a session, so 3005 and 3006 then fail.
        if (call.user() != null) {
            return call.user().userId.equalsIgnoreCase(call.str("userId")) ? call.user() : null;
        }
        if (!first) {
            return null;
        }
        Store.User user = store.user(call.str("userId"));
        // Unlike Account, the Client ID is compared ignoring case here.
        if (user == null || !user.dpId.equalsIgnoreCase(call.str("dpId")) || !user.clientId.equalsIgnoreCase(call.str("clientId"))) {
            return null;
        }
        call.session = store.newSession(user);
        return user;
    }

    /** 3004: sends the OTP that confirms a new MPIN, for a user without one. */
    private JsonObject setMpinOtp(EntryDo.Call call) {
        Store.User user = setMpinUser(call, true);
        if (user == null) {
            return EntryDo.fail("3004", "Invalid User Details");
        }
        if (!user.mpin.isEmpty()) {
            return EntryDo.fail("3004", "Already MPIN based user");
        }
        store.newOtp("SETMPIN:" + user.userId, user);
        return withUser(EntryDo.ok(otpSent(user)), user);
    }

    /** 3005: a new set-MPIN OTP; the app takes this reply's status as "success". */
    private JsonObject setMpinResend(EntryDo.Call call) {
        Store.User user = setMpinUser(call, false);
        if (user == null) {
            return EntryDo.sessionExpired();
        }
        if (!user.mpin.isEmpty()) {
            return EntryDo.fail("3005", "Already MPIN based user");
        }
        store.newOtp("SETMPIN:" + user.userId, user);
        JsonObject reply = withUser(EntryDo.ok(EntryDo.otpResent(user)), user);
        // Overwrites the status that EntryDo.ok set.
        reply.addProperty("status", "success");
        return reply;
    }

    /** 3006: checks the OTP and keeps the new MPIN (Base64(MD5)). */
    private JsonObject setMpinSubmit(EntryDo.Call call) {
        Store.User user = setMpinUser(call, false);
        if (user == null) {
            return EntryDo.sessionExpired();
        }
        if (!user.mpin.isEmpty()) {
            return EntryDo.fail("3006", "Already MPIN based user");
        }
        if (call.str("mpin").isEmpty()) {
            return EntryDo.fail("3006", "Please enter MPIN.");
        }
        // The OTP is checked only after the MPIN is known to be non-empty.
        if (!store.checkOtp("SETMPIN:" + user.userId, call.str("otp"))) {
            return EntryDo.fail("3006", "Invalid OTP. Please enter valid OTP.");
        }
        user.mpin = call.str("mpin");
        return withUser(EntryDo.ok("Your MPIN has been set successfully. Please login again with your new MPIN."), user);
    }

    // ---- change MPIN ----

    /** 3013: the old MPIN arrives salted (with sValue), the new one as Base64(MD5). */
    private JsonObject changeMpin(EntryDo.Call call) {
        Store.User user = call.user();
        if (user.mpin.isEmpty()) {
            return EntryDo.fail("3013", "You have not activated MPIN service.");
        }
        // The stored MPIN is salted with sValue the same way the app salts it, and the results are
        // compared.
        if (!Crypto.md5Salted(user.mpin, call.str("sValue")).equals(call.str("oldMpin"))) {
            return mpinFail("3013", MPIN_INCORRECT);
        }
        if (call.str("mpin").isEmpty()) {
            return EntryDo.fail("3013", "Please enter New MPIN.");
        }
        // Both MPINs are compared in stored form (Base64(MD5)).
        if (user.mpin.equals(call.str("mpin"))) {
            return mpinFail("3013", MPIN_REUSED);
        }
        user.mpin = call.str("mpin");
        return withUser(EntryDo.ok("Your MPIN has been changed successfully. Please login again with your new MPIN."), user);
    }

    // ---- forgot MPIN (after login) ----

    /** 3015: sends the OTP that confirms a reset MPIN. */
    private JsonObject forgotMpinOtp(EntryDo.Call call) {
        Store.User user = call.user();
        if (user.mpin.isEmpty()) {
            return EntryDo.fail("3015", "You have not activated MPIN service.");
        }
        store.newOtp("FORGOTMPIN:" + user.userId, user);
        return withUser(EntryDo.ok(otpSent(user)), user);
    }

    /** 3016: a new forgot-MPIN OTP. */
    private JsonObject forgotMpinResend(EntryDo.Call call) {
        Store.User user = call.user();
        // Unlike 3015, this does not check that an MPIN is set.
        store.newOtp("FORGOTMPIN:" + user.userId, user);
        return withUser(EntryDo.ok(EntryDo.otpResent(user)), user);
    }

    /** 3017: checks the OTP and keeps the new MPIN, which must differ from the current one. */
    private JsonObject forgotMpinSubmit(EntryDo.Call call) {
        Store.User user = call.user();
        // Here the OTP is checked before the new MPIN, the reverse of Account's 3014.
        if (!store.checkOtp("FORGOTMPIN:" + user.userId, call.str("otp"))) {
            return EntryDo.fail("3017", "Invalid OTP. Please enter valid OTP.");
        }
        if (call.str("mpin").isEmpty()) {
            return EntryDo.fail("3017", "Please enter New MPIN.");
        }
        if (user.mpin.equals(call.str("mpin"))) {
            return mpinFail("3017", MPIN_REUSED);
        }
        user.mpin = call.str("mpin");
        return withUser(EntryDo.ok("Your MPIN has been reset successfully. Please login again with your new MPIN."), user);
    }

    // ---- change password ----

    /** 1019: the old password arrives salted (with sValue), the new one as Base64(MD5). */
    private JsonObject changePassword(EntryDo.Call call) {
        Store.User user = call.user();
        if (!Crypto.md5Salted(user.password, call.str("sValue")).equals(call.str("oldPassword"))) {
            return EntryDo.fail("1019", "Old Password is incorrect.");
        }
        if (call.str("newPassword").isEmpty()) {
            return EntryDo.fail("1019", "Please enter New Password.");
        }
        if (user.password.equals(call.str("newPassword"))) {
            return EntryDo.fail("1019", "New Password cannot be same as Old Password.");
        }
        user.password = call.str("newPassword");
        return withUser(EntryDo.ok("Your password has been changed successfully. Please login again with your new password."), user);
    }
}
