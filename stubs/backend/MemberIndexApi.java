// Stand-in for the app's backend: MemberIndex/* — the member's own page (profile, progress, messages, red packet),
// the team under the member's invitation code, and the income ledger its fans' paid orders make.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.Store.dbl;
import static backend.Store.flag;
import static backend.Store.money;
import static backend.Store.num;
import static backend.Store.str;

public class MemberIndexApi implements Controller {

    /** Income type (the incomes table's "type"): settled and in the balance, pending, and the red packet. */
    static final int INCOME_SETTLED = 1, INCOME_PENDING = 2, INCOME_REDPACK = 3;
    /** Share of a paid order's goods amount by the earner's level: 1 the buyer, 2 the inviter, 3 the inviter's inviter. */
    static final double[] RATES = {0, 0.10, 0.30, 0.15};
    static final String[] LEVELS = {"", "自购订单分润", "直属订单分润", "下级订单分润"};
    /** Upgrade targets by grade: direct members, whole team. */
    static final int[] DIRECT_TARGET = {3, 5, 10}, TEAM_TARGET = {5, 20, 50};
    static final int PAGE = 10;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberIndex/lingqu_state", this::lingquState);
        routes.put("MemberIndex/lingqu", this::lingqu);
        routes.put("MemberIndex/member_info", this::memberInfo);
        routes.put("MemberIndex/member_edit", this::memberEdit);
        routes.put("MemberIndex/jindutiao", this::jindutiao);
        routes.put("MemberIndex/haveNewMsg", this::haveNewMsg);
        routes.put("MemberIndex/message_list", this::messageList);
        routes.put("MemberIndex/member_group_stat", this::groupStat);
        routes.put("MemberIndex/member_group_list", this::groupList);
        routes.put("MemberIndex/performance_detail", this::performanceDetail);
        routes.put("MemberIndex/accumulated_income_detail", this::accumulatedIncomeDetail);
        routes.put("MemberIndex/income_detail", this::incomeDetail);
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

    /**
     * key → TorratoMemberModel with the same key, and the sums of the ledger: freeze_amount (pending), self/direct/
     * indirect_income (order shares by level), accumulated_income and cumulative_income (every income).
     */
    private Object memberInfo(Request r) throws Refusal {
        JsonObject member = r.member();
        settle(r.store);
        JsonObject view = r.store.memberView(member, r, r.get("key"));
        int id = num(member, "member_id");
        double pending = 0, all = 0;
        double[] byLevel = new double[4];
        for (JsonObject income : incomesOf(r.store, id)) {
            double amount = dbl(income, "in_amount");
            all += amount;
            pending += num(income, "type") == INCOME_PENDING ? amount : 0;
            int level = num(income, "income_source");
            if (num(income, "order_id") > 0 && level >= 1 && level <= 3) {
                byLevel[level] += amount;
            }
        }
        view.addProperty("freeze_amount", String.format("%.2f", pending));
        view.addProperty("self_income", money(byLevel[1]));
        view.addProperty("direct_income", money(byLevel[2]));
        view.addProperty("indirect_income", money(byLevel[3]));
        view.addProperty("accumulated_income", money(all));
        view.addProperty("cumulative_income", String.format("%.2f", all));
        return view;
    }

    /** key, member_name, member_sex, member_birthday, member_avatar (an uploaded picture's URL): the fields given replace the member's. */
    private Object memberEdit(Request r) throws Refusal {
        JsonObject member = r.member();
        for (String field : new String[]{"member_name", "member_birthday"}) {
            if (!r.get(field).isEmpty()) {
                member.addProperty(field, r.get(field));
            }
        }
        if (!r.get("member_avatar").isEmpty()) {
            member.addProperty("member_avatar", OsstestApi.objectUrl(r, r.get("member_avatar")));
        }
        if (!r.get("member_sex").isEmpty()) {
            member.addProperty("member_sex", r.num("member_sex", num(member, "member_sex")));
        }
        return "";
    }

    /** key → the upgrade tasks of the member's grade (none at the top grade): direct members and whole team against the targets. */
    private Object jindutiao(Request r) throws Refusal {
        JsonObject member = r.member();
        int grade = num(member, "member_grade");
        List<JsonObject> tasks = new ArrayList<>();
        if (grade >= 0 && grade < DIRECT_TARGET.length) {
            int[] team = teamCounts(r.store, num(member, "member_id"));
            String next = Store.GRADE_NAMES[grade + 1];
            tasks.add(task(team[1], DIRECT_TARGET[grade], "直推" + DIRECT_TARGET[grade] + "人可升级为" + next));
            tasks.add(task(team[0], TEAM_TARGET[grade], "团队" + TEAM_TARGET[grade] + "人可升级为" + next));
        }
        return tasks;
    }

    private static JsonObject task(int cur, int max, String text) {
        JsonObject task = new JsonObject();
        task.addProperty("cur_count", Math.min(cur, max));
        task.addProperty("max_count", max);
        task.addProperty("str", text);
        return task;
    }

    /** key → the number of the member's unread messages. */
    private Object haveNewMsg(Request r) throws Refusal {
        int count = 0;
        for (JsonObject message : messagesOf(r.store, num(r.member(), "member_id"))) {
            count += num(message, "message_open") == 0 ? 1 : 0;
        }
        return count;
    }

    /** key, curpage → a page of the member's messages (TorratoMessageModel), newest first; the page sent is read. */
    private Object messageList(Request r) throws Refusal {
        List<JsonObject> rows = messagesOf(r.store, num(r.member(), "member_id"));
        rows.sort((a, b) -> Long.compare(Long.parseLong("0" + str(b, "message_time")), Long.parseLong("0" + str(a, "message_time"))));
        List<JsonObject> page = r.page(rows, PAGE);
        for (JsonObject message : page) {
            message.addProperty("message_open", 1);
        }
        return page;
    }

    /** key → MtTeamModel: grade_one direct members, grade_two their members, grade_three the rest below; need_num those above grade 0. */
    private Object groupStat(Request r) throws Refusal {
        int id = num(r.member(), "member_id");
        int[] counts = teamCounts(r.store, id);
        int active = 0;
        for (JsonObject member : r.store.members) {
            active += level(r.store, member, id) > 0 && num(member, "member_grade") > 0 ? 1 : 0;
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("grade_one", counts[1]);
        stat.addProperty("grade_two", counts[2]);
        stat.addProperty("grade_three", counts[3]);
        stat.addProperty("all", counts[0]);
        stat.addProperty("need_num", active);
        return stat;
    }

    /** key, type (1 direct, 2 indirect, 3 the rest), curpage → a page of those members, newest first, join time as text. */
    private Object groupList(Request r) throws Refusal {
        int id = num(r.member(), "member_id");
        int type = r.num("type", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : r.store.members) {
            int level = level(r.store, member, id);
            if (level > 0 && Math.min(level, 3) == type) {
                JsonObject view = r.store.publicView(member, r);
                view.addProperty("member_time", Store.time(Long.parseLong("0" + str(member, "member_time"))));
                rows.add(0, view);
            }
        }
        return r.page(rows, PAGE);
    }

    /** key, income_source (1 own orders, 2 direct members', 3 indirect members'), curpage → those order shares with their buyer. */
    private Object performanceDetail(Request r) throws Refusal {
        Store s = r.store;
        int id = num(r.member(), "member_id");
        settle(s);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject income : incomesOf(s, id)) {
            if (num(income, "order_id") > 0 && str(income, "income_source").equals(r.get("income_source"))) {
                JsonObject row = income.deepCopy();
                JsonObject buyer = s.member(num(income, "buyer_id"));
                if (buyer != null) {
                    row.add("buyer_info", s.publicView(buyer, r));
                    row.addProperty("buyer_avatar", r.img(str(buyer, "member_avatar")));
                }
                rows.add(0, row);
            }
        }
        return r.page(rows, PAGE);
    }

    /** key, type (1 settled, 2 pending), curpage → IncomeModel rows (content, in_times, in_amount) of that type, newest first. */
    private Object accumulatedIncomeDetail(Request r) throws Refusal {
        int id = num(r.member(), "member_id");
        settle(r.store);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject income : incomesOf(r.store, id)) {
            if (num(income, "type") == r.num("type", INCOME_SETTLED)) {
                JsonObject row = new JsonObject();
                row.addProperty("content", str(income, "content"));
                row.addProperty("in_times", str(income, "in_times"));
                row.addProperty("in_amount", String.format("%.2f", dbl(income, "in_amount")));
                rows.add(0, row);
            }
        }
        return r.page(rows, PAGE);
    }

    /** key, curpage → every income of the member (TorratoIncomeModel), newest first; with a type, MtEarningsModel of that type. */
    private Object incomeDetail(Request r) throws Refusal {
        JsonObject member = r.member();
        settle(r.store);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject income : incomesOf(r.store, num(member, "member_id"))) {
            if (r.get("type").isEmpty() || str(income, "type").equals(r.get("type"))) {
                rows.add(0, income);
            }
        }
        if (r.get("type").isEmpty()) {
            return r.page(rows, PAGE);
        }
        JsonObject earnings = new JsonObject();
        earnings.addProperty("amount", dbl(member, "available_predeposit"));
        earnings.add("detail_list", Backend.GSON.toJsonTree(r.page(rows, PAGE)));
        return earnings;
    }

    // ---- the team and the ledger

    /** How far below ancestor the member stands in the inviter chain (1 invited by ancestor), or 0 when not below it. */
    static int level(Store s, JsonObject member, int ancestor) {
        JsonObject up = member;
        for (int depth = 1; depth <= s.members.size(); depth++) {
            up = s.member(num(up, "inviter_id"));
            if (up == null) {
                return 0;
            }
            if (num(up, "member_id") == ancestor) {
                return depth;
            }
        }
        return 0;
    }

    /** [whole team, direct, indirect, the rest below]. */
    static int[] teamCounts(Store s, int id) {
        int[] counts = new int[4];
        for (JsonObject member : s.members) {
            int level = level(s, member, id);
            if (level > 0) {
                counts[0]++;
                counts[Math.min(level, 3)]++;
            }
        }
        return counts;
    }

    static List<JsonObject> incomesOf(Store s, int id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject income : s.incomes) {
            if (num(income, "member_id") == id) {
                rows.add(income);
            }
        }
        return rows;
    }

    private static List<JsonObject> messagesOf(Store s, int id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : s.messages) {
            if (str(message, "to_member_id").equals(String.valueOf(id))) {
                rows.add(message);
            }
        }
        return rows;
    }

    /**
     * Brings the ledger up to the orders: a paid order with no shares yet gives its buyer and the two inviters above
     * their shares of the goods amount, pending until the order is finished (state 40), when they are settled into
     * the available balance; the pending shares of a cancelled order (state 0) are dropped.
     */
    static void settle(Store s) {
        for (JsonObject order : s.orders) {
            int orderId = num(order, "order_id"), state = num(order, "order_state");
            boolean shared = false;
            for (Iterator<JsonObject> it = s.incomes.iterator(); it.hasNext(); ) {
                JsonObject income = it.next();
                if (num(income, "order_id") != orderId) {
                    continue;
                }
                shared = true;
                if (num(income, "type") == INCOME_PENDING && state == MemberOrderApi.CANCELLED) {
                    it.remove();
                } else if (num(income, "type") == INCOME_PENDING && state >= MemberOrderApi.DONE) {
                    credit(s, income);
                }
            }
            if (!shared && state >= MemberOrderApi.PAID) {
                JsonObject earner = s.member(num(order, "buyer_id"));
                for (int level = 1; level <= 3 && earner != null; level++) {
                    JsonObject income = s.addIncome(earner, INCOME_PENDING, dbl(order, "goods_amount") * RATES[level], LEVELS[level], "待结算");
                    income.addProperty("order_id", orderId);
                    income.addProperty("income_source", level);
                    income.addProperty("buyer_id", num(order, "buyer_id"));
                    if (state >= MemberOrderApi.DONE) {
                        credit(s, income);
                    }
                    earner = s.member(num(earner, "inviter_id"));
                }
            }
        }
    }

    private static void credit(Store s, JsonObject income) {
        income.addProperty("type", INCOME_SETTLED);
        income.addProperty("state_content", "已结算");
        JsonObject member = s.member(num(income, "member_id"));
        if (member != null) {
            member.addProperty("available_predeposit", money(dbl(member, "available_predeposit") + dbl(income, "in_amount")));
        }
    }
}
