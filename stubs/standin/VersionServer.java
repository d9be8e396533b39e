// Stands in for the version server (http://api.example/api/version.php?name=ihome) that
// SettingsActivityTV asks for the newest app version: it answers {"version","url"} for the
// version and APK file it was started with, and serves that APK at the url.
// Start: VersionServer <port> <version> <apk file>; the app is pointed at it with
// -Dihome.version.url=http://127.0.0.1:<port>/api/version.php?name=ihome
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VersionServer extends MiniHttpServer {
    private final int version;
    private final File apk;

    public VersionServer(int version, File apk) {
        this.version = version;
        this.apk = apk;
    }

    @Override
    protected Reply get(String path) throws IOException {
        if (path.startsWith("/api/version.php")) {
            String json = "{\"version\":\"" + version + "\",\"url\":\"http://127.0.0.1:" + getPort() + "/" + apk.getName() + "\"}";
            return new Reply(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("/" + apk.getName()) && apk.isFile()) {
            return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        VersionServer s = new VersionServer(Integer.parseInt(args[1]), new File(args[2]));
        System.out.println("version stand-in on 127.0.0.1:" + s.start(Integer.parseInt(args[0])));
        Thread.currentThread().join();
    }
}
