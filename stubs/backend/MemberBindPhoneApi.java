// Stand-in for the app's backend: MemberBindPhone/* — checking a code, changing and binding the member's phone.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static backend.LoginApi.phone;
import static backend.Store.num;
import static backend.Store.str;

public class MemberBindPhoneApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("MemberBindPhone/check_captcha", this::checkCaptcha);
        routes.put("MemberBindPhone/change_phone", this::changePhone);
        routes.put("MemberBindPhone/band_phone", this::bandPhone);
    }

    /** key, member_mobile, identify_code → ok when the code is the one sent to that phone (it stays usable). */
    private Object checkCaptcha(Request r) throws Refusal {
        r.member();
        r.store.checkCode(phone(r, "member_mobile"), r.need("identify_code", "请输入验证码"), false);
        return "";
    }

    /**
     * key, member_mobile, identify_code, type. Type 1: the member's current phone with its code, which allows
     * the next step. Type 2: the new phone with its code becomes the member's (a member that has a phone must
     * have done type 1 first); answers the member.
     */
    private Object changePhone(Request r) throws Refusal {
        Store s = r.store;
        JsonObject member = r.member();
        int id = num(member, "member_id");
        String phone = phone(r, "member_mobile");
        String code = r.need("identify_code", "请输入验证码");
        if ("1".equals(r.get("type"))) {
            if (!phone.equals(str(member, "member_mobile"))) {
                throw new Refusal("请输入当前绑定的手机号");
            }
            s.checkCode(phone, code, true);
            s.phoneConfirmed.add(id);
            return "";
        }
        if (!"2".equals(r.get("type"))) {
            throw new Refusal("参数错误");
        }
        if (!str(member, "member_mobile").isEmpty() && !s.phoneConfirmed.contains(id)) {
            throw new Refusal("请先验证原手机号");
        }
        bind(s, member, phone, code);
        s.phoneConfirmed.remove(id);
        return s.memberView(member, r, r.get("key"));
    }

    /** key, member_mobile, identify_code → the phone bound to a member that has none; answers the member. */
    private Object bandPhone(Request r) throws Refusal {
        JsonObject member = r.member();
        if (!str(member, "member_mobile").isEmpty()) {
            throw new Refusal("您已绑定手机号，请使用更换手机号");
        }
        bind(r.store, member, phone(r, "member_mobile"), r.need("identify_code", "请输入验证码"));
        return r.store.memberView(member, r, r.get("key"));
    }

    private static void bind(Store s, JsonObject member, String phone, String code) throws Refusal {
        if (phone.equals(str(member, "member_mobile"))) {
            throw new Refusal("新手机号不能与原手机号相同");
        }
        if (s.memberByPhone(phone) != null) {
            throw new Refusal("该手机号已被其他账号绑定");
        }
        s.checkCode(phone, code, true);
        member.addProperty("member_mobile", phone);
    }
}
