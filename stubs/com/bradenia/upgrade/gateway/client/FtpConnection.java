// Stands in for the maker's FTP client helper (com.bradenia.upgrade.gateway.client, not served):
// a logged-in commons-net FTPClient in binary mode, plus the two download forms its callers use.
package com.bradenia.upgrade.gateway.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpConnection {
    private final FTPClient ftpClient = new FTPClient();

    public FtpConnection(String host, int port, String username, String password) throws IOException {
        ftpClient.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
            ftpClient.disconnect();
            throw new IOException("FTP server refused the connection: " + ftpClient.getReplyString());
        }
        if (!ftpClient.login(username, password)) {
            ftpClient.disconnect();
            throw new IOException("FTP login failed: " + ftpClient.getReplyString());
        }
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
    }

    public FTPClient getFtpClient() {
        return ftpClient;
    }

    /** Opens the remote file for reading. */
    public InputStream download(String remote) throws IOException {
        return ftpClient.retrieveFileStream(remote);
    }

    /** Copies the remote file (in the current directory) to the local path, making its folder. */
    public boolean download(String remote, String local) throws IOException {
        new File(local).getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(local)) {
            return ftpClient.retrieveFile(remote, out);
        }
    }
}
