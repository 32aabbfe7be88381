// Stand-in backend, questions and answers (Home's first grid) and offline payment (the second grid):
// subjects, a student's questions, a teacher's unanswered and answered lists, answers, the files a
// question or an answer carries, and the fee items, their amounts and the payments made.
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import org.json.*;

public class QaPayApi {
    static void register() {
        // The subjects of a school's grade.
        Server.action("getMScoreList", req -> {
            JSONObject in = req.json();
            JSONArray out = new JSONArray();
            for (JSONObject s : Server.where("qaScores", "schoolCode", in.optString("schoolCode"), "gradeCode", in.optString("gradeCode"))) out.put(s);
            return out;
        });
        // A new question is unanswered ("0"); flag is its id (0: unknown asker).
        Server.action("newQuestion", req -> {
            JSONObject in = req.json();
            if (Server.first("persons", "personCode", in.optString("PersonCode")) == null) return Server.flag(false);
            int id = Server.nextId("qaQuestions");
            Server.list("qaQuestions").put(new JSONObject().put("qID", String.valueOf(id)).put("PersonCode", in.optString("PersonCode"))
                    .put("scoreCode", in.optString("scoreCode")).put("scoreName", in.optString("scoreName")).put("nodeName", in.optString("nodeName"))
                    .put("title", in.optString("title")).put("dous", in.optString("dous")).put("mStatues", "0").put("qdate", now())
                    .put("QpicStream", in.optString("QPic")).put("qVidioStream", in.optString("QVidioPic")).put("qAudioStream", in.optString("QVidio")));
            return new JSONObject().put("flag", id);
        });
        // The asker changes a question; a status left empty opens it again for the teachers ("0").
        Server.action("updateQuestion", req -> {
            JSONObject in = req.json();
            JSONObject q = Server.first("qaQuestions", "qID", in.optString("qID"));
            if (q == null) return Server.flag(false);
            String status = in.optString("mstatues");
            q.put("mStatues", status.isEmpty() ? "0" : status);
            for (String k : new String[] { "scoreCode", "scoreName", "nodeName", "title" }) if (!in.optString(k).isEmpty()) q.put(k, in.optString(k));
            return Server.flag(true);
        });
        Server.action("getOneQuestionInfo", req -> {
            JSONObject q = Server.first("qaQuestions", "qID", req.json().optString("qID"));
            return q == null ? new JSONObject() : q;
        });
        // The question's latest answer, with the question's files.
        Server.action("getOneAnswerInfo", req -> {
            String qID = req.json().optString("qID");
            JSONObject q = Server.first("qaQuestions", "qID", qID);
            if (q == null) return new JSONObject();
            JSONObject a = latestAnswer(qID);
            return a == null ? new JSONObject(q.toString()).put("answerID", "") : answerRow(a, q);
        });
        Server.action("getStuQuestionList", req -> {
            JSONArray out = new JSONArray();
            List<JSONObject> mine = Server.where("qaQuestions", "PersonCode", req.json().optString("PersonCode"));
            for (int i = mine.size() - 1; i >= 0; i--) out.put(mine.get(i));
            return out;
        });
        // Unanswered questions of students in the grades the teacher teaches.
        Server.action("getTNotAnswerList", req -> {
            Set<String> grades = new HashSet<>();
            for (JSONObject t : Server.where("teaching", "teacherCode", req.json().optString("PersonCode")))
                grades.add(t.optString("schoolCode") + "/" + t.optString("gradeCode"));
            JSONArray out = new JSONArray();
            for (JSONObject q : Server.where("qaQuestions", "mStatues", "0")) {
                JSONObject p = Server.first("persons", "personCode", q.optString("PersonCode"));
                if (p != null && grades.contains(p.optString("schoolCode") + "/" + p.optString("gradeCode"))) out.put(q);
            }
            return out;
        });
        Server.action("getTYetAnswerList", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : Server.where("qaAnswers", "PersonCode", req.json().optString("PersonCode"))) {
                JSONObject q = Server.first("qaQuestions", "qID", a.optString("qID"));
                if (q != null) out.put(answerRow(a, q));
            }
            return out;
        });
        // A teacher answers a question, which then counts as answered ("1").
        Server.action("newAnswer", req -> {
            JSONObject in = req.json();
            JSONObject q = Server.first("qaQuestions", "qID", in.optString("qID"));
            if (q == null || Server.first("persons", "personCode", in.optString("PersonCode")) == null) return Server.flag(false);
            Server.list("qaAnswers").put(new JSONObject().put("answerID", String.valueOf(Server.nextId("qaAnswers"))).put("qID", in.optString("qID"))
                    .put("PersonCode", in.optString("PersonCode")).put("scoreCode", in.optString("scoreCode")).put("scoreName", in.optString("scoreName"))
                    .put("nodeName", in.optString("nodeName")).put("title", in.optString("title")).put("adate", now())
                    .put("aVidioStream", in.optString("AVidioPic")).put("aAudioStream", in.optString("AVidio")));
            q.put("mStatues", "1");
            return Server.flag(true);
        });
        // content "A<question id><n>.<ext>" names the file's place: 1 question picture, 2 solution
        // picture, 3 solution voice (the question's); 4 answer picture, 5 answer voice (its latest answer).
        Server.route("/fileupload/upload", req -> {
            Matcher m = Pattern.compile("A(\\d+)([1-5])\\.(jpg|mp3)").matcher(String.valueOf(req.get("content")));
            byte[] bytes = req.files.get("file");
            if (!m.matches() || bytes == null) return "fail";
            JSONObject q = Server.first("qaQuestions", "qID", m.group(1));
            int n = Integer.parseInt(m.group(2));
            JSONObject row = n <= 3 ? q : latestAnswer(m.group(1));
            if (row == null) return "fail";
            String[] keys = { "QpicStream", "qVidioStream", "qAudioStream", "aVidioStream", "aAudioStream" };
            row.put(keys[n - 1], Server.store("qa", req.get("content"), bytes));
            return "success";
        });

        // The fee items of the person's school.
        Server.action("getMpayListDatas", req -> {
            JSONArray out = new JSONArray();
            JSONObject p = Server.first("persons", "personCode", req.json().optString("personCode"));
            if (p != null) for (JSONObject f : Server.where("payLists", "schoolCode", p.optString("schoolCode"))) out.put(f);
            return out;
        });
        Server.action("getMpayMoneyListDatas", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject m : Server.where("payMoneys", "payID", req.json().optString("payID"))) out.put(m);
            return out;
        });
        // A payment is kept when the person and the amount of that item are known.
        Server.action("updateUserPayInfo", req -> {
            JSONObject in = req.json();
            boolean ok = Server.first("persons", "personCode", in.optString("personCode")) != null
                    && Server.first("payMoneys", "payTitle", in.optString("payTitle"), "payText", in.optString("payCommon"), "payMoney", in.optString("payNumber")) != null;
            if (ok) Server.list("payRecords").put(new JSONObject().put("personCode", in.optString("personCode")).put("payNumber", in.optString("payNumber"))
                    .put("payTitle", in.optString("payTitle")).put("payCommon", in.optString("payCommon")).put("payDate", now()));
            return Server.flag(ok);
        });
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static JSONObject latestAnswer(String qID) {
        List<JSONObject> l = Server.where("qaAnswers", "qID", qID);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** An answer as the lists show it: its own fields, the question's status, reward and files. */
    static JSONObject answerRow(JSONObject a, JSONObject q) {
        JSONObject o = new JSONObject(a.toString()).put("mqstatus", q.optString("mStatues")).put("dous", q.optString("dous"));
        for (String k : new String[] { "QpicStream", "qVidioStream", "qAudioStream" }) o.put(k, q.optString(k));
        return o;
    }
}
