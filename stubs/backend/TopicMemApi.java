// Stand-in for the app's backend: TopicMem/* — a member's own posts; here publishing one (topic_add).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Store.num;

public class TopicMemApi implements Controller {

    /** Pictures a post may carry, as the publish screen allows. */
    static final int MAX_PICTURES = 9;

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("TopicMem/topic_add", this::topicAdd);
    }

    /**
     * key, topic_content, type (0 pictures, 1 video), topic_url (the uploaded files' URLs, comma-joined; those stored
     * here through OSS kept as addresses on this server), longitude, latitude → a new post of the member, first in
     * Topic/topic_list; no datas.
     */
    private Object topicAdd(Request r) throws Refusal {
        Store s = r.store;
        JsonObject member = r.member();
        String content = r.need("topic_content", "请输入内容");
        String type = r.get("type");
        if (!type.equals("0") && !type.equals("1")) {
            throw new Refusal("不支持的发布类型");
        }
        JsonArray urls = new JsonArray();
        for (String url : OsstestApi.objectUrls(r, r.get("topic_url"))) {
            urls.add(url);
        }
        if (urls.size() == 0) {
            throw new Refusal(type.equals("0") ? "请上传图片" : "请上传视频");
        }
        if (urls.size() > (type.equals("0") ? MAX_PICTURES : 1)) {
            throw new Refusal(type.equals("0") ? "最多上传" + MAX_PICTURES + "张图片" : "只能上传一个视频");
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("topic_id", Store.nextId(s.topics, "topic_id"));
        topic.addProperty("member_id", num(member, "member_id"));
        topic.addProperty("type", Integer.parseInt(type));
        topic.addProperty("topic_content", content);
        topic.add("topic_image", type.equals("0") ? urls : new JsonArray());
        topic.add("topic_url", type.equals("0") ? new JsonArray() : urls);
        topic.addProperty("topic_addtime", Store.now());
        topic.addProperty("longitude", r.get("longitude"));
        topic.addProperty("latitude", r.get("latitude"));
        for (String count : new String[]{"praise_times", "favorite_times", "comment_times", "share_times"}) {
            topic.addProperty(count, 0);
        }
        s.topics.add(topic);
        return "";
    }
}
