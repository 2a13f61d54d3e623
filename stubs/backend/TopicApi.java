// Stand-in for the app's backend: Topic/* — the Circle feed of members' posts (topic_list), newest first.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.num;
import static backend.Store.str;

public class TopicApi implements Controller {

    /** Posts per page of topic_list. */
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("Topic/topic_list", this::topicList);
    }

    /** curpage → a page of TorratoTopicModel, newest first; no login needed. */
    private Object topicList(Request r) {
        List<JsonObject> rows = new ArrayList<>(r.store.topics);
        rows.sort((a, b) -> a.get("topic_addtime").getAsLong() != b.get("topic_addtime").getAsLong()
                ? Long.compare(b.get("topic_addtime").getAsLong(), a.get("topic_addtime").getAsLong())
                : Integer.compare(num(b, "topic_id"), num(a, "topic_id")));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject topic : r.page(rows, PAGE_SIZE)) {
            page.add(view(topic, r));
        }
        return page;
    }

    /**
     * A post as the feed shows it: its author's name and avatar, topic_image_url for its pictures, and topic_url for
     * what the row shows (the pictures of a picture post, type 0; the video of a video post, type 1).
     */
    static JsonObject view(JsonObject topic, Request r) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"topic_id", "member_id", "type", "topic_addtime", "praise_times",
                "favorite_times", "comment_times", "share_times"}) {
            view.addProperty(field, num(topic, field));
        }
        view.addProperty("topic_content", str(topic, "topic_content"));
        view.addProperty("longitude", str(topic, "longitude"));
        view.addProperty("latitude", str(topic, "latitude"));
        view.addProperty("topic_distance", 0);
        view.addProperty("is_favorites", 0);
        view.addProperty("is_click", 0);
        JsonObject author = r.store.member(num(topic, "member_id"));
        view.addProperty("member_name", author == null ? "" : str(author, "member_name"));
        view.addProperty("member_avatar", author == null ? "" : r.img(str(author, "member_avatar")));
        JsonArray images = urls(topic, "topic_image", r);
        view.add("topic_image_url", images);
        view.add("topic_url", num(topic, "type") == 0 ? images : urls(topic, "topic_url", r));
        return view;
    }

    private static JsonArray urls(JsonObject topic, String field, Request r) {
        JsonArray urls = new JsonArray();
        JsonElement list = topic.get(field);
        if (list != null && list.isJsonArray()) {
            for (JsonElement name : list.getAsJsonArray()) {
                urls.add(r.img(name.getAsString()));
            }
        }
        return urls;
    }
}
