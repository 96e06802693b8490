/*
 * Drives the music tab of MainActivity under Robolectric, against a local HUD link server and an
 * FTP server rooted in a temp folder. A ContentProvider answers media-store queries from a static
 * row list. setUp stores a logged-in user and a bound HUD, starts the FTP server and maps the
 * HUD's device address to it through the aibase.host.map property. It also writes the song files
 * that the provider's rows point at. The helpers must run in order: hudWifi starts the link server
 * and joins its Wi-Fi, linked starts the activity and waits for the link, scanned opens the tab
 * and scans, and only then can page and hudTab reach the two tabs. tearDown stops every server and
 * the link, clears the property and empties both temp folders.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.page.LocalMusicFragment;
import com.dorbevan.controll.page.MusicFragment;
import com.dorbevan.controll.page.RobotMusicFragment;
import com.dorbevan.ipmsg.ftp.FtpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.hud.HudFtpServer;
import standin.hud.HudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Music tab: scan the phone's songs, send them to the HUD over FTP, list and delete the HUD's songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private Application app;
    /**
     * Null until hudWifi runs; tearDown stops it only when a test has set it.
     */
    private HudServer hud;
    /**
     * Started by every setUp; its folder is both where sent songs land and where the HUD's song
     * list is read from.
     */
    private HudFtpServer hudFtp;
    /**
     * Temp folder holding the song files whose absolute paths the media-store rows carry in _data.
     */
    private File phoneSongs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        // Cleared so that exactly one device, the HUD saved below, is bound in every test.
        BindDeviceHelper.getInstance(app).clearAll();
        // Plate and owner hold the login id and session id, the same two fields SearchTest fills
        // from a real backend login.
        VehicleRecord user = new VehicleRecord();
        user.setPlate("login-1");
        user.setOwner("session-1");
        UserInfoHelper.getInstance(app).saveUserInfo(user);
        // Uses the same HUD_IMEI that hudWifi gives the link server, and software version
        // 320000000, which most tests also pass to hudWifi.
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Hud_G2.ordinal(),
                BindDevice.BindDeviceName.DN_Hud_G2.getValue(), 320000000, 100, HudLinkTest.HUD_IMEI, HudLinkTest.HUD_IMEI, "sn"));

        // the HUD's FTP side on the HUD's own loopback address, the device address mapped to it
        hudFtp = new HudFtpServer("127.0.0.2", HudFtpServer.PORT, Files.createTempDirectory("hud-songs").toFile());
        hudFtp.start();
        // Routes the app's requests for the HUD's address to the loopback host the FTP server
        // listens on; tearDown clears the property again.
        System.setProperty("aibase.host.map", "192.168.43.1=http://127.0.0.2");

        // the phone's songs in its media store; the ringtone is under 30 s
        phoneSongs = Files.createTempDirectory("phone-songs").toFile();
        // rows is static and shared by every provider instance, so a test's songs would pile onto
        // the last test's without this clear.
        MediaStoreProvider.rows.clear();
        song(1, "Blue Sky", 200000, 40000);
        song(2, "海阔天空", 240000, 50000);
        // Ring lasts 20000 ms, under 30 s, so the scan keeps only the other two songs; the first
        // test asserts that count of 2.
        song(3, "Ring", 20000, 3000);
        // Registered under the authority "media", which MediaStore URIs use, so the app's audio
        // queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Lets any link task still in flight finish before the UDP server and FTP manager it uses
        // are shut down.
        HudLinkTest.awaitLinkTask();
        ChatManager.stopUdpServer();
        FtpManager.getInstance().destroy();
        if (hud != null) {
            hud.stop();
        }
        hudFtp.stop();
        System.clearProperty("aibase.host.map");
        // Short pause after stopping the servers, before the folders they used are deleted.
        Thread.sleep(100);
        // Both folders hold only files, so deleting the files first lets dir.delete succeed;
        // File.delete returns false on a folder that still has entries.
        for (File dir : new File[]{phoneSongs, hudFtp.getFolder()}) {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }
    }

    /**
     * Writes a file of exactly size bytes, each byte equal to id, then adds its media-store row.
     * The buffer is at most 1 << 20 bytes. For 64 << 20 bytes the loop writes 64 full chunks. For
     * 40000 bytes it writes a single chunk of 40000.
     */
    private void song(int id, String title, int duration, int size) throws IOException {
        File file = new File(phoneSongs, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] data = new byte[Math.min(size, 1 << 20)];
            Arrays.fill(data, (byte) id);
            for (int left = size; left > 0; left -= data.length) {
                out.write(data, 0, Math.min(left, data.length));
            }
        }
        // Values follow the provider's column order: _id, title, album, artist, duration in ms,
        // _data path, and _size as a long.
        MediaStoreProvider.rows.add(new Object[]{id, title, "album", "<unknown>", duration, file.getAbsolutePath(), (long) size});
    }

    /** The HUD stand-in of this software version on 127.0.0.2, with the phone on its Wi-Fi. */
    private void hudWifi(int softVersion) throws Exception {
        // Same loopback host as the FTP server, and the IMEI saved with the bound device in setUp.
        hud = new HudServer("127.0.0.2", HudLinkTest.HUD_IMEI, softVersion, 100);
        hud.start();
        HudLinkTest.joinHudWifi(app);
    }

    /** The HUD linked as the app links it: on the HUD's Wi-Fi the start brings the link up, FTP logs in on it. */
    private MainActivity linked(int softVersion) throws Exception {
        hudWifi(softVersion);
        MainActivity main = start();
        // Both ends must report the link before the link task is awaited, so tests begin with no
        // link work pending.
        HudLinkTest.await(() -> ChatManager.isServerReady() && hud.isLinked());
        HudLinkTest.awaitLinkTask();
        return main;
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume; the idle then runs whatever
        // those steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The music tab of the bottom bar. */
    private void openMusicTab(MainActivity main) {
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation);
        // Index 1 is the music tab; the idle lets its fragment transaction run.
        bar.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Linked, from the music tab: scan, then the music page with its two tabs. */
    private MainActivity scanned(int softVersion) throws Exception {
        MainActivity main = linked(softVersion);
        openMusicTab(main);
        scan(main);
        return main;
    }

    private static void scan(MainActivity main) {
        main.findViewById(R.id.bt_scan_start).performClick();
        // The scan result may arrive off the main thread, so this polls until the container's top
        // fragment is the MusicFragment.
        await(() -> main.getContainer().getLastFragment() instanceof MusicFragment);
    }

    /**
     * Searches the child fragment manager of the container's top fragment, so it works only after
     * scan has put MusicFragment on top. It throws AssertionError when no fragment of the type is
     * there.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // the tabs live in the music page's own fragment manager
        for (Fragment f : main.getContainer().getLastFragment().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The music page's second tab, the HUD's songs. */
    private static RobotMusicFragment hudTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp_fragment_music)).setCurrentItem(1);
        // The pager is switched to page 1 before the lookup, so the HUD tab is the one showing.
        return page(main, RobotMusicFragment.class);
    }

    private static void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 20 s of wall time, then throws. Each round advances the main looper by 20
     * ms, so delayed UI work runs, and sleeps 20 ms so background threads can progress.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar shown in the activity, or null. */
    private static String snackbar(MainActivity main) {
        // Finds the snackbar's text view anywhere under the decor view; returns null while no
        // snackbar is shown.
        TextView text = find(main.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView carrying the id, or null.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Selects all local songs and sends them; returns the snackbar that ends the run. */
    private String sendAll(MainActivity main) {
        LocalMusicFragment local = page(main, LocalMusicFragment.class);
        click(local, R.id.cb_select_all_tap);
        click(local, R.id.push_to_robot_tap);
        // Returns the first snackbar that appears after sending, which is the one that ends the
        // run.
        await(() -> snackbar(main) != null);
        return snackbar(main);
    }

    @Test
    public void scanNeedsTheHudLinkAndKeepsSongsOver30s() throws Exception {
        MainActivity main = start();
        openMusicTab(main);
        // No HUD is linked yet, so the tab shows the HUD guide and hides the scan view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_guide_hud).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_music_before).getVisibility());

        hudWifi(320000000);
        // Announces a network change so the running app notices the joined Wi-Fi and brings up the
        // link without a restart.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        HudLinkTest.await(() -> ChatManager.isServerReady() && hud.isLinked());
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation)).selectTab(0);
        openMusicTab(main);
        assertEquals(View.GONE, main.findViewById(R.id.ll_guide_hud).getVisibility());
        scan(main);
        LocalMusicFragment local = page(main, LocalMusicFragment.class);
        RecyclerView list = local.getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Fills the string's first %d with 0, its second %d with 2 and its %s with 0B, since
        // nothing is selected yet among the two songs.
        assertEquals(app.getString(R.string.music_count_info).replaceFirst("%d", "0").replaceFirst("%d", "2").replace("%s", "0B"),
                ((TextView) local.getView().findViewById(R.id.music_count)).getText().toString());
        ViewPager pager = main.findViewById(R.id.vp_fragment_music);
        assertEquals(2, pager.getAdapter().getCount());
        // back, and the page opened again shows its tabs again
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        scan(main);
        ViewPager again = main.getContainer().getLastFragment().getView().findViewById(R.id.vp_fragment_music);
        assertTrue(again.findViewById(R.id.recycler_view) != null);
    }

    @Test
    public void selectedSongsAreSentToTheHud() throws Exception {
        MainActivity main = scanned(320000000);
        assertEquals("已经成功发送2首音乐", sendAll(main));
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        // Expects 2 of 2 songs and 100%; the file sizes below equal the 40000 and 50000 bytes that
        // song wrote, so both arrived whole.
        assertEquals(String.format(app.getString(R.string.music_num_progress), 2, 2), text(progress, R.id.tv_progress));
        assertEquals("100%", text(progress, R.id.tv_progress_percent));
        assertEquals(40000, new File(hudFtp.getFolder(), "Blue Sky.mp3").length());
        assertEquals(50000, new File(hudFtp.getFolder(), "海阔天空.mp3").length());
        // the link still hears the HUD: its next settings message reaches the phone
        com.dorbevan.controll.bean.Settings.setFatigue(false);
        hud.sendToPhone("{\"functionCode\":3001,\"data\":{\"setFatigue\":\"on\"}}");
        HudLinkTest.await(com.dorbevan.controll.bean.Settings::getFatigueOn);
    }

    @Test
    public void fullHudCardIsReportedAsSdFull() throws Exception {
        // No room on the HUD, so the run ends with the SD-full message and nothing is written to
        // the folder.
        hudFtp.setCapacity(0);
        MainActivity main = scanned(320000000);
        assertEquals(app.getString(R.string.music_save_failed_for_sd_full), sendAll(main));
        assertEquals(0, hudFtp.getFolder().list().length);
    }

    @Test
    public void cancelStopsTheSongBeingSent() throws Exception {
        // Throttles the FTP server so the 67108864-byte file (64 << 20) is still on its way when
        // cancel is pressed.
        hudFtp.setUploadRate(4 << 20);
        MediaStoreProvider.rows.clear();
        song(1, "Long Mix", 3600000, 64 << 20);
        song(2, "Blue Sky", 200000, 40000);
        MainActivity main = scanned(320000000);
        LocalMusicFragment local = page(main, LocalMusicFragment.class);
        click(local, R.id.cb_select_all_tap);
        click(local, R.id.push_to_robot_tap);
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        // Waits until a percentage is shown, so the cancel lands while the long file is being
        // transferred.
        await(() -> !text(progress, R.id.tv_progress_percent).isEmpty());
        progress.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // code 3, with no song sent in full
        assertEquals(app.getString(R.string.music_save_failed_for_file_exist), snackbar(main));
        // the HUD stops getting the song once it has what was on its way
        File onHud = new File(hudFtp.getFolder(), "Long Mix.mp3");
        // last[0] is the size seen last and last[1] when it changed; an array lets the lambda
        // update them. The wait ends once the size has stayed the same for over 1 s.
        long[] last = {-1, System.currentTimeMillis()};
        await(() -> {
            if (onHud.length() != last[0]) {
                last[0] = onHud.length();
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 1000;
        });
        // The partial file stays below the full 67108864 bytes, and the second song was never
        // started.
        assertTrue(onHud.length() < (64 << 20));
        assertFalse(new File(hudFtp.getFolder(), "Blue Sky.mp3").exists());
    }

    @Test
    public void hudSongsAreListedAndDeleted() throws Exception {
        // The HUD folder gets one .mp3 and one .txt; only the .mp3 is listed, and only it is
        // deleted.
        Files.write(new File(hudFtp.getFolder(), "Old Song.mp3").toPath(), new byte[1000]);
        Files.write(new File(hudFtp.getFolder(), "notes.txt").toPath(), new byte[10]);
        MainActivity main = scanned(320000000);
        RobotMusicFragment robot = hudTab(main);
        RecyclerView list = robot.getView().findViewById(R.id.recycler_view_robot_add);
        // The adapter is set only once the HUD's list has been fetched, so the test waits for it.
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        click(robot, R.id.rl_select_all_robot);
        click(robot, R.id.tv_push_to_robot);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> snackbar(main) != null);
        assertEquals("删除成功", snackbar(main));
        assertEquals(Arrays.asList("notes.txt"), Arrays.asList(hudFtp.getFolder().list()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void hudSongsNeedHudSoftware310000000() throws Exception {
        Files.write(new File(hudFtp.getFolder(), "Old Song.mp3").toPath(), new byte[1000]);
        // Version 300000000 is below the 310000000 named in the test, so the tab shows the warning
        // and never sets an adapter.
        MainActivity main = scanned(300000000);
        RobotMusicFragment robot = hudTab(main);
        TextView tips = robot.getView().findViewById(R.id.tv_warning_tips);
        await(() -> app.getString(R.string.foreign_warning_content).equals(tips.getText().toString()));
        assertEquals(View.VISIBLE, robot.getView().findViewById(R.id.ll_tips_warning).getVisibility());
        assertFalse(((RecyclerView) robot.getView().findViewById(R.id.recycler_view_robot_add)).getAdapter() != null);
    }

    @Test
    public void unreachableHudSongsAreReported() throws Exception {
        // The FTP server is stopped while the link stays up, so listing the HUD's songs fails and
        // the unreachable text is shown.
        hudFtp.stop();
        MainActivity main = scanned(320000000);
        RobotMusicFragment robot = hudTab(main);
        TextView tips = robot.getView().findViewById(R.id.tv_warning_tips);
        await(() -> app.getString(R.string.music_hud_unreachable).equals(tips.getText().toString()));
    }

    /** The phone's media store: the songs this test put on the phone. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the registered instance and the test share it; setUp clears it.
         */
        static final java.util.List<Object[]> rows = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers only the external audio URI; any other URI gets null.
            if (!MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            // Column order matches the arrays that song adds, so each row's values land under the
            // right names.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "album", "artist", "duration", "_data", "_size"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The remaining operations do nothing; the app only queries this provider.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
