// Stand-in backend for Alibaba OSS (the stand-in SDK in stubs/java/com/alibaba): the token endpoint
// that signs an upload for the app (getOssToken.action, form field "content", reply {token}), and
// the bucket "ejx-jxt", which takes a signed PUT /ejx-jxt/<key> and stores the bytes under that
// path, so a GET of the object URL serves them.
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.*;

public class OssApi {
    /** The access key the token endpoint signs with and the bucket checks with. */
    static final String KEY_ID = "local", KEY_SECRET = "local-oss-secret";

    static void register() {
        Server.action("getOssToken", req -> new JSONObject().put("token", token(req.params.getOrDefault("content", ""))));
        Server.route("/ejx-jxt/*", req -> {
            String md5 = header(req, "Content-MD5");
            String signed = req.method + "\n" + md5 + "\n" + header(req, "Content-Type") + "\n" + header(req, "Date") + "\n" + req.path;
            if (!token(signed).equals(header(req, "Authorization"))) throw new SecurityException("signature does not match");
            if (!md5.isEmpty() && !md5.equals(Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(req.raw))))
                throw new IllegalArgumentException("Content-MD5 does not match");
            File f = new File(Server.files, req.path);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), req.raw);
            return "";
        });
    }

    /** "OSS <key id>:<base64 HMAC-SHA1 of content>", the Authorization value of a request. */
    static String token(String content) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return "OSS " + KEY_ID + ":" + Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    static String header(Server.Req req, String name) {
        String v = req.headers.getFirst(name);
        return v == null ? "" : v;
    }
}
