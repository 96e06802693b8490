/*
 * Turns an exam-score JSON reply into an ExamScoreBean held in the public examScore field. parse
 * runs the base-class parsing first, logs the raw text, then parses the same string again itself.
 * examScore is only assigned when the top-level "status" is 2000, so it stays null for any other
 * status.
 */
package com.dorbevan.controll.server.internet;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.controll.bean.ExamScoreBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarExamScoreResponse extends LogoutAwareResponse {
    public ExamScoreBean examScore;

    /**
     * JSON errors in this second parse are caught and printed, not rethrown, so parse can only
     * throw from super.parse.
     */
    private void parseExamScore(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            if (2000 == status) {
                examScore = new ExamScoreBean();
                JSONObject data = jsonObject.optJSONObject("data");
                int score = data.optInt("score");
                String dsc = data.optString("dsc");
                int troubleCount = data.optInt("troubleCount");
                String time = data.optString("time");
                examScore.setTime(time);
                examScore.setTroubleCount(troubleCount);
                examScore.setScore(score);
                examScore.setExamDesc(dsc);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(String response) throws JSONException {
        super.parse(response);
        AILog.e("CarExamScoreResponse", response);
        parseExamScore(response);
    }
}
