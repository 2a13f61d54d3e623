// Stand-in for the app's backend: GET /express/<shipping code> — the tracking page MemberAddress/query_express points the
// app's web view at: the shipment's company, code and state from the orders and pick-ups that carry that code.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static backend.Store.num;
import static backend.Store.str;

public class ExpressApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("/express", this::page);
    }

    private Object page(Request r) throws Refusal {
        String code = r.path.replaceAll("^/express/?", "");
        StringBuilder rows = new StringBuilder();
        for (JsonObject order : r.store.orders) {
            if (!code.isEmpty() && code.equals(str(order, "shipping_code"))) {
                rows.append(row(str(order, "express_name"), "订单 " + str(order, "order_sn"),
                        num(order, "order_state") >= MemberOrderApi.DONE ? "已签收" : "运输中"));
            }
        }
        for (JsonObject pickup : r.store.table("pickups")) {
            if (!code.isEmpty() && code.equals(str(pickup, "logistics_code"))) {
                rows.append(row(str(pickup, "logistics_company"), "提货 " + str(pickup, "tl_amount") + " 套", "运输中"));
            }
        }
        if (rows.length() == 0) {
            throw new Refusal("no such shipment");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>物流信息</title></head><body>"
                + "<h3>运单号 " + code + "</h3><table>" + rows + "</table></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String row(String company, String what, String state) {
        return "<tr><td>" + company + "</td><td>" + what + "</td><td>" + state + "</td></tr>";
    }
}
