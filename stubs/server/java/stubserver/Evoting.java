// Part of the stand-in server for the app's backend: e-voting on an event (Entry.do 5001, 5002, 5005, 5006) and the other providers' redirect (5003).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Evoting {

    /** A resolution of an event, or a candidate of an election ("D") event (seed "evotingResolutions", keyed evId). */
    static final class Resolution {
        String resnid, renm, redesc;
    }

    /** A proxy advisory firm and its recommended option ("1" assent, "2" dissent) by event and resolution. */
    static final class ProxyAdvisor {
        String name;
        Map<String, Map<String, String>> recommendations;
    }

    /** A vote cast on one resolution. */
    static final class Vote {
        final String opid;
        final BigDecimal votes;

        Vote(String opid, BigDecimal votes) {
            this.opid = opid;
            this.votes = votes;
        }
    }

    private final Store store;
    /** Votes cast, by account (dpId/clientId), event and resolution. */
    private final Map<String, Map<String, Map<String, Vote>>> cast = new ConcurrentHashMap<>();

    Evoting(Store store) {
        this.store = store;
    }

    void register(EntryDo entryDo) {
        entryDo.register("5001", false, this::resolutions);
        entryDo.register("5002", false, this::castVote);
        entryDo.register("5003", false, this::espRedirect);
        entryDo.register("5005", false, this::proxyVote);
        entryDo.register("5006", false, this::proxyCompanies);
    }

    /** The event with this id on a holding of the account, or null. */
    private Store.Event event(Store.User user, String evId) {
        for (Store.Event event : store.seed.evoting) {
            if (event.evId.equals(evId) && store.holding(user, event.isin) != null) {
                return event;
            }
        }
        return null;
    }

    private List<Resolution> resolutionsOf(Store.Event event) {
        List<Resolution> list = store.seed.evotingResolutions == null ? null : store.seed.evotingResolutions.get(event.evId);
        return list == null ? new ArrayList<>() : list;
    }

    private Map<String, Vote> votes(Store.User user, Store.Event event) {
        return cast.computeIfAbsent(Store.account(user), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(event.evId, k -> new ConcurrentHashMap<>());
    }

    /** The votes the account may cast on each resolution: its whole holding of the event's ISIN. */
    private BigDecimal allowed(Store.User user, Store.Event event) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String value : store.holding(user, event.isin).balances.values()) {
            sum = sum.add(new BigDecimal(value));
        }
        return sum;
    }

    private static JsonObject option(String optid, String optnm, Vote vote) {
        boolean chosen = vote != null && vote.opid.equals(optid);
        JsonObject option = new JsonObject();
        option.addProperty("optid", optid);
        option.addProperty("optnm", optnm);
        option.addProperty("optdesc", "");
        option.addProperty("optvt", chosen ? vote.votes.toPlainString() : "0.000");
        option.addProperty("optvtcnt", chosen ? 1 : 0);
        return option;
    }

    /** 5001: the resolutions (or candidates) of an event, each with the account's vote if cast. */
    private JsonObject resolutions(EntryDo.Call call) {
        Store.User user = call.user();
        Store.Event event = event(user, call.str("evenId"));
        if (event == null) {
            return EntryDo.fail("5001", "No active e-voting event found.");
        }
        Map<String, Vote> votes = votes(user, event);
        JsonArray list = new JsonArray();
        for (Resolution resolution : resolutionsOf(event)) {
            Vote vote = votes.get(resolution.resnid);
            JsonObject row = new JsonObject();
            row.addProperty("resnid", resolution.resnid);
            row.addProperty("renm", resolution.renm);
            row.addProperty("redesc", resolution.redesc);
            row.addProperty("resnfil", "");
            row.addProperty("opflg", "N");
            row.addProperty("vtst", vote != null ? "Y" : "N");
            row.addProperty("vtcst", vote != null ? vote.votes.toPlainString() : "");
            row.addProperty("vtopid", vote != null ? vote.opid : "");
            JsonArray options = new JsonArray();
            options.add(option("1", "I/We assent to the resolution (For/ Yes/ Favour)", vote));
            options.add(option("2", "I/We dissent to the resolution (Against/ No)", vote));
            row.add("optarr", options);
            list.add(row);
        }
        JsonObject reply = EntryDo.ok("");
        reply.addProperty("evId", event.evId);
        reply.add("resarr", list);
        return reply;
    }

    /**
     * 5002: casts the account's votes on an event. data = {evid, resolution_dtl[{resid, opid, votes}]}.
     * Votes on a resolution must be more than 0 and at most the holding; an election takes at most
     * as many assents as it has vacancies. Resolutions already voted on are left as they are.
     */
    private JsonObject castVote(EntryDo.Call call) {
        Store.User user = call.user();
        Store.Event event = event(user, call.str("evenId"));
        if (event == null) {
            return EntryDo.fail("5002", "No active e-voting event found.");
        }
        JsonObject data;
        try {
            data = JsonParser.parseString(call.str("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return EntryDo.fail("5002", "Invalid vote details.");
        }
        if (!event.evId.equals(data.has("evid") ? data.get("evid").getAsString() : "")) {
            return EntryDo.fail("5002", "Invalid vote details.");
        }
        JsonArray details = data.has("resolution_dtl") ? data.getAsJsonArray("resolution_dtl") : new JsonArray();
        if (details.size() == 0) {
            return EntryDo.fail("5002", "Please select atleast one resolution.");
        }
        Map<String, Resolution> resolutions = new LinkedHashMap<>();
        for (Resolution resolution : resolutionsOf(event)) {
            resolutions.put(resolution.resnid, resolution);
        }
        Map<String, Vote> votes = votes(user, event);
        BigDecimal allowed = allowed(user, event);
        Map<String, Vote> accepted = new LinkedHashMap<>();
        List<String> refused = new ArrayList<>();
        for (JsonElement element : details) {
            JsonObject detail = element.getAsJsonObject();
            String resid = detail.has("resid") ? detail.get("resid").getAsString() : "";
            String opid = detail.has("opid") ? detail.get("opid").getAsString() : "";
            if (!resolutions.containsKey(resid) || !(opid.equals("1") || opid.equals("2"))) {
                return EntryDo.fail("5002", "Invalid vote details.");
            }
            BigDecimal count;
            try {
                count = new BigDecimal(detail.get("votes").getAsString().trim());
            } catch (RuntimeException e) {
                return EntryDo.fail("5002", "Invalid number of votes for resolution " + resid + ".");
            }
            if (count.signum() <= 0 || count.compareTo(allowed) > 0) {
                return EntryDo.fail("5002", "Votes for resolution " + resid + " should be greater than 0 and at most your holding of "
                        + allowed.stripTrailingZeros().toPlainString() + ".");
            }
            if (votes.containsKey(resid) || accepted.containsKey(resid)) {
                refused.add(resid);
            } else {
                accepted.put(resid, new Vote(opid, count));
            }
        }
        if ("D".equals(event.evTyp)) {
            long assents = 0;
            for (Vote vote : votes.values()) {
                assents += vote.opid.equals("1") ? 1 : 0;
            }
            for (Vote vote : accepted.values()) {
                assents += vote.opid.equals("1") ? 1 : 0;
            }
            if (assents > event.vacancy) {
                return EntryDo.fail("5002", "You can elect(s) max " + event.vacancy + " director(s)");
            }
        }
        votes.putAll(accepted);
        if (!accepted.isEmpty()) {
            store.votes(user).add(event.evId);
        }
        String retval = refused.isEmpty() ? "Your vote has been cast successfully."
                : "You are not allowed to cast vote for resolution(s) " + String.join(", ", refused) + " as your vote is already cast.";
        JsonObject reply = EntryDo.ok(retval);
        reply.addProperty("retval", retval);
        return reply;
    }

    /** 5006: the proxy advisory firms whose recommendations the app can apply. */
    private JsonObject proxyCompanies(EntryDo.Call call) {
        JsonArray names = new JsonArray();
        if (store.seed.proxyAdvisors != null) {
            for (ProxyAdvisor advisor : store.seed.proxyAdvisors) {
                names.add(advisor.name);
            }
        }
        JsonObject reply = EntryDo.ok("");
        reply.add("proxyList", names);
        return reply;
    }

    /** 5005: one firm's recommended options (button = firm name) on the event's resolutions not yet voted on. */
    private JsonObject proxyVote(EntryDo.Call call) {
        Store.User user = call.user();
        Store.Event event = event(user, call.str("evenId"));
        if (event == null) {
            return EntryDo.fail("5005", "No active e-voting event found.");
        }
        ProxyAdvisor advisor = null;
        for (ProxyAdvisor candidate : store.seed.proxyAdvisors == null ? new ArrayList<ProxyAdvisor>() : store.seed.proxyAdvisors) {
            if (candidate.name.equals(call.str("button"))) {
                advisor = candidate;
            }
        }
        Map<String, String> recommended = advisor == null || advisor.recommendations == null ? null : advisor.recommendations.get(event.evId);
        if (recommended == null) {
            return EntryDo.fail("5005", "No proxy voting recommendations are available for this event.");
        }
        Map<String, Vote> votes = votes(user, event);
        JsonArray list = new JsonArray();
        for (Resolution resolution : resolutionsOf(event)) {
            if (recommended.containsKey(resolution.resnid) && !votes.containsKey(resolution.resnid)) {
                JsonObject row = new JsonObject();
                row.addProperty("res_id", resolution.resnid);
                row.addProperty("opt_id", recommended.get(resolution.resnid));
                list.add(row);
            }
        }
        JsonObject reply = EntryDo.ok("");
        reply.addProperty("proxyCompany", advisor.name);
        reply.add("resolutions", list);
        return reply;
    }

    /**
     * 5003: where to send the account to vote with another provider (espCode 2 CDSL, 3 KFintech,
     * 4 Linkintime): the provider's URL, and data naming the account and its events there.
     */
    private JsonObject espRedirect(EntryDo.Call call) {
        Store.User user = call.user();
        String espCode = call.str("espCode");
        String url = store.seed.espProviders == null ? null : store.seed.espProviders.get(espCode);
        if (url == null) {
            return EntryDo.fail("5003", "Invalid e-voting service provider.");
        }
        JsonArray isins = new JsonArray();
        for (Store.EspEvent event : store.seed.espEvents) {
            if (String.valueOf(event.espCode).equals(espCode) && store.holding(user, event.isin) != null) {
                isins.add(event.isin);
            }
        }
        if (isins.size() == 0) {
            return EntryDo.fail("5003", "No e-voting events with this service provider on your holdings.");
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("dpId", user.dpId);
        payload.addProperty("clientId", user.clientId);
        payload.addProperty("pan", user.pan);
        payload.add("isins", isins);
        payload.addProperty("timestamp", Store.now());
        payload.addProperty("nonce", Crypto.token(16));
        JsonObject reply = EntryDo.ok("");
        reply.addProperty("url", url);
        reply.addProperty("data", Base64.getEncoder().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)));
        reply.addProperty("source_entity_id", user.dpId);
        return reply;
    }
}
