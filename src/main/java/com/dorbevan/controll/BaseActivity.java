/*
 * Base activity that adds a runtime-permission helper, hides the keyboard on taps outside a text
 * field, and draws a full-screen layout under a transparent status bar. requestPermissions stores
 * the request code and callback. On API 23 and above it asks only when some permission is not yet
 * granted, and it shows a rationale dialog first when the platform says one is needed.
 * onRequestPermissionsResult then matches the stored code and calls onSuccess or onFailure. Below
 * API 23, or when everything is already granted, onSuccess runs at once. Only one pending request
 * is tracked, so a second call replaces the first one's code and callback.
 */
package com.dorbevan.controll;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorbevan.ipmsg.callback.ResultCallback;

import java.lang.ref.WeakReference;

public class BaseActivity extends AppCompatActivity {
    /**
     * Code of the latest request; results carrying any other code only reach super.
     */
    private int requestCode;

    private ResultCallback permissionCallback;

    /**
     * Set to this activity in onCreate, so it is null until then.
     */
    protected WeakReference<BaseActivity> activityRef;

    /**
     * True if ActivityCompat says any permission in the array needs a rationale.
     */
    private boolean shouldShowRationale(final String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as one permission is not granted, so a single denied entry makes the
     * whole array get requested.
     */
    private boolean hasDeniedPermission(final String[] permissions) {
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(BaseActivity.this, s) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    protected void requestPermissions(String info, String[] permissions,
                                      int aRequestCode, ResultCallback callback) {
        // A null or empty array returns without touching the stored code or callback, so the
        // callback is never invoked.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        requestCode = aRequestCode;
        permissionCallback = callback;

        // Before API 23, permissions are granted at install time, so success is reported without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasDeniedPermission(permissions)) {
                requestPermissionsOrRationale(info, permissions, aRequestCode);
            } else {
                if (permissionCallback != null) {
                    permissionCallback.onSuccess();
                }
            }
        } else {
            if (permissionCallback != null) {
                permissionCallback.onSuccess();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event always goes on to super so the tapped view
        // still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Hides the keyboard when the focused view is an EditText and the touch falls outside
            // it. A null focus is fine, because isTouchOutsideEditText answers false for it.
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void requestPermissionsOrRationale(final String info, final String[] permissions,
                                               final int requestCode) {
        if (shouldShowRationale(permissions)) {
            showPermissionRationale(info, permissions, requestCode);
        } else {
            // The result for this requestCode arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    private void showPermissionRationale(final String rationale, final String[] permissions,
                                         final int requestCode) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_required));
        builder.setMessage(rationale);
        // OK hands this activity, the permissions and the code to PermissionRequestListener. Since
        // the dialog cannot be cancelled, that button is the only way to close it.
        builder.setPositiveButton(getResources().getString(R.string.btn_ok), new PermissionRequestListener(this, permissions, requestCode));
        builder.setCancelable(false);
        builder.show();
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            // getLocationInWindow fills this array with the field's window position.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive, so a touch exactly on an edge counts as outside. Example:
            // for a field at left 100 with width 200, x 150 is inside, while x 100 and x 300 are
            // outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, as from a view not attached to a window, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE draws content behind the status bar,
            // which is then made transparent; setStatusBarColor needs API 21 or above.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        activityRef = new WeakReference<>(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        if (requestCode == this.requestCode) {
            if (allGranted(grantResults)) {
                if (permissionCallback != null) {
                    permissionCallback.onSuccess();
                }
            } else {
                if (permissionCallback != null) {
                    permissionCallback.onFailure();
                }
            }
        }
    }

    /**
     * An empty grantResults array counts as all granted, so onSuccess runs in that case.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
