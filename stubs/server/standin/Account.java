/*
 * Stands in for the backend's account record: a person's public fields, and what only the server
 * keeps (password, token, school system, friends, follows, remarks, the lollipops given today).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** An app account: its public Person fields in p, and what only the server knows. */
class Account {
    final long id;
    final String funId, token;
    final JSONObject p;
    String password, head = "", background = "";
    int systemId;
    final Set<Long> friends = new HashSet<>(), follows = new HashSet<>();
    final Map<Long, String> remarks = new HashMap<>();
    String zanDay = "";
    int zanUsed;

    Account(JSONObject o) {
        p = o;
        id = o.getLongValue("id");
        funId = o.getString("funId").toUpperCase();
        o.put("funId", funId);
        o.putIfAbsent("phoneVertify", 0);
        o.putIfAbsent("nameVisiable", 1);
        password = (String) o.remove("password");
        systemId = o.containsKey("systemId") ? ((Number) o.remove("systemId")).intValue() : 0;
        if (o.containsKey("friends")) for (Object f : (JSONArray) o.remove("friends")) friends.add(((Number) f).longValue());
        if (o.containsKey("follows")) for (Object f : (JSONArray) o.remove("follows")) follows.add(((Number) f).longValue());
        // the same for every run of the server, so a token the app saved stays good
        token = UUID.nameUUIDFromBytes(("standin:" + id + ":" + funId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
