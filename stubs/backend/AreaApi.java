// Stand-in for the app's backend: Area/all_area_list — the province → city → district tree of data.json, nested in "child".
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("Area/all_area_list", this::all);
    }

    /** No key needed → the provinces, each with its cities and their districts (area_id, area_name, parent_area_id, area_deep, child). */
    private Object all(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject province : r.store.areas) {
            out.add(province.deepCopy());
        }
        return out;
    }
}
