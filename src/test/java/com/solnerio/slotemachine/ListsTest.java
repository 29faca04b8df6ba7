/*
 * Checks the app's list screens and row adapters, with the host prepared by HostSetup. One test
 * drives the news screen end to end: it waits for rows loaded from the backend, then follows a
 * title tap into the detail screen. The other binds the quiz and user adapters directly through
 * firstRow, with no activity, and reads each bound field by view id through text.
 */
package com.solnerio.slotemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends HostSetup {

    /**
     * Casts the found view to TextView, so an id that names another kind of view fails with a
     * ClassCastException rather than giving a wrong value.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View firstRow(RecyclerView.Adapter<?> adapter) {
        // A throwaway list outside any activity. The exact 480 by 800 measure and layout make the
        // layout manager create and bind the rows that fit, so child 0 is the adapter's first
        // item, or null when the adapter is empty.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    // Read_News lists the news with NewsAdapter; a title tap stores its position and opens News_description
    @Test
    public void newsTitleOpensItsDescription() throws Exception {
        Read_News news = launch(Read_News.class);
        RecyclerView list = news.findViewById(R.id.newsrecycler);
        // Rows arrive only after the backend answers, so the looper is pumped until at least the
        // second row exists before the count is checked.
        assertTrue(waitFor(() -> list.getChildCount() >= 2));
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("New quiz questions", text(row, R.id.titleid));
        assertEquals("Quiz Desk", text(row, R.id.authorid));
        assertEquals("2024-05-02", text(row, R.id.dateid));
        row.findViewById(R.id.titleid).performClick();
        assertEquals(News_description.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());

        // Launched on its own because only the started intent is recorded. It shows the second
        // item, so the position saved by the tap carries over, and its text is filled
        // asynchronously, hence the wait.
        News_description description = launch(News_description.class);
        assertTrue(waitFor(() -> text(description.getWindow().getDecorView(), R.id.titleid).equals("New quiz questions")));
        assertEquals("Fresh general knowledge questions were added to the quiz.",
                text(description.getWindow().getDecorView(), R.id.description));
    }

    // QuizAdapter and UserAdapter rows
    @Test
    public void quizAndUserRowsShowTheirEntries() {
        View quizRow = firstRow(new QuizAdapter(Arrays.asList(
                new QuizQuestion("Q1. ", "2 + 2?", "3", "4", "5", "6", "4")), RuntimeEnvironment.getApplication()));
        // The question row joins the number prefix and the question text: "Q1. " plus "2 + 2?"
        // gives "Q1. 2 + 2?". The correct-answer view shows the constructor's last argument.
        assertEquals("Q1. 2 + 2?", text(quizRow, R.id.questiontx));
        assertEquals("3", text(quizRow, R.id.oftiontva));
        assertEquals("6", text(quizRow, R.id.oftiontvd));
        assertEquals("4", text(quizRow, R.id.currectanswertv));

        View userRow = firstRow(new UserAdapter(Arrays.asList(
                new UserEntry("7", "Rahim", "rahim@example.com", "5000")), RuntimeEnvironment.getApplication()));
        assertEquals("7", text(userRow, R.id.idtextviewid));
        assertEquals("Rahim", text(userRow, R.id.nametextviewid));
        assertEquals("rahim@example.com", text(userRow, R.id.emailtextviewid));
        assertEquals("5000", text(userRow, R.id.cointextid));
    }
}
