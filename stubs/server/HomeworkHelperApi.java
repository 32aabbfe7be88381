// Stand-in backend, homework helper (the boss/apphhs A60xx calls): its users (each one of the seeded
// persons, whose "dous" is the balance), questions with a reward, answers and the discussion of each
// answer, the recharge products with their orders, and the helper's version. Every call is
// {header, body} in the "json" field; the reply is {header:{code, desc}, body}, code 200 when done.
import java.text.SimpleDateFormat;
import java.util.*;
import org.json.*;

public class HomeworkHelperApi {
    static final int PAGE = 10;

    interface Call { Object handle(JSONObject me, JSONObject in) throws Exception; }

    /** One A60xx call: the acting user is header.userId; an unknown one gets code 401. */
    static void api(String tranId, Call call) {
        Server.route("/boss/apphhs/" + tranId, req -> {
            JSONObject json = req.json();
            JSONObject header = json.optJSONObject("header"), body = json.optJSONObject("body");
            JSONObject me = Server.first("hhsUsers", "userId", header == null ? "" : header.optString("userId"));
            if (me == null) return fail(401, "请先登录");
            Object out = call.handle(me, body == null ? new JSONObject() : body);
            return out instanceof JSONObject && ((JSONObject) out).has("header") ? out : ok(out);
        });
    }

    static JSONObject ok(Object body) {
        return new JSONObject().put("header", new JSONObject().put("code", 200).put("desc", "成功")).put("body", body == null ? new JSONObject() : body);
    }

    static JSONObject fail(int code, String desc) {
        return new JSONObject().put("header", new JSONObject().put("code", code).put("desc", desc)).put("body", new JSONObject());
    }

    static void register() {
        // Who a userCode (a seeded person's code) is to the helper: this call identifies, so it needs no signed-in header.
        Server.route("/boss/apphhs/A6003", req -> {
            JSONObject body = req.json().optJSONObject("body");
            JSONObject u = Server.first("hhsUsers", "userCode", body == null ? "" : body.optString("userCode"));
            return u == null ? fail(404, "用户不存在") : ok(user(u));
        });
        // The user's profile; the balance is the person's dous.
        api("A6019", (me, in) -> user(me));
        api("A6006", (me, in) -> {
            Server.remove("hhsPushTokens", "userId", me.getString("userId"));
            Server.list("hhsPushTokens").put(new JSONObject().put("userId", me.getString("userId"))
                    .put("deviceToken", in.optString("deviceToken")).put("channel", in.optInt("channel")));
            return null;
        });
        // Only the fields sent change.
        api("A6020", (me, in) -> {
            for (String k : new String[] { "portraitUrl", "nickName", "sex", "gradeCode", "schoolName" })
                if (in.has(k)) me.put(k, in.optString(k));
            return null;
        });
        // A teacher hands in name, ID number and ID photo; the certification is then under review.
        api("A6004", (me, in) -> {
            if (!"T".equals(me.optString("userType"))) return fail(403, "只有老师可以认证");
            if (in.optString("name").isEmpty() || in.optString("idCard").isEmpty() || in.optString("authDataUrl").isEmpty()) return fail(400, "认证资料不全");
            me.put("name", in.optString("name")).put("idCard", in.optString("idCard")).put("authDataUrl", in.optString("authDataUrl")).put("authStatus", "C");
            return null;
        });

        // A question; its reward leaves the asker's balance.
        api("A6008", (me, in) -> {
            int dous = in.optInt("dous");
            if (in.optString("content").isEmpty() && in.optString("imgUrl").isEmpty()) return fail(400, "问题内容为空");
            if (dous < 0 || dous > balance(me)) return fail(402, "豆不足，请先充值");
            pay(me, -dous);
            Server.list("hhsProblems").put(new JSONObject().put("problemId", "P" + Server.nextId("hhsProblems")).put("userId", me.getString("userId"))
                    .put("gradeCode", in.optString("gradeCode")).put("subjectCode", in.optString("subjectCode")).put("datetime", now())
                    .put("status", "K").put("imgUrl", in.optString("imgUrl")).put("content", in.optString("content")).put("dous", dous));
            return null;
        });
        // Open questions, newest first (D), or those with a reward, highest first (H); "0" and "ALL"
        // take every grade and subject.
        api("A6009", (me, in) -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : newestFirst("hhsProblems")) {
                boolean grade = in.optString("gradeCode", "0").equals("0") || in.optString("gradeCode").equals(p.optString("gradeCode"));
                boolean subject = in.optString("subjectCode", "ALL").equals("ALL") || in.optString("subjectCode").equals(p.optString("subjectCode"));
                if ("K".equals(p.optString("status")) && grade && subject && (!"H".equals(in.optString("type")) || p.optInt("dous") > 0)) out.add(p);
            }
            if ("H".equals(in.optString("type"))) out.sort((a, b) -> b.optInt("dous") - a.optInt("dous"));
            return problems(out, in);
        });
        // Questions I answered whose answer is not accepted (N) or accepted (Y).
        api("A6017", (me, in) -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : newestFirst("hhsProblems")) {
                JSONObject a = Server.first("hhsAnswers", "problemId", p.getString("problemId"), "userId", me.getString("userId"));
                if (a != null && a.optString("accept", "N").equals(in.optString("type"))) out.add(p);
            }
            return problems(out, in);
        });
        // Questions I asked: still open (N) or resolved or closed (Y).
        api("A6018", (me, in) -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : newestFirst("hhsProblems"))
                if (p.getString("userId").equals(me.getString("userId")) && "K".equals(p.optString("status")) == "N".equals(in.optString("type"))) out.add(p);
            return problems(out, in);
        });
        // One question with a page of its answers and my own answer's id.
        api("A6010", (me, in) -> {
            JSONObject p = Server.first("hhsProblems", "problemId", in.optString("problemId"));
            if (p == null) return fail(404, "问题不存在");
            JSONArray answers = new JSONArray();
            for (JSONObject a : page(Server.where("hhsAnswers", "problemId", p.getString("problemId")), in.optInt("pageIndex", 1)))
                answers.put(named(new JSONObject(a.toString()), a.getString("userId")).put("detailNum", Server.where("hhsDetails", "answerId", a.getString("answerId")).size()));
            JSONObject mine = Server.first("hhsAnswers", "problemId", p.getString("problemId"), "userId", me.getString("userId"));
            return new JSONObject().put("problem", problem(p)).put("answers", answers).put("myAnswerId", mine == null ? "" : mine.getString("answerId"));
        });
        // The asker adds to the reward from the balance.
        api("A6016", (me, in) -> {
            JSONObject p = open(me, in.optString("problemId"));
            if (p == null) return fail(403, "只能给自己未解决的问题追加悬赏");
            int dous = in.optInt("dous");
            if (dous <= 0 || dous > balance(me)) return fail(402, "豆不足，请先充值");
            pay(me, -dous);
            p.put("dous", p.optInt("dous") + dous);
            return null;
        });
        api("A6015", (me, in) -> {
            JSONObject p = open(me, in.optString("problemId"));
            if (p == null) return fail(403, "只能关闭自己未解决的问题");
            p.put("status", "C");
            return null;
        });
        // The asker accepts an answer: the question is resolved and its reward goes to the answerer.
        api("A6014", (me, in) -> {
            JSONObject p = open(me, in.optString("problemId"));
            JSONObject a = Server.first("hhsAnswers", "answerId", in.optString("answerId"), "problemId", in.optString("problemId"));
            if (p == null || a == null) return fail(403, "只能采纳自己未解决问题的回答");
            a.put("accept", "Y");
            p.put("status", "A");
            pay(Server.first("hhsUsers", "userId", a.getString("userId")), p.optInt("dous"));
            return null;
        });
        // The discussion of an answer (no answerId: my own answer to the question, if any).
        api("A6012", (me, in) -> {
            JSONObject p = Server.first("hhsProblems", "problemId", in.optString("problemId"));
            if (p == null) return fail(404, "问题不存在");
            JSONObject a = answer(me, in);
            JSONArray details = new JSONArray();
            if (a != null) for (JSONObject d : Server.where("hhsDetails", "answerId", a.getString("answerId")))
                details.put(named(new JSONObject(d.toString()), d.getString("userId")));
            String identity = p.getString("userId").equals(me.getString("userId")) ? "Q" : a != null && a.getString("userId").equals(me.getString("userId")) ? "A" : "V";
            return new JSONObject().put("details", details).put("status", p.optString("status")).put("identity", identity)
                    .put("answerId", a == null ? "" : a.getString("answerId"));
        });
        // A message of a discussion; the first one of someone else than the asker is their answer.
        api("A6013", (me, in) -> {
            JSONObject p = Server.first("hhsProblems", "problemId", in.optString("problemId"));
            if (p == null) return fail(404, "问题不存在");
            if (!"K".equals(p.optString("status"))) return fail(403, "问题已解决或已关闭");
            JSONObject a = answer(me, in);
            boolean asker = p.getString("userId").equals(me.getString("userId"));
            if (a == null && !in.optString("answerId").isEmpty()) return fail(404, "回答不存在");
            if (a == null) {
                if (asker) return fail(403, "不能回答自己的问题");
                a = new JSONObject().put("answerId", "A" + Server.nextId("hhsAnswers")).put("problemId", p.getString("problemId")).put("userId", me.getString("userId"))
                        .put("content", in.optString("content")).put("imgUrl", in.optString("imgUrl")).put("audioUrl", in.optString("audioUrl"))
                        .put("datetime", now()).put("accept", "N");
                Server.list("hhsAnswers").put(a);
            } else if (!asker && !a.getString("userId").equals(me.getString("userId"))) return fail(403, "只能参与自己的讨论");
            Server.list("hhsDetails").put(new JSONObject().put("detailId", "D" + Server.nextId("hhsDetails")).put("answerId", a.getString("answerId"))
                    .put("userId", me.getString("userId")).put("content", in.optString("content")).put("imgUrl", in.optString("imgUrl"))
                    .put("audioUrl", in.optString("audioUrl")).put("audioLen", in.optInt("audioLen")).put("datetime", now()));
            return null;
        });

        api("A6024", (me, in) -> new JSONObject().put("list", Server.list("hhsProducts")));
        // An order for a product, paid through Alipay; the balance grows only once it is paid.
        api("A6025", (me, in) -> {
            JSONObject product = Server.first("hhsProducts", "dousbuyId", in.optString("dousbuyId"));
            if (product == null) return fail(404, "充值项目不存在");
            String orderId = "HHS" + Server.nextId("hhsOrders");
            Server.list("hhsOrders").put(new JSONObject().put("orderId", orderId).put("userId", me.getString("userId"))
                    .put("dousbuyId", product.getString("dousbuyId")).put("status", "unpaid"));
            return new JSONObject().put("aliPayParams", "out_trade_no=\"" + orderId + "\"&subject=\"" + product.optString("remark")
                    + "\"&total_fee=\"" + product.opt("money") + "\"");
        });
        // The newest version of the app of sysCode, with its level when it is newer than localVersion.
        api("A6022", (me, in) -> {
            JSONObject v = Server.first("hhsVersions", "sysCode", in.optString("sysCode"));
            if (v == null) return fail(404, "无此应用");
            boolean newer = v.optInt("versionCode") > in.optInt("localVersion");
            return new JSONObject().put("versionLevel", newer ? v.optInt("versionLevel") : 0).put("versionName", v.optString("versionName"))
                    .put("downloadPath", v.optString("downloadPath")).put("remark", v.optString("remark"));
        });
    }

    static JSONObject person(JSONObject user) { return Server.first("persons", "personCode", user.optString("userCode")); }

    static int balance(JSONObject user) { return Integer.parseInt(person(user).optString("dous", "0")); }

    static void pay(JSONObject user, int dous) { person(user).put("dous", String.valueOf(balance(user) + dous)); }

    static JSONObject user(JSONObject u) { return new JSONObject(u.toString()).put("dous", balance(u)); }

    /** The name shown for a user: the nickname, else the real name. */
    static JSONObject named(JSONObject row, String userId) {
        JSONObject u = Server.first("hhsUsers", "userId", userId);
        String nick = u == null ? "" : u.optString("nickName");
        return row.put("userName", nick.isEmpty() && u != null ? u.optString("name") : nick).put("portraitUrl", u == null ? "" : u.optString("portraitUrl"));
    }

    static JSONObject problem(JSONObject p) {
        return named(new JSONObject(p.toString()), p.getString("userId")).put("answerNum", Server.where("hhsAnswers", "problemId", p.getString("problemId")).size());
    }

    static JSONObject problems(List<JSONObject> all, JSONObject in) {
        JSONArray out = new JSONArray();
        for (JSONObject p : page(all, in.optInt("pageIndex", 1))) out.put(problem(p));
        return new JSONObject().put("problems", out);
    }

    static List<JSONObject> page(List<JSONObject> all, int pageIndex) {
        int from = Math.max(0, (pageIndex - 1) * PAGE);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static List<JSONObject> newestFirst(String key) {
        List<JSONObject> all = Server.where(key);
        Collections.reverse(all);
        all.sort((a, b) -> b.optString("datetime").compareTo(a.optString("datetime")));
        return all;
    }

    /** My own question while it is open, else null. */
    static JSONObject open(JSONObject me, String problemId) {
        return Server.first("hhsProblems", "problemId", problemId, "userId", me.getString("userId"), "status", "K");
    }

    /** The answer named in the body, or with no answerId my own answer to the question. */
    static JSONObject answer(JSONObject me, JSONObject in) {
        if (!in.optString("answerId").isEmpty()) return Server.first("hhsAnswers", "answerId", in.optString("answerId"), "problemId", in.optString("problemId"));
        return Server.first("hhsAnswers", "problemId", in.optString("problemId"), "userId", me.getString("userId"));
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
