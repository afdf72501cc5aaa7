// Part of the stand-in server for the app's backend: statement downloads (cas/ e-CAS, sft/ SFT, cmr/ client master report).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves statement downloads for the signed-in account from in-memory data. e-CAS lists and PDFs
 * are built from the seeded months and the account's current holdings. Each SFT or CMR request is
 * kept in a list only for the life of the server, and gets its one-page PDF and a completed status
 * the moment it is created, so no request is ever seen pending.
 */
final class Statements {

    /** One SFT or CMR request of an account, with the PDF made when it was generated. */
    static final class Request {
        String id, account, period, status, created, completed;
        byte[] pdf;
    }

    private final Store store;
    private final Crypto crypto;
    private final Rest rest;
    private final List<Request> sftRequests = new ArrayList<>();
    private final List<Request> cmrRequests = new ArrayList<>();
    private final AtomicInteger nextSft = new AtomicInteger(50001);
    private final AtomicInteger nextCmr = new AtomicInteger(70001);

    Statements(Store store, Crypto crypto, Rest rest) {
        this.store = store;
        this.crypto = crypto;
        this.rest = rest;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("/cas/", this::cas);
        routes.put("/sft/", this::sft);
        routes.put("/cmr/", this::cmr);
    }

    private static String str(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body.toString();
    }

    private static boolean ownAccount(Store.User user, JsonObject in) {
        return user.dpId.equalsIgnoreCase(str(in, "dpId")) && user.clientId.equals(str(in, "clientId"));
    }

    /** The account's holdings as statement lines, and their total value. */
    private List<String> holdingLines(Store.User user) {
        List<String> lines = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Holding holding : store.holdings(user)) {
            Store.Isin isin = store.isin(holding.isin);
            BigDecimal balance = BigDecimal.ZERO;
            for (String value : holding.balances.values()) {
                balance = balance.add(new BigDecimal(value));
            }
            String value = "-";
            try {
                BigDecimal amount = balance.multiply(new BigDecimal(isin.price)).setScale(2, RoundingMode.HALF_UP);
                sum = sum.add(amount);
                value = amount.toPlainString();
            } catch (NumberFormatException e) {
                // no price: the holding has no value
            }
            lines.add(holding.isin + "  " + isin.name + "  Qty " + balance.setScale(3, RoundingMode.HALF_UP).toPlainString() + "  Value " + value);
        }
        if (lines.isEmpty()) {
            lines.add("No holdings.");
        }
        lines.add("Total value of holdings: " + sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return lines;
    }

    private static List<String> accountLines(Store.User user) {
        List<String> lines = new ArrayList<>();
        lines.add("Account holder: " + user.name + "   PAN: " + user.pan);
        lines.add("DP ID: " + user.dpId + "   Client ID: " + user.clientId);
        return lines;
    }

    // ---- e-CAS: cas/getdoclistEncrypt, cas/getPdfDocEncrypt (HYB) ----

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH);

    /** The account's monthly statements (newest first) as {fileName, fullKey}. */
    private JsonArray casDocs(Store.User user) {
        JsonArray docs = new JsonArray();
        List<String> months = store.seed.ecasStatements == null ? null : store.seed.ecasStatements.get(Store.account(user));
        if (months != null) {
            for (int i = months.size() - 1; i >= 0; i--) {
                YearMonth month = YearMonth.parse(months.get(i));
                JsonObject doc = new JsonObject();
                doc.addProperty("fileName", "NSDLCAS_" + user.dpId + user.clientId + "_" + month.format(MONTH).toUpperCase() + "_" + month.getYear());
                doc.addProperty("fullKey", user.dpId + user.clientId + "_" + months.get(i).replace("-", ""));
                docs.add(doc);
            }
        }
        return docs;
    }

    private void cas(Http http, String sub) throws Exception {
        Store.Session session = rest.session(http);
        if (session == null) {
            return;
        }
        Store.User user = session.user;
        String[] opened;
        JsonObject in;
        try {
            opened = crypto.hybOpen(http.body);
            in = JsonParser.parseString(opened[1]).getAsJsonObject();
        } catch (Exception e) {
            http.json(400, "{\"message\":\"Invalid request\",\"description\":\"Invalid request\"}");
            return;
        }
        switch (sub) {
            case "getdoclistEncrypt": {
                if (!ownAccount(user, in) || !user.userId.equalsIgnoreCase(str(in, "userId"))) {
                    http.json(400, "{\"message\":\"Invalid account details\"}");
                    return;
                }
                JsonArray docs = casDocs(user);
                JsonObject reply = new JsonObject();
                reply.addProperty("status", 200);
                reply.addProperty("message", docs.size() == 0 ? "No files available" : "success");
                reply.add("docList", docs);
                http.json(200, Crypto.hybSeal(opened[0], reply.toString()));
                break;
            }
            case "getPdfDocEncrypt": {
                String key = str(in, "casKey");
                for (JsonElement doc : casDocs(user)) {
                    if (doc.getAsJsonObject().get("fullKey").getAsString().equals(key)) {
                        YearMonth month = YearMonth.parse(key.substring(key.length() - 6, key.length() - 2) + "-" + key.substring(key.length() - 2));
                        List<String> lines = accountLines(user);
                        lines.add("Statement for " + month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)));
                        lines.add("");
                        lines.addAll(holdingLines(user));
                        http.send(200, "application/pdf", Pdf.page("Consolidated Account Statement", lines));
                        return;
                    }
                }
                http.json(404, "{\"description\":\"The requested statement is not available.\"}");
                break;
            }
            default:
                http.json(404, "{\"message\":\"Not found\"}");
        }
    }

    // ---- SFT: sft/sftondemandservice/* (plain) ----

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** The quarters of this and the last financial year that have ended, newest first: {qtrName, startEndDate}. */
    static JsonArray quarters(LocalDate today) {
        JsonArray out = new JsonArray();
        int fyStart = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        for (int year = fyStart; year >= fyStart - 1; year--) {
            for (int q = 4; q >= 1; q--) {
                LocalDate start = LocalDate.of(year, 4, 1).plusMonths(3L * (q - 1));
                LocalDate end = start.plusMonths(3).minusDays(1);
                if (end.isBefore(today)) {
                    JsonObject quarter = new JsonObject();
                    quarter.addProperty("qtrName", "Q" + q + "-" + year + String.format("%02d", (year + 1) % 100));
                    quarter.addProperty("startEndDate", start.format(DAY) + " - " + end.format(DAY));
                    out.add(quarter);
                }
            }
        }
        return out;
    }

    private static JsonObject sftJson(Request request, Store.User user) {
        JsonObject row = new JsonObject();
        row.addProperty("requestID", Integer.parseInt(request.id));
        row.addProperty("clientId", user.clientId);
        row.addProperty("dpId", user.dpId);
        row.addProperty("pan", user.pan);
        row.addProperty("financialYear", request.period);
        row.addProperty("requestStatus", request.status);
        row.addProperty("docUploadStatus", "Y");
        row.addProperty("emailID", user.email);
        row.addProperty("filePath", request.id + ".pdf");
        row.addProperty("pdfGenerationTimestamp", request.completed);
        row.addProperty("requestCreationTimestamp", request.created);
        row.addProperty("requestor", user.userId);
        row.add("remarks", null);
        return row;
    }

    private void sft(Http http, String sub) throws Exception {
        Store.Session session = rest.session(http);
        if (session == null) {
            return;
        }
        Store.User user = session.user;
        String account = Store.account(user);
        switch (sub) {
            case "sftondemandservice/get-financialyearsWithQtr":
                http.json(200, quarters(LocalDate.now()).toString());
                break;
            case "sftondemandservice/createRequest": {
                JsonObject in;
                try {
                    in = JsonParser.parseString(http.body).getAsJsonObject();
                } catch (RuntimeException e) {
                    http.json(400, message("Invalid request"));
                    return;
                }
                if (!ownAccount(user, in)) {
                    http.json(400, message("Invalid account details"));
                    return;
                }
                String period = str(in, "financialYear");
                String dates = null;
                for (JsonElement quarter : quarters(LocalDate.now())) {
                    if (quarter.getAsJsonObject().get("qtrName").getAsString().equalsIgnoreCase(period)) {
                        dates = quarter.getAsJsonObject().get("startEndDate").getAsString();
                        period = quarter.getAsJsonObject().get("qtrName").getAsString();
                    }
                }
                if (dates == null) {
                    http.json(400, message("Statement is not available for the selected period."));
                    return;
                }
                synchronized (sftRequests) {
                    for (Request request : sftRequests) {
                        if (request.account.equals(account) && request.period.equals(period)) {
                            http.json(400, message("A request for " + period + " already exists (Request ID " + request.id + ")."));
                            return;
                        }
                    }
                    Request request = new Request();
                    request.id = String.valueOf(nextSft.getAndIncrement());
                    request.account = account;
                    request.period = period;
                    request.created = Store.now();
                    List<String> lines = accountLines(user);
                    lines.add("Period: " + period + " (" + dates + ")");
                    lines.add("Request ID: " + request.id);
                    lines.add("");
                    lines.add("Holdings at the end of the period:");
                    lines.addAll(holdingLines(user));
                    request.pdf = Pdf.page("Statement of Financial Transactions", lines);
                    request.status = "COMPLETED";
                    request.completed = Store.now();
                    sftRequests.add(request);
                    http.json(200, sftJson(request, user).toString());
                }
                break;
            }
            case "sftondemandservice/request-details": {
                int page;
                int size;
                try {
                    page = Integer.parseInt(http.query("pgno"));
                    size = Integer.parseInt(http.query("pgsize"));
                } catch (RuntimeException e) {
                    page = 0;
                    size = 0;
                }
                String status = http.query("statuscode");
                if (page < 1 || size < 1 || !("1".equals(status) || "2".equals(status))) {
                    http.json(400, message("Invalid request"));
                    return;
                }
                // statuscode 1: every request; 2: completed ones only
                List<Request> own = new ArrayList<>();
                synchronized (sftRequests) {
                    for (int i = sftRequests.size() - 1; i >= 0; i--) {
                        Request request = sftRequests.get(i);
                        if (request.account.equals(account) && ("1".equals(status) || "COMPLETED".equals(request.status))) {
                            own.add(request);
                        }
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(own.size(), page * size); i++) {
                    list.add(sftJson(own.get(i), user));
                }
                http.json(200, list.toString());
                break;
            }
            case "sftondemandservice/download": {
                Request request = find(sftRequests, account, http.query("fileId"));
                if (request == null || !"COMPLETED".equals(request.status)) {
                    http.json(400, message("Statement not found for this request."));
                    return;
                }
                http.send(200, "application/pdf", request.pdf);
                break;
            }
            default:
                http.json(404, message("Not found"));
        }
    }

    private static Request find(List<Request> requests, String account, String id) {
        synchronized (requests) {
            for (Request request : requests) {
                if (request.account.equals(account) && request.id.equals(id)) {
                    return request;
                }
            }
        }
        return null;
    }

    // ---- CMR: cmr/generateCMR, cmr/listCMRStatus, cmr/downloadCMR/{id} (plain) ----

    private void cmr(Http http, String sub) throws Exception {
        Store.Session session = rest.session(http);
        if (session == null) {
            return;
        }
        Store.User user = session.user;
        String account = Store.account(user);
        if (sub.startsWith("downloadCMR/")) {
            Request request = find(cmrRequests, account, sub.substring("downloadCMR/".length()));
            if (request == null) {
                http.json(400, message("Report not found."));
                return;
            }
            http.send(200, "application/pdf", request.pdf);
            return;
        }
        JsonObject in;
        try {
            in = JsonParser.parseString(http.body).getAsJsonObject();
        } catch (RuntimeException e) {
            http.json(400, message("Invalid request"));
            return;
        }
        if (!ownAccount(user, in)) {
            http.json(400, message("Invalid account details"));
            return;
        }
        switch (sub) {
            case "generateCMR": {
                Request request = new Request();
                request.id = "CMR" + nextCmr.getAndIncrement();
                request.account = account;
                request.created = Store.now();
                List<String> lines = accountLines(user);
                lines.add("Account type: " + user.userType + "   Status: Active");
                lines.add("E-mail: " + user.email);
                lines.add("Mobile: " + user.mobile);
                lines.add("Nominee registered: " + ("Y".equalsIgnoreCase(user.nominee) ? "Yes" : "No"));
                lines.add("");
                lines.add("Generated on " + request.created + " through " + str(in, "channel"));
                request.pdf = Pdf.page("Client Master Report", lines);
                request.status = "Completed";
                request.completed = Store.now();
                synchronized (cmrRequests) {
                    cmrRequests.add(request);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 201);
                reply.addProperty("description", "Your Client Master Report has been generated. You can download it from the list below.");
                http.json(200, reply.toString());
                break;
            }
            case "listCMRStatus": {
                JsonArray list = new JsonArray();
                synchronized (cmrRequests) {
                    for (int i = cmrRequests.size() - 1; i >= 0; i--) {
                        Request request = cmrRequests.get(i);
                        if (request.account.equals(account)) {
                            JsonObject row = new JsonObject();
                            row.addProperty("requestorId", request.id);
                            row.addProperty("status", request.status);
                            row.addProperty("code", "200");
                            row.addProperty("channel", "mobile");
                            row.addProperty("clientId", Integer.parseInt(user.clientId));
                            row.addProperty("dpId", user.dpId);
                            row.addProperty("filePath", request.id + ".pdf");
                            row.addProperty("requestDate", request.created);
                            row.addProperty("updateDate", request.completed);
                            list.add(row);
                        }
                    }
                }
                http.json(200, list.toString());
                break;
            }
            default:
                http.json(404, message("Not found"));
        }
    }
}
