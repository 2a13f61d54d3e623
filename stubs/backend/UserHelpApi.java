// Stand-in for the app's backend: UserHelp/* — the version check (mb_version_new) against the "version" entry of data.json,
// and the customer-service account (serviceMan_info) from its "service" entry.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Store.flag;
import static backend.Store.str;

public class UserHelpApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("UserHelp/mb_version_new", this::versionNew);
        routes.put("UserHelp/serviceMan_info", this::serviceManInfo);
    }

    /** → TorratoServiceManInfo: hours, phone, chat account, name and avatar URL of the service staff. */
    private Object serviceManInfo(Request r) {
        JsonObject info = r.store.object("service").deepCopy();
        info.addProperty("serviser_memberavatar", r.img(str(info, "serviser_memberavatar")));
        return info;
    }

    /**
     * version_num (the app's), version_code ("Android") → CheckVersionModel: update_state 0 when the app is
     * not older, else 1 (forced, "force" in the data) or 2 (optional); version_info with the APK URL on this server.
     */
    private Object versionNew(Request r) {
        JsonObject version = r.store.version;
        boolean newer = compare(str(version, "version_num"), r.get("version_num")) > 0;
        JsonObject info = new JsonObject();
        info.addProperty("version_id", Store.num(version, "version_id"));
        info.addProperty("update_reason", str(version, "update_reason"));
        info.addProperty("update_url", r.url("/files/" + str(version, "apk")));
        info.addProperty("version_num", str(version, "version_num"));
        info.addProperty("version_code", r.get("version_code").isEmpty() ? "Android" : r.get("version_code"));
        info.addProperty("reviewed_status", str(version, "reviewed_status"));
        JsonObject answer = new JsonObject();
        answer.addProperty("update_state", !newer ? 0 : flag(version, "force") ? 1 : 2);
        answer.add("version_info", info);
        return answer;
    }

    /** Dotted versions compared part by part as numbers: "2.1.0" > "2.0.8". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
