// Part of the stand-in server for the app's backend: account jobs before login (registration, reset password, reset user id, forgot MPIN, help).
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every handler here runs without a login. A flow's first call opens a session for its user, and
 * later calls find that user through the session.
 */
final class Account {

    static final String INVALID_OTP = "Invalid OTP. Please enter valid OTP.";
    static final String INVALID_IDS = "Invalid User ID, DP ID or Client ID.";

    /** A help query as received. */
    static final class Query {
        String reference, dpId, clientId, mobileNo, emailId, query, received;
    }

    private final Store store;
    /** Registrations waiting for their OTP, by session id. */
    private final Map<String, Store.User> pending = new ConcurrentHashMap<>();
    /** Password resets whose OTP was verified, by session id: the OTP verified. */
    private final Map<String, String> verified = new ConcurrentHashMap<>();
    /**
     * Help query reference numbers are taken from this list's size.
     */
    final List<Query> queries = new CopyOnWriteArrayList<>();

    Account(Store store) {
        this.store = store;
    }

    void register(EntryDo entryDo) {
        // The flag true lets these codes run without a login, which all of these flows need.
        entryDo.register("1020", true, this::registrationCheck);
        entryDo.register("3023", true, this::terms);
        entryDo.register("1003", true, this::registerOtp);
        entryDo.register("1006", true, this::registerResend);
        entryDo.register("1005", true, this::registerSubmit);
        entryDo.register("1015", true, this::resetPasswordOtp);
        entryDo.register("1017", true, call -> resend(call, "RESETPWD:"));
        entryDo.register("1016", true, this::resetPasswordVerify);
        entryDo.register("1018", true, this::resetPasswordSubmit);
        entryDo.register("2012", true, this::resetUserIdOtp);
        entryDo.register("2014", true, call -> resend(call, "USERID:"));
        entryDo.register("2013", true, this::resetUserIdSubmit);
        entryDo.register("3009", true, this::forgotMpinOtp);
        entryDo.register("3010", true, call -> resend(call, "FORGOTMPIN:"));
        entryDo.register("3014", true, this::forgotMpinSubmit);
        entryDo.register("2015", true, this::help);
    }

    private static String otpSent(Store.User user) {
        return "OTP has been sent to your registered mobile number " + Store.masked(user.mobile) + ".";
    }

    private static boolean sameName(String a, String b) {
        // Runs of whitespace collapse to one space and case is ignored, so "A  B " matches "a b".
        return a.replaceAll("\\s+", " ").trim().equalsIgnoreCase(b.replaceAll("\\s+", " ").trim());
    }

    /** The user the request names by userId, dpId and clientId, or null when these do not belong together. */
    private Store.User named(EntryDo.Call call) {
        Store.User user = store.user(call.str("userId"));
        // The DP ID is compared ignoring case, but the Client ID must match exactly. Any mismatch
        // gives null.
        if (user == null || !user.dpId.equalsIgnoreCase(call.str("dpId")) || !user.clientId.equals(call.str("clientId"))) {
            return null;
        }
        return user;
    }

    /** The user of a pre-login flow: the one its session was opened for, if the request names the same. */
    private static Store.User flowUser(EntryDo.Call call) {
        Store.User user = call.user();
        // A logged-in (active) session is refused, so these flows run only before login. The
        // request must also name the session's own user.
        if (user == null || call.session.active || !user.userId.equalsIgnoreCase(call.str("userId"))) {
            return null;
        }
        return user;
    }

    // ---- registration ----

    /** 1020: whether the account may register; the contact details the app checks the entry against. */
    private JsonObject registrationCheck(EntryDo.Call call) {
        // Checks run in this order: the account exists, it has no user yet, and the name matches.
        // Only then are the contact details sent.
        Store.DematAccount account = store.dematAccount(call.str("dpId"), call.str("clientId"));
        if (account == null) {
            return EntryDo.fail("1020", "Invalid DP ID or Client ID.");
        }
        if (store.userOf(account) != null) {
            return EntryDo.fail("1020", "A User ID is already registered for this account.");
        }
        if (!sameName(call.str("userName"), account.name)) {
            return EntryDo.fail("1020", "User Name does not match the name of the account holder.");
        }
        JsonObject reply = EntryDo.ok("");
        reply.addProperty("ClientType", account.clientType);
        reply.addProperty("emailIdBod", account.email);
        reply.addProperty("Phoneno", account.mobile);
        return reply;
    }

    /** 3023: the terms and conditions, paragraphs separated by runs of spaces. */
    private JsonObject terms(EntryDo.Call call) {
        JsonObject reply = EntryDo.ok("");
        // Paragraphs are joined with four spaces.
        reply.addProperty("data", String.join("    ", store.seed.termsAndConditions));
        return reply;
    }

    /** 1003: checks the new user's details and sends the registration OTP. */
    private JsonObject registerOtp(EntryDo.Call call) {
        Store.DematAccount account = store.dematAccount(call.str("dpId"), call.str("clientId"));
        // Only the %20 escape is decoded here.
        String userName = call.str("userName").replace("%20", " ");
        // An unknown account and a name mismatch give the same message.
        if (account == null || !sameName(userName, account.name)) {
            return EntryDo.fail("1003", "Invalid DP ID or Client ID.");
        }
        if (store.userOf(account) != null) {
            return EntryDo.fail("1003", "A User ID is already registered for this account.");
        }
        if (!call.str("emailId").equalsIgnoreCase(account.email)) {
            return EntryDo.fail("1003", "Email ID does not match the registered details.");
        }
        if (store.user(call.str("userId")) != null) {
            return EntryDo.fail("1003", "User ID already exists. Please choose another User ID.");
        }
        if (call.str("passWord").isEmpty()) {
            return EntryDo.fail("1003", "Please enter Password.");
        }
        Store.User user = new Store.User();
        // The user id is kept in upper case.
        user.userId = call.str("userId").toUpperCase();
        user.dpId = account.dpId;
        user.clientId = account.clientId;
        user.name = account.name;
        user.pan = account.pan;
        user.email = account.email;
        user.mobile = account.mobile;
        user.userType = "INV";
        user.userRole = "5";
        user.password = call.str("passWord");
        // An empty MPIN means none is set; 3004 accepts only such users.
        user.mpin = "";
        user.twoFactor = "Y";
        user.individual = "Y";
        user.nominee = "N";
        user.lastLogin = "";
        // the session holds the new user, so that the MPIN set-up after registration runs in it
        call.session = store.newSession(user);
        // The user exists only here until 1005, so store.user does not find them before then.
        pending.put(call.session.id, user);
        // OTP keys are the purpose plus the user id, so each flow's OTP is kept apart from the
        // others.
        store.newOtp("REGISTER:" + user.userId, user);
        return EntryDo.ok(otpSent(user));
    }

    private Store.User pendingOf(EntryDo.Call call) {
        // The pending user must match the request's user id, DP ID and Client ID. Any mismatch is
        // answered as an expired session.
        Store.User user = call.session == null ? null : pending.get(call.session.id);
        if (user == null || !user.userId.equalsIgnoreCase(call.str("userId")) || !user.dpId.equalsIgnoreCase(call.str("dpId"))
                || !user.clientId.equals(call.str("clientId"))) {
            return null;
        }
        return user;
    }

    /** 1006: a new registration OTP. */
    private JsonObject registerResend(EntryDo.Call call) {
        Store.User user = pendingOf(call);
        if (user == null) {
            return EntryDo.sessionExpired();
        }
        store.newOtp("REGISTER:" + user.userId, user);
        return EntryDo.ok(EntryDo.otpResent(user));
    }

    /** 1005: the registration OTP; a right one creates the user. */
    private JsonObject registerSubmit(EntryDo.Call call) {
        Store.User user = pendingOf(call);
        if (user == null) {
            return EntryDo.sessionExpired();
        }
        if (!store.checkOtp("REGISTER:" + user.userId, call.str("otp"))) {
            return EntryDo.fail("1005", INVALID_OTP);
        }
        // A wrong OTP returns before this point and leaves the registration pending for another
        // try. From here on it is gone, even if the duplicate check below fails.
        pending.remove(call.session.id);
        synchronized (store) {
            // Checked again under the lock, because another registration for the same id or
            // account may have finished since 1003.
            if (store.user(user.userId) != null || store.userOf(store.dematAccount(user.dpId, user.clientId)) != null) {
                return EntryDo.fail("1005", "User ID already exists. Please choose another User ID.");
            }
            store.seed.users.add(user);
        }
        // For example "REG" plus eight random digits gives "REG04718263". It is set only once the
        // user is stored.
        store.dematAccount(user.dpId, user.clientId).registrationNum = "REG" + Crypto.digits(8);
        JsonObject reply = EntryDo.ok("You have been registered successfully.");
        reply.addProperty("userId", user.userId);
        reply.addProperty("dpId", user.dpId);
        reply.addProperty("clientId", user.clientId);
        return reply;
    }

    /** 1017, 2014, 3010: a new OTP for the purpose, in the session that the flow's first call opened. */
    private JsonObject resend(EntryDo.Call call, String purpose) {
        // The purpose prefix must be the one the flow's first call used, or the new OTP is stored
        // under another key.
        Store.User user = flowUser(call);
        if (user == null) {
            return EntryDo.sessionExpired();
        }
        store.newOtp(purpose + user.userId, user);
        JsonObject reply = EntryDo.ok(EntryDo.otpResent(user));
        reply.addProperty("userId", user.userId);
        return reply;
    }

    // ---- reset password ----

    /** 1015: sends the OTP for a forgotten password and opens the session the reset runs in. */
    private JsonObject resetPasswordOtp(EntryDo.Call call) {
        Store.User user = named(call);
        if (user == null) {
            return EntryDo.fail("1015", INVALID_IDS);
        }
        call.session = store.newSession(user);
        store.newOtp("RESETPWD:" + user.userId, user);
        JsonObject reply = EntryDo.ok(otpSent(user));
        reply.addProperty("userId", user.userId);
        return reply;
    }


    /** 1016: the reset OTP; a right one lets 1018 set the new password in this session. */
    private JsonObject resetPasswordVerify(EntryDo.Call call) {
        Store.User user = flowUser(call);
        if (user == null) {
            return EntryDo.sessionExpired();
        }
        String otp = call.str("otp");
        if (!store.checkOtp("RESETPWD:" + user.userId, otp)) {
            return EntryDo.fail("1016", INVALID_OTP);
        }
        // The verified OTP itself is kept, so 1018 must send the same code.
        verified.put(call.session.id, otp);
        JsonObject reply = EntryDo.ok("OTP verified successfully. Please set your new password.");
        reply.addProperty("userId", user.userId);
        return reply;
    }

    /** 1018: the new password, after 1016 verified the OTP sent with it. */
    private JsonObject resetPasswordSubmit(EntryDo.Call call) {
        Store.User user = flowUser(call);
        // A missing or different verified OTP is answered as an expired session, not as a wrong
        // OTP.
        if (user == null || !call.str("otp").equals(verified.get(call.session.id))) {
            return EntryDo.sessionExpired();
        }
        String password = call.str("passWord");
        if (password.isEmpty()) {
            return EntryDo.fail("1018", "Please enter Password.");
        }
        // Both passwords are compared in the form the app sends, which is the stored form.
        if (password.equals(user.password)) {
            return EntryDo.fail("1018", "New Password should not be same as the old Password.");
        }
        user.password = password;
        // The verification is cleared and the session ended, so the same OTP cannot reset the
        // password a second time.
        verified.remove(call.session.id);
        store.endSession(call.session.id);
        call.session = null;
        JsonObject reply = EntryDo.ok("Your password has been reset successfully.");
        reply.addProperty("userId", user.userId);
        return reply;
    }

    // ---- reset user id ----

    /** 2012: finds the account's user by PAN and the last digits of the bank account, and sends an OTP. */
    private JsonObject resetUserIdOtp(EntryDo.Call call) {
        Store.DematAccount account = store.dematAccount(call.str("dpId"), call.str("clientId"));
        Store.User user = account == null ? null : store.userOf(account);
        if (user == null) {
            return EntryDo.fail("2012", "No User ID is registered for this DP ID and Client ID.");
        }
        String bank = call.str("bankaccountNumber");
        // At least four digits are required because endsWith("") is true. For example, an account
        // ending in 12345678 matches "5678".
        if (!account.pan.equalsIgnoreCase(call.str("panNumber")) || bank.length() < 4 || !account.bankAccount.endsWith(bank)) {
            return EntryDo.fail("2012", "The details entered do not match our records.");
        }
        call.session = store.newSession(user);
        store.newOtp("USERID:" + user.userId, user);
        JsonObject reply = EntryDo.ok(otpSent(user));
        reply.addProperty("userId", user.userId);
        return reply;
    }


    /** 2013: the OTP; a right one answers with the user id. */
    private JsonObject resetUserIdSubmit(EntryDo.Call call) {
        Store.User user = flowUser(call);
        if (user == null) {
            return EntryDo.sessionExpired();
        }
        if (!store.checkOtp("USERID:" + user.userId, call.str("otp"))) {
            return EntryDo.fail("2013", INVALID_OTP);
        }
        store.endSession(call.session.id);
        call.session = null;
        JsonObject reply = EntryDo.ok("Your User ID has been retrieved successfully.");
        // The user id is sent under both "UserId" and "userId".
        reply.addProperty("UserId", user.userId);
        reply.addProperty("userId", user.userId);
        reply.addProperty("Username", user.name);
        reply.addProperty("RegistrationNum", store.dematAccount(user.dpId, user.clientId).registrationNum);
        reply.addProperty("dpId", user.dpId);
        reply.addProperty("clientId", user.clientId);
        return reply;
    }

    // ---- forgot MPIN (setting one is Credentials' 3004-3006) ----

    /** 3009: the OTP to reset a forgotten MPIN before login; opens the session the reset runs in. */
    private JsonObject forgotMpinOtp(EntryDo.Call call) {
        Store.User user = named(call);
        if (user == null) {
            return EntryDo.fail("3009", INVALID_IDS);
        }
        // Only users who already have an MPIN can reset it here.
        if (user.mpin.isEmpty()) {
            return EntryDo.fail("3009", "MPIN is not set. Please set your MPIN.");
        }
        call.session = store.newSession(user);
        store.newOtp("FORGOTMPIN:" + user.userId, user);
        JsonObject reply = EntryDo.ok(otpSent(user));
        reply.addProperty("userId", user.userId);
        return reply;
    }


    /** 3014: the OTP with the new MPIN, in the session 3009 opened. */
    private JsonObject forgotMpinSubmit(EntryDo.Call call) {
        Store.User user = flowUser(call);
        if (user == null) {
            return EntryDo.sessionExpired();
        }
        String mpin = call.str("mpin");
        if (mpin.isEmpty()) {
            return EntryDo.fail("3014", "Please enter MPIN.");
        }
        // A reused MPIN is rejected before the OTP is checked. The reply has the same shape as
        // Credentials' MPIN failures.
        if (mpin.equals(user.mpin)) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "F");
            reply.addProperty("errorCode", "3014");
            reply.addProperty("message", Credentials.MPIN_REUSED);
            reply.addProperty("errorCodeDescription", Credentials.MPIN_REUSED);
            return reply;
        }
        if (!store.checkOtp("FORGOTMPIN:" + user.userId, call.str("otp"))) {
            return EntryDo.fail("3014", INVALID_OTP);
        }
        user.mpin = mpin;
        store.endSession(call.session.id);
        call.session = null;
        JsonObject reply = EntryDo.ok("Your MPIN has been reset successfully.");
        reply.addProperty("userId", user.userId);
        return reply;
    }

    // ---- help ----

    /** 2015: a query from someone not signed in; status "true" or "false", as the app reads it. */
    private JsonObject help(EntryDo.Call call) {
        JsonObject reply = new JsonObject();
        Store.DematAccount account = store.dematAccount(call.str("dpId"), call.str("clientId"));
        // The text is trimmed, so a query of only spaces counts as empty.
        String text = call.str("query").replace("%20", " ").trim();
        if (account == null) {
            reply.addProperty("status", "false");
            reply.addProperty("message", "Invalid DP ID or Client ID.");
            return reply;
        }
        if (text.isEmpty()) {
            reply.addProperty("status", "false");
            reply.addProperty("message", "Please enter User Query.");
            return reply;
        }
        Query query = new Query();
        // Numbered by list size, zero-padded to six digits. For example, the third query gets
        // HQ000003.
        query.reference = String.format("HQ%06d", queries.size() + 1);
        query.dpId = account.dpId;
        query.clientId = account.clientId;
        query.mobileNo = call.str("mobileNo");
        query.emailId = call.str("emailId");
        query.query = text;
        query.received = Store.now();
        queries.add(query);
        reply.addProperty("status", "true");
        reply.addProperty("message", "Your query has been submitted. Reference number: " + query.reference + ".");
        return reply;
    }
}
