// Part of the stand-in server for the app's backend: open positions and margin information (mi/), by the client's PAN.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Positions {

    private final Store store;
    private final Crypto crypto;
    private final Rest rest;

    Positions(Store store, Crypto crypto) {
        this.store = store;
        this.crypto = crypto;
        this.rest = new Rest(store);
    }

    void handle(Http http, String sub) throws Exception {
        switch (sub) {
            case "getOpenPosTmList":
                Hyb.serve(rest, crypto, http, this::openPositionMembers);
                break;
            case "getOpenPosDataList":
                Hyb.serve(rest, crypto, http, this::openPositions);
                break;
            case "getMarginTm":
                Hyb.serve(rest, crypto, http, this::marginMembers);
                break;
            case "getMarginData":
                Hyb.serve(rest, crypto, http, this::margins);
                break;
            default:
                http.json(404, "{\"message\":\"Not found\"}");
        }
    }

    // ---- open positions: {channel, deviceId, clientId, clientPan, dpId, exchangeCode[, page, size, tmCode]} ----

    /** The positions of the session's account on the requested exchange ("" for all), or null after an error reply. */
    private List<JsonObject> positionsOf(Hyb call) throws Exception {
        Store.User user = call.user();
        if (!call.str("clientPan").equalsIgnoreCase(user.pan) || !call.str("dpId").equalsIgnoreCase(user.dpId)
                || !call.str("clientId").equals(user.clientId)) {
            call.error("Invalid request");
            return null;
        }
        String exchange;
        switch (call.str("exchangeCode")) {
            case "":
                exchange = "";
                break;
            case "01":
                exchange = "NSE";
                break;
            case "02":
                exchange = "BSE";
                break;
            default:
                call.error("Invalid exchange code");
                return null;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.seed.openPositions.getOrDefault(user.pan, new ArrayList<>())) {
            if (exchange.isEmpty() || exchange.equals(row.get("exchangeName").getAsString())) {
                out.add(row);
            }
        }
        return out;
    }

    /** Distinct trading members of the rows, as {tmCode, tmName}. */
    private static JsonArray members(List<JsonObject> rows) {
        Map<String, JsonObject> members = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            JsonObject member = new JsonObject();
            member.add("tmCode", row.get("tmCode"));
            member.add("tmName", row.get("tmName"));
            members.putIfAbsent(row.get("tmCode").getAsString(), member);
        }
        JsonArray out = new JsonArray();
        members.values().forEach(out::add);
        return out;
    }

    private String openPositionMembers(Hyb call) throws Exception {
        List<JsonObject> rows = positionsOf(call);
        if (rows == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        JsonArray members = members(rows);
        reply.add("openPosInfoTmList", members);
        reply.addProperty("errorCode", members.size() == 0 ? "404" : "");
        reply.addProperty("message", members.size() == 0 ? "No trading member found for the selected exchange." : "");
        return reply.toString();
    }

    private String openPositions(Hyb call) throws Exception {
        List<JsonObject> rows = positionsOf(call);
        if (rows == null) {
            return null;
        }
        String tmCode = call.str("tmCode");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject row : rows) {
            if (tmCode.isEmpty() || tmCode.equalsIgnoreCase(row.get("tmCode").getAsString())) {
                chosen.add(row);
            }
        }
        JsonObject reply = page(call, chosen, "openPosInfoList", "positionDate");
        if (reply == null) {
            return null;
        }
        reply.add("openPosInfoTmList", members(rows));
        return reply.toString();
    }

    // ---- margin information: {channel, clearingCorp, clientPan[, tmName, page, size]} ----

    /** The margin rows of the PAN for the clearing corporation ("" for all), or null after an error reply. */
    private List<JsonObject> marginsOf(Hyb call) throws Exception {
        Store.User user = call.user();
        if (!call.str("clientPan").equalsIgnoreCase(user.pan)) {
            call.error("Invalid request");
            return null;
        }
        String corp = call.str("clearingCorp");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.seed.marginInformation.getOrDefault(user.pan, new ArrayList<>())) {
            if (corp.isEmpty() || corp.equalsIgnoreCase(row.get("clearingCorp").getAsString())) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("clientPan", user.pan);
                out.add(copy);
            }
        }
        return out;
    }

    /** Distinct trading members of the margin rows. */
    private static JsonArray marginMembers(List<JsonObject> rows) {
        Map<String, JsonObject> members = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            JsonObject member = new JsonObject();
            for (String name : new String[]{"tmName", "tmPan", "clientCode", "clientPan", "clearingCorp"}) {
                member.add(name, row.get(name));
            }
            members.putIfAbsent(row.get("tmName").getAsString(), member);
        }
        JsonArray out = new JsonArray();
        members.values().forEach(out::add);
        return out;
    }

    private String marginMembers(Hyb call) throws Exception {
        List<JsonObject> rows = marginsOf(call);
        if (rows == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.add("marginInfoTmnList", marginMembers(rows));
        return reply.toString();
    }

    private String margins(Hyb call) throws Exception {
        List<JsonObject> rows = marginsOf(call);
        if (rows == null) {
            return null;
        }
        String tmName = call.str("tmName");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject row : rows) {
            if (tmName.isEmpty() || tmName.equalsIgnoreCase(row.get("tmName").getAsString())) {
                chosen.add(row);
            }
        }
        JsonObject reply = page(call, chosen, "marginInfoList", "marginDate");
        if (reply == null) {
            return null;
        }
        reply.add("marginInfoTmnList", marginMembers(rows));
        return reply.toString();
    }

    // ---- paging ----

    /** Page "page" (from 0) of "size" rows under listName, with totalPages, totalElements and the latest dateField as posAsOnDate. */
    private static JsonObject page(Hyb call, List<JsonObject> rows, String listName, String dateField) throws Exception {
        int page = call.num("page", -1);
        int size = call.num("size", -1);
        if (page < 0 || size < 1) {
            call.error("Invalid page request");
            return null;
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i < rows.size() && i < (page + 1) * size; i++) {
            list.add(rows.get(i));
        }
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date latest = null;
        String asOn = "";
        for (JsonObject row : rows) {
            try {
                Date date = format.parse(row.get(dateField).getAsString());
                if (latest == null || date.after(latest)) {
                    latest = date;
                    asOn = row.get(dateField).getAsString();
                }
            } catch (ParseException e) {
                // a row without a readable date does not set the as-on date
            }
        }
        JsonObject reply = new JsonObject();
        reply.add(listName, list);
        reply.addProperty("posAsOnDate", asOn);
        reply.addProperty("totalPages", (rows.size() + size - 1) / size);
        reply.addProperty("totalElements", rows.size());
        return reply;
    }
}
