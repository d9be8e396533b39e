// Stands in for a network camera's stream: it serves a video file from this machine over plain
// HTTP at any path, so a camera entry whose url is http://127.0.0.1:<port>/live plays it in
// PlayVideoActivity.
// Start: CameraStreamServer <port> <video file>
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CameraStreamServer extends MiniHttpServer {
    private final File video;

    public CameraStreamServer(File video) {
        this.video = video;
    }

    @Override
    protected Reply get(String path) throws IOException {
        return new Reply(200, "video/mp4", Files.readAllBytes(video.toPath()));
    }

    public static void main(String[] args) throws Exception {
        CameraStreamServer s = new CameraStreamServer(new File(args[1]));
        System.out.println("camera stand-in on 127.0.0.1:" + s.start(Integer.parseInt(args[0])));
        Thread.currentThread().join();
    }
}
