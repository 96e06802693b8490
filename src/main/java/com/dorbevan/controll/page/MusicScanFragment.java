/*
 * Scans the device's audio media store into MusicSyncManager's scanned list, showing a running
 * count and a loading animation, then opens MusicFragment. The start button asks for storage
 * permission with a MusicScanCallback. MusicScanRunnable runs the scan on the thread pool, and
 * scanMusicFiles sends code 2 after each row and code 3 at the end to handleMessage on the UI
 * side. The flags scanning, stopped and scanStarted are shared between the UI thread and the
 * scanning thread and decide whether a run stops early and whether it ends by opening
 * MusicFragment.
 */
package com.dorbevan.controll.page;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.PinyinConverter;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.Music;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.music.MusicSyncManager;
import com.dorbevan.stack.NodeFragment;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.ArrayList;

public class MusicScanFragment extends WidgetNodeFragment implements MessageHandler {
    @BindView(R.id.cb_scan_limit)
    AppCompatCheckBox cbScanLimit;
    @BindView(R.id.rl_music_before)
    RelativeLayout rlMusicBefore;
    @BindView(R.id.rl_music_scanning)
    RelativeLayout rlMusicScanning;
    @BindView(R.id.ll_guide_hud)
    LinearLayout llGuideHud;
    @BindView(R.id.iv_music_scanning)
    ImageView ivMusicScanning;
    @BindView(R.id.tv_music_scanned_count)
    TextView tvMusicScannedCount;
    boolean scanEnabled = true;
    private Unbinder unbinder;
    private Animation scanAnimation;
    /**
     * Read by scanMusicFiles before each row; clearing it from the UI thread ends the loop at the
     * next row.
     */
    private boolean scanning = true;
    /**
     * When true at the end of the loop, the Scan status and the finish message are skipped; only
     * resetScanState sets it.
     */
    private boolean stopped = false;
    /**
     * Makes startScan ignore a second start while a run is active.
     */
    private boolean scanStarted = false;
    private WeakHandler<MusicScanFragment> scanHandler = new WeakHandler<>(this);

    /**
     * Guards the animate().cancel() call in clearViewAnimation.
     */
    public static boolean isApi14OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    @Override
    protected void onShow() {
        super.onShow();

        configureActionBar();
        updateGuideVisibility();
    }

    private void resetScanState() {
        scanStarted = false;
        stopped = true;
        scanning = false;
    }

    private void updateScannedCount() {
        // The count is turned into a String first, so setText takes it as text and not as a
        // resource id.
        tvMusicScannedCount.setText("" + MusicSyncManager.getInstance().scannedMusics.size());
    }

    private void configureActionBar() {
        MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController) getWidget();

        toolbarController.setTitle(getResources().getString(R.string.music_library_setting));
        toolbarController.setRightTextVisible(false);
        toolbarController.setTitleVisible(true);
        toolbarController.setSearchToolbarVisible(false);
        toolbarController.setDrawerLocked(false);
        toolbarController.setRightButtonBackground(R.drawable.input_close_btn);
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 2 arrives once per scanned row and code 3 once when a run ends.
        switch (msg.what) {
            case 2:
                updateScannedCount();
                break;

            case 3:
                onScanFinished();
                break;
        }
    }

    @Override
    public NodeFragment.ON_BACK_TYPE getBackType() {
        // Clearing scanning makes a running scan leave its loop; stopped stays false, so that run
        // still ends with code 3 and opens MusicFragment.
        scanStarted = false;
        stopped = false;
        scanning = false;
        return NodeFragment.ON_BACK_TYPE.TYPE_IGNORE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;

        root = inflater.inflate(R.layout.layout_activity_music_scan, null);
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound view fields are null, so later UI callbacks must not touch them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateGuideVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureActionBar();
        updateGuideVisibility();
        // Emptying the shared list makes the count start at zero for this view.
        MusicSyncManager.getInstance().clearScanned();
    }

    @Override
    public void onDeviceOnline() {
        super.onDeviceOnline();
        // The reload is posted to the UI thread because this callback may arrive on another
        // thread.
        post2UI(new MusicScanReloadRunnable(this));
    }

    @Override
    public void onResourceRelease() {
        super.onResourceRelease();

        updateGuideVisibility();
        configureActionBar();
    }

    protected void updateGuideVisibility() {
        // The scan panel needs both the device link setting and a ready server; otherwise the
        // guide is shown.
        if (Settings.linkCarrobotWifi() && ChatManager.isServerReady()) {
            rlMusicBefore.setVisibility(View.VISIBLE);
            llGuideHud.setVisibility(View.GONE);
        } else {
            rlMusicBefore.setVisibility(View.GONE);
            llGuideHud.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.bt_scan_start, R.id.bt_scan_stop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_scan_start:
                requestStoragePermission();
                break;

            case R.id.bt_scan_stop:
                // Only scanning and scanStarted are cleared; with stopped still false, the loop's
                // end sets status Scan and sends code 3, so stopping still opens MusicFragment,
                // and start works again afterwards.
                scanning = false;
                scanStarted = false;
                break;

            default:
                break;
        }
    }

    private void requestStoragePermission() {
        // Request code 1 identifies this storage permission request.
        requestPermissionsWithCallback(getString(R.string.storage_permission_request),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1, new MusicScanCallback(this));
    }

    private void onScanFinished() {
        // stopped is set first, so a later loop end in the same run does not send a second finish.
        resetScanState();
        rlMusicBefore.setVisibility(View.VISIBLE);
        clearViewAnimation(ivMusicScanning);
        rlMusicScanning.setVisibility(View.GONE);
        ChatManager.openFragment(MusicFragment.class, null);
    }

    public void clearViewAnimation(View v) {
        v.clearAnimation();

        if (isApi14OrLater()) {
            v.animate().cancel();
        }

        // Uses the animation loaded by startScanAnimation, so that method must have run before
        // this one.
        scanAnimation.setAnimationListener(null);
        v.setAnimation(null);
    }

    private void startScanAnimation() {
        scanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_loading);
        ivMusicScanning.startAnimation(scanAnimation);
    }

    private void launchScanTasks() {
        // The scanning panel is shown at once and the earlier panel is hidden 50 ms later by
        // MusicHideRunnable.
        rlMusicBefore.postDelayed(new MusicHideRunnable(this), 50);
        rlMusicScanning.setVisibility(View.VISIBLE);
        ThreadPoolManager.getInstance().addAsyncTask(new MusicScanRunnable(this));
    }

    final void scanMusicFiles() {
        Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns all columns, and "title_key" orders the rows by title.
        Cursor cursor = getActivity().getContentResolver().query(mediaUri, null,
                null, null, "title_key");

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    if (!scanning) {
                        break;
                    }

                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

                    Music music = new Music();
                    music.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                    music.setTitle(cursor.getString(cursor.
                            getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                    music.setAlbum(cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    music.setArtists(cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                    music.setTimes(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                    music.setPath(cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    music.setSize(cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                    music.setSortletters(toSortLetters(cursor.
                            getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))));

                    // with the limit checked, only tracks longer than 30 seconds are kept
                    if (!cbScanLimit.isChecked()) {
                        MusicSyncManager.getInstance().scannedMusics.add(music);
                    } else {
                        // Durations are in milliseconds, so the limit is 30000; a track of exactly
                        // 30000 ms is dropped because the test is strict.
                        if (music.getTimes() > 30 * 1000) {
                            MusicSyncManager.getInstance().scannedMusics.add(music);
                        }
                    }

                    try {
                        // A 10 ms pause per row paces the count updates; 500 tracks add at least 5
                        // seconds.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Sent for every row, including rows the limit dropped, so the shown count may
                    // stay the same between messages.
                    scanHandler.sendEmptyMessage(2);
                } while (cursor.moveToNext());
            }

            // A run ends here after its last row or after scanning was cleared.
            if (!stopped) {
                MusicSyncManager.getInstance().setStatus(MusicSyncManager.Status.Scan);
                scanHandler.sendEmptyMessage(3);
            }

            if (cursor != null) {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // A null or empty result finishes at once, without setting status Scan and without
            // checking stopped.
            scanHandler.sendEmptyMessage(3);
        }
    }

    final void startScan() {
        // A second start is ignored until stop, back or finish clears scanStarted.
        if (scanStarted) {
            return;
        }

        scanStarted = true;
        scanning = true;
        // stopped must be cleared so a finished run reaches the Scan status and code 3.
        stopped = false;

        launchScanTasks();
        // The background scan may already be running when the animation starts; clearViewAnimation
        // relies on scanAnimation being set here.
        startScanAnimation();
    }

    private String toSortLetters(String srt) {
        // Each token adds its pinyin in upper case, or "[" for type 3; tokens "ni" and "hao" give
        // "NIHAO", and a null or empty list gives "".
        ArrayList<PinyinConverter.PinyinChar> results = PinyinConverter.getInstance().convert(srt);
        StringBuilder sb = new StringBuilder();

        if (results != null && results.size() > 0) {
            for (PinyinConverter.PinyinChar pc : results) {
                // tokens of type 3 are written as "["
                if (3 == pc.type) {
                    sb.append("[");
                } else {
                    sb.append(pc.pinyin.toUpperCase());
                }
            }
        }

        return sb.toString().toUpperCase();
    }
}
