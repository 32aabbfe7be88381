// Stand-in backend, reviews and school notices: a teacher's reviews of the students of a class,
// a student's reviews of a date, and the notices of a school with their attached files.
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import org.json.*;

public class ReviewsApi {
    static void register() throws Exception {
        // The seeded attachments are stored as files; the notice keeps the path that serves them.
        for (JSONObject t : Server.where("tells")) {
            JSONArray files = t.optJSONArray("tellFiles");
            for (int i = 0; files != null && i < files.length(); i++) {
                JSONObject f = files.getJSONObject(i);
                if (f.has("text")) f.put("filePath", Server.store("tellfiles", f.getString("fileName"), ((String) f.remove("text")).getBytes(StandardCharsets.UTF_8)));
            }
        }

        // With classID: every student of the class with this teacher's review of the date.
        // Without: the reviews written for one student on the date, one row per teacher.
        Server.action("getMReviewDataList", req -> {
            JSONObject in = req.json();
            String code = in.optString("personCode"), date = in.optString("DateStr");
            JSONArray out = new JSONArray();
            if (in.has("classID")) {
                for (JSONObject s : Server.where("persons", "classCode", in.optString("classID"), "personType", "1"))
                    out.put(row(code, s, date));
                return out;
            }
            JSONObject s = Server.first("persons", "personCode", code);
            if (s == null) return out;
            for (JSONObject r : Server.where("reviews", "personCode", code, "reviewDate", date)) out.put(row(r.optString("teacherCode"), s, date));
            return out;
        });
        // Writes (or, with an empty text, deletes) a teacher's review of a student for a date.
        Server.action("updateMReviewData", req -> {
            JSONObject in = req.json();
            String teacher = in.optString("teacherCode"), student = in.optString("PersonCode"), date = in.optString("reviewDate");
            if (Server.first("persons", "personCode", teacher) == null || Server.first("persons", "personCode", student, "personType", "1") == null)
                return Server.flag(false);
            Server.remove("reviews", "teacherCode", teacher, "personCode", student, "reviewDate", date);
            if (!in.optString("reviewCommon").isEmpty())
                Server.list("reviews").put(new JSONObject().put("teacherCode", teacher).put("personCode", student)
                        .put("reviewDate", date).put("reviewCommon", in.optString("reviewCommon")));
            return Server.flag(true);
        });

        // A school's notices for the reader: students get those for students ("1") and for all
        // ("0"), teachers those for teachers ("2") and for all, the admin every one. Newest first.
        Server.action("getMTellList", req -> {
            JSONObject in = req.json();
            JSONObject p = Server.first("persons", "personCode", in.optString("PersonCode"));
            JSONArray out = new JSONArray();
            if (p == null) return out;
            String type = p.optString("personType");
            List<JSONObject> tells = Server.where("tells", "schoolCode", in.optString("SchoolCode"));
            for (int i = tells.size() - 1; i >= 0; i--) {
                String reader = tells.get(i).optString("tellReader");
                if (type.equals("3") || reader.equals("0") || reader.equals(type)) out.put(tells.get(i));
            }
            return out;
        });
        Server.action("saveMTellData", req -> {
            JSONObject in = req.json();
            if (Server.first("persons", "personCode", in.optString("personCode")) == null || in.optString("tellTitle").isEmpty())
                return Server.flag(false);
            JSONObject t = new JSONObject();
            for (String k : new String[] { "personCode", "personName", "schoolCode", "schoolName", "tellCommon", "tellReader", "tellState", "tellTitle" })
                t.put(k, in.optString(k));
            t.put("tellID", String.valueOf(Server.nextId("tells")));
            t.put("tellOptDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            t.put("tellFiles", new JSONArray());
            Server.list("tells").put(t);
            return Server.flag(true);
        });
        Server.action("delMTellData", req -> Server.flag(Server.remove("tells", "tellID", req.json().optString("tellID")) > 0));
    }

    /** One review row: the student, the teacher's name and the teacher's review of the date. */
    static JSONObject row(String teacherCode, JSONObject student, String date) {
        JSONObject t = Server.first("persons", "personCode", teacherCode);
        JSONObject r = Server.first("reviews", "teacherCode", teacherCode, "personCode", student.optString("personCode"), "reviewDate", date);
        return new JSONObject().put("personCode", student.optString("personCode")).put("personName", student.optString("personName"))
                .put("teacherName", t == null ? "" : t.optString("personName"))
                .put("reviewCommon", r == null ? "" : r.optString("reviewCommon"))
                .put("reviewState", r == null ? "0" : "1");
    }
}
