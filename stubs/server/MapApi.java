// Stand-in backend, GPS tracking and device settings (db.CustomTabActivity2 -> map, set): a device's
// position and track, the settings the app reads and writes on the device, fences, messages to the
// device and its alerts. A person's device is the gpsDevices row of their partCode; a person with
// none gets "-1" (device offline) from the settings calls.
import java.util.*;
import org.json.*;

public class MapApi {
    /** Endpoint pair -> stored setting and the shape a value must have to be saved. */
    static final String[][] SETTINGS = {
        {"getSOSData", "setSOSData", "sos", "[^,]*(,[^,]*){2}"},
        {"getDearData", "setDearData", "dear", "[^,]*(,[^,]*){5}"},
        {"getWhiteData", "setWhiteData", "white", "[^,]*(,[^,]*){29}"},
        {"getGPSSendData", "setGPSSendData", "gps", "[0-7]"},
        {"getRing", "setRing", "ring", "[0-9]"},
        {"getRingType", "setRingType", "ringType", "[0-2]"},
        {"getSOSWarning", "setSOSWarning", "sosWarning", "[01],[1-4]"},
        {"getLimitClose", "setLimitClose", "limitClose", "[01]"},
        {"getHighItems", "setHighItems", "schedule", Schedule.DAYS},
    };

    static void register() {
        // The device's newest point, with its state.
        Server.action("getTracking", req -> {
            String part = req.json().optString("partCode");
            JSONObject d = Server.first("gpsDevices", "partCode", part), last = null;
            for (JSONObject p : Server.where("gpsPoints", "partCode", part))
                if (last == null || p.optString("date").compareTo(last.optString("date")) > 0) last = p;
            if (d == null || last == null) return new JSONObject();
            return new JSONObject().put("latitude", last.optString("lat")).put("longitude", last.optString("lng"))
                    .put("status", d.optString("status")).put("battery", d.optString("battery"))
                    .put("loactionType", d.optString("locationType")).put("deviceUtcDate", last.optString("date"));
        });
        // The device's points from starttime to endtime ("yyyy-MM-dd HH:mm:ss"), oldest first.
        Server.action("getHistoryList", req -> {
            JSONObject in = req.json();
            List<JSONObject> pts = new ArrayList<>();
            for (JSONObject p : Server.where("gpsPoints", "partCode", in.optString("partCode"))) {
                String t = p.optString("date");
                if (t.compareTo(in.optString("starttime")) >= 0 && t.compareTo(in.optString("endtime")) <= 0) pts.add(p);
            }
            pts.sort(Comparator.comparing(p -> p.optString("date")));
            JSONArray out = new JSONArray();
            for (JSONObject p : pts) out.put(new JSONObject().put("lat", p.optString("lat")).put("lng", p.optString("lng")).put("date", p.optString("date")));
            return out;
        });
        for (String[] s : SETTINGS) {
            Server.action(s[0], req -> flag(device(req) == null ? "-1" : setting(person(req), s[2])));
            Server.action(s[1], req -> {
                String v = req.json().optString("flag");
                if (device(req) == null) return flag("-1");
                if (!v.matches(s[3])) return flag("0");
                store(person(req), s[2], v);
                return flag("1");
            });
        }
        // Class-time hiding: read as its switch with the class schedule ("switch,weekdays,saturday,
        // sunday"), written as the switch alone.
        Server.action("getHiding", req -> flag(device(req) == null ? "-1" : setting(person(req), "hiding") + "," + setting(person(req), "schedule")));
        Server.action("setHiding", req -> {
            String v = req.json().optString("flag");
            if (device(req) == null) return flag("-1");
            if (!v.matches("[01]")) return flag("0");
            store(person(req), "hiding", v);
            return flag("1");
        });
        // Fences: "id,name,lat,lng,radius,alarmType" a fence, all of them joined by ","; no flag
        // when the person has none.
        Server.action("getWallList", req -> {
            List<String> out = new ArrayList<>();
            for (JSONObject w : Server.where("gpsWalls", "personCode", person(req)))
                out.add(String.join(",", w.optString("id"), w.optString("name"), w.optString("lat"), w.optString("lng"), w.optString("radius"), w.optString("alarmType")));
            return out.isEmpty() ? new JSONObject() : flag(String.join(",", out));
        });
        Server.action("addWall", req -> {
            if (device(req) == null) return flag("-1");
            String[] f = req.json().optString("flag").split(",", -1);
            if (f.length != 5 || !wall(f, 0)) return flag("0");
            Server.list("gpsWalls").put(new JSONObject().put("id", String.valueOf(Server.nextId("gpsWalls"))).put("personCode", person(req))
                    .put("name", f[0]).put("lat", f[1]).put("lng", f[2]).put("radius", f[3]).put("alarmType", f[4]));
            return flag("1");
        });
        Server.action("updateWall", req -> {
            String[] f = req.json().optString("flag").split(",", -1);
            JSONObject w = f.length == 6 ? Server.first("gpsWalls", "id", f[0], "personCode", person(req)) : null;
            if (w == null || !wall(f, 1)) return flag("0");
            w.put("name", f[1]).put("lat", f[2]).put("lng", f[3]).put("radius", f[4]).put("alarmType", f[5]);
            return flag("1");
        });
        Server.action("deleteWall", req -> flag(Server.remove("gpsWalls", "id", req.json().optString("flag"), "personCode", person(req)) > 0 ? "1" : "0"));
        Server.action("sendClientMessage", req -> {
            String text = req.json().optString("flag");
            if (device(req) == null || text.trim().isEmpty()) return flag("0");
            Server.list("gpsClientMessages").put(new JSONObject().put("personCode", person(req)).put("partCode", device(req).optString("partCode")).put("text", text));
            return flag("1");
        });
        // The device's alerts, "time,address,device" each, all joined by ",".
        Server.action("untreatedInfo", req -> alarms(req, "0"));
        Server.action("processedInfo", req -> alarms(req, "1"));
    }

    static String person(Server.Req req) {
        return req.json().optString("personcode");
    }

    /** The person's device, or null when they have none. */
    static JSONObject device(Server.Req req) {
        JSONObject p = Server.first("persons", "personCode", person(req));
        return p == null || p.optString("partCode").isEmpty() ? null : Server.first("gpsDevices", "partCode", p.optString("partCode"));
    }

    static String setting(String person, String name) {
        JSONObject s = Server.first("gpsSettings", "personCode", person, "setting", name);
        return s != null ? s.optString("value") : Server.db.getJSONObject("gpsSettingDefaults").optString(name);
    }

    static void store(String person, String name, String value) {
        Server.remove("gpsSettings", "personCode", person, "setting", name);
        Server.list("gpsSettings").put(new JSONObject().put("personCode", person).put("setting", name).put("value", value));
    }

    /** A fence's fields from index i: a name, then latitude, longitude and radius numbers and type 0-2. */
    static boolean wall(String[] f, int i) {
        return !f[i].trim().isEmpty() && f[i + 1].matches("-?[0-9.]+") && f[i + 2].matches("-?[0-9.]+") && f[i + 3].matches("[0-9]+") && f[i + 4].matches("[0-2]");
    }

    static JSONObject alarms(Server.Req req, String processed) {
        JSONObject d = device(req);
        List<String> out = new ArrayList<>();
        if (d != null)
            for (JSONObject a : Server.where("gpsAlarms", "partCode", d.optString("partCode"), "processed", processed))
                out.add(a.optString("time") + "," + a.optString("address") + "," + a.optString("partCode"));
        return flag(String.join(",", out));
    }

    static JSONObject flag(String value) {
        return new JSONObject().put("flag", value);
    }

    /** The class schedule: three day types split by ",", each "start-end" periods split by ";". */
    static class Schedule {
        static final String PERIOD = "([0-2][0-9]:[0-5][0-9])?-([0-2][0-9]:[0-5][0-9])?";
        static final String DAY = "(" + PERIOD + "(;" + PERIOD + ")*)?";
        static final String DAYS = DAY + "," + DAY + "," + DAY;
    }
}
