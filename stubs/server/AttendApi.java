// Stand-in backend, attendance and offline messages (Home's second grid): a day's attendance of a
// student or a class, messages a teacher sends to one student or a whole class, and the replies.
import java.time.LocalDate;
import java.util.*;
import org.json.*;

public class AttendApi {
    static void register() {
        // A student's records of one day; a teacher or admin naming a class gets one row a student:
        // the student's last record of the day, or "2" (absent) when there is none.
        Server.action("getMAttenceList", req -> {
            JSONObject in = req.json();
            String code = in.optString("PersonCode"), date = in.optString("DateStr");
            JSONObject p = Server.first("persons", "personCode", code);
            JSONArray out = new JSONArray();
            if (p != null && !"1".equals(p.optString("personType")) && in.has("classID")) {
                for (JSONObject s : students(in.optString("gradeID"), in.optString("classID"))) {
                    List<JSONObject> day = attendance(s, date);
                    out.put(day.isEmpty() ? new JSONObject().put("personCode", s.optString("personCode")).put("personName", s.optString("personName"))
                            .put("attDate", date).put("comeTime", "").put("comeStatus", "2").put("goStatus", "") : day.get(day.size() - 1));
                }
            } else if (p != null) {
                for (JSONObject r : attendance(p, date)) out.put(r);
            }
            return out;
        });
        // A student gets the messages sent to them or to their whole class; a teacher naming a class
        // gets the messages they sent to it. raid counts the replies the asker may see.
        Server.action("getMRecordDataList", req -> {
            JSONObject in = req.json();
            String code = in.optString("PersonCode");
            JSONArray out = new JSONArray();
            if (in.has("classCode")) {
                for (JSONObject r : Server.where("offlineRecords", "personCode", code, "gradeCode", in.optString("gradeCode"), "classCode", in.optString("classCode")))
                    out.put(new JSONObject(r.toString()).put("raid", String.valueOf(Server.where("offlineAnswers", "recordID", r.optString("recordID")).size())));
                return out;
            }
            JSONObject p = Server.first("persons", "personCode", code);
            if (p == null) return out;
            JSONArray all = Server.list("offlineRecords");
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                boolean mine = code.equals(r.optString("endDate"))
                        || (r.optString("endDate").isEmpty() && r.optString("classCode").equals(p.optString("classCode")) && r.optString("gradeCode").equals(p.optString("gradeCode")));
                if (mine) out.put(new JSONObject(r.toString()).put("raid", String.valueOf(Server.where("offlineAnswers", "recordID", r.optString("recordID"), "personCode", code).size())));
            }
            return out;
        });
        // An empty RecordId sends a new message; a RecordId removes the sender's message and its replies.
        Server.action("updateMRecordData", req -> {
            JSONObject in = req.json();
            String id = in.optString("RecordId");
            if (!id.isEmpty()) {
                boolean gone = Server.remove("offlineRecords", "recordID", id, "personCode", in.optString("PersonCode")) > 0;
                if (gone) Server.remove("offlineAnswers", "recordID", id);
                return Server.flag(gone);
            }
            Server.list("offlineRecords").put(new JSONObject().put("recordID", String.valueOf(Server.nextId("offlineRecords")))
                    .put("personCode", in.optString("PersonCode")).put("personName", in.optString("PersonName"))
                    .put("recordDate", in.optString("RecordDate")).put("recordCommon", in.optString("RecordCommon"))
                    .put("endDate", in.optString("enddate")).put("recordBack", in.optString("recordBack"))
                    .put("classCode", in.optString("classCode")).put("gradeCode", in.optString("gradeCode"))
                    .put("schoolCode", in.optString("schoolCode")).put("recordTitle", in.optString("RecordTitle")));
            return Server.flag(true);
        });
        Server.action("updateMAnswerData", req -> {
            JSONObject in = req.json();
            JSONObject r = Server.first("offlineRecords", "recordID", in.optString("recordID"));
            JSONObject p = Server.first("persons", "personCode", in.optString("PersonCode"));
            if (r == null || p == null) return Server.flag(false);
            Server.list("offlineAnswers").put(new JSONObject().put("rAID", String.valueOf(Server.nextId("offlineAnswers")))
                    .put("recordID", r.optString("recordID")).put("personCode", p.optString("personCode"))
                    .put("personName", p.optString("personName")).put("rACommon", in.optString("rACommon")));
            return Server.flag(true);
        });
        // One person's reply to a message, or an empty object when there is none.
        Server.action("getMAnswerData", req -> {
            JSONObject in = req.json();
            JSONObject a = Server.first("offlineAnswers", "recordID", in.optString("recordID"), "personCode", in.optString("personCode"));
            return a == null ? new JSONObject() : a;
        });
        // Every student of the class with their reply to the message; rAID "0" means none yet.
        Server.action("getMAnswerDataListFromClass", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            for (JSONObject s : students(in.optString("gradecode"), in.optString("classcode"))) {
                JSONObject a = Server.first("offlineAnswers", "recordID", in.optString("recordid"), "personCode", s.optString("personCode"));
                out.put(a != null ? a : new JSONObject().put("rAID", "0").put("rACommon", "").put("personCode", s.optString("personCode")).put("personName", s.optString("personName")));
            }
            return out;
        });
        Server.action("getMPersonListByClassCode", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            for (JSONObject s : students(in.optString("gradeCode"), in.optString("classCode")))
                out.put(new JSONObject().put("personCode", s.optString("personCode")).put("personName", s.optString("personName")));
            return out;
        });
    }

    static List<JSONObject> students(String grade, String clazz) {
        return Server.where("persons", "personType", "1", "gradeCode", grade, "classCode", clazz);
    }

    /** A person's records of one date; stored records name their day as days from today. */
    static List<JSONObject> attendance(JSONObject p, String date) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : Server.where("attendanceRecords", "personCode", p.optString("personCode"))) {
            if (!LocalDate.now().plusDays(r.optInt("day")).toString().equals(date)) continue;
            out.add(new JSONObject().put("attID", r.optString("attID")).put("personCode", p.optString("personCode"))
                    .put("personName", p.optString("personName")).put("schoolCode", p.optString("schoolCode")).put("attDate", date)
                    .put("comeTime", r.optString("comeTime")).put("comeStatus", r.optString("comeStatus")).put("goStatus", r.optString("goStatus")));
        }
        return out;
    }
}
