/*
 * Drives the user centre of MainActivity under Robolectric against a local BackendServer. setUp
 * starts the server and points the app at it through the aibase.host.map system property. It then
 * signs a phone number in over HTTP and stores the resulting account as the current user. Each
 * test opens the centre through the drawer avatar, taps views by id and idles the main looper so
 * clicks and fragment changes settle. Results that come back from the network are waited for with
 * await. Outcomes are read from the container's top fragment, the latest toast, the user record
 * that UserInfoHelper keeps, and, where a request should or should not have arrived, the backend's
 * own state.
 */
package com.dorbevan.controll.page;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.LoginActivity;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.BackendServer;

import static com.dorbevan.controll.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre, reached from the drawer's avatar, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterTest {
    /**
     * Number the account is signed in with and stored as the bound phone; the page and the record
     * are compared against it.
     */
    private static final String PHONE = "13800138000";
    private Application app;
    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static singletons are not recreated between Robolectric tests, so the location manager
        // is stopped and stored device bindings are cleared before any activity is built.
        com.dorbevan.controll.c.location.LocationManager.getInstance().stop();
        BindDeviceHelper.getInstance(app).clearAll();
        backend = new BackendServer(0);
        backend.start();
        // Set before any activity starts so the app's requests reach the local server; tearDown
        // clears it because system properties are shared by every test in the JVM.
        System.setProperty("aibase.host.map", backend.hostMap());
        JSONObject account = signIn(PHONE);
        // The record's fields carry the account: plate holds the login id, owner the session id,
        // brand the nickname and model the bound phone, and later tests use vin for the avatar
        // URL.
        VehicleRecord user = new VehicleRecord();
        user.setPlate(account.getString("loginId"));
        user.setOwner(account.getString("sessionId"));
        user.setBrand("Driver Li");
        user.setModel(PHONE);
        UserInfoHelper.getInstance(app).saveUserInfo(user);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("aibase.host.map");
    }

    /** An account on the backend for a phone number, as the login screen makes it. */
    private JSONObject signIn(String phone) throws Exception {
        // Asking for a code first makes the server create one, which codeFor reads back for the
        // login body. The login's data object carries the loginId and sessionId that setUp stores.
        http("/service/phone/v1/verification_code?login_id=" + phone + "&conform=yes", null);
        String login = new JSONObject().put("loginType", 1).put("loginId", phone).put("code", backend.codeFor(phone)).toString();
        return new JSONObject(new String(http("/service/phone/v1/login", login.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    private byte[] http(String path, byte[] body) throws Exception {
        // Paths starting with http are used as they are, such as the avatar URL the server stored;
        // other paths are joined to the server's base URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("http") ? path : backend.getBaseUrl() + path).openConnection();
        // With a body the request goes out as a POST, since HttpURLConnection switches to POST
        // once output is enabled; without one it stays a GET.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getInputStream throws on an error status, so a refused request fails the calling test
        // instead of returning a body.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** MainActivity, then the drawer's avatar. */
    private UserCenterFragment openUserCenter() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work posted during setup runs before the avatar is clicked; the second idle lets the
        // fragment change commit before the top fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_head_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (UserCenterFragment) main.getContainer().getLastFragment();
    }

    private Object page() {
        // The page on top of the container's fragment stack, which is what each tap changes.
        return main.getContainer().getLastFragment();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No idle is needed, because setText runs the field's text watchers at once; the taps that
     * follow do their own idling.
     */
    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private AlertDialog dialog(String tag) {
        // Dialogs are CommonDialog fragments added under a tag; the AlertDialog inside gives
        // access to the showing state and the buttons.
        return (AlertDialog) ((CommonDialog) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private VehicleRecord user() {
        // Read fresh on each call so that awaits see the record after a save; after logout it
        // returns null.
        return UserInfoHelper.getInstance(app).getUserInfo();
    }

    @Test
    public void userCenterShowsNicknamePhoneAndVersion() {
        openUserCenter();
        assertEquals("Driver Li", text(R.id.tv_name));
        assertEquals(PHONE, text(R.id.tv_bind_phone));
        assertEquals("1.0", text(R.id.tv_version));
    }

    @Test
    public void nicknameIsStoredAndShownInTheDrawer() throws Exception {
        openUserCenter();
        tap(R.id.rl_name);
        assertTrue(page() instanceof AddNickNameFragment);
        assertEquals("Driver Li", text(R.id.et_nick_name));
        type(R.id.et_nick_name, "Li 小车");
        tap(R.id.tv_toolbar_right);
        // The save reaches the server asynchronously, so the test waits for the stored nickname
        // before checking the toast and the pages.
        await(() -> "Li 小车".equals(user().getBrand()));
        assertEquals(app.getString(R.string.nick_name_modify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof UserCenterFragment);
        assertEquals("Li 小车", text(R.id.tv_name));
        // The same nickname must also appear in the drawer's name view.
        assertEquals("Li 小车", text(R.id.tv_user_nickname));
    }

    @Test
    public void nicknameIsCappedAtFourteenWeightedCharacters() {
        openUserCenter();
        tap(R.id.rl_name);
        EditText input = main.findViewById(R.id.et_nick_name);
        // Latin letters count one each, so 19 typed leave the first 14.
        input.setText("abcdefghijklmnopqrs");
        assertEquals("abcdefghijklmn", input.getText().toString());
        // Wide characters count two each, so seven of them already make 14 and the eighth is
        // dropped.
        input.setText("一二三四五六七八");
        assertEquals("一二三四五六七", input.getText().toString());
        // typed after "abc" (3): the sixth wide character would make 15
        input.setText("abc");
        input.getText().append("一二三四五六");
        assertEquals("abc一二三四五", input.getText().toString());
        // a blank name is not saved
        input.setText("   ");
        assertFalse(main.findViewById(R.id.tv_toolbar_right).isEnabled());
    }

    @Test
    public void avatarIsPickedCroppedSquareUploadedAndStored() throws Exception {
        // A 200×120 picture saved in DCIM is what the picker finds; cropping it square on its
        // shorter side gives the 120×120 avatar checked below.
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dcim, "car.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both permissions are granted up front so the picker does not stop at a permission
        // request.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        openUserCenter();
        tap(R.id.btn_avatar);
        // The upload finishes asynchronously; vin becomes non-empty only once the server has
        // answered with the avatar URL.
        await(() -> user().getVin() != null && !user().getVin().isEmpty());
        assertEquals(app.getString(R.string.upload_head_success), ShadowToast.getTextOfLatestToast());
        // The avatar is fetched back from the URL the server returned, so the size checks apply to
        // what was uploaded, not to the local file.
        byte[] served = http(user().getVin(), null);
        Bitmap avatar = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(120, avatar.getWidth());
        assertEquals(120, avatar.getHeight());
    }

    @Test
    public void refusedAvatarUploadKeepsTheStoredOne() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(pictures, "old.png"))) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        VehicleRecord user = user();
        // A known avatar URL, together with a session id the server has not issued, makes the
        // upload be refused while leaving a value to compare against.
        user.setVin("http://127.0.0.1/old.png");
        user.setOwner("ended-session");
        UserInfoHelper.getInstance(app).saveUserInfo(user);
        openUserCenter();
        tap(R.id.btn_avatar);
        await(() -> app.getString(R.string.upload_head_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("http://127.0.0.1/old.png", user().getVin());
    }

    @Test
    public void boundPhoneIsChangedWithACodeSentToTheNewNumber() throws Exception {
        String newPhone = "13900139000";
        openUserCenter();
        tap(R.id.rl_replace_phone);
        assertTrue(page() instanceof ReplacePhoneFragment);
        assertEquals("原绑定号码：" + PHONE, text(R.id.tv_old_phone));
        type(R.id.et_new_phone, newPhone);
        tap(R.id.btn_send_code);
        // The code exists on the server once the send request has reached it. The success toast is
        // awaited separately because the page shows it only after the reply.
        await(() -> backend.codeFor(newPhone) != null);
        await(() -> app.getString(R.string.cc_profile_send_sms_success).equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_code, backend.codeFor(newPhone));
        // After the code is typed, the submit button must be enabled.
        assertTrue(main.findViewById(R.id.btn_submit).isEnabled());
        tap(R.id.btn_submit);
        // The new number lands in the model field only after the server accepts the change.
        await(() -> newPhone.equals(user().getModel()));
        assertEquals(app.getString(R.string.cc_profile_modify_phone_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof UserCenterFragment);
        assertEquals(newPhone, text(R.id.tv_bind_phone));
    }

    @Test
    public void newPhoneChecksAndServerRefusalsGiveTheirToasts() throws Exception {
        // Signing in a second number binds it to another account, which sets up the server refusal
        // checked further down.
        signIn("13700137000");
        openUserCenter();
        tap(R.id.rl_replace_phone);
        // Ten digits fail the length check before any request is sent, so the toast is already
        // there right after the tap.
        type(R.id.et_new_phone, "1380013800");
        tap(R.id.btn_send_code);
        assertEquals(app.getString(R.string.plat_number_length_wrong), ShadowToast.getTextOfLatestToast());
        // The number that is already bound is refused as the old one.
        type(R.id.et_new_phone, PHONE);
        tap(R.id.btn_send_code);
        assertEquals(app.getString(R.string.phone_number_is_old), ShadowToast.getTextOfLatestToast());
        type(R.id.et_new_phone, "12345678901");
        tap(R.id.btn_send_code);
        assertEquals(app.getString(R.string.wrong_phone_number), ShadowToast.getTextOfLatestToast());
        // bound to another account
        type(R.id.et_new_phone, "13700137000");
        tap(R.id.btn_send_code);
        // This refusal comes from the server, so it is awaited rather than read at once.
        await(() -> app.getString(R.string.str_update_failed).equals(ShadowToast.getTextOfLatestToast()));
        // a wrong code
        type(R.id.et_new_phone, "13600136000");
        tap(R.id.btn_send_code);
        await(() -> backend.codeFor("13600136000") != null);
        // the page's answer to the sending comes after the stand-in made the code
        await(() -> app.getString(R.string.cc_profile_send_sms_success).equals(ShadowToast.getTextOfLatestToast()));
        // Types a code that is certain to differ from the real one: 111111 when the server made
        // 000000, and 000000 otherwise.
        type(R.id.et_code, "000000".equals(backend.codeFor("13600136000")) ? "111111" : "000000");
        tap(R.id.btn_submit);
        await(() -> app.getString(R.string.cc_profile_invalid_authcode).equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the stored phone as it was.
        assertEquals(PHONE, user().getModel());
        // the toolbar's back leaves the page
        android.support.v7.widget.Toolbar bar = main.findViewById(R.id.toolbar);
        // The toolbar's navigation button is found as its ImageButton child, by type rather than
        // by id.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        // The idle lets the back navigation pop the page before the top fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page() instanceof UserCenterFragment);
    }

    @Test
    public void helpPageShowsItsArticleWithItsTitle() {
        openUserCenter();
        tap(R.id.rl_help_feedback);
        assertTrue(page() instanceof HelpFeedBackFragment);
        // ll1 is the first entry; it opens article one in a WebView and shows its title in the
        // toolbar.
        tap(R.id.ll1);
        assertTrue(page() instanceof UserHelpFragment);
        WebView web = main.findViewById(R.id.wb_help);
        assertEquals("http://help.example/article-1", shadowOf(web).getLastLoadedUrl());
        assertEquals(app.getString(R.string.str_help_article_one), text(R.id.tv_toolbar_title));
    }

    @Test
    public void feedbackIsSentAndEmptyContentAsksForIt() throws Exception {
        openUserCenter();
        tap(R.id.rl_help_feedback);
        tap(R.id.feedback);
        assertTrue(page() instanceof FeedBackFragment);
        // Submitting with empty content shows the dialog tagged FeedBackFragment and sends nothing
        // to the server.
        tap(R.id.submitButton);
        assertTrue(dialog("FeedBackFragment").isShowing());
        assertTrue(backend.feedback.isEmpty());

        type(R.id.contentEditText, "The display is too dark at night");
        type(R.id.contactEditText, "li@example.org");
        tap(R.id.submitButton);
        // Sending goes over the network, and the page returns to the help list only once the
        // server has accepted it.
        await(() -> page() instanceof HelpFeedBackFragment);
        assertEquals(app.getString(R.string.alert_setting_feedback_submitok), ShadowToast.getTextOfLatestToast());
        assertEquals("The display is too dark at night", backend.feedback.get(0).getString("content"));
        assertEquals("li@example.org", backend.feedback.get(0).getString("contact"));
    }

    @Test
    public void logoutEndsTheSessionClearsTheUserAndOpensLogin() throws Exception {
        openUserCenter();
        tap(R.id.fl_logout);
        // The confirmation dialog belongs to the user centre, and its positive button starts the
        // logout.
        dialog("UserCenterFragment").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for MainActivity to finish covers the asynchronous logout before the stored user
        // and the next activity are checked.
        await(() -> main.isFinishing());
        assertNull(user());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
