/*
 * Plays one camera video in an IjkMediaPlayer on a SurfaceView, and offers download to the app
 * directory and deletion on the camera when the clip is not a short video. initMediaSource fixes
 * the playback URL and camera path from the fragment bundle. Creating the surface builds and
 * asynchronously prepares the player, and onPrepared records the duration and shows the seek bar.
 * While playing, a one-second timer samples the position into the seek bar. The paused and
 * prepared flags let a tap toggle playback before or after preparation. Destroying the surface or
 * the view releases the player, and the view teardown also stops the timer, cancels any download
 * and unbinds views.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.URLBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorbevan.haotek.device.FileManager;
import com.dorbevan.haotek.manager.DeviceManager;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A fragment to play online video with file delete and download.
 */
public class CameraIjkMediaFragment extends BaseCameraFragment implements View.OnClickListener,
        IMediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    private static final String TAG = "CameraIjkMediaFragment";

    @BindView(R.id.sv_media)
    SurfaceView svMedia;

    @BindView(R.id.ll_seek_bar)
    LinearLayout llSeekBar;

    @BindView(R.id.sb_media)
    SeekBar sbMedia;

    @BindView(R.id.iv_pause)
    ImageView ivPause;

    @BindView(R.id.pb_media)
    ProgressBar pbMedia;

    @BindView(R.id.video_down)
    ImageButton videoDown;

    @BindView(R.id.video_delete)
    ImageButton videoDelete;

    @BindView(R.id.tv_media)
    TextView tvMedia;

    private String mediaUrl;
    private String cameraFilePath;
    private SurfaceHolder surfaceHolder;
    private ProgressBar downloadProgress;
    private TextView downloadPercentText;
    private TextView downloadSizeText;
    private AlertDialog downloadDialog;
    private Call downloadCall;
    private Unbinder unbinder;
    private ProgressTimerTask progressTimerTask;
    private boolean timerStarted = false;
    /**
     * Starts true, so playback waits for a tap on the surface, and a tap toggles between
     * resumePlayback and pausePlayback by this flag.
     */
    boolean paused = true;
    LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    /**
     * Pads to at least two digits, so 5 becomes "05", for the time labels built by formatTime.
     */
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /*media player instance*/
    IjkMediaPlayer mediaPlayer;
    int duration;
    /**
     * Set only in onPrepared and cleared in releasePlayer; pause, resume and the start path touch
     * the player only while this is true.
     */
    boolean prepared = false;
    boolean buffering = false;

    /**
     * Passed to the HTTP client factory in downloadFile so the download can report its byte
     * progress to this fragment.
     */
    final ProgressReceiver downloadCallback = new CameraProgressListener(this);

    /**
     * Timer job that polls playback position once per scheduled run; it holds the fragment through
     * a weak reference so the shared timer does not keep a destroyed fragment alive, and it does
     * nothing once the fragment is collected.
     */
    private static class ProgressTimerTask extends TimerTask {
        private WeakReference<CameraIjkMediaFragment> fragmentRef;

        private ProgressTimerTask(CameraIjkMediaFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().updateProgress();
            }
        }
    }

    /**
     * Cancels the in-flight download request, if any, and forgets it; downloadFile calls this
     * before starting a new one, so only one download call is kept.
     */
    final void cancelDownload() {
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
     * Reads "media_source" from the bundle; an empty value shows an error toast and leaves the
     * page. A short video is played from that value as given and hides both the download and
     * delete buttons. Otherwise the value is resolved against a fixed host, and a cached copy,
     * when one exists, is played from its local path with the download button hidden. For
     * non-short videos cameraFilePath becomes the relative path with a fixed prefix and every "/"
     * turned into "\", which confirmDelete later hands on; for short videos it stays null.
     */
    final void initMediaSource() {
        NodeFragmentBundle bundle = getBundle();
        String relativeUrl = bundle.getString("media_source");
        if (TextUtils.isEmpty(relativeUrl)) {
            ToastUtils.showShort(getString(R.string.camera_load_error));
            goBack();
            return;
        }
        boolean isShortVideo = bundle.getBoolean("short_video");
        if (isShortVideo) {
            videoDown.setVisibility(View.GONE);
            videoDelete.setVisibility(View.GONE);
            mediaUrl = relativeUrl;
        } else {
            mediaUrl = URLBuilder.resolve("http://192.168.1.254" + relativeUrl);
            File file = CacheFiles.getVideoFile(mediaUrl);
            if (file != null && file.exists()) {
                mediaUrl = file.getAbsolutePath();
                videoDown.setVisibility(View.GONE);
            }
            cameraFilePath = "A:" + relativeUrl.replace("/", "\\");
        }
        AILog.d(TAG, "media_local_url:" + cameraFilePath);
    }

    /**
     * Configures the shared activity toolbar for this page; it runs both on view creation and
     * whenever the widget becomes visible again, since other pages change the same toolbar.
     */
    private void setupToolbar() {
        String title = getBundle().getString("media_title");
        MainActivity.ToolbarController toolbar = (MainActivity.ToolbarController) getWidget();
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.topbar_back));

        toolbar.toolbar.setNavigationOnClickListener(new CameraControlClickListener(this));

        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(formatTitle(title));
        }
        toolbar.setTitleVisible(true);
        toolbar.setSearchToolbarVisible(false);
        toolbar.setDrawerLocked(true);
        toolbar.setRightTextVisible(false);
        toolbar.setRightButtonVisible(false);
    }

    /**
     * Marks the state as paused and shows the pause icon even when the player is not ready yet;
     * the player is only paused, and the progress timer only stopped, once preparation has
     * finished.
     */
    final void pausePlayback() {
        AILog.d(TAG, "pause");
        paused = true;
        ivPause.setVisibility(View.VISIBLE);
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            stopProgressTimer();
        }
        if (pbMedia != null) {
            pbMedia.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Listeners are detached before release so no buffering, info, error or completion callback
     * reaches the fragment afterwards; prepared is cleared so later pause or resume calls skip the
     * player.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.release();
        }
        prepared = false;
    }

    /**
     * Before preparation only the loading spinner is shown, and the tap is remembered through
     * paused being false. After preparation the player starts with the progress timer, and the
     * spinner stays visible while buffering is still set.
     */
    private void resumePlayback() {
        AILog.d(TAG, "resume");
        paused = false;
        ivPause.setVisibility(View.GONE);
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            startProgressTimer();
        }
        if (!prepared && pbMedia != null && mediaPlayer != null) {
            pbMedia.setVisibility(View.VISIBLE);
        }
        if (buffering && prepared && pbMedia != null && mediaPlayer != null) {
            pbMedia.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.sv_media, R.id.video_delete, R.id.video_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_media:
                if (paused) {
                    resumePlayback();
                } else {
                    pausePlayback();
                }
                break;
            case R.id.video_delete:
                confirmDelete(cameraFilePath);
                AnalyticsTracker.onEvent("CameraMedia", "CameraMediaDelete");
                break;
            case R.id.video_down:
                downloadFile(mediaUrl);
                AnalyticsTracker.onEvent("CameraMedia", "CameraMediaSave");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The Unbinder is kept so onDestroyView can clear the bound views.
        View view = inflater.inflate(R.layout.camera_media_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
        stopProgressTimer();
        cancelDownload();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        AILog.e(TAG, "onPause");
        pausePlayback();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

        /* set pause status */
        AILog.d(TAG, "onPrepared");
        if (mediaPlayer != null) {
            duration = (int) mediaPlayer.getDuration();
            prepared = true;
            post2UI(new CameraSeekBarMaxTask(this));

            pausePlayback();
            if (!paused) {
                mediaPlayer.start();
                startProgressTimer();
                if (pbMedia != null) {
                    pbMedia.setVisibility(View.INVISIBLE);
                }
            }

            llSeekBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AILog.e(TAG, "onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, view));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        preparePlayer(mediaUrl);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AILog.d(TAG, "surface destroy");
        stopProgressTimer();
        releasePlayer();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        setupToolbar();
    }

    /**
     * Pauses playback, shows a loading dialog and asks the file manager of the device at index 0
     * to delete the given camera path. The result goes to a callback built with this fragment and
     * the UI handler.
     */
    void deleteCameraFile(String filePath) {
        pausePlayback();
        Connection connection = (Connection) DeviceManager.getInstance().getDevice(0);
        FileManager fileManager = connection.getFileManager();
        loadingHelper.show(getActivity());
        fileManager.deleteFile(filePath, new CameraDownloadCallback(this, uiHandler));
    }

    /**
     * Pauses playback and shows the progress dialog before any old request is cancelled and a new
     * one enqueued. The client reports bytes through downloadCallback, and the response callback
     * receives this fragment and the URL.
     */
    private void downloadFile(String url) {
        pausePlayback();
        Request request = new Request.Builder().url(url).build();
        showDownloadDialog();
        cancelDownload();
        downloadCall = ProgressClientFactory.createClient(downloadCallback).newCall(request);
        downloadCall.enqueue(new CameraResponseCallback(this, url));
    }

    /**
     * Titles with more than three "_"-separated parts are rebuilt through a format string; others
     * are returned unchanged. For "X_1230_150607_Y": shot "X", hour "12", minute "30", then "15",
     * "06" and "07" from the third part as day, month and second.
     */
    private String formatTitle(String title) {
        String[] split = title.split("_");
        if (split != null && split.length > 3) {
            String shot = split[0];
            String hour = split[1].substring(0, 2);
            String minute = split[1].substring(2, 4);
            String day = split[2].substring(0, 2);
            String month = split[2].substring(2, 4);
            String second = split[2].substring(4, 6);
            String main = ChatManager.getApplication().getString(R.string.camera_title_format);
            title = String.format(main, shot, hour, minute, day, month, second);
        }
        return title;
    }

    /**
     * Converts milliseconds to "mm:ss" text: 125000 ms gives 125 s, minute 2 and second 5, so
     * "02:05"; minutes beyond 99 keep all their digits.
     */
    String formatTime(int milis) {
        int seconds = milis / 1000;
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format("%1s:%2s", twoDigitFormat.format(minute), twoDigitFormat.format(second));
    }

    /**
     * Registers this fragment as the surface callback, which later triggers player preparation,
     * and fixes a 4:3 buffer from the view width: 1080 px wide gives 810 px high.
     */
    void setupSurface(View view) {
        if (svMedia == null) {
            return;
        }
        surfaceHolder = svMedia.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFixedSize(view.getWidth(), view.getWidth() * 3 / 4);
        sbMedia.setOnSeekBarChangeListener(new CameraSeekBarListener(this));
    }

    /**
     * The flag guards against scheduling a second task; the task runs at once and then every 1000
     * ms. Both timer methods are synchronized so the flag and the task reference change together.
     */
    private synchronized void startProgressTimer() {
        if (!timerStarted) {
            timerStarted = true;
            progressTimerTask = new ProgressTimerTask(this);
            AITimer.getInstance().schedule(progressTimerTask, 0, 1000);
        }
    }

    private synchronized void stopProgressTimer() {
        if (timerStarted) {
            timerStarted = false;
            if (progressTimerTask != null) {
                progressTimerTask.cancel();
                progressTimerTask = null;
            }
        }
    }

    /**
     * Runs on the timer thread; the seek bar takes the raw position in milliseconds, and the
     * position is also posted to the UI in a separate task.
     */
    private void updateProgress() {
        if (mediaPlayer != null && sbMedia != null) {
            final int currentPosition = (int) mediaPlayer.getCurrentPosition();
            if (sbMedia != null) {
                sbMedia.setProgress(currentPosition);
            }
            post2UI(new MediaProgressUpdateTask(this, currentPosition));
        }
    }

    /**
     * Builds a new player on the current surface holder and attaches its listeners. prepareAsync
     * returns at once and onPrepared continues the setup; a failure in setting the source or
     * preparing is only logged, leaving prepared false.
     */
    private void preparePlayer(String url) {
        //create the player and set its listeners
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDisplay(surfaceHolder);

        mediaPlayer.setOnBufferingUpdateListener(new CameraBufferListener(this));
        mediaPlayer.setOnInfoListener(new CameraMediaInfoListener2(this));
        mediaPlayer.setOnCompletionListener(new CameraMediaCompletionListener(this));
        mediaPlayer.setOnErrorListener(new CameraMediaErrorListener2(this));

        Context context = CameraIjkMediaFragment.this.getActivity();
        Uri uri = Uri.parse(url);
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a cancelable confirm dialog; its listener is handed the camera path, so the delete
     * itself does not run from here.
     */
    private void confirmDelete(String localFilePath) {
        CommonDialog.newInstance(getResources().getString(R.string.camera_delete_dialog_message),
                getResources().getString(R.string.camera_delete_confirm),
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel),
                true,
                new CameraDeleteConfirmListener(this, localFilePath))
                .show(getActivity().getSupportFragmentManager(), TAG);
    }

    /**
     * Inflates the progress dialog and keeps its bar and text views, which updateDownloadProgress
     * fills later. The dialog cannot be dismissed by back or outside taps, only by its cancel
     * button, whose listener receives this fragment.
     */
    private void showDownloadDialog() {
        FragmentActivity fragmentActivity = getActivity();
        View view = fragmentActivity.getLayoutInflater().inflate(R.layout.app_upgrade_dialog,
                null);
        downloadProgress = (ProgressBar) view.findViewById(R.id.app_upgrade_progress);
        downloadPercentText = (TextView) view.findViewById(R.id.app_upgrade_percent);
        downloadSizeText = (TextView) view.findViewById(R.id.app_upgrade_size);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_upgrade_title));
        builder.setNegativeButton(getString(R.string.cancel), new CameraDialogClickListener(this));
        builder.setCancelable(false);
        builder.setView(view);
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Streams the response body into a ".tmp" file in the app directory. The file is kept as a
     * ".mov" file only when it is larger than 100 KB, that is 102400 bytes, and then the media
     * scanner is notified. The result is true only after a successful rename while the fragment is
     * still attached. The finally block removes any leftover temp file on every path, including an
     * IOException.
     */
    boolean saveResponseToFile(String url, Response response) {
        File appDirectory = CacheFiles.getAppDirectory();
        String tempFileName = CacheFiles.getFileName(url) + ".tmp";
        String videoFileName = CacheFiles.getFileName(url) + ".mov";

        // create temp file
        File tempFile = new File(appDirectory, tempFileName);
        byte[] saveFileBuffer = new byte[2048];
        InputStream responseBody = response.body().byteStream();
        try {
            FileOutputStream fos = new FileOutputStream(tempFile);
            int len;
            while ((len = responseBody.read(saveFileBuffer)) != -1) {
                fos.write(saveFileBuffer, 0, len);
            }
            fos.flush();
            fos.close();
            responseBody.close();

            // files of 100 KB or less are not kept as videos
            if (tempFile.length() > 1024 * 100) {
                File outFile = new File(appDirectory, videoFileName);
                if (tempFile.renameTo(outFile)) {
                    if (getActivity() != null && isAdded()) {
                        scanMediaFile(getActivity(), outFile.getAbsolutePath());
                        return true;
                    }
                } else {
                    tempFile.delete();
                    outFile.delete();
                }
            } else if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            File tempFile2 = new File(appDirectory, tempFileName);
            if (tempFile2.exists()) {
                tempFile2.delete();
            }
        }
        return false;
    }

    /**
     * Broadcasts a media-scanner request for the single file so it appears in the device media
     * library.
     */
    public void scanMediaFile(Context context, String file) {
        // scan single file
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(file));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Updates the dialog only while it is showing. The bar's maximum is the total byte count, so
     * 500 of 2000 bytes fills a quarter, and the size label reads as progress over total.
     */
    void updateDownloadProgress(int totalBytes, int totalProgress) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadProgress.setMax(totalBytes);
            downloadProgress.setProgress(totalProgress);
            downloadSizeText.setText(PhoneValidator.formatSize(totalProgress) + "/"
                    + PhoneValidator.formatSize(totalBytes));
            downloadPercentText.setText(PhoneValidator.formatPercent(totalProgress, totalBytes));
        }
    }
}
