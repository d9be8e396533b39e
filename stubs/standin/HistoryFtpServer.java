// Stands in for the monitoring-history FTP server (203.0.113.10:21) that
// MonitoringHistoryActivity2 lists and downloads camera recordings from: an Apache FtpServer on
// 127.0.0.1 serving a folder of this machine (laid out as ecloudcamera/video|image/<gateway id>/)
// to the account the app logs in with.
// Start: HistoryFtpServer <port> <root folder>; the app is pointed at it with
// -Dihome.history.ftp.host=127.0.0.1 -Dihome.history.ftp.port=<port>
package standin;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public class HistoryFtpServer {
    /** The account MonitoringHistoryActivity2 logs in with. */
    public static final String USER = "YOUR_FTP_USER";
    public static final String PASSWORD = "YOUR_FTP_PASSWORD";

    private FtpServer server;

    /** Serves root on 127.0.0.1:port (0 = any free port) and returns the port. */
    public int start(int port, File root) throws FtpException {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.emptyList());
        users.save(user);
        factory.setUserManager(users);
        server = factory.createServer();
        server.start();
        return ((DefaultFtpServer) server).getListener("default").getPort();
    }

    public void stop() {
        server.stop();
    }

    public static void main(String[] args) throws Exception {
        int port = new HistoryFtpServer().start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("history FTP stand-in on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
