/*
 * Stands in for the backend's uploads: the files the app posts (heads, backgrounds, post and share
 * pictures), served back at /upload/, and setting one's head or background.
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.on;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;

/** Uploaded files, kept in memory and served back at /upload/<name>; the head and background pictures. */
class Uploads {
    static void routes() {
        for (String action : new String[]{"UserHeadUpload", "UserUploadBackgroundPic", "MicroblogImageUpload", "ShareImageUpload"})
            on("/phpstatic/" + action, c -> {
                c.me();
                byte[] file = c.files.get("file");
                if (file == null || file.length == 0) throw fail(1, "没有收到文件");
                String name = action + "-" + (Store.files.size() + 1);
                Store.files.put(name, file);
                // a share card keeps its picture as a URL, the others send the name on
                return action.equals("ShareImageUpload") ? c.url("/upload/" + name) : name;
            });
        on("/upload/", c -> {
            byte[] file = Store.files.get(c.path.substring(8));
            if (file == null) throw fail(1, "文件不存在");
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
            return new StandInServer.Raw(type == null ? "application/octet-stream" : type, file);
        });
        on("/user/UserUpdateHeadPic", c -> {
            String name = uploaded(c.s("head"), "头像");
            c.me().head = name;
            return c.url("/upload/" + name);
        });
        on("/user/UserUpdateBackgroundPic", c -> {
            String name = uploaded(c.s("bgName"), "背景");
            c.me().background = name;
            return c.url("/upload/" + name);
        });
    }

    /** the name of an uploaded file, which must be there */
    static String uploaded(String name, String what) {
        if (!Store.files.containsKey(name)) throw fail(1, what + "上传失败，请重试");
        return name;
    }
}
