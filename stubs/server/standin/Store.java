/*
 * Stands in for the backend's storage: the seed from stubs/server/seed.json, the accounts and the
 * uploaded files, all in memory.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The state every area shares: the seed, the accounts and the uploaded files. */
class Store {
    static JSONObject seed;
    static final Map<Long, Account> accounts = new LinkedHashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();

    static void load() throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"));
        for (Object o : seed.getJSONArray("users")) add((JSONObject) ((JSONObject) o).clone());
    }

    static Account add(JSONObject o) {
        if (!o.containsKey("id")) o.put("id", next(accounts.keySet()));
        Account a = new Account(o);
        accounts.put(a.id, a);
        return a;
    }

    static long next(Set<Long> ids) {
        return ids.stream().mapToLong(Long::longValue).max().orElse(0) + 1;
    }

    static Account get(long id) {
        Account a = accounts.get(id);
        if (a == null) throw StandInServer.fail(1, "用户不存在");
        return a;
    }

    static Account byFunId(String funId) {
        for (Account a : accounts.values()) if (a.funId.equalsIgnoreCase(funId)) return a;
        return null;
    }

    static Account byToken(String token) {
        for (Account a : accounts.values()) if (a.token.equals(token)) return a;
        return null;
    }

    /** the school system with this id, or null */
    static JSONObject system(long id) {
        for (Object o : seed.getJSONArray("systems")) if (((JSONObject) o).getLongValue("id") == id) return (JSONObject) o;
        return null;
    }

    /** the departments offered to a user type (the students' list when the type has none) */
    static JSONArray departments(int userType) {
        JSONObject all = seed.getJSONObject("departments");
        return all.containsKey(userType + "") ? all.getJSONArray(userType + "") : all.getJSONArray("1");
    }

    /** depId, majId and their names, for a department and one of its majors */
    static JSONObject department(long depId, long majId) {
        for (Object list : seed.getJSONObject("departments").values())
            for (Object d : (JSONArray) list)
                if (((JSONObject) d).getLongValue("id") == depId)
                    for (Object m : ((JSONObject) d).getJSONArray("major"))
                        if (((JSONObject) m).getLongValue("id") == majId)
                            return StandInServer.json("depId", depId, "majId", majId,
                                    "depName", ((JSONObject) d).getString("name"), "majName", ((JSONObject) m).getString("name"));
        throw StandInServer.fail(1, "没有这个院系或专业");
    }
}
