// Stand-in backend, start path: version check, sign-in, system notices.
import org.json.*;

public class StartApi {
    static void register() {
        Server.action("getVersion", req -> new JSONObject().put("version", Server.db.getJSONObject("versions").optString(req.json().optString("vertype"), "")));
        Server.action("SignIn", req -> {
            JSONObject in = req.json();
            JSONObject p = Server.first("persons", "personCode", in.optString("username"));
            if (p == null || !p.optString("personPwd").equals(in.optString("password"))) return new JSONObject().put("personCode", "");
            return person(p);
        });
        // Notices for every school ("-1") are the system's own; any other code lists that school's.
        Server.action("getSysMessage", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : Server.where("sysMessages", "schoolCode", req.json().optString("schoolCode"))) out.put(t);
            return out;
        });
    }

    /** A person as SignIn returns it: the stored row with the names of its school, grade and class. */
    static JSONObject person(JSONObject p) {
        JSONObject o = new JSONObject(p.toString());
        JSONObject s = Server.first("schools", "schoolCode", p.optString("schoolCode"));
        JSONObject g = Server.first("grades", "gradeCode", p.optString("gradeCode"));
        JSONObject c = Server.first("classes", "classCode", p.optString("classCode"));
        o.put("schoolName", s == null ? "" : s.optString("schoolName"));
        o.put("gradeName", g == null ? "" : g.optString("gradeName"));
        o.put("className", c == null ? "" : c.optString("className"));
        return o;
    }
}
