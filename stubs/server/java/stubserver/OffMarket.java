// Part of the stand-in server for the app's backend: off-market beneficiaries (Entry.do 6001-6006) and the confirmation of pending off-market instructions (offmarket/mob-app/*).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

final class OffMarket {

    /** An NSDL demat account a beneficiary may name (besides the users' own accounts). */
    static final class Account {
        String dpId, clientId, name, pan;
    }

    /** A registered beneficiary; accType "N" (NSDL, by DP id and client id) or "C" (other depository, by client code). */
    static final class Beneficiary {
        String accType, benDpId, benClientId, clientCode, benName, benPan, panExempted, status, rgstrnDate;
    }

    /** The account's off-market instructions awaiting its confirmation. */
    static final class Pending {
        String dpName, exeDate;
        List<Instruction> instructions = new ArrayList<>();
    }

    static final class Instruction {
        String recId, bpInstrId, isin, qty, considAmt, paidBy, sdAmt, secType, targetDpId, targetClientId;
    }

    /** Instructions confirmed under one reference number. */
    static final class Confirmation {
        String referenceNo, time, stampDuty;
        boolean shortFall;
        List<Instruction> instructions = new ArrayList<>();
    }

    private static final Pattern PAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");
    private static final String TRANSFEROR = "Transferor";

    private final Store store;
    private final Crypto crypto;
    private final Rest rest;
    /** The keys of seed.json this area reads are in the store's seed. */
    private final Store.Seed seed;
    /** Beneficiary additions and deletions waiting for their OTP, per account. */
    private final Map<String, Beneficiary> pendingAdd = new ConcurrentHashMap<>();
    private final Map<String, List<Beneficiary>> pendingDelete = new ConcurrentHashMap<>();
    /** Confirmed instructions per account. */
    private final Map<String, List<Confirmation>> confirmations = new ConcurrentHashMap<>();

    OffMarket(Store store, Crypto crypto) {
        this.store = store;
        this.crypto = crypto;
        this.rest = new Rest(store);
        this.seed = store.seed;
    }

    /** Registers the Entry.do functionIds and the REST routes of this area. */
    void register(EntryDo entryDo, Map<String, StubServer.Handler> routes) {
        entryDo.register("6001", false, this::validate);
        entryDo.register("6002", false, this::sendOtp);
        entryDo.register("6003", false, this::verifyOtp);
        entryDo.register("6004", false, this::add);
        entryDo.register("6005", false, this::list);
        entryDo.register("6006", false, this::delete);
        routes.put("/offmarket/mob-app/", this::handle);
    }

    // ---- beneficiaries (Entry.do, SPD envelope; replies carry errorCode "200" on success) ----

    private static JsonObject ok(String message) {
        JsonObject reply = EntryDo.ok(message);
        reply.addProperty("errorCode", "200");
        return reply;
    }

    private List<Beneficiary> beneficiaries(Store.User user) {
        return seed.beneficiaries.computeIfAbsent(Store.account(user), k -> new ArrayList<>());
    }

    /** The NSDL account dpId/clientId: a user's own or one of the seeded accounts; null if none. */
    private Account nsdlAccount(String dpId, String clientId) {
        for (Store.User user : store.seed.users) {
            if (user.dpId.equalsIgnoreCase(dpId) && user.clientId.equalsIgnoreCase(clientId)) {
                Account account = new Account();
                account.dpId = user.dpId;
                account.clientId = user.clientId;
                account.name = user.name;
                account.pan = user.pan;
                return account;
            }
        }
        for (Account account : seed.nsdlAccounts) {
            if (account.dpId.equalsIgnoreCase(dpId) && account.clientId.equalsIgnoreCase(clientId)) {
                return account;
            }
        }
        return null;
    }

    private static boolean nsdl(String accType) {
        return accType.equalsIgnoreCase("NSDL") || accType.equalsIgnoreCase("N");
    }

    private static String key(Beneficiary ben) {
        return nsdl(ben.accType) ? "N:" + ben.benDpId.toUpperCase() + "/" + ben.benClientId.toUpperCase() : "C:" + ben.clientCode.toUpperCase();
    }

    private Beneficiary registered(Store.User user, Beneficiary ben) {
        for (Beneficiary known : beneficiaries(user)) {
            if (key(known).equals(key(ben))) {
                return known;
            }
        }
        return null;
    }

    /** 6001: checks that an NSDL account exists, is not the user's own or already registered, and that the PAN (if given) is its holder's. */
    private JsonObject validate(EntryDo.Call call) {
        Store.User user = call.user();
        JsonObject error = checkNsdl(user, call.str("benDpId"), call.str("benClientId"), call.str("benPan"), false);
        if (error != null) {
            return error;
        }
        Account account = nsdlAccount(call.str("benDpId"), call.str("benClientId"));
        JsonObject reply = ok("Beneficiary details validated successfully.");
        reply.addProperty("BenName", account.name.toUpperCase());
        return reply;
    }

    private JsonObject checkNsdl(Store.User user, String dpId, String clientId, String pan, boolean panExempted) {
        if (dpId.length() != 8 || clientId.length() != 8) {
            return EntryDo.fail("6001", "Please enter valid DP ID and Client ID.");
        }
        if (dpId.equalsIgnoreCase(user.dpId) && clientId.equalsIgnoreCase(user.clientId)) {
            return EntryDo.fail("6001", "You cannot add your own account as a beneficiary.");
        }
        Account account = nsdlAccount(dpId, clientId);
        if (account == null) {
            return EntryDo.fail("6001", "Beneficiary account does not exist. Please check the DP ID and Client ID.");
        }
        if (!panExempted && !pan.isEmpty() && !pan.equalsIgnoreCase(account.pan)) {
            return EntryDo.fail("6001", "PAN does not match the beneficiary account holder.");
        }
        Beneficiary ben = new Beneficiary();
        ben.accType = "N";
        ben.benDpId = dpId;
        ben.benClientId = clientId;
        if (registered(user, ben) != null) {
            return EntryDo.fail("6001", "Beneficiary account is already registered.");
        }
        return null;
    }

    /** The beneficiary an add request (6004, 6002, 6003) describes; clientCodeKey differs between them. */
    private Beneficiary fromAddRequest(EntryDo.Call call, String clientCodeKey) {
        Beneficiary ben = new Beneficiary();
        boolean nsdl = call.str("accType").equalsIgnoreCase("NSDL");
        ben.accType = nsdl ? "N" : "C";
        ben.panExempted = call.str("pan_exempted").equalsIgnoreCase("yes") ? "Y" : "N";
        ben.benPan = ben.panExempted.equals("Y") ? "" : call.str("benPan").toUpperCase();
        if (nsdl) {
            ben.benDpId = call.str("benDpId").toUpperCase();
            ben.benClientId = call.str("benClientId").toUpperCase();
            ben.clientCode = "";
        } else {
            ben.clientCode = call.str(clientCodeKey).toUpperCase();
            ben.benDpId = ben.clientCode.length() == 16 ? ben.clientCode.substring(0, 8) : "";
            ben.benClientId = ben.clientCode.length() == 16 ? ben.clientCode.substring(8) : "";
        }
        return ben;
    }

    private static boolean same(Beneficiary a, Beneficiary b) {
        return a != null && b != null && key(a).equals(key(b)) && a.benPan.equals(b.benPan) && a.panExempted.equals(b.panExempted);
    }

    /** 6004: checks a new beneficiary and holds it until the OTP (6002/6003) confirms it. */
    private JsonObject add(EntryDo.Call call) {
        Store.User user = call.user();
        Beneficiary ben = fromAddRequest(call, "clientCode");
        if (ben.panExempted.equals("N") && !PAN.matcher(ben.benPan).matches()) {
            return EntryDo.fail("6004", "Please enter valid PAN.");
        }
        if (ben.accType.equals("N")) {
            JsonObject error = checkNsdl(user, ben.benDpId, ben.benClientId, ben.benPan, ben.panExempted.equals("Y"));
            if (error != null) {
                error.addProperty("errorCode", "6004");
                return error;
            }
            ben.benName = nsdlAccount(ben.benDpId, ben.benClientId).name.toUpperCase();
        } else {
            if (ben.clientCode.length() != 16 || !ben.clientCode.chars().allMatch(Character::isDigit)) {
                return EntryDo.fail("6004", "Please enter valid 16 digit Client Code.");
            }
            if (registered(user, ben) != null) {
                return EntryDo.fail("6004", "Beneficiary account is already registered.");
            }
            ben.benName = "";
        }
        pendingAdd.put(Store.account(user), ben);
        String account = ben.accType.equals("N") ? ben.benDpId + " " + ben.benClientId + " (" + ben.benName + ")" : ben.clientCode;
        return ok("Beneficiary account " + account + " has been added successfully.");
    }

    /** 6002: the OTP for the pending addition, or (instrType "2") the pending deletion. */
    private JsonObject sendOtp(EntryDo.Call call) {
        Store.User user = call.user();
        String account = Store.account(user);
        boolean delete = call.str("instrType").equals("2");
        if (delete ? !pendingDelete.containsKey(account) : !same(pendingAdd.get(account), fromAddRequest(call, "ClientCode"))) {
            return EntryDo.fail("6002", "No beneficiary request is pending. Please submit the details again.");
        }
        store.newOtp((delete ? "BENDEL:" : "BENADD:") + user.userId, user);
        String verb = call.str("resend_otp").equals("true") ? "resent" : "sent";
        return ok("OTP has been " + verb + " to your registered mobile number " + Store.masked(user.mobile) + ".");
    }

    /** 6003: verifies the OTP and carries out the pending addition or (instrType "2") deletion. */
    private JsonObject verifyOtp(EntryDo.Call call) {
        Store.User user = call.user();
        String account = Store.account(user);
        if (call.str("instrType").equals("2")) {
            List<Beneficiary> chosen = pendingDelete.get(account);
            List<Beneficiary> named = fromDeleteRequest(call, user);
            if (chosen == null || named == null || !keys(chosen).equals(keys(named))) {
                return EntryDo.fail("6003", "No beneficiary request is pending. Please submit the details again.");
            }
            if (!store.checkOtp("BENDEL:" + user.userId, call.str("otp"))) {
                return EntryDo.fail("6003", "Invalid OTP. Please enter valid OTP.");
            }
            pendingDelete.remove(account);
            beneficiaries(user).removeAll(chosen);
            return ok("OTP verified successfully.");
        }
        Beneficiary ben = pendingAdd.get(account);
        if (!same(ben, fromAddRequest(call, "ClientCode"))) {
            return EntryDo.fail("6003", "No beneficiary request is pending. Please submit the details again.");
        }
        if (!store.checkOtp("BENADD:" + user.userId, call.str("otp"))) {
            return EntryDo.fail("6003", "Invalid OTP. Please enter valid OTP.");
        }
        pendingAdd.remove(account);
        if (registered(user, ben) == null) {
            ben.status = "Active";
            ben.rgstrnDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            beneficiaries(user).add(ben);
        }
        return ok("OTP verified successfully.");
    }

    /** 6005: the account's registered beneficiaries. */
    private JsonObject list(EntryDo.Call call) {
        Store.User user = call.user();
        JsonArray data = new JsonArray();
        for (Beneficiary ben : beneficiaries(user)) {
            JsonObject row = new JsonObject();
            row.addProperty("accType", ben.accType);
            row.addProperty("benDpId", ben.benDpId);
            row.addProperty("benClientId", ben.benClientId);
            row.addProperty("clientCode", ben.clientCode);
            row.addProperty("benName", ben.benName);
            row.addProperty("benPan", ben.benPan);
            row.addProperty("status", ben.status);
            row.addProperty("rgstrnDate", ben.rgstrnDate);
            row.addProperty("userId", user.userId);
            row.addProperty("dpId", user.dpId);
            row.addProperty("clientId", user.clientId);
            data.add(row);
        }
        JsonObject reply = ok("");
        reply.add("data", data);
        return reply;
    }

    /** The registered beneficiaries named by data.beneficiary_dtl; null if one of them is not registered. */
    private List<Beneficiary> fromDeleteRequest(EntryDo.Call call, Store.User user) {
        JsonElement data = call.in.get("data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("beneficiary_dtl")) {
            return null;
        }
        List<Beneficiary> out = new ArrayList<>();
        for (JsonElement element : data.getAsJsonObject().getAsJsonArray("beneficiary_dtl")) {
            JsonObject item = element.getAsJsonObject();
            Beneficiary ben = new Beneficiary();
            ben.accType = text(item, "accType").equalsIgnoreCase("NSDL") ? "N" : "C";
            ben.benDpId = text(item, "benDpId");
            ben.benClientId = text(item, "benClientId");
            ben.clientCode = text(item, "clientCode");
            Beneficiary known = registered(user, ben);
            if (known == null) {
                return null;
            }
            out.add(known);
        }
        return out.isEmpty() ? null : out;
    }

    private static String text(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static List<String> keys(List<Beneficiary> list) {
        List<String> out = new ArrayList<>();
        for (Beneficiary ben : list) {
            out.add(key(ben));
        }
        out.sort(null);
        return out;
    }

    /** 6006: checks the beneficiaries chosen for deletion and holds them until the OTP (6002/6003) confirms it. */
    private JsonObject delete(EntryDo.Call call) {
        Store.User user = call.user();
        List<Beneficiary> chosen = fromDeleteRequest(call, user);
        if (chosen == null) {
            return EntryDo.fail("6006", "Selected beneficiary is not registered.");
        }
        pendingDelete.put(Store.account(user), chosen);
        return ok(chosen.size() == 1 ? "Beneficiary has been deleted successfully."
                : chosen.size() + " beneficiaries have been deleted successfully.");
    }

    // ---- pending instructions (TOK6 headers, HYB envelope) ----

    private void handle(Http http, String sub) throws Exception {
        switch (sub) {
            case "fetch-pending-txns":
                Hyb.serve(rest, crypto, http, call -> pendingList(call.user(), call.in).toString());
                break;
            case "generateOtp":
                Hyb.serve(rest, crypto, http, call -> generateOtp(call.user()).toString());
                break;
            case "validateOtp":
                Hyb.serve(rest, crypto, http, call -> validateOtp(call.user(), call.in).toString());
                break;
            default:
                http.json(404, "{\"message\":\"Not found\"}");
        }
    }

    private Pending pending(Store.User user) {
        return seed.offMarketPending.computeIfAbsent(Store.account(user), k -> new Pending());
    }

    /** {pageNo (from 1), pageSize}: a page of the pending instructions, with the account header. */
    private JsonObject pendingList(Store.User user, JsonObject in) {
        Pending pending = pending(user);
        int pageNo = in.has("pageNo") ? in.get("pageNo").getAsInt() : 1;
        int pageSize = in.has("pageSize") ? in.get("pageSize").getAsInt() : 5;
        JsonArray rows = new JsonArray();
        List<Instruction> all = pending.instructions;
        for (int i = Math.max(0, (pageNo - 1) * pageSize); pageSize > 0 && i < Math.min(all.size(), pageNo * pageSize); i++) {
            Instruction instruction = all.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("irtRecId", instruction.recId);
            row.addProperty("irtBpInstrId", instruction.bpInstrId);
            row.addProperty("irtIsin", instruction.isin);
            row.addProperty("irtQty", instruction.qty);
            row.addProperty("irtConsidAmt", instruction.considAmt);
            row.addProperty("irtFlagPaidBy", instruction.paidBy);
            row.addProperty("irtSdAmt", instruction.sdAmt);
            row.addProperty("irtSecType", instruction.secType);
            row.addProperty("irtTargetDpId", instruction.targetDpId);
            row.addProperty("irtTargetClientId", instruction.targetClientId);
            rows.add(row);
        }
        JsonObject header = new JsonObject();
        header.addProperty("dpId", user.dpId);
        header.addProperty("dpName", pending.dpName);
        header.addProperty("clientId", user.clientId);
        header.addProperty("clientName", user.name);
        header.addProperty("exeDate", pending.exeDate);
        JsonObject reply = new JsonObject();
        reply.add("instrHeaderDtlsVO", header);
        reply.add("fetchPendingTrxnVOLst", rows);
        return reply;
    }

    private static String maskedEmail(String email) {
        int at = email.indexOf('@');
        return at > 2 ? email.substring(0, 2) + "XXXXXX" + email.substring(at) : email;
    }

    /** {resendOtpFlag}: an OTP for confirming instructions. */
    private JsonObject generateOtp(Store.User user) {
        store.newOtp("OFFMARKET:" + user.userId, user);
        JsonObject reply = new JsonObject();
        reply.addProperty("statusCode", "OTP00");
        reply.addProperty("statusDesc", "OTP sent successfully");
        reply.addProperty("mobileNo", Store.masked(user.mobile));
        reply.addProperty("emailId", maskedEmail(user.email));
        return reply;
    }

    private static JsonObject otpFailure(String code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "F");
        reply.addProperty("StatusCode", code);
        reply.addProperty("StatusDesc", description);
        return reply;
    }

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * {approvedTrxn: [irtRecId...], otpNumber}: confirms the named pending instructions. The stamp duty
     * the account pays on them (as transferor) is taken from its stamp-duty balance; if the balance
     * falls short nothing is taken and the shortfall is reported for payment.
     */
    private JsonObject validateOtp(Store.User user, JsonObject in) {
        Pending pending = pending(user);
        List<Instruction> chosen = new ArrayList<>();
        JsonArray ids = in.has("approvedTrxn") && in.get("approvedTrxn").isJsonArray() ? in.getAsJsonArray("approvedTrxn") : new JsonArray();
        Map<String, Instruction> byId = new LinkedHashMap<>();
        for (Instruction instruction : pending.instructions) {
            byId.put(instruction.recId, instruction);
        }
        for (JsonElement id : ids) {
            Instruction instruction = byId.get(id.getAsString());
            if (instruction == null || chosen.contains(instruction)) {
                return otpFailure("OTP05", "Selected transaction is no longer pending for confirmation.");
            }
            chosen.add(instruction);
        }
        if (chosen.isEmpty()) {
            return otpFailure("OTP05", "Please select at least one transaction.");
        }
        if (!store.checkOtp("OFFMARKET:" + user.userId, in.has("otpNumber") ? in.get("otpNumber").getAsString() : "")) {
            return otpFailure("OTP01", "Invalid OTP. Please enter valid OTP.");
        }
        BigDecimal stampDuty = BigDecimal.ZERO;
        for (Instruction instruction : chosen) {
            if (TRANSFEROR.equalsIgnoreCase(instruction.paidBy)) {
                stampDuty = stampDuty.add(amount(instruction.sdAmt));
            }
        }
        String account = Store.account(user);
        BigDecimal balance = amount(seed.stampDutyBalance.getOrDefault(account, "0"));
        Confirmation confirmation = new Confirmation();
        confirmation.referenceNo = "OMC" + Crypto.digits(9);
        confirmation.time = Store.now();
        confirmation.stampDuty = stampDuty.setScale(2, RoundingMode.HALF_UP).toPlainString();
        confirmation.shortFall = stampDuty.compareTo(balance) > 0;
        confirmation.instructions.addAll(chosen);
        pending.instructions.removeAll(chosen);
        confirmations.computeIfAbsent(account, k -> new ArrayList<>()).add(confirmation);

        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "S");
        reply.addProperty("StatusCode", "OTP00");
        reply.addProperty("StatusDesc", "OTP validated successfully");
        reply.addProperty("referenceNo", confirmation.referenceNo);
        reply.addProperty("isShortFall", confirmation.shortFall ? 1 : 0);
        if (confirmation.shortFall) {
            JsonObject shortFall = new JsonObject();
            shortFall.addProperty("entityAvailableBal", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            shortFall.addProperty("entitySdAmt", confirmation.stampDuty);
            shortFall.addProperty("shortFallAmt", stampDuty.subtract(balance).setScale(2, RoundingMode.HALF_UP).toPlainString());
            reply.add("shortFall", shortFall);
        } else {
            seed.stampDutyBalance.put(account, balance.subtract(stampDuty).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        return reply;
    }
}
