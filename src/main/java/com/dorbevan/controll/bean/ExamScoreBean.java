/*
 * Holds one exam result (score, time text, trouble count and description) as a plain bean with a
 * getter and setter per field and no checks on the values.
 */
package com.dorbevan.controll.bean;

public class ExamScoreBean {
    private int troubleCount;
    private String time;
    private int score;
    private String examDesc;
    public int getScore() {return this.score;}
    public void setScore(int score) {this.score = score;}
    public String getTime() {return this.time;}
    public void setTime(String time) {this.time = time;}
    public int getTroubleCount() {return this.troubleCount;}
    public void setTroubleCount(int troubleCount) {this.troubleCount = troubleCount;}
    public String getExamDesc() {return this.examDesc;}
    public void setExamDesc(String examDesc) {this.examDesc = examDesc;}
}
