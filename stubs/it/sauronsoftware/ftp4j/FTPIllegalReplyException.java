/*
 * Stand-in for the ftp4j library's FTPIllegalReplyException (ftp4j is not served): the server sent
 * a reply that is not a valid FTP reply. The FTP work itself is done by Apache commons-net.
 */
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {

    public FTPIllegalReplyException(String message) {
        super(message);
    }
}
