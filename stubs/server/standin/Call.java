/*
 * Stands in for the backend's reading of a request: the form the app posts (plain, AES or multipart),
 * the caller by its uid and token, and URLs on the request's host.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request: its form (query, body, the decrypted "aes" field, multipart fields), the caller and the host. */
class Call {
    final String path, host;
    /** the raw body, for a caller that encodes its form otherwise than UTF-8 */
    final byte[] body;
    final Map<String, String> p = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** the caller, by the uid and token the app sends; null when not logged in */
    final Account me;

    Call(HttpExchange ex) throws Exception {
        path = ex.getRequestURI().getPath();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "api.campus-app.example" : h;
        body = ex.getRequestBody().readAllBytes();
        form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) multipart(type.substring(type.indexOf("boundary=") + 9));
        else form(new String(body, StandardCharsets.UTF_8));
        if (p.containsKey("aes")) form(StandInServer.decrypt(p.remove("aes")));
        Account a = Store.byToken(s("token"));
        me = a != null && s("uid").equals(a.id + "") ? a : null;
    }

    private void form(String text) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            p.put(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void multipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = head.replaceAll("(?s).*? name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) files.put(name, value);
            else p.put(name, new String(value, StandardCharsets.UTF_8));
        }
    }

    String s(String key) {
        return p.getOrDefault(key, "");
    }

    long l(String key) {
        return s(key).isEmpty() ? 0 : Long.parseLong(s(key));
    }

    int i(String key) {
        return (int) l(key);
    }

    /** the caller, who must be logged in */
    Account me() {
        if (me == null) throw StandInServer.fail(4, "请先登录");
        return me;
    }

    String url(String path) {
        return "http://" + host + path;
    }

    /** a copy of seed data with every text that starts with "/" made a URL on this host */
    Object abs(Object o) {
        if (o instanceof String && ((String) o).startsWith("/")) return url((String) o);
        if (o instanceof JSONObject) {
            JSONObject r = new JSONObject(true);
            ((JSONObject) o).forEach((k, v) -> r.put(k, abs(v)));
            return r;
        }
        if (o instanceof JSONArray) {
            JSONArray r = new JSONArray();
            for (Object v : (JSONArray) o) r.add(abs(v));
            return r;
        }
        return o;
    }

    /** a person as the caller sees it: friendState 2 self / 1 friend; follow bit 2 = the caller follows, bit 1 = followed back */
    JSONObject person(Account a) {
        JSONObject o = (JSONObject) a.p.clone();
        o.put("headUrl", a.head.isEmpty() ? "" : url("/upload/" + a.head));
        o.put("background", a.background.isEmpty() ? "" : url("/upload/" + a.background));
        o.put("friendState", a == me ? 2 : me != null && me.friends.contains(a.id) ? 1 : 0);
        o.put("follow", me == null ? 0 : (me.follows.contains(a.id) ? 2 : 0) | (a.follows.contains(me.id) ? 1 : 0));
        o.put("remarkName", me == null ? "" : me.remarks.getOrDefault(a.id, ""));
        return o;
    }
}
