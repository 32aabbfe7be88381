// Stand-in backend, the mm shell (attendance.MainActivity and its tabs): sign-in and profile, a
// class's or a person's attendance of a day and its changes, the reader groups of a notice, school
// news, payment orders and the app's version.
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import org.json.*;

public class MmApi {
    static final int NEWS_PAGE = 10;

    static void register() throws Exception {
        // The seeded news pages are stored as files; a news item keeps the path that serves them.
        for (JSONObject n : Server.where("news")) {
            if (n.has("text")) n.put("path", Server.store("news", n.optString("newsId") + ".html", ((String) n.remove("text")).getBytes(StandardCharsets.UTF_8)));
        }

        // Sign-in: the person with the names of their school, grade and class, or flag 0.
        Server.action("login", req -> {
            JSONObject in = req.json();
            JSONObject p = Server.first("persons", "personCode", in.optString("username"));
            if (p == null || !p.optString("personPwd").equals(in.optString("password"))) return Server.flag(false);
            return user(p);
        });
        Server.action("getPersonInfo", req -> {
            JSONObject p = Server.first("persons", "personCode", req.json().optString("username"));
            return p == null ? Server.flag(false) : user(p);
        });
        Server.action("modifyPerson", req -> ChatApi.update(req.json().optString("personCode"), "portraitUri", req.json().optString("portraitUri")));

        // Every student of the class with their last record of the date; a student with no record
        // that day has no status.
        Server.action("getAttenceByClass", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            for (JSONObject s : AttendApi.students(in.optString("gradeCode"), in.optString("classCode"))) {
                List<JSONObject> day = AttendApi.attendance(s, in.optString("date"));
                out.put(day.isEmpty() ? new JSONObject().put("personCode", s.optString("personCode")).put("personName", s.optString("personName"))
                        .put("schoolCode", s.optString("schoolCode")).put("attDate", in.optString("date")) : day.get(day.size() - 1));
            }
            return out;
        });
        Server.action("getAttenceByPerson", req -> {
            JSONObject in = req.json();
            JSONObject p = Server.first("persons", "personCode", in.optString("personCode"));
            return p == null ? new JSONArray() : new JSONArray(AttendApi.attendance(p, in.optString("date")));
        });
        // A teacher or parent sets a student's status of a date: it becomes the day's last record.
        Server.action("updateAttendance", req -> {
            JSONObject in = req.json();
            JSONObject student = Server.first("persons", "personCode", in.optString("modifiedPersonCode"), "personType", "1");
            if (Server.first("persons", "personCode", in.optString("modifierPersonCode")) == null || student == null) return Server.flag(false);
            long day = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(in.optString("date")));
            Server.list("attendanceRecords").put(new JSONObject().put("attID", String.valueOf(Server.nextId("attendanceRecords")))
                    .put("personCode", student.optString("personCode")).put("day", day)
                    .put("comeTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")))
                    .put("comeStatus", in.optString("comeStatus")).put("goStatus", ""));
            return Server.flag(true);
        });

        // Who a notice is for, as the school offers it.
        Server.action("getMsgGroup", req -> new JSONArray(Server.where("msgGroups", "schoolCode", req.json().optString("schoolCode"))));

        // One page of the school's news of a type, newest first; address is the page that shows it.
        Server.action("getNews", req -> {
            JSONObject in = req.json();
            List<JSONObject> all = Server.where("news", "schoolCode", in.optString("schoolCode"), "type", in.optString("type"));
            Collections.reverse(all);
            int page = Math.max(1, in.optInt("page", 1));
            JSONArray out = new JSONArray();
            for (JSONObject n : all.subList(Math.min(all.size(), (page - 1) * NEWS_PAGE), Math.min(all.size(), page * NEWS_PAGE))) {
                JSONObject o = new JSONObject(n.toString());
                o.put("address", "http://" + req.host + o.remove("path"));
                out.put(o);
            }
            return out;
        });

        // An order for one amount of a payment item; params is the order as the payment service
        // takes it.
        Server.action("createOrderInfo", req -> {
            JSONObject in = req.json();
            JSONObject m = Server.first("payMoneys", "moneyID", in.optString("moneyId"));
            if (m == null || Server.first("persons", "personCode", in.optString("personCode")) == null) return Server.flag(false);
            String id = String.valueOf(Server.nextId("payOrders"));
            Server.list("payOrders").put(new JSONObject().put("orderId", id).put("personCode", in.optString("personCode"))
                    .put("moneyID", m.optString("moneyID")).put("payMoney", m.optString("payMoney")).put("state", "unpaid"));
            return Server.flag(true).put("params", "out_trade_no=\"" + id + "\"&subject=\"" + m.optString("payTitle") + "\"&body=\""
                    + m.optString("payText") + "\"&total_fee=\"" + m.optString("payMoney") + "\"");
        });

        // 0: the app is the latest, 1: a newer one is out, 2: the app is older than the oldest
        // still served.
        Server.action("checkVersion", req -> {
            JSONObject in = req.json();
            JSONObject v = Server.first("appVersions", "appType", in.optString("appType"));
            if (v == null) return new JSONObject().put("versionLevel", 0);
            int local = in.optInt("localVersion");
            int level = local >= v.optInt("versionCode") ? 0 : local < v.optInt("minVersionCode") ? 2 : 1;
            return new JSONObject().put("versionLevel", level).put("versionName", v.optString("versionName"))
                    .put("downloadPath", v.optString("downloadPath")).put("remark", v.optString("remark"));
        });

        // The mm shell's attendance class list (moduleindex 6): a teacher who is not a leader gets
        // first a row for their own attendance, under their name.
        Server.Api classes = Server.routes.get("/School/getMClassListByTeacherCode.action");
        Server.action("getMClassListByTeacherCode", req -> {
            JSONArray out = (JSONArray) classes.handle(req);
            JSONObject t = Server.first("persons", "personCode", req.json().optString("teacherCode"), "personType", "2");
            if (!req.host.split(":")[0].equals("school-server.example") || !"6".equals(req.json().optString("moduleindex"))
                    || t == null || "1".equals(t.optString("personRole"))) return out;
            JSONArray own = new JSONArray().put(new JSONObject().put("className", t.optString("personName")).put("schoolCode", t.optString("schoolCode"))
                    .put("gradeCode", t.optString("gradeCode")).put("classCode", t.optString("classCode")));
            for (int i = 0; i < out.length(); i++) own.put(out.get(i));
            return own;
        });

        // The notices' attachments as the mm screens take them: a URL on the host asked.
        Server.Api tells = Server.routes.get("/School/getMTellList.action");
        Server.action("getMTellList", req -> {
            JSONArray out = (JSONArray) tells.handle(req);
            if (!req.host.split(":")[0].equals("school-server.example")) return out;
            JSONArray abs = new JSONArray();
            for (int i = 0; i < out.length(); i++) {
                JSONObject t = new JSONObject(out.getJSONObject(i).toString());
                JSONArray files = t.optJSONArray("tellFiles");
                for (int j = 0; files != null && j < files.length(); j++) {
                    JSONObject f = files.getJSONObject(j);
                    if (f.optString("filePath").startsWith("/")) f.put("filePath", "http://" + req.host + f.optString("filePath"));
                }
                abs.put(t);
            }
            return abs;
        });
    }

    /** The signed-in person as the mm screens read them (XUser), without the password. */
    static JSONObject user(JSONObject p) {
        JSONObject o = StartApi.person(p);
        o.remove("personPwd");
        return o.put("flag", 1).put("personID", p.optString("personCode")).put("classId", p.optString("classCode"))
                .put("token", "token-" + p.optString("personCode"));
    }
}
