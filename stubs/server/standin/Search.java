/*
 * Stands in for the backend's search over people, topics, together-activities and posts.
 */
package standin;

import static standin.StandInServer.on;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Search by keyword over people, topics, together-activities and posts: 12 a page, after the last item's id. */
class Search {
    static final int PAGE = 12;

    static void routes() {
        on("/app/SearchUser", c -> {
            JSONArray list = new JSONArray();
            for (Account a : Store.accounts.values())
                if (hit(list, a.id, c, a.p.getString("nickName"), a.p.getString("trueName")))
                    list.add(c.person(a));
            return list;
        });
        on("/app/SearchTopic", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject t : Posts.topics.values())
                if (hit(list, t.getLongValue("id"), c, t.getString("topic"), t.getString("intro")))
                    list.add(Posts.topicJson(c, t));
            return list;
        });
        on("/app/SearchYiqi", c -> {
            JSONArray list = new JSONArray();
            for (Object o : Store.seed.getJSONArray("yiqi")) {
                JSONObject y = (JSONObject) o;
                if (hit(list, y.getLongValue("id"), c, y.getString("theme"), y.getString("content"))) {
                    JSONObject r = (JSONObject) c.abs(y);
                    r.put("person", c.person(Store.get(y.getLongValue("personId"))));
                    list.add(r);
                }
            }
            return list;
        });
        on("/app/SearchBlog", c -> {
            JSONArray list = new JSONArray();
            for (Posts.Post p : Posts.page(p -> has(text(p.content), c), c.l("lastId"), PAGE)) list.add(Posts.blog(c, p));
            return list;
        });
    }

    /** the text of a post's content when it is the app's JSON, else the content itself */
    static String text(String content) {
        try {
            JSONObject o = JSON.parseObject(content);
            if (o != null && o.containsKey("text")) return o.getString("text");
        } catch (Exception e) {
            // plain text
        }
        return content;
    }

    /** room left on the page, an id after the cursor, and the keyword in one of the two texts */
    static boolean hit(JSONArray list, long id, Call c, String a, String b) {
        return list.size() < PAGE && id > c.l("lastId") && (has(a, c) || has(b, c));
    }

    static boolean has(String text, Call c) {
        return text != null && !c.s("keywords").trim().isEmpty() && text.contains(c.s("keywords").trim());
    }
}
