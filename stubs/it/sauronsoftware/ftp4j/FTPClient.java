/*
 * Stand-in for the ftp4j library's FTPClient (ftp4j is not served). It hands every call on to
 * Apache commons-net's FTPClient: passive mode, binary transfers, one session at a time. Failed
 * replies become FTPException with the reply code, as in ftp4j.
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPClient {

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();

    /**
     * The data stream of the running upload, and whether it was aborted.
     */
    private volatile OutputStream dataOut;
    private volatile boolean aborted;

    /**
     * The host of the last connect, null before.
     */
    private String host;

    public FTPClient() {
        // file names go as UTF-8, the platform's charset
        ftp.setControlEncoding("UTF-8");
    }

    /**
     * Not locked, so it answers at once even while a transfer runs.
     */
    public boolean isConnected() {
        return ftp.isConnected();
    }

    /**
     * Opens the control connection and returns the server's welcome lines.
     */
    public synchronized String[] connect(String host, int port) throws IOException, FTPIllegalReplyException, FTPException {
        if (ftp.isConnected()) {
            throw new IllegalStateException("Client already connected to " + host + " on port " + port);
        }
        try {
            ftp.connect(host, port);
        } catch (MalformedServerReplyException e) {
            throw new FTPIllegalReplyException(e.getMessage());
        }
        String[] welcome = ftp.getReplyStrings();
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            int code = ftp.getReplyCode();
            String message = ftp.getReplyString();
            ftp.disconnect();
            throw new FTPException(code, message);
        }
        ftp.enterLocalPassiveMode();
        this.host = host;
        return welcome;
    }

    public String getHost() {
        return host;
    }

    public synchronized void login(String username, String password) throws IOException, FTPIllegalReplyException, FTPException {
        checkConnected();
        if (!ftp.login(username, password)) {
            throw failure();
        }
        // Binary for every file, where ftp4j by default picks text or binary by file extension.
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
    }

    /**
     * Closes the session; with sendQuitCommand the server is told first (QUIT).
     */
    public synchronized void disconnect(boolean sendQuitCommand) throws IOException, FTPIllegalReplyException, FTPException {
        checkConnected();
        try {
            if (sendQuitCommand) {
                ftp.logout();
            }
        } finally {
            ftp.disconnect();
        }
    }

    public synchronized String currentDirectory() throws IOException, FTPIllegalReplyException, FTPException {
        checkConnected();
        String dir = ftp.printWorkingDirectory();
        if (dir == null) {
            throw failure();
        }
        return dir;
    }

    /**
     * LIST of the current directory.
     */
    public synchronized FTPFile[] list() throws IOException, FTPIllegalReplyException, FTPException {
        checkConnected();
        org.apache.commons.net.ftp.FTPFile[] entries = ftp.listFiles();
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            throw failure();
        }
        java.util.List<FTPFile> files = new java.util.ArrayList<>();
        for (org.apache.commons.net.ftp.FTPFile entry : entries) {
            // Lines that commons-net cannot parse come back null and are dropped, where ftp4j
            // throws FTPListParseException.
            if (entry != null) {
                files.add(new FTPFile(entry));
            }
        }
        return files.toArray(new FTPFile[0]);
    }

    public void upload(File file) throws IOException, FTPIllegalReplyException, FTPException {
        upload(file, null);
    }

    /**
     * STOR of the local file under its own name into the current directory, reporting to the
     * listener as the bytes go.
     */
    public synchronized void upload(File file, FTPDataTransferListener listener) throws IOException, FTPIllegalReplyException, FTPException {
        checkConnected();
        try (InputStream in = new FileInputStream(file)) {
            OutputStream out = ftp.storeFileStream(file.getName());
            if (out == null) {
                if (listener != null) {
                    listener.failed();
                }
                throw failure();
            }
            if (listener != null) {
                listener.started();
            }
            aborted = false;
            dataOut = out;
            byte[] buffer = new byte[4096];
            int length;
            try {
                while (!aborted && (length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    if (listener != null) {
                        listener.transferred(length);
                    }
                }
            } catch (IOException e) {
                out.close();
                if (aborted) {
                    throw aborted(listener);
                }
                if (listener != null) {
                    listener.failed();
                }
                // Data errors surface as a plain IOException, not ftp4j's
                // FTPDataTransferException.
                throw e;
            } finally {
                dataOut = null;
            }
            out.close();
            if (aborted) {
                throw aborted(listener);
            }
            if (!ftp.completePendingCommand()) {
                if (listener != null) {
                    listener.failed();
                }
                throw failure();
            }
            if (listener != null) {
                listener.completed();
            }
        }
    }

    /**
     * Ends the running upload by closing its data connection (no ABOR is sent on the control
     * connection, which the upload still reads); the upload then fails. Without a transfer it does
     * nothing.
     */
    public void abortCurrentDataTransfer(boolean sendAbortCommand) throws IOException {
        OutputStream out = dataOut;
        if (out != null) {
            aborted = true;
            out.close();
        }
    }

    /**
     * Reads the server's reply to the cut-off transfer, so the control connection stays in step.
     */
    private IOException aborted(FTPDataTransferListener listener) throws IOException {
        ftp.completePendingCommand();
        if (listener != null) {
            listener.aborted();
        }
        // An abort ends in a plain IOException, where ftp4j throws FTPAbortedException.
        return new IOException("Data transfer aborted");
    }

    /**
     * DELE of a file in the current directory.
     */
    public synchronized void deleteFile(String path) throws IOException, FTPIllegalReplyException, FTPException {
        checkConnected();
        if (!ftp.deleteFile(path)) {
            throw failure();
        }
    }

    private void checkConnected() {
        if (!ftp.isConnected()) {
            throw new IllegalStateException("Client not connected");
        }
    }

    private FTPException failure() {
        return new FTPException(ftp.getReplyCode(), ftp.getReplyString());
    }
}
