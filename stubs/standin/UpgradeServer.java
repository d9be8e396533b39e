// Stands in for the upgrade server (http://upgrade.example:8080/upgrade-gateway/updateloc.action)
// that the phone's update check (ui/common/update/UpgradeThread, Settings -> 关于) posts its
// versionCode to: when the version it was started with is newer it answers with the url of the APK
// file it was started with, http://127.0.0.1:<its port>/<apk name>, which it serves itself for the
// app's DownloadManager (ui/common/update/UpdateTool); otherwise it answers that there is no upgrade.
// Start: UpgradeServer <port> <version> <apk file>; the app is pointed at it with
// -Dihome.upgrade.url=http://127.0.0.1:<port>/upgrade-gateway/updateloc.action
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpgradeServer extends MiniHttpServer {
    private final int version;
    private final File apk;

    public UpgradeServer(int version, File apk) {
        this.version = version;
        this.apk = apk.getAbsoluteFile();
    }

    @Override
    protected Reply get(String path) throws IOException {
        if (!path.equals("/" + apk.getName())) {
            return null;
        }
        return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
    }

    @Override
    protected Reply post(String path, String body) {
        if (!path.equals("/upgrade-gateway/updateloc.action")) {
            return null;
        }
        Matcher code = Pattern.compile("versionCode=\"(\\d+)\"").matcher(body);
        Matcher pkg = Pattern.compile("packageName=\"([^\"]*)\"").matcher(body);
        String xml;
        if (code.find() && pkg.find() && version > Integer.parseInt(code.group(1))) {
            xml = "<mobile type=\"response\"><resource status=\"normal\""
                    + " appName=\"" + apk.getName() + "\" versionCode=\"" + version + "\" packageName=\"" + pkg.group(1)
                    + "\" url=\"http://127.0.0.1:" + getPort() + "/" + apk.getName() + "\"/></mobile>";
        } else {
            xml = "<mobile type=\"response\"><resource status=\"abnormal\"/></mobile>";
        }
        return new Reply(200, "application/soap+xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        UpgradeServer s = new UpgradeServer(Integer.parseInt(args[1]), new File(args[2]));
        System.out.println("upgrade stand-in on 127.0.0.1:" + s.start(Integer.parseInt(args[0])));
        Thread.currentThread().join();
    }
}
