// Part of the stand-in server for the app's backend: Form 121 declarations (f121/), filled in the app and confirmed with an OTP.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Form121 {

    static final int MAX_SENDS = 3;
    static final int MAX_WRONG = 3;

    /** A filled form waiting for its OTP. */
    static final class Pending {
        JsonObject form;
        int sends;
        int wrong;
    }

    private static final String[] FIELDS = {"financialYear", "status", "residentialStatus", "dob", "isDobEdited",
            "whetherAgeIs60OrMore", "estimatedAmount", "detailsOfForm121OtherThanThisFormFilledThisYear",
            "aggregateIncomeFromForm121", "itrPreviousYear1", "itrPreviousAcknowledgementYear1", "itrPreviousYearRetrunIncome1",
            "itrPreviousYear2", "itrPreviousAcknowledgementYear2", "itrPreviousYearReturnIncome2", "consentPlace"};

    private final Store store;
    private final Crypto crypto;
    private final Rest rest;
    /** Account (dpId/clientId) to its forms by financial year. */
    private final Map<String, Map<String, JsonObject>> forms = new ConcurrentHashMap<>();
    /** Account to its form waiting for an OTP. */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final AtomicInteger requestIds = new AtomicInteger(500001);

    Form121(Store store, Crypto crypto) {
        this.store = store;
        this.crypto = crypto;
        this.rest = new Rest(store);
    }

    void handle(Http http, String sub) throws Exception {
        switch (sub) {
            case "fetchData":
                Hyb.serve(rest, crypto, http, this::fetch);
                break;
            case "getDropdownList":
                Hyb.serve(rest, crypto, http, call -> store.seed.form121.get("dropdowns").toString());
                break;
            case "submit121Form":
                Hyb.serve(rest, crypto, http, this::submit);
                break;
            case "resend-otp":
                Hyb.serve(rest, crypto, http, this::resendOtp);
                break;
            case "validate-otp":
                Hyb.serve(rest, crypto, http, this::validateOtp);
                break;
            default:
                http.json(404, "{\"message\":\"Not found\"}");
        }
    }

    private String dateOfBirth(Store.User user) {
        JsonElement dob = store.seed.form121.getAsJsonObject("dateOfBirth").get(Store.account(user));
        return dob == null ? "" : dob.getAsString();
    }

    /** The account's forms, one per open financial year, made on first use. */
    private Map<String, JsonObject> formsOf(Store.User user) {
        Map<String, JsonObject> mine = forms.computeIfAbsent(Store.account(user), k -> new LinkedHashMap<>());
        synchronized (mine) {
            for (JsonElement year : store.seed.form121.getAsJsonArray("financialYears")) {
                mine.computeIfAbsent(year.getAsString(), fy -> {
                    JsonObject form = new JsonObject();
                    form.addProperty("requestId", "F121" + requestIds.getAndIncrement());
                    form.addProperty("financialYear", fy);
                    form.addProperty("form121Submitted", false);
                    form.addProperty("dob", dateOfBirth(user));
                    return form;
                });
            }
        }
        return mine;
    }

    private static boolean ownAccount(Hyb call) {
        return call.str("dpId").equalsIgnoreCase(call.user().dpId) && call.str("clientId").equals(call.user().clientId);
    }

    /** The label of a drop-down short value in a category, or null when it is not one. */
    private String label(String category, String shortValue) {
        for (JsonElement item : store.seed.form121.getAsJsonArray("dropdowns")) {
            JsonObject row = item.getAsJsonObject();
            if (row.get("submissionFormCategory").getAsString().equals(category)
                    && row.get("submissionFormShortValue").getAsString().equals(shortValue)) {
                return row.get("submissionFormValue").getAsString();
            }
        }
        return null;
    }

    /** {channel, dpId, clientId}: the declarant's details and the forms of the open financial years. */
    private String fetch(Hyb call) throws Exception {
        if (!ownAccount(call)) {
            return call.error("Invalid request");
        }
        Store.User user = call.user();
        String dob = dateOfBirth(user);
        JsonArray list = new JsonArray();
        Map<String, JsonObject> mine = formsOf(user);
        synchronized (mine) {
            for (JsonObject form : mine.values()) {
                JsonObject row = form.deepCopy();
                row.addProperty("age", dob.isEmpty() ? 0 : Period.between(LocalDate.parse(dob), LocalDate.now()).getYears());
                list.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("name", user.name);
        reply.addProperty("pan", user.pan);
        reply.addProperty("maskedPan", "XXXXXX" + user.pan.substring(6));
        reply.addProperty("dateOfBirth", dob);
        reply.addProperty("emailId", user.email);
        reply.addProperty("mobileNo", Store.masked(user.mobile));
        reply.add("financialYears", store.seed.form121.getAsJsonArray("financialYears"));
        reply.add("forms", list);
        return reply.toString();
    }

    private static JsonObject result(String code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("description", description);
        return reply;
    }

    private static boolean amount(String value) {
        try {
            return new BigDecimal(value).signum() >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The form fields: checks them and sends the OTP that confirms them. */
    private String submit(Hyb call) throws Exception {
        if (!ownAccount(call) || !call.str("userId").equalsIgnoreCase(call.user().userId)) {
            return call.error("Invalid request");
        }
        Store.User user = call.user();
        JsonObject form = null;
        Map<String, JsonObject> mine = formsOf(user);
        synchronized (mine) {
            for (JsonObject candidate : mine.values()) {
                if (candidate.get("requestId").getAsString().equals(call.str("requestId"))) {
                    form = candidate;
                }
            }
        }
        if (form == null || !form.get("financialYear").getAsString().equals(call.str("financialYear"))) {
            return result("400", "Invalid request for the selected financial year.").toString();
        }
        if (form.get("form121Submitted").getAsBoolean()) {
            return result("400", "Form 121 for " + call.str("financialYear") + " has already been submitted.").toString();
        }
        if (label("status", call.str("status")) == null) {
            return result("400", "Please select the status of the declarant.").toString();
        }
        if (label("Rstatus", call.str("residentialStatus")) == null) {
            return result("400", "Please select the residential status.").toString();
        }
        if (!amount(call.str("estimatedAmount"))) {
            return result("400", "Please enter the estimated income.").toString();
        }
        boolean others = "Yes".equals(call.str("detailsOfForm121OtherThanThisFormFilledThisYear"));
        if (others && (call.num("totalNoOfFormFilledEarlier", 0) < 1 || !amount(call.str("aggregateIncomeFromForm121")))) {
            return result("400", "Please enter the number and the income of the other forms filed this year.").toString();
        }
        if (!"true".equals(call.str("form121SumbmitConsent")) || call.str("consentPlace").isEmpty()) {
            return result("400", "Please accept the declaration and enter the place.").toString();
        }
        JsonObject filled = new JsonObject();
        filled.addProperty("requestId", call.str("requestId"));
        for (String field : FIELDS) {
            filled.addProperty(field, call.str(field));
        }
        if (others) {
            filled.addProperty("totalNoOfFormFilledEarlier", call.num("totalNoOfFormFilledEarlier", 0));
        } else {
            filled.addProperty("aggregateIncomeFromForm121", "0");
        }
        String account = Store.account(user);
        Pending waiting = pending.get(account);
        Pending fresh = new Pending();
        fresh.form = filled;
        // the cache of sends is kept across submissions unless the app asks to reset it
        fresh.sends = waiting == null || "Y".equals(call.str("resetCache")) ? 0 : waiting.sends;
        pending.put(account, fresh);
        JsonObject reply = result("200", "OTP generated");
        reply.addProperty("requestId", call.str("requestId"));
        reply.addProperty("mobileNumber", Store.masked(user.mobile));
        reply.addProperty("emailId", user.email);
        reply.add("otpResponse", sendOtp(user, fresh));
        return reply.toString();
    }

    private JsonObject sendOtp(Store.User user, Pending waiting) {
        JsonObject otp = new JsonObject();
        if (waiting.sends >= MAX_SENDS) {
            otp.addProperty("otpSentFlg", "N");
            otp.addProperty("otpAttemptExceededFlg", "Y");
            otp.addProperty("otpAttemptExceededMsg", "You have exceeded the maximum number of OTP requests. Please try again later.");
            return otp;
        }
        waiting.sends++;
        store.newOtp("F121:" + user.userId, user);
        otp.addProperty("otpSentFlg", "Y");
        otp.addProperty("responseMsg", "OTP has been sent to your registered mobile number " + Store.masked(user.mobile) + ".");
        otp.addProperty("otpAttemptNo", waiting.sends > 1 ? "OTP sent " + waiting.sends + " of " + MAX_SENDS + " times." : "");
        otp.addProperty("otpAttemptExceededFlg", "N");
        return otp;
    }

    /** {channel, pan, dpId, clientId, otpResend, resetCache}: a new OTP for the form waiting for one. */
    private String resendOtp(Hyb call) throws Exception {
        if (!ownAccount(call) || !call.str("pan").equalsIgnoreCase(call.user().pan)) {
            return call.error("Invalid request");
        }
        Pending waiting = pending.get(Store.account(call.user()));
        if (waiting == null) {
            JsonObject otp = new JsonObject();
            otp.addProperty("otpSentFlg", "N");
            otp.addProperty("responseMsg", "No Form 121 is waiting for an OTP. Please submit the form again.");
            return otp.toString();
        }
        if ("Y".equals(call.str("resetCache"))) {
            waiting.sends = 0;
        }
        return sendOtp(call.user(), waiting).toString();
    }

    /** {channel, pan, otp, requestId}: a right OTP submits the form waiting for it. */
    private String validateOtp(Hyb call) throws Exception {
        Store.User user = call.user();
        if (!call.str("pan").equalsIgnoreCase(user.pan)) {
            return call.error("Invalid request");
        }
        String account = Store.account(user);
        Pending waiting = pending.get(account);
        JsonObject reply = new JsonObject();
        reply.addProperty("otpAttemptExceededFlg", "N");
        if (waiting == null || !waiting.form.get("requestId").getAsString().equals(call.str("requestId"))) {
            reply.addProperty("otpValidation", "N");
            reply.addProperty("otpResponse", "No Form 121 is waiting for an OTP. Please submit the form again.");
        } else if (!store.checkOtp("F121:" + user.userId, call.str("otp"))) {
            waiting.wrong++;
            if (waiting.wrong >= MAX_WRONG) {
                pending.remove(account);
                reply.addProperty("otpAttemptExceededFlg", "Y");
                reply.addProperty("otpAttemptExceededMsg", "Maximum invalid OTP attempts exceeded. Please submit the form again.");
            } else {
                reply.addProperty("otpValidation", "N");
                reply.addProperty("otpResponse", "Invalid OTP. " + (MAX_WRONG - waiting.wrong) + " attempt(s) left.");
            }
        } else {
            pending.remove(account);
            JsonObject filled = waiting.form;
            BigDecimal estimated = new BigDecimal(filled.get("estimatedAmount").getAsString());
            BigDecimal others = new BigDecimal(filled.get("aggregateIncomeFromForm121").getAsString());
            Map<String, JsonObject> mine = formsOf(user);
            synchronized (mine) {
                JsonObject form = mine.get(filled.get("financialYear").getAsString());
                filled.entrySet().forEach(entry -> form.add(entry.getKey(), entry.getValue()));
                form.addProperty("status", label("status", filled.get("status").getAsString()));
                form.addProperty("residentialStatus", label("Rstatus", filled.get("residentialStatus").getAsString()));
                form.addProperty("totInc121", others.toPlainString());
                form.addProperty("totEstIncome", estimated.add(others).toPlainString());
                form.addProperty("form121SumbmitConsent", true);
                form.addProperty("consentTimestamp", String.valueOf(System.currentTimeMillis()));
                form.addProperty("sourceOfForm", "Mobile App");
                form.addProperty("form121Submitted", true);
            }
            reply.addProperty("otpValidation", "Y");
            reply.addProperty("otpResponse", "Form 121 has been submitted successfully.");
        }
        return reply.toString();
    }
}
