// Stand-in for the app's backend: MemberEvaluate/* — reviewing a finished order (one row per goods in the evaluations
// table, which the goods' reviews read), the orders still to review and those reviewed, a review's detail, a goods' counts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.dbl;
import static backend.Store.num;
import static backend.Store.str;

public class MemberEvaluateApi implements Controller {

    /** The order lists page by ten, as the app's lists take a shorter page as the last. */
    static final int PAGE = 10;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberEvaluate/member_evaluation_add", this::add);
        routes.put("MemberEvaluate/waitCommentList", r -> list(r, false));
        routes.put("MemberEvaluate/hasCommentList", r -> list(r, true));
        routes.put("MemberEvaluate/commentDetail", this::detail);
        routes.put("MemberEvaluate/goodsCommentOverview", this::overview);
    }

    /**
     * key, order_id, score (1 to 5, e.g. "5.0"), comment, geval_image (addresses joined with commas, "a,b,") → one review
     * row per goods of the member's finished order, and the order marked reviewed; an order is reviewed once.
     */
    private Object add(Request r) throws Refusal {
        JsonObject member = r.member();
        JsonObject order = MemberOrderApi.order(r);
        if (num(order, "order_state") != MemberOrderApi.DONE) {
            throw new Refusal("订单未完成，不能评价");
        }
        if (num(order, "evaluation_state") != 0) {
            throw new Refusal("该订单已评价");
        }
        double score;
        try {
            score = Double.parseDouble(r.get("score"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (score < 1 || score > 5) {
            throw new Refusal("请选择评分");
        }
        String content = r.need("comment", "请输入评价内容");
        JsonArray images = new JsonArray();
        for (String url : OsstestApi.objectUrls(r, r.get("geval_image"))) {
            images.add(url);
        }
        List<JsonObject> evaluations = r.store.table("evaluations");
        JsonArray ids = new JsonArray();
        for (JsonElement e : goodsOf(order)) {
            JsonObject row = new JsonObject();
            row.addProperty("geval_id", Store.nextId(evaluations, "geval_id"));
            row.addProperty("geval_goodsid", num(e.getAsJsonObject(), "goods_id"));
            row.addProperty("geval_orderid", num(order, "order_id"));
            row.addProperty("geval_frommemberid", num(member, "member_id"));
            row.addProperty("geval_scores", score == Math.rint(score) ? String.valueOf((int) score) : String.valueOf(score));
            row.addProperty("geval_content", content);
            row.addProperty("geval_addtime", String.valueOf(Store.now()));
            row.add("geval_image", images.deepCopy());
            evaluations.add(row);
            ids.add(num(row, "geval_id"));
        }
        order.addProperty("evaluation_state", 1);
        JsonObject out = new JsonObject();
        out.add("geval_ids", ids);
        return out;
    }

    /** key, curpage → the member's finished orders still to review, or those reviewed (each with its evaluate_info). */
    private Object list(Request r, boolean reviewed) throws Refusal {
        int memberId = num(r.member(), "member_id");
        List<JsonObject> orders = new ArrayList<>();
        for (int i = r.store.orders.size() - 1; i >= 0; i--) {
            JsonObject order = r.store.orders.get(i);
            if (num(order, "buyer_id") == memberId && num(order, "delete_state") == 0 && num(order, "order_state") == MemberOrderApi.DONE
                    && (num(order, "evaluation_state") != 0) == reviewed) {
                orders.add(order);
            }
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject order : r.page(orders, PAGE)) {
            views.add(orderView(r, order));
        }
        return views;
    }

    /** key, geval_id → the review as TorratoEvaluateGoodsModel: reviewer, goods, score, text, time and pictures. */
    private Object detail(Request r) throws Refusal {
        r.member();
        JsonObject row = Store.find(r.store.table("evaluations"), "geval_id", r.get("geval_id"));
        if (row == null) {
            throw new Refusal("评价不存在");
        }
        return reviewView(r, row);
    }

    /** key, goods_id → the reviews of its goods (all its specs): conmemt_all, comment_image (with pictures), comment_good ("80%", 4 stars up). */
    private Object overview(Request r) throws Refusal {
        JsonObject goods = Store.find(r.store.goods, "goods_id", r.get("goods_id"));
        if (goods == null) {
            throw new Refusal("商品不存在");
        }
        int all = 0, withImages = 0, good = 0;
        for (JsonObject row : r.store.table("evaluations")) {
            JsonObject reviewed = Store.find(r.store.goods, "goods_id", num(row, "geval_goodsid"));
            if (reviewed == null || num(reviewed, "goods_commonid") != num(goods, "goods_commonid")) {
                continue;
            }
            all++;
            if (row.has("geval_image") && row.get("geval_image").isJsonArray() && row.getAsJsonArray("geval_image").size() > 0) {
                withImages++;
            }
            if (dbl(row, "geval_scores") >= 4) {
                good++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("conmemt_all", all);
        out.addProperty("comment_image", withImages);
        out.addProperty("comment_good", (all == 0 ? 0 : Math.round(good * 100.0 / all)) + "%");
        return out;
    }

    private static JsonArray goodsOf(JsonObject order) {
        JsonElement goods = order.get("extend_order_goods");
        return goods != null && goods.isJsonArray() ? goods.getAsJsonArray() : new JsonArray();
    }

    /** An order as TorratoOrderModel reads it (MemberOrderApi's view), with evaluate_info once reviewed. */
    static JsonObject orderView(Request r, JsonObject order) {
        JsonObject view = MemberOrderApi.view(r, order);
        for (JsonObject row : r.store.table("evaluations")) {
            if (num(row, "geval_orderid") == num(order, "order_id") && num(row, "geval_frommemberid") == num(order, "buyer_id")) {
                view.add("evaluate_info", reviewView(r, row));
                break;
            }
        }
        return view;
    }

    /** A review row as TorratoEvaluateGoodsModel reads it. */
    static JsonObject reviewView(Request r, JsonObject row) {
        JsonObject view = row.deepCopy();
        JsonObject from = r.store.member(num(row, "geval_frommemberid"));
        JsonObject goods = Store.find(r.store.goods, "goods_id", num(row, "geval_goodsid"));
        JsonObject common = goods == null ? null : Store.find(r.store.goodsCommon, "goods_commonid", num(goods, "goods_commonid"));
        JsonObject order = Store.find(r.store.orders, "order_id", num(row, "geval_orderid"));
        view.addProperty("member_name", from == null ? "" : str(from, "member_name"));
        view.addProperty("member_avatar", from == null ? "" : r.img(str(from, "member_avatar")));
        view.addProperty("geval_frommembername", from == null ? "" : str(from, "member_name"));
        view.addProperty("geval_goodsname", common == null ? "" : (str(common, "goods_name") + " " + str(goods, "goods_specname")).trim());
        view.addProperty("geval_goodsimage", goods == null ? "" : r.img(str(goods, "goods_image")));
        view.addProperty("geval_goodsprice", goods == null ? 0 : dbl(goods, "goods_price"));
        view.addProperty("geval_orderno", order == null ? "" : str(order, "order_sn"));
        view.addProperty("geval_addtime", Store.time(Long.parseLong(str(row, "geval_addtime").isEmpty() ? "0" : str(row, "geval_addtime"))));
        JsonArray images = new JsonArray();
        if (row.has("geval_image") && row.get("geval_image").isJsonArray()) {
            for (JsonElement image : row.getAsJsonArray("geval_image")) {
                images.add(r.img(image.getAsString()));
            }
        }
        view.add("geval_image", images);
        view.add("geval_images", images.deepCopy());
        return view;
    }
}
