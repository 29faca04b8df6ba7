/*
 * Drives the quiz screen against the backend: each test opens Quiz through open, waits for a
 * question with awaitQuestion, answers with answer and checks the stored counters with counts. The
 * stored quiz_count decides where a run starts, so tests seed it through store() before open to
 * reach the level-up, reward and game-over points without answering every question. The screen
 * stores the answer letter under answer_no, and right turns it into a button index. sounds
 * collects every MediaPlayer the screen creates, so answer can check that one sound plays per tap.
 */
package com.solnerio.slotemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends HostSetup {

    /**
     * The four option buttons in a-to-d order, parallel to TEXTS, so index 2 is button c and its
     * text view.
     */
    private static final int[] OPTIONS = {R.id.optional, R.id.optionbl, R.id.optioncl, R.id.optiondl};
    private static final int[] TEXTS = {R.id.optionatx, R.id.optionbtx, R.id.optionctx, R.id.optiondtx};
    private static final int GREEN = R.drawable.option_button_back_green;
    private static final int RED = R.drawable.option_button_back_wrong;

    /**
     * Filled by the create listener set in open, in creation order; answer compares its size
     * before and after a tap.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
    private Quiz quiz;

    private void open() {
        // Set before launch, so players created while the screen starts are recorded as well.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        quiz = launch(Quiz.class);
    }

    private int right() {
        // Maps the stored answer letter to a button index: "c" gives 2, and a missing or other
        // value gives -1.
        return "abcd".indexOf(prefs().getString("answer_no", ""));
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // The resource id the background drawable was created from, which tells the green, red and
        // plain states apart.
        return shadowOf(quiz.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void awaitQuestion(int count) throws Exception {
        // Ready means the placeholder question text is gone, the counter reads the expected count
        // out of 50, and option a takes taps again after the previous answer locked it.
        assertTrue(waitFor(() -> !text(R.id.questionid).equals("Question")
                && text(R.id.quizlenthtext).equals("Quiz " + count + "/50")
                && quiz.findViewById(R.id.optional).isClickable()));
    }

    private void awaitBalance(String coins) throws Exception {
        assertTrue(waitFor(() -> text(R.id.btvx).equals("৳  " + coins)));
    }

    private void answer(int option, boolean right) {
        // Read before the tap, so it belongs to the question being answered.
        int correct = right();
        int before = sounds.size();
        quiz.findViewById(OPTIONS[option]).performClick();
        assertEquals(right ? GREEN : RED, background(OPTIONS[option]));
        // The correct button turns green on either outcome, so a wrong answer leaves one red and
        // one green button.
        assertEquals(GREEN, background(OPTIONS[correct]));
        assertEquals(right ? "Right Answe !" : "Wrong Answer !", ShadowToast.getTextOfLatestToast());
        // Exactly one new player per tap; its source resource tells which sound played.
        assertEquals(before + 1, sounds.size());
        assertEquals(right ? R.raw.right : R.raw.wrong, sounds.get(before).getSourceResId());
        // After any answer all four buttons stop taking taps until the next question is ready.
        for (int id : OPTIONS) {
            assertFalse(quiz.findViewById(id).isClickable());
        }
    }

    private void counts(int quizCount, int right, int wrong) {
        assertEquals(quizCount, prefs().getInt("quiz_count", 0));
        assertEquals(right, prefs().getInt("right_answers", 0));
        assertEquals(wrong, prefs().getInt("wrong_answers", 0));
    }

    @Test // loads a question from quiz.php and keeps its answer
    public void loadsAQuestionWithItsOptionsAndAnswer() throws Exception {
        open();
        awaitQuestion(0);
        assertFalse(quiz.loadingDialog.isShowing());
        // Reads the same data file the backend serves and finds the question whose text is on
        // screen; if texts repeat, the last match is kept.
        JSONArray questions = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/backend/data.json")), "UTF-8")).getJSONArray("quiz");
        JSONObject shown = null;
        for (int i = 0; i < questions.length(); i++) {
            if (questions.getJSONObject(i).getString("quiz").equals(text(R.id.questionid))) {
                shown = questions.getJSONObject(i);
            }
        }
        for (int i = 0; i < 4; i++) {
            // Keys are built from the index: i of 2 reads optionC and compares it with the third
            // text view.
            assertEquals(shown.getString("option" + "ABCD".charAt(i)), text(TEXTS[i]));
        }
        assertEquals(shown.getString("Ans_No"), prefs().getString("answer_no", ""));
    }

    @Test // a right then a wrong answer, each followed by the next question 5 s later
    public void rightAndWrongAnswersAreMarkedCountedAndFollowedByTheNextQuestion() throws Exception {
        open();
        awaitQuestion(0);
        int correct = right();
        answer(correct, true);
        counts(1, 1, 0);
        awaitQuestion(1);
        // Once the next question is shown, the previously correct button is back on its plain
        // background, so colours reset for each question.
        assertEquals(R.drawable.option_button_back_right, background(OPTIONS[correct]));
        // Adding one modulo 4 always picks a wrong button: a correct index of 3 gives 0.
        answer((right() + 1) % 4, false);
        counts(2, 1, 1);
        awaitQuestion(2);
    }

    @Test // each of the four options is judged against the stored answer
    public void everyOptionIsJudgedAgainstTheStoredAnswer() throws Exception {
        open();
        // Option i is tapped on the i-th question whatever the answer, so each button is judged
        // once and the right and wrong totals add up to four.
        for (int i = 0; i < 4; i++) {
            awaitQuestion(i);
            answer(i, right() == i);
        }
        assertEquals(4, prefs().getInt("quiz_count", 0));
        assertEquals(4, prefs().getInt("right_answers", 0) + prefs().getInt("wrong_answers", 0));
    }

    @Test // the 5th answer shows the level-up dialog, its ad leads to the next question
    public void fifthAnswerShowsLevelUpThenAdThenNextQuestion() throws Exception {
        // Seeding 4 makes the screen start at Quiz 4/50, so the next answer is the fifth.
        store().putInt("quiz_count", 4).commit();
        open();
        awaitQuestion(4);
        answer(right(), true);
        Dialog levelUp = ShadowDialog.getLatestDialog();
        assertSame(quiz.levelUpDialog, levelUp);
        assertTrue(levelUp.isShowing());
        assertFalse(quiz.rewardDialog.isShowing());
        levelUp.findViewById(R.id.adsshow).performClick();
        assertTrue(waitFor(() -> !levelUp.isShowing()));
        awaitQuestion(5);
    }

    @Test // the 25th answer also shows the reward dialog, whose ad pays 3 coins 100 s later
    public void twentyFifthAnswerRewardPaysThreeCoins() throws Exception {
        // At 24 the next answer reaches 25, which shows the level-up dialog first and the reward
        // dialog only after the level-up ad.
        store().putInt("quiz_count", 24).commit();
        open();
        awaitQuestion(24);
        awaitBalance("5000");
        answer((right() + 1) % 4, false);
        assertTrue(quiz.levelUpDialog.isShowing());
        quiz.levelUpDialog.findViewById(R.id.adsshow).performClick();
        awaitQuestion(25);
        Dialog reward = quiz.rewardDialog;
        assertTrue(reward.isShowing());
        reward.findViewById(R.id.adsshow).performClick();
        assertTrue(waitFor(() -> !reward.isShowing()));
        // The coin credit is delayed. Idling 100 s of app clock lets it run before the balance is
        // read again: 5000 plus 3.
        idle(100);
        awaitBalance("5003");
    }

    @Test // reopened at a stored count of 25, the screen shows the reward dialog
    public void reopenedAtTwentyFiveShowsTheRewardDialog() throws Exception {
        store().putInt("quiz_count", 25).commit();
        open();
        // Checked straight after launch, so the stored count alone raises the dialog, with no
        // answer given.
        assertTrue(quiz.rewardDialog.isShowing());
        awaitQuestion(25);
    }

    @Test // a reward post that is refused, or that fails, closes the processing dialog
    public void refusedOrFailedRewardPostClosesProcessing() throws Exception {
        // The first pass makes the server refuse the post by changing the stored password after
        // the tap; the second stops the backend so the post fails. Each pass first signs in
        // correctly and launches a fresh screen.
        for (boolean refused : new boolean[] {true, false}) {
            signIn("rahim@example.com", "secret1");
            store().putInt("quiz_count", 25).commit();
            open();
            awaitQuestion(25);
            awaitBalance("5000");
            quiz.rewardDialog.findViewById(R.id.adsshow).performClick();
            assertTrue(waitFor(() -> quiz.processingDialog.isShowing()));
            if (refused) {
                signIn("rahim@example.com", "wrong");
            } else {
                backend.stop();
            }
            // Lets the delayed post run before waiting for the dialog to close.
            idle(100);
            assertTrue(waitFor(() -> !quiz.processingDialog.isShowing()));
        }
        // The toast left last comes from the pass with the stopped backend.
        assertEquals("Please Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test // with no interstitial loaded yet, the level-up dialog's button still leads on
    public void levelUpWithoutALoadedAdLeadsToTheNextQuestion() throws Exception {
        store().putInt("quiz_count", 4).commit();
        open();
        awaitQuestion(4);
        // Clears the screen's private ad field by reflection, as if no ad had loaded yet.
        Field ad = Quiz.class.getDeclaredField("appLovinAd");
        ad.setAccessible(true);
        ad.set(quiz, null);
        answer(right(), true);
        quiz.levelUpDialog.findViewById(R.id.adsshow).performClick();
        assertTrue(waitFor(() -> !quiz.levelUpDialog.isShowing()));
        awaitQuestion(5);
    }

    @Test // at 50 the game-over dialog's ad resets the counts, pays 5 coins and closes
    public void gameOverCollectsFiveCoinsResetsAndCloses() throws Exception {
        // Seeding 50 opens the screen already at the end; the dialog shows the stored 30 right and
        // 20 wrong answers.
        store().putInt("quiz_count", 50).putInt("right_answers", 30).putInt("wrong_answers", 20).commit();
        open();
        assertTrue(waitFor(() -> quiz.gameOverDialog.isShowing()));
        Dialog over = ShadowDialog.getLatestDialog();
        assertSame(quiz.gameOverDialog, over);
        assertEquals("30", ((TextView) over.findViewById(R.id.rightanswer)).getText().toString());
        assertEquals("20", ((TextView) over.findViewById(R.id.wronganswer)).getText().toString());
        assertFalse(quiz.findViewById(R.id.optional).isClickable());
        over.findViewById(R.id.collect5tk).performClick();
        assertTrue(waitFor(() -> !over.isShowing()));
        // The counters are back at zero while the balance still reads 5000; the 5-coin credit
        // lands only after the 100 s idle.
        counts(0, 0, 0);
        awaitBalance("5000");
        idle(100);
        awaitBalance("5005");
        assertTrue(waitFor(quiz::isFinishing));
    }

    @Test // the balance is the signed-in user's coins from getuserdata
    public void showsTheUsersBalance() throws Exception {
        signIn("karim@example.com", "secret2");
        open();
        awaitBalance("1200");
    }

    @Test // a refused login toasts the server's message; no network toasts a warning
    public void loginErrorAndMissingNetworkAreToasted() throws Exception {
        signIn("rahim@example.com", "wrong");
        open();
        assertTrue(waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast())));
        // With the login refused, the balance keeps its initial 0.
        assertEquals("0", text(R.id.btvx));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the next launch toast at once, with no looper wait
        // needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals("Please Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test // an unreachable server is tried again a few times, 5 s apart, then the loading dialog closes with a toast
    public void unreachableServerEndsInAToast() throws Exception {
        backend.stop();
        open();
        // Up to 40 rounds of 2 s app time, 80 s in all, leave room for several retries 5 s apart;
        // the loop stops as soon as the loading dialog closes.
        for (int i = 0; i < 40 && quiz.loadingDialog.isShowing(); i++) {
            idle(2);
            Thread.sleep(50);
        }
        assertFalse(quiz.loadingDialog.isShowing());
        assertEquals("Please Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test // the back button opens the home screen
    public void backButtonOpensHome() throws Exception {
        open();
        awaitQuestion(0);
        ArrayList<View> back = new ArrayList<>();
        // Clicks the first view whose text contains Back.
        quiz.getWindow().getDecorView().findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertEquals(Home_Activity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }
}
