// Stand-in for the app's backend: MemberIndex/* — the member's own page; here the red packet (lingqu_state, lingqu).
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Store.flag;
import static backend.Store.str;

public class MemberIndexApi implements Controller {

    /** Income type of the red packet in the incomes table. */
    static final int INCOME_REDPACK = 3;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberIndex/lingqu_state", this::lingquState);
        routes.put("MemberIndex/lingqu", this::lingqu);
    }

    /** key → RedPackModel: huodong_state "1" while the activity runs, member_state "1" until the member took it, hongbao amount. */
    private Object lingquState(Request r) throws Refusal {
        JsonObject member = r.member();
        JsonObject state = new JsonObject();
        state.addProperty("huodong_state", flag(r.store.redpack, "active") ? "1" : "0");
        state.addProperty("member_state", flag(member, "redpack_taken") ? "2" : "1");
        state.addProperty("hongbao", str(r.store.redpack, "amount"));
        return state;
    }

    /** key → the amount goes to the member's balance and incomes, once; refused while the activity is off or the second time. */
    private Object lingqu(Request r) throws Refusal {
        Store s = r.store;
        JsonObject member = r.member();
        if (!flag(s.redpack, "active")) {
            throw new Refusal("红包活动已结束");
        }
        if (flag(member, "redpack_taken")) {
            throw new Refusal("您已经领取过红包了");
        }
        double amount = Store.dbl(s.redpack, "amount");
        member.addProperty("redpack_taken", true);
        member.addProperty("available_predeposit", Store.money(Store.dbl(member, "available_predeposit") + amount));
        s.addIncome(member, INCOME_REDPACK, amount, "新人红包", "已到账");
        JsonObject answer = new JsonObject();
        answer.addProperty("hongbao", str(s.redpack, "amount"));
        return answer;
    }
}
