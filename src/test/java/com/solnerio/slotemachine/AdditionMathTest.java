/*
 * Drives the Addition_Math quiz screen under Robolectric. Each test checks the preference values
 * it writes, the toasts it shows and the dialogs it opens. Tests seed preferences with store()
 * before launch(), click answer buttons and advance time with HostSetup's idle and waitFor. A
 * button counts as right when its text equals the screen's correctAnswer. Questions are cycled by
 * clicking the "Next question" view until a wanted case appears.
 */
package com.solnerio.slotemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdditionMathTest extends HostSetup {

    /**
     * The four answer buttons in screen order; loops use the index to make each button in turn the
     * right or the wrong one.
     */
    private static final int[] OPTIONS = {R.id.optiona, R.id.optionb, R.id.optionc, R.id.optiond};

    // a right answer on each of the four options opens the win dialog; collect counts it and rotates the ad turn
    @Test
    public void rightAnswerCollectCountsAndRotatesAdTurn() throws Exception {
        // Ten quizzes cover the four rounds: after the round at index i the available count is 9 -
        // i, e.g. 10 becomes 9 after the first collect.
        store().putInt("quiz_available", 10).commit();
        Addition_Math a = launch(Addition_Math.class);
        // The stored turn starts at UserSession's default "A" and steps A to B to C to A. Four
        // collects therefore leave B, C, A, B.
        String[] turns = {"B", "C", "A", "B"};
        for (int i = 0; i < 4; i++) {
            Button b = a.findViewById(OPTIONS[i]);
            // New questions are asked for until this very button holds the answer, so every button
            // gets tried as the winning one.
            resetUntil(a, () -> isRight(a, b));
            b.performClick();
            assertEquals("Correct answer", ShadowToast.getTextOfLatestToast());
            Dialog win = dialogWith(R.id.doubleid);
            assertNotNull(win);
            // Collect on the win dialog is what counts the quiz. It closes the dialog and updates
            // quiz_complete, quiz_available and ad_turn together.
            win.findViewById(R.id.doubleid).performClick();
            assertFalse(win.isShowing());
            assertEquals(i + 1, prefs().getInt("quiz_complete", -1));
            assertEquals(9 - i, prefs().getInt("quiz_available", -1));
            assertEquals(turns[i], prefs().getString("ad_turn", ""));
            // A collected win starts a countdown. Seeing a timer other than "00" first proves it
            // started before idle(20) lets it run out.
            assertTrue(waitFor(() -> !text(a, R.id.timertvid).equals("00")));
            idle(20);
            String left = String.valueOf(9 - i);
            // The new available count is checked together with a timer back at "00", since both
            // must hold once the countdown has ended.
            assertTrue(waitFor(() -> text(a, R.id.quizavailableid).equals(left)
                    && text(a, R.id.timertvid).equals("00")));
            // The complete label ends with the count out of 10, e.g. ": 1/10" after the first
            // round.
            assertTrue(text(a, R.id.quizcompleteid).endsWith(": " + (i + 1) + "/10"));
        }
    }

    // a wrong answer on each option starts the countdown with "Wrong answer"; options and reset are refused meanwhile
    @Test
    public void wrongAnswerStartsCountdownAndRefusesAnswers() throws Exception {
        store().putInt("quiz_available", 5).commit();
        Addition_Math a = launch(Addition_Math.class);
        for (int i = 0; i < 4; i++) {
            Button b = a.findViewById(OPTIONS[i]);
            // Questions are reset until this button is wrong, so each button is tried once as the
            // losing answer.
            resetUntil(a, () -> !isRight(a, b));
            b.performClick();
            assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
            assertTrue(waitFor(() -> !text(a, R.id.timertvid).equals("00")));
            String question = text(a, R.id.quizid);
            // While the countdown runs, every option answers with the wait toast. Resetting the
            // toast before each click stops an earlier toast from passing the check.
            for (int id : OPTIONS) {
                ShadowToast.reset();
                a.findViewById(id).performClick();
                assertEquals("please wait some time !", ShadowToast.getTextOfLatestToast());
            }
            ShadowToast.reset();
            resetView(a).performClick();
            assertEquals("please wait some time !", ShadowToast.getTextOfLatestToast());
            // Reset is refused as well: the question text stays the same and no win dialog
            // appears.
            assertEquals(question, text(a, R.id.quizid));
            assertNull(dialogWith(R.id.doubleid));
            // idle(50) lets the wrong answer's countdown finish, so the next round starts with the
            // timer at "00".
            idle(50);
            assertTrue(waitFor(() -> text(a, R.id.timertvid).equals("00")));
        }
        // Wrong answers never count: nothing completes and the available count stays at the seeded
        // 5.
        assertEquals(0, prefs().getInt("quiz_complete", 0));
        assertEquals(5, prefs().getInt("quiz_available", -1));
    }

    // every question's stored answer is its arithmetic result and shows on exactly one option; reset gives new questions
    @Test
    public void questionsAreRightAndResetGivesNewOnes() throws Exception {
        store().putInt("quiz_available", 3).commit();
        Addition_Math a = launch(Addition_Math.class);
        Set<String> seen = new HashSet<>();
        for (int n = 0; n < 40; n++) {
            String q = text(a, R.id.quizid);
            seen.add(q);
            // The question is read as "x op y" split on single spaces. For example, "12 / 4" gives
            // the tokens 12, / and 4 with 3 expected, and "7 - 9" gives -2.
            String[] t = q.trim().split(" ");
            int x = Integer.parseInt(t[0]), y = Integer.parseInt(t[2]);
            // Division expects an exact quotient. A remainder maps to -1 instead of a rounded
            // result.
            int expected = t[1].equals("+") ? x + y : t[1].equals("-") ? x - y
                    : t[1].equals("*") ? x * y : x % y == 0 ? x / y : -1;
            assertEquals(q, expected, a.correctAnswer);
            int shown = 0;
            for (int id : OPTIONS) {
                shown += text(a, id).trim().equals(String.valueOf(expected)) ? 1 : 0;
            }
            // Exactly one of the four buttons may show the answer; a duplicate or missing answer
            // fails, with the question as the message.
            assertEquals(q, 1, shown);
            // Resetting uses up no quizzes: the shown count stays at the seeded 3.
            assertEquals("3", text(a, R.id.quizavailableid));
            resetView(a).performClick();
        }
        // Forty resets must produce at least two different questions.
        assertTrue(seen.size() > 1);
    }

    // no quiz left -> free-quiz dialog; collect -> 2 minutes later 10 more quizzes
    @Test
    public void noQuizLeftCollectsTenFreeQuizzesAfterTwoMinutes() throws Exception {
        // With no quiz left, the free-quiz dialog opens on launch.
        store().putInt("quiz_available", 0).commit();
        Addition_Math a = launch(Addition_Math.class);
        Dialog bonus = dialogWith(R.id.titileid);
        assertNotNull(bonus);
        assertEquals("Collect Free Quiz", ((TextView) bonus.findViewById(R.id.titileid)).getText().toString());
        assertEquals("10", ((TextView) bonus.findViewById(R.id.freespintext)).getText().toString());
        Button collect = bonus.findViewById(R.id.doubleid);
        assertEquals("Collect Free Quiz", collect.getText().toString());
        collect.performClick();
        assertFalse(bonus.isShowing());
        // idle(119) and then idle(2) fall on either side of the two-minute wait. At 119 the count
        // is still 0 and reset is refused; after the extra time it shows 10 on screen and in
        // storage.
        idle(119);
        assertEquals(0, prefs().getInt("quiz_available", -1));
        resetView(a).performClick();
        assertEquals("please wait some time !", ShadowToast.getTextOfLatestToast());
        idle(2);
        assertTrue(waitFor(() -> text(a, R.id.quizavailableid).equals("10")));
        assertEquals(10, prefs().getInt("quiz_available", -1));
        resetView(a).performClick();
        // option throws if no button holds the answer, so this proves a playable question came
        // back after the grant.
        assertTrue(isRight(a, option(a, true)));
    }

    // the collect that brings the complete count to 10 ends the quiz: count reset, add_quizc posted (wait runs)
    @Test
    public void completeCountAtLimitEndsQuizAndPostsAddQuizc() throws Exception {
        // quiz_complete at 9 means one more collected win reaches the limit of 10.
        store().putInt("quiz_available", 5).putInt("quiz_complete", 9).commit();
        Addition_Math a = launch(Addition_Math.class);
        // Waiting for the coin text lets the launch's data loading finish before answering.
        assertTrue(waitFor(() -> text(a, R.id.cointxvid).equals("5000")));
        assertEquals(9, prefs().getInt("quiz_complete", -1));
        option(a, true).performClick();
        dialogWith(R.id.doubleid).findViewById(R.id.doubleid).performClick();
        assertEquals(10, prefs().getInt("quiz_complete", -1));
        idle(20);
        // After the countdown the count goes back to 0 and the end toast shows. Because the wait
        // now runs, the waiter dialog with the close button also opens.
        assertTrue(waitFor(() -> prefs().getInt("quiz_complete", -1) == 0));
        assertEquals("Quiz Complete : 0/10", text(a, R.id.quizcompleteid));
        assertEquals("Congratularion This Quiz End !", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> dialogWith(R.id.closid) != null));
        // While the wait runs, even a right option is refused.
        option(a, true).performClick();
        assertEquals("please wait some time !", ShadowToast.getTextOfLatestToast());
    }

    // coins from getuserdata; while the quiz wait runs the waiter dialog shows "<time> Left" and close finishes
    @Test
    public void coinsShownAndQuizWaitShowsWaiterThatCloses() throws Exception {
        store().putInt("quiz_available", 5).commit();
        Addition_Math claim = launch(Addition_Math.class);
        assertTrue(waitFor(() -> text(claim, R.id.cointxvid).equals("5000")));
        // This first launch finds no wait running, so no waiter dialog appears.
        assertNull(dialogWith(R.id.closid));
        // Posting add_quizc straight to the backend starts the wait on the server, so the second
        // launch must show the waiter.
        post("add_quizc");
        Addition_Math a = launch(Addition_Math.class);
        assertTrue(waitFor(() -> dialogWith(R.id.closid) != null));
        assertEquals("5000", text(a, R.id.cointxvid));
        Dialog waiter = dialogWith(R.id.closid);
        String left = ((TextView) waiter.findViewById(R.id.timer)).getText().toString();
        // The remaining time shows as two-digit hours, minutes and seconds followed by " Left".
        assertTrue(left, left.matches("\\d\\d:\\d\\d:\\d\\d Left"));
        waiter.findViewById(R.id.closid).performClick();
        assertFalse(waiter.isShowing());
        // Close finishes only the screen it belongs to; the first launch stays open.
        assertTrue(a.isFinishing());
        assertFalse(claim.isFinishing());
    }

    // the end of a won countdown posts the quiz-play points and reloads the coins; a wrong answer's posts none
    @Test
    public void countdownEndPostsQuizPlayPointsAndReloadsCoins() throws Exception {
        // The 7 points are stored as text, ready for the wrong answer's countdown.
        store().putInt("quiz_available", 5).putString("quiz_play_points", "7").commit();
        Addition_Math a = launch(Addition_Math.class);
        assertTrue(waitFor(() -> text(a, R.id.cointxvid).equals("5000")));
        option(a, false).performClick();
        idle(50);
        assertEquals("00", text(a, R.id.timertvid));
        // The stored points change to 100 before the right answer.
        store().putString("quiz_play_points", "100").commit();
        option(a, true).performClick();
        dialogWith(R.id.doubleid).findViewById(R.id.doubleid).performClick();
        idle(20);
        // 5000 + 100 gives 5100. Had the wrong answer's countdown posted its 7, the total would
        // read 5107, so only the won countdown posts points.
        assertTrue(waitFor(() -> text(a, R.id.cointxvid).equals("5100")));
        assertEquals("00", text(a, R.id.timertvid));
    }

    // location Bangladesh -> notice dialog: "Not Now" stays, "Ok" closes the screen; other countries get none
    @Test
    public void bangladeshGetsNoticeOkClosesNotNowStays() throws Exception {
        // A location other than Bangladesh opens no notice dialog.
        store().putInt("quiz_available", 5).putString("location", "India").commit();
        launch(Addition_Math.class);
        assertNull(notice());
        store().putString("location", "Bangladesh").commit();
        Addition_Math stay = launch(Addition_Math.class);
        AlertDialog n = notice();
        assertNotNull(n);
        // The negative button dismisses the notice and keeps the screen; idle(0) first runs the
        // work the click posted.
        n.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(n.isShowing());
        assertFalse(stay.isFinishing());
        Addition_Math leave = launch(Addition_Math.class);
        // A fresh launch gets its own notice, and its positive button finishes that screen.
        notice().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(leave.isFinishing());
    }

    private static String text(Addition_Math a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares the trimmed button text with correctAnswer written in decimal, so a button reading
     * " 12" matches an answer of 12.
     */
    private static boolean isRight(Addition_Math a, Button b) {
        return b.getText().toString().trim().equals(String.valueOf(a.correctAnswer));
    }

    /**
     * Returns the first button in OPTIONS order whose rightness matches, and throws if none does.
     */
    private static Button option(Addition_Math a, boolean right) {
        for (int id : OPTIONS) {
            if (isRight(a, a.findViewById(id)) == right) {
                return a.findViewById(id);
            }
        }
        throw new AssertionError("no option is " + right);
    }

    /**
     * findViewsWithText matches on case-insensitive containment; get(0) throws if no view matches.
     */
    private static View resetView(Addition_Math a) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "Next question", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Clicks reset at most 200 times until the condition holds. It then asserts the condition, so
     * a case that never appears fails here rather than later.
     */
    private static void resetUntil(Addition_Math a, java.util.function.BooleanSupplier c) {
        for (int n = 0; n < 200 && !c.getAsBoolean(); n++) {
            resetView(a).performClick();
        }
        assertTrue(c.getAsBoolean());
    }

    /**
     * Searches shown dialogs newest first and returns the first one still showing that contains
     * the id, or null. Dismissed dialogs stay in the list, hence the isShowing check.
     */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static AlertDialog notice() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // ProgressDialog extends AlertDialog, so it is excluded to keep a loading dialog from
            // being taken for the notice.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Sends a form-encoded POST to the test backend's score endpoint as the test user, with 0
     * points and the given way, and requires HTTP 200.
     */
    private void post(String way) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/updratescor.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("email=rahim@example.com&password=secret1&points=0&way=" + way).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }
}
