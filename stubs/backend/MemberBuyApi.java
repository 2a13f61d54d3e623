// Stand-in for the app's backend: MemberBuy/* — checkout: the order preview, placing the order (from the cart or buy-now),
// paying it (from the balance here; WeChat and Alipay get their payment requests, which only those services could complete),
// and the member's invoice with its web form.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Store.dbl;
import static backend.Store.money;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Handles checkout for a member found by key. Both buy_step1 and buy_step2 rebuild the lines from
 * cart_id through lines, which checks the member's cart rows, sale state and stock. They then
 * price those lines with goodsAmount and a single freight, the highest among the lines' goods.
 * buy_step2 writes one unpaid order into the shared orders table, lowers stock, raises the sale
 * count, drops the used cart rows and may spend the balance at once. confirm_pay then collects the
 * member's unpaid orders by pay_sn and either pays them from the balance or answers a payment
 * request. The invoice routes keep one invoice per member in the invoices table, edited through an
 * HTML form that posts to invoice_save.
 */
public class MemberBuyApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberBuy/buy_step1", this::buyStep1);
        routes.put("MemberBuy/buy_step2", this::buyStep2);
        routes.put("MemberBuy/confirm_pay", this::confirmPay);
        routes.put("MemberBuy/get_invoice", this::getInvoice);
        routes.put("MemberBuy/invoice_form", this::invoiceForm);
        routes.put("MemberBuy/invoice_save", this::invoiceSave);
    }

    /**
     * key, cart_id, ifcart → MtBuyModel: the default address ({} when the member has none), one store with the lines,
     * freight and total, and the member's balance. ifcart "1": cart_id is "cartId|num,..." of the member's cart;
     * else "goodsId|num" (buy now).
     */
    private Object buyStep1(Request r) throws Refusal {
        JsonObject member = r.member();
        List<JsonObject> lines = lines(r, member);
        JsonObject address = null;
        for (JsonObject row : r.store.addresses) {
            if (num(row, "member_id") == num(member, "member_id") && (address == null || num(row, "is_default") == 1)) {
                address = row;
            }
        }
        JsonObject store = new JsonObject();
        JsonObject common = GoodsApi.common(r.store, GoodsApi.goods(r.store, num(lines.get(0), "goods_id")));
        store.addProperty("store_id", num(common, "store_id"));
        store.addProperty("store_name", str(common, "store_name"));
        double freight = freight(r.store, lines);
        store.addProperty("freight", freight);
        store.addProperty("freight_message", freight == 0 ? "免运费" : String.format("运费 ¥%.2f", freight));
        store.addProperty("store_goods_total", String.format("%.2f", goodsAmount(r.store, lines) + freight));
        JsonArray cartList = new JsonArray();
        for (JsonObject line : lines) {
            cartList.add(MemberCartApi.view(r, line));
        }
        store.add("cart_list", cartList);
        store.add("store_voucher_list", new JsonArray());
        JsonArray stores = new JsonArray();
        stores.add(store);
        JsonObject buy = new JsonObject();
        buy.add("address_info", address == null ? new JsonObject() : address.deepCopy());
        buy.add("store_cart_list", stores);
        buy.addProperty("available_predeposit", String.format("%.2f", dbl(member, "available_predeposit")));
        buy.addProperty("freight_hash", "");
        buy.addProperty("vat_hash", "");
        return buy;
    }

    /**
     * key, ifcart, cart_id (as buy_step1), address_id, invoice_id, pay_message, pd_pay → an unpaid order in the orders
     * table (stock taken, those cart rows gone) and {pay_sn, api_pay_amount}. pd_pay "1" pays from the balance: all of
     * it when the balance covers it (the order is paid), else the balance is spent on it and the rest is left to pay.
     */
    private Object buyStep2(Request r) throws Refusal {
        Store s = r.store;
        JsonObject member = r.member();
        List<JsonObject> lines = lines(r, member);
        JsonObject address = MemberAddressApi.own(r, "请选择收货地址");
        int invoiceId = r.num("invoice_id", 0);
        if (invoiceId != 0 && invoice(s, member) == null) {
            throw new Refusal("发票信息不存在");
        }
        double freight = freight(s, lines);
        double amount = money(goodsAmount(s, lines) + freight);
        int orderId = Store.nextId(s.orders, "order_id");
        int recId = 0;
        for (JsonObject order : s.orders) {
            for (com.google.gson.JsonElement goods : order.getAsJsonArray("extend_order_goods")) {
                recId = Math.max(recId, num(goods.getAsJsonObject(), "rec_id"));
            }
        }
        JsonArray orderGoods = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject goods = GoodsApi.goods(s, num(line, "goods_id"));
            int quantity = num(line, "goods_num");
            JsonObject row = new JsonObject();
            row.addProperty("rec_id", ++recId);
            row.addProperty("goods_id", num(goods, "goods_id"));
            row.addProperty("goods_num", quantity);
            row.addProperty("goods_price", dbl(goods, "goods_price"));
            row.addProperty("goods_pay_price", money(dbl(goods, "goods_price") * quantity));
            orderGoods.add(row);
            goods.addProperty("goods_storage", num(goods, "goods_storage") - quantity);
            goods.addProperty("goods_salenum", num(goods, "goods_salenum") + quantity);
            s.carts.remove(Store.find(s.carts, "cart_id", num(line, "cart_id")));
        }
        String stamp = String.valueOf(Store.now());
        JsonObject common = GoodsApi.common(s, GoodsApi.goods(s, num(lines.get(0), "goods_id")));
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("order_sn", String.format("8%s%05d", stamp, orderId));
        order.addProperty("pay_sn", String.format("9%s%05d", stamp, orderId));
        order.addProperty("buyer_id", num(member, "member_id"));
        order.addProperty("buyer_name", str(member, "member_name"));
        order.addProperty("store_id", num(common, "store_id"));
        order.addProperty("store_name", str(common, "store_name"));
        order.addProperty("add_time", stamp);
        order.addProperty("payment_code", "");
        order.addProperty("payment_time", 0);
        order.addProperty("finnshed_time", "");
        order.addProperty("goods_amount", money(amount - freight));
        order.addProperty("order_amount", amount);
        order.addProperty("shipping_fee", freight);
        order.addProperty("order_state", MemberOrderApi.UNPAID);
        order.addProperty("evaluation_state", 0);
        order.addProperty("refund_state", 0);
        order.addProperty("shipping_code", "");
        order.addProperty("address_id", num(address, "address_id"));
        order.addProperty("invoice_id", invoiceId);
        order.addProperty("order_message", r.get("pay_message"));
        order.addProperty("pd_amount", 0.0);
        order.add("extend_order_goods", orderGoods);
        s.orders.add(order);
        if ("1".equals(r.get("pd_pay"))) {
            double used = Math.min(dbl(member, "available_predeposit"), amount);
            member.addProperty("available_predeposit", money(dbl(member, "available_predeposit") - used));
            order.addProperty("pd_amount", money(used));
            if (due(order) <= 0) {
                paid(order, "predeposit");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pay_sn", str(order, "pay_sn"));
        answer.addProperty("api_pay_amount", String.format("%.2f", due(order)));
        return answer;
    }

    /**
     * key, pay_sn, pay_name → TestPayModel. "predeposit": the orders of that pay_sn are paid from the balance
     * (order_state 1), refused when it is short; "wxpay" / "alipay": the payment request for that service (order_state 0,
     * the orders stay unpaid until the service reports back, which it cannot here).
     */
    private Object confirmPay(Request r) throws Refusal {
        JsonObject member = r.member();
        String paySn = r.need("pay_sn", "订单不存在");
        List<JsonObject> orders = new ArrayList<>();
        double due = 0;
        for (JsonObject order : r.store.orders) {
            if (paySn.equals(str(order, "pay_sn")) && num(order, "buyer_id") == num(member, "member_id")
                    && num(order, "order_state") == MemberOrderApi.UNPAID) {
                orders.add(order);
                due += due(order);
            }
        }
        if (orders.isEmpty()) {
            throw new Refusal("订单不存在或已支付");
        }
        due = money(due);
        String payName = r.get("pay_name");
        JsonObject answer = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("pay_way", payName);
        info.addProperty("order_id", num(orders.get(0), "order_id"));
        if ("predeposit".equals(payName)) {
            if (dbl(member, "available_predeposit") < due) {
                throw new Refusal("余额不足，请选择其他支付方式");
            }
            member.addProperty("available_predeposit", money(dbl(member, "available_predeposit") - due));
            for (JsonObject order : orders) {
                order.addProperty("pd_amount", dbl(order, "order_amount"));
                paid(order, "predeposit");
            }
            answer.addProperty("order_state", 1);
            answer.add("pay_info", info);
            return answer;
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if ("wxpay".equals(payName)) {
            info.addProperty("appid", "lorcoso-app");
            info.addProperty("partnerid", "1900000001");
            info.addProperty("prepayid", "wx" + nonce.substring(0, 24));
            info.addProperty("noncestr", nonce);
            info.addProperty("timestamp", Store.now());
        } else if ("alipay".equals(payName)) {
            info.addProperty("order_info", String.format("partner=\"2088000000000001\"&out_trade_no=\"%s\"&subject=\"lorcoso订单\""
                    + "&total_fee=\"%.2f\"", paySn, due));
        } else {
            throw new Refusal("不支持的支付方式");
        }
        // The prepayid here is cut from a local random UUID and the sign is a hex String.hashCode
        // of pay_sn, nonce and amount, whereas WeChat Pay issues prepay ids itself and both WeChat
        // Pay and Alipay check signatures made with the merchant's key, so neither service would
        // accept this request.
        info.addProperty("sign", Integer.toHexString((paySn + nonce + due).hashCode()));
        answer.addProperty("order_state", 0);
        answer.add("pay_info", info);
        return answer;
    }

    /** key → the member's invoice (inv_id 0 when none yet) and inv_url, the form that fills it in. */
    private Object getInvoice(Request r) throws Refusal {
        JsonObject member = r.member();
        JsonObject invoice = invoice(r.store, member);
        JsonObject view = invoice == null ? new JsonObject() : invoice.deepCopy();
        if (invoice == null) {
            view.addProperty("inv_id", 0);
            view.addProperty("member_id", num(member, "member_id"));
        }
        view.addProperty("inv_url", r.url("/mobile/MemberBuy/invoice_form?key=" + r.get("key")));
        return view;
    }

    /** key → the invoice form page (a web page the app opens), posting to invoice_save. */
    private Object invoiceForm(Request r) throws Refusal {
        JsonObject invoice = invoice(r.store, r.member());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>填写开票信息</title></head><body>"
                + "<form method=\"post\" action=\"" + r.url("/mobile/MemberBuy/invoice_save") + "\">"
                + "<input type=\"hidden\" name=\"key\" value=\"" + r.get("key") + "\">"
                + "<p>发票抬头 <input name=\"inv_title\" value=\"" + (invoice == null ? "" : str(invoice, "inv_title")) + "\"></p>"
                + "<p>发票内容 <input name=\"inv_content\" value=\"" + (invoice == null ? "商品明细" : str(invoice, "inv_content")) + "\"></p>"
                + "<p>纳税人识别号 <input name=\"inv_code\" value=\"" + (invoice == null ? "" : str(invoice, "inv_code")) + "\"></p>"
                + "<p><button type=\"submit\">保存</button></p></form></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** key, inv_title, inv_content, inv_code (the form) → the member's invoice saved; the page then goes to the app's done address. */
    private Object invoiceSave(Request r) throws Refusal {
        JsonObject member = r.member();
        String title = r.need("inv_title", "请填写发票抬头");
        JsonObject invoice = invoice(r.store, member);
        if (invoice == null) {
            invoice = new JsonObject();
            invoice.addProperty("inv_id", Store.nextId(r.store.table("invoices"), "inv_id"));
            invoice.addProperty("member_id", num(member, "member_id"));
            invoice.addProperty("inv_state", 1);
            r.store.table("invoices").add(invoice);
        }
        invoice.addProperty("inv_title", title);
        invoice.addProperty("inv_content", r.get("inv_content").isEmpty() ? "商品明细" : r.get("inv_content"));
        invoice.addProperty("inv_code", r.get("inv_code"));
        String done = r.url("/torrato/invoice_done");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><script>location.href=\"" + done
                + "\";</script><a href=\"" + done + "\">完成</a></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The checkout lines of cart_id as cart-like rows {cart_id, buyer_id, goods_id, goods_num}; refused when one can't be bought. */
    private static List<JsonObject> lines(Request r, JsonObject member) throws Refusal {
        boolean fromCart = "1".equals(r.get("ifcart"));
        List<JsonObject> mine = MemberCartApi.rows(r.store, member);
        List<JsonObject> lines = new ArrayList<>();
        for (String item : r.need("cart_id", "请选择商品").split(",")) {
            String[] parts = item.trim().split("\\|");
            JsonObject cart = fromCart ? Store.find(mine, "cart_id", parts[0]) : null;
            JsonObject goods = GoodsApi.goods(r.store, fromCart ? (cart == null ? "" : str(cart, "goods_id")) : parts[0]);
            int quantity = parts.length > 1 ? parsed(parts[1]) : cart == null ? 1 : num(cart, "goods_num");
            if (goods == null || (fromCart && cart == null)) {
                throw new Refusal("购物车中没有该商品");
            }
            if (!GoodsApi.onSale(r.store, goods)) {
                throw new Refusal(GoodsApi.fullName(r.store, goods) + " 已下架");
            }
            if (quantity < 1 || quantity > num(goods, "goods_storage")) {
                throw new Refusal(GoodsApi.fullName(r.store, goods) + " 库存不足");
            }
            JsonObject line = new JsonObject();
            line.addProperty("cart_id", cart == null ? 0 : num(cart, "cart_id"));
            line.addProperty("buyer_id", num(member, "member_id"));
            line.addProperty("goods_id", num(goods, "goods_id"));
            line.addProperty("goods_num", quantity);
            lines.add(line);
        }
        return lines;
    }

    private static int parsed(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double goodsAmount(Store s, List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject line : lines) {
            sum += dbl(GoodsApi.goods(s, num(line, "goods_id")), "goods_price") * num(line, "goods_num");
        }
        return money(sum);
    }

    /** One parcel: the highest freight among the lines' goods. */
    private static double freight(Store s, List<JsonObject> lines) {
        double freight = 0;
        for (JsonObject line : lines) {
            freight = Math.max(freight, dbl(GoodsApi.common(s, GoodsApi.goods(s, num(line, "goods_id"))), "goods_freight"));
        }
        return freight;
    }

    /** What is left to pay on an order: its amount less what the balance paid. */
    private static double due(JsonObject order) {
        return money(dbl(order, "order_amount") - dbl(order, "pd_amount"));
    }

    private static void paid(JsonObject order, String paymentCode) {
        order.addProperty("order_state", MemberOrderApi.PAID);
        order.addProperty("payment_code", paymentCode);
        order.addProperty("payment_time", Store.now());
    }

    private static JsonObject invoice(Store s, JsonObject member) {
        return Store.find(s.table("invoices"), "member_id", num(member, "member_id"));
    }
}
