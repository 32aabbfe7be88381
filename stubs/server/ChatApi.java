// Stand-in backend, class chat, school video, profile and app update: a class's chat messages (a
// voice message's sound is stored under /temp/, where the app plays it), the school's cameras, a
// person's device code and password, and the app package.
import java.util.*;
import org.json.*;

public class ChatApi {
    static final int PAGE = 10;

    static void register() {
        Server.action("enterBBS", req -> Server.flag(Server.first("persons", "personCode", req.json().optString("Account")) != null));
        // A sent message joins its class's list; a voice message's sound becomes a stored file.
        Server.action("sendMessage", req -> {
            JSONObject m = new JSONObject(req.json().getString("chat"));
            if (Server.first("persons", "personCode", m.optString("sendPersonCode")) == null) return Server.flag(false);
            m.put("chatId", String.valueOf(Server.nextId("chat")));
            if (m.optInt("chatType") == 1) {
                String path = Server.store("temp", m.optString("content"), Base64.getMimeDecoder().decode(m.optString("audioStr")));
                m.put("content", path.substring("/temp/".length()));
            }
            m.remove("audioStr");
            m.remove("direction");
            Server.list("chatMessages").put(m);
            return Server.flag(true);
        });
        // Messages of the class after chatId (all when it is empty).
        Server.action("getMessage", req -> {
            JSONObject in = req.json();
            long after = id(in.optString("chatId"), 0);
            JSONArray out = new JSONArray();
            for (JSONObject m : classMessages(in)) if (id(m.getString("chatId"), 0) > after) out.put(seenBy(m, in));
            return out;
        });
        // The last page of the class's messages before chatId (the newest page when it is empty).
        Server.action("getMessage2", req -> {
            JSONObject in = req.json();
            long before = id(in.optString("chatId"), Long.MAX_VALUE);
            List<JSONObject> older = new ArrayList<>();
            for (JSONObject m : classMessages(in)) if (id(m.getString("chatId"), 0) < before) older.add(m);
            JSONArray out = new JSONArray();
            for (JSONObject m : older.subList(Math.max(0, older.size() - PAGE), older.size())) out.put(seenBy(m, in));
            return out;
        });
        Server.action("getVidioList", req -> new JSONArray(Server.where("videos", "schoolCode", req.json().optString("schoolCode"))));
        Server.action("updatePartCode", req -> update(req.json().optString("personCode"), "partCode", req.json().optString("partCode")));
        Server.action("updatePassword", req -> update(req.json().optString("personCode"), "personPwd", req.json().optString("personPwd")));
        for (Object o : Server.list("software")) {
            JSONObject f = (JSONObject) o;
            Server.route(f.getString("path"), req -> Base64.getDecoder().decode(f.getString("base64")));
        }
    }

    static long id(String s, long empty) { return s.isEmpty() ? empty : Long.parseLong(s); }

    static List<JSONObject> classMessages(JSONObject in) {
        List<JSONObject> l = Server.where("chatMessages", "schoolcode", in.optString("schoolCode"), "gradecode", in.optString("gradeCode"), "classcode", in.optString("classCode"));
        l.sort(Comparator.comparingLong(m -> id(m.getString("chatId"), 0)));
        return l;
    }

    /** The message as the asking person sees it: direction 1 for their own, 0 for the others'. */
    static JSONObject seenBy(JSONObject m, JSONObject in) {
        return new JSONObject(m.toString()).put("direction", m.optString("sendPersonCode").equals(in.optString("Account")) ? 1 : 0);
    }

    static JSONObject update(String personCode, String key, String value) {
        JSONObject p = Server.first("persons", "personCode", personCode);
        if (p != null) p.put(key, value);
        return Server.flag(p != null);
    }
}
