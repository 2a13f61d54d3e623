// Stand-in for the app's backend: Adv/* — the banners of an advert position (the Home tab's carousel).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.num;
import static backend.Store.str;

public class AdvApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("Adv/adv_info", this::advInfo);
    }

    /** stationid (the advert position, ap_id) → its banners in slide order, pictures as URLs. */
    private Object advInfo(Request r) throws Refusal {
        String position = r.need("stationid", "广告位不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject banner : r.store.banners) {
            if (position.equals(str(banner, "ap_id"))) {
                JsonObject view = banner.deepCopy();
                view.addProperty("adv_pic", r.img(str(banner, "adv_pic")));
                rows.add(view);
            }
        }
        rows.sort((a, b) -> num(a, "slide_sort") - num(b, "slide_sort"));
        return rows;
    }
}
