/*
 * Stands in for the library's service (library.example, library-service.example, library-api.example):
 * book search, copies, loans and renewals, reading rooms, collections and recommendations.
 */
package standin;

import static standin.StandInServer.json;
import static standin.StandInServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's service, one form "service=N&…" on two paths (the library hosts all point here): answers are JSON,
 * errors are text starting with E. Loans are dated from the server's start, "daysAgo" in the seed.
 */
class Library {
    static final int PAGE = 5;
    /** loan id → {xh, isbn, copy, outtime, intime, next_times} */
    static final Map<String, JSONObject> loans = new LinkedHashMap<>();
    /** reader → isbns collected */
    static final Map<String, List<String>> collections = new HashMap<>();

    static void routes() {
        JSONObject lib = Store.seed.getJSONObject("library");
        for (Object o : lib.getJSONArray("loans")) {
            JSONObject l = (JSONObject) ((JSONObject) o).clone();
            LocalDate out = LocalDate.now().minusDays(l.getIntValue("daysAgo"));
            l.put("outtime", out.toString());
            l.put("intime", out.plusDays(lib.getIntValue("loanDays")).toString());
            l.put("next_times", "0");
            loans.put(loans.size() + 1 + "", l);
        }
        lib.getJSONObject("collections").forEach((xh, isbns) -> collections.put(xh, ((JSONArray) isbns).toJavaList(String.class)));
        for (String path : new String[]{"/beta3.0/android/tools/AHU/native/ahulib.service.php", "/lib/service.php"})
            on(path, c -> {
                String answer = answer(c, lib);
                return new StandInServer.Raw((answer.startsWith("E") ? "text/plain" : "application/json") + "; charset=utf-8", answer);
            });
    }

    static String answer(Call c, JSONObject lib) {
        String xh = c.s("xh").toUpperCase();
        JSONArray info = new JSONArray();
        switch (c.s("service")) {
            case "1": { // search by title, PAGE a page from page 1
                String word = gbk(c, "word");
                List<JSONObject> found = new ArrayList<>();
                for (Object b : lib.getJSONArray("books"))
                    if (!word.isEmpty() && ((JSONObject) b).getString("name").contains(word)) found.add((JSONObject) b);
                int from = (Math.max(1, c.i("page")) - 1) * PAGE;
                if (from >= found.size()) return "Enone";
                for (JSONObject b : found.subList(from, Math.min(from + PAGE, found.size())))
                    info.add(json("name", b.getString("name"), "author", b.getString("author"), "req_number", b.getString("req_number"),
                            "publisher", b.getString("publisher"), "pub_date", b.getString("pub_date"),
                            "link", c.url("/lib/item.php?isbn=" + b.getString("isbn"))));
                return json("info", json("count", info.size(), "info", info, "next_page", from + PAGE < found.size() ? 1 : 0)).toJSONString();
            }
            case "2": { // a book's copies, each in the library unless on loan
                JSONObject b = book(lib, c.s("link").substring(c.s("link").lastIndexOf('=') + 1));
                if (b == null) return "Enone";
                JSONArray copies = b.getJSONArray("copies");
                for (int i = 0; i < copies.size(); i++) {
                    boolean out = false;
                    for (JSONObject l : loans.values())
                        out |= l.getString("isbn").equals(b.getString("isbn")) && l.getIntValue("copy") == i;
                    info.add(json("address", copies.get(i), "statue", out ? "借出" : "在馆"));
                }
                return json("isbn", b.getString("isbn"), "info", info).toJSONString();
            }
            case "3": { // jyorgh 1: on loan now, 2: returned
                if (!reader(c, lib)) return "Epass";
                if (c.s("jyorgh").equals("1")) {
                    for (Map.Entry<String, JSONObject> e : loans.entrySet()) {
                        JSONObject l = e.getValue(), b = book(lib, l.getString("isbn"));
                        if (l.getString("xh").equals(xh))
                            info.add(json("book_name", b.getString("name"), "ISBN", b.getString("isbn"), "outtime", l.getString("outtime"),
                                    "intime", l.getString("intime"), "next_times", l.getString("next_times"),
                                    "address", b.getJSONArray("copies").get(l.getIntValue("copy")),
                                    "delay_link", overdue(l) ? "无法续借" : c.url("/lib/renew.php?loan=" + e.getKey())));
                    }
                } else {
                    for (Object o : lib.getJSONArray("history")) {
                        JSONObject h = (JSONObject) o, b = book(lib, h.getString("isbn"));
                        if (h.getString("xh").equals(xh))
                            info.add(json("book_name", b.getString("name"), "ISBN", b.getString("isbn"), "outtime", h.getString("outtime"),
                                    "intime", h.getString("intime"), "next_times", "0", "address", b.getJSONArray("copies").get(0)));
                    }
                }
                return json("info", info).toJSONString();
            }
            case "4": { // reading rooms: who is in now, seats left
                for (Object o : lib.getJSONArray("rooms")) {
                    JSONObject r = (JSONObject) o;
                    info.add(json("name", r.getString("name"), "entered", r.getString("entered"), "now", r.getString("now"),
                            "empty", r.getIntValue("seats") - r.getIntValue("now") + ""));
                }
                return json("info", json("list", info)).toJSONString();
            }
            case "5": { // renew once, before it is due
                if (!reader(c, lib)) return "Epass";
                String link = c.s("delay_link");
                JSONObject l = loans.get(link.substring(link.lastIndexOf('=') + 1));
                if (l == null || !l.getString("xh").equals(xh)) return "Emsg";
                if (l.getString("next_times").equals("1")) return json("msg", "已续借过，不能再续借").toJSONString();
                if (overdue(l)) return json("msg", "已超期，不能续借").toJSONString();
                l.put("intime", LocalDate.parse(l.getString("intime")).plusDays(lib.getIntValue("loanDays")).toString());
                l.put("next_times", "1");
                return json("msg", "SUCCESS").toJSONString();
            }
            case "7": { // collect a book
                if (xh.isEmpty() || book(lib, c.s("isbn")) == null) return "Emsg";
                List<String> mine = collections.computeIfAbsent(xh, k -> new ArrayList<>());
                if (mine.contains(c.s("isbn"))) return json("msg", "已经收藏过了").toJSONString();
                mine.add(c.s("isbn"));
                return json("msg", "SUCCESS").toJSONString();
            }
            case "9": { // my collection
                for (String isbn : collections.getOrDefault(xh, new ArrayList<>()))
                    info.add(json("book_name", book(lib, isbn).getString("name"), "isbn", isbn));
                return json("info", info).toJSONString();
            }
            case "10": { // recommended: the most borrowed first, positions start..end
                List<JSONObject> books = lib.getJSONArray("books").toJavaList(JSONObject.class);
                books.sort(Comparator.comparingInt(b -> -borrowed(lib, b.getString("isbn"))));
                for (int i = Math.max(0, c.i("start")); i <= c.i("end") && i < books.size(); i++)
                    info.add(json("book_name", books.get(i).getString("name"),
                            "detail_link", c.url("/lib/item.php?isbn=" + books.get(i).getString("isbn"))));
                return json("info", info).toJSONString();
            }
            default:
                return "Eservice";
        }
    }

    static JSONObject book(JSONObject lib, String isbn) {
        for (Object b : lib.getJSONArray("books")) if (((JSONObject) b).getString("isbn").equals(isbn)) return (JSONObject) b;
        return null;
    }

    static boolean reader(Call c, JSONObject lib) {
        return c.s("pw").equals(lib.getJSONObject("readers").getString(c.s("xh").toUpperCase()));
    }

    static boolean overdue(JSONObject loan) {
        return LocalDate.parse(loan.getString("intime")).isBefore(LocalDate.now());
    }

    static int borrowed(JSONObject lib, String isbn) {
        int n = 0;
        for (JSONObject l : loans.values()) if (l.getString("isbn").equals(isbn)) n++;
        for (Object h : lib.getJSONArray("history")) if (((JSONObject) h).getString("isbn").equals(isbn)) n++;
        return n;
    }

    /** a form value the caller encoded in GBK */
    static String gbk(Call c, String key) {
        for (String pair : new String(c.body, StandardCharsets.ISO_8859_1).split("&"))
            if (pair.startsWith(key + "=")) return URLDecoder.decode(pair.substring(key.length() + 1), Charset.forName("GBK"));
        return "";
    }
}
