// Part of the stand-in server for the app's backend: margin pledge approval (mp/: pending list, details, OTP, approve or reject).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Pledge {

    /** Wrong OTPs, and OTPs sent, allowed before the session is ended (OTP96). */
    static final int MAX_WRONG_OTP = 3;
    static final int MAX_OTP_SENT = 4;

    /** The OTP state of one sign-in session. */
    static final class OtpState {
        int sent, wrong;
        boolean verified;
    }

    private final Store store;
    private final Crypto crypto;
    private final Rest rest;
    private final Map<String, OtpState> otpStates = new ConcurrentHashMap<>();

    Pledge(Store store, Crypto crypto, Rest rest) {
        this.store = store;
        this.crypto = crypto;
        this.rest = rest;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/mp/", this::handle);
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

    private static String masked(String email) {
        int at = email.indexOf('@');
        return at > 2 ? email.substring(0, 2) + "XXXX" + email.substring(at) : email;
    }

    /** The account's pledges in the given state, by pledge id. */
    private List<Store.MarginPledge> pledges(Store.User user, String state) {
        List<Store.MarginPledge> out = new ArrayList<>();
        for (Store.MarginPledge pledge : store.seed.marginPledges) {
            if (pledge.account.equals(Store.account(user)) && (state == null || pledge.status.equals(state))) {
                out.add(pledge);
            }
        }
        out.sort((a, b) -> Long.compare(a.pledgeId, b.pledgeId));
        return out;
    }

    private Store.MarginPledge pledge(Store.User user, String id) {
        for (Store.MarginPledge pledge : pledges(user, null)) {
            if (String.valueOf(pledge.pledgeId).equals(id)) {
                return pledge;
            }
        }
        return null;
    }

    private JsonObject row(Store.MarginPledge pledge, Store.User user) {
        JsonObject row = new JsonObject();
        row.addProperty("pledgeId", pledge.pledgeId);
        row.addProperty("instrId", pledge.pledgeId);
        row.addProperty("cmsId", pledge.pledgeId);
        row.addProperty("isin", pledge.isin);
        row.addProperty("isinDesc", store.isin(pledge.isin).name);
        row.addProperty("requestedQty", pledge.quantity);
        row.addProperty("initiatedBy", pledge.initiatedBy);
        row.addProperty("tmId", pledge.tmId);
        row.addProperty("cmId", pledge.cmId);
        row.addProperty("exchangeCode", pledge.exchangeCode);
        row.addProperty("segment", pledge.segment);
        row.addProperty("agreementNo", pledge.agreementNo);
        row.addProperty("transactionExecutionDt", pledge.executionDate);
        row.addProperty("marginPledgTxnStatus", "PENDING".equals(pledge.status) ? 1 : 2);
        row.addProperty("marginPledgTxnStatusDesc", pledge.status);
        row.addProperty("pledgeeType", pledge.pledgeeType);
        row.addProperty("pledgeeDpId", pledge.pledgeeDpId);
        row.addProperty("pledgeeDpName", pledge.pledgeeDpName);
        row.addProperty("pledgeeClientId", pledge.pledgeeClientId);
        row.addProperty("pledgeeClientName", pledge.pledgeeClientName);
        row.addProperty("pledgorType", "INV");
        row.addProperty("pledgorDpId", user.dpId);
        row.addProperty("pledgorDpName", pledge.pledgorDpName);
        row.addProperty("pledgorClientId", Long.parseLong(user.clientId));
        row.addProperty("pledgorClientName", user.name);
        row.addProperty("invUcc", pledge.ucc);
        row.addProperty("remark", pledge.remark);
        return row;
    }

    private JsonObject details(Store.MarginPledge pledge, Store.User user) {
        JsonObject instruction = new JsonObject();
        instruction.addProperty("executionDate", pledge.executionDate);
        instruction.addProperty("status", pledge.status);
        instruction.addProperty("isin", pledge.isin);
        instruction.addProperty("isinDesc", store.isin(pledge.isin).name);
        instruction.addProperty("requestedQty", pledge.quantity);
        instruction.addProperty("remark", pledge.remark);
        instruction.addProperty("agreementNo", pledge.agreementNo);
        instruction.addProperty("initiatedBy", pledge.initiatedBy);
        instruction.addProperty("pledgeeType", pledge.pledgeeType);
        instruction.addProperty("pledgorType", "INV");
        instruction.addProperty("invDpId", user.dpId);
        instruction.addProperty("invClientId", user.clientId);
        JsonObject pledgee = new JsonObject();
        pledgee.addProperty("pledgeeType", pledge.pledgeeType);
        pledgee.addProperty("tmId", pledge.tmId);
        pledgee.addProperty("tmName", pledge.tmName);
        pledgee.addProperty("cmId", pledge.cmId);
        pledgee.addProperty("cmName", pledge.cmName);
        pledgee.addProperty("pledgeeDpId", pledge.pledgeeDpId);
        pledgee.addProperty("pledgeeDpName", pledge.pledgeeDpName);
        pledgee.addProperty("pledgeeClientId", pledge.pledgeeClientId);
        pledgee.addProperty("pledgeeClientName", pledge.pledgeeClientName);
        JsonObject pledgor = new JsonObject();
        pledgor.addProperty("pledgorDpId", user.dpId);
        pledgor.addProperty("pledgorDpName", pledge.pledgorDpName);
        pledgor.addProperty("pledgorClientId", user.clientId);
        pledgor.addProperty("pledgorClientName", user.name);
        pledgor.addProperty("invUcc", pledge.ucc);
        pledgor.addProperty("segment", pledge.segment);
        JsonObject reply = new JsonObject();
        reply.addProperty("instrId", pledge.pledgeId);
        reply.add("instructionDetails", instruction);
        reply.add("pledgeeDetails", pledgee);
        reply.add("pledgorDetails", pledgor);
        return reply;
    }

    private void handle(Http http, String sub) throws Exception {
        Store.Session session = rest.session(http);
        if (session == null) {
            return;
        }
        Store.User user = session.user;
        OtpState otp = otpStates.computeIfAbsent(session.id, k -> new OtpState());
        switch (sub) {
            case "getPendingApprovalReq": {
                int page;
                int size;
                try {
                    page = Integer.parseInt(http.query("pgno"));
                    size = Integer.parseInt(http.query("pgsize"));
                } catch (RuntimeException e) {
                    page = 0;
                    size = 0;
                }
                if (page < 1 || size < 1) {
                    http.json(400, message("Invalid page details"));
                    return;
                }
                List<Store.MarginPledge> pending = pledges(user, "PENDING");
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(pending.size(), page * size); i++) {
                    list.add(row(pending.get(i), user));
                }
                http.json(200, list.toString());
                return;
            }
            case "getInstructionDetails": {
                Store.MarginPledge pledge = pledge(user, http.query("instructionId"));
                if (pledge == null) {
                    http.json(400, message("Instruction not found"));
                    return;
                }
                http.json(200, details(pledge, user).toString());
                return;
            }
            default:
                break;
        }
        JsonObject in;
        try {
            in = JsonParser.parseString(http.body).getAsJsonObject();
        } catch (RuntimeException e) {
            http.json(400, message("Invalid request"));
            return;
        }
        switch (sub) {
            case "generate-otp": {
                synchronized (otp) {
                    if (otp.sent >= MAX_OTP_SENT) {
                        store.endSession(session.id);
                        http.json(200, status("OTP96", "You have exceeded the maximum number of OTP requests. Please login again.").toString());
                        return;
                    }
                    otp.sent++;
                    otp.verified = false;
                }
                store.newOtp("MP:" + user.userId, user);
                JsonObject reply = status("OTP00", "OTP sent successfully.");
                reply.addProperty("mobileNo", Store.masked(user.mobile));
                reply.addProperty("emailId", masked(user.email));
                http.json(200, reply.toString());
                break;
            }
            case "validate-otp": {
                String value;
                try {
                    value = crypto.rsaDecrypt(str(in, "otp"));
                } catch (Exception e) {
                    http.json(400, message("Invalid request"));
                    return;
                }
                synchronized (otp) {
                    if (store.checkOtp("MP:" + user.userId, value)) {
                        otp.sent = 0;
                        otp.wrong = 0;
                        otp.verified = true;
                        http.json(200, status("OTP00", "OTP validated successfully.").toString());
                    } else if (++otp.wrong >= MAX_WRONG_OTP) {
                        store.endSession(session.id);
                        http.json(200, status("OTP96", "You have exceeded the maximum number of invalid OTP attempts. Please login again.").toString());
                    } else {
                        int left = MAX_WRONG_OTP - otp.wrong;
                        http.json(200, status("OTP01", "Invalid OTP. You have " + left + " attempt" + (left == 1 ? "" : "s") + " left.").toString());
                    }
                }
                break;
            }
            case "approve":
                approve(http, in, user, otp);
                break;
            default:
                http.json(404, message("Not found"));
        }
    }

    /** POST approve: the decision on the listed pending pledges, once an OTP was validated for it. */
    private void approve(Http http, JsonObject in, Store.User user, OtpState otp) throws Exception {
        String decision = str(in, "statusCode");
        String reason = str(in, "rejResoan");
        JsonArray items = in.has("lstApprovalStatus") && in.get("lstApprovalStatus").isJsonArray() ? in.getAsJsonArray("lstApprovalStatus") : new JsonArray();
        synchronized (otp) {
            if (!otp.verified) {
                http.json(200, status("01", "Please validate the OTP to proceed.").toString());
                return;
            }
            otp.verified = false;
        }
        if (!("APPROVED".equals(decision) || "REJECTED".equals(decision)) || items.size() == 0) {
            http.json(400, message("Invalid request"));
            return;
        }
        if ("REJECTED".equals(decision) && reason.isEmpty()) {
            http.json(200, status("01", "Please provide the reason for rejection.").toString());
            return;
        }
        synchronized (store.seed.marginPledges) {
            List<Store.MarginPledge> chosen = new ArrayList<>();
            for (JsonElement item : items) {
                Store.MarginPledge pledge = pledge(user, str(item.getAsJsonObject(), "instrId"));
                if (pledge == null || !"PENDING".equals(pledge.status)) {
                    http.json(200, status("01", "Instruction " + str(item.getAsJsonObject(), "instrId") + " is not pending for approval.").toString());
                    return;
                }
                chosen.add(pledge);
            }
            if ("APPROVED".equals(decision)) {
                // the pledged quantity moves from the free balance to the pledged balance
                for (Store.MarginPledge pledge : chosen) {
                    Store.Holding holding = store.holding(user, pledge.isin);
                    BigDecimal free = holding == null ? BigDecimal.ZERO : new BigDecimal(holding.balances.getOrDefault("benificiaryFreeBalance", "0"));
                    if (free.compareTo(new BigDecimal(pledge.quantity)) < 0) {
                        http.json(200, status("02", "Insufficient free balance in " + pledge.isin + " for instruction " + pledge.pledgeId + ".").toString());
                        return;
                    }
                }
                for (Store.MarginPledge pledge : chosen) {
                    Store.Holding holding = store.holding(user, pledge.isin);
                    BigDecimal quantity = new BigDecimal(pledge.quantity);
                    holding.balances.put("benificiaryFreeBalance", new BigDecimal(holding.balances.get("benificiaryFreeBalance")).subtract(quantity).setScale(3).toPlainString());
                    holding.balances.put("pledge", new BigDecimal(holding.balances.getOrDefault("pledge", "0")).add(quantity).setScale(3).toPlainString());
                }
            }
            for (Store.MarginPledge pledge : chosen) {
                pledge.status = decision;
                pledge.reason = reason;
                pledge.decided = Store.now();
            }
        }
        JsonObject reply = status("00", "Margin pledge request(s) " + ("APPROVED".equals(decision) ? "accepted" : "rejected") + " successfully.");
        reply.add("isPan", null);
        http.json(200, reply.toString());
    }
}
