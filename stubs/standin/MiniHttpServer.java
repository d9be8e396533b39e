// Part of the host stand-ins, standing in for no outside code itself: the small HTTP/1.0 server on
// 127.0.0.1 that ShopServer, VersionServer, UpgradeServer and CameraStreamServer build on.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public abstract class MiniHttpServer {
    /** What a request is answered with. */
    protected static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private ServerSocket server;

    /** Answers a GET of path (query string included). */
    protected abstract Reply get(String path) throws IOException;

    /** Answers a POST of path with its body; none by default. */
    protected Reply post(String path, String body) throws IOException {
        return null;
    }

    /** Listens on 127.0.0.1:port (0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket s = server.accept()) {
                        serve(s);
                    } catch (IOException e) {
                        // closed, or the client went away
                    }
                }
            }
        }, getClass().getSimpleName());
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String line = in.readLine();
        if (line == null) {
            return;
        }
        char[] body = new char[0];
        while (true) {
            String h = in.readLine();
            if (h == null || h.isEmpty()) {
                break;
            }
            if (h.toLowerCase().startsWith("content-length:")) {
                body = new char[Integer.parseInt(h.substring(15).trim())];
            }
        }
        int got = 0;
        while (got < body.length && in.read(body, got, 1) > 0) {
            got++;
        }
        String[] parts = line.split(" ");
        Reply r = parts.length > 1 && "GET".equals(parts[0]) ? get(parts[1])
                : parts.length > 1 && "POST".equals(parts[0])
                ? post(parts[1], new String(new String(body).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8))
                : new Reply(405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
        if (r == null) {
            r = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.0 " + r.status + (r.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type
                + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }
}
