/*
 * Runs a staged OBD health check as a chain of handler messages, one part of the car at a time:
 * engine, body, chassis, then on-board network. Each step marks a row as scanning in
 * showPartState. updateTroubleItems then fills that row from the troubles sorted by parseObdData
 * and queues the next part, while the engine step instead starts the network fetch through
 * OBDAdminDelayedTask. After the network step come the warning total, the scan-line stop and the
 * exam-score request. The four trouble lists are shared state, refilled only after resetTroubles,
 * and the toolbar scan button restarts the whole chain.
 */
package com.dorbevan.controll.page;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.ExamScoreBean;
import com.dorbevan.controll.bean.OBDBean;
import com.dorbevan.controll.server.internet.CarExamScoreRequest;
import com.dorbevan.controll.server.internet.OBDRequest;
import com.dorbevan.controll.view.OBDItemLayout;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.ArrayList;
import java.util.List;

public class OBDAdminFragment extends WidgetNodeFragment implements MessageHandler, View.OnClickListener {

    /**
     * Handler what codes for the scan steps; each must differ from the others, since handleMessage
     * dispatches on them alone.
     */
    private static final int MSG_BEGIN_DIAGNOSIS         = 0;
    private static final int MSG_UPDATE_TROUBLES         = 1;
    private static final int MSG_BEGIN_OBD_PINPAN        = 2;
    private static final int MSG_UPDATE_OBD_ITEM_STATE   = 3;
    private static final int MSG_SCROLL_BOTTOM           = 4;
    private static final int MSG_SHOW_WARN_COUNT         = 6;
    private static final int MSG_SCROLL_TOP              = 7;
    private static final int MSG_STOP_SCANLINE_ANIMATION = 8;
    private static final int MSG_ACTION_ENABLE = 16;
    private static final int MSG_UPDATE_EXAM_SCORE = 18;

    private static final int MSG_VIEW_RESET = 17;

    /**
     * Part ids carried in Message.arg1. showPartState and updateTroubleItems both switch on them,
     * so one id names the same row in both.
     */
    private static final int ITEM_STATE_ENGINE  = 11;
    private static final int ITEM_STATE_BODY    = 12;
    private static final int ITEM_STATE_NET     = 13;
    private static final int ITEM_STATE_CHASSIS = 14;

    /**
     * Delay in milliseconds before the last scroll to the bottom, once the network row has been
     * filled.
     */
    private static final int DELAY_TO_BOTTOM  = 300;

    @BindView(R.id.iv_scan_car_line) ImageView  ivScanCarLine;
    @BindView(R.id.tv_obd_warning_count) TextView     tvObdWarningCount;
    @BindView(R.id.tv_obd_date) TextView     tvObdDate;
    @BindView(R.id.iv_car_topiew_bg) ImageView  ivCarTopiewBg;
    @BindView(R.id.iv_car) ImageView  ivCar;
    @BindView(R.id.ll_obd_car_engine) OBDItemLayout llObdCarEngine;
    @BindView(R.id.ll_obd_car_body) OBDItemLayout llObdCarBody;
    @BindView(R.id.ll_obd_car_chassis) OBDItemLayout llObdCarChassis;
    @BindView(R.id.ll_obd_car_net) OBDItemLayout llObdCarNet;
    @BindView(R.id.sv_obd) ScrollView    svObd;
    @BindView(R.id.tv_exam_desc) TextView     tvExamDesc;
    @BindView(R.id.ll_exam_desc) LinearLayout llExamDesc;
    @BindView(R.id.tv_exam_score) TextView     tvExamScore;
    private Unbinder unbinder;

    /**
     * Troubles for each part, filled by parseObdData according to code letter and read by
     * updateTroubleItems and the warning total. Parsing only appends, so resetTroubles must
     * replace these lists before each scan.
     */
    private List<OBDBean.DataBean.TroublesBean> engineTroubles;
    private List<OBDBean.DataBean.TroublesBean> bodyTroubles;
    private List<OBDBean.DataBean.TroublesBean> chassisTroubles;
    private List<OBDBean.DataBean.TroublesBean> netTroubles;

    /**
     * Added to the four list sizes in the warning total; -1 is turned into 0 before counting.
     */
    private int    pendingCount;
    private String checkDate;

    /**
     * The toolbar's right text view, which starts scans. It is disabled from beginDiagnosis until
     * the warning total is shown or a network failure re-enables it.
     */
    private TextView actionButton;

    /**
     * Queue through which every scan step passes, with handleMessage dispatching each one. It is
     * package-visible, so helpers in this package can post into the chain.
     */
    WeakHandler<OBDAdminFragment> handler = new WeakHandler<>(this);

    /**
     * New lists drop the troubles of the previous scan. The first step is queued rather than run
     * here, so it happens after the current caller, such as onCreateView, has returned.
     */
    private void resetTroubles() {
        engineTroubles = new ArrayList<>();
        bodyTroubles = new ArrayList<>();
        chassisTroubles = new ArrayList<>();
        netTroubles = new ArrayList<>();
        engineTroubles.clear();
        bodyTroubles.clear();
        chassisTroubles.clear();
        netTroubles.clear();
        handler.sendEmptyMessage(MSG_BEGIN_DIAGNOSIS);
    }

    /**
     * Called from onCreateView and again from onShow, so the title, scan button and locked drawer
     * are restored whenever the page is shown. It also rereads actionButton from the toolbar.
     * getWidget must return a MainActivity.ToolbarController, or the cast throws
     * ClassCastException.
     */
    private void setupToolbar() {
        MainActivity.ToolbarController toolbarController = (MainActivity.ToolbarController) getWidget();
        toolbarController.setTitleVisible(true);
        toolbarController.setTitle(getResources().getString(R.string.obd_system_check));
        toolbarController.setRightTextVisible(true);
        toolbarController.setSearchToolbarVisible(false);
        toolbarController.setRightText(getString(R.string.scan));
        toolbarController.setDrawerLocked(true);
        toolbarController.setRightButtonBackground(R.drawable.scan_btn_selector);
        toolbarController.toolbar.setNavigationOnClickListener(new OBDAdminClickListener(this));

        actionButton = toolbarController.getRightTextView();
        actionButton.setOnClickListener(this);
    }

    @Override protected void onShow() {
        super.onShow();
        setupToolbar();
    }

    /**
     * Dispatches one scan step per message. A message that arrives after the fragment is detached
     * is dropped, which ends the chain.
     */
    @Override public void handleMessage(Message msg) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // arg1 holds a part id for the UPDATE_TROUBLES and UPDATE_OBD_ITEM_STATE steps; the other
        // codes ignore it.
        final int input = msg.arg1;
        switch (msg.what) {
            case MSG_UPDATE_TROUBLES:
                updateTroubleItems(input, msg.obj);
                break;

            case MSG_UPDATE_OBD_ITEM_STATE:
                showPartState(input);
                break;

            case MSG_BEGIN_OBD_PINPAN:
                ThreadPoolManager.getInstance().addAsyncTask(new OBDAdminDelayedTask(this));
                break;
            case MSG_SCROLL_BOTTOM:
                svObd.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            case MSG_SHOW_WARN_COUNT:
                if (tvObdWarningCount == null || tvObdDate == null) {
                    return;
                }
                tvObdWarningCount.setVisibility(View.VISIBLE);
                tvObdDate.setVisibility(View.VISIBLE);
                // Worked example: 2 engine troubles and 1 body trouble with pendingCount -1 give 2
                // + 1 + 0 = 3; with pendingCount 4 they give 7.
                if (pendingCount == -1) {
                    pendingCount = 0;
                }
                int count = engineTroubles.size() + bodyTroubles.size() + chassisTroubles.size() + netTroubles.size() +
                        pendingCount;

                tvObdWarningCount.setText(String.format(getResources().getString(R.string.obd_warning_count), count));
                // The scan is over here, so the scan button becomes usable again.
                actionButton.setEnabled(true);
                break;

            case MSG_SCROLL_TOP:
                svObd.fullScroll(ScrollView.FOCUS_UP);
                break;

            case MSG_BEGIN_DIAGNOSIS:
                beginDiagnosis();
                break;

            case MSG_ACTION_ENABLE:
                actionButton.setEnabled(true);
                break;

            case MSG_VIEW_RESET:
                resetViews();
                break;

            case MSG_STOP_SCANLINE_ANIMATION:
                stopScanAnimation();
                break;
            case MSG_UPDATE_EXAM_SCORE:
                requestExamScore();
                break;

            default:
                break;
        }

    }

    /**
     * The scan button stays disabled until the chain finishes or fails, so the button cannot start
     * a second scan while one is running.
     */
    private void beginDiagnosis() {

        actionButton.setEnabled(false);
        Message bodyMessage = handler.obtainMessage();
        bodyMessage.what = MSG_UPDATE_OBD_ITEM_STATE;
        bodyMessage.arg1 = ITEM_STATE_ENGINE;
        handler.sendMessage(bodyMessage);
    }

    /**
     * Stops both a classic view animation and a property animation on the scan line, whichever is
     * running, and then hides the line.
     */
    private void stopScanAnimation() {
        ivScanCarLine.clearAnimation();
        if (supportsAnimation()) {
            ivScanCarLine.animate().cancel();
        }
        ivScanCarLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Static forwarder that lets other classes in this package reach the private requestObdData.
     */
    static void access$1500(OBDAdminFragment fragment, int requestUrl) {
        fragment.requestObdData(requestUrl);
    }

    /**
     * With a network, sends the OBD request keyed by the stored plate and owner and leaves the
     * reply to ObdStatusHandler. Without one, and only while attached, it shows a toast and queues
     * the re-enabled button, the reset rows and the stopped scan line. The page then returns to
     * its start state and no further chain step follows.
     */
    private void requestObdData(int requestUrl) {

        if (NetworkStateUtil.isNetWorkOK()) {

            VehicleRecord userInfo = UserInfoHelper.getInstance(getActivity()).getUserInfo();
            HttpTrigger.sendInNoneUIThread(new OBDRequest(requestUrl, userInfo.getPlate(), userInfo.getOwner()),
                    new ObdStatusHandler(this));

        } else if (getActivity() != null && isAdded()) {
            ToastUtils.postLongToast(getString(R.string.network_not_connect));
            handler.sendEmptyMessage(MSG_ACTION_ENABLE);
            handler.sendEmptyMessage(MSG_VIEW_RESET);
            handler.sendEmptyMessage(MSG_STOP_SCANLINE_ANIMATION);
        }

    }

    /**
     * Marks one part's row as being scanned (inverted icon, white text) and queues the next step.
     * Engine queues the data fetch, while body, chassis and network each queue their own trouble
     * update. Every case ends with a scroll to the bottom, so the active row stays in view.
     */
    private void showPartState(int arg1) {
        switch (arg1) {
            case ITEM_STATE_ENGINE:
                llObdCarEngine.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_engine_inversion));
                llObdCarEngine.setObdItemStateTextColor(getResources().getColor(R.color.white));
                llObdCarEngine.setObdItemStateText(getString(R.string.obd_state_finish));
                handler.sendEmptyMessage(MSG_BEGIN_OBD_PINPAN);
                handler.sendEmptyMessage(MSG_SCROLL_BOTTOM);
                break;
            case ITEM_STATE_BODY:
                llObdCarBody.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_car_body_inversion));
                llObdCarBody.setObdItemStateTextColor(getResources().getColor(R.color.white));
                llObdCarBody.setObdItemStateText(getString(R.string.obd_state_vehicle_body));
                Message bodyMessage = handler.obtainMessage();
                bodyMessage.what = MSG_UPDATE_TROUBLES;
                bodyMessage.arg1 = ITEM_STATE_BODY;
                handler.sendMessage(bodyMessage);

                handler.sendEmptyMessage(MSG_SCROLL_BOTTOM);
                break;
            case ITEM_STATE_CHASSIS:
                llObdCarChassis.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_car_chassis_inversion));
                llObdCarChassis.setObdItemStateTextColor(getResources().getColor(R.color.white));
                llObdCarChassis.setObdItemStateText(getString(R.string.obd_state_chassis));
                Message chaiiss = handler.obtainMessage();
                chaiiss.what = MSG_UPDATE_TROUBLES;
                chaiiss.arg1 = ITEM_STATE_CHASSIS;
                handler.sendMessage(chaiiss);
                handler.sendEmptyMessage(MSG_SCROLL_BOTTOM);
                break;

            case ITEM_STATE_NET:
                llObdCarNet.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_car_net_inversion));
                llObdCarNet.setObdItemStateTextColor(getResources().getColor(R.color.white));
                llObdCarNet.setObdItemStateText(getString(R.string.obd_state_on_board_net));

                Message netss = handler.obtainMessage();
                netss.what = MSG_UPDATE_TROUBLES;
                netss.arg1 = ITEM_STATE_NET;
                handler.sendMessage(netss);
                handler.sendEmptyMessage(MSG_SCROLL_BOTTOM);
                break;

            default:
                break;
        }
    }

    /**
     * Views are bound before resetViews touches them, and the rows are reset before resetTroubles
     * queues the first scan step, so every scan begins from gray rows.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.obd_admin, null);
        unbinder = ButterKnife.bind(this, root);
        setupToolbar();
        resetViews();
        resetTroubles();
        return root;
    }

    /**
     * After unbind the bound view fields are null. The null checks in updateTroubleItems and
     * MSG_SHOW_WARN_COUNT let late messages pass without touching them.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Static forwarders that give other classes in this package access to parseObdData and
     * showExamScore.
     */
    static void access$1600(OBDAdminFragment fragment, OBDBean obdBean) {
        fragment.parseObdData(obdBean);
    }

    static void access$1800(OBDAdminFragment fragment, ExamScoreBean examScoreBean) {
        fragment.showExamScore(examScoreBean);
    }

    /**
     * Returns all four rows to their before-scan text, color and gray icon and calls reset on each
     * one. It then hides the warning count, date and exam views and queues a scroll to the top.
     */
    private void resetViews() {
        llObdCarEngine.setObdItemStateText(getString(R.string.obd_startup));
        llObdCarEngine.setObdItemStateTextColor(getResources().getColor(R.color.obd_state_color));
        llObdCarEngine.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_engine_gray));
        llObdCarEngine.reset();

        llObdCarBody.setObdItemStateText(getString(R.string.obd_state_vehicle_body_before_scan));
        llObdCarBody.setObdItemStateTextColor(getResources().getColor(R.color.obd_state_color));
        llObdCarBody.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_car_body_gray));
        llObdCarBody.reset();

        llObdCarChassis.setObdItemStateText(getString(R.string.obd_state_chassis_before_scan));
        llObdCarChassis.setObdItemStateTextColor(getResources().getColor(R.color.obd_state_color));
        llObdCarChassis.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_car_chassis_gray));
        llObdCarChassis.reset();

        llObdCarNet.setObdItemStateText(getString(R.string.obd_state_net));
        llObdCarNet.setObdItemStateTextColor(getResources().getColor(R.color.obd_state_color));
        llObdCarNet.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_car_net_gray));
        llObdCarNet.reset();

        tvObdWarningCount.setVisibility(View.INVISIBLE);
        tvObdDate.setVisibility(View.INVISIBLE);
        llExamDesc.setVisibility(View.GONE);
        tvExamScore.setVisibility(View.GONE);
        handler.sendEmptyMessage(MSG_SCROLL_TOP);
    }

    /**
     * animate() and its ViewPropertyAnimator are only called on API 14 (Ice Cream Sandwich) or
     * later.
     */
    private boolean supportsAnimation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Fills one part's row from its trouble list and queues the next part: engine to body, body to
     * chassis, chassis to network. Network is the last part, so it queues the closing steps
     * instead.
     */
    private void updateTroubleItems(int arg1, Object obj) {

        // This field is null once the view has been unbound, so a message arriving after
        // onDestroyView is dropped here.
        if (llObdCarEngine == null) {
            return;
        }
        switch (arg1) {
            case ITEM_STATE_ENGINE:
                // With no troubles the row is marked normal. Otherwise it gets the warning icon, a
                // count in its text and one item per trouble. For example, two engine troubles
                // fill the engine text format with 2 and add two code-and-explanation items.
                if (engineTroubles.isEmpty()) {
                    llObdCarEngine.setNormal(true);
                    llObdCarEngine.setObdItemStateText(getString(R.string.obd_engine_status_normal));
                } else {
                    llObdCarEngine.setNormal(false);
                    llObdCarEngine.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_engine_warning));
                    llObdCarEngine.setObdItemStateText(String.format(getResources().getString(R.string
                            .obd_engine_status_unnormal), engineTroubles.size()));

                    for (int i = 0; i < engineTroubles.size(); i++) {
                        OBDBean.DataBean.TroublesBean troublesBean = engineTroubles.get(i);
                        llObdCarEngine.addTroubleItem(troublesBean.getCode(), troublesBean.getExplain());
                    }

                }

                Message bodyMessage = handler.obtainMessage();
                bodyMessage.what = MSG_UPDATE_OBD_ITEM_STATE;
                bodyMessage.arg1 = ITEM_STATE_BODY;
                handler.sendMessage(bodyMessage);

                break;

            case ITEM_STATE_BODY:
                if (bodyTroubles.isEmpty()) {
                    llObdCarBody.setNormal(true);
                    llObdCarBody.setObdItemStateText(getString(R.string.obd_state_normal));
                } else {
                    llObdCarBody.setNormal(false);
                    llObdCarBody.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_car_body_warning));
                    llObdCarBody.setObdItemStateText(String.format(getResources().getString(R.string
                            .obd_state_body_unnormal), bodyTroubles.size()));

                    for (int i = 0; i < bodyTroubles.size(); i++) {
                        OBDBean.DataBean.TroublesBean troublesBean = bodyTroubles.get(i);
                        llObdCarBody.addTroubleItem(troublesBean.getCode(), troublesBean.getExplain());
                    }

                }

                Message chassisMessage = handler.obtainMessage();
                chassisMessage.what = MSG_UPDATE_OBD_ITEM_STATE;
                chassisMessage.arg1 = ITEM_STATE_CHASSIS;
                handler.sendMessage(chassisMessage);
                break;

            case ITEM_STATE_CHASSIS:
                if (chassisTroubles.isEmpty()) {
                    llObdCarChassis.setNormal(true);
                    llObdCarChassis.setObdItemStateText(getString(R.string.obd_state_chassis_normal));
                } else {
                    llObdCarChassis.setNormal(false);
                    llObdCarChassis.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_car_net_warning));
                    llObdCarChassis.setObdItemStateText(String.format(getResources().getString(R.string
                            .obd_state_chassis_unnormal), chassisTroubles.size()));
                    for (int i = 0; i < chassisTroubles.size(); i++) {
                        OBDBean.DataBean.TroublesBean troublesBean = chassisTroubles.get(i);
                        llObdCarChassis.addTroubleItem(troublesBean.getCode(), troublesBean.getExplain());
                    }

                }

                Message netMessage = handler.obtainMessage();
                netMessage.what = MSG_UPDATE_OBD_ITEM_STATE;
                netMessage.arg1 = ITEM_STATE_NET;
                handler.sendMessage(netMessage);
                break;
            case ITEM_STATE_NET:
                if (netTroubles.isEmpty()) {
                    llObdCarNet.setNormal(true);
                    llObdCarNet.setObdItemStateText(getString(R.string.obd_state_net_normal));
                } else {
                    llObdCarNet.setNormal(false);
                    llObdCarNet.setObdItemIcon(getResources().getDrawable(R.drawable.icon_obd_car_net_warning));
                    llObdCarNet.setObdItemStateText(String.format(getResources().getString(R.string
                            .obd_state_net_unnormal), netTroubles.size()));
                    for (int i = 0; i < netTroubles.size(); i++) {
                        OBDBean.DataBean.TroublesBean troublesBean = netTroubles.get(i);
                        llObdCarNet.addTroubleItem(troublesBean.getCode(), troublesBean.getExplain());
                    }

                }

                // The closing steps run in queue order: warning total, scan line stopped,
                // exam-score request. Last, after DELAY_TO_BOTTOM, comes a scroll to the bottom,
                // which gives the newly added items time to be laid out.
                handler.sendEmptyMessage(MSG_SHOW_WARN_COUNT);
                handler.sendEmptyMessage(MSG_STOP_SCANLINE_ANIMATION);
                handler.sendEmptyMessage(MSG_UPDATE_EXAM_SCORE);
                handler.sendEmptyMessageDelayed(MSG_SCROLL_BOTTOM, DELAY_TO_BOTTOM);
                break;
            default:
                break;
        }

    }

    /**
     * Only the toolbar's right text starts a new scan, using the same reset order as onCreateView.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.tv_toolbar_right) {
            resetViews();
            resetTroubles();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the first data entry is read, and its date is kept in checkDate. Troubles are appended
     * rather than replacing earlier ones, so resetTroubles must run before a new scan. An empty
     * data list leaves every list as it was.
     */
    void parseObdData(OBDBean obdBean) {
        if (!obdBean.getData().isEmpty()) {
            List<OBDBean.DataBean.TroublesBean> troubles = obdBean.getData().get(0).getTroubles();
            checkDate = obdBean.getData().get(0).getDate();

            if (troubles != null && !troubles.isEmpty()) {
                for (int i = 0; i < troubles.size(); i++) {
                    OBDBean.DataBean.TroublesBean troublesBean = troubles.get(i);
                    final String typeCode = troublesBean.getCode();
                    // The first letter of a trouble code tells which part of the car it belongs to
                    final String type = typeCode.substring(0, 1);

                    // For example, P0301 goes to engine and U0100 to network. A code starting with
                    // any other letter matches no branch, so it is neither shown nor counted.
                    if ("P".equals(type)) {
                        engineTroubles.add(troublesBean);
                    } else if ("B".equals(type)) {
                        bodyTroubles.add(troublesBean);
                    } else if ("C".equals(type)) {
                        chassisTroubles.add(troublesBean);
                    } else if ("U".equals(type)) {
                        netTroubles.add(troublesBean);
                    }
                }
            }
        }

    }

    /**
     * Needs a bound HUD device with a non-empty id. Without one, no request is sent and the exam
     * views stay hidden as resetViews left them.
     */
    private void requestExamScore() {
        BindDeviceInfo hudDevice = BindDeviceHelper.getInstance(ChatManager.getApplication()).findHudDevice();
        if (hudDevice == null || TextUtils.isEmpty(hudDevice.getDeviceId())) {
            return;
        }

        HttpTrigger.sendInNoneUIThread(new CarExamScoreRequest(hudDevice.getDeviceId()), new ExamScoreHandler(this));

    }

    /**
     * A null result leaves the exam views hidden. Otherwise it shows the score, the description
     * and the last check time, which replaces the text in tvObdDate. It then stops any running
     * animation on the description block before making it visible.
     */
    void showExamScore(ExamScoreBean examScoreBean) {
        if (examScoreBean == null) {
            return;
        }
        tvExamScore.setVisibility(View.VISIBLE);
        tvExamScore.setText(String.valueOf(examScoreBean.getScore()));

        tvExamDesc.setText(examScoreBean.getExamDesc());
        tvObdDate.setText("上次体检时间：" + examScoreBean.getTime());

        llExamDesc.clearAnimation();
        if (supportsAnimation()) {
            llExamDesc.animate().cancel();
        }
        llExamDesc.setVisibility(View.VISIBLE);
    }
}
