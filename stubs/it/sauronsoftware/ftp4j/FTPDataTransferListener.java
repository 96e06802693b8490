/*
 * Stand-in for the ftp4j library's FTPDataTransferListener (ftp4j is not served): the events of
 * one data transfer, reported by the FTPClient stand-in.
 */
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    void started();

    /**
     * Called after each block with the number of bytes in that block.
     */
    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
