// Part of the stand-in server for the app's backend: consolidated statement of account (soa/), requested with an OTP, made as a PDF.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Soa {

    static final int MAX_SENDS = 3;
    static final int MAX_WRONG = 3;

    /** A statement request waiting for its OTP. */
    static final class Pending {
        String mfConsent;
        int sends;
        int wrong;
    }

    /** A generated statement. */
    static final class Statement {
        String requestorId, account, requestDate;
        byte[] pdf;
    }

    private final Store store;
    private final Crypto crypto;
    private final Rest rest;
    /** Account (dpId/clientId) to its request waiting for an OTP. */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final List<Statement> statements = new ArrayList<>();

    Soa(Store store, Crypto crypto) {
        this.store = store;
        this.crypto = crypto;
        this.rest = new Rest(store);
    }

    void handle(Http http, String sub) throws Exception {
        switch (sub) {
            case "generateAccountStatement":
                Hyb.serve(rest, crypto, http, this::generate);
                break;
            case "validateOtp":
                Hyb.serve(rest, crypto, http, this::validateOtp);
                break;
            case "listSOAStatus":
                Hyb.serve(rest, crypto, http, this::list);
                break;
            case "downloadSOA":
                Hyb.serve(rest, crypto, http, this::download);
                break;
            default:
                http.json(404, "{\"message\":\"Not found\"}");
        }
    }

    private static boolean ownAccount(Hyb call) {
        Store.User user = call.user();
        return call.str("pan").equalsIgnoreCase(user.pan) && call.str("dpId").equalsIgnoreCase(user.dpId)
                && call.str("clientId").equals(user.clientId);
    }

    /** {channel, pan, dpId, clientId, mfConsentChecked, otpResend, resetCache}: sends the OTP for a new request (or again). */
    private String generate(Hyb call) throws Exception {
        if (!ownAccount(call)) {
            return call.error("Invalid request");
        }
        Store.User user = call.user();
        String account = Store.account(user);
        Pending request = pending.get(account);
        if ("Y".equals(call.str("otpResend"))) {
            if (request == null) {
                return call.error("No statement request is waiting for an OTP.");
            }
        } else {
            Pending fresh = new Pending();
            fresh.mfConsent = "Y".equals(call.str("mfConsentChecked")) ? "Y" : "N";
            // the cache of sends is kept across requests unless the app asks to reset it
            fresh.sends = request == null || "Y".equals(call.str("resetCache")) ? 0 : request.sends;
            request = fresh;
            pending.put(account, request);
        }
        JsonObject otp = new JsonObject();
        if (request.sends >= MAX_SENDS) {
            otp.addProperty("otpSentFlg", "N");
            otp.addProperty("otpAttemptExceededFlg", "Y");
            otp.addProperty("otpAttemptExceededMsg", "You have exceeded the maximum number of OTP requests. Please try again later.");
        } else {
            request.sends++;
            store.newOtp("SOA:" + user.userId, user);
            otp.addProperty("otpSentFlg", "Y");
            otp.addProperty("responseMsg", "OTP has been sent to your registered mobile number " + Store.masked(user.mobile) + ".");
            otp.addProperty("otpAttemptNo", request.sends > 1 ? "OTP sent " + request.sends + " of " + MAX_SENDS + " times." : "");
            otp.addProperty("otpAttemptExceededFlg", "N");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("description", "OTP generated");
        reply.add("otpResponse", otp);
        return reply.toString();
    }

    /** {channel, pan, otp}: a right OTP makes the statement. */
    private String validateOtp(Hyb call) throws Exception {
        Store.User user = call.user();
        if (!call.str("pan").equalsIgnoreCase(user.pan)) {
            return call.error("Invalid request");
        }
        String account = Store.account(user);
        Pending request = pending.get(account);
        JsonObject reply = new JsonObject();
        reply.addProperty("otpAttemptExceededFlg", "N");
        if (request == null) {
            reply.addProperty("otpValidation", "N");
            reply.addProperty("otpResponse", "No statement request is waiting for an OTP.");
        } else if (!store.checkOtp("SOA:" + user.userId, call.str("otp"))) {
            request.wrong++;
            if (request.wrong >= MAX_WRONG) {
                pending.remove(account);
                reply.addProperty("otpAttemptExceededFlg", "Y");
                reply.addProperty("otpAttemptExceededMsg", "Maximum invalid OTP attempts exceeded. Please generate a new request.");
            } else {
                reply.addProperty("otpValidation", "N");
                reply.addProperty("otpResponse", "Invalid OTP. " + (MAX_WRONG - request.wrong) + " attempt(s) left.");
            }
        } else {
            pending.remove(account);
            Statement statement = new Statement();
            statement.account = account;
            statement.requestDate = Store.now();
            statement.pdf = pdf(lines(user, "Y".equals(request.mfConsent), statement.requestDate));
            synchronized (statements) {
                statement.requestorId = "SOA" + (100001 + statements.size());
                statements.add(statement);
            }
            reply.addProperty("otpValidation", "Y");
            reply.addProperty("otpResponse", "Your request for the statement of account has been submitted.");
        }
        return reply.toString();
    }

    /** {channel, pan, dpId, clientId}: the account's statements, newest first. */
    private String list(Hyb call) throws Exception {
        if (!ownAccount(call)) {
            return call.error("Invalid request");
        }
        Store.User user = call.user();
        JsonArray out = new JsonArray();
        synchronized (statements) {
            for (int i = statements.size() - 1; i >= 0; i--) {
                Statement statement = statements.get(i);
                if (statement.account.equals(Store.account(user))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("requestorId", statement.requestorId);
                    row.addProperty("status", "Completed");
                    row.addProperty("code", "200");
                    row.addProperty("channel", "mobile");
                    row.addProperty("clientId", Integer.parseInt(user.clientId));
                    row.addProperty("dpId", user.dpId);
                    row.addProperty("filePath", statement.requestorId + ".pdf");
                    row.addProperty("requestDate", statement.requestDate);
                    row.addProperty("updateDate", statement.requestDate);
                    out.add(row);
                }
            }
        }
        return out.toString();
    }

    /** {channel, requestorId}: the raw PDF of one of the account's statements. */
    private String download(Hyb call) throws Exception {
        String account = Store.account(call.user());
        synchronized (statements) {
            for (Statement statement : statements) {
                if (statement.requestorId.equals(call.str("requestorId")) && statement.account.equals(account)) {
                    call.http.send(200, "application/pdf", statement.pdf);
                    return null;
                }
            }
        }
        return call.error(404, "Statement not found.");
    }

    // ---- the statement ----

    private List<String> lines(Store.User user, boolean withFolios, String date) {
        List<String> out = new ArrayList<>();
        out.add("Consolidated Statement of Account");
        out.add("Generated on " + date);
        out.add("");
        out.add("Name: " + user.name);
        out.add("PAN: " + user.pan);
        out.add("DP ID: " + user.dpId + "   Client ID: " + user.clientId);
        out.add("");
        out.add("Demat holdings");
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Holding holding : store.holdings(user)) {
            Store.Isin isin = store.isin(holding.isin);
            BigDecimal balance = BigDecimal.ZERO;
            for (String quantity : holding.balances.values()) {
                balance = balance.add(new BigDecimal(quantity));
            }
            String value = "-";
            try {
                BigDecimal worth = balance.multiply(new BigDecimal(isin.price)).setScale(2, RoundingMode.HALF_UP);
                sum = sum.add(worth);
                value = worth.toPlainString();
            } catch (NumberFormatException e) {
                // no price: the holding has no value in the total
            }
            out.add(holding.isin + "  " + isin.name + "  Qty " + balance.setScale(3, RoundingMode.HALF_UP).toPlainString()
                    + "  Price " + isin.price + "  Value " + value);
        }
        out.add("Total value of demat holdings: " + sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
        if (withFolios) {
            out.add("");
            out.add("Mutual fund folios");
            List<JsonObject> folios = store.seed.soaMfFolios.getOrDefault(user.pan, new ArrayList<>());
            if (folios.isEmpty()) {
                out.add("No mutual fund folios found for this PAN.");
            }
            for (JsonObject folio : folios) {
                out.add("Folio " + folio.get("folio").getAsString() + "  " + folio.get("scheme").getAsString()
                        + "  Units " + folio.get("units").getAsString() + "  NAV " + folio.get("nav").getAsString());
            }
        }
        return out;
    }

    /** A PDF 1.4 file of the lines in Helvetica 10 pt, 60 lines to an A4 page. */
    static byte[] pdf(List<String> lines) {
        List<String> objects = new ArrayList<>();
        int pages = Math.max(1, (lines.size() + 59) / 60);
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) {
            kids.append(4 + 2 * p).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder text = new StringBuilder("BT\n/F1 10 Tf\n12 TL\n40 800 Td\n");
            for (String line : lines.subList(p * 60, Math.min(lines.size(), (p + 1) * 60))) {
                text.append('(').append(Pdf.escape(line)).append(") Tj T*\n");
            }
            text.append("ET\n");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "endstream");
        }
        return Pdf.file(objects);
    }
}
