/*
 * Wraps one private SharedPreferences file that holds the user's stored state. String getters fall
 * back to empty text, "0" or "A", and int getters fall back to 0 or 10. Counters change only
 * through the private add, which reads the current value and writes the sum back. Every instance
 * opens the same file, so values written by one screen are seen by any other.
 */
package com.solnerio.slotemachine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's state, kept in SharedPreferences. Values that no screen of this app sets
 * (email, password, location, notice, links, ad ids, points) are the ones the device stored at
 * sign-in; until then the getters return plain defaults. The add methods add to the stored count
 * (a negative amount subtracts).
 */
public class UserSession {

    private final SharedPreferences prefs;

    public UserSession(Context context) {
        // Every instance opens the same named file, so a fresh UserSession(context) on another
        // screen reads the same values.
        prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    // the country is stored as the user's location
    public String getCountry() {
        return getLocation();
    }

    public String getLocation() {
        return prefs.getString("location", "");
    }

    public String getNotice() {
        return prefs.getString("notice", "");
    }

    public String getYoutubeUrl() {
        return prefs.getString("youtube_url", "");
    }

    public String getAdColonyAppId() {
        return prefs.getString("adcolony_app_id", "");
    }

    public String getAdColonyZoneId() {
        return prefs.getString("adcolony_zone_id", "");
    }

    /**
     * Points are kept as strings with "0" as default, so callers that need a number parse them
     * themselves.
     */
    public String getCheckinPoints() {
        return prefs.getString("checkin_points", "0");
    }

    public String getQuizPlayPoints() {
        return prefs.getString("quiz_play_points", "0");
    }

    /**
     * Stored as given; the text is not checked to be a number.
     */
    public void saveQuizPlayPoints(String points) {
        prefs.edit().putString("quiz_play_points", points).apply();
    }

    /**
     * Falls back to 10 when the key was never stored.
     */
    public int getFreeQuizCount() {
        return prefs.getInt("free_quiz_count", 10);
    }

    public int getQuizAvailable() {
        return prefs.getInt("quiz_available", 0);
    }

    public void addQuizAvailable(int amount) {
        add("quiz_available", amount);
    }

    public int getQuizComplete() {
        return prefs.getInt("quiz_complete", 0);
    }

    public void addQuizComplete(int amount) {
        add("quiz_complete", amount);
    }

    public String getAdTurn() {
        // "A" is the starting turn when none has been stored yet.
        return prefs.getString("ad_turn", "A");
    }

    public void setAdTurn(String turn) {
        prefs.edit().putString("ad_turn", turn).apply();
    }

    public int getNewsPosition() {
        // The index NewsAdapter stores for News_description; 0 when none has been stored.
        return prefs.getInt("news_position", 0);
    }

    public void setNewsPosition(int position) {
        prefs.edit().putInt("news_position", position).apply();
    }

    public int getQuizCount() {
        return prefs.getInt("quiz_count", 0);
    }

    public void addQuizCount(int amount) {
        add("quiz_count", amount);
    }

    public String getAnswerNo() {
        return prefs.getString("answer_no", "");
    }

    public void setAnswerNo(String answerNo) {
        prefs.edit().putString("answer_no", answerNo).apply();
    }

    public void setAnswerDescription(String description) {
        prefs.edit().putString("answer_description", description).apply();
    }

    public int getRightAnswers() {
        return prefs.getInt("right_answers", 0);
    }

    public void addRightAnswers(int amount) {
        add("right_answers", amount);
    }

    public int getWrongAnswers() {
        return prefs.getInt("wrong_answers", 0);
    }

    public void addWrongAnswers(int amount) {
        add("wrong_answers", amount);
    }

    /**
     * A read-modify-write on one key: a missing key counts as 0, so adding -1 to stored 9 gives 8
     * and adding 5 to an unset key gives 5. apply updates the in-memory value at once and writes
     * the file in the background.
     */
    private void add(String key, int amount) {
        prefs.edit().putInt(key, prefs.getInt(key, 0) + amount).apply();
    }
}
