// Stands in for the upgrade server (http://upgrade.example:8080/upgrade-gateway/updateloc.action)
// that the phone's update check (ui/common/update/UpgradeThread, Settings -> 关于) posts its
// versionCode to: when the version it was started with is newer it answers with the APK file it
// was started with, which it serves by FTP (a HistoryFtpServer on the APK's folder, to the account
// UpgradeThread logs in with); otherwise it answers that there is no upgrade.
// Start: UpgradeServer <port> <version> <apk file>; the app is pointed at it with
// -Dihome.upgrade.url=http://127.0.0.1:<port>/upgrade-gateway/updateloc.action
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.ftpserver.ftplet.FtpException;

public class UpgradeServer extends MiniHttpServer {
    /** The account UpgradeThread downloads with. */
    public static final String USER = "FTP_USER_PLACEHOLDER";
    public static final String PASSWORD = "FTP_PASSWORD_PLACEHOLDER";

    private final int version;
    private final File apk;
    private final HistoryFtpServer ftp = new HistoryFtpServer();
    private int ftpPort;

    public UpgradeServer(int version, File apk) {
        this.version = version;
        this.apk = apk.getAbsoluteFile();
    }

    @Override
    public int start(int port) throws IOException {
        try {
            ftpPort = ftp.start(0, apk.getParentFile(), USER, PASSWORD);
        } catch (FtpException e) {
            throw new IOException(e);
        }
        return super.start(port);
    }

    @Override
    public void stop() throws IOException {
        super.stop();
        ftp.stop();
    }

    @Override
    protected Reply get(String path) {
        return null;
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
            xml = "<mobile type=\"response\" ftpAddr=\"127.0.0.1\" port=\"" + ftpPort + "\"><resource status=\"normal\""
                    + " appName=\"" + apk.getName() + "\" versionCode=\"" + version + "\" packageName=\"" + pkg.group(1)
                    + "\" url=\"/" + apk.getName() + "\"/></mobile>";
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
