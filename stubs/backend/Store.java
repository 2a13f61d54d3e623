// Stand-in for the app's backend: its whole state in memory (members, goods, carts, orders, addresses, posts, incomes,
// messages, ...), seeded from data.json; rows are JsonObjects keyed by the field names the app's beans read.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {

    public static final String[] GRADE_NAMES = {"普通用户", "VIP用户", "初级经销商", "高级经销商"};
    /** Member fields the app is not shown. */
    private static final String[] PRIVATE = {"inviter_id", "redpack_taken", "wx_openid"};

    /** Every top-level array of data.json by name (live), and every top-level object. */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    public final Map<String, JsonObject> objects = new LinkedHashMap<>();

    public final List<JsonObject> members, goodsCommon, goods, banners, areas, topics, incomes, messages, addresses, carts, orders;
    public final JsonObject version, redpack;

    /** phone → the last SMS code sent to it. */
    public final Map<String, String> codes = new HashMap<>();
    /** member key → member_id; every login adds one. */
    public final Map<String, Integer> keys = new HashMap<>();
    /** Members who confirmed their current phone with a code (change_phone type 1) and may bind a new one. */
    public final Set<Integer> phoneConfirmed = new HashSet<>();

    private final Random random = new Random();

    Store() {
        JsonObject data;
        try (InputStream in = open()) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend data.json", e);
        }
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(entry.getKey(), rows);
            } else if (entry.getValue().isJsonObject()) {
                objects.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
        members = table("members");
        goodsCommon = table("goods_common");
        goods = table("goods");
        banners = table("banners");
        areas = table("areas");
        topics = table("topics");
        incomes = table("incomes");
        messages = table("messages");
        addresses = table("addresses");
        carts = table("carts");
        orders = table("orders");
        version = object("version");
        redpack = object("redpack");
    }

    /** data.json from the class path beside this class, else the file named by -Dbackend.data or stubs/backend/data.json. */
    private static InputStream open() throws IOException {
        InputStream in = Store.class.getResourceAsStream("data.json");
        return in != null ? in : new FileInputStream(System.getProperty("backend.data", "stubs/backend/data.json"));
    }

    /** The rows of a table (made empty when data.json has none). */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            tables.put(name, rows = new ArrayList<>());
        }
        return rows;
    }

    public JsonObject object(String name) {
        JsonObject object = objects.get(name);
        if (object == null) {
            objects.put(name, object = new JsonObject());
        }
        return object;
    }

    /** The first row whose field has value (compared as text), or null. */
    public static JsonObject find(List<JsonObject> rows, String field, Object value) {
        for (JsonObject row : rows) {
            if (String.valueOf(value).equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    public static int nextId(List<JsonObject> rows, String field) {
        int max = 0;
        for (JsonObject row : rows) {
            max = Math.max(max, num(row, field));
        }
        return max + 1;
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String field) {
        return (int) dbl(o, field);
    }

    public static double dbl(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean flag(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : dbl(o, field) != 0);
    }

    /** Now in Unix seconds, as the app's *_time fields hold it. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Unix seconds as the text the app shows, e.g. "2024-05-01 10:20". */
    public static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** Two decimals, as money is shown. */
    public static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    public static boolean isPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    // ---- members, sessions and SMS codes

    public JsonObject member(int id) {
        return find(members, "member_id", id);
    }

    public JsonObject memberByPhone(String phone) {
        return phone.isEmpty() ? null : find(members, "member_mobile", phone);
    }

    public JsonObject memberByCode(String invitationCode) {
        return invitationCode.isEmpty() ? null : find(members, "recommend_num", invitationCode);
    }

    public JsonObject memberByKey(String key) {
        Integer id = keys.get(key);
        return id == null ? null : member(id);
    }

    /** A fresh key for the member, and the login counted. */
    public String login(JsonObject member) {
        String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        keys.put(key, num(member, "member_id"));
        member.addProperty("member_login_num", num(member, "member_login_num") + 1);
        member.addProperty("member_old_login_time", str(member, "member_login_time"));
        member.addProperty("member_login_time", String.valueOf(now()));
        return key;
    }

    /** A random 6-digit code for the phone, kept and written to the log (the "SMS"). */
    public String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** Refuses a code that was not sent to the phone; use=true spends it. */
    public void checkCode(String phone, String code, boolean use) throws Refusal {
        String sent = codes.get(phone);
        if (sent == null) {
            throw new Refusal("请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw new Refusal("验证码错误");
        }
        if (use) {
            codes.remove(phone);
        }
    }

    /** An unused invitation code. */
    public String newInvitationCode() {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (memberByCode(code) != null);
        return code;
    }

    /** The member as TorratoMemberModel reads it: image URLs, grade name, inviter, and the key when given. */
    public JsonObject memberView(JsonObject member, Request r, String key) {
        JsonObject view = member.deepCopy();
        for (String field : PRIVATE) {
            view.remove(field);
        }
        view.addProperty("member_avatar", r.img(str(member, "member_avatar")));
        view.addProperty("member_grade_name", gradeName(member));
        view.addProperty("member_mobile_bind", str(member, "member_mobile").isEmpty() ? 0 : 1);
        if (key != null) {
            view.addProperty("key", key);
        }
        JsonObject inviter = member(num(member, "inviter_id"));
        if (inviter != null) {
            view.add("recommend_info", publicView(inviter, r));
        }
        return view;
    }

    /** What others may see of a member (the inviter in the invitation dialog, team lists). */
    public JsonObject publicView(JsonObject member, Request r) {
        JsonObject view = new JsonObject();
        view.addProperty("member_id", num(member, "member_id"));
        view.addProperty("member_name", str(member, "member_name"));
        view.addProperty("member_avatar", r.img(str(member, "member_avatar")));
        view.addProperty("member_grade", num(member, "member_grade"));
        view.addProperty("member_grade_name", gradeName(member));
        view.addProperty("recommend_num", str(member, "recommend_num"));
        view.addProperty("member_time", str(member, "member_time"));
        return view;
    }

    public static String gradeName(JsonObject member) {
        int grade = num(member, "member_grade");
        return grade >= 0 && grade < GRADE_NAMES.length ? GRADE_NAMES[grade] : "";
    }

    /** Adds an income row for the member (and nothing to the balance). */
    public JsonObject addIncome(JsonObject member, int type, double amount, String content, String state) {
        JsonObject income = new JsonObject();
        income.addProperty("in_id", nextId(incomes, "in_id"));
        income.addProperty("member_id", num(member, "member_id"));
        income.addProperty("type", type);
        income.addProperty("in_amount", money(amount));
        income.addProperty("in_times", time(now()));
        income.addProperty("order_id", 0);
        income.addProperty("income_source", type);
        income.addProperty("buyer_id", 0);
        income.addProperty("content", content);
        income.addProperty("state_content", state);
        incomes.add(income);
        return income;
    }

    /** Objects stored through the OSS SDK (OsstestApi): path on this server, e.g. "/lorcoso/image/alioss_1.jpg" → content. */
    public final Map<String, Raw> ossObjects = new HashMap<>();
}
