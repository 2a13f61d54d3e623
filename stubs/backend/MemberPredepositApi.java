// Stand-in for the app's backend: MemberPredeposit/* — withdrawals from the member's available balance and their list.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.dbl;
import static backend.Store.money;
import static backend.Store.num;
import static backend.Store.str;

public class MemberPredepositApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberPredeposit/pd_cash_list", this::cashList);
        routes.put("MemberPredeposit/pd_cash_add", this::cashAdd);
    }

    /** key, curpage → MtWithdrawMoneyModel: total_money of all the member's withdrawals, pd_list a page of them, newest first. */
    private Object cashList(Request r) throws Refusal {
        int id = num(r.member(), "member_id");
        double total = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cash : r.store.table("withdrawals")) {
            if (num(cash, "member_id") == id) {
                total += dbl(cash, "pdc_amount");
                rows.add(0, view(cash));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_money", String.format("%.2f", total));
        answer.add("pd_list", Backend.GSON.toJsonTree(r.page(rows, MemberIndexApi.PAGE)));
        return answer;
    }

    /**
     * key, pdc_amount → a withdrawal to the member's last account (else the bound phone's Alipay): the amount leaves the
     * available balance and is frozen until paid. Refused when empty, not above 0 or above the available balance.
     */
    private Object cashAdd(Request r) throws Refusal {
        Store s = r.store;
        JsonObject member = r.member();
        MemberIndexApi.settle(s);
        double amount;
        try {
            amount = Double.parseDouble(r.need("pdc_amount", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new Refusal("请输入正确的提现金额");
        }
        if (amount <= 0) {
            throw new Refusal("提现金额必须大于0");
        }
        double available = dbl(member, "available_predeposit");
        if (money(amount) > available) {
            throw new Refusal("可提现金额不足");
        }
        List<JsonObject> withdrawals = s.table("withdrawals");
        int id = num(member, "member_id");
        JsonObject last = null;
        for (JsonObject cash : withdrawals) {
            last = num(cash, "member_id") == id ? cash : last;
        }
        JsonObject cash = new JsonObject();
        cash.addProperty("pdc_id", Store.nextId(withdrawals, "pdc_id"));
        cash.addProperty("member_id", id);
        cash.addProperty("pdc_amount", money(amount));
        cash.addProperty("pdc_bank_name", last == null ? "支付宝" : str(last, "pdc_bank_name"));
        cash.addProperty("pdc_bank_no", last == null ? str(member, "member_mobile") : str(last, "pdc_bank_no"));
        cash.addProperty("pdc_add_time", String.valueOf(Store.now()));
        cash.addProperty("pdc_payment_state", 0);
        withdrawals.add(cash);
        member.addProperty("available_predeposit", money(available - amount));
        member.addProperty("freeze_predeposit", money(dbl(member, "freeze_predeposit") + amount));
        return "";
    }

    /** A withdrawal as pd_list reads it: texts, with the payment time (the application's for a paid one without it). */
    private static JsonObject view(JsonObject cash) {
        JsonObject view = new JsonObject();
        for (String field : cash.keySet()) {
            view.addProperty(field, str(cash, field));
        }
        view.addProperty("pdc_sn", String.format("%016d", 7000000000000000L + num(cash, "pdc_id")));
        view.addProperty("pdc_member_id", str(cash, "member_id"));
        view.addProperty("pdc_amount", String.format("%.2f", dbl(cash, "pdc_amount")));
        if (str(cash, "pdc_payment_time").isEmpty()) {
            view.addProperty("pdc_payment_time", num(cash, "pdc_payment_state") == 1 ? str(cash, "pdc_add_time") : "");
        }
        return view;
    }
}
