/*
 * Stand-in for the ftp4j library's FTPException (ftp4j is not served): an FTP reply that reports
 * a failure, with the server's reply code. The FTP work itself is done by Apache commons-net.
 */
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {

    private final int code;

    public FTPException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * The FTP reply code, e.g. 451 when the server could not store a file.
     */
    public int getCode() {
        return code;
    }
}
