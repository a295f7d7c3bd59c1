/*
 * Stands in for the backend's microblog: posts, comments, likes, topics, the square's lists, and the
 * messages and unread counts they leave.
 */
package standin;

import static standin.StandInServer.env;
import static standin.StandInServer.fail;
import static standin.StandInServer.json;
import static standin.StandInServer.on;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Posts, their comments and likes, topics, and the messages that comments, likes and forwards
 * leave for the people concerned. Content and share cards are kept as the app sends them.
 */
class Posts {
    static class Post {
        long id, author, time, topicId;
        String content, share;
        List<String> images = new ArrayList<>();
        Set<Long> zans = new HashSet<>();
        int comments, trans, browse;
        boolean deleted;
    }

    static final Map<Long, Post> posts = new LinkedHashMap<>();
    static final Map<Long, JSONObject> topics = new LinkedHashMap<>();
    static final List<JSONObject> comments = new ArrayList<>();
    /** msgType 1 a comment on my post, 2 a like, 3 a forward, 4 a reply to me; msgState 0 unread */
    static final List<JSONObject> messages = new ArrayList<>();

    static void routes() {
        load();
        on("/microblog/MicroblogSend", c -> {
            Account me = c.me();
            Post p = new Post();
            p.id = Store.next(posts.keySet());
            p.author = me.id;
            p.time = System.currentTimeMillis();
            p.content = c.s("content");
            p.share = c.s("share");
            for (Object name : JSON.parseArray(c.s("images").isEmpty() ? "[]" : c.s("images")))
                p.images.add("/upload/" + Uploads.uploaded(name.toString(), "图片"));
            String topic = c.s("topic").trim();
            if (!topic.isEmpty()) p.topicId = topic(topic).getLongValue("id");
            if (c.l("transId") > 0) {
                Post from = post(c.l("transId"));
                from.trans++;
                message(from.author, me, 3, p.content, from.content, from.id, p.id);
            }
            posts.put(p.id, p);
            count(p, 1);
            return env(0, p.id, "发表成功");
        });
        on("/microblog/MicroblogDelete", c -> {
            Post p = post(c.l("mblogId"));
            if (p.author != c.me().id) throw fail(1, "只能删除自己的动态");
            p.deleted = true;
            count(p, -1);
            return env(0, "", "已删除");
        });
        on("/microblog/MicroblogZanSend", c -> {
            Account me = c.me();
            Post p = post(c.l("mblogId"));
            if (!p.zans.add(me.id)) return env(0, p.zans.size(), "你已经赞过了");
            message(p.author, me, 2, "", p.content, p.id, 0);
            return p.zans.size();
        });
        on("/microblog/MicroblogListGet", c -> {
            Account me = c.me();
            int type = c.i("contentType");
            Predicate<Post> which;
            if (type == 3) which = p -> p.author == me.id || me.friends.contains(p.author) || me.follows.contains(p.author);
            else if (type == 5) which = p -> p.author == c.l("frdId");
            else if (type == 6) which = p -> p.topicId > 0 && topics.get(p.topicId).getString("topic").equals(c.s("topicStr"));
            else throw fail(1, "不支持的列表类型");
            JSONArray list = new JSONArray();
            // the friends page is a square page: its items come as the square's
            for (Post p : page(which, c.l("lastId"), c.i("objCount")))
                list.add(type == 3 ? json("type", 1, "data", blog(c, p)) : blog(c, p));
            return list;
        });
        on("/microblog/MicroblogNewListGetWithTopicGroup", c -> {
            c.me();
            JSONArray list = new JSONArray();
            for (Post p : page(p -> true, c.l("lastId"), c.i("objCount"))) list.add(json("type", 1, "data", blog(c, p)));
            // the first page also has the wall topics at the top, the topic group after the third
            // post and a recommended topic after the sixth, always followed by a post
            if (c.l("lastId") == 0) {
                List<JSONObject> rec = byRank(2);
                if (list.size() > 6 && !rec.isEmpty()) list.add(6, json("type", 3, "data", topicJson(c, rec.get(0))));
                List<JSONObject> group = topics.values().stream().filter(t -> t.getIntValue("recRank") > 0)
                        .sorted(Comparator.comparingInt(t -> -t.getIntValue("count"))).collect(Collectors.toList());
                JSONArray groupJson = new JSONArray();
                for (JSONObject t : group) groupJson.add(topicJson(c, t));
                if (list.size() > 3 && !group.isEmpty()) list.add(3, json("type", 4, "data", groupJson));
                if (!list.isEmpty()) for (JSONObject t : byRank(3)) list.add(0, json("type", 2, "data", topicJson(c, t)));
            }
            return list;
        });
        on("/microblog/MicroblogHotListGet", c -> {
            c.me();
            JSONArray list = new JSONArray();
            posts.values().stream().filter(p -> !p.deleted)
                    .sorted(Comparator.comparingInt(Posts::hot).reversed().thenComparing(p -> -p.id)).limit(20)
                    .forEach(p -> list.add(json("type", 1, "data", blog(c, p))));
            return list;
        });
        on("/microblog/MicroblogDetailGet", c -> {
            c.me();
            Post p = post(c.l("mblogId"));
            p.browse++;
            return blog(c, p);
        });
        on("/microblog/MicroblogCommentSend", c -> {
            Account me = c.me();
            Post p = post(c.l("rootMblogId"));
            Account obj = Store.get(c.l("objId"));
            long floor = comments.stream().filter(o -> o.getLongValue("rootMblogId") == p.id).count() + 1;
            JSONObject cmt = json("id", comments.size() + 1L, "time", System.currentTimeMillis(), "floor", floor,
                    "rootCommentId", c.l("rootCommentId"), "content", c.s("commentContent"), "rootMblogId", p.id,
                    "subPersonId", me.id, "objPersonId", obj.id);
            comments.add(cmt);
            p.comments++;
            message(p.author, me, 1, cmt.getString("content"), p.content, p.id, 0);
            if (obj.id != p.author) message(obj.id, me, 4, cmt.getString("content"), p.content, p.id, 0);
            return cmt.get("id");
        });
        on("/microblog/MicroblogCommentListGet", c -> {
            c.me();
            long blog = c.l("rootMblogId"), lastId = c.l("lastId");
            JSONArray list = new JSONArray();
            comments.stream().filter(o -> o.getLongValue("rootMblogId") == blog && o.getLongValue("id") > lastId)
                    .limit(c.i("objCount")).forEach(o -> {
                        JSONObject r = (JSONObject) o.clone();
                        r.put("subPerson", c.person(Store.get(o.getLongValue("subPersonId"))));
                        r.put("objPerson", c.person(Store.get(o.getLongValue("objPersonId"))));
                        list.add(r);
                    });
            return list;
        });
        on("/microblog/TopicHotNormalListGet", c -> {
            List<JSONObject> hot = topics.values().stream().sorted(Comparator.comparingInt(t -> -t.getIntValue("count")))
                    .collect(Collectors.toList());
            int from = 0;
            for (int i = 0; i < hot.size(); i++) if (hot.get(i).getLongValue("id") == c.l("lastId")) from = i + 1;
            JSONArray list = new JSONArray();
            for (JSONObject t : hot.subList(from, Math.min(hot.size(), from + c.i("objCount")))) list.add(topicJson(c, t));
            return list;
        });
        on("/microblog/MicroblogNoReadCountGet", c -> {
            long me = c.me().id;
            return messages.stream().filter(m -> m.getLongValue("owner") == me && m.getIntValue("msgState") == 0).count();
        });
        on("/user/UserMsgListGet", c -> {
            long me = c.me().id, lastId = c.l("lastMsgId");
            JSONArray list = new JSONArray();
            for (int i = messages.size() - 1; i >= 0 && list.size() < c.i("objCount"); i--) {
                JSONObject m = messages.get(i);
                if (m.getLongValue("owner") != me || lastId > 0 && m.getLongValue("id") >= lastId) continue;
                JSONObject r = (JSONObject) m.clone();
                r.remove("owner");
                r.put("msgPerson", c.person(Store.get(m.getLongValue("msgPersonId"))));
                r.put("rootMblog", blog(c, posts.get(m.getLongValue("rootMBlogId"))));
                if (m.getLongValue("newMBlogId") > 0) r.put("newMBlog", blog(c, posts.get(m.getLongValue("newMBlogId"))));
                list.add(r);
            }
            return list;
        });
        on("/microblog/MicroblogReadUpdate", c -> {
            long me = c.me().id;
            for (JSONObject m : messages) if (m.getLongValue("owner") == me) m.put("msgState", 1);
            return "";
        });
    }

    /** the seed's topics, posts (content as the JSON the app writes) and comments */
    static void load() {
        for (Object o : Store.seed.getJSONArray("topics")) {
            JSONObject t = (JSONObject) ((JSONObject) o).clone();
            t.put("count", 0);
            topics.put(t.getLongValue("id"), t);
        }
        long ago = Store.seed.getJSONArray("posts").size();
        for (Object o : Store.seed.getJSONArray("posts")) {
            JSONObject s = (JSONObject) o;
            Post p = new Post();
            p.id = Store.next(posts.keySet());
            p.author = s.getLongValue("author");
            p.time = System.currentTimeMillis() - ago-- * 3_600_000;
            p.content = s.getJSONObject("content").toJSONString();
            p.share = "";
            if (s.containsKey("topic")) p.topicId = topic(s.getString("topic")).getLongValue("id");
            count(p, 1);
            for (Object z : s.getJSONArray("zans")) p.zans.add(((Number) z).longValue());
            posts.put(p.id, p);
        }
        for (Object o : Store.seed.getJSONArray("comments")) {
            JSONObject s = (JSONObject) o;
            Post p = posts.get(s.getLongValue("post"));
            p.comments++;
            comments.add(json("id", comments.size() + 1L, "time", p.time + p.comments * 60_000L, "floor", (long) p.comments,
                    "rootCommentId", 0L, "content", s.getJSONObject("content").toJSONString(), "rootMblogId", p.id,
                    "subPersonId", s.getLongValue("from"), "objPersonId", p.author));
        }
    }

    /** adds d to the post count of the post's topic, when it has one */
    static void count(Post p, int d) {
        if (p.topicId > 0) topics.get(p.topicId).put("count", topics.get(p.topicId).getIntValue("count") + d);
    }

    static Post post(long id) {
        Post p = posts.get(id);
        if (p == null || p.deleted) throw fail(1, "该动态不存在或已被删除");
        return p;
    }

    static int hot(Post p) {
        return p.zans.size() + 2 * p.comments + 3 * p.trans;
    }

    /** the posts that pass, newest first, older than lastId (0 the newest), count a page */
    static List<Post> page(Predicate<Post> which, long lastId, int count) {
        List<Post> list = new ArrayList<>();
        List<Post> all = new ArrayList<>(posts.values());
        for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
            Post p = all.get(i);
            if (!p.deleted && (lastId == 0 || p.id < lastId) && which.test(p)) list.add(p);
        }
        return list;
    }

    static List<JSONObject> byRank(int rank) {
        return topics.values().stream().filter(t -> t.getIntValue("recRank") == rank).collect(Collectors.toList());
    }

    /** the topic with this text, made when there is none */
    static JSONObject topic(String text) {
        for (JSONObject t : topics.values()) if (t.getString("topic").equals(text)) return t;
        long id = Store.next(topics.keySet());
        JSONObject t = json("id", id, "pid", 0, "recRank", 0, "topic", text, "intro", "", "tip", "", "count", 0);
        topics.put(id, t);
        return t;
    }

    static JSONObject topicJson(Call c, JSONObject t) {
        JSONObject r = (JSONObject) t.clone();
        r.put("hot", (double) t.getIntValue("count"));
        r.put("icon", "/img/topic-" + t.getLongValue("id") + ".png");
        List<Post> last = page(p -> p.topicId == t.getLongValue("id"), 0, 1);
        r.put("lastBlogContent", last.isEmpty() ? "" : last.get(0).content);
        r.put("lastBlogPic", last.isEmpty() || last.get(0).images.isEmpty() ? "" : last.get(0).images.get(0));
        return (JSONObject) c.abs(r);
    }

    /** a post as the caller sees it, with its author and topic */
    static JSONObject blog(Call c, Post p) {
        JSONArray images = new JSONArray();
        for (String path : p.images) images.add(c.url(path));
        JSONObject o = json("id", p.id, "status", 0, "isZaned", c.me != null && p.zans.contains(c.me.id) ? 1 : 0,
                "launchTime", p.time, "lauchPlace", "", "blogContent", p.content,
                "imageUrlList", images.toJSONString(), "imageUrlListHD", images.toJSONString(),
                "browseCount", p.browse, "zanCount", p.zans.size(), "commentCount", p.comments, "transCount", p.trans,
                "recRank", 0, "hotRank", hot(p), "authorId", p.author, "medalId", 0, "topicId", p.topicId,
                "share", p.share, "author", c.person(Store.get(p.author)));
        if (p.topicId > 0) o.put("topic", topicJson(c, topics.get(p.topicId)));
        return o;
    }

    /** a message for owner about what from did, unless owner is from */
    static void message(long owner, Account from, int type, String newContent, String oldContent, long root, long newBlog) {
        if (owner == from.id) return;
        messages.add(json("id", messages.size() + 1L, "owner", owner, "msgType", type, "msgState", 0,
                "time", System.currentTimeMillis(), "newContent", newContent, "oldContent", oldContent,
                "msgPersonId", from.id, "rootMBlogId", root, "newMBlogId", newBlog));
    }
}
