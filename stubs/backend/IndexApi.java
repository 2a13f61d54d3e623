// Stand-in for the app's backend: Index/* — the Home tab's totals: how many members keep a shop, and all earnings paid.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Store.dbl;
import static backend.Store.num;

public class IndexApi implements Controller {

    /** The lowest grade that keeps a shop (初级经销商); grades below buy through others. */
    static final int SHOP_GRADE = 2;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("Index/total_profit_boss", this::totalProfitBoss);
    }

    /** → total_boss: members of a shop-keeping grade; total_profit: the sum of all incomes, in whole yuan. */
    private Object totalProfitBoss(Request r) {
        int bosses = 0;
        for (JsonObject member : r.store.members) {
            if (num(member, "member_grade") >= SHOP_GRADE) {
                bosses++;
            }
        }
        double profit = 0;
        for (JsonObject income : r.store.incomes) {
            profit += dbl(income, "in_amount");
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("total_boss", bosses);
        totals.addProperty("total_profit", (int) Math.round(profit));
        return totals;
    }
}
