package standin.hud;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HUD's FTP side (its song folder), served by Apache FtpServer on a loopback address:
 * one flat folder, the user and password FtpManager logs in with, passive mode. Like the HUD's SD card,
 * the folder has a capacity: a STOR while it is full is refused with 451.
 * Run alone: java -cp target/classes:<ftpserver jars> standin.hud.HudFtpServer [host [port [folder]]]
 */
public class HudFtpServer {

    /**
     * The port, user and password FtpManager uses.
     */
    public static final int PORT = 2121;
    public static final String USER = "ftp_user";
    public static final String PASSWORD = "<FTP_PASSWORD>";

    private final File folder;
    private final FtpServer server;
    private final BaseUser user = new BaseUser();
    private final UserManager users;
    private volatile long capacity = Long.MAX_VALUE;

    /**
     * @param host   the loopback address to listen on (the one aibase.host.map gives 192.168.43.1)
     * @param port   PORT for the app's FtpManager
     * @param folder the song folder; created when missing
     */
    public HudFtpServer(String host, int port, File folder) throws FtpException {
        this.folder = folder;
        folder.mkdirs();
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(host);
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());

        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(folder.getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        users = new PropertiesUserManagerFactory().createUserManager();
        users.save(user);
        serverFactory.setUserManager(users);
        Map<String, Ftplet> ftplets = new HashMap<>();
        ftplets.put("sdcard", new SdCardFtplet());
        serverFactory.setFtplets(ftplets);
        server = serverFactory.createServer();
    }

    public void start() throws FtpException {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    public File getFolder() {
        return folder;
    }

    /**
     * Bytes the folder may hold; a STOR is refused once the songs in it reach this.
     */
    public void setCapacity(long bytes) {
        capacity = bytes;
    }

    /**
     * How fast the HUD takes in a song (its Wi-Fi and SD card), in bytes per second; 0 is no limit.
     */
    public void setUploadRate(int bytesPerSecond) throws FtpException {
        user.setAuthorities(Arrays.asList(new WritePermission(), new TransferRatePermission(0, bytesPerSecond)));
        users.save(user);
    }

    private long usedBytes() {
        long used = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                used += f.length();
            }
        }
        return used;
    }

    /**
     * Answers 451 to an upload while the folder is full.
     */
    private class SdCardFtplet extends DefaultFtplet {
        @Override
        public FtpletResult onUploadStart(FtpSession session, FtpRequest request) throws FtpException {
            // Only the space already used when a STOR starts is checked against capacity, so an
            // upload that begins below it is taken whole even if it overfills the folder; a real
            // SD card instead fails the write itself once it runs out of room.
            if (usedBytes() >= capacity) {
                session.write(new DefaultFtpReply(451, "Requested action aborted: SD card full."));
                return FtpletResult.SKIP;
            }
            return FtpletResult.DEFAULT;
        }
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.2";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        File folder = new File(args.length > 2 ? args[2] : "target/hud-music");
        new HudFtpServer(host, port, folder).start();
        System.out.println("HUD FTP on " + host + ":" + port + ", folder " + folder.getAbsolutePath());
    }
}
