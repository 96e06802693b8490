/*
 * Shows one photo from the camera and lets the user save it into the app's directory or delete it
 * from the device. onViewCreated sets up the toolbar and then calls loadImage, which fills
 * imageUrl and devicePath from the bundle's "image_source"; the two buttons use those fields
 * later. A save builds an OkHttp call whose client reports to networkCallback, shows a horizontal
 * ProgressDialog, and leaves the response to saveImage. A delete goes through the device's
 * FileManager while a loading dialog shows.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.URLBuilder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.common.ProgressClientFactory;
import com.dorbevan.common.ProgressReceiver;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.image.CacheFiles;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.haotek.manager.DeviceManager;
import com.dorbevan.haotek.device.FileManager;
import com.dorbevan.haotek.network.Connection;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CameraImageFragment extends BaseCameraFragment implements View.OnClickListener {

    /**
     * Bound by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.view_image)
    ImageView viewImage;
    @BindView(R.id.video_down)
    ImageButton videoDown;
    @BindView(R.id.video_delete)
    ImageButton videoDelete;

    private Unbinder unbinder;

    /**
     * Full HTTP URL of the photo, set by loadImage and used as the Picasso source, the download
     * URL and the cache lookup key.
     */
    private String imageUrl;
    // Path of the image on the camera's own storage
    private String devicePath;

    LoadingDialogHelper loadingHelper = new LoadingDialogHelper();

    /**
     * Created anew by each showProgressDialog; dismissProgressDialog and updateProgress check it
     * for null and visibility, so they do nothing before the first download or after dismissal.
     */
    private ProgressDialog progressDialog;

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * One receiver shared by every client that downloadImage builds.
     */
    final ProgressReceiver networkCallback = new CameraImageProgressListener(this);

    private void loadImage() {

        // The bundle must carry "image_source"; with null the concatenation below yields the text
        // "null" and the later replace throws.
        String imageSource = getBundle().getString("image_source");

        // The source path is appended to a fixed host prefix and passed through
        // URLBuilder.resolve.
        imageUrl = URLBuilder.resolve("http://192.168.1.254" + imageSource);
        File cached = CacheFiles.getImageFile(imageUrl);
        // A cached copy means the photo was saved before, so the download button is hidden and
        // Picasso loads the local file; otherwise it loads from imageUrl. Both branches show
        // bg_default while loading and on error.
        if (cached != null && cached.exists()) {
            videoDown.setVisibility(View.GONE);
            Picasso.with(ChatManager.getApplication()).load(cached)
                    .placeholder(com.dorbevan.common.R.drawable.bg_default)
                    .error(com.dorbevan.common.R.drawable.bg_default)
                    .config(Bitmap.Config.ARGB_8888).into(viewImage);
        } else {
            videoDown.setVisibility(View.VISIBLE);
            Picasso.with(ChatManager.getApplication()).load(imageUrl)
                    .placeholder(com.dorbevan.common.R.drawable.bg_default)
                    .error(com.dorbevan.common.R.drawable.bg_default)
                    .config(Bitmap.Config.ARGB_8888).into(viewImage);
        }

        // Converts the web path to the device form with a leading "A:" and backslashes, so
        // "/X/Y.JPG" becomes "A:\X\Y.JPG"; deleteImage sends this string.
        devicePath = "A:" + imageSource.replace("/", "\\");

    }

    private void setupToolbar() {
        // getWidget must return a MainActivity.ToolbarController or the cast throws
        // ClassCastException.
        MainActivity.ToolbarController toolbarController = ((MainActivity.ToolbarController) getWidget());
        toolbarController.setNavigationIcon(null);

        String title = getBundle().getString("image_title");
        if (!TextUtils.isEmpty(title)) {
            toolbarController.setTitle(formatTitle(title));
        }

        toolbarController.setTitleVisible(true);
        toolbarController.setSearchToolbarVisible(false);
        toolbarController.setDrawerLocked(true);
        toolbarController.setRightTextVisible(false);
        toolbarController.setRightButtonVisible(false);

        // The icon cleared at the start is restored here, and onWidgetVisible reruns this whole
        // setup each time the page becomes visible again.
        toolbarController.setNavigationIcon(getResources().getDrawable(R.drawable.user_back_black));
        toolbarController.toolbar.setNavigationOnClickListener(new CameraImageClickListener(this));
    }

    private void showProgressDialog() {

        // Determinate so updateProgress can drive it with setMax and setProgress; cancelable so
        // the back key dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.media_download));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    private void downloadImage(String url) {
        Request request = new Request.Builder().url(url).build();
        showProgressDialog();
        // The dialog already exists when the call is queued, so progress reports find a dialog to
        // update.
        Call newCall = ProgressClientFactory.createClient(networkCallback).newCall(request);
        newCall.enqueue(new UploadCallback(this, url));
    }

    private String formatTitle(String rawStr) {

        String result = rawStr;
        // Expects more than three "_"-separated parts, the second holding MMDD and the third
        // hhmmss: "AAAA_BBCC_DDEEFF_G" gives year AAAA, month BB, day CC, hour DD, minute EE,
        // second FF, filled into R.string.title_format. With three parts or fewer the raw title is
        // returned unchanged.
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

    @Override
    @OnClick({R.id.video_delete, R.id.video_down})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_delete:
                // Delete runs at once here, with no confirmation dialog, unlike the video page.
                deleteImage(devicePath);
                AnalyticsTracker.onEvent("CameraImage", "CameraImageDelete");
                break;
            case R.id.video_down:
                downloadImage(imageUrl);
                AnalyticsTracker.onEvent("CameraImage", "CameraImageSave");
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
        View view = inflater.inflate(R.layout.fragment_camera_image, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        loadImage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        setupToolbar();
    }

    /**
     * Back on the grid, which fetches the card's list again, so that a deleted photo drops out.
     */
    void refreshImages() {
        goBack();
        // The grid is reloaded only when it is the fragment goBack leaves on top; otherwise
        // nothing is refreshed.
        if (ChatManager.getTopFragment() instanceof DefaultCameraFragment) {
            DefaultCameraFragment grid = (DefaultCameraFragment) ChatManager.getTopFragment();
            grid.onDeviceConnected(grid.wifiDevice);
        }
    }

    private void deleteImage(String path) {
        // Device index 0 must be a Connection or the cast fails; the loading dialog is shown
        // before the request starts.
        FileManager fm = ((Connection) DeviceManager.getInstance().getDevice(0)).getFileManager();
        loadingHelper.show(getActivity());
        fm.deleteFile(path, new CameraImageCallback(this, uiHandler));
    }

    boolean saveImage(String url, Response response) {

        // Decodes the whole body to a Bitmap and later re-encodes it as JPEG at quality 100, so
        // the saved file is a new encoding, not the downloaded bytes; undecodable data returns
        // false with nothing written.
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        if (bitmap == null) {
            return false;
        }
        boolean result = false;
        File appDir = CacheFiles.getAppDirectory();
        // Writes under a .tmp name and renames to .jpg only after a complete write, so a
        // half-written file never carries the final name.
        String tmpName = CacheFiles.getFileName(url) + ".tmp";
        String finalName = CacheFiles.getFileName(url) + ".jpg";
        File tmpFile = new File(appDir, tmpName);
        try {
            FileOutputStream fos = new FileOutputStream(tmpFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            tmpFile.delete();
            return false;
        }

        File finalFile = new File(appDir, finalName);
        // The gallery scan needs an attached activity, but the file is kept and true returned even
        // when detached; on a failed rename any file with the final name is removed.
        if (tmpFile.renameTo(finalFile)) {
            if (getActivity() != null && isAdded()) {
                scanMediaFile(getActivity(), finalFile.getAbsolutePath());
            }
            result = true;
        } else {
            finalFile.delete();
        }

        // Removes the .tmp file if the rename left it behind.
        File temp = new File(appDir, tmpName);
        if (temp.exists()) {
            temp.delete();
        }

        return result;
    }

    /**
     * Broadcasts a scan request so the media store picks up the saved file.
     */
    public void scanMediaFile(Context context, String path) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Takes byte counts: total 4096 and done 1024 fills a quarter of the bar. Does nothing once
     * the dialog is gone.
     */
    void updateProgress(int totalSize, int doneSize) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMax(totalSize);
            progressDialog.setProgress(doneSize);
        }
    }

}
