// Stand-in backend, homework: the classes a teacher teaches, each class's subjects (a teacher's
// subject in one of the teacher's classes is one TSID, "<teacherCode>-<classCode>-<ScoreID>"), the
// homework of a subject on a date (a job) with its message thread of texts, photos and voice notes,
// and the files those messages carry.
import java.text.SimpleDateFormat;
import java.util.*;
import org.json.*;

public class HomeworkApi {
    static void register() {
        // A teacher's classes; the admin of a school gets every class of it.
        Server.action("getMClassListByTeacherCode", req -> {
            String code = req.json().optString("teacherCode");
            JSONObject p = Server.first("persons", "personCode", code);
            JSONArray out = new JSONArray();
            if (p == null) return out;
            List<JSONObject> classes = new ArrayList<>();
            if (p.optString("personType").equals("3")) classes = Server.where("classes", "schoolCode", p.optString("schoolCode"));
            else for (JSONObject t : Server.where("teaching", "teacherCode", code)) classes.add(Server.first("classes", "classCode", t.optString("classCode")));
            for (JSONObject c : classes)
                out.put(new JSONObject().put("className", c.optString("className")).put("schoolCode", c.optString("schoolCode"))
                        .put("gradeCode", c.optString("gradeCode")).put("classCode", c.optString("classCode")));
            return out;
        });
        // The homework of one class on a date, one row per subject that has some.
        Server.action("getHomeWork", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            for (JSONObject ts : subjects(null, in.optString("ClassCode"))) {
                JSONObject job = Server.first("homeworkJobs", "TSID", ts.getString("TSID"), "date", in.optString("DateStr"));
                if (job != null) out.put(row(ts, job));
            }
            return out;
        });
        // A teacher's subjects in each of the teacher's classes (or in ClassCode only), with the
        // homework of DateStr (default today) if any.
        Server.action("getClassesByTeacher", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            for (JSONObject ts : subjects(in.optString("PersonCode"), in.has("ClassCode") ? in.optString("ClassCode") : null))
                out.put(row(ts, Server.first("homeworkJobs", "TSID", ts.getString("TSID"), "date", in.optString("DateStr", today()))));
            return out;
        });
        Server.action("delHomeWork", req -> {
            JSONArray ids = req.json().optJSONArray("listJobId"), out = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                String id = ids.optString(i);
                Server.remove("homeworkMessages", "JobID", id);
                if (Server.remove("homeworkJobs", "JobID", id) > 0) out.put(id);
            }
            return out;
        });
        // One message of a subject's homework today (TSID), or, from the older screen, a text added
        // to a job (JobId).
        Server.action("releaseHomeWork", req -> {
            JSONObject in = req.json();
            JSONObject job;
            if (in.has("TSID")) {
                String tsid = in.optString("TSID");
                boolean known = false;
                for (JSONObject ts : subjects(null, null)) known |= ts.getString("TSID").equals(tsid);
                if (!known) return Server.flag(false);
                job = Server.first("homeworkJobs", "TSID", tsid, "date", today());
                if (job == null) {
                    job = new JSONObject().put("JobID", String.valueOf(Server.nextId("homeworkJobs"))).put("TSID", tsid).put("date", today());
                    Server.list("homeworkJobs").put(job);
                }
            } else if ((job = Server.first("homeworkJobs", "JobID", in.optString("JobId"))) == null) return Server.flag(false);
            Server.list("homeworkMessages").put(new JSONObject().put("JobID", job.getString("JobID")).put("PersonCode", in.optString("PersonCode"))
                    .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .put("JobContent", in.optString("JobContent")).put("filePath", in.optString("filePath")).put("audioLen", in.optString("audioLen", "0")));
            return Server.flag(true);
        });
        // The message thread of a subject's homework on a date, oldest first.
        Server.action("getHomeWorkDetail", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            JSONObject job = Server.first("homeworkJobs", "TSID", in.optString("TSID"), "date", in.optString("date"));
            if (job != null) for (JSONObject m : Server.where("homeworkMessages", "JobID", job.getString("JobID")))
                out.put(new JSONObject().put("JobContent", m.optString("JobContent")).put("date", m.optString("date"))
                        .put("filePath", m.optString("filePath")).put("audioLen", m.optString("audioLen")));
            return out;
        });
        // A photo or voice note of a message; the reply's filePath serves it.
        Server.action("uploadFile", req -> {
            byte[] file = req.files.get("file");
            if (file == null) return Server.flag(false);
            String path = Server.store("homework", req.fileNames.get("file"), file);
            return Server.flag(true).put("filePath", "http://" + req.host + path);
        });
    }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    /** Every TSID of a teacher (or of all) in a class (or in all): one per teaching row and subject. */
    static List<JSONObject> subjects(String teacher, String classCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Server.where("teaching")) {
            if ((teacher != null && !teacher.equals(t.optString("teacherCode"))) || (classCode != null && !classCode.equals(t.optString("classCode")))) continue;
            for (JSONObject s : Server.where("homeworkSubjects", "teacherCode", t.optString("teacherCode")))
                out.add(new JSONObject().put("TSID", t.optString("teacherCode") + "-" + t.optString("classCode") + "-" + s.optString("ScoreID"))
                        .put("teaching", t).put("subject", s));
        }
        return out;
    }

    /** An MMJob row: the subject in its class, and the job's id and texts (empty without a job). */
    static JSONObject row(JSONObject ts, JSONObject job) {
        JSONObject t = ts.getJSONObject("teaching"), s = ts.getJSONObject("subject");
        JSONObject c = Server.first("classes", "classCode", t.optString("classCode"));
        JSONObject g = Server.first("grades", "gradeCode", t.optString("gradeCode"));
        JSONObject teacher = Server.first("persons", "personCode", t.optString("teacherCode"));
        StringBuilder text = new StringBuilder();
        if (job != null) for (JSONObject m : Server.where("homeworkMessages", "JobID", job.getString("JobID")))
            if (!m.optString("JobContent").isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(m.optString("JobContent"));
        return new JSONObject().put("TSID", ts.getString("TSID")).put("JobID", job == null ? "" : job.getString("JobID"))
                .put("JobTiele", s.optString("ScoreName")).put("JobCommon", text.toString())
                .put("TeacherCode", t.optString("teacherCode")).put("TeacherName", teacher == null ? "" : teacher.optString("personName"))
                .put("GradeCode", t.optString("gradeCode")).put("GradeName", g == null ? "" : g.optString("gradeName"))
                .put("ClassCode", t.optString("classCode")).put("ClassName", c == null ? "" : c.optString("className"))
                .put("ScoreID", s.optString("ScoreID")).put("ScoreName", s.optString("ScoreName"));
    }
}
