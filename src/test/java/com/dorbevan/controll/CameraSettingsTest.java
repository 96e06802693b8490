/*
 * Checks the dashcam's live view and settings pages against a local CameraServer, reusing
 * CameraFilesTest's helpers to reach the camera page with the file grid loaded. Each test clicks
 * views on the page on top, idles the main looper, and then polls with LoginActivityTest.await,
 * because the app's camera requests answer asynchronously. Results are read both from the UI and
 * from the server's own state (setting values, recording flag, stored paths, clock), so each
 * change is seen to reach the camera.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.controll.page.CameraVersionFragment;
import com.dorbevan.controll.page.DefaultCameraFragment;
import com.dorbevan.controll.page.LiveCameraFragment;
import com.dorbevan.controll.page.SettingCameraFragment;
import com.dorbevan.controll.page.SettingListFragment;
import com.dorbevan.controll.page.StorageCameraFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.camera.CameraServer;

import java.util.ArrayList;
import java.util.List;

import static com.dorbevan.controll.CameraFilesTest.grid;
import static com.dorbevan.controll.CameraFilesTest.startOnCamera;
import static com.dorbevan.controll.CameraFilesTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashcam's live view and settings, on the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
    /**
     * Fields set up in setUp for every test: the application, the camera server, and the activity
     * already showing the camera page.
     */
    private Application app;
    private CameraServer camera;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the snapshot is read anew from each camera
        CacheFiles.clearEntries();
        camera = CameraFilesTest.startCamera(app);
        main = startOnCamera(app);
        // Waiting for the grid means the camera page has finished loading before a test clicks
        // anything.
        grid(main);
    }

    @After
    public void tearDown() {
        camera.stop();
        System.clearProperty("aibase.host.map");
    }

    private void click(int id) {
        // Looks the view up on the page on top, so it fails if another page has taken its place.
        top(main).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) top(main).getView().findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        // Casts to Checkable so the same check works for any checkable switch.
        return ((android.widget.Checkable) top(main).getView().findViewById(id)).isChecked();
    }

    /** The camera page's settings button opens the settings once the snapshot is read. */
    private SettingCameraFragment openSettings() throws Exception {
        click(R.id.btn_camera_setting);
        LoginActivityTest.await(() -> top(main) instanceof SettingCameraFragment);
        return (SettingCameraFragment) top(main);
    }

    private void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLiveViewPlaysTheCameraStreamAndGoesFullScreen() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every source reports a one-hour duration (3600000 ms).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        click(R.id.btn_camera_remote);
        LoginActivityTest.await(() -> top(main) instanceof LiveCameraFragment);
        LiveCameraFragment live = (LiveCameraFragment) top(main);
        CameraFilesTest.showSurface(main, live, "svLive");
        MediaPlayer player = players.get(0);
        // The live view is expected to play /xxx.mov from the camera server's port.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:" + camera.hostMap().split(":")[2] + "/xxx.mov"),
                shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // voice recording (2007) is on: the plain mic
        assertEquals(R.drawable.voice_normal_small,
                shadowOf(live.getView().findViewById(R.id.iv_media_voice).getBackground()).getCreatedFromResId());
        // Buffering start shows the progress bar and buffering end hides it again.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.pb_media).getVisibility());
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, live.getView().findViewById(R.id.pb_media).getVisibility());

        click(R.id.tv_media_fullscreen);
        // Full screen is a separate activity, built here from the intent the page started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FullscreenLiveActivity.class.getName(), next.getComponent().getClassName());
        FullscreenLiveActivity full = Robolectric.buildActivity(FullscreenLiveActivity.class, next).setup().get();
        CameraFilesTest.showSurface(full, full, "svLive");
        // The full-screen activity opens a second player on the same stream.
        assertEquals(shadowOf(player).getDataSource(), shadowOf(players.get(1)).getDataSource());
        assertTrue(players.get(1).isPlaying());
        // a tap hides the bars, the next brings the action bar back
        full.findViewById(R.id.sv_live).performClick();
        // Waits 400 ms of looper time so the delayed bar changes run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertFalse(full.getSupportActionBar().isShowing());
        full.findViewById(R.id.sv_live).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(full.getSupportActionBar().isShowing());
    }

    @Test
    public void anUnansweredSnapshotClosesTheLoadingDialog() throws Exception {
        // Points the camera's host at a loopback port with no server, so the snapshot request gets
        // no answer.
        System.setProperty("aibase.host.map", "192.168.1.254=http://127.0.0.1:1");
        click(R.id.btn_camera_remote);
        LoginActivityTest.await(() -> ShadowToast.showedToast(app.getString(R.string.camera_info_unavailable)));
        // Failing the snapshot must also close the loading dialog, leaving the camera page on top.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(top(main) instanceof DefaultCameraFragment);
    }

    @Test
    public void settingsChangeOnTheCameraWhileItKeepsRecording() throws Exception {
        openSettings();
        // The values shown first are those read from the camera.
        assertEquals("1080P", text(R.id.tv_set_quality));
        assertEquals("0", text(R.id.tv_set_ev));
        click(R.id.rl_set_quality);
        assertTrue(top(main) instanceof SettingListFragment);
        RecyclerView choices = top(main).getView().findViewById(R.id.rv_set_item);
        CameraFilesTest.layOut(main, 800);
        // The choice at position 1 is 720P; afterwards the camera's setting 2002 must read 1.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        LoginActivityTest.await(() -> top(main) instanceof SettingCameraFragment);
        assertEquals("720P", text(R.id.tv_set_quality));
        assertEquals(1, camera.setting(2002));
        // The change is expected to leave the camera recording.
        assertTrue(camera.isRecording());

        click(R.id.fl_hdr);
        LoginActivityTest.await(() -> checked(R.id.switch_hdr));
        click(R.id.fl_voice);
        LoginActivityTest.await(() -> !checked(R.id.switch_voice));
        // After the HDR and voice clicks, setting 2004 reads 1 and setting 2007 reads 0 on the
        // camera.
        assertEquals(1, camera.setting(2004));
        assertEquals(0, camera.setting(2007));
        assertTrue(camera.isRecording());

        click(R.id.rl_set_time);
        // Waits until the camera's clock is set and matches the time the page shows.
        LoginActivityTest.await(() -> camera.time() != null && camera.time().equals(text(R.id.tv_set_time)));
    }

    @Test
    public void aChangeLeavesAStoppedCameraStopped() throws Exception {
        // Recording is stopped before the settings open, so the change must not start it.
        camera.setRecording(false);
        openSettings();
        click(R.id.fl_voice);
        LoginActivityTest.await(() -> !checked(R.id.switch_voice));
        assertEquals(0, camera.setting(2007));
        assertFalse(camera.isRecording());
    }

    @Test
    public void theCardIsFormattedAfterConfirmAndItsFreeSpaceShown() throws Exception {
        openSettings();
        click(R.id.rl_set_storage);
        LoginActivityTest.await(() -> top(main) instanceof StorageCameraFragment);
        // a card of 1 GB with 3 MB of files
        assertTrue(text(R.id.tv_free).matches("102\\d\\.\\d\\dM") && !text(R.id.tv_free).equals("1024.00M"));
        click(R.id.btn_format);
        // The card still has files before the format is confirmed.
        assertFalse(camera.paths().isEmpty());
        positive();
        // After formatting, the full 1024.00M is free.
        LoginActivityTest.await(() -> "1024.00M".equals(text(R.id.tv_free)));
        assertEquals(app.getString(R.string.haotek_storage_format_success), ShadowToast.getTextOfLatestToast());
        assertTrue(camera.paths().isEmpty());
        // The camera records again after the format.
        assertTrue(camera.isRecording());
    }

    @Test
    public void theFirmwareVersionIsShown() throws Exception {
        openSettings();
        click(R.id.rl_set_version);
        assertTrue(top(main) instanceof CameraVersionFragment);
        // The firmware version is read from the camera asynchronously, so the test waits for it.
        LoginActivityTest.await(() -> text(R.id.tvCurrentVersion).endsWith("C2-CAM_V1.0.3"));
    }

    @Test
    public void theSettingsAreResetAfterConfirm() throws Exception {
        // Stopped first, as in the test before; the HDR click then turns on setting 2004.
        camera.setRecording(false);
        openSettings();
        click(R.id.fl_hdr);
        LoginActivityTest.await(() -> checked(R.id.switch_hdr));
        click(R.id.rl_set_reset);
        positive();
        LoginActivityTest.await(() -> top(main) instanceof DefaultCameraFragment);
        // The reset puts setting 2004 back to 0 and returns to the camera page.
        assertEquals(0, camera.setting(2004));
        assertEquals(app.getString(R.string.wifi_format_successful), ShadowToast.getTextOfLatestToast());
    }
}
