/*
 * Stands in for the school system behind the tools: grades, exams and course table, the old exam
 * plugin's service, the school bus times and the count of together-activities going on.
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.json;
import static standin.StandInServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * The school system's data for the caller's own account (grades, exams, course table), given for the roster's school
 * password; the school bus times; the count of together-activities going on. Dates follow the term calendar: a term's
 * week 1 is the week of each "MM-dd" in school.termStarts.
 */
class School {
    static void routes() {
        on("/tools/GetGradeInfo", c -> grades(check(c)));
        on("/tools/GetExamInfo", c -> json("info", exams(check(c))));
        on("/tools/GetCourseInfo", c -> json("week", week(), "kb", own("courses", check(c))));
        // the old exam plugin's service: form xh, pw; errors are text starting with E
        on("/tools/AHU/native/kscx.service.php", c -> {
            Account a = Store.byFunId(c.s("xh"));
            JSONObject r = a == null ? null : Accounts.roster(a.systemId, a.funId);
            return new StandInServer.Raw("text/plain; charset=utf-8", !c.s("service").equals("2") ? "Emsg"
                    : r == null || !r.getString("password").equals(c.s("pw")) ? "Epass" : json("info", exams(a.funId)).toJSONString());
        });
        on("/tools/AHU/native/bustime.service", c -> {
            if (!c.s("service").equals("show")) throw fail(1, "不支持的操作");
            JSONObject school = Store.seed.getJSONObject("bustimes").getJSONObject(c.s("schoolid"));
            if (school == null) throw fail(2, "这个学校还没有班车信息");
            // day type → campus → departures in time order
            JSONObject data = new JSONObject(true);
            school.forEach((days, campuses) -> {
                JSONObject byCampus = new JSONObject(true);
                ((JSONObject) campuses).forEach((campus, times) -> {
                    JSONArray list = new JSONArray();
                    ((JSONArray) times).stream().map(String::valueOf).sorted().forEach(t -> list.add(json("departuretime", t)));
                    byCampus.put(campus, list);
                });
                data.put(days, byCampus);
            });
            return data;
        });
        // going on: approved and still open
        on("/together/YiqiNowCountGet", c -> Store.seed.getJSONArray("yiqi").stream()
                .filter(o -> ((JSONObject) o).getIntValue("approve") == 1 && ((JSONObject) o).getIntValue("status") == 1).count());
    }

    /** the caller's funId, once the captcha its school system asks for and the school password are right */
    static String check(Call c) {
        Account me = c.me();
        JSONObject system = Store.system(me.systemId), r = Accounts.roster(me.systemId, me.funId);
        if (system == null || r == null) throw fail(2, "你的账号没有绑定教务系统");
        Accounts.checkCaptcha(c, system);
        if (!r.getString("password").equals(c.s("password"))) throw fail(1, "教务系统密码错误");
        return me.funId;
    }

    /** the seed's school list of this kind for one student */
    static JSONArray own(String kind, String funId) {
        JSONArray a = Store.seed.getJSONObject("school").getJSONObject(kind).getJSONArray(funId);
        return a == null ? new JSONArray() : a;
    }

    /** every grade with its point (jd: 60 gives 1.0, each 10 more 1.0 more, up to 5; below 60 none); the average, and per
     *  semester (newest first) its average and the rank among all students in that semester */
    static JSONObject grades(String funId) {
        JSONArray cj = new JSONArray();
        TreeSet<String> terms = new TreeSet<>(Comparator.reverseOrder());
        for (Object o : own("grades", funId)) {
            JSONObject g = (JSONObject) ((JSONObject) o).clone();
            g.put("jd", String.format("%.1f", jd(g)));
            cj.add(g);
            terms.add(g.getString("xn") + "/" + g.getString("xq"));
        }
        JSONArray pm = new JSONArray();
        for (String t : terms) {
            double mine = gpa(cj, t);
            int rank = 1;
            for (Object list : Store.seed.getJSONObject("school").getJSONObject("grades").values())
                if (gpa((JSONArray) list, t) > mine) rank++;
            pm.add(json("xn", t.split("/")[0], "xq", t.split("/")[1], "jd", String.format("%.2f", mine), "pm", "第" + rank + "名"));
        }
        return json("zdjd", 5, "pjjd", String.format("%.2f", gpa(cj, null)), "cj_info", cj, "pm_info", pm);
    }

    static double jd(JSONObject g) {
        int point = g.getIntValue("point");
        return point < 60 ? 0 : Math.min(5, (point - 50) / 10.0);
    }

    /** the credit-weighted point of the grades in semester "xn/xq" (all when null); -1 when there are none */
    static double gpa(JSONArray grades, String term) {
        double sum = 0, credits = 0;
        for (Object o : grades) {
            JSONObject g = (JSONObject) o;
            if (term != null && !term.equals(g.getString("xn") + "/" + g.getString("xq"))) continue;
            sum += jd(g) * g.getDoubleValue("xf");
            credits += g.getDoubleValue("xf");
        }
        return credits == 0 ? -1 : sum / credits;
    }

    /** the exams, dated "yyyy年MM月dd日(HH:MM-HH:MM)" in this term, by date; the ones not yet arranged last, with no time */
    static JSONArray exams(String funId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : own("exams", funId)) {
            JSONObject e = (JSONObject) o;
            String time = "";
            if (e.containsKey("week"))
                time = termStart().plusDays(7L * (e.getIntValue("week") - 1) + e.getIntValue("weekday") - 1)
                        .format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + "(" + e.getString("time") + ")";
            list.add(json("subname", e.getString("subname"), "time", time, "area", e.getString("area"),
                    "seat", e.getString("seat"), "campus", e.getString("campus")));
        }
        list.sort(Comparator.comparing(e -> e.getString("time").isEmpty() ? "~" : e.getString("time")));
        return new JSONArray(new ArrayList<>(list));
    }

    /** the Monday of week 1 of the term going on */
    static LocalDate termStart() {
        LocalDate today = LocalDate.now(), start = null;
        for (int y = today.getYear() - 1; y <= today.getYear(); y++)
            for (Object md : Store.seed.getJSONObject("school").getJSONArray("termStarts")) {
                LocalDate d = LocalDate.parse(y + "-" + md).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                if (!d.isAfter(today) && (start == null || d.isAfter(start))) start = d;
            }
        return start;
    }

    /** the teaching week of today */
    static int week() {
        return (int) (ChronoUnit.DAYS.between(termStart(), LocalDate.now()) / 7) + 1;
    }
}
