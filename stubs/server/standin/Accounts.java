/*
 * Stands in for the backend's account services: login, the school system's captchas and CheckIdentity
 * against the roster, registration, password changes and updates of one's own info.
 */
package standin;

import static standin.StandInServer.env;
import static standin.StandInServer.fail;
import static standin.StandInServer.json;
import static standin.StandInServer.on;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Login, the school system (captchas, CheckIdentity against the roster), registration, passwords and own info. */
class Accounts {
    /** captcha cookie → code */
    static final Map<String, String> captchas = new HashMap<>();
    /** funId → roster entry (with its userType) that CheckIdentity found valid and not registered */
    static final Map<String, JSONObject> checked = new HashMap<>();
    /** funId → when CheckIdentity found it valid and registered: its password may be reset for a while */
    static final Map<String, Long> resettable = new HashMap<>();
    static final Random random = new Random();

    static void routes() {
        on("/user/UserLogin", c -> {
            Account a = Store.byFunId(c.s("funcId"));
            if (a == null) throw fail(1, "该账号还没有注册");
            if (!a.password.equals(c.s("password"))) throw fail(2, "密码错误");
            return json("account", json("uid", a.id, "token", a.token), "tab", Store.seed.get("tabs"));
        });
        on("/school/GetCaptcha", c -> captcha(c, c.i("systemId")));
        on("/school/GetJWXTCaptcha", c -> {
            JSONObject system = Store.system(c.me().systemId);
            if (system == null) throw fail(2, "你的账号没有绑定教务系统");
            return system.getIntValue("needCaptcha") == 1 ? captcha(c, c.me().systemId) : env(1, "", "");
        });
        on("/captcha/", c -> {
            String code = captchas.get(c.path.substring(9).replace(".png", ""));
            if (code == null) throw fail(1, "验证码已失效");
            return StandInServer.png(draw(code));
        });
        on("/user/CheckIdentity", c -> {
            JSONObject system = Store.system(c.l("systemId"));
            if (system == null) throw fail(1, "请选择教务系统");
            checkCaptcha(c, system);
            JSONObject r = roster(system.getIntValue("id"), c.s("funId"));
            if (r == null || !r.getString("password").equals(c.s("funPass"))) throw fail(1, "学号或密码错误");
            String funId = r.getString("funId");
            if (Store.byFunId(funId) != null) {
                resettable.put(funId, System.currentTimeMillis());
                return env(2, "", "该账号已注册");
            }
            r = (JSONObject) r.clone();
            r.put("userType", system.getIntValue("userType"));
            checked.put(funId, r);
            return json("name", r.getString("name"), "sex", r.getString("sex"));
        });
        on("/user/UserDepInfoGet4Aes", c -> Store.departments(c.i("userType")));
        on("/user/UserRegisterWithMoreInfo", c -> {
            String funId = c.s("funId").toUpperCase();
            JSONObject r = checked.get(funId);
            if (r == null) throw fail(1, "请先验证你的教务身份");
            if (Store.byFunId(funId) != null) throw fail(2, "该账号已注册");
            JSONObject o = json("funId", funId, "password", c.s("usrPasswd"), "systemId", r.getIntValue("systemId"),
                    "status", r.getIntValue("userType"), "trueName", r.getString("name"), "sex", r.getString("sex"),
                    "nickName", c.s("usrNick"), "enrDate", c.i("enrDate"));
            o.putAll(Store.department(c.l("depId"), c.l("majId")));
            Store.add(o);
            checked.remove(funId);
            return env(0, "", "注册成功");
        });
        on("/user/UserAlterPassword", c -> {
            Account a = Store.byFunId(c.s("funcId"));
            Long checkedAt = a == null ? null : resettable.remove(a.funId);
            if (a == null || a != c.me && (checkedAt == null || System.currentTimeMillis() - checkedAt > 30 * 60_000))
                throw fail(1, "不能修改这个账号的密码");
            a.password = c.s("password");
            return env(0, "", "密码已修改");
        });
        on("/user/UserInfoUpdate", c -> {
            Account me = c.me();
            for (String k : new String[]{"nickName", "phoneNumber", "intro", "loveState", "hometown", "hobby", "constel"})
                me.p.put(k, c.s(k));
            me.p.put("phoneVertify", c.i("phoneVertify"));
            me.p.put("nameVisiable", c.i("nameVisiable"));
            if (c.l("depId") != 0) me.p.putAll(Store.department(c.l("depId"), c.l("majId")));
            if (c.i("enterYear") != 0) me.p.put("enrDate", c.i("enterYear"));
            return env(0, "", "资料已更新");
        });
    }

    static JSONObject roster(int systemId, String funId) {
        for (Object o : Store.seed.getJSONArray("roster")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("systemId") == systemId && r.getString("funId").equalsIgnoreCase(funId)) return r;
        }
        return null;
    }

    /** the captcha the school system asks for, good for one check */
    static void checkCaptcha(Call c, JSONObject system) {
        if (system.getIntValue("needCaptcha") == 1 && !c.s("captcha").equals(captchas.remove(c.s("cookie"))))
            throw fail(3, "验证码错误");
    }

    /** a new captcha of the school system: {"data":{cookie, ext, path}} */
    static JSONObject captcha(Call c, int systemId) {
        String cookie = UUID.randomUUID().toString().replace("-", "");
        captchas.put(cookie, String.format("%04d", random.nextInt(10000)));
        return json("data", json("cookie", cookie, "ext", systemId + "", "path", c.url("/captcha/" + cookie + ".png")));
    }

    /** the code in seven-segment digits */
    static BufferedImage draw(String code) {
        int[] digits = {126, 48, 109, 121, 51, 91, 95, 112, 127, 123};
        // segments a..g as x, y, width, height in a 20 x 36 cell
        int[][] seg = {{0, 0, 20, 4}, {16, 0, 4, 18}, {16, 18, 4, 18}, {0, 32, 20, 4}, {0, 18, 4, 18}, {0, 0, 4, 18}, {0, 16, 20, 4}};
        BufferedImage img = new BufferedImage(120, 50, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 50; y++) img.setRGB(x, y, 0xF4F4F4);
        for (int d = 0; d < code.length(); d++)
            for (int s = 0; s < 7; s++)
                if ((digits[code.charAt(d) - '0'] & (64 >> s)) != 0)
                    for (int x = 0; x < seg[s][2]; x++) for (int y = 0; y < seg[s][3]; y++)
                        img.setRGB(10 + d * 27 + seg[s][0] + x, 7 + seg[s][1] + y, 0x2050A0);
        return img;
    }
}
