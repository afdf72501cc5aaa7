// Part of the stand-in server for the app's backend: its state, seeded from seed.json and kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Store {

    static final class Seed {
        Map<String, String> dates;
        Map<String, Isin> isins;
        List<User> users;
        Map<String, List<Holding>> holdings;
        List<Event> evoting;
        List<EspEvent> espEvents;
        JsonArray capabilityFlags;
        /** PAN to its open positions / margin rows / mutual fund folios; Form 121 years, drop-downs and dates of birth. */
        Map<String, List<JsonObject>> openPositions, marginInformation, soaMfFolios;
        JsonObject form121;
        List<ClearingMember> clearingMembers;
        /** Account (dpId/clientId) to the months ("yyyy-MM") it has an e-CAS for. */
        Map<String, List<String>> ecasStatements;
        /** Account (dpId/clientId) to its gross annual income range code ("01" to "05"). */
        Map<String, String> grossAnnualIncome;
        List<MarginPledge> marginPledges;
        List<User> usersWithoutHoldings;
        Map<String, Holdings.EcasAccount> ecasAccounts;
        Map<String, List<Evoting.Resolution>> evotingResolutions;
        List<Evoting.ProxyAdvisor> proxyAdvisors;
        Map<String, String> espProviders;
        List<DematAccount> accounts;
        List<User> accountUsers;
        List<String> termsAndConditions;
        Map<String, List<Holding>> accountHoldings;
        List<OffMarket.Account> nsdlAccounts;
        Map<String, List<OffMarket.Beneficiary>> beneficiaries;
        Map<String, OffMarket.Pending> offMarketPending;
        Map<String, String> stampDutyBalance;
    }

    /** A margin pledge a trading member initiated on an account; status PENDING, APPROVED or REJECTED. */
    static final class MarginPledge {
        long pledgeId, exchangeCode;
        String account, isin, quantity, initiatedBy, segment, agreementNo, executionDate, status, remark, ucc;
        String tmId, tmName, cmId, cmName, pledgeeType, pledgeeDpId, pledgeeDpName, pledgeeClientId, pledgeeClientName, pledgorDpName;
        String reason, decided;
    }

    static final class User {
        String userId, dpId, clientId, name, pan, email, mobile, userType, userRole;
        /** Base64(MD5(x)); an empty MPIN means none is set. */
        String password, mpin;
        String twoFactor, individual, nominee, lastLogin;
    }

    static final class Isin {
        String name, price, lastTrDate;
    }

    static final class Holding {
        String isin;
        /** Balance name (as in the ISIN detail reply) to quantity. */
        Map<String, String> balances = new LinkedHashMap<>();
    }

    static final class Event {
        String evId, isin, company, evTyp, recdt, resdt, cylSt, cylSttm, cylEd, cylEdtm;
        /** Directors to elect, for an election ("D") event. */
        int vacancy;
    }

    static final class EspEvent {
        String isin, voteStartDate, voteEndDate;
        int espCode;
    }

    static final class ClearingMember {
        String clearingCorporationId, clearingMemberId, clearingMemberName;
        List<MarketType> marketTypes;
    }

    static final class MarketType {
        String marketType, marketTypeDesc;
        /** Business days from the trade date to the pay-in date. */
        int payInDays;
    }

    static final class Session {
        final String id;
        final User user;
        /** True once the login, including a second factor where the user has one, is complete. */
        volatile boolean active;
        /** Server clock (millis) of the session's last request. */
        volatile long lastUsed;

        Session(String id, User user) {
            this.id = id;
            this.user = user;
        }
    }

    static final class Token {
        String accessToken, refreshToken, idToken, state, sessionId;
    }

    static final class AuthCode {
        String code, state, clientId, challenge;
        User user;
    }

    /** Idle time after which a session expires: the token_expiry the sign-in service gives (2400 s). */
    static final long SESSION_IDLE_MILLIS = 2400 * 1000L;

    final Seed seed;
    /** Time added to the real clock, so a test can let the server's sessions expire. */
    volatile long clockOffset;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Token> tokens = new ConcurrentHashMap<>();
    final Map<String, AuthCode> codes = new ConcurrentHashMap<>();
    /** Event ids each account (dpId/clientId) has voted on. */
    final Map<String, Set<String>> votes = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String> lastOtp = new ConcurrentHashMap<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/seed.json is not on the classpath");
            }
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        seed.users = new java.util.concurrent.CopyOnWriteArrayList<>(seed.users);
        if (seed.usersWithoutHoldings != null) {
            seed.users.addAll(seed.usersWithoutHoldings);
        }
        seed.users.addAll(seed.accountUsers);
        seed.holdings.putAll(seed.accountHoldings);
    }

    // ---- users, accounts, holdings ----

    /** The user with this id (any case, an "@speede" suffix ignored), or null. */
    User user(String userId) {
        if (userId == null) {
            return null;
        }
        String id = userId.trim();
        if (id.toLowerCase().endsWith("@speede")) {
            id = id.substring(0, id.length() - 7);
        }
        for (User user : seed.users) {
            if (user.userId.equalsIgnoreCase(id)) {
                return user;
            }
        }
        return null;
    }

    static String account(User user) {
        return user.dpId + "/" + user.clientId;
    }

    List<Holding> holdings(User user) {
        return seed.holdings.getOrDefault(account(user), new ArrayList<>());
    }

    Holding holding(User user, String isin) {
        for (Holding holding : holdings(user)) {
            if (holding.isin.equalsIgnoreCase(isin)) {
                return holding;
            }
        }
        return null;
    }

    Isin isin(String isin) {
        return seed.isins.get(isin);
    }

    static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
    }

    // ---- sessions, codes, tokens ----

    Session newSession(User user) {
        Session session = new Session(Crypto.token(24), user);
        session.lastUsed = clock();
        sessions.put(session.id, session);
        return session;
    }

    /** The live session with this id, or null; a session idle longer than SESSION_IDLE_MILLIS has expired and ends. */
    Session session(String id) {
        Session session = id == null ? null : sessions.get(id);
        if (session != null && clock() - session.lastUsed > SESSION_IDLE_MILLIS) {
            endSession(id);
            return null;
        }
        if (session != null) {
            session.lastUsed = clock();
        }
        return session;
    }

    /** The server's clock: real time plus the time tests let pass. */
    long clock() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Ends a session and every token issued with it. */
    void endSession(String id) {
        if (id != null) {
            sessions.remove(id);
            tokens.values().removeIf(token -> id.equals(token.sessionId));
        }
    }

    Token newToken(Session session, String state) {
        Token token = new Token();
        token.accessToken = Crypto.token(32);
        token.refreshToken = Crypto.token(32);
        token.idToken = Crypto.token(32);
        token.state = state;
        token.sessionId = session.id;
        tokens.put(token.accessToken, token);
        return token;
    }

    /** The session a live access token belongs to, or null. */
    Session sessionOfToken(String accessToken) {
        Token token = accessToken == null ? null : tokens.get(accessToken);
        return token == null ? null : session(token.sessionId);
    }

    // ---- OTPs ----

    /** A new 6-digit OTP for key, sent (that is, logged) to the user. */
    String newOtp(String key, User user) {
        String otp = Crypto.digits(6);
        otps.put(key, otp);
        lastOtp.put(key, otp);
        lastOtp.put(user.userId, otp);
        System.out.println("OTP for " + user.userId + ": " + otp);
        return otp;
    }

    /** True when otp is the one pending under key; a matching OTP is used up. */
    boolean checkOtp(String key, String otp) {
        return otp != null && otps.remove(key, otp);
    }

    String lastOtp(String userIdOrKey) {
        String otp = lastOtp.get(userIdOrKey);
        return otp != null ? otp : lastOtp.get(userIdOrKey.toUpperCase());
    }

    Set<String> votes(User user) {
        return votes.computeIfAbsent(account(user), k -> ConcurrentHashMap.newKeySet());
    }

    static String masked(String mobile) {
        return mobile.length() > 4 ? "XXXXXX" + mobile.substring(mobile.length() - 4) : mobile;
    }

    // ---- demat accounts (with or without a user id) ----

    static final class DematAccount {
        String dpId, clientId, name, pan, email, mobile, clientType, bankAccount, registrationNum;
    }

    DematAccount dematAccount(String dpId, String clientId) {
        for (DematAccount account : seed.accounts) {
            if (account.dpId.equalsIgnoreCase(dpId) && account.clientId.equals(clientId)) {
                return account;
            }
        }
        return null;
    }

    /** The user registered for an account, or null. */
    User userOf(DematAccount account) {
        for (User user : seed.users) {
            if (account != null && user.dpId.equalsIgnoreCase(account.dpId) && user.clientId.equals(account.clientId)) {
                return user;
            }
        }
        return null;
    }
}
