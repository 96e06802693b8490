/*
 * Fills FindFragment's car-exam card from a CarExamScoreResponse. On success it hides the spinner,
 * makes the card clickable and sets a loaded flag. Once three flags hold it shows the page and
 * stops pull-to-refresh, then it shows either the score, trouble count and last exam time, or a
 * no-OBD state when examScore is null. On failure it makes the location, travel and exam cards and
 * the screenshot unclickable, hides the three cards, and shows the error layout and a toast. Both
 * paths return early for a detached fragment.
 */
package com.dorbevan.controll.page;

import android.view.View;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.ExamScoreBean;
import com.dorbevan.controll.server.internet.CarExamScoreResponse;

class FindExamResponseHandler extends ResponseHandler<CarExamScoreResponse> {

    final FindFragment fragment;

    FindExamResponseHandler(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CarExamScoreResponse responseObj, boolean isFromCache) {
        if (this.fragment.getActivity() == null || !this.fragment.isAdded()) {
            return;
        }
        this.fragment.loadingCarExam.setVisibility(View.GONE);
        this.fragment.llRootCarExam.setVisibility(View.VISIBLE);
        this.fragment.cardCarExam.setClickable(true);
        // This handler sets hasLoadedTravel; hasLoadedExam is not set here, so the check below
        // passes only if it is already true.
        this.fragment.hasLoadedTravel = true;
        // llFind is checked for null before the page is shown and the error layout hidden.
        if (this.fragment.hasLoadedLocation && this.fragment.hasLoadedExam && this.fragment.hasLoadedTravel && this.fragment.llFind != null) {
            this.fragment.llFind.setVisibility(View.VISIBLE);
            this.fragment.rlFindError.setVisibility(View.GONE);
            this.fragment.mRefresh.setRefreshing(false);
        }
        ExamScoreBean examScoreBean = responseObj.examScore;
        if (examScoreBean != null) {
            this.fragment.tvExamScore.setVisibility(View.VISIBLE);
            this.fragment.tvScore.setVisibility(View.VISIBLE);
            this.fragment.tvToubleCount.setVisibility(View.VISIBLE);
            this.fragment.tvNoOBD.setVisibility(View.GONE);
            this.fragment.cardCarExam.setVisibility(View.VISIBLE);
            // The score is kept in the fragment's count and also shown as text.
            this.fragment.count = examScoreBean.getScore();
            this.fragment.tvExamScore.setText(String.valueOf(this.fragment.count));
            // A count of 0 uses INVISIBLE, so the line keeps its space; a count of 3 puts 3
            // between the fixed prefix and suffix.
            if (examScoreBean.getTroubleCount() != 0) {
                this.fragment.tvToubleCount.setText("检测到" + String.valueOf(examScoreBean.getTroubleCount()) + "个故障码");
            } else {
                this.fragment.tvToubleCount.setVisibility(View.INVISIBLE);
            }
            this.fragment.examHeader.mHeaderDesc.setVisibility(View.VISIBLE);
            this.fragment.examHeader.mHeaderDesc.setText("上次体检时间：" + examScoreBean.getTime());
            this.fragment.examHeader.mHeaderArr.setVisibility(View.VISIBLE);
        } else {
            // In this branch tvToubleCount keeps whatever visibility it had before.
            this.fragment.tvExamScore.setVisibility(View.GONE);
            this.fragment.tvScore.setVisibility(View.GONE);
            this.fragment.tvNoOBD.setVisibility(View.VISIBLE);
            this.fragment.cardCarExam.setVisibility(View.GONE);
            this.fragment.examHeader.mHeaderDesc.setVisibility(View.INVISIBLE);
            this.fragment.examHeader.mHeaderArr.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode) {
        if (this.fragment.getActivity() == null || !this.fragment.isAdded()) {
            return;
        }
        this.fragment.loadingCarExam.setVisibility(View.GONE);
        this.fragment.llRootCarExam.setVisibility(View.VISIBLE);
        // Clearing the flag makes the three-flag check fail until this handler succeeds again.
        this.fragment.hasLoadedTravel = false;
        // All four clickable views are disabled, not only the exam card, because the error layout
        // takes the place of the page.
        this.fragment.cardCarLocation.setClickable(false);
        this.fragment.cardHistoryTravel.setClickable(false);
        this.fragment.cardCarExam.setClickable(false);
        this.fragment.ivScreenShot.setClickable(false);
        this.fragment.mRefresh.setRefreshing(false);
        ToastUtils.postShortToastRes(R.string.operate_excepiton);
        this.fragment.rlFindError.setVisibility(View.VISIBLE);
        this.fragment.cardCarLocation.setVisibility(View.GONE);
        this.fragment.cardHistoryTravel.setVisibility(View.GONE);
        this.fragment.cardCarExam.setVisibility(View.GONE);
    }
}
