// Stand-in for the app's backend: MemberOrder/* — the member's orders by state, details, cancel, receipt, delete,
// refunds (reasons, apply, list, return tracking number, withdraw), the fans' orders and shipment tracking (wuliu100).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Store.dbl;
import static backend.Store.find;
import static backend.Store.num;
import static backend.Store.str;

public class MemberOrderApi implements Controller {

    /** order_state values: cancelled, unpaid, paid, sent, done; 70 asks for all of them. */
    static final int CANCELLED = 0, UNPAID = 10, PAID = 20, SENT = 30, DONE = 40, ALL = 70;
    /** Orders per page: OrderFragment takes a shorter page as the last. */
    static final int PAGE = 10;
    /** refund_type: money back for the whole order, or goods sent back. */
    static final int REFUND_MONEY = 1, RETURN_GOODS = 2;
    /** seller_state of a refund: waiting for the seller (the only state a buyer may withdraw from). */
    static final int SELLER_PENDING = 1;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberOrder/order_list", this::orderList);
        routes.put("MemberOrder/fans_order_list", this::fansOrderList);
        routes.put("MemberOrder/member_order_info", this::orderInfo);
        routes.put("MemberOrder/order_cancel", this::cancel);
        routes.put("MemberOrder/order_receive", this::receive);
        routes.put("MemberOrder/member_delete", this::delete);
        routes.put("MemberOrder/refund_reason", this::refundReason);
        routes.put("MemberOrder/add_refund_all", r -> refund(r, REFUND_MONEY));
        routes.put("MemberOrder/apply_refund_goods", r -> refund(r, RETURN_GOODS));
        routes.put("MemberOrder/member_refund_list", this::refundList);
        routes.put("MemberOrder/member_refund_cancelOP", this::refundCancel);
        routes.put("MemberOrder/tracking_number", this::trackingNumber);
        routes.put("MemberOrder/wuliu100", this::wuliu100);
    }

    /** order_state (70 all), curpage → the member's orders in that state, newest first, not deleted. */
    private Object orderList(Request r) throws Refusal {
        int me = num(r.member(), "member_id");
        int state = r.num("order_state", ALL);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : r.store.orders) {
            if (num(order, "buyer_id") == me && !deleted(order) && (state == ALL || num(order, "order_state") == state)) {
                rows.add(order);
            }
        }
        return views(r, rows);
    }

    /** curpage → the orders of the members the member invited (not the cancelled or deleted ones), newest first. */
    private Object fansOrderList(Request r) throws Refusal {
        int me = num(r.member(), "member_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : r.store.orders) {
            JsonObject buyer = r.store.member(num(order, "buyer_id"));
            if (buyer != null && num(buyer, "inviter_id") == me && !deleted(order) && num(order, "order_state") != CANCELLED) {
                rows.add(order);
            }
        }
        return views(r, rows);
    }

    /** order_id → the order with its receiver, goods, amounts and times. */
    private Object orderInfo(Request r) throws Refusal {
        return view(r, order(r));
    }

    /** order_id → an unpaid order becomes cancelled, and its goods go back to the stock checkout took them from. */
    private Object cancel(Request r) throws Refusal {
        JsonObject order = order(r);
        if (num(order, "order_state") != UNPAID) {
            throw new Refusal(num(order, "order_state") == CANCELLED ? "订单已取消" : "订单已支付，不能取消");
        }
        for (JsonElement e : order.getAsJsonArray("extend_order_goods")) {
            JsonObject goods = find(r.store.goods, "goods_id", num(e.getAsJsonObject(), "goods_id"));
            if (goods != null) {
                goods.addProperty("goods_storage", num(goods, "goods_storage") + num(e.getAsJsonObject(), "goods_num"));
                goods.addProperty("goods_salenum", num(goods, "goods_salenum") - num(e.getAsJsonObject(), "goods_num"));
            }
        }
        order.addProperty("order_state", CANCELLED);
        order.addProperty("finnshed_time", String.valueOf(Store.now()));
        return "";
    }

    /** order_id → a sent order (with no refund under way) is received: done. */
    private Object receive(Request r) throws Refusal {
        JsonObject order = order(r);
        if (num(order, "order_state") != SENT) {
            throw new Refusal(num(order, "order_state") == DONE ? "订单已确认收货" : "订单未发货，不能确认收货");
        }
        if (num(order, "lock_state") != 0) {
            throw new Refusal("订单退款处理中，不能确认收货");
        }
        order.addProperty("order_state", DONE);
        order.addProperty("finnshed_time", String.valueOf(Store.now()));
        return "";
    }

    /** order_id → a done or cancelled order leaves the member's lists. */
    private Object delete(Request r) throws Refusal {
        JsonObject order = order(r);
        int state = num(order, "order_state");
        if (state != DONE && state != CANCELLED) {
            throw new Refusal("该状态不可删除订单");
        }
        order.addProperty("delete_state", 1);
        return "";
    }

    /** → the refund reasons, by sort. */
    private Object refundReason(Request r) throws Refusal {
        r.member();
        List<JsonObject> rows = new ArrayList<>(r.store.table("refund_reasons"));
        rows.sort(Comparator.comparingInt(row -> num(row, "sort")));
        return rows;
    }

    /**
     * order_id → a refund of the whole paid order (type 1) or a return of its goods (type 2, with the screen's type,
     * reason_id and buyer_message), waiting for the seller; the order is locked until it is settled or withdrawn.
     */
    private Object refund(Request r, int type) throws Refusal {
        JsonObject member = r.member();
        JsonObject order = order(r);
        int state = num(order, "order_state");
        if (state != PAID && state != SENT) {
            throw new Refusal(state == UNPAID || state == CANCELLED ? "订单未支付，不能申请退款" : "订单已完成，不能申请退款");
        }
        if (num(order, "lock_state") != 0) {
            throw new Refusal("该订单已在退款处理中");
        }
        List<JsonObject> refunds = r.store.table("refunds");
        JsonObject refund = new JsonObject();
        int id = Store.nextId(refunds, "refund_id");
        refund.addProperty("refund_id", id);
        refund.addProperty("order_id", num(order, "order_id"));
        refund.addProperty("refund_sn", String.format("7%015d", id));
        refund.addProperty("buyer_id", num(member, "member_id"));
        refund.addProperty("refund_amount", Store.money(dbl(order, "order_amount")));
        refund.addProperty("refund_type", type);
        refund.addProperty("seller_state", SELLER_PENDING);
        refund.addProperty("refund_state", 1);
        refund.addProperty("add_time", String.valueOf(Store.now()));
        refund.addProperty("invoice_no", "");
        if (type == RETURN_GOODS) {
            JsonObject reason = find(r.store.table("refund_reasons"), "reason_id", r.num("reason_id", 0));
            refund.addProperty("type", r.num("type", 1));
            refund.addProperty("reason_id", r.num("reason_id", 0));
            refund.addProperty("reason_info", reason == null ? "" : str(reason, "reason_info"));
            refund.addProperty("buyer_message", r.get("buyer_message"));
        }
        refunds.add(refund);
        order.addProperty("lock_state", 1);
        order.addProperty("refund_state", 1);
        return "";
    }

    /** curpage → the member's refunds and returns, newest first, with their order's goods. */
    private Object refundList(Request r) throws Refusal {
        int me = num(r.member(), "member_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject refund : r.store.table("refunds")) {
            if (num(refund, "buyer_id") == me) {
                rows.add(0, refundView(r, refund));
            }
        }
        return r.page(rows, PAGE);
    }

    /** refund_id → a refund still waiting for the seller is withdrawn and its order unlocked. */
    private Object refundCancel(Request r) throws Refusal {
        JsonObject refund = refund(r);
        if (num(refund, "seller_state") != SELLER_PENDING) {
            throw new Refusal("商家已处理，不能取消申请");
        }
        r.store.table("refunds").remove(refund);
        JsonObject order = find(r.store.orders, "order_id", num(refund, "order_id"));
        if (order != null) {
            order.addProperty("lock_state", 0);
            order.addProperty("refund_state", 0);
        }
        return "";
    }

    /** refund_id, invoice_no → the tracking number of the goods sent back on a return; the refund. */
    private Object trackingNumber(Request r) throws Refusal {
        JsonObject refund = refund(r);
        String invoice = r.need("invoice_no", "请输入物流单号");
        if (num(refund, "refund_type") != RETURN_GOODS) {
            throw new Refusal("退款申请无需填写物流单号");
        }
        refund.addProperty("invoice_no", invoice);
        refund.addProperty("ship_time", Store.now());
        return refundView(r, refund);
    }

    /**
     * num (a tracking number), type → MtLogisticsModel: the carrier, the number and the steps, newest first, of the
     * member's pick-up or order sent under that number; the steps follow from when it was sent and received.
     */
    private Object wuliu100(Request r) throws Refusal {
        int me = num(r.member(), "member_id");
        String code = r.need("num", "暂无物流信息");
        String company, city;
        long sent, received;
        JsonObject pickup = find(r.store.table("pickups"), "logistics_code", code);
        JsonObject order = find(r.store.orders, "shipping_code", code);
        if (pickup != null && num(pickup, "member_id") == me && "1".equals(str(pickup, "deliver_state"))) {
            company = str(pickup, "logistics_company");
            city = str(TryoutApi.receiver(r.store, pickup), "city_name");
            sent = (long) dbl(pickup, "deliver_time");
            received = (long) dbl(pickup, "receive_time");
        } else if (order != null && num(order, "buyer_id") == me && num(order, "order_state") >= SENT) {
            company = str(order, "express_name");
            city = str(receiver(r.store, order), "city_name");
            sent = shippingTime(order);
            received = num(order, "order_state") == DONE ? (long) dbl(order, "finnshed_time") : 0;
        } else {
            throw new Refusal("暂无物流信息");
        }
        List<JsonObject> steps = new ArrayList<>();
        step(steps, sent, "【" + company + "】快件已从 lorcoso 仓库揽收");
        step(steps, sent + 8 * 3600, "快件已发往 " + city);
        step(steps, sent + 24 * 3600, "快件已到达 " + city + "，正在派送");
        if (received > 0) {
            step(steps, received, "快件已签收，感谢使用" + company);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("e_name", company);
        answer.addProperty("num", code);
        answer.add("record", Backend.GSON.toJsonTree(steps));
        return answer;
    }

    /** Puts a tracking step first (newest first), once its time has come. */
    private static void step(List<JsonObject> steps, long time, String context) {
        if (time > 0 && time <= Store.now()) {
            JsonObject step = new JsonObject();
            step.addProperty("time", Store.time(time));
            step.addProperty("context", context);
            steps.add(0, step);
        }
    }

    // ---- helpers

    /** The member's own order named by order_id, refused when there is none (or it was deleted). */
    static JsonObject order(Request r) throws Refusal {
        int me = num(r.member(), "member_id");
        JsonObject order = find(r.store.orders, "order_id", r.need("order_id", "订单不存在"));
        if (order == null || num(order, "buyer_id") != me || deleted(order)) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** The member's own refund named by refund_id. */
    private static JsonObject refund(Request r) throws Refusal {
        int me = num(r.member(), "member_id");
        JsonObject refund = find(r.store.table("refunds"), "refund_id", r.need("refund_id", "退款记录不存在"));
        if (refund == null || num(refund, "buyer_id") != me) {
            throw new Refusal("退款记录不存在");
        }
        return refund;
    }

    private static boolean deleted(JsonObject order) {
        return num(order, "delete_state") != 0;
    }

    /** One page of orders, newest first, as the app reads them. */
    private static List<JsonObject> views(Request r, List<JsonObject> rows) {
        rows.sort(Comparator.comparingDouble((JsonObject o) -> dbl(o, "add_time")).thenComparingInt(o -> num(o, "order_id")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : r.page(rows, PAGE)) {
            out.add(view(r, order));
        }
        return out;
    }

    /** The order as TorratoOrderModel reads it: shown times as text, the receiver with the shipping time, named goods. */
    static JsonObject view(Request r, JsonObject order) {
        JsonObject view = order.deepCopy();
        view.addProperty("order_id", str(order, "order_id"));
        view.addProperty("add_time", Store.time((long) dbl(order, "add_time")));
        view.addProperty("lock_state", num(order, "lock_state"));
        view.addProperty("delete_state", num(order, "delete_state"));
        view.addProperty("e_code_id", str(order, "e_code_id").isEmpty() ? str(order, "express_name") : str(order, "e_code_id"));
        JsonObject receiver = receiver(r.store, order).deepCopy();
        receiver.addProperty("shipping_time", num(order, "order_state") >= SENT ? shippingTime(order) : 0);
        view.add("reciver_info", receiver);
        view.add("extend_order_goods", goods(r, order));
        return view;
    }

    /** The order's goods with their names and images. */
    static JsonArray goods(Request r, JsonObject order) {
        JsonArray out = new JsonArray();
        JsonElement list = order.get("extend_order_goods");
        if (list == null || !list.isJsonArray()) {
            return out;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            JsonObject goods = find(r.store.goods, "goods_id", num(line, "goods_id"));
            JsonObject common = goods == null ? null : find(r.store.goodsCommon, "goods_commonid", num(goods, "goods_commonid"));
            if (str(line, "goods_name").isEmpty() && common != null) {
                String spec = str(goods, "goods_specname");
                line.addProperty("goods_name", str(common, "goods_name") + (spec.isEmpty() ? "" : " " + spec));
            }
            String image = str(line, "goods_image").isEmpty() && goods != null ? str(goods, "goods_image") : str(line, "goods_image");
            line.addProperty("goods_image", r.img(image));
            line.addProperty("goods_image_url", r.img(image));
            line.addProperty("order_id", num(order, "order_id"));
            line.addProperty("buyer_id", num(order, "buyer_id"));
            out.add(line);
        }
        return out;
    }

    /** The refund as TorratoRefundReturnModel reads it, with its order's number, goods and store. */
    private static JsonObject refundView(Request r, JsonObject refund) {
        JsonObject view = refund.deepCopy();
        view.addProperty("add_time", Store.time((long) dbl(refund, "add_time")));
        JsonObject order = find(r.store.orders, "order_id", num(refund, "order_id"));
        if (order != null) {
            JsonArray goods = goods(r, order);
            view.addProperty("order_sn", str(order, "order_sn"));
            view.addProperty("store_id", num(order, "store_id"));
            view.addProperty("store_name", str(order, "store_name"));
            view.addProperty("buyer_name", str(order, "buyer_name"));
            if (goods.size() > 0) {
                JsonObject first = goods.get(0).getAsJsonObject();
                view.addProperty("goods_id", num(first, "goods_id"));
                view.addProperty("order_goods_id", num(first, "rec_id"));
                view.addProperty("goods_name", str(first, "goods_name"));
                view.addProperty("goods_num", num(first, "goods_num"));
                view.addProperty("goods_image", str(first, "goods_image"));
            }
            view.add("extend_order_goods", goods);
        }
        return view;
    }

    /** The order's receiver: its own reciver_info when checkout kept one, else its address, else the buyer. */
    static JsonObject receiver(Store s, JsonObject order) {
        JsonElement kept = order.get("reciver_info");
        if (kept != null && kept.isJsonObject()) {
            return kept.getAsJsonObject();
        }
        JsonObject address = find(s.addresses, "address_id", num(order, "address_id"));
        if (address != null) {
            return address;
        }
        JsonObject buyer = s.member(num(order, "buyer_id"));
        JsonObject none = new JsonObject();
        none.addProperty("true_name", buyer == null ? str(order, "buyer_name") : str(buyer, "member_name"));
        none.addProperty("mob_phone", buyer == null ? "" : str(buyer, "member_mobile"));
        return none;
    }

    /** When the order was sent: its shipping_time, else (older rows) its payment time. */
    static long shippingTime(JsonObject order) {
        long time = (long) dbl(order, "shipping_time");
        return time > 0 ? time : (long) dbl(order, "payment_time");
    }
}
