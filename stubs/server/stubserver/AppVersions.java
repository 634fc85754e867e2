/*
 * Part of the stand-in server (see StubServer): the app's own releases, as the data file gives them: "appVersions"
 * ({fileType, e.g. "android", fileVersion, file = the installer as base64}). The app asks for the newest and
 * downloads its bytes.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

class AppVersions {

    static void routes(StubServer s) {
        // {fileType} -> {fileType, fileVersion, appSize (shown), length (bytes)}
        s.route("dmc/csunVersion/queryAppVersion", c -> {
            c.user();
            String type = c.need("fileType", "文件类型不能为空");
            JsonObject newest = null;
            for (JsonElement v : s.list("appVersions")) {
                JsonObject version = v.getAsJsonObject();
                if (version.get("fileType").getAsString().equals(type)
                        && (newest == null || Devices.newer(version.get("fileVersion").getAsString(), newest.get("fileVersion").getAsString()))) {
                    newest = version;
                }
            }
            if (newest == null) throw new StubServer.Refusal(500, "暂无版本信息");
            int length = bytes(newest).length;
            JsonObject out = new JsonObject();
            out.add("fileType", newest.get("fileType"));
            out.add("fileVersion", newest.get("fileVersion"));
            out.addProperty("appSize", length >= 1 << 20 ? String.format("%.1fM", length / 1048576.0)
                    : length >= 1024 ? String.format("%.1fK", length / 1024.0) : length + "B");
            out.addProperty("length", String.valueOf(length));
            return out;
        });
        // {fileType, fileVersion} -> that release's installer, as it is
        s.route("dmc/auth/downCsunVersionFile", c -> {
            for (JsonElement v : s.list("appVersions")) {
                JsonObject version = v.getAsJsonObject();
                if (version.get("fileType").getAsString().equals(c.param("fileType"))
                        && version.get("fileVersion").getAsString().equals(c.param("fileVersion"))) {
                    return new Call.Part("app.apk", "application/vnd.android.package-archive", bytes(version));
                }
            }
            throw new StubServer.Refusal(404, "版本不存在");
        });
    }

    private static byte[] bytes(JsonObject version) {
        return Base64.getDecoder().decode(version.get("file").getAsString());
    }
}
