/*
 * Handles the car exam score reply for OBDAdminFragment: a success passes examScore to
 * showExamScore, and a failure shows the network-error toast.
 */
package com.dorbevan.controll.page;

import com.dorbevan.aibase.http.http.ResponseHandler;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.ExamScoreBean;
import com.dorbevan.controll.server.internet.CarExamScoreResponse;

class ExamScoreHandler extends ResponseHandler<CarExamScoreResponse> {

  final OBDAdminFragment fragment;

  ExamScoreHandler(OBDAdminFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onSuccess(com.dorbevan.controll.server.internet.CarExamScoreResponse response, boolean fromCache) {
      // A reply can arrive after the fragment has left its activity; both callbacks then do
      // nothing.
      if (fragment.getActivity() != null && fragment.isAdded()) {
          ExamScoreBean examScore = response.examScore;
          fragment.showExamScore(examScore);
      }
  }

  @Override
  public void onFailure(int statusCode) {
      if (fragment.getActivity() != null && fragment.isAdded()) {
          ToastUtils.postShortToastRes(R.string.tip_net_wrong);
      }
  }
}
