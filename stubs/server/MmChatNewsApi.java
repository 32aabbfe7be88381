// Stand-in backend, the mm shell's class chat and news posts: the chat groups of the school (one
// per class: its students and the teachers who teach it) with their members, and the posts
// ("dynamics") of teachers and students, newest first, with their pictures' URLs.
import java.text.SimpleDateFormat;
import java.util.*;
import org.json.*;

public class MmChatNewsApi {
    static final int DYNAMIC_PAGE = 10;

    static void register() {
        // The groups a person is in, under "persons".
        Server.action("getPersonGroupsList", req -> {
            String code = req.json().optString("personCode");
            JSONArray out = new JSONArray();
            for (JSONObject g : Server.where("chatGroups"))
                if (members(g).contains(code)) out.put(new JSONObject().put("groupID", g.getInt("groupID")).put("groupName", g.optString("groupName")));
            return new JSONObject().put("persons", out);
        });
        // A group's members, with the groupId asked for.
        Server.action("getGroupPersonList", req -> {
            String id = req.json().optString("groupId");
            JSONObject g = Server.first("chatGroups", "groupID", id);
            JSONArray out = new JSONArray();
            for (String code : g == null ? new ArrayList<String>() : members(g)) {
                JSONObject p = StartApi.person(Server.first("persons", "personCode", code));
                out.put(new JSONObject().put("groupPersonID", id + "-" + code).put("groupID", id).put("personCode", code)
                        .put("personName", p.optString("personName")).put("personType", p.optString("personType"))
                        .put("gradeName", p.optString("gradeName")).put("className", p.optString("className"))
                        .put("portraitUri", p.optString("portraitUri")).put("isAdmin", p.optString("personType").equals("1") ? "0" : "1"));
            }
            return new JSONObject().put("groupId", id).put("persons", out);
        });

        // A post of text and pictures ("images": URLs each followed by a comma); type 1 teacher, 2 student.
        Server.action("insertDynamicOss", req -> {
            JSONObject in = req.json();
            JSONObject p = Server.first("persons", "personCode", in.optString("personCode"));
            if (p == null) return Server.flag(false);
            Server.list("dynamics").put(new JSONObject().put("dynamicId", String.valueOf(Server.nextId("dynamics")))
                    .put("personCode", p.optString("personCode")).put("schoolCode", p.optString("schoolCode")).put("classId", p.optString("classCode"))
                    .put("type", in.optString("type")).put("content", in.optString("content")).put("picture", in.optString("images").replaceAll(",$", ""))
                    .put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return Server.flag(true);
        });
        Server.action("getTeacherDynamic", req -> dynamics(req.json(), "1"));
        Server.action("getStudentDynamic", req -> dynamics(req.json(), "2"));
        // The author, or a leader of the school, takes a post down.
        Server.action("deleteDynamic", req -> {
            JSONObject in = req.json();
            JSONObject d = Server.first("dynamics", "dynamicId", in.optString("dynamicId"));
            JSONObject p = Server.first("persons", "personCode", in.optString("personCode"));
            boolean may = d != null && p != null && (d.optString("personCode").equals(p.optString("personCode"))
                    || p.optString("personType").equals("3") && d.optString("schoolCode").equals(p.optString("schoolCode")));
            return Server.flag(may && Server.remove("dynamics", "dynamicId", d.optString("dynamicId")) > 0);
        });
    }

    /** The students of the group's class and the teachers who teach it. */
    static List<String> members(JSONObject g) {
        List<String> out = new ArrayList<>();
        for (JSONObject p : Server.where("persons", "classCode", g.optString("classCode"), "personType", "1")) out.add(p.optString("personCode"));
        for (JSONObject t : Server.where("teaching", "classCode", g.optString("classCode"))) out.add(t.optString("teacherCode"));
        return out;
    }

    /** One page of the school's posts of a type (of classId's class when given), newest first. */
    static JSONArray dynamics(JSONObject in, String type) {
        List<JSONObject> all = Server.where("dynamics", "schoolCode", in.optString("schoolCode"), "type", type);
        if (!in.optString("classId").isEmpty()) all = Server.where("dynamics", "schoolCode", in.optString("schoolCode"), "type", type, "classId", in.optString("classId"));
        Collections.reverse(all);
        int page = Math.max(1, in.optInt("page", 1));
        JSONArray out = new JSONArray();
        for (JSONObject d : all.subList(Math.min(all.size(), (page - 1) * DYNAMIC_PAGE), Math.min(all.size(), page * DYNAMIC_PAGE))) {
            JSONObject p = Server.first("persons", "personCode", d.optString("personCode"));
            out.put(new JSONObject(d.toString()).put("personName", p == null ? "" : p.optString("personName"))
                    .put("portraitUri", p == null ? "" : p.optString("portraitUri")));
        }
        return out;
    }
}
