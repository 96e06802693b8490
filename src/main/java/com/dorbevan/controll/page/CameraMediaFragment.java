/*
 * Plays one video in a SurfaceView with MediaPlayer, with tap-to-pause, a seek bar fed by a
 * one-second timer, download into the app's directory, and delete on the device after a
 * confirmation dialog. The chain runs from setupMedia choosing mediaUrl, to setupSurface
 * registering this class as surface callback, to surfaceCreated building a fresh player in
 * preparePlayer, to onPrepared marking it ready and starting play if the user asked. The flags
 * playbackPaused, prepared, buffering and timerRunning are shared by these steps and the
 * listeners; pause and resume touch the player only once prepared is true. onDestroyView tears
 * down player, timer and download before unbinding views.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.URLBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.common.AITimer;
import com.dorbevan.common.PhoneValidator;
import com.dorbevan.common.ProgressClientFactory;
import com.dorbevan.common.ProgressReceiver;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.haotek.manager.DeviceManager;
import com.dorbevan.haotek.device.FileManager;
import com.dorbevan.haotek.network.Connection;
import com.dorbevan.stack.NodeFragmentBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CameraMediaFragment extends BaseCameraFragment implements View.OnClickListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    @BindView(R.id.sv_media)
    SurfaceView svMedia;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.sb_media)
    SeekBar sbMedia;
    @BindView(R.id.ll_seek_bar)
    LinearLayout llSeekBar;
    @BindView(R.id.pb_media)
    ProgressBar pbMedia;
    @BindView(R.id.video_down)
    ImageButton videoDown;
    @BindView(R.id.video_delete)
    ImageButton videoDelete;
    @BindView(R.id.tv_media)
    TextView tvMedia;


    private Unbinder unbinder;

    /**
     * Replaced by a new instance on every surfaceCreated.
     */
    MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Stops a second ProgressTimerTask from being scheduled; read and written only inside the
     * synchronized start and stop methods.
     */
    private boolean timerRunning = false;
    /**
     * Length in milliseconds, read in onPrepared once the player is ready.
     */
    int duration;
    private String mediaUrl;
    // Path of the video on the camera's own storage
    private String localPath;
    /**
     * The dialog and its three child views are set together by showDownloadDialog and read by
     * updateDownloadProgress.
     */
    private AlertDialog downloadDialog;
    private ProgressBar downloadProgressBar;
    private TextView downloadPercentText;
    private TextView downloadSizeText;
    /**
     * Held so cancelRequest can stop it before a new download or in onDestroyView.
     */
    private Call downloadCall;
    private ProgressTimerTask progressTimer;


    /**
     * Starts true, so nothing plays until the first tap on the surface calls resumePlayback.
     */
    boolean playbackPaused = true;

    LoadingDialogHelper loadingHelper = new LoadingDialogHelper();

    final void cancelRequest() {
        if (downloadCall != null) {
            downloadCall.cancel();
            downloadCall = null;
        }
    }

    final void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Pads minutes and seconds to two digits for formatTime.
     */
    private DecimalFormat timeFormat = new DecimalFormat("00");
    /**
     * prepared is true from onPrepared until the next releasePlayer; resumePlayback reads
     * buffering to decide whether to show the spinner.
     */
    boolean prepared = false;
    boolean buffering = false;

    final ProgressReceiver networkCallback = new MediaProgressReceiver(this);

    final void setupMedia() {
        NodeFragmentBundle bundle = getBundle();
        // An empty source means the file is gone: a toast, goBack and return, leaving mediaUrl and
        // localPath unset.
        String mediaSrc = bundle.getString("media_source");
        if (TextUtils.isEmpty(mediaSrc)) {
            ToastUtils.showShort(getString(R.string.removed));
            goBack();
            return;
        }
        boolean short_video = bundle.getBoolean("short_video");
        // A short video plays from the source string as given and offers neither download nor
        // delete, so localPath stays null.
        if (short_video) {
            videoDown.setVisibility(View.GONE);
            videoDelete.setVisibility(View.GONE);
            mediaUrl = mediaSrc;
        } else {
            // Other sources get the fixed host prefix; when a cached copy exists the player reads
            // the local file instead and the download button is hidden.
            mediaUrl = URLBuilder.resolve("http://192.168.1.254" + mediaSrc);
            File videoCache = CacheFiles.getVideoFile(mediaUrl);
            if (videoCache != null && videoCache.exists()) {
                mediaUrl = videoCache.getAbsolutePath();
                videoDown.setVisibility(View.GONE);
            }
            // Device path for delete: "/X/Y.MOV" becomes "A:\X\Y.MOV".
            localPath = "A:" + mediaSrc.replace("/", "\\");
        }
        AILog.d(CameraMediaFragment.class.getSimpleName(), "media_local_url:" + localPath);
    }

    private void setupToolbar() {

        String title = getBundle().getString("media_title");
        MainActivity.ToolbarController toolbarController = ((MainActivity.ToolbarController) getWidget());
        toolbarController.setNavigationIcon(getResources().getDrawable(R.drawable.user_back_black));
        toolbarController.toolbar.setNavigationOnClickListener(new CameraMediaClickListener(this));
        if (!TextUtils.isEmpty(title)) {
            toolbarController.setTitle(formatTitle(title));
        }
        toolbarController.setTitleVisible(true);
        toolbarController.setSearchToolbarVisible(false);
        toolbarController.setDrawerLocked(true);
        toolbarController.setRightTextVisible(false);
        toolbarController.setRightButtonVisible(false);
    }


    final void pausePlayback() {
        AILog.d(CameraMediaFragment.class.getSimpleName(), "pause");
        // The flag is set even before the player is ready, so a pending onPrepared will not start
        // playback.
        playbackPaused = true;
        ivPause.setVisibility(View.VISIBLE);

        if (mediaPlayer != null) {
            if (prepared) {
                // MediaPlayer.pause throws IllegalStateException in an invalid state; the
                // exception is only logged and the timer still stops.
                try {
                    mediaPlayer.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                stopProgressTimer();
            }
        }
        if (pbMedia != null) {
            pbMedia.setVisibility(View.INVISIBLE);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Listeners are cleared before release so no callback from the old player reaches this
            // fragment; prepared goes back to false so pause and resume leave the player alone.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.release();
            prepared = false;
        }
    }

    private void resumePlayback() {
        AILog.d(CameraMediaFragment.class.getSimpleName(), "resume");
        // When the player is not prepared yet only the flag changes and the spinner shows;
        // onPrepared then starts playback because playbackPaused is false.
        playbackPaused = false;
        ivPause.setVisibility(View.GONE);
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.start();
                startProgressTimer();
            }
        }
        if (!prepared) {
            if (pbMedia != null) {
                if (mediaPlayer != null) {
                    pbMedia.setVisibility(View.VISIBLE);
                }
            }
        }
        // A prepared player that is still buffering also shows the spinner.
        if (buffering) {
            if (prepared) {
                if (pbMedia != null) {
                    if (mediaPlayer != null) {
                        pbMedia.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void showDownloadDialog() {
        View progressView = getActivity().getLayoutInflater().inflate(R.layout.item_download_dialog, null);
        downloadProgressBar = (ProgressBar) progressView.findViewById(R.id.pb_progress);
        downloadPercentText = (TextView) progressView.findViewById(R.id.tv_progress);
        downloadSizeText = (TextView) progressView.findViewById(R.id.tv_size);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.media_download));
        builder.setNegativeButton(getString(R.string.cancel), new CancelDownloadListener(this));
        // Not cancelable, so only the negative button, whose listener gets this fragment, closes
        // it.
        builder.setCancelable(false);
        builder.setView(progressView);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Runs at once and then every 1000 ms on the shared AITimer; the flag makes repeated calls
     * start only one task.
     */
    private synchronized void startProgressTimer() {
        if (!timerRunning) {
            timerRunning = true;
            progressTimer = new ProgressTimerTask(this);
            AITimer.getInstance().schedule(progressTimer, 0L, 1000L);
        }
    }

    /**
     * Dropping the task means the next start schedules a new one.
     */
    private synchronized void stopProgressTimer() {
        if (timerRunning) {
            timerRunning = false;
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
        }
    }

    /**
     * Holds the fragment weakly so the timer thread does not keep a destroyed fragment alive; once
     * the fragment is collected, run does nothing.
     */
    private static class ProgressTimerTask extends TimerTask {

        private WeakReference<CameraMediaFragment> fragmentRef;

        @Override
        public void run() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().updateSeekProgress();
            }
        }

        private ProgressTimerTask(CameraMediaFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Runs on the timer thread: reads the position, sets the seek bar directly, then posts a
     * MediaProgressUpdater with the same value through post2UI.
     */
    private void updateSeekProgress() {
        if (mediaPlayer != null && sbMedia != null) {
            int current = mediaPlayer.getCurrentPosition();
            if (sbMedia != null) {
                sbMedia.setProgress(current);
            }
            post2UI(new MediaProgressUpdater(this, current));
        }
    }

    @Override
    @OnClick({R.id.sv_media, R.id.video_delete, R.id.video_down})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_down:
                downloadMedia(mediaUrl);
                AnalyticsTracker.onEvent("CameraMedia", "CameraMediaSave");
                break;
            case R.id.sv_media:
                // A tap on the surface toggles between pause and resume.
                if (playbackPaused) {
                    resumePlayback();
                } else {
                    pausePlayback();
                }
                break;
            case R.id.video_delete:
                // Unlike download, delete goes through a confirmation dialog first.
                confirmDelete(localPath);
                AnalyticsTracker.onEvent("CameraMedia", "CameraMediaDelete");
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_media, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released, the timer stopped and the download cancelled while the views
        // still exist; only then does unbind null the view fields.
        releasePlayer();
        stopProgressTimer();
        cancelRequest();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        AILog.e(CameraMediaFragment.class.getSimpleName(), "onPause");
        // Leaving the page pauses playback so it does not continue in the background.
        pausePlayback();
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        AILog.d(CameraMediaFragment.class.getSimpleName(), "onPrepared");
        if (mediaPlayer != null) {
            // Duration is read here because the player is now prepared; the seek bar update is
            // posted through post2UI.
            duration = mediaPlayer.getDuration();
            prepared = true;
            post2UI(new SeekBarMaxRunnable(this));
            // Starts now only if the user already tapped play while preparation was running.
            if (!playbackPaused) {
                mediaPlayer.start();
                startProgressTimer();
                if (pbMedia != null) {
                    pbMedia.setVisibility(View.INVISIBLE);
                }
            }
            // The seek bar row appears once a duration is known.
            llSeekBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AILog.e(CameraMediaFragment.class.getSimpleName(), "onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();

        ViewTreeObserver vto = view.getViewTreeObserver();
        // setupSurface uses the view's width, which is measured only after layout, which this
        // listener observes.
        vto.addOnGlobalLayoutListener(new CameraMediaLayoutListener(this, view));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface builds a new player from mediaUrl, so setupMedia must have set it
        // before this callback.
        preparePlayer(mediaUrl);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AILog.d(CameraMediaFragment.class.getSimpleName(), "surface destroy");
        // The player does not outlive its display surface; the next surfaceCreated builds a new
        // one, and playbackPaused keeps its value.
        stopProgressTimer();
        releasePlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        setupToolbar();
    }

    void deleteMedia(String path) {
        pausePlayback();
        // Device 0 must be a Connection; playback is paused and the loading dialog shown before
        // the delete request is sent.
        FileManager fm = ((Connection) DeviceManager.getInstance().getDevice(0)).getFileManager();
        loadingHelper.show(getActivity());
        fm.deleteFile(path, new CameraMediaCallback(this, uiHandler));
    }

    private void downloadMedia(String url) {

        pausePlayback();
        Request request = new Request.Builder().url(url).build();
        showDownloadDialog();
        // Any earlier download is cancelled before the new call replaces downloadCall, so at most
        // one is tracked.
        cancelRequest();
        downloadCall = ProgressClientFactory.createClient(networkCallback).newCall(request);
        downloadCall.enqueue(new VideoDownCallback(this, url));
    }

    private String formatTitle(String rawStr) {

        String result = rawStr;
        String[] lists = rawStr.split("_");
        if (lists != null && lists.length > 3) {
            String year = lists[0];
            String month = lists[1].substring(0, 2);
            String day = lists[1].substring(2, 4);
            String hour = lists[2].substring(0, 2);
            String min = lists[2].substring(2, 4);
            String sec = lists[2].substring(4, 6);
            result = String.format(ChatManager.getApplication().getString(R.string.title_format), year, month, day, hour, min, sec);
        }

        return result;
    }

    private void preparePlayer(String url) {

        // setDisplay uses surfaceHolder, which setupSurface sets before adding this callback.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setOnBufferingUpdateListener(new CameraBufferingUpdateListener(this));
        mediaPlayer.setOnInfoListener(new CameraMediaInfoListener(this));
        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
        mediaPlayer.setOnErrorListener(new CameraMediaErrorListener(this));
        Uri uri = Uri.parse(url);
        Context context = getActivity();
        try {
            // A failure in setDataSource or prepareAsync is only logged; onPrepared then never
            // fires and the player stays unprepared.
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void confirmDelete(final String file) {
        String title = getResources().getString(R.string.delete_title);
        String content = getResources().getString(R.string.delete_content);
        String ok = getResources().getString(R.string.delete_ok);
        String cancel = getResources().getString(R.string.cancel);
        // CameraMediaConfirmListener receives the device path to act on.
        CommonDialog dialog = CommonDialog.newInstance(title, content, ok, cancel, true,
                new CameraMediaConfirmListener(this, file));
        dialog.show(getActivity().getSupportFragmentManager(), CameraMediaFragment.class.getSimpleName());
    }

    String formatTime(int ms) {
        // Truncates to whole seconds: 125900 ms gives 125 s, so m is 2, s is 5 and the result is
        // "02:05". Minutes are not folded into hours, so 3600000 ms reads "60:00".
        int second = ms / 1000;
        int m = second / 60;
        int s = second % 60;
        String time = String.format("%1s:%2s", timeFormat.format(m), timeFormat.format(s));
        return time;
    }

    void setupSurface(View view) {
        if (svMedia == null) return;
        surfaceHolder = svMedia.getHolder();
        surfaceHolder.addCallback(this);
        // Height is three quarters of the view's width, so a view 1080 wide gives an 810-high
        // surface, a 4:3 frame.
        int height = view.getWidth() * 3 / 4;
        surfaceHolder.setFixedSize(view.getWidth(), height);
        sbMedia.setOnSeekBarChangeListener(new CameraMediaSeekListener(this));
    }

    boolean saveMedia(String url, Response response) {

        boolean result = false;
        File appDir = CacheFiles.getAppDirectory();
        String tmpName = CacheFiles.getFileName(url) + ".tmp";
        String finalName = CacheFiles.getFileName(url) + ".mov";

        File tmpFile = new File(appDir, tmpName);

        // Copies the body unchanged in 2048-byte blocks, unlike the photo page, which re-encodes.
        byte[] block = new byte[2048];
        InputStream in = response.body().byteStream();
        try {
            FileOutputStream fos = new FileOutputStream(tmpFile);
            while (true) {
                int read = in.read(block);
                if (read == -1) {
                    break;
                }
                fos.write(block, 0, read);
            }
            fos.flush();
            fos.close();
            in.close();

            // Files of 100 KB or less are taken as failed downloads
            if (tmpFile.length() > 100 * 1024) {
                File finalFile = new File(appDir, finalName);
                // result becomes true only when the rename works and the fragment is still
                // attached for the gallery scan.
                if (tmpFile.renameTo(finalFile)) {
                    if (getActivity() != null && isAdded()) {
                        scanMediaFile(getActivity(), finalFile.getAbsolutePath());
                        result = true;
                    }
                } else {
                    tmpFile.delete();
                    finalFile.delete();
                }
            } else {
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including an IOException, so no .tmp file is left behind.
            File temp = new File(appDir, tmpName);
            if (temp.exists()) {
                temp.delete();
            }
        }

        return result;
    }

    public void scanMediaFile(Context context, String path) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Done 512 of total 2048 puts the bar at a quarter; the size and percent texts come from
     * PhoneValidator.
     */
    void updateDownloadProgress(int totalSize, int doneSize) {
        if (downloadDialog != null && downloadDialog.isShowing()) {

            downloadProgressBar.setMax(totalSize);
            downloadProgressBar.setProgress(doneSize);
            downloadSizeText.setText(PhoneValidator.formatSize(doneSize) + "/" + PhoneValidator.formatSize(totalSize));
            downloadPercentText.setText(PhoneValidator.formatProgress(doneSize, totalSize));
        }
    }
}
