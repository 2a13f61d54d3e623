// Stand-in for the app's backend: Osstest/index — temporary OSS credentials (STS-style) for a logged-in member, with the
// endpoint that points the app's OSS SDK at this server — and the storage the SDK then talks to: PUT and GET /lorcoso/...
package backend;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class OsstestApi implements Controller {

    /**
     * The first segment of every object the app stores: its keys are "lorcoso/image/..." and "lorcoso/video/...", and
     * the SDK sends a custom (non-OSS) host's objects to http://host:port/<key>, so they arrive under this path.
     */
    static final String OBJECTS = "/lorcoso";

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("Osstest/index", this::index);
        routes.put(OBJECTS, this::object);
    }

    /**
     * key → {"status": 200, AccessKeyId, AccessKeySecret, SecurityToken, Expiration, Endpoint}, outside the envelope, as
     * OssInfoModel reads it. The endpoint names this server as "localhost": the SDK needs a host name there (an IP
     * address makes it send an empty Host header).
     */
    private Object index(Request r) throws Refusal {
        JsonObject member = r.member();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject sts = new JsonObject();
        sts.addProperty("status", 200);
        sts.addProperty("AccessKeyId", "STS.member" + Store.num(member, "member_id"));
        sts.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("SecurityToken", UUID.randomUUID().toString());
        sts.addProperty("Expiration", iso.format(new Date((Store.now() + 3600) * 1000)));
        sts.addProperty("Endpoint", "http://localhost:" + r.host.replaceAll(".*:", ""));
        return new Raw(200, "application/json; charset=utf-8", Backend.GSON.toJson(sts).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** PUT stores the body under the path, GET and HEAD give it back; an unknown object is 404. */
    private Object object(Request r) throws Refusal {
        if (r.method.equals("PUT")) {
            if (r.path.length() <= OBJECTS.length() + 1 || r.path.endsWith("/")) {
                throw new Refusal("no object key");
            }
            r.store.ossObjects.put(r.path, new Raw(200, type(r.path), r.body));
            System.out.println("[backend] OSS stored " + r.path + " (" + r.body.length + " bytes)");
            return new Raw(200, "text/plain", new byte[0]);
        }
        Raw stored = r.store.ossObjects.get(r.path);
        if (stored == null || !(r.method.equals("GET") || r.method.equals("HEAD"))) {
            throw new Refusal("no such object");
        }
        return r.method.equals("HEAD") ? new Raw(200, stored.type, new byte[0]) : stored;
    }

    private static String type(String path) {
        String ext = path.replaceAll(".*\\.", "").toLowerCase();
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
                return "image/" + ext;
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }

    /**
     * The address the app got from the OSS SDK for an object stored here, as an address on this server (the SDK's
     * public address leaves the port out); any other text stays as it is. For the controllers that keep uploaded
     * pictures (reviews, avatars, posts).
     */
    public static String objectUrl(Request r, String url) {
        String path = url.trim().replaceFirst("^https?://[^/]*", "").replaceAll("/{2,}", "/");
        try {
            path = URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
        return r.store.ossObjects.containsKey(path) ? r.url(path) : url;
    }

    /** The addresses in a comma-joined list as the app sends them ("a,b,"), each through objectUrl; empty items dropped. */
    public static List<String> objectUrls(Request r, String joined) {
        List<String> urls = new ArrayList<>();
        for (String url : joined.split(",")) {
            if (!url.trim().isEmpty()) {
                urls.add(objectUrl(r, url));
            }
        }
        return urls;
    }
}
