// Part of the stand-in server for the app's backend: delivery instructions (clearing members, market types, settlement numbers, OTP submit, status).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Delivery {

    /** One recorded delivery instruction (one ISIN of a submitted request). */
    static final class Instruction {
        String transactionNo, instrNo, isin, companyName, quantity, marketType, marketTypeDesc, settlementNo, cmId, cmName, status;
        LocalDate executionDate;
    }

    /** A request whose OTP has been sent and not yet confirmed. */
    static final class Request {
        Store.User user;
        String transactionNo, isin, isinQty, cmId, marketType, settlementNo, executionDate;
    }

    /** A settlement of a market type: its number, pay-in and pay-out dates. */
    static final class Settlement {
        String number;
        LocalDate tradeDate, payIn, payOut;
    }

    static final String FREE = "benificiaryFreeBalance";
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter SETTLEMENT = DateTimeFormatter.ofPattern("yyyyDDD");

    private final Store store;
    /** Recorded instructions per account (dpId/clientId), oldest first. */
    private final Map<String, List<Instruction>> instructions = new ConcurrentHashMap<>();
    private final Map<String, Request> pending = new ConcurrentHashMap<>();
    private final AtomicLong nextTransaction = new AtomicLong(41000001);
    private final AtomicLong nextInstruction = new AtomicLong(7100001);

    Delivery(Store store) {
        this.store = store;
    }

    void register(EntryDo entryDo) {
        entryDo.register("1011", false, this::clearingMembers);
        entryDo.register("1012", false, this::marketTypes);
        entryDo.register("1013", false, this::settlementNumbers);
        entryDo.register("2021", false, this::requestOtp);
        entryDo.register("2024", false, this::resendOtp);
        entryDo.register("2022", false, this::submit);
        entryDo.register("1007", false, this::status);
    }

    // ---- clearing members, market types, settlements ----

    private Store.ClearingMember clearingMember(String cmId) {
        for (Store.ClearingMember member : store.seed.clearingMembers) {
            if (member.clearingMemberId.equalsIgnoreCase(cmId)) {
                return member;
            }
        }
        return null;
    }

    private static Store.MarketType marketType(Store.ClearingMember member, String marketType) {
        for (Store.MarketType type : member.marketTypes) {
            if (type.marketType.equalsIgnoreCase(marketType)) {
                return type;
            }
        }
        return null;
    }

    private static LocalDate addBusinessDays(LocalDate date, int days) {
        LocalDate out = date;
        for (int i = 0; i < days; ) {
            out = out.plusDays(1);
            if (isBusinessDay(out)) {
                i++;
            }
        }
        return out;
    }

    private static boolean isBusinessDay(LocalDate date) {
        return date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** The settlement of a market type for trades on a date: numbered by year and day of the year; none on weekends. */
    private static Settlement settlementOfTrade(Store.MarketType type, LocalDate tradeDate) {
        if (tradeDate == null || !isBusinessDay(tradeDate)) {
            return null;
        }
        Settlement settlement = new Settlement();
        settlement.number = tradeDate.format(SETTLEMENT);
        settlement.tradeDate = tradeDate;
        settlement.payIn = addBusinessDays(tradeDate, type.payInDays);
        settlement.payOut = addBusinessDays(settlement.payIn, 1);
        return settlement;
    }

    private static Settlement settlement(Store.MarketType type, String number) {
        try {
            return number.length() == 7 ? settlementOfTrade(type, LocalDate.parse(number, SETTLEMENT)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalDate date(String value, DateTimeFormatter format) {
        try {
            return LocalDate.parse(value, format);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 1011: the clearing members an instruction can be delivered to. */
    private JsonObject clearingMembers(EntryDo.Call call) {
        JsonArray list = new JsonArray();
        for (Store.ClearingMember member : store.seed.clearingMembers) {
            JsonObject row = new JsonObject();
            row.addProperty("clearingCorporationId", member.clearingCorporationId);
            row.addProperty("clearingMemberId", member.clearingMemberId);
            row.addProperty("clearingMemberName", member.clearingMemberName);
            list.add(row);
        }
        JsonObject reply = account(call, EntryDo.ok(""));
        reply.add("clearingMemberList", list);
        return reply;
    }

    /** 1012: the market types of one clearing member's clearing corporation. */
    private JsonObject marketTypes(EntryDo.Call call) {
        Store.ClearingMember member = clearingMember(call.str("cmId"));
        if (member == null) {
            return EntryDo.fail("1012", "Invalid Clearing Member");
        }
        JsonArray list = new JsonArray();
        for (Store.MarketType type : member.marketTypes) {
            JsonObject row = new JsonObject();
            row.addProperty("marketType", type.marketType);
            row.addProperty("marketTypeDesc", type.marketTypeDesc);
            list.add(row);
        }
        JsonObject reply = account(call, EntryDo.ok(""));
        reply.add("marketTypeList", list);
        return reply;
    }

    /** 1013: the settlement of the market type for the trade date (MM/dd/yyyy). */
    private JsonObject settlementNumbers(EntryDo.Call call) {
        Store.ClearingMember member = clearingMember(call.str("cmId"));
        Store.MarketType type = member == null ? null : marketType(member, call.str("marketType"));
        Settlement settlement = type == null ? null : settlementOfTrade(type, date(call.str("tradeDate"), APP_DATE));
        if (settlement == null) {
            return EntryDo.fail("1013", "Settlement No List not found");
        }
        JsonObject row = new JsonObject();
        row.addProperty("marketType", type.marketType);
        row.addProperty("marketTypeDesc", type.marketTypeDesc);
        row.addProperty("payInDate", settlement.payIn.format(SHOWN_DATE));
        row.addProperty("payOutDate", settlement.payOut.format(SHOWN_DATE));
        row.addProperty("settlementNo", settlement.number);
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject reply = account(call, EntryDo.ok(""));
        reply.add("settlementNoList", list);
        return reply;
    }

    // ---- submitting an instruction ----

    private static JsonObject account(EntryDo.Call call, JsonObject reply) {
        reply.addProperty("userId", call.user().userId);
        reply.addProperty("dpId", call.user().dpId);
        reply.addProperty("clientId", call.user().clientId);
        return reply;
    }

    static BigDecimal free(Store.Holding holding) {
        return new BigDecimal(holding.balances.getOrDefault(FREE, "0"));
    }

    private static BigDecimal quantity(String value) {
        try {
            BigDecimal quantity = new BigDecimal(value.trim());
            return quantity.signum() > 0 ? quantity : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Checks the header of a request; returns the error text, or null when it is valid. */
    private String checkHeader(EntryDo.Call call) {
        Store.ClearingMember member = clearingMember(call.str("cmId"));
        if (member == null) {
            return "Invalid Clearing Member";
        }
        Store.MarketType type = marketType(member, call.str("marketType"));
        if (type == null) {
            return "Invalid Market Type";
        }
        Settlement settlement = settlement(type, call.str("settlementNo"));
        if (settlement == null) {
            return "Invalid Settlement Number";
        }
        LocalDate execution = date(call.str("executionDate"), APP_DATE);
        if (execution == null || execution.isBefore(LocalDate.now())) {
            return "Please select execution date as current date or future date";
        }
        if (execution.isAfter(settlement.payIn)) {
            return "Execution date cannot be later than the pay-in date " + settlement.payIn.format(SHOWN_DATE);
        }
        if (!call.str("isinBlockInd").equals("0") && !call.str("isinBlockInd").isEmpty()
                && (call.str("exchId").isEmpty() || call.str("tmId").isEmpty() || call.str("clientUcc").isEmpty())) {
            return "Please enter Exchange Name, Client UCC and Trading Member ID";
        }
        return null;
    }

    /** The per-ISIN failures of a request against the account's free balances; empty when every ISIN can be delivered. */
    private JsonArray checkIsins(Store.User user, String[] isins, String[] quantities) {
        JsonArray failures = new JsonArray();
        Map<String, BigDecimal> asked = new LinkedHashMap<>();
        for (int i = 0; i < isins.length; i++) {
            String isin = isins[i].trim();
            Store.Holding holding = store.holding(user, isin);
            BigDecimal quantity = quantity(quantities[i]);
            String error;
            if (holding == null) {
                error = "ISIN is not available in your holdings";
            } else if (quantity == null) {
                error = "Invalid quantity";
            } else {
                BigDecimal total = asked.merge(isin.toUpperCase(), quantity, BigDecimal::add);
                error = total.compareTo(free(holding)) > 0
                        ? "Quantity exceeds the free balance of " + free(holding).setScale(3, RoundingMode.HALF_UP).toPlainString()
                        : null;
            }
            if (error != null) {
                Store.Isin master = store.isin(isin);
                JsonObject row = new JsonObject();
                row.addProperty("Failure Isin", isin);
                row.addProperty("errorCode", "2021");
                row.addProperty("errorDescription", error);
                if (master != null) {
                    row.addProperty("isinDescription", master.name);
                }
                failures.add(row);
            }
        }
        return failures;
    }

    /** 2021: checks an instruction (ISINs and quantities as parallel comma lists) and sends the OTP that confirms it. */
    private synchronized JsonObject requestOtp(EntryDo.Call call) {
        Store.User user = call.user();
        String[] isins = call.str("isin").split(",");
        String[] quantities = call.str("isinQty").split(",");
        if (call.str("isin").isEmpty() || isins.length != quantities.length) {
            return EntryDo.fail("2021", "Please select atleast 1 ISIN to proceed.");
        }
        String error = checkHeader(call);
        if (error != null) {
            return EntryDo.fail("2021", error);
        }
        JsonArray failures = checkIsins(user, isins, quantities);
        if (failures.size() > 0) {
            JsonObject reply = account(call, new JsonObject());
            reply.addProperty("status", "P");
            reply.addProperty("message", "Delivery Instruction could not be accepted for some ISINs");
            reply.add("Failure Isin List", failures);
            return reply;
        }
        Request request = new Request();
        request.user = user;
        request.transactionNo = String.valueOf(nextTransaction.getAndIncrement());
        request.isin = call.str("isin");
        request.isinQty = call.str("isinQty");
        request.cmId = call.str("cmId");
        request.marketType = call.str("marketType");
        request.settlementNo = call.str("settlementNo");
        request.executionDate = call.str("executionDate");
        pending.put(request.transactionNo, request);
        store.newOtp("DI:" + request.transactionNo, user);
        JsonObject reply = account(call, EntryDo.ok("OTP has been sent to your registered mobile number " + Store.masked(user.mobile) + "."));
        reply.addProperty("transactionNo", request.transactionNo);
        reply.addProperty("UserType", user.userType);
        return reply;
    }

    private Request pendingOf(EntryDo.Call call) {
        Request request = pending.get(call.str("speedetxnNum"));
        return request != null && request.user == call.user() ? request : null;
    }

    /** 2024: a new OTP for a pending instruction. */
    private JsonObject resendOtp(EntryDo.Call call) {
        Request request = pendingOf(call);
        if (request == null) {
            return EntryDo.fail("2024", "Invalid transaction number");
        }
        store.newOtp("DI:" + request.transactionNo, request.user);
        return account(call, EntryDo.ok(EntryDo.otpResent(request.user)));
    }

    /** 2022: confirms a pending instruction with its OTP, records one instruction per ISIN and lowers the free balances. */
    private synchronized JsonObject submit(EntryDo.Call call) {
        Request request = pendingOf(call);
        if (request == null) {
            return EntryDo.fail("2022", "Invalid transaction number");
        }
        if (!store.checkOtp("DI:" + request.transactionNo, call.str("otp"))) {
            return EntryDo.fail("2022", "Invalid OTP. Please enter valid OTP.");
        }
        pending.remove(request.transactionNo);
        if (!request.isin.equals(call.str("isin")) || !request.isinQty.equals(call.str("isinQty")) || !request.cmId.equals(call.str("cmId"))
                || !request.marketType.equals(call.str("marketType")) || !request.settlementNo.equals(call.str("settlementNo"))
                || !request.executionDate.equals(call.str("executionDate"))) {
            return EntryDo.fail("2022", "Instruction details do not match the OTP request");
        }
        String[] isins = request.isin.split(",");
        String[] quantities = request.isinQty.split(",");
        JsonArray failures = checkIsins(request.user, isins, quantities);
        if (failures.size() > 0) {
            return EntryDo.fail("2022", failures.get(0).getAsJsonObject().get("Failure Isin").getAsString() + ": "
                    + failures.get(0).getAsJsonObject().get("errorDescription").getAsString());
        }
        Store.ClearingMember member = clearingMember(request.cmId);
        Store.MarketType type = marketType(member, request.marketType);
        List<String> numbers = new ArrayList<>();
        List<Instruction> recorded = instructions.computeIfAbsent(Store.account(request.user), k -> new ArrayList<>());
        for (int i = 0; i < isins.length; i++) {
            Store.Holding holding = store.holding(request.user, isins[i].trim());
            BigDecimal quantity = quantity(quantities[i]);
            synchronized (holding) {
                holding.balances.put(FREE, free(holding).subtract(quantity).setScale(3, RoundingMode.HALF_UP).toPlainString());
            }
            Instruction instruction = new Instruction();
            instruction.transactionNo = request.transactionNo;
            instruction.instrNo = String.valueOf(nextInstruction.getAndIncrement());
            instruction.isin = holding.isin;
            instruction.companyName = store.isin(holding.isin).name;
            instruction.quantity = quantity.setScale(3, RoundingMode.HALF_UP).toPlainString();
            instruction.marketType = type.marketType;
            instruction.marketTypeDesc = type.marketTypeDesc;
            instruction.settlementNo = request.settlementNo;
            instruction.cmId = member.clearingMemberId;
            instruction.cmName = member.clearingMemberName;
            instruction.executionDate = LocalDate.parse(request.executionDate, APP_DATE);
            instruction.status = "Accepted";
            recorded.add(instruction);
            numbers.add(instruction.instrNo);
        }
        JsonObject reply = account(call, EntryDo.ok("Delivery Instruction submitted successfully."));
        reply.addProperty("transactionNo", request.transactionNo);
        reply.addProperty("instrNumber", String.join(",", numbers));
        reply.addProperty("instrSubTimestamp", Store.now());
        reply.addProperty("UserType", request.user.userType);
        return reply;
    }

    // ---- status ----

    /** 1007: the account's instructions, filtered by execution dates (MM/dd/yyyy), transaction, market type, settlement and ISIN. */
    private JsonObject status(EntryDo.Call call) {
        LocalDate from = call.str("startExecutionDate").isEmpty() ? null : date(call.str("startExecutionDate"), APP_DATE);
        LocalDate to = call.str("endExecutionDate").isEmpty() ? null : date(call.str("endExecutionDate"), APP_DATE);
        if ((!call.str("startExecutionDate").isEmpty() && from == null) || (!call.str("endExecutionDate").isEmpty() && to == null)) {
            return EntryDo.fail("1007", "Invalid execution date");
        }
        JsonArray list = new JsonArray();
        for (Instruction instruction : instructions.getOrDefault(Store.account(call.user()), List.of())) {
            if ((from != null && instruction.executionDate.isBefore(from))
                    || (to != null && instruction.executionDate.isAfter(to))
                    || !matches(call.str("speedetxnNum"), instruction.transactionNo)
                    || !(matches(call.str("marketType"), instruction.marketType) || matches(call.str("marketType"), instruction.marketTypeDesc))
                    || !matches(call.str("settlementNum"), instruction.settlementNo)
                    || !matches(call.str("isin"), instruction.isin)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("transactionNo", instruction.transactionNo);
            row.addProperty("instrNo", instruction.instrNo);
            row.addProperty("dpInstrNo", "");
            row.addProperty("isin", instruction.isin);
            row.addProperty("companyName", instruction.companyName);
            row.addProperty("quantity", instruction.quantity);
            row.addProperty("deliveredQty", "0.000");
            row.addProperty("executionDate", instruction.executionDate.format(SHOWN_DATE));
            row.addProperty("marketType", instruction.marketTypeDesc);
            row.addProperty("settlementNo", instruction.settlementNo);
            row.addProperty("cmId", instruction.cmId);
            row.addProperty("cmName", instruction.cmName);
            row.addProperty("instructionStatus", instruction.status);
            row.addProperty("rejectionReason", "");
            list.add(row);
        }
        if (list.size() == 0) {
            return EntryDo.fail("1007", "No records found");
        }
        JsonObject reply = account(call, EntryDo.ok(""));
        reply.add("instructionList", list);
        return reply;
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equalsIgnoreCase(value);
    }
}
