/*
 * Runs the login screens under Robolectric against a local backend server that hands out SMS codes
 * and accounts: LoginActivity, WXEntryActivity, BindingPhoneNumberActivity and
 * UserProtocolActivity. Each test starts with no stored user and with the app's hosts pointed at
 * the backend through the aibase.host.map property. Server replies arrive on another thread, so
 * await alternates idling the main looper with short sleeps until a condition holds; other test
 * classes reuse it. loginWithPhone chains a code request, the code read back from the backend, and
 * the login. nextActivity gathers started intents so a test can ask which screen came last.
 */
package com.dorbevan.controll;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.page.CommonDialog;
import com.dorbevan.controll.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login jobs against the backend stand-in: SMS code, phone login, WeChat sign-in, bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A number the backend has no account for at first, so a code request through the send button
     * raises the confirm dialog.
     */
    private static final String PHONE = "13800138000";
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // No stored user before each test: login tests check that one appears, the wrong-code test
        // that none does.
        UserInfoHelper.getInstance(app).clear();
        backend = new BackendServer(0);
        backend.start();
        System.setProperty("aibase.host.map", backend.hostMap());
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("aibase.host.map");
        // The WeChat flag is static, so it is reset here or later tests would see the app as
        // installed.
        WXAPIFactory.wxAppInstalled = false;
    }

    /** Runs the main looper until the condition holds; replies come from the server thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds of 10 ms, about 20 seconds, before the final check decides.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle handles work posted during the final round; a condition still false then
        // fails the test instead of passing silently.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity consumes each intent, so the history is kept across calls and a later
     * call still reports the last screen.
     */
    private final java.util.List<String> started = new java.util.ArrayList<>();

    /** The last activity the app has started so far. */
    private String nextActivity() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Explicit intents are recorded by class name, implicit ones by their action.
            started.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        // Null when the app has started nothing yet.
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    /** Registers PHONE: the code request is confirmed, then the code is used to log in. */
    private LoginActivity loginWithPhone() throws Exception {
        LoginActivity activity = login();
        type(activity, R.id.et_phone, PHONE);
        // Called directly with true, so no dialog has to be answered; the test then waits until
        // the backend holds a code.
        activity.sendAuthCode(PHONE, true);
        await(() -> backend.codeFor(PHONE) != null);
        type(activity, R.id.et_code, backend.codeFor(PHONE));
        ((TextView) activity.findViewById(R.id.cb_agree)).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        // Waits for both the stored user and the finishing activity, so callers can read the user
        // and the next screen at once.
        await(() -> UserInfoHelper.getInstance(app).getUserInfo() != null && activity.isFinishing());
        return activity;
    }

    @Test
    public void smsCodeChecksTheNumberAndConfirmsANewOne() throws Exception {
        LoginActivity activity = login();
        // With the number empty, the click only shows a toast asking for the phone.
        activity.findViewById(R.id.tv_send_code).performClick();
        assertEquals(app.getString(R.string.phone), ShadowToast.getTextOfLatestToast());
        // Eleven digits, yet the activity's check still rejects it with a format error.
        type(activity, R.id.et_phone, "12345678901");
        activity.findViewById(R.id.tv_send_code).performClick();
        assertEquals(app.getString(R.string.login_2_code_phone_error), ShadowToast.getTextOfLatestToast());

        // a number with no account: the server asks, and yes resends with conform=yes
        type(activity, R.id.et_phone, PHONE);
        activity.findViewById(R.id.tv_send_code).performClick();
        // The dialog is a fragment tagged LoginActivity and arrives only after the server's reply.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("LoginActivity") != null);
        CommonDialog dialog = (CommonDialog) activity.getSupportFragmentManager().findFragmentByTag("LoginActivity");
        ((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> backend.codeFor(PHONE) != null);
        await(() -> activity.countingDown);
        // While the countdown runs the send button stays disabled, so no second request can start.
        assertFalse(activity.findViewById(R.id.tv_send_code).isEnabled());
        assertEquals(app.getString(R.string.login_code_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLoginStoresTheUserAndOpensMain() throws Exception {
        loginWithPhone();
        VehicleRecord user = UserInfoHelper.getInstance(app).getUserInfo();
        // The plate holds the login id, m followed by the number, and the model holds the bare
        // phone number.
        assertEquals("m" + PHONE, user.getPlate());
        assertEquals(PHONE, user.getModel());
        // The owner holds the session, so it must not be empty.
        assertFalse(user.getOwner().isEmpty());
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void localFavouritesAreUploadedOnLogin() throws Exception {
        PoiRecord home = new PoiRecord(null, "Home", new java.util.Date(), 22.5, 114.0, "Futian", "B01", 0, "u-home");
        PoiFavoriteHelper.getInstance(app).clear();
        PoiFavoriteHelper.getInstance(app).saveFavorite(home);
        // Marks the favourites as not yet synced, so the login has to upload them.
        HudPreferences.setFavorite(app, false);

        loginWithPhone();

        // uploaded (batchAdd), then pulled back from the account with its server id
        assertTrue(HudPreferences.isFavorite(app));
        // Exactly one record after upload and pull-back, so the pulled copy replaced the local one
        // instead of adding a second.
        assertEquals(1, PoiFavoriteHelper.getInstance(app).count());
        assertEquals("Home", PoiFavoriteHelper.getInstance(app).findByUniqueId("u-home").getName());
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginActivity activity = login();
        activity.sendAuthCode(PHONE, true);
        await(() -> backend.codeFor(PHONE) != null);
        type(activity, R.id.et_phone, PHONE);
        // Picks a code sure to differ from the real one: 111111 if the real code happens to be
        // 000000, else 000000.
        type(activity, R.id.et_code, "000000".equals(backend.codeFor(PHONE)) ? "111111" : "000000");
        ((TextView) activity.findViewById(R.id.cb_agree)).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> app.getString(R.string.login_code_incorrect).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, UserInfoHelper.getInstance(app).getUserInfo());
    }

    @Test
    public void weChatAccountWithoutPhoneGoesOnToBindIt() throws Exception {
        // Makes the app see WeChat as installed so the iv_wx tap goes on to sign in.
        WXAPIFactory.wxAppInstalled = true;
        LoginActivity activity = login();
        activity.findViewById(R.id.iv_wx).performClick();
        // Builds the callback activity with a code, as the WeChat app returns it.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("code", "wx-code-1")).setup();
        await(() -> BindingPhoneNumberActivity.class.getName().equals(nextActivity()));
        // An empty model means the account has no phone, which is why the bind screen came next.
        assertTrue(UserInfoHelper.getInstance(app).getUserInfo().getModel().isEmpty());

        // bind: a wrong code first, then the right one
        BindingPhoneNumberActivity bind = Robolectric.buildActivity(BindingPhoneNumberActivity.class,
                new Intent(app, BindingPhoneNumberActivity.class).putExtra("bind_from", true)).setup().get();
        type0(bind, R.id.phone_number, PHONE);
        bind.findViewById(R.id.send_code).performClick();
        await(() -> backend.codeFor(PHONE) != null);
        // Same choice as in wrongCodeIsRefused, so the first attempt is always refused.
        type0(bind, R.id.auth_code, "000000".equals(backend.codeFor(PHONE)) ? "111111" : "000000");
        bind.findViewById(R.id.next_btn).performClick();
        await(() -> app.getString(R.string.verify_code_invalid).equals(ShadowToast.getTextOfLatestToast()));
        type0(bind, R.id.auth_code, backend.codeFor(PHONE));
        bind.findViewById(R.id.next_btn).performClick();
        // The right code stores the number in the model before the main screen opens.
        await(() -> PHONE.equals(UserInfoHelper.getInstance(app).getUserInfo().getModel()));
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    /**
     * Same as type, for the bind activity's fields.
     */
    private void type0(BindingPhoneNumberActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void agreementOpensAndItsLoadingViewHides() {
        LoginActivity activity = login();
        activity.findViewById(R.id.tv_protocol).performClick();
        assertEquals(UserProtocolActivity.class.getName(), nextActivity());
        UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        android.webkit.WebView web = protocol.findViewById(R.id.web_view);
        // Only the URL's end is checked, so the host may come from the host map.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/service/common/agreement?channel=I0001"));
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand
        // and the loading overlay must hide in response.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(android.view.View.GONE, protocol.findViewById(R.id.fl_protocol_loading).getVisibility());
    }
}
