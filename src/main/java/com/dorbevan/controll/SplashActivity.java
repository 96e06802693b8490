/*
 * Startup screen that requests runtime permissions, checks the network and then sends the user to
 * the main screen or to login. The path runs onCreate, requestPermissions,
 * proceedAfterPermissions, then checkLoginAndProceed. On API 23 and above, the permission step
 * goes through a SplashPermissionCallback. checkLoginAndProceed posts messages to MainHandler,
 * which runs navigation and dialogs. A stored VehicleRecord with both plate and owner counts as
 * logged in; a load task is then queued and the main screen opens. Pending messages are dropped in
 * onDestroy.
 */
package com.dorbevan.controll;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.connection.ApSsidHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.page.CommonDialog;
import com.dorbevan.controll.server.internet.SettPullRequest;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so its messages run there.
     */
    final Handler mHandler = new MainHandler(this);

    /**
     * Static with a weak reference, so queued or delayed messages do not keep a destroyed activity
     * alive; each case does nothing once the activity is gone.
     */
    private static class MainHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;
        /**
         * Message codes; only their distinctness matters to the switch below.
         */
        private static final int SPLASH_SUCCESS = 0X000;
        private static final int NETWORK_NONE = 0X002;
        private static final int CHECK_NETWORK = 0X003;
        private static final int LOGIN_FAIL = 0X004;
        private static final int GOTO_LOGIN = 0X005;

        private MainHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SPLASH_SUCCESS:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().goToMain();
                    }
                    break;
                case NETWORK_NONE:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showNetworkErrorDialog();
                    }
                    break;
                case CHECK_NETWORK:
                    if (activityRef != null && activityRef.get() != null) {
                        if (activityRef.get().isNetworkOk()) {
                            activityRef.get().checkLoginAndProceed();
                        } else {
                            // While the network is down, this case re-posts itself every 1500 ms;
                            // once it is up, the login check runs.
                            sendEmptyMessageDelayed(CHECK_NETWORK, 1500);
                        }
                    }
                    break;
                case LOGIN_FAIL:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showLoginFailedDialog();
                    }
                    break;
                case GOTO_LOGIN:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().goToLogin();
                    }
                    break;
            }
        }
    }

    private boolean isNetworkOk() {
        return NetworkStateUtil.isNetWorkOK();
    }

    private void checkLoginAndProceed(){
        // Runs before the network test, so it happens on every attempt, including ones that end in
        // the network dialog.
        ApSsidHelper.buildApSsid(this);
        if (!isNetworkOk()) {
            mHandler.sendEmptyMessage(MainHandler.NETWORK_NONE);
        } else {
            VehicleRecord vehicleRecord = UserInfoHelper.getInstance(this).getUserInfo();
            // A missing record, or one with an empty plate or owner, sends the user to login.
            if (vehicleRecord == null || TextUtils.isEmpty(vehicleRecord.getPlate()) || TextUtils.isEmpty(vehicleRecord.getOwner())) {
                mHandler.sendEmptyMessage(MainHandler.GOTO_LOGIN);
            } else {
                // The task is queued before SPLASH_SUCCESS is posted, so navigation does not wait
                // for the task to complete.
                ThreadPoolManager.getInstance().addAsyncTask(new SplashLoadTask(this, vehicleRecord));
                mHandler.sendEmptyMessage(MainHandler.SPLASH_SUCCESS);
            }
        }
    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Five permissions requested together under code 17, with permission_text as the
            // explanation.
            final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(getString(R.string.permission_text), permissions, 17, new SplashPermissionCallback(this));
        }else {
            // Below API 23 permissions are granted at install time, so it goes straight to the
            // login check.
            proceedAfterPermissions();
        }
    }

    final void proceedAfterPermissions() {
        checkLoginAndProceed();
    }

    private void setupContentView() {
        setContentView(R.layout.activity_splash);
    }

    private void showNetworkErrorDialog() {
        // Confirm and cancel are offered; button handling belongs to SplashSettingsDialogListener.
        final CommonDialog dialog = CommonDialog.newInstance(getResources().getString(R.string.dialog_title), getResources().getString(R.string.set_network), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), true, new SplashSettingsDialogListener(this));
        dialog.show(getSupportFragmentManager(), TAG);
    }


    private void showLoginFailedDialog() {
        final CommonDialog dialog = CommonDialog.newInstance(getResources().getString(R.string.dialog_title), getResources().getString(R.string.login_failed), getResources().getString(R.string.confirm), "", true, new SplashDialogNoopListener(this));
        dialog.show(getSupportFragmentManager(), TAG);
    }

    private void goToMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task; finishing the
        // splash keeps back from returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void goToLogin(){
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Continues only if the app may now write system settings, otherwise toasts and
            // closes; below API 23 this case does nothing.
            case 18: {
                // returning from the system settings screen
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(this)) {
                        proceedAfterPermissions();
                    } else {
                        ToastUtils.showShortRes(R.string.os_need_overlays_permission);
                        finish();
                    }
                }
                break;
            }
            // OK reruns the login check and cancel closes the splash; any other result code is
            // ignored.
            case 19:
                if (resultCode == RESULT_OK) {
                    checkLoginAndProceed();
                }else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including a queued CHECK_NETWORK retry, so no dialog or
        // navigation runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        // Pause and resume are reported to analytics as a pair.
        AnalyticsTracker.onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AnalyticsTracker.onActivityResume(this);
        super.onResume();
    }

    /**
     * Sends a settings request with the record's plate and owner from a non-UI thread; the reply
     * goes to SplashServerHandler.
     */
    public void pullSettings(VehicleRecord record) {
        SettPullRequest settPullRequest = new SettPullRequest();
        settPullRequest.setCredentials(record.getPlate(), record.getOwner());
        HttpTrigger.sendInNoneUIThread(settPullRequest, new SplashServerHandler(this));
    }
}
