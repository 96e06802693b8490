/*
 * Base fragment for a stack of screens that are pushed and popped through the host activity's
 * FragmentContainerProvider. It turns the user-visible hint into lazy load and unload hooks. It
 * runs one runtime permission request at a time through a stored request code and callback, and it
 * passes results straight to a weakly held requesting fragment. Subclasses override the empty
 * hooks, such as onShow, onHide, onMessageReceived and onDeviceOnline. Outside listeners call
 * these hooks on the top fragment.
 */
package com.dorbevan.stack;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.ipmsg.callback.ResultCallback;

import java.lang.ref.WeakReference;

public abstract class NodeFragment extends Fragment {
    protected FragmentActivity hostActivity;
    protected Context context;
    private NodeFragmentBundle bundle;
    protected NodeFragmentBundle resultBundle;

    /**
     * The request code -1 is the same value startFragmentWithBundle passes for pushes that expect
     * no result.
     */
    protected ResultType resultType = ResultType.NONE;
    protected int resultRequestCode = -1;

    /**
     * Held weakly so that a pending result does not keep the requesting fragment alive; once the
     * target is cleared, setResultWithBundle skips delivery.
     */
    private WeakReference<NodeFragment> resultTarget;

    /**
     * Only the latest request is remembered: a second requestPermissionsWithCallback overwrites
     * the code and the callback, so the earlier request's result no longer matches and is dropped.
     */
    private int permissionRequestCode;
    private ResultCallback permissionCallback;

    /**
     * Set in onCreate and never reset in this class; setUserVisibleHint ignores every change until
     * it is true.
     */
    protected boolean created = false;
    protected boolean visible;
    private boolean loaded;
    protected boolean finished = false;
    private boolean paused;

    public NodeFragment() {

    }

    /**
     * Default back handling; subclasses override this to return TYPE_FINISH or TYPE_IGNORE.
     */
    public ON_BACK_TYPE getBackType() {
        return ON_BACK_TYPE.TYPE_NORMAL;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Maps show and hide transactions onto the onShow and onHide hooks, which are separate
        // from the user-visible-hint path.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShow();
        } else {
            onHide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are passed over, including requests that subclasses
        // start directly.
        if (requestCode == permissionRequestCode) {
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

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void onHide() {
    }


    protected void onLazyUnload() {

    }

    protected void onLazyLoad() {

    }

    protected void onInvisible() {
        // Unload runs only after onCreate.
        if (!created) {
            return;
        }
        onLazyUnload();
    }

    protected void onVisible() {
        loadIfReady();
    }

    protected final void markLoaded() {
        loaded = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreate neither sets visible nor fires a hook, so the
        // fragment stays not visible until the next hint.
        if (!created) {
            return;
        }

        if (getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }

    }

    protected void onShow() {
    }

    private void loadIfReady() {
        // onLazyLoad runs on every visible hint after creation, so it can fire more than once.
        if (created && visible) {
            onLazyLoad();
        }
    }

    public final NodeFragment startFragment(Class<? extends NodeFragment> Fragment) {
        return startFragmentWithBundle(Fragment, null);
    }

    protected final void resetResult() {
        this.resultType = ResultType.NONE;
        this.resultBundle = null;
    }

    public final NodeFragment startFragmentWithBundle(Class<? extends NodeFragment> Fragment, NodeFragmentBundle bundle) {
        // Pushes with request code -1 and the flags true and false. The fragment must be attached
        // to an activity that implements FragmentContainerProvider; otherwise getContainer returns
        // null and this chained call throws NullPointerException.
        return getContainer().getContainer().pushInternal(Fragment, bundle, -1, true, false);
    }

    public void setBundle(NodeFragmentBundle bundle) {
        this.bundle = bundle;
    }

    public void post2UI(Runnable runnable) {
        FragmentActivity activity = getActivity();
        // Drops the runnable when the fragment is detached or the runnable is null.
        if (activity != null && runnable != null) {
            activity.runOnUiThread(runnable);
        }
    }

    private boolean shouldShowRationale(String[] permissions) {
        // Returns true as soon as one permission wants a rationale, so that single permission
        // sends the whole set through the dialog.
        for (String index : permissions) {
            if (shouldShowRequestPermissionRationale(index)) {
                return true;
            }
        }
        return false;
    }

    private void showRationaleDialog(String rationale, String[] permissions, int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.permission));
        builder.setMessage(rationale);
        builder.setPositiveButton(getResources().getString(R.string.confirm), new PermissionRationaleClickListener(this, permissions, requestCode));
        // Not cancelable, so the only way out is the confirm button, whose listener sends the
        // actual request.
        builder.setCancelable(false);
        builder.show();
    }

    private boolean allGranted(int[] grantResults) {
        // One non-granted entry fails the whole request; an empty array counts as granted.
        boolean granted = true;
        for (int index : grantResults) {
            if (index != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    private void requestPermissionsInternal(String rationale, String[] permissions, int requestCode) {
        if (shouldShowRationale(permissions)) {
            showRationaleDialog(rationale, permissions, requestCode);
        } else {
            requestPermissions(permissions, requestCode);
        }
    }

    private boolean hasDeniedPermission(String[] permissions) {
        boolean denied = false;
        for (String index : permissions) {
            // getActivity supplies the context for the check, so the fragment must be attached.
            if (ContextCompat.checkSelfPermission(getActivity(), index) != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                break;
            }
        }
        return denied;
    }

    protected void requestPermissionsWithCallback(String rationale, String[] permissions, int requestCode, ResultCallback callback) {
        // A null or empty array returns before the callback is stored, so that callback is never
        // called.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        this.permissionRequestCode = requestCode;
        this.permissionCallback = callback;

        // Below Android M, permissions are granted at install time, so success is reported at
        // once. On M and later, success is also immediate when every permission is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasDeniedPermission(permissions)) {
                requestPermissionsInternal(rationale, permissions, requestCode);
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

    protected void setResultTarget(NodeFragment target) {
        this.resultTarget = new WeakReference<>(target);
    }

    public final void setResult(ResultType type) {
        this.setResultWithBundle(type, null);
    }

    public final void setResultWithBundle(ResultType type, NodeFragmentBundle resultBundle) {
        this.resultType = type;
        this.resultBundle = resultBundle;
        // Delivery happens now, not when this fragment is popped. For example, setResult(OK) with
        // no request code set calls target.onFragmentResult(getClass(), -1, OK, null).
        if (this.resultTarget != null && this.resultTarget.get() != null) {
            this.resultTarget.get().onFragmentResult(getClass(), getResultRequestCode(), this.resultType, this.resultBundle);
        }
    }

    public final NodeFragment startFragmentForResult(Class<? extends NodeFragment> fragment, NodeFragmentBundle bundle, int requestCode) {
        return getContainer().getContainer().pushInternal(fragment, bundle, requestCode, true, false);
    }


    public final void popCurrent() {
        getContainer().getContainer().popTop();
    }

    public void goBack() {
        closeFragment(true);
    }

    public void closeFragment(boolean back) {
        // When closing as a back action, the soft keyboard is first hidden from the focused view,
        // so it does not stay over the next screen.
        if (back) {
            Activity activity = getActivity();
            if (activity != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    View view = activity.getCurrentFocus();
                    if (view != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        }
        // Removes this fragment itself, whereas popCurrent removes whatever is on top of the
        // stack.
        getContainer().getContainer().remove(this);
    }


    public boolean onBackKey(int keyCode, KeyEvent event) {
        return false;
    }

    public void onResourceRelease() {

    }

    protected void onBundleReceived(NodeFragmentBundle bundle) {
    }

    public NodeFragmentBundle getBundle() {
        return bundle;
    }


    public int getResultRequestCode() {
        return resultRequestCode;
    }

    public NodeFragmentBundle getResultBundle() {
        return resultBundle;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public boolean hasResult() {
        // For example, this is true after setResult(CANCEL) and false after resetResult; a bundle
        // alone with type NONE also counts as a result.
        return resultType != ResultType.NONE || resultBundle != null;
    }

    public void onFragmentResult(Class<? extends NodeFragment> fragment, int requestCode, ResultType resultType,
                                 NodeFragmentBundle bundle) {

    }

    final FragmentContainer.FragmentContainerProvider getContainer() {
        // Returns null when the fragment is detached or the activity does not implement
        // FragmentContainerProvider; every navigation method in this class needs a non-null
        // result.
        FragmentActivity activity = getActivity();
        FragmentContainer.FragmentContainerProvider container = null;
        try {
            if (activity != null) {
                if (activity instanceof FragmentContainer.FragmentContainerProvider) {
                    container = (FragmentContainer.FragmentContainerProvider) activity;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return container;
    }

    public void onMessageReceived(String message) {

    }

    public void onDeviceOnline() {
        AILog.e("NodeFragment", "onDeviceOnline");
    }

    public void onDeviceOffline() {
    }

    /**
     * The HUD was (re)bound to this account.
     */
    public void onBindSuccess() {
    }

    public void onStateRefresh() {

    }

    /**
     * NONE is the reset state, which hasResult treats as no result.
     */
    public enum ResultType {
        NONE, OK, CANCEL
    }

    public enum ON_BACK_TYPE {
        TYPE_NORMAL, TYPE_FINISH, TYPE_IGNORE
    }

}
