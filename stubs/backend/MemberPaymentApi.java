// Stand-in for the app's backend: MemberPayment/* — the ways an order can be paid.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.str;

public class MemberPaymentApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberPayment/payment_list", this::paymentList);
    }

    /** key → the payment ways (code, name, icon URL) from the payments table. */
    private Object paymentList(Request r) throws Refusal {
        r.member();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject payment : r.store.table("payments")) {
            JsonObject view = payment.deepCopy();
            view.addProperty("payment_image", r.img(str(payment, "payment_image")));
            rows.add(view);
        }
        return rows;
    }
}
