/*
 * Base activity that owns the FragmentContainer page stack and listens to ChatManager. onCreate
 * runs the subclass hooks preInit, initViews and initData in that order, then registers both
 * listeners, and onDestroy unregisters them. handleMessage applies JSON message data to settings
 * or tire pressure according to its function code. Key presses go first to the top fragment of the
 * stack.
 */
package com.dorbevan.stack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dorbevan.controll.BaseActivity;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.analyse.AnalyticsTracker;
import com.dorbevan.controll.bean.Settings;
import com.dorbevan.controll.bean.TirePressure;
import com.dorbevan.ipmsg.callback.DataListener;
import com.dorbevan.ipmsg.callback.UsersCallback;
import com.dorbevan.ipmsg.socket.udp.UdpConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NodeActivity extends BaseActivity implements FragmentContainer.FragmentContainerProvider {

    protected FragmentContainer container;
    /**
     * Both listeners are built with this activity and stay registered with ChatManager from the
     * end of onCreate until onDestroy.
     */
    private UsersCallback messageListener = new UsersOnlineListener(this);
    private DataListener socketListener = new MessageListener(this);

    @Override
    public FragmentContainer getContainer() {
        return container;
    }

    /**
     * Needs the layout holding R.id.fragment_container to be set first. Until this runs, container
     * is null, and onKeyDown dereferences it.
     */
    public void initContainer() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Drops every fragment the FragmentManager already holds, such as ones it recreated from
        // saved state, so the stack starts empty. commit only schedules this removal.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        transaction.commit();
        container = (FragmentContainer) findViewById(R.id.fragment_container);

        // Asks the pager to keep up to 100 pages beside the current one, so fragments lower in the
        // stack are not destroyed.
        container.setOffscreenPageLimit(100);
        container.bindActivity(this);

        container.setHorizontalFadingEdgeEnabled(false);
        container.setFadingEdgeLength(0);

        ChatManager.ServiceHolder.setContainer(container);
    }

    protected void registerListeners() {
        ChatManager.addMessageListener(messageListener);
        ChatManager.addCallback(socketListener);
    }

    protected void unregisterListeners() {
        ChatManager.removeMessageListener(messageListener);
        ChatManager.removeCallback(socketListener);
    }

    void handleMessage(String message) {

        try {
            JSONObject jsonObject = new JSONObject(message);

            // optInt yields 0 when functionCode is missing, and 0 matches no branch. Only the
            // JSONObject constructor can throw, and only on text that is not a JSON object.
            int functionCode = jsonObject.optInt("functionCode");
            if (functionCode == 3001) {
                JSONObject obj = jsonObject.optJSONObject("data");
                if (obj != null) {
                    // Both settings codes mark settings as synced before parsing; they differ only
                    // in the flag passed to Settings.fromJson.
                    UdpConfig.settingsSynced = true;
                    Settings.fromJson(obj, false);
                }
            } else if (functionCode == 8007) {
                JSONObject obj = jsonObject.optJSONObject("data");
                if (obj != null) {
                    UdpConfig.settingsSynced = true;
                    Settings.fromJson(obj, true);
                }
            }

            if (functionCode == 3008) {
                JSONObject obj = jsonObject.optJSONObject("data");
                if (obj != null) {
                    TirePressure.getInst().parseTirePressure(obj);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preInit(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
        registerListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The top fragment sees the key first and consumes it by returning true; otherwise normal
        // activity handling runs.
        NodeFragment lastFragment = container.getLastFragment();
        if (lastFragment != null && lastFragment instanceof NodeFragment) {
            if (((NodeFragment) lastFragment).onBackKey(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTracker.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        FragmentContainer container = this.container;
        if (container != null) {
            // Set again on each resume, so ChatManager holds the container of the activity resumed
            // last.
            ChatManager.ServiceHolder.setContainer(container);
        }

        AnalyticsTracker.onActivityResume(this);
    }

    protected abstract void preInit(Bundle savedInstance);

    protected abstract void initViews(Bundle savedInstance);

    protected abstract void initData(Bundle savedInstanceState);
}
