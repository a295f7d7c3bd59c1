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
                if (list.size() < PAGE && a.id > c.l("lastId") && (has(a.p.getString("nickName"), c) || has(a.p.getString("trueName"), c)))
                    list.add(c.person(a));
            return list;
        });
        on("/app/SearchTopic", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject t : Posts.topics.values())
                if (list.size() < PAGE && t.getLongValue("id") > c.l("lastId") && (has(t.getString("topic"), c) || has(t.getString("intro"), c)))
                    list.add(Posts.topicJson(c, t));
            return list;
        });
        on("/app/SearchYiqi", c -> {
            JSONArray list = new JSONArray();
            JSONArray all = Store.seed.getJSONArray("yiqi");
            for (Object o : all == null ? new JSONArray() : all) {
                JSONObject y = (JSONObject) o;
                if (list.size() < PAGE && y.getLongValue("id") > c.l("lastId") && (has(y.getString("theme"), c) || has(y.getString("content"), c))) {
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

    static boolean has(String text, Call c) {
        return text != null && !c.s("keywords").trim().isEmpty() && text.contains(c.s("keywords").trim());
    }
}
