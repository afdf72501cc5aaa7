// Part of the stand-in server for the app's backend: mutual fund redemption (fund list, OTP request and submit, status).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class MutualFunds {

    /** A redemption asked for and waiting for its OTP. */
    static final class Request {
        Store.User user;
        int transactionNo;
        String isin, kind, requestedValue;
        BigDecimal units;
    }

    /** A recorded redemption request; its units are blocked in the holding until the fund's registrar processes it. */
    static final class Redemption {
        int transactionNo, instrNo;
        String isin, schemeName, kind, status;
        BigDecimal units, requiredQuantity;
        LocalDateTime submitted;
    }

    static final String BLOCK = "block";
    private static final DateTimeFormatter STATUS_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter SHOWN_TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final Store store;
    private final Map<Integer, Request> pending = new ConcurrentHashMap<>();
    /** Recorded redemptions per account (dpId/clientId), oldest first. */
    private final Map<String, List<Redemption>> redemptions = new ConcurrentHashMap<>();
    private final AtomicInteger nextTransaction = new AtomicInteger(52000001);
    private final AtomicInteger nextInstruction = new AtomicInteger(830001);

    MutualFunds(Store store) {
        this.store = store;
    }

    void register(EntryDo entryDo) {
        entryDo.register("2016", false, this::funds);
        entryDo.register("2018", false, this::requestOtp);
        entryDo.register("2026", false, this::resendOtp);
        entryDo.register("2019", false, this::submit);
        entryDo.register("2020", false, this::status);
    }

    /** Mutual fund units are the holdings whose ISIN is of the fund kind (INF...). */
    private Store.Holding fund(Store.User user, String isin) {
        Store.Holding holding = store.holding(user, isin);
        return holding != null && holding.isin.toUpperCase().startsWith("INF") ? holding : null;
    }

    private BigDecimal nav(String isin) {
        try {
            return new BigDecimal(store.isin(isin).price);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal number(String value) {
        try {
            BigDecimal number = new BigDecimal(value.trim());
            return number.signum() > 0 ? number : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String units(BigDecimal units) {
        return units.setScale(3, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject account(EntryDo.Call call, JsonObject reply) {
        reply.addProperty("userId", call.user().userId);
        reply.addProperty("dpId", call.user().dpId);
        reply.addProperty("clientId", call.user().clientId);
        return reply;
    }

    private BigDecimal underRedemption(Store.User user, String isin) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Redemption redemption : redemptions.getOrDefault(Store.account(user), List.of())) {
            if (redemption.isin.equalsIgnoreCase(isin)) {
                sum = sum.add(redemption.units);
            }
        }
        return sum;
    }

    /** 2016: the account's fund holdings with their free units, NAV, value and units under redemption. */
    private JsonObject funds(EntryDo.Call call) {
        Store.User user = call.user();
        JsonArray list = new JsonArray();
        for (Store.Holding holding : store.holdings(user)) {
            if (fund(user, holding.isin) == null) {
                continue;
            }
            BigDecimal free = Delivery.free(holding);
            BigDecimal nav = nav(holding.isin);
            BigDecimal redeeming = underRedemption(user, holding.isin);
            BigDecimal total = BigDecimal.ZERO;
            for (String value : holding.balances.values()) {
                total = total.add(new BigDecimal(value));
            }
            JsonObject row = new JsonObject();
            row.addProperty("isin", holding.isin);
            row.addProperty("isinDescription", store.isin(holding.isin).name);
            row.addProperty("NAV", nav.doubleValue());
            row.addProperty("unitsAvailable", free.doubleValue());
            row.addProperty("valueInINR", free.multiply(nav).setScale(2, RoundingMode.HALF_UP).doubleValue());
            row.addProperty("beneficiaryLockedPosition", total.subtract(free).intValue());
            row.addProperty("beneficiaryUnlockedPosition", free.intValue());
            row.addProperty("mfredemptionRequestUnits", units(redeeming));
            row.addProperty("mfredemptionRequestValue", redeeming.multiply(nav).setScale(2, RoundingMode.HALF_UP).doubleValue());
            list.add(row);
        }
        JsonObject reply = account(call, EntryDo.ok(""));
        reply.addProperty("LastNAVDate", store.seed.dates.get("navDate"));
        reply.add("MFDetails", list);
        return reply;
    }

    /** Checks a redemption (kind Units, All Units or Amount) against the free units; returns the units it redeems, or the error text. */
    private Object unitsOf(Store.User user, String isin, String kind, String requestedValue) {
        Store.Holding holding = fund(user, isin);
        if (holding == null) {
            return "ISIN is not available for redemption";
        }
        BigDecimal value = number(requestedValue);
        BigDecimal free = Delivery.free(holding);
        BigDecimal nav = nav(holding.isin);
        if (kind.equals("Amount")) {
            if (value == null) {
                return "Please Enter Amount";
            }
            BigDecimal units = nav.signum() > 0 ? value.divide(nav, 3, RoundingMode.DOWN) : BigDecimal.ZERO;
            if (units.compareTo(free) > 0 || units.signum() == 0) {
                return "Amount should be less then or equal to \n" + free.multiply(nav).setScale(2, RoundingMode.HALF_UP).toPlainString();
            }
            return units;
        }
        if (!kind.equals("Units") && !kind.equals("All Units")) {
            return "Invalid redemption request";
        }
        if (value == null) {
            return "Please Enter Units";
        }
        if (value.compareTo(free) > 0) {
            return "Units should be less then or equal to \n" + units(free) + " Units";
        }
        return value;
    }

    private JsonObject holdingRow(Store.User user, Request request) {
        Store.Holding holding = fund(user, request.isin);
        JsonObject row = new JsonObject();
        row.addProperty("isin", holding.isin);
        row.addProperty("isinDescription", store.isin(holding.isin).name);
        row.addProperty("mfPosition", Delivery.free(holding).doubleValue());
        row.addProperty("price", nav(holding.isin).doubleValue());
        row.addProperty("mfredemptionRequestUnits", request.kind);
        row.addProperty("mfredemptionRequestValue", new BigDecimal(request.requestedValue).doubleValue());
        row.addProperty("isSelected", "Y");
        return row;
    }

    /** 2018: checks a redemption and sends the OTP that confirms it. */
    private synchronized JsonObject requestOtp(EntryDo.Call call) {
        Store.User user = call.user();
        Object units = unitsOf(user, call.str("isin"), call.str("mfredemptionRequestUnits"), call.str("requestedValue"));
        if (units instanceof String) {
            return EntryDo.fail("2018", (String) units);
        }
        Request request = new Request();
        request.user = user;
        request.transactionNo = nextTransaction.getAndIncrement();
        request.isin = fund(user, call.str("isin")).isin;
        request.kind = call.str("mfredemptionRequestUnits");
        request.requestedValue = call.str("requestedValue");
        request.units = (BigDecimal) units;
        pending.put(request.transactionNo, request);
        store.newOtp("MF:" + request.transactionNo, user);
        JsonObject reply = account(call, EntryDo.ok("OTP has been sent to your registered mobile number " + Store.masked(user.mobile) + "."));
        reply.addProperty("SpeedeTransactionNumber", request.transactionNo);
        reply.addProperty("SubmissionDate ", LocalDate.now().format(SHOWN_DATE));
        JsonArray rows = new JsonArray();
        rows.add(holdingRow(user, request));
        reply.add("selectedHoldindsList", rows);
        return reply;
    }

    private Request pendingOf(EntryDo.Call call) {
        Request request;
        try {
            request = pending.get(Integer.valueOf(call.str("speedetxnNum")));
        } catch (NumberFormatException e) {
            return null;
        }
        return request != null && request.user == call.user() ? request : null;
    }

    /** 2026: a new OTP for a pending redemption. */
    private JsonObject resendOtp(EntryDo.Call call) {
        Request request = pendingOf(call);
        if (request == null) {
            return EntryDo.fail("2026", "Invalid transaction number");
        }
        store.newOtp("MF:" + request.transactionNo, request.user);
        return EntryDo.ok(EntryDo.otpResent(request.user));
    }

    /** 2019: confirms a pending redemption with its OTP, records it and blocks its units in the holding. */
    private synchronized JsonObject submit(EntryDo.Call call) {
        Request request = pendingOf(call);
        if (request == null) {
            return EntryDo.fail("2019", "Invalid transaction number");
        }
        if (!store.checkOtp("MF:" + request.transactionNo, call.str("otp"))) {
            return EntryDo.fail("2019", "Invalid OTP. Please enter valid OTP.");
        }
        pending.remove(request.transactionNo);
        if (!request.isin.equalsIgnoreCase(call.str("isin")) || !request.kind.equals(call.str("mfredemptionRequestUnits"))
                || !request.requestedValue.equals(call.str("requestedValue"))) {
            return EntryDo.fail("2019", "Redemption details do not match the OTP request");
        }
        Object units = unitsOf(request.user, request.isin, request.kind, request.requestedValue);
        if (units instanceof String) {
            return EntryDo.fail("2019", (String) units);
        }
        Store.Holding holding = fund(request.user, request.isin);
        synchronized (holding) {
            holding.balances.put(Delivery.FREE, units(Delivery.free(holding).subtract((BigDecimal) units)));
            holding.balances.put(BLOCK, units(new BigDecimal(holding.balances.getOrDefault(BLOCK, "0")).add((BigDecimal) units)));
        }
        Redemption redemption = new Redemption();
        redemption.transactionNo = request.transactionNo;
        redemption.instrNo = nextInstruction.getAndIncrement();
        redemption.isin = holding.isin;
        redemption.schemeName = store.isin(holding.isin).name;
        redemption.kind = request.kind;
        redemption.units = (BigDecimal) units;
        redemption.requiredQuantity = new BigDecimal(request.requestedValue);
        redemption.status = "Pending with RTA";
        redemption.submitted = LocalDateTime.now();
        redemptions.computeIfAbsent(Store.account(request.user), k -> new ArrayList<>()).add(redemption);

        JsonObject row = holdingRow(request.user, request);
        row.addProperty("instructionNum", redemption.instrNo);
        row.addProperty("orderStatus", redemption.status);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject reply = account(call, EntryDo.ok("Mutual Fund redemption request submitted successfully."));
        reply.addProperty("SpeedeTransactionNumber", String.valueOf(redemption.transactionNo));
        reply.addProperty("DateOfSubmission", redemption.submitted.format(SHOWN_DATE));
        reply.add("DataSubmitted", rows);
        return reply;
    }

    /** 2020: the account's redemption requests, filtered by submission dates (dd/MM/yyyy), transaction number and ISIN. */
    private JsonObject status(EntryDo.Call call) {
        LocalDate from = call.str("submitFromDate").isEmpty() ? null : Delivery.date(call.str("submitFromDate"), STATUS_DATE);
        LocalDate to = call.str("submitToDate").isEmpty() ? null : Delivery.date(call.str("submitToDate"), STATUS_DATE);
        if ((!call.str("submitFromDate").isEmpty() && from == null) || (!call.str("submitToDate").isEmpty() && to == null)) {
            return EntryDo.fail("2020", "Invalid submission date");
        }
        JsonArray list = new JsonArray();
        for (Redemption redemption : redemptions.getOrDefault(Store.account(call.user()), List.of())) {
            LocalDate day = redemption.submitted.toLocalDate();
            if ((from != null && day.isBefore(from)) || (to != null && day.isAfter(to))
                    || (!call.str("speedetxnNum").isEmpty() && !call.str("speedetxnNum").equals(String.valueOf(redemption.transactionNo)))
                    || (!call.str("isin").isEmpty() && !call.str("isin").equalsIgnoreCase(redemption.isin))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("InstrNo", redemption.instrNo);
            row.addProperty("SpeedeTransactionNumber", redemption.transactionNo);
            row.addProperty("ISIN", redemption.isin);
            row.addProperty("SchemeName", redemption.schemeName);
            row.addProperty("RequiredQuantity", redemption.requiredQuantity.doubleValue());
            row.addProperty("instructionStatus", redemption.status);
            row.add("RejectionReason", new JsonArray());
            row.addProperty("SubmissionDate", redemption.submitted.format(SHOWN_DATE));
            row.addProperty("SubmissionTime", redemption.submitted.format(SHOWN_TIME));
            row.addProperty("RTAreceivedTime", "");
            list.add(row);
        }
        if (list.size() == 0) {
            return EntryDo.fail("2020", "No records found");
        }
        JsonObject reply = account(call, EntryDo.ok(""));
        reply.add("MFHoldingList", list);
        return reply;
    }
}
