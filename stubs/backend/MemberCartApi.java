// Stand-in for the app's backend: MemberCart/* — the member's cart: add, list, count, change a quantity, delete rows.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.num;
import static backend.Store.str;

public class MemberCartApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberCart/cart_add", this::cartAdd);
        routes.put("MemberCart/cart_list", this::cartList);
        routes.put("MemberCart/cart_num", this::cartNum);
        routes.put("MemberCart/cart_edit_quantity", this::cartEditQuantity);
        routes.put("MemberCart/cart_del", this::cartDel);
    }

    /** key, goods_id, quantity → a new row, or the goods' row raised by quantity; refused past the stock. */
    private Object cartAdd(Request r) throws Refusal {
        JsonObject member = r.member();
        JsonObject goods = GoodsApi.goods(r.store, r.need("goods_id", "请选择商品"));
        if (goods == null || !GoodsApi.onSale(r.store, goods)) {
            throw new Refusal("商品不存在或已下架");
        }
        int quantity = r.num("quantity", 0);
        if (quantity < 1) {
            throw new Refusal("购买数量不能小于1");
        }
        JsonObject row = null;
        for (JsonObject cart : rows(r.store, member)) {
            if (num(cart, "goods_id") == num(goods, "goods_id")) {
                row = cart;
            }
        }
        int total = quantity + (row == null ? 0 : num(row, "goods_num"));
        if (total > num(goods, "goods_storage")) {
            throw new Refusal("库存不足，该商品仅剩" + num(goods, "goods_storage") + "件");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("cart_id", Store.nextId(r.store.carts, "cart_id"));
            row.addProperty("buyer_id", num(member, "member_id"));
            row.addProperty("goods_id", num(goods, "goods_id"));
            r.store.carts.add(row);
        }
        row.addProperty("goods_num", total);
        return view(r, row);
    }

    /** key → the member's rows, newest first, as TorratoCartModel reads them. */
    private Object cartList(Request r) throws Refusal {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cart : rows(r.store, r.member())) {
            rows.add(0, view(r, cart));
        }
        return rows;
    }

    /** key → cart_count: how many rows the member's cart holds. */
    private Object cartNum(Request r) throws Refusal {
        JsonObject count = new JsonObject();
        count.addProperty("cart_count", rows(r.store, r.member()).size());
        return count;
    }

    /** key, cart_id, goods_id, quantity → the row set to quantity; refused below 1 and past the stock. */
    private Object cartEditQuantity(Request r) throws Refusal {
        JsonObject row = Store.find(rows(r.store, r.member()), "cart_id", r.need("cart_id", "购物车中没有该商品"));
        if (row == null) {
            throw new Refusal("购物车中没有该商品");
        }
        JsonObject goods = GoodsApi.goods(r.store, num(row, "goods_id"));
        int quantity = r.num("quantity", 0);
        if (quantity < 1) {
            throw new Refusal("购买数量不能小于1");
        }
        if (quantity > num(goods, "goods_storage")) {
            throw new Refusal("库存不足，该商品仅剩" + num(goods, "goods_storage") + "件");
        }
        row.addProperty("goods_num", quantity);
        return view(r, row);
    }

    /** key, cart_id ("5,8") → those of the member's rows are gone; refused when none of them is in the cart. */
    private Object cartDel(Request r) throws Refusal {
        List<JsonObject> mine = rows(r.store, r.member());
        int removed = 0;
        for (String id : r.need("cart_id", "请选择要删除的商品").split(",")) {
            JsonObject row = Store.find(mine, "cart_id", id.trim());
            if (row != null && r.store.carts.remove(row)) {
                removed++;
            }
        }
        if (removed == 0) {
            throw new Refusal("购物车中没有该商品");
        }
        return "";
    }

    /** The member's cart rows (live rows of the carts table). */
    static List<JsonObject> rows(Store s, JsonObject member) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cart : s.carts) {
            if (num(cart, "buyer_id") == num(member, "member_id")) {
                rows.add(cart);
            }
        }
        return rows;
    }

    /**
     * A cart row (or a buy-now line with cart_id 0) as TorratoCartModel reads it; goods_state is 1 while the goods is
     * on sale with stock for the quantity, which the cart screen counts in its total.
     */
    static JsonObject view(Request r, JsonObject cart) {
        Store s = r.store;
        JsonObject goods = GoodsApi.goods(s, num(cart, "goods_id"));
        JsonObject common = GoodsApi.common(s, goods);
        int quantity = num(cart, "goods_num");
        boolean stocked = num(goods, "goods_storage") >= quantity;
        JsonObject view = new JsonObject();
        view.addProperty("cart_id", num(cart, "cart_id"));
        view.addProperty("buyer_id", num(cart, "buyer_id"));
        view.addProperty("store_id", num(common, "store_id"));
        view.addProperty("store_name", str(common, "store_name"));
        view.addProperty("goods_id", num(goods, "goods_id"));
        view.addProperty("goods_commonid", str(common, "goods_commonid"));
        view.addProperty("gc_id", str(common, "gc_id"));
        view.addProperty("goods_name", GoodsApi.fullName(s, goods));
        view.addProperty("goods_price", Store.dbl(goods, "goods_price"));
        view.addProperty("goods_num", quantity);
        view.addProperty("goods_image", r.img(str(goods, "goods_image")));
        view.addProperty("goods_storage", num(goods, "goods_storage"));
        view.addProperty("goods_freight", str(common, "goods_freight"));
        view.addProperty("goods_state", GoodsApi.onSale(s, goods) && stocked ? 1 : 0);
        view.addProperty("storage_state", stocked);
        view.addProperty("statas", GoodsApi.onSale(s, goods));
        view.addProperty("goods_sum", String.format("%.2f", Store.dbl(goods, "goods_price") * quantity));
        view.addProperty("xianshi_info", "");
        return view;
    }
}
