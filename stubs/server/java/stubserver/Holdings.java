// Part of the stand-in server for the app's backend: the e-CAS subscription of the holdings dashboard (Entry.do 7001, 7002).
package stubserver;

import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Holdings {

    /** An account registered for e-CAS (seed "ecasAccounts", keyed dpId/clientId). */
    static final class EcasAccount {
        String casId;
    }

    private final Store store;
    /** Accounts (dpId/clientId) whose e-CAS goes to the demat account's e-mail address. */
    private final Set<String> emailSubscribed = ConcurrentHashMap.newKeySet();

    Holdings(Store store) {
        this.store = store;
    }

    void register(EntryDo entryDo) {
        entryDo.register("7001", false, this::subscription);
        entryDo.register("7002", false, this::emailSubscription);
    }

    private EcasAccount ecasAccount(Store.User user) {
        return store.seed.ecasAccounts == null ? null : store.seed.ecasAccounts.get(Store.account(user));
    }

    /** 7001: the account's e-CAS registration: its CAS id, the demat e-mail and the e-mail the e-CAS is sent to. */
    private JsonObject subscription(EntryDo.Call call) {
        Store.User user = call.user();
        EcasAccount account = ecasAccount(user);
        if (account == null) {
            return EntryDo.fail("7001", "Your demat account is not registered for e-CAS.");
        }
        JsonObject reply = EntryDo.ok("");
        reply.addProperty("casId", account.casId);
        reply.addProperty("dmatEmailId", user.email);
        reply.addProperty("regEmailId", emailSubscribed.contains(Store.account(user)) ? user.email : "");
        return reply;
    }

    /** 7002: subscribes the account's e-CAS to the demat account's e-mail address. */
    private JsonObject emailSubscription(EntryDo.Call call) {
        Store.User user = call.user();
        if (ecasAccount(user) == null) {
            return EntryDo.fail("7002", "Your demat account is not registered for e-CAS.");
        }
        emailSubscribed.add(Store.account(user));
        return EntryDo.ok("Your e-CAS will be sent to " + user.email + ".");
    }
}
