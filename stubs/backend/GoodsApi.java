// Stand-in for the app's backend: Goods/* — goods lists by class, the shop-opening goods, a goods' detail and its web
// body, the goods of chosen spec values, reviews, and the share text. Also the goods helpers the cart and buy paths use.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.Store.dbl;
import static backend.Store.num;
import static backend.Store.str;

public class GoodsApi implements Controller {

    static final int PAGE = 10;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("Goods/goods_list", this::goodsList);
        routes.put("Goods/open_shop_goods", this::openShopGoods);
        routes.put("Goods/goods_detail", this::goodsDetail);
        routes.put("Goods/goods_body", this::goodsBody);
        routes.put("Goods/only_goods_id", this::onlyGoodsId);
        routes.put("Goods/goods_evaluation", this::goodsEvaluation);
        routes.put("Goods/goods_comment_share", this::goodsCommentShare);
    }

    /** classid (a goods class), curpage → one row per goods on show in that class (its first goods), newest first. */
    private Object goodsList(Request r) throws Refusal {
        String classid = r.need("classid", "请选择商品分类");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject common : r.store.goodsCommon) {
            JsonObject goods = first(r.store, common);
            if (classid.equals(str(common, "gc_id")) && num(common, "show_state") == 1 && goods != null) {
                rows.add(0, view(r, goods));
            }
        }
        return r.page(rows, PAGE);
    }

    /** type (open_shop_type of the shop-opening packs), member_id → those goods, show_state telling which can be bought. */
    private Object openShopGoods(Request r) throws Refusal {
        String type = r.need("type", "参数错误");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject common : r.store.goodsCommon) {
            JsonObject goods = first(r.store, common);
            if (type.equals(str(common, "open_shop_type")) && goods != null) {
                rows.add(view(r, goods));
            }
        }
        return rows;
    }

    /** goods_id (member_id, key when logged in) → the goods with its pictures, labels, specs, two latest reviews and the member's cart count. */
    private Object goodsDetail(Request r) throws Refusal {
        JsonObject goods = goods(r.store, r.need("goods_id", "商品不存在"));
        JsonObject common = goods == null ? null : common(r.store, goods);
        if (common == null || num(common, "show_state") != 1 || num(goods, "goods_state") != 1) {
            throw new Refusal("商品不存在或已下架");
        }
        JsonObject view = view(r, goods);
        JsonArray images = new JsonArray();
        for (JsonElement image : common.getAsJsonArray("goods_image_list")) {
            images.add(r.img(image.getAsString()));
        }
        view.add("goods_image_list", images);
        view.add("goods_lable", common.get("goods_lable").deepCopy());
        view.add("spec_all", common.get("spec_all").deepCopy());
        view.addProperty("mobile_body", str(common, "mobile_body"));
        view.addProperty("goods_html_url", r.url("/mobile/Goods/goods_body?goods_id=" + num(goods, "goods_id")));
        view.addProperty("store_hxusername", str(r.store.object("service"), "serviser_hxusername"));
        List<JsonObject> reviews = reviews(r, common);
        view.addProperty("evaluation_count", reviews.size());
        view.addProperty("evaluation_good_star", reviews.isEmpty() ? 5 : Math.round(stars(reviews) / reviews.size()));
        view.add("goods_comment", Backend.GSON.toJsonTree(reviews.subList(0, Math.min(2, reviews.size()))));
        JsonObject member = r.get("key").isEmpty() ? null : r.store.memberByKey(r.get("key"));
        if (member == null && !r.get("member_id").isEmpty()) {
            member = r.store.member(r.num("member_id", 0));
        }
        view.addProperty("cart_sum", member == null ? 0 : MemberCartApi.rows(r.store, member).size());
        return view;
    }

    /** goods_id → the goods' web detail (its mobile_body) as an HTML page, for the detail tab's web view. */
    private Object goodsBody(Request r) throws Refusal {
        JsonObject goods = goods(r.store, r.get("goods_id"));
        if (goods == null) {
            throw new Refusal("商品不存在");
        }
        JsonObject common = common(r.store, goods);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + str(common, "goods_name") + "</title></head><body>" + str(common, "mobile_body") + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * goods_commonid, key, spec_value_list ("11|31": one value of each spec), goods_num → the goods of exactly those
     * values; refused when the choice is incomplete, matches none, or the stock is short of goods_num.
     */
    private Object onlyGoodsId(Request r) throws Refusal {
        r.member();
        JsonObject common = Store.find(r.store.goodsCommon, "goods_commonid", r.need("goods_commonid", "商品不存在"));
        if (common == null) {
            throw new Refusal("商品不存在");
        }
        Set<String> chosen = new TreeSet<>();
        for (String id : r.get("spec_value_list").split("\\|")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        if (chosen.size() != common.getAsJsonArray("spec_all").size()) {
            throw new Refusal("请选择完整的商品规格");
        }
        for (JsonObject goods : r.store.goods) {
            Set<String> values = new TreeSet<>();
            for (JsonElement id : goods.getAsJsonArray("spec_value_ids")) {
                values.add(id.getAsString());
            }
            if (num(goods, "goods_commonid") == num(common, "goods_commonid") && values.equals(chosen)) {
                if (num(goods, "goods_storage") < Math.max(r.num("goods_num", 1), 1)) {
                    throw new Refusal("该规格库存不足");
                }
                return view(r, goods);
            }
        }
        throw new Refusal("该规格商品不存在");
    }

    /** goods_id, curpage → the reviews of that goods (all its specs), newest first, with the reviewer's name and avatar. */
    private Object goodsEvaluation(Request r) throws Refusal {
        JsonObject goods = goods(r.store, r.need("goods_id", "商品不存在"));
        if (goods == null) {
            throw new Refusal("商品不存在");
        }
        return r.page(reviews(r, common(r.store, goods)), PAGE);
    }

    /** member_id (optional), client_type → the share text, the app's download address and the member's QR picture. */
    private Object goodsCommentShare(Request r) {
        JsonObject member = r.store.member(r.num("member_id", 0));
        JsonObject share = new JsonObject();
        share.add("member_info", member == null ? null : r.store.publicView(member, r));
        share.addProperty("edit_content", member == null ? "好物分享，快来看看吧！"
                : str(member, "member_name") + "邀请你来逛逛，邀请码 " + str(member, "recommend_num"));
        share.addProperty("download_url", r.url("/files/app.apk"));
        share.addProperty("or_code_image", r.img(member == null ? "qrcode" : "qrcode" + num(member, "member_id")));
        return share;
    }

    // ---- helpers for the goods, cart and buy paths

    static JsonObject goods(Store s, Object goodsId) {
        return Store.find(s.goods, "goods_id", goodsId);
    }

    static JsonObject common(Store s, JsonObject goods) {
        return Store.find(s.goodsCommon, "goods_commonid", num(goods, "goods_commonid"));
    }

    /** The first goods (spec) of a common, or null. */
    static JsonObject first(Store s, JsonObject common) {
        return Store.find(s.goods, "goods_commonid", num(common, "goods_commonid"));
    }

    /** Whether the goods can be sold: on show and on sale. */
    static boolean onSale(Store s, JsonObject goods) {
        JsonObject common = common(s, goods);
        return common != null && num(common, "show_state") == 1 && num(goods, "goods_state") == 1;
    }

    /** The goods' name with its spec, as cart and order rows show it. */
    static String fullName(Store s, JsonObject goods) {
        String spec = str(goods, "goods_specname");
        return str(common(s, goods), "goods_name") + (spec.isEmpty() ? "" : " " + spec);
    }

    /** A goods as TorratoGoodsModel reads it: its own fields, its common's, and the image as a URL. */
    static JsonObject view(Request r, JsonObject goods) {
        JsonObject common = common(r.store, goods);
        JsonObject view = new JsonObject();
        for (String field : new String[]{"goods_commonid", "goods_name", "goods_jingle", "gc_id", "gc_name", "store_id",
                "store_name", "is_own_shop", "goods_freight", "show_state"}) {
            view.add(field, common.get(field));
        }
        for (String field : new String[]{"goods_id", "goods_specname", "goods_price", "goods_marketprice",
                "goods_promotion_price", "goods_storage", "goods_salenum", "goods_state", "goods_addtime"}) {
            view.add(field, goods.get(field));
        }
        view.addProperty("goods_image", r.img(str(goods, "goods_image")));
        return view;
    }

    /** The reviews of every goods of the common, newest first, as TorratoEvaluateGoodsModel reads them. */
    private static List<JsonObject> reviews(Request r, JsonObject common) {
        List<JsonObject> sorted = new ArrayList<>(r.store.table("evaluations"));
        sorted.sort((a, b) -> Long.compare((long) dbl(b, "geval_addtime"), (long) dbl(a, "geval_addtime")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject review : sorted) {
            JsonObject goods = goods(r.store, str(review, "geval_goodsid"));
            if (goods == null || num(goods, "goods_commonid") != num(common, "goods_commonid")) {
                continue;
            }
            JsonObject view = review.deepCopy();
            JsonObject member = r.store.member(num(review, "geval_frommemberid"));
            String name = member == null ? "匿名用户" : str(member, "member_name");
            view.addProperty("member_name", name);
            view.addProperty("geval_frommembername", name);
            view.addProperty("member_avatar", member == null ? "" : r.img(str(member, "member_avatar")));
            view.addProperty("geval_goodsname", fullName(r.store, goods));
            String added = str(review, "geval_addtime");
            view.addProperty("geval_addtime", added.matches("\\d+") ? Store.time(Long.parseLong(added)) : added);
            JsonArray images = new JsonArray();
            if (review.get("geval_image") != null && review.get("geval_image").isJsonArray()) {
                for (JsonElement image : review.getAsJsonArray("geval_image")) {
                    images.add(r.img(image.getAsString()));
                }
            }
            view.add("geval_image", images);
            rows.add(view);
        }
        return rows;
    }

    private static double stars(List<JsonObject> reviews) {
        double sum = 0;
        for (JsonObject review : reviews) {
            sum += dbl(review, "geval_scores");
        }
        return sum;
    }
}
