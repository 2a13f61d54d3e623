// Stand-in for the app's backend: Login/* — SMS codes, phone and WeChat login, invitation codes and registration.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Store.num;
import static backend.Store.str;

public class LoginApi implements Controller {

    @Override
    public void register(Map<String, Action> routes) {
        routes.put("Login/identifycode", this::identifycode);
        routes.put("Login/check_phone", this::checkPhone);
        routes.put("Login/login", this::login);
        routes.put("Login/check_openid", this::checkOpenid);
        routes.put("Login/recommend_info", this::recommendInfo);
        routes.put("Login/register", this::register);
    }

    /** phone_num → a new code (readable from the log and Backend.lastCode); no datas. */
    private Object identifycode(Request r) throws Refusal {
        r.store.newCode(phone(r, "phone_num"));
        return "";
    }

    /** member_mobile, identify_code → ok when the code is the one sent (it stays usable). */
    private Object checkPhone(Request r) throws Refusal {
        r.store.checkCode(phone(r, "member_mobile"), r.need("identify_code", "请输入验证码"), false);
        return "";
    }

    /**
     * login_pay "1": member_mobile + identify_code; "2": member_wx_openid. The member with a fresh key,
     * or "" (no datas) when no member has that phone / WeChat yet, which the app takes as "bind first".
     */
    private Object login(Request r) throws Refusal {
        Store s = r.store;
        JsonObject member;
        if ("1".equals(r.get("login_pay"))) {
            String phone = phone(r, "member_mobile");
            s.checkCode(phone, r.need("identify_code", "请输入验证码"), true);
            member = s.memberByPhone(phone);
        } else if ("2".equals(r.get("login_pay"))) {
            member = Store.find(s.members, "member_wx_openid", r.need("member_wx_openid", "微信授权失败"));
        } else {
            throw new Refusal("不支持的登录方式");
        }
        return member == null ? "" : s.memberView(member, r, s.login(member));
    }

    /** wx_openid → ok while no member has bound that WeChat account. */
    private Object checkOpenid(Request r) throws Refusal {
        String openid = r.need("wx_openid", "微信授权失败");
        if (Store.find(r.store.members, "member_wx_openid", openid) != null) {
            throw new Refusal("该微信已绑定其他账号");
        }
        return "";
    }

    /** recommend_num (an invitation code) → the inviting member's public view. */
    private Object recommendInfo(Request r) throws Refusal {
        return r.store.publicView(inviter(r), r);
    }

    /**
     * member_mobile, member_name, member_avatar, member_wx_openid, wx_openid, recommend_num → a new grade-0
     * member under the inviter, logged in (with its key).
     */
    private Object register(Request r) throws Refusal {
        Store s = r.store;
        JsonObject inviter = inviter(r);
        String phone = phone(r, "member_mobile");
        if (s.memberByPhone(phone) != null) {
            throw new Refusal("该手机号已注册，请直接登录");
        }
        String openid = r.get("member_wx_openid");
        if (!openid.isEmpty() && Store.find(s.members, "member_wx_openid", openid) != null) {
            throw new Refusal("该微信已绑定其他账号");
        }
        int id = Store.nextId(s.members, "member_id");
        JsonObject member = new JsonObject();
        member.addProperty("member_id", id);
        member.addProperty("member_mobile", phone);
        member.addProperty("member_name", r.get("member_name").isEmpty() ? "用户" + phone.substring(7) : r.get("member_name"));
        member.addProperty("member_avatar", r.get("member_avatar").isEmpty() ? "avatar" + id : r.get("member_avatar"));
        member.addProperty("member_wx_openid", openid);
        member.addProperty("wx_openid", r.get("wx_openid"));
        member.addProperty("member_grade", 0);
        member.addProperty("inviter_id", num(inviter, "member_id"));
        member.addProperty("recommend_num", s.newInvitationCode());
        member.addProperty("available_predeposit", 0.0);
        member.addProperty("freeze_predeposit", 0.0);
        member.addProperty("member_time", String.valueOf(Store.now()));
        member.addProperty("member_state", 1);
        member.addProperty("HX_userName", "member" + id);
        member.addProperty("HX_userPwd", "hx" + id);
        s.members.add(member);
        System.out.println("[backend] registered member " + id + " " + phone + " under " + str(inviter, "member_id"));
        return s.memberView(member, r, s.login(member));
    }

    private static JsonObject inviter(Request r) throws Refusal {
        JsonObject inviter = r.store.memberByCode(r.need("recommend_num", "请输入邀请码"));
        if (inviter == null) {
            throw new Refusal("邀请码不存在，请核对后重新输入");
        }
        return inviter;
    }

    /** The parameter as a mobile number, refused when it is not one. */
    static String phone(Request r, String name) throws Refusal {
        String phone = r.get(name).replace(" ", "");
        if (!Store.isPhone(phone)) {
            throw new Refusal("请输入正确的手机号码");
        }
        return phone;
    }
}
