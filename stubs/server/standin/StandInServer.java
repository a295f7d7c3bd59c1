/*
 * Stands in for the app's own backend (api.campus-app.example, and the library hosts that stubs/hosts
 * points at the same address): a JDK HttpServer on port 80. Each area registers its paths with on();
 * state lives in memory, seeded from stubs/server/seed.json.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StandInServer {
    /** The app's BaseServiceBase holds the same key. */
    static final byte[] AES_KEY = "mibevio-hftc-aes".getBytes(StandardCharsets.UTF_8);
    static final Map<String, Api> routes = new HashMap<>();
    static HttpServer server;

    interface Api {
        Object run(Call c) throws Exception;
    }

    /** An answer in the {code, data, tip} envelope; a handler's plain return value is the data of a code 0. */
    static class Env {
        final int code; final Object data; final String tip;
        Env(int code, Object data, String tip) { this.code = code; this.data = data; this.tip = tip; }
    }

    /** A body sent as it is (pages, images, library answers). */
    static class Raw {
        final String type; final byte[] bytes;
        Raw(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
        Raw(String type, String text) { this(type, text.getBytes(StandardCharsets.UTF_8)); }
    }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String tip) { super(tip); this.code = code; }
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on " + server.getAddress());
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            Store.load();
            AppInfo.routes();
            Accounts.routes();
            People.routes();
            Uploads.routes();
            School.routes();
            Library.routes();
            Posts.routes();
            Search.routes();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.campus-app.example"), 80), 0);
            s.createContext("/", StandInServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            server = s;
        } catch (BindException e) {
            // already served from this JVM by a copy of this class in another class loader
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void on(String path, Api api) {
        routes.put(path, api);
    }

    static Env env(int code, Object data, String tip) {
        return new Env(code, data, tip);
    }

    static Fail fail(int code, String tip) {
        return new Fail(code, tip);
    }

    static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
        return new String(cipher.doFinal(Base64.getUrlDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static Raw png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    static Raw page(String title, String html) {
        return new Raw("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + html + "</p></body></html>");
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Api api = routes.get(path);
        if (api == null) api = routes.get(path.substring(0, path.indexOf('/', 1) + 1));
        Object out;
        int status = 200;
        if (api == null) {
            status = 404;
            out = new Raw("text/plain", "no such path: " + path);
        } else {
            try {
                Call c = new Call(ex);
                synchronized (Store.class) {
                    out = api.run(c);
                }
            } catch (Fail f) {
                out = env(f.code, "", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                out = env(500, "", "服务器出错：" + e);
            }
        }
        if (!(out instanceof Raw)) {
            Env e = out instanceof Env ? (Env) out : env(0, out, "");
            out = new Raw("application/json; charset=utf-8",
                    JSON.toJSONString(json("code", e.code, "data", e.data == null ? "" : e.data, "tip", e.tip)));
        }
        Raw raw = (Raw) out;
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.bytes);
        }
    }
}
