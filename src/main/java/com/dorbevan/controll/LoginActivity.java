/*
 * Login screen that signs in with a phone number plus auth code, or through Wx or QQ accounts.
 * sendAuthCode requests a code and starts no timer itself; startCountdown drives a Handler-posted
 * ResendCountdown that ticks the send button down, and resetSendCode restores the button. After
 * login, insertDb saves the record and syncLocalData either uploads local favorites or pulls
 * settings, passing one flag through unchanged to the response handler. isLoginEnabled combines
 * phoneLength, authCodeLength and the agree checkbox.
 */
package com.dorbevan.controll;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.common.CommonUtils;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.PhoneValidator;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.PoiRecord;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.PoiFavoriteHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.account.Account;
import com.dorbevan.controll.account.mobile.MobileLoginManager;
import com.dorbevan.controll.account.qq.QQLogin;
import com.dorbevan.controll.page.CommonDialog;
import com.dorbevan.controll.server.internet.AuthCodeRequest;
import com.dorbevan.controll.server.internet.FavoriteListGetRequest;
import com.dorbevan.controll.server.internet.SettPullRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
  String phoneNumber;
  /**
   * Passed unchanged to sendAuthCode as loginWithPwd; it is false unless something outside this
   * class sets it.
   */
  boolean codeFlag;
  int phoneLength;
  int authCodeLength;
  /**
   * The number shown on the resend button. It counts down per tick and goes back to 60 once it
   * drops below zero.
   */
  private int countdownSeconds = 60;
  private final Handler handler = new Handler();
  private ResendCountdown resendCountdown;
  private TextWatcher phoneWatcher = new LoginTextWatcher(this);
  private TextWatcher codeWatcher = new LoginCodeTextWatcher(this);
  private LinearLayout rootLayout;
  TextView sendCodeButton;
  Button loginButton;
  private EditText phoneInput;
  private EditText codeInput;
  private CheckBox agreeCheckBox;
  private TextView protocolLink;
  ImageView clearPhoneButton;
  private ImageView wxLoginButton;
  private ImageView qqLoginButton;
  /**
   * Starts at 0, so the first back press always shows the exit toast.
   */
  private long lastBackPressTime = 0;
  /**
   * Shared by the Wx and QQ buttons, so a click on either one within 1000 ms of the last accepted
   * click is ignored.
   */
  private long lastLoginClickTime = 0;
  LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
  boolean countingDown = false;
  /**
   * Only wxLogin sets this; onResume uses it to dismiss the loading dialog.
   */
  private boolean thirdPartyLoginPending = false;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_new);
    bindViews();
    setClickListeners();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This removes any pending countdown tick so it does not keep reposting after destroy.
    resetSendCode();
    loadingHelper.dismiss();
  }

  /**
   * finish removes the login screen so back does not return to it; the extra marks the bind screen
   * as opened from login.
   */
  final void openBindPhone() {
    Intent intent = new Intent(this, BindingPhoneNumberActivity.class);
    Bundle bundle = new Bundle();
    bundle.putBoolean("bind_from", true);
    intent.putExtras(bundle);
    startActivity(intent);
    finish();
  }

  /**
   * A single reused instance lets resetSendCode's removeCallbacks find it. Posting without delay
   * shows the first count at once.
   */
  final void startCountdown() {
    countingDown = true;
    if (resendCountdown == null) {
      resendCountdown = new ResendCountdown();
    }
    handler.post(resendCountdown);
  }

  final void openMain() {
    Intent intent = new Intent(this, MainActivity.class);
    // CLEAR_TOP drops any activities above an existing MainActivity in the task.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  private void resetSendCode() {
    handler.removeCallbacks(resendCountdown);
    countingDown = false;
    // The send button is re-enabled only when the typed phone length equals the required length.
    if (phoneLength == getResources().getInteger(R.integer.phoneNumberLength)) {
      sendCodeButton.setEnabled(true);
    } else {
      sendCodeButton.setEnabled(false);
    }
    sendCodeButton.setText(getResources().getString(R.string.send_auth_code));
  }

  final void wxLogin() {
    loadingHelper.show(this);
    thirdPartyLoginPending = true;
    ChatManager.getAccount().login(this, Account.AccountType.Wx, new LoginBindCallback(this));
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // Any key dismisses the loading dialog. Back is handled here and returns false rather than
    // taking the default action.
    loadingHelper.dismiss();
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBackPress();
      return false;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (thirdPartyLoginPending) {
      loadingHelper.dismiss();
    }
  }

  final boolean isLoginEnabled() {
    return phoneLength == getResources().getInteger(R.integer.phoneNumberLength)
        && authCodeLength >= getResources().getInteger(R.integer.authCodeMinLength) && agreeCheckBox.isChecked();
  }

  private void handleBackPress() {
    // A second press within the kNetworkTimeOut interval finishes the activity. With a 2000 ms
    // interval, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the toast
    // again.
    if (System.currentTimeMillis() - lastBackPressTime > getResources().getInteger(R.integer.kNetworkTimeOut)) {
      final Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT);
      toast.show();
      lastBackPressTime = System.currentTimeMillis();
    } else {
      finish();
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result is handed to the SDK with the QQLogin instance as listener, so a QQ login that
    // left the app can complete.
    Tencent.onActivityResultData(requestCode, resultCode, data, QQLogin.getInstance());
  }

  /**
   * Each tick reposts itself first, then shows the current count and decrements it. From 60, the
   * ticks show 60 down to 0; after 0 the count becomes -1, is reset to 60, and resetSendCode
   * removes the tick that was already posted.
   */
  private class ResendCountdown implements Runnable {
    @Override
    public void run() {
      handler.postDelayed(resendCountdown, getResources().getInteger(R.integer.resendDelay));
      sendCodeButton.setEnabled(false);
      sendCodeButton.setText("重新发送" + " (" + countdownSeconds + ")");
      countdownSeconds--;
      if (countdownSeconds < 0) {
        countdownSeconds = 60;
        resetSendCode();
      }
    }
  }

  /**
   * @return
   *   local favorites as JSON, or null if there are none
   */
  private JSONArray buildFavoritesArray() {
    // Returns null rather than an empty array when there are no favorites. If a put throws, the
    // partly filled object is still added.
    final List<PoiRecord> favorites = PoiFavoriteHelper.getInstance(this).getFavorites();
    JSONArray favoriesArray = null;
    if (favorites != null && favorites.size() > 0) {
      favoriesArray = new JSONArray();
      for (final PoiRecord item : favorites) {
        final JSONObject itemObject = new JSONObject();
        try {
          itemObject.put("address", item.getAddress());
          itemObject.put("name", item.getName());
          itemObject.put("uid", item.getPoiid());
          itemObject.put("uniqueid", item.getUniqueid());
          itemObject.put("lat", item.getLat());
          itemObject.put("lon", item.getLot());
          // The stored time is converted by CommonUtils.nowSeconds before it is sent.
          itemObject.put("timesTamp", CommonUtils.nowSeconds(item.getTime()));
        } catch (final JSONException e) {
          e.printStackTrace();
        }
        favoriesArray.put(itemObject);
      }
    }
    return favoriesArray;
  }

  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.tv_address_pickpoi_cancel:
        phoneInput.setText("");
        break;
      case R.id.tv_send_code:
        // Checks run in order: empty, length, network, mobile format. Each failure shows a toast
        // and returns without sending anything.
        phoneNumber = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
          ToastUtils.showShort(getResources().getString(R.string.phone));
          return;
        } else if (phoneNumber.length() != getResources().getInteger(R.integer.phoneNumberLength)) {
          ToastUtils.showShort(getResources().getString(R.string.phone_error));
          return;
        }
        if (!NetworkStateUtil.isNetWorkOK()) {
          ToastUtils.showShort(getResources().getString(R.string.setting_toast_network_invalid));
          return;
        }

        if (!PhoneValidator.isMobileNumber(phoneNumber)) {
          ToastUtils.showShort(getResources().getString(R.string.login_2_code_phone_error));
          return;
        }
        sendAuthCode(phoneNumber, codeFlag);
        break;
      case R.id.btn_login:
        phoneNumber = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
          ToastUtils.showShort(getResources().getString(R.string.phone));
          return;
        } else if (phoneNumber.length() != getResources().getInteger(R.integer.phoneNumberLength)) {
          ToastUtils.showShort(getResources().getString(R.string.phone_error));
          return;
        }
        final String authCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
          ToastUtils.showShort(getResources().getString(R.string.code));
          return;
        } else if (authCode.length() < getResources().getInteger(R.integer.authCodeMinLength)) {
          ToastUtils.showShort(getResources().getString(R.string.code_error));
          return;
        }
        if (!NetworkStateUtil.isNetWorkOK()) {
          ToastUtils.showShort(getResources().getString(R.string.setting_toast_network_invalid));
          return;
        }
        AILog.e("LoginActivity", "phoneNumber:" + phoneNumber);
        loginWithPhone(phoneNumber, authCode);
        break;
      case R.id.cb_agree:
        // Clicking the checkbox recomputes whether login is allowed from all three conditions.
        if (isLoginEnabled()) {
          loginButton.setEnabled(true);
        } else {
          loginButton.setEnabled(false);
        }
        break;
      case R.id.tv_protocol:
        startActivity(new Intent(this, UserProtocolActivity.class));
        break;
      case R.id.iv_wx:
        final long currentTimeWx = System.currentTimeMillis();
        if (currentTimeWx - lastLoginClickTime > 1000) {
          lastLoginClickTime = currentTimeWx;
          wxLogin();
        }
        break;
      case R.id.iv_qq:
        final long currentTimeQQ = System.currentTimeMillis();
        if (currentTimeQQ - lastLoginClickTime > 1000) {
          lastLoginClickTime = currentTimeQQ;
          qqLogin();
        }
        break;
      default:
        break;
    }
  }

  /**
   * phoneInput, codeInput and rootLayout fall through to the default case in onClick, so their
   * clicks do nothing.
   */
  private void setClickListeners() {
    agreeCheckBox.setOnClickListener(this);
    phoneInput.setOnClickListener(this);
    codeInput.setOnClickListener(this);
    sendCodeButton.setOnClickListener(this);
    wxLoginButton.setOnClickListener(this);
    qqLoginButton.setOnClickListener(this);
    loginButton.setOnClickListener(this);
    protocolLink.setOnClickListener(this);
    clearPhoneButton.setOnClickListener(this);
    rootLayout.setOnClickListener(this);
  }

  /**
   * This must run before setClickListeners, which uses every field assigned here.
   */
  private void bindViews() {
    rootLayout = (LinearLayout) findViewById(R.id.ll_root);
    sendCodeButton = (TextView) findViewById(R.id.tv_send_code);
    loginButton = (Button) findViewById(R.id.btn_login);
    phoneInput = (EditText) findViewById(R.id.et_phone);
    codeInput = (EditText) findViewById(R.id.et_code);
    agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
    protocolLink = (TextView) findViewById(R.id.tv_protocol);
    clearPhoneButton = (ImageView) findViewById(R.id.tv_address_pickpoi_cancel);
    wxLoginButton = (ImageView) findViewById(R.id.iv_wx);
    qqLoginButton = (ImageView) findViewById(R.id.iv_qq);

    phoneInput.addTextChangedListener(phoneWatcher);
    codeInput.addTextChangedListener(codeWatcher);
  }

  private void qqLogin() {
    loadingHelper.show(this);
    // Unlike wxLogin, this does not set thirdPartyLoginPending, so onResume leaves this loading
    // dialog alone.
    ChatManager.getAccount().login(this, Account.AccountType.QQ, new LoginStepCallback(this));
  }

  /**
   * @return
   *   true if need sync local data
   */
  private boolean canUploadLocalData() {
    // True only when the favorite preference is not set and at least one local favorite exists.
    return !HudPreferences.isFavorite(ChatManager.getApplication()) &&
        PoiFavoriteHelper.getInstance(ChatManager.getApplication()).count() > 0;
  }

  final void showConfirmDialog() {
    CommonDialog.newInstance(
        getResources().getString(R.string.mission_hint),
        getResources().getString(R.string.login_2_code_merge_query),
        getResources().getString(R.string.login_2_code_finish),
        getResources().getString(R.string.cancel),
        true,
        new LoginDialogListener(this))
        .show(getSupportFragmentManager(), "LoginActivity");
  }

  final void showRetryDialog() {
    CommonDialog.newInstance(
        getResources().getString(R.string.mission_hint),
        getResources().getString(R.string.login_2_code_merge_error),
        getResources().getString(R.string.login_2_code_merge_bts),
        getResources().getString(R.string.cancel),
        true,
        new RetryDialogListener(this))
        .show(getSupportFragmentManager(), "LoginActivity");
  }

  /**
   * The empty negative label leaves this dialog with only the read-terms button text.
   */
  protected void showTermsDialog() {
    CommonDialog.newInstance(
        getResources().getString(R.string.mission_hint),
        getResources().getString(R.string.read_terms_dialog),
        getResources().getString(R.string.read_terms),
        "",
        true,
        new NoOpDialogListener(this))
        .show(getSupportFragmentManager(), "LoginActivity");
  }

  /**
   * Does nothing when there are no favorites. Otherwise it sends a batchAdd with the vehicle's
   * plate and owner, and type goes to LoginRetryHandler.
   */
  private void uploadFavorites(final VehicleRecord vehicle, final boolean type) {
    final JSONArray favoriesArray = buildFavoritesArray();
    if (favoriesArray == null) {
      return;
    }
    HttpTrigger.send(
        new FavoriteListGetRequest(favoriesArray, vehicle.getPlate(),
            vehicle.getOwner(), "batchAdd"),
        new LoginRetryHandler(this, type));
  }

  final void sendAuthCode(final String phone, final boolean loginWithPwd) {
    // The button is disabled before the request; this method never re-enables it.
    sendCodeButton.setEnabled(false);
    loadingHelper.show(this);
    HttpTrigger.send(new AuthCodeRequest(phone, loginWithPwd), new SendCodeResponseHandler(this));
  }

  private void loginWithPhone(final String phoneNumber, final String authCode) {
    loadingHelper.show(this);
    AILog.e("LoginActivity", "mobileLogin");
    MobileLoginManager.getInstance().loginByPassword(phoneNumber, authCode, new LoginCallback(this));
  }

  /**
   * Saves the logged-in record, then syncs local data. bindPhone true means the account has no
   * phone yet, so the login ends on the bind-phone screen.
   */
  final void insertDb(final VehicleRecord vehicle, final boolean bindPhone) {
    ChatManager.getAccount().saveAccount(vehicle);
    // bindPhone becomes skipMergeFlag and reaches the response handler unchanged.
    syncLocalData(vehicle, bindPhone);
  }

  /**
   * Uploads local favorites when there are any, otherwise pulls the settings.
   */
  private void syncLocalData(final VehicleRecord vehicle, final boolean skipMergeFlag) {
    if (canUploadLocalData()) {
      AILog.e("LoginActivity", "canUpload:true");
      uploadFavorites(vehicle, skipMergeFlag);
    } else {
      AILog.e("LoginActivity", "canUpload:false");
      pullSettings(skipMergeFlag);
    }

  }

  final void pullSettings(final boolean syncFavorite) {
    final SettPullRequest request = new SettPullRequest();
    // Credentials come from the stored user info rather than from the vehicle passed to insertDb,
    // so the account must already be saved.
    request.setCredentials(UserInfoHelper.getInstance(this).getUserInfo().getPlate(), UserInfoHelper.getInstance(this).getUserInfo().getOwner());
    HttpTrigger.send(request, new LoginResponseHandler(this, syncFavorite));
  }
}
