// Stand-in for the app's backend: Tryout/* — picking up the member's trial packs (tryout_clothes) to an address, and
// the list of pick-ups by delivery state.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.dbl;
import static backend.Store.find;
import static backend.Store.num;
import static backend.Store.str;

public class TryoutApi implements Controller {

    /** Pick-ups per page, as RefreshFragment pages. */
    static final int PAGE = 5;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("Tryout/tihuo_v2", this::tihuo);
        routes.put("Tryout/tihuo_detial_v2", this::tihuoDetail);
    }

    /** amount, address_id → that many trial packs leave the member's tryout_clothes as a pick-up waiting to be sent. */
    private Object tihuo(Request r) throws Refusal {
        JsonObject member = r.member();
        int amount = r.num("amount", 0);
        if (amount <= 0) {
            throw new Refusal("请输入提货数量");
        }
        JsonObject address = MemberAddressApi.own(r, "请选择收货地址");
        int left = num(member, "tryout_clothes");
        if (amount > left) {
            throw new Refusal(left == 0 ? "您没有可提货的试用装" : "可提货数量不足，剩余" + left + "套");
        }
        member.addProperty("tryout_clothes", String.valueOf(left - amount));
        List<JsonObject> pickups = r.store.table("pickups");
        JsonObject pickup = new JsonObject();
        pickup.addProperty("tl_id", Store.nextId(pickups, "tl_id"));
        pickup.addProperty("member_id", num(member, "member_id"));
        pickup.addProperty("address_id", num(address, "address_id"));
        pickup.addProperty("tl_amount", String.valueOf(amount));
        pickup.addProperty("tl_time", String.valueOf(Store.now()));
        pickup.addProperty("reciver_name", str(address, "true_name"));
        pickup.addProperty("deliver_state", "0");
        pickup.addProperty("logistics_company", "");
        pickup.addProperty("logistics_code", "");
        pickup.addProperty("deliver_time", "");
        pickup.add("reciver_info", address.deepCopy());
        pickups.add(pickup);
        return "";
    }

    /** curpage, type (2 all, 0 waiting, 1 sent) → the member's pick-ups, newest first, with their receiver. */
    private Object tihuoDetail(Request r) throws Refusal {
        int me = num(r.member(), "member_id");
        String type = r.get("type");
        boolean all = !"0".equals(type) && !"1".equals(type);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject pickup : r.store.table("pickups")) {
            if (num(pickup, "member_id") == me && (all || type.equals(str(pickup, "deliver_state")))) {
                JsonObject view = pickup.deepCopy();
                view.addProperty("tl_time", Store.time((long) dbl(pickup, "tl_time")));
                if (!str(pickup, "deliver_time").isEmpty()) {
                    view.addProperty("deliver_time", Store.time((long) dbl(pickup, "deliver_time")));
                }
                view.add("reciver_info", receiver(r.store, pickup).deepCopy());
                rows.add(0, view);
            }
        }
        return r.page(rows, PAGE);
    }

    /** The pick-up's receiver: the address kept when it was made, else its address now. */
    static JsonObject receiver(Store s, JsonObject pickup) {
        JsonElement kept = pickup.get("reciver_info");
        if (kept != null && kept.isJsonObject()) {
            return kept.getAsJsonObject();
        }
        JsonObject address = find(s.addresses, "address_id", num(pickup, "address_id"));
        if (address != null) {
            return address;
        }
        JsonObject none = new JsonObject();
        none.addProperty("true_name", str(pickup, "reciver_name"));
        return none;
    }
}
