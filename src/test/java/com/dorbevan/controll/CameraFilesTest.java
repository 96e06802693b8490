/*
 * Drives MainActivity against a local CameraServer that serves the dashcam's card: it binds the
 * camera over Wi-Fi, lists files by day, and opens photos, videos and clips. The static helpers
 * (startCamera, startOnCamera, grid, layOut, field, showSurface) are shared with
 * CameraSettingsTest and must run in order: the server and host map first, then the bound device
 * and Wi-Fi, then the activity, then layout. Nearly every step idles the main looper or polls with
 * LoginActivityTest.await, because the app posts its network results back to the main thread.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dorbevan.common.db.model.BindDevice;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.page.DefaultCameraFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.camera.CameraServer;

import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.controll.page.CameraImageFragment;
import com.dorbevan.controll.page.GuideCameraFragment;
import com.dorbevan.controll.page.MoreCameraFragment;
import com.dorbevan.haotek.manager.DeviceManager;
import com.dorbevan.stack.NodeFragment;

import android.view.View;
import android.widget.TextView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import android.content.DialogInterface;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.dorbevan.controll.page.CameraMediaFragment;
import com.dorbevan.haotek.network.model.CameraMediaItem;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.graphics.Bitmap;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashcam's files, on the camera stand-in: connect, list, photo, video, clip. */
@RunWith(RobolectricTestRunner.class)
public class CameraFilesTest {
    /**
     * The Robolectric application, shared by the database helpers and system services the tests
     * set up.
     */
    private Application app;
    /**
     * Camera server started in setUp and stopped in tearDown, so each test gets a fresh card.
     */
    private CameraServer camera;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        camera = startCamera(app);
    }

    /** A logged-in user with no device bound, and the camera stand-in that aibase.host.map points at. */
    static CameraServer startCamera(Application app) throws Exception {
        // the phone's storage is there (saved files go to its Carrobot folder)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The location manager's singleton is stopped before the user and server are set up.
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        // Clears any binding a previous test saved, so the app starts with no device bound.
        BindDeviceHelper.getInstance(app).clearAll();
        VehicleRecord user = new VehicleRecord();
        user.setPlate("login-1");
        user.setOwner("session-1");
        // Saving a user record is what lets MainActivity open as logged in.
        UserInfoHelper.getInstance(app).saveUserInfo(user);
        CameraServer camera = new CameraServer(0);
        camera.start();
        // Points the app's camera host at this server; every test must clear the property again.
        System.setProperty("aibase.host.map", camera.hostMap());
        return camera;
    }

    @After
    public void tearDown() {
        camera.stop();
        System.clearProperty("aibase.host.map");
    }

    /** The phone joins the camera's Wi-Fi. */
    static void joinWifi(Context context, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Both the Wi-Fi connection info and the connectivity state are set, so a check of either
        // sees the phone on the camera's network.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** MainActivity with a bound recorder, the phone on the camera's Wi-Fi. */
    static MainActivity startOnCamera(Application app) throws Exception {
        BindDeviceHelper.getInstance(app).saveDevice(new BindDeviceInfo(null, BindDevice.BindDeviceType.DT_Record.ordinal(),
                BindDevice.BindDeviceName.DN_Record.getValue(), 1, 1, "dev", "imei", "sn"));
        // The SSID is quoted because Android's WifiInfo reports SSIDs in double quotes.
        joinWifi(app, "\"C2-CAM-0001\"");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work the activity posted while starting run before the caller looks at its
        // fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static NodeFragment top(MainActivity main) {
        // The page currently shown is the container's last fragment.
        return main.getContainer().getLastFragment();
    }

    /** The screen laid out at 480 px wide (tall enough for the whole grid). */
    static void layOut(android.app.Activity main, int height) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
        // Dispatching the global layout runs the listeners that wait for the views to have a size.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera page's grid, once the file list has come. */
    static RecyclerView grid(MainActivity main) throws Exception {
        // Reads the grid from the page on top, so the camera page must already be showing.
        RecyclerView grid = top(main).getView().findViewById(R.id.rv_list);
        // A non-null adapter means the file list has arrived and been bound.
        LoginActivityTest.await(() -> grid.getAdapter() != null);
        // 4000 px is tall enough that every cell gets a view holder;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        layOut(main, 4000);
        return grid;
    }

    private void click(RecyclerView grid, int position) {
        // Throws if the position has no holder, so the grid must be laid out first.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCameraIsBoundOnceThePhoneIsOnItsWifi() throws Exception {
        // No device is bound here, so the camera button leads to the guide page.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.viewLjcamera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(main) instanceof GuideCameraFragment);

        joinWifi(app, "\"C2-CAM-0001\"");
        // Pausing and resuming the activity makes it look at the Wi-Fi state again.
        controller.pause().resume();
        // Waits 600 ms of looper time, so delayed work runs as well as posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(top(main) instanceof DefaultCameraFragment);
        assertEquals(1, BindDeviceHelper.getInstance(app).listDevices().size());
        assertTrue(DeviceManager.getInstance().getConnection(0).getName().contains("C2-CAM"));
        // Thirteen cells, the same default listing the next test traces.
        assertEquals(13, grid(main).getAdapter().getItemCount());
    }

    @Test
    public void listsTheCardByDayNewestFirst() throws Exception {
        // a video an hour before the others (07:05, they start at 08:05): on the day's "more" page
        // it is a session of its own (a gap of more than 30 minutes), whatever the time the test runs
        Calendar early = Calendar.getInstance();
        early.set(Calendar.HOUR_OF_DAY, 7);
        early.set(Calendar.MINUTE, 5);
        // The extra video is 200 KB and dated today at 07:05.
        String earlyPath = camera.addFile("/CARDV/MOVIE/", early.getTime(), "MOV", new byte[200 * 1024]);
        MainActivity main = startOnCamera(app);
        RecyclerView grid = grid(main);
        // The adapter's cell list is private, so it is read by reflection.
        List<?> cells = (List<?>) field(grid.getAdapter(), "cameraLists");
        // today: header, the seven newest files, a "+5" cell; yesterday: header and its three files
        assertEquals(13, cells.size());
        // Newest first: cell 0 is today's header, so cell 1 holds the newest file.
        assertTrue(((CameraMediaItem) cells.get(1)).name.endsWith("_011.JPG"));
        View header = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.camera_today), ((TextView) header.findViewById(R.id.tv_camera_date)).getText().toString());
        assertEquals("1", ((TextView) header.findViewById(R.id.tv_camera_warning_count)).getText().toString());
        // Position 8 follows the header at 0 and seven files at 1 to 7, and its count shows the
        // remaining 5.
        View more = grid.findViewHolderForAdapterPosition(8).itemView;
        assertEquals("5", ((TextView) more.findViewById(R.id.tv_camera_count)).getText().toString());
        View protectedCell = grid.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(View.VISIBLE, protectedCell.findViewById(R.id.fl_camera_images_warning).getVisibility());
        View video = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_camera_item_video).getVisibility());
        // Cell 9 opens the second day: header at 9 and files at 10 to 12, giving 13 cells.
        assertTrue(((CameraMediaItem) cells.get(9)).isDateHeader);

        click(grid, 8);
        assertTrue(top(main) instanceof MoreCameraFragment);
        // The more page is titled with today's date in yyyy-MM-dd form, the day the early file was
        // dated.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(early.getTime()),
                top(main).getBundle().getString("more_title"));
        RecyclerView moreGrid = top(main).getView().findViewById(R.id.recycler_view_more);
        List<?> moreCells = (List<?>) field(moreGrid.getAdapter(), "cameraLists");
        // two sessions: the eleven files from 08:05, then the one at 07:00
        assertEquals(14, moreCells.size());
        assertTrue(((CameraMediaItem) moreCells.get(12)).isDateHeader);
        // The last cell, after the second header at 12, is the early video.
        assertEquals(earlyPath, ((CameraMediaItem) moreCells.get(13)).path);
    }

    @Test
    public void aVideoThumbnailIsTheFrameAtOneSecond() throws Exception {
        // Takes the text after the second colon of the host map as the port.
        String url = "http://127.0.0.1:" + camera.hostMap().split(":")[2];
        MainActivity main = startOnCamera(app);
        RecyclerView grid = grid(main);
        CameraMediaItem video = (CameraMediaItem) ((List<?>) field(grid.getAdapter(), "cameraLists")).get(3);
        // The frame is registered at 1000000 microseconds, that is one second, for the exact URL
        // the app reads.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(url + video.path, new HashMap<>()), 1000000,
                Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // Rebinding the cell makes the adapter load its thumbnail again, now that the frame
        // exists.
        grid.getAdapter().notifyItemChanged(3);
        grid(main);
        // The thumbnail is expected in the cache file CacheFiles derives from the video URL.
        File thumb = new File(CacheFiles.buildCachePath(url + video.path, "cache", "JPG"));
        LoginActivityTest.await(thumb::exists);
    }

    /** Waits until the camera page's grid has a new list, fetched again, and checks that it no longer lists the file. */
    private static void awaitDropped(MainActivity main, RecyclerView grid, RecyclerView.Adapter<?> before, String path) throws Exception {
        // A different adapter instance shows that the list was fetched and bound again, not just
        // redrawn.
        LoginActivityTest.await(() -> top(main) instanceof DefaultCameraFragment && grid.getAdapter() != before);
        List<?> cells = (List<?>) field(grid(main).getAdapter(), "cameraLists");
        // Reads the list through grid(main), which waits again for the adapter and lays the grid
        // out.
        assertFalse(cells.stream().anyMatch(cell -> path.equals(((CameraMediaItem) cell).path)));
    }

    @Test
    public void aPhotoIsShownSavedAndDeleted() throws Exception {
        MainActivity main = startOnCamera(app);
        RecyclerView grid = grid(main);
        // Kept so that awaitDropped can tell when a new list replaces this one.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        click(grid, 1);
        CameraImageFragment page = (CameraImageFragment) top(main);
        String path = page.getBundle().getString("image_source");
        page.getView().findViewById(R.id.video_down).performClick();
        // The saved name is the last path segment plus ".jpg": "/A/B.JPG" gives "B.JPG.jpg" in the
        // app directory.
        File saved = new File(CacheFiles.getAppDirectory(), path.substring(path.lastIndexOf('/') + 1) + ".jpg");
        // The download button is hidden once the save has finished.
        LoginActivityTest.await(() -> page.getView().findViewById(R.id.video_down).getVisibility() == View.GONE);
        assertTrue(saved.length() > 0);

        page.getView().findViewById(R.id.video_delete).performClick();
        // back on the grid, which no longer lists the photo
        awaitDropped(main, grid, before, path);
        assertEquals(app.getString(R.string.delete_video_success), ShadowToast.getTextOfLatestToast());
        // The delete reached the camera as well, not only the app's list.
        assertFalse(camera.holds(path));
    }

    @Test
    public void aDeleteTheCameraRefusesIsReportedAndThePageStays() throws Exception {
        MainActivity main = startOnCamera(app);
        click(grid(main), 2);
        CameraImageFragment page = (CameraImageFragment) top(main);
        // the file goes from the card behind the app's back (on the device itself)
        String path = page.getBundle().getString("image_source");
        String port = camera.hostMap().split(":")[2];
        // Deletes the file straight on the camera, with its slashes sent as %5C, the
        // percent-encoding of a backslash.
        new java.net.URL("http://127.0.0.1:" + port + "/?custom=1&cmd=4003&str=A:" + path.replace("/", "%5C")).openStream().close();
        page.getView().findViewById(R.id.video_delete).performClick();
        LoginActivityTest.await(() -> app.getString(R.string.delete_video_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After a refused delete the photo page stays on top.
        assertTrue(top(main) instanceof CameraImageFragment);
    }

    /** The page's field, for the player and state the page keeps to itself. */
    static Object field(Object page, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there, not in a superclass.
        java.lang.reflect.Field f = page.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(page);
    }

    /** The page as the phone shows it: laid out, its video surface created. */
    static void showSurface(android.app.Activity main, Object page, String surfaceField) throws Exception {
        layOut(main, 800);
        SurfaceView surface = (SurfaceView) field(page, surfaceField);
        // Robolectric never creates the surface itself, so the page's SurfaceHolder callbacks are
        // called by hand as if it had.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVideoPlaysSeeksIsSavedAndDeletedAfterConfirm() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a duration of 60000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Collects each MediaPlayer as it is created, so the test can reach the page's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity main = startOnCamera(app);
        RecyclerView grid = grid(main);
        click(grid, 3);
        CameraMediaFragment page = (CameraMediaFragment) top(main);
        String path = page.getBundle().getString("media_source");
        showSurface(main, page, "svMedia");
        // A tap on the surface starts playback.
        page.getView().findViewById(R.id.sv_media).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        SeekBar bar = page.getView().findViewById(R.id.sb_media);
        // The seek bar's maximum is the reported 60000 ms duration.
        assertEquals(60000, bar.getMax());
        // Calls the listener as a user drag to 30000 ms; the player must then be at or past that
        // position.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() >= 30000);

        page.getView().findViewById(R.id.video_down).performClick();
        File saved = new File(CacheFiles.getAppDirectory(), path.substring(path.lastIndexOf('/') + 1) + ".mov");
        LoginActivityTest.await(() -> page.getView().findViewById(R.id.video_down).getVisibility() == View.GONE);
        // The whole 200 KB file is expected to have been downloaded.
        assertEquals(200 * 1024, saved.length());

        page.getView().findViewById(R.id.video_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is deleted yet: deleting a video waits for the dialog's confirmation.
        assertTrue(camera.holds(path));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once deleted, the video page closes.
        LoginActivityTest.await(() -> !(top(main) instanceof CameraMediaFragment));
        assertFalse(camera.holds(path));
        // the toolbar's refresh fetches the card's list again
        RecyclerView.Adapter<?> before = grid.getAdapter();
        // The toolbar's right button fetches the card's list again.
        main.findViewById(R.id.ib_toolbar_right).performClick();
        awaitDropped(main, grid, before, path);
    }

    @Test
    public void anEventVideoIsClippedAndTheClipPlays() throws Exception {
        MainActivity main = startOnCamera(app);
        RecyclerView grid = grid(main);
        String url = "http://127.0.0.1:" + camera.hostMap().split(":")[2];
        // what the phone's decoder finds in the event video: one track of 40 KB
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        CameraMediaItem item = (CameraMediaItem) ((List<?>) field(grid.getAdapter(), "cameraLists")).get(10);
        // Registers one 40 KB track for the event video's URL, so extraction on the phone finds
        // data to clip.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(url + item.path), format, new byte[40 * 1024]);
        // Position 10 is the first file of the second day, as traced in the listing test.
        click(grid, 10);
        LoginActivityTest.await(() -> top(main) instanceof CameraMediaFragment);
        CameraMediaFragment clip = (CameraMediaFragment) top(main);
        // The page opened on the clip is flagged as a short video.
        assertTrue(clip.getBundle().getBoolean("short_video"));
        // The clip is a local file, and it must be larger than 10240 bytes.
        assertTrue(new File(clip.getBundle().getString("media_source")).length() > 10240);
    }
}
