/*
 * Screen for binding a phone number: the user enters a number, asks for a verification code, then
 * submits the number and code to the server. The send-code and next buttons both check the input
 * and the network locally before HttpTrigger sends an AuthCodeRequest or a BindingMobileRequest.
 * CodeResponseHandler and BindResponseHandler handle the replies. A CountdownRunnable posted on a
 * WeakHandler relabels the send button every second, and afterwards re-enables it only for SMS
 * codes. The bind_from extra decides whether the toolbar shows a skip link to MainActivity or a
 * back arrow.
 */
package com.dorbevan.controll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.PhoneValidator;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.server.internet.AuthCodeRequest;
import com.dorbevan.controll.server.internet.BindingMobileRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingPhoneNumberActivity extends BaseActivity implements View.OnClickListener, MessageHandler {
    private EditText phoneEditText, codeEditText;

    TextView sendCodeButton;

    Button nextButton;

    private LinearLayout rootLayout;

    String phoneNumber;

    /**
     * Created lazily by startCountdown and then reused, so stopCountdown's removeCallbacks matches
     * the instance that was posted.
     */
    public CountdownRunnable countdownTask;

    /**
     * Seconds left in the resend countdown; it is reset to 60 only after it goes below zero.
     */
    public int countdownSeconds = 60;

    ImageView clearButton;

    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

    /**
     * Passed as voiceOnly to AuthCodeRequest; it starts as true.
     */
    boolean useVoice = true;

    private Toolbar toolbar;

    private TextView skipView;

    /**
     * Compared with R.integer.code_type_sms in stopCountdown; only that value re-enables the send
     * button once the countdown ends.
     */
    int codeType;

    VehicleRecord userInfo;

    /**
     * Set by startCountdown and cleared by stopCountdown.
     */
    boolean counting = false;

    public class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            // Re-posts itself first, with a delay of R.integer.one_second, so the ticks keep
            // repeating until stopCountdown removes them. Example: starting at 60, the label shows
            // 60 down to 0 over 61 ticks. The tick that shows 0 drops the count to -1, resets it
            // to 60 and calls stopCountdown, which replaces the label at once.
            mHandler.postDelayed(countdownTask, getResources().getInteger(R.integer.one_second));
            sendCodeButton.setEnabled(false);
            String codeMsg = "重新发送 (" + countdownSeconds + ")";
            sendCodeButton.setText(codeMsg);
            countdownSeconds--;
            if (countdownSeconds < 0) {
                countdownSeconds = 60;
                stopCountdown();
            }
        }
    }

    final void navigateToMain() {
        // Removes every pending callback on the handler, including the countdown, before leaving.
        mHandler.removeCallbacksAndMessages(null);
        Intent aIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the front and removes the activities above
        // it.
        aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(aIntent);
        finish();
    }

    final void stopCountdown() {
        mHandler.removeCallbacks(countdownTask);
        counting = false;
        // For any other code type, the button stays disabled after the countdown ends.
        if (codeType == getResources().getInteger(R.integer.code_type_sms)) {
            sendCodeButton.setEnabled(true);
        } else {
            sendCodeButton.setEnabled(false);
        }

        sendCodeButton.setText(R.string.get_code);
    }

    boolean bindFrom;

    private void initViews() {
        initToolbar();
        // getExtras() is used directly, so the launching Intent must carry extras; a missing
        // bind_from key reads as false.
        bindFrom = getIntent().getExtras().getBoolean("bind_from");
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        phoneEditText = (EditText) findViewById(R.id.phone_number);
        codeEditText = (EditText) findViewById(R.id.auth_code);
        sendCodeButton = (TextView) findViewById(R.id.send_code);
        nextButton = (Button) findViewById(R.id.next_btn);
        clearButton = (ImageView) findViewById(R.id.clear_icon);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.simple_toolbar);
        toolbar.setNavigationIcon(null);

        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(getResources().getString(R.string.binding_mobile));

        skipView = (TextView) findViewById(R.id.skip_view);
        skipView.setText(getResources().getString(R.string.skip));
        skipView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                hideKeyboard();
                break;
            case R.id.next_btn:
                if (!NetworkStateUtil.isNetWorkOK()) {
                    ToastUtils.showShort(getResources().getString(R.string.network_not_available));
                    return;
                }
                // Stored in the field, which the send_code branch also writes.
                phoneNumber = phoneEditText.getText().toString().trim();
                String code = codeEditText.getText().toString().trim();
                int codeLength = getResources().getInteger(R.integer.phone_number_length);

                // A number whose length differs from R.integer.phone_number_length is rejected
                // before the empty checks run.
                if (phoneNumber.length() > codeLength || phoneNumber.length() < codeLength) {
                    ToastUtils.showShort(getResources().getString(R.string.phone_number_not_match));
                    return;
                } else {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtils.showShort(getResources().getString(R.string.phone_number_is_empty));
                        return;
                    }

                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShort(getResources().getString(R.string.code_is_empty));
                        return;
                    }

                    submitBinding(phoneNumber, code);
                }
                break;
            case R.id.send_code:
                // Checks run in this order: empty, exact length, network, then PhoneValidator. The
                // first one that fails shows its toast and stops.
                phoneNumber = phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showShort(getResources().getString(R.string.number_is_empty));
                    return;
                } else if (phoneNumber.length() != getResources().getInteger(R.integer.phone_number_length)) {
                    ToastUtils.showShort(getResources().getString(R.string.phone_number_not_match));
                    return;
                } else if (!NetworkStateUtil.isNetWorkOK()) {
                    ToastUtils.showShort(getResources().getString(R.string.network_not_available));
                    return;
                } else if (!PhoneValidator.isValidNumber(phoneNumber)) {
                    ToastUtils.showShort(getResources().getString(R.string.phone_is_not_valid));
                    return;
                }
                // requestAuthCode disables the button before sending, so further taps are not
                // delivered while the request is pending.
                requestAuthCode(phoneNumber, useVoice);
                break;
            case R.id.clear_icon:
                phoneEditText.setText("");
                break;
            case R.id.skip_view:
                // The skip link is only visible when bind_from is true; see setupViews.
                navigateToMain();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        initViews();
        setClickListeners();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick, so the runnable stops touching the views once the
        // activity is destroyed.
        stopCountdown();
    }

    private void setClickListeners() {
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Listening on the root layout lets a tap on empty space hide the keyboard and clear
        // focus.
        rootLayout.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    private void setupViews() {
        phoneEditText.addTextChangedListener(phoneWatcher);
        codeEditText.addTextChangedListener(codeWatcher);

        // With bind_from false the screen has back navigation and no skip link; with true it shows
        // the skip link to MainActivity and no back arrow.
        if (!bindFrom) {
            skipView.setVisibility(View.GONE);
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_back_normal));
            toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        } else {
            skipView.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * Field initializers run during construction, before onCreate, so both watchers already exist
     * when setupViews attaches them.
     */
    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    private TextWatcher codeWatcher = new CodeTextWatcher(this);

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = this.getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        // Clears focus from both fields even when no view had the keyboard open.
        codeEditText.clearFocus();
        phoneEditText.clearFocus();
    }

    /**
     * Posts the first tick immediately, which starts the once-per-second cycle in
     * CountdownRunnable.
     */
    public void startCountdown() {
        counting = true;
        if (countdownTask == null) {
            countdownTask = new CountdownRunnable();
        }
        mHandler.post(countdownTask);
        sendCodeButton.setEnabled(false);
    }

    /**
     * Carries the countdown ticks; navigateToMain and stopCountdown remove callbacks from it.
     */
    private WeakHandler<BindingPhoneNumberActivity> mHandler = new WeakHandler(this);

    @Override
    public void handleMessage(Message aMessage) {

    }

    private void submitBinding(String phoneNumber, String code) {
        loadingDialog.show(this);

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(getResources().getString(R.string.number_is_empty));
            return;
        }

        // The payload is a JSON string with type set to phoneNumber, the number as value, and the
        // code; the catch only logs.
        JSONObject obj1 = new JSONObject();
        try {
            obj1.put("type", "phoneNumber");
            obj1.put("value", phoneNumber);
            obj1.put("code", code);

        } catch (JSONException aE) {
            aE.printStackTrace();
        }

        // The stored user record supplies the plate and owner for the request, so a user record
        // must exist before binding; getUserInfo returns null when the table is empty.
        userInfo = UserInfoHelper.getInstance(this).getUserInfo();

        // BindResponseHandler receives this activity and the submitted number.
        HttpTrigger.send(new BindingMobileRequest(obj1.toString(), userInfo.getPlate(), userInfo.getOwner()), new BindResponseHandler(this, phoneNumber));
    }

    public void requestAuthCode(String phone, boolean voiceOnly) {
        // The button is disabled and the loading dialog shown before sending; CodeResponseHandler
        // gets this activity so it can act on the reply.
        sendCodeButton.setEnabled(false);
        loadingDialog.show(this);


        HttpTrigger.send(new AuthCodeRequest(phone, voiceOnly), new CodeResponseHandler(this));
    }

}
