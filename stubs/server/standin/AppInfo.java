/*
 * Stands in for the backend's app info: the init config, tools config and versions, and the pages,
 * icons and share page the config points at.
 */
package standin;

import static standin.StandInServer.on;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;

/** The init config, tools and versions, and the pages, icons and share page that the config points at. */
class AppInfo {
    static void routes() {
        on("/app/InitionConfigGet", c -> {
            JSONObject config = (JSONObject) c.abs(Store.seed.getJSONObject("config"));
            config.put("systemList", Store.seed.get("systems"));
            return config;
        });
        on("/app/GetVersionInfo", c -> Store.seed.get("versions"));
        on("/tools/ToolsConfigGet", c -> {
            JSONArray tools = (JSONArray) c.abs(Store.seed.getJSONArray("tools"));
            for (Object t : tools) ((JSONObject) t).put("doUrl", ((JSONObject) t).getJSONObject("doUrl").toJSONString());
            return tools;
        });
        on("/page/", c -> {
            String text = Store.seed.getJSONObject("pages").getString(c.path.substring(6));
            if (text == null) throw StandInServer.fail(1, "页面不存在");
            return StandInServer.page("校园通", html(text));
        });
        on("/img/", c -> {
            // a square in a colour of its own for every name
            int rgb = c.path.hashCode() & 0x7F7F7F | 0x404040;
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, rgb);
            return StandInServer.png(img);
        });
        on("/share", c -> {
            JSONObject link = JSON.parseObject(StandInServer.decrypt(c.s("p")));
            JSONObject params = link.getJSONObject("params");
            Account from = Store.accounts.get(params.getLongValue("uid"));
            return StandInServer.page("校园通分享", "来自：" + html(from == null ? null : from.p.getString("nickName"))
                    + "<br>内容：" + html(link.getString("action")) + " " + params.getLongValue("id") + " " + html(params.getString("value"))
                    + "<br><a href=\"" + c.url(Store.seed.getJSONObject("config").getString("homePageUrl")) + "\">下载校园通</a>");
        });
    }

    static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
