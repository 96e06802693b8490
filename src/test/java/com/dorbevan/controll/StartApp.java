/*
 * Drives the app from SplashActivity through login to the main screen against local servers. It
 * prints each screen and saves a picture of it. start brings up the backend, camera, HUD and HUD
 * FTP servers and points aibase.host.map at them. It then calls run and stops every server in a
 * finally block. run follows each started activity in turn, logs in when LoginActivity comes up,
 * and binds the HUD once MainActivity is reached. show and collect describe a screen, and the
 * screen counter numbers the output and file names in the order screens were reached.
 */
package com.dorbevan.controll;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.camera.CameraServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start harness (README: "Run the app"): starts the launcher activity from the manifest with the real
 * MainApplication, grants the permissions it asks for, follows each activity it starts, and prints every
 * screen it reaches (activity, fragments, dialog, visible texts) with a PNG of it under target/screens.
 * The backend stand-in (stubs/standin/backend) and the dashcam stand-in (stubs/standin/camera) run on
 * loopback ports, and aibase.host.map points the app's hosts and the camera's address at them. The HUD
 * stand-in (stubs/standin/hud) runs on 127.0.0.2, the map sends the HUD's address there; on the main screen
 * the phone joins the HUD's Wi-Fi and the HUD tile binds it.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Incremented by every show call; it prefixes both the printed heading and the PNG name, so
     * the files sort in visiting order.
     */
    private int screen;
    private BackendServer backend;
    private standin.hud.HudServer hud;

    @Test
    public void start() throws Exception {
        backend = new BackendServer(0);
        backend.start();
        CameraServer camera = new CameraServer(0);
        camera.start();
        hud = new standin.hud.HudServer("127.0.0.2", "860000000000001", 420000000, 100);
        hud.start();
        standin.hud.HudFtpServer hudFtp = new standin.hud.HudFtpServer("127.0.0.2", standin.hud.HudFtpServer.PORT,
                new java.io.File("target/hud-music"));
        hudFtp.start();
        // Registers a device on the backend with the same identifier and figures the HUD server
        // was built with, so both agree about the HUD.
        backend.addMadeDevice("860000000000001", "LJ_C2", 420000000, 100);
        // Comma-separated entries: the backend's and camera's own maps plus one fixed entry
        // sending the HUD's address to the HUD server's host. It must be set before run builds any
        // activity.
        System.setProperty("aibase.host.map", backend.hostMap() + "," + camera.hostMap() + ",192.168.43.1=http://127.0.0.2");
        try {
            run();
        } finally {
            // The servers are stopped even when run throws, so the ports and the UDP server are
            // released at the end of the test.
            ChatManager.stopUdpServer();
            hud.stop();
            hudFtp.stop();
            backend.stop();
            camera.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash is built, so it skips the permission request and goes straight
        // on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The limit of eight ends the walk if activities keep starting one another; it also ends
        // early when the next start leaves the app.
        for (int i = 0; i < 8 && activity != null; i++) {
            // Posted work runs first, so the screen is shown fully set up.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
            // Logging in must come before reading the next intent, because LoginActivity starts
            // the next activity only after a successful login.
            if (activity instanceof LoginActivity) {
                logIn((LoginActivity) activity);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // Stops on no start, on an intent without a component, or on a component in another
            // package, none of which can be built here.
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the received intent, so its extras reach the new activity.
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        // activity holds the last one built; the HUD is bound only when the walk ended on
        // MainActivity.
        if (activity instanceof MainActivity) {
            connectHud((MainActivity) activity);
        }
    }

    /** The phone joins the HUD's Wi-Fi; on the device selection a person taps the HUD tile; the HUD is bound. */
    private void connectHud(MainActivity main) throws Exception {
        // The Wi-Fi join reuses HudLinkTest's helper. The broadcast then tells the app that the
        // network state changed, so it notices the HUD's network.
        HudLinkTest.joinHudWifi(main);
        main.sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The HUD tile sits in the topmost fragment of the main container.
        main.getContainer().getLastFragment().getView().findViewById(R.id.viewLj2st).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show(main);
        // Binding finishes asynchronously; the wait ends when DefaultFragment is on top, and that
        // screen is shown too.
        HudLinkTest.await(() -> main.getContainer().getLastFragment() instanceof com.dorbevan.controll.page.DefaultFragment);
        show(main);
    }

    /** As a person would: a phone number, the SMS code (from the backend's console), log in. */
    private void logIn(LoginActivity login) throws Exception {
        String phone = "13800138000";
        ((android.widget.EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        // Sending the code shows a dialog tagged "LoginActivity"; its positive button is pressed
        // next to go ahead.
        LoginActivityTest.await(() -> login.getSupportFragmentManager().findFragmentByTag("LoginActivity") != null);
        show(login);
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) login.getSupportFragmentManager().findFragmentByTag("LoginActivity");
        ((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The code is read from the backend server once that server has issued one for this
        // number.
        LoginActivityTest.await(() -> backend.codeFor(phone) != null);
        ((android.widget.EditText) login.findViewById(R.id.et_code)).setText(backend.codeFor(phone));
        // The agreement box is ticked as well, before the login button is pressed.
        login.findViewById(R.id.cb_agree).performClick();
        show(login);
        login.findViewById(R.id.btn_login).performClick();
        // Login is taken as done once the activity is finishing.
        LoginActivityTest.await(login::isFinishing);
    }

    private void show(Activity activity) throws Exception {
        StringBuilder out = new StringBuilder("== screen " + (++screen) + ": " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append(" [").append(f.getClass().getSimpleName()).append(']');
            }
        }
        View root = activity.getWindow().getDecorView();
        // A dialog that is still showing replaces the activity's window as the root, so both its
        // texts and its picture are taken.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append(" dialog:");
            root = dialog.getWindow().getDecorView();
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(out + "\n   " + String.join(" | ", texts));
        // A view that was never laid out has zero size, and createBitmap rejects zero width or
        // height, hence the minimum of 1.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The name joins the screen number and the activity class, so reaching the same activity
        // twice gives two files.
        try (FileOutputStream png = new FileOutputStream(new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private void collect(View view, List<String> texts) {
        // Any view that is not VISIBLE (INVISIBLE or GONE) is skipped together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are gathered depth-first in child order, and empty ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
