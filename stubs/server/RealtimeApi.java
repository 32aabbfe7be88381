// Stand-in backend, live camera video (realtime): its own sign-in (A0008) and update check (A0003),
// the camera service's access token (A7001), the camera lists (school, public and personal ones,
// a person's favourites, devices and a device's cameras), one camera's details, its comments,
// likes and favourites, and adding, editing, renaming and deleting devices (A70xx). Every request is
// one field "json" = {"header": {..., "userId"}, "body": {...}}; every reply is
// {"header": {"code", "desc"}, "body": {...}}, lists as body.list, 10 rows a page.
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import org.json.*;

public class RealtimeApi {
    static final int PAGE = 10;

    static void register() {
        // Sign-in: the password comes as the upper-case hex MD5 of the stored one.
        Server.route("/boss/appbase/A0008", req -> {
            JSONObject in = body(req);
            JSONObject p = Server.first("persons", "personCode", in.optString("userCode"));
            if (p == null || !md5(p.optString("personPwd")).equals(in.optString("password"))) return fail(401, "账号或密码错误");
            JSONObject user = StartApi.person(p);
            user.remove("personPwd");
            return ok(user.put("userId", p.optString("personCode")).put("name", p.optString("personName")));
        });
        // Update check: the stored release of the system, offered when it is newer than localVersion.
        Server.route("/boss/appbase/A0003", req -> {
            JSONObject in = body(req);
            JSONObject v = Server.first("rtVersions", "sysCode", in.optString("sysCode"));
            if (v == null) return fail(404, "没有该系统");
            JSONObject out = new JSONObject(v.toString());
            if (v.optInt("versionCode") <= in.optInt("localVersion")) out.put("versionLevel", 0);
            return ok(out);
        });
        Server.route("/boss/appdis/A7001", req -> ok(new JSONObject().put("accessToken", Server.db.getString("rtAccessToken"))));

        // Cameras of a kind: "O" the public ones, "S" the school's (staff-only rights hidden from
        // students, private ones from all but their owner), "P" the asker's own.
        Server.route("/boss/appdis/A7004", req -> {
            JSONObject in = body(req);
            String user = user(req), type = in.optString("type");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : Server.where("rtCameras", "deviceType", type)) {
                String right = c.optString("authority");
                boolean mine = c.optString("userId").equals(user);
                if (type.equals("P") && !mine) continue;
                if (type.equals("S") && (!c.optString("schoolCode").equals(in.optString("schoolCode"))
                        || right.equals("2") && !mine || in.optString("personType").equals("1") && (right.equals("32") || right.equals("33")))) continue;
                rows.add(camera(c, user));
            }
            return page(rows, in);
        });
        Server.route("/boss/appdis/A7002", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Server.where("rtFavorites", "userId", user(req))) {
                JSONObject c = Server.first("rtCameras", "cameraId", f.optString("cameraId"));
                if (c != null) rows.add(camera(c, user(req)));
            }
            return page(rows, body(req));
        });
        // The asker's devices with how many cameras each has.
        Server.route("/boss/appdis/A7003", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : Server.where("rtDevices", "userId", user(req))) {
                rows.add(new JSONObject(d.toString()).put("cameraCount", String.valueOf(Server.where("rtCameras", "deviceSerial", d.optString("deviceSerial")).size())));
            }
            return page(rows, body(req));
        });
        Server.route("/boss/appdis/A7016", req -> {
            JSONObject in = body(req);
            List<JSONObject> rows = new ArrayList<>();
            if (Server.first("rtDevices", "deviceSerial", in.optString("deviceSerial"), "userId", user(req)) != null) {
                for (JSONObject c : Server.where("rtCameras", "deviceSerial", in.optString("deviceSerial"))) rows.add(camera(c, user(req)));
            }
            return page(rows, in);
        });
        // One camera to play: each request is one more view.
        Server.route("/boss/appdis/A7005", req -> {
            JSONObject c = Server.first("rtCameras", "deviceinfoId", body(req).optString("deviceinfoId"));
            if (c == null) return fail(404, "设备不存在");
            c.put("viewedCount", c.optInt("viewedCount") + 1);
            return ok(camera(c, user(req)));
        });

        // Comments of a camera, newest first; a new one carries its writer's name and the time.
        Server.route("/boss/appdis/A7006", req -> {
            JSONObject in = body(req);
            List<JSONObject> rows = Server.where("rtComments", "cameraId", in.optString("cameraId"));
            rows.sort((a, b) -> Integer.compare(b.getInt("seq"), a.getInt("seq")));
            return page(rows, in);
        });
        Server.route("/boss/appdis/A7007", req -> {
            JSONObject in = body(req);
            JSONObject p = Server.first("persons", "personCode", user(req));
            if (p == null || Server.first("rtCameras", "cameraId", in.optString("cameraId")) == null || in.optString("content").isEmpty()) return fail(400, "评论失败");
            int seq = Server.nextId("rtComments");
            Server.list("rtComments").put(new JSONObject().put("seq", seq).put("commentId", String.valueOf(seq)).put("cameraId", in.optString("cameraId"))
                    .put("parentCommentId", in.optString("parentCommentId")).put("userId", user(req)).put("name", p.optString("personName"))
                    .put("content", in.optString("content")).put("lastUpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return ok(null);
        });
        Server.route("/boss/appdis/A7008", req -> Server.remove("rtComments", "commentId", body(req).optString("commentId"), "userId", user(req)) > 0
                ? ok(null) : fail(403, "只能删除自己的评论"));
        // Favourite or like ("A") a camera, or take it back ("D").
        Server.route("/boss/appdis/A7009", req -> mark("rtFavorites", req));
        Server.route("/boss/appdis/A7011", req -> mark("rtLikes", req));

        // A device added to the account gets one camera with what the form gave.
        Server.route("/boss/appdis/A7013", req -> {
            JSONObject in = body(req);
            String serial = in.optString("deviceSerial");
            if (serial.isEmpty() || Server.first("rtDevices", "deviceSerial", serial) != null) return fail(409, "设备已被添加");
            int id = Server.nextId("rtCameras");
            Server.list("rtDevices").put(new JSONObject().put("deviceId", "D" + id).put("deviceSerial", serial).put("deviceName", in.optString("deviceName"))
                    .put("userId", user(req)).put("schoolCode", in.optString("schoolCode")));
            Server.list("rtCameras").put(new JSONObject().put("deviceinfoId", String.valueOf(id)).put("deviceSerial", serial).put("cameraId", "C" + id)
                    .put("cameraNo", "1").put("cameraName", in.optString("deviceName")).put("address", in.optString("address"))
                    .put("introduction", in.optString("introduction")).put("deviceType", in.optString("deviceType")).put("authority", in.optString("authority"))
                    .put("schoolCode", in.optString("schoolCode")).put("userId", user(req)).put("picUrl", "").put("playUrl", "").put("status", "1").put("viewedCount", 0));
            return ok(null);
        });
        // Deletes the asker's devices named by serial (with their cameras); a favourite's camera
        // named by deviceinfoId leaves the asker's favourites. Several are joined by commas.
        Server.route("/boss/appdis/A7014", req -> {
            int gone = 0;
            for (String key : body(req).optString("deviceSerial").split(",")) {
                if (Server.remove("rtDevices", "deviceSerial", key, "userId", user(req)) > 0) {
                    for (JSONObject c : Server.where("rtCameras", "deviceSerial", key)) Server.remove("rtFavorites", "cameraId", c.optString("cameraId"));
                    gone += Server.remove("rtCameras", "deviceSerial", key);
                } else {
                    JSONObject c = Server.first("rtCameras", "deviceinfoId", key);
                    if (c != null) gone += Server.remove("rtFavorites", "cameraId", c.optString("cameraId"), "userId", user(req));
                }
            }
            return gone > 0 ? ok(null) : fail(404, "没有可删除的设备");
        });
        Server.route("/boss/appdis/A7015", req -> {
            JSONObject in = body(req);
            JSONObject c = Server.first("rtCameras", "deviceinfoId", in.optString("deviceinfoId"), "userId", user(req));
            if (c == null) return fail(403, "不能修改该摄像头");
            for (String k : new String[] { "address", "deviceType", "authority", "introduction", "cameraName" }) c.put(k, in.optString(k));
            return ok(null);
        });
        Server.route("/boss/appdis/A7017", req -> {
            JSONObject in = body(req);
            JSONObject d = Server.first("rtDevices", "deviceSerial", in.optString("deviceSerial"), "userId", user(req));
            if (d == null || in.optString("deviceName").isEmpty()) return fail(403, "不能修改该设备");
            d.put("deviceName", in.optString("deviceName"));
            return ok(null);
        });
    }

    static JSONObject body(Server.Req req) {
        JSONObject b = req.json().optJSONObject("body");
        return b == null ? new JSONObject() : b;
    }

    static String user(Server.Req req) {
        JSONObject h = req.json().optJSONObject("header");
        return h == null ? "" : h.optString("userId");
    }

    static JSONObject ok(JSONObject body) {
        return new JSONObject().put("header", new JSONObject().put("code", 200).put("desc", "成功")).put("body", body == null ? new JSONObject() : body);
    }

    static JSONObject fail(int code, String desc) {
        return new JSONObject().put("header", new JSONObject().put("code", code).put("desc", desc)).put("body", new JSONObject());
    }

    /** Page pageIndex (from 1) of the rows. */
    static JSONObject page(List<JSONObject> rows, JSONObject in) {
        int from = Math.max(0, in.optInt("pageIndex", 1) - 1) * PAGE;
        return ok(new JSONObject().put("list", new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())))));
    }

    /** A camera as the asker sees it: its device's id and name, its likes, and whether they liked or favourited it. */
    static JSONObject camera(JSONObject c, String user) {
        JSONObject d = Server.first("rtDevices", "deviceSerial", c.optString("deviceSerial"));
        String id = c.optString("cameraId");
        return new JSONObject(c.toString()).put("deviceId", d == null ? "" : d.optString("deviceId")).put("deviceName", d == null ? "" : d.optString("deviceName"))
                .put("likeCount", Server.where("rtLikes", "cameraId", id).size())
                .put("isLike", Server.first("rtLikes", "cameraId", id, "userId", user) != null ? "Y" : "N")
                .put("isCollected", Server.first("rtFavorites", "cameraId", id, "userId", user) != null ? "Y" : "N");
    }

    static JSONObject mark(String key, Server.Req req) {
        JSONObject in = body(req);
        String camera = in.optString("cameraId");
        if (Server.first("rtCameras", "cameraId", camera) == null) return fail(404, "摄像头不存在");
        Server.remove(key, "cameraId", camera, "userId", user(req));
        if (in.optString("type").equals("A")) Server.list(key).put(new JSONObject().put("cameraId", camera).put("userId", user(req)));
        return ok(null);
    }

    static String md5(String s) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }
}
