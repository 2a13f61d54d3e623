// Stand-in for the app's backend: MemberAddress/* — the member's delivery addresses (list, add, edit, delete, one default),
// areas resolved against the area tree of data.json, and the tracking page of a shipment (query_express).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.num;
import static backend.Store.str;

public class MemberAddressApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberAddress/address_list", this::list);
        routes.put("MemberAddress/address_info", r -> own(r, "地址不存在").deepCopy());
        routes.put("MemberAddress/address_add", r -> save(r, null));
        routes.put("MemberAddress/address_edit", r -> save(r, own(r, "地址不存在")));
        routes.put("MemberAddress/address_del", this::delete);
        routes.put("MemberAddress/modify_defaut_address", this::makeDefault);
        routes.put("MemberAddress/member_default_address", this::defaultAddress);
        routes.put("MemberAddress/query_express", this::queryExpress);
    }

    /** key → the member's addresses, the default first. */
    private Object list(Request r) throws Refusal {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject address : addresses(r.store, num(r.member(), "member_id"))) {
            out.add(num(address, "is_default") == 1 ? 0 : out.size(), address.deepCopy());
        }
        return out;
    }

    /**
     * key, [address_id], true_name, mob_phone, province_name, city_name, area_name (names from Area/all_area_list),
     * address, set_default "1"/"0" → the address added or changed, {"address_id"}; a new default ends the old one.
     */
    private Object save(Request r, JsonObject address) throws Refusal {
        JsonObject member = r.member();
        String name = r.need("true_name", "请输入收货人姓名");
        String phone = LoginApi.phone(r, "mob_phone");
        JsonObject[] area = area(r.store, r.get("province_name"), r.get("city_name"), r.get("area_name"));
        String detail = r.need("address", "请输入详细地址");
        if (address == null) {
            address = new JsonObject();
            address.addProperty("address_id", Store.nextId(r.store.addresses, "address_id"));
            address.addProperty("member_id", num(member, "member_id"));
            r.store.addresses.add(address);
        }
        address.addProperty("true_name", name);
        address.addProperty("mob_phone", phone);
        String[] levels = {"province", "city", "area"};
        StringBuilder info = new StringBuilder();
        for (int i = 0; i < levels.length; i++) {
            address.addProperty(levels[i] + "_id", area[i] == null ? 0 : num(area[i], "area_id"));
            address.addProperty(levels[i] + "_name", area[i] == null ? "" : str(area[i], "area_name"));
            if (area[i] != null) {
                info.append(info.length() > 0 ? " " : "").append(str(area[i], "area_name"));
            }
        }
        address.addProperty("area_info", info.toString());
        address.addProperty("address", detail);
        address.addProperty("is_default", 0);
        if ("1".equals(r.get("set_default"))) {
            setDefault(r.store, address);
        }
        JsonObject out = new JsonObject();
        out.addProperty("address_id", num(address, "address_id"));
        return out;
    }

    /** key, address_id → gone; a deleted default leaves the member with none until one is chosen. */
    private Object delete(Request r) throws Refusal {
        r.store.addresses.remove(own(r, "地址不存在"));
        return "";
    }

    /** key, address_id → this address the default, no other. */
    private Object makeDefault(Request r) throws Refusal {
        setDefault(r.store, own(r, "地址不存在"));
        return "";
    }

    /** key → the default address, or an empty one (no true_name) when the member has none. */
    private Object defaultAddress(Request r) throws Refusal {
        for (JsonObject address : addresses(r.store, num(r.member(), "member_id"))) {
            if (num(address, "is_default") == 1) {
                return address.deepCopy();
            }
        }
        return new JsonObject();
    }

    /**
     * key, shipping_express_id, shipping_code → {"express_url"}: the tracking page of the member's order or pick-up
     * shipped with that code (ExpressApi); refused when the member has no such shipment.
     */
    private Object queryExpress(Request r) throws Refusal {
        int memberId = num(r.member(), "member_id");
        String code = r.need("shipping_code", "暂无物流信息");
        boolean found = false;
        for (JsonObject order : r.store.orders) {
            found |= num(order, "buyer_id") == memberId && code.equals(str(order, "shipping_code"));
        }
        for (JsonObject pickup : r.store.table("pickups")) {
            found |= num(pickup, "member_id") == memberId && code.equals(str(pickup, "logistics_code"));
        }
        if (!found) {
            throw new Refusal("暂无物流信息");
        }
        JsonObject out = new JsonObject();
        out.addProperty("express_url", r.url("/express/" + code));
        return out;
    }

    static List<JsonObject> addresses(Store s, int memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject address : s.addresses) {
            if (num(address, "member_id") == memberId) {
                out.add(address);
            }
        }
        return out;
    }

    /** The member's address named by address_id, refused with that message when it is not theirs. */
    static JsonObject own(Request r, String refusal) throws Refusal {
        JsonObject address = Store.find(r.store.addresses, "address_id", r.get("address_id"));
        if (address == null || num(address, "member_id") != num(r.member(), "member_id")) {
            throw new Refusal(refusal);
        }
        return address;
    }

    private static void setDefault(Store s, JsonObject chosen) {
        for (JsonObject address : addresses(s, num(chosen, "member_id"))) {
            address.addProperty("is_default", address == chosen ? 1 : 0);
        }
    }

    /** Province, city and district rows by name (a level below one with no children stays null); refused when not in the tree. */
    private static JsonObject[] area(Store s, String province, String city, String district) throws Refusal {
        JsonObject[] found = new JsonObject[3];
        String[] names = {province, city, district};
        List<JsonObject> level = s.areas;
        for (int i = 0; i < names.length && level != null && !level.isEmpty(); i++) {
            found[i] = Store.find(level, "area_name", names[i]);
            if (names[i].isEmpty() || found[i] == null) {
                throw new Refusal("请选择所在地区");
            }
            level = children(found[i]);
        }
        return found;
    }

    private static List<JsonObject> children(JsonObject area) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement child = area.get("child");
        if (child != null && child.isJsonArray()) {
            for (JsonElement e : child.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
