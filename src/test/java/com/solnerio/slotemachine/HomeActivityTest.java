/*
 * Tests Home_Activity under Robolectric against HostSetup's test backend and stored sign-in. Tests
 * find views by id or by their visible label through byText, and read alert dialogs through
 * ShadowAlertDialog. They wait for loading with waitFor and idle. Stopping the backend or changing
 * the sign-in drives the error paths, and intents the screen starts are checked against the
 * screens they should open.
 */
package com.solnerio.slotemachine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends HostSetup {

    /**
     * Set by open() and read by every helper, so open() must run first.
     */
    private Home_Activity home;

    private void open() {
        home = launch(Home_Activity.class);
    }

    private String text(int id) {
        return text(home.getWindow().getDecorView(), id);
    }

    /**
     * Works on any root, so it serves both the screen and single list rows.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string; returns null
     * when none matches.
     */
    private View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper after the click, so work the click posts, such as finishing or opening
     * another dialog, is done before the next assertion.
     */
    private void press(int button) {
        alert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // stored user's profile shown; "Claim" offers the check-in after the countdown
    @Test
    public void loadsProfileAndOffersCheckin() throws Exception {
        open();
        assertTrue(waitFor(() -> "Rahim Uddin".equals(text(R.id.nameid))));
        assertEquals("rahim@example.com", text(R.id.emailid));
        assertEquals("5000", text(R.id.cointextid));
        for (int id : new int[] {R.id.profile_image, R.id.profile_image2}) {
            // An image counts as loaded once its drawable is a BitmapDrawable.
            assertTrue(waitFor(() -> ((ImageView) home.findViewById(id)).getDrawable() instanceof BitmapDrawable));
        }
        // The check-in opens only after its countdown, so the label is waited on rather than read
        // once.
        assertTrue(waitFor(() -> "Checkin Now".equals(text(R.id.hourlytext))));
        assertTrue(home.findViewById(R.id.hourlyceking).isClickable());
        // The latest dialog, the loading one, must be closed by then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // a blocked account gets the Block dialog, whose "ok" closes the app
    @Test
    public void blockedUserIsShownBlockDialog() throws Exception {
        // The stored sign-in is replaced so the backend answers with a blocked account.
        signIn("blocked@example.com", "secret3");
        open();
        // Title and message keep the leading spaces the screen sets; the dialog cannot be
        // cancelled, so only its button leaves it.
        assertTrue(waitFor(() -> alert() != null && " Block !".equals(shadowOf(alert()).getTitle())));
        assertEquals(" Sorry ! Your Account Has been Blocked !", shadowOf(alert()).getMessage());
        assertFalse(shadowOf(alert()).isCancelable());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    // a refused login or no network shows no profile and offers no check-in
    @Test
    public void profileErrorsOfferNoCheckin() throws Exception {
        signIn("rahim@example.com", "wrong");
        open();
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // A refused password leaves the "Name" placeholder, and even after idle(6) the check-in
        // stays at "Preparing Now".
        idle(6);
        assertEquals("Name", text(R.id.nameid));
        assertEquals("Preparing Now", text(R.id.hourlytext));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the backend stopped, the next launch's request fails: the connection toast shows
        // and the coins stay at "0".
        backend.stop();
        signIn("rahim@example.com", "secret1");
        open();
        assertTrue(waitFor(() -> !home.progressDialog.isShowing()));
        assertTrue(ShadowToast.showedToast("Please Check your Internet Connection"));
        assertEquals("0", text(R.id.cointextid));
        assertEquals("Preparing Now", text(R.id.hourlytext));
    }

    // four slides that advance by themselves and wrap from the last to the first
    @Test
    public void sliderAdvancesAndWraps() throws Exception {
        open();
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(byText(pager, home.getString(R.string.title_slider_001)));
        // The slider moves from slide 0 to 1 on its own. After a jump to the last slide, index 3,
        // the next step wraps to 0.
        assertTrue(waitFor(() -> pager.getCurrentItem() == 1));
        pager.setCurrentItem(3);
        assertTrue(waitFor(() -> pager.getCurrentItem() == 0));
    }

    // rankings strip binds one row per payout with name and coins
    @Test
    public void rankingsShowPayouts() throws Exception {
        open();
        RecyclerView list = home.findViewById(R.id.recylerviewid22);
        // Two payouts come back in the backend's order: the first row carries 1000 coins and the
        // second 2000.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        assertTrue(list.getAdapter() instanceof RedeemAdapter);
        assertEquals("Karim Hasan", text(list.getChildAt(0), R.id.nameid));
        assertEquals("1000", text(list.getChildAt(0), R.id.coinid));
        assertEquals("Rahim Uddin", text(list.getChildAt(1), R.id.nameid));
        assertEquals("2000", text(list.getChildAt(1), R.id.coinid));
    }

    // hourly check-in shows the ad, pays the stored points and closes the check-in
    @Test
    public void hourlyCheckinPaysStoredPoints() throws Exception {
        // 25 stored points on a 5000 balance should give 5025 after the check-in.
        store().putString("checkin_points", "25").commit();
        open();
        assertTrue(waitFor(() -> "Checkin Now".equals(text(R.id.hourlytext))));
        click(R.id.hourlyceking);
        // The click closes the check-in at once, with the label back and the view no longer
        // clickable, so a second tap cannot pay twice.
        assertEquals("Preparing Now", text(R.id.hourlytext));
        assertFalse(home.findViewById(R.id.hourlyceking).isClickable());
        assertTrue(waitFor(() -> "Checking Successful".equals(ShadowToast.getTextOfLatestToast())));
        idle(10);
        assertTrue(waitFor(() -> "5025".equals(text(R.id.cointextid))));
        idle(6);
        // After idle(6) more the check-in is still closed.
        assertEquals("Preparing Now", text(R.id.hourlytext));
        assertFalse(home.findViewById(R.id.hourlyceking).isClickable());
    }

    // a check-in whose post fails keeps the coins and does not reopen the check-in
    @Test
    public void checkinWithoutNetworkKeepsCoins() throws Exception {
        store().putString("checkin_points", "25").commit();
        open();
        assertTrue(waitFor(() -> "Checkin Now".equals(text(R.id.hourlytext))));
        click(R.id.hourlyceking);
        // The backend stops after the click, so the payout post fails.
        backend.stop();
        idle(10);
        // waitFor(() -> false) only uses up the helper's full wait so that pending responses or
        // failures get delivered; its result is ignored.
        waitFor(() -> false);
        assertEquals("5000", text(R.id.cointextid));
        assertEquals("Preparing Now", text(R.id.hourlytext));
    }

    /**
     * Clicks the view, then checks that the next started intent targets the expected class. The
     * intent must also resolve through the package manager, which needs the screen to be declared.
     */
    private void opens(View view, Class<?> screen) {
        view.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertNotNull(home.getPackageManager().resolveActivity(started, 0));
    }

    // buttons, profile image and bottom navigation open their screens
    @Test
    public void buttonsAndNavigationOpenScreens() throws Exception {
        open();
        View root = home.getWindow().getDecorView();
        Object[][] buttons = {{"Math quiz", Addition_Math.class}, {"Spin", Spin_play.class},
            {"Game play", Game_play.class}, {"Captcha", Chaptach_Play.class},
            {"Lucky number", Lucky_number.class}, {"Offerwall", Offerwall.class},
            {"Read news", Read_News.class}};
        // Each button is found by its exact label; a changed label gives null and the click then
        // fails.
        for (Object[] b : buttons) opens(byText(root, (String) b[0]), (Class<?>) b[1]);
        opens(home.findViewById(R.id.profile_image2), Profile.class);
        ViewGroup nav = home.findViewById(R.id.space);
        // In the bottom navigation, child 1 opens Game_play and child 2 opens Profile, while child
        // 0 starts nothing.
        opens(nav.getChildAt(1), Game_play.class);
        opens(nav.getChildAt(2), Profile.class);
        nav.getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // Notice shows the stored notice; YouTube views the stored link
    @Test
    public void noticeAndYoutubeUseStoredValues() throws Exception {
        store().putString("notice", "Payouts every Friday")
                .putString("youtube_url", "https://youtube.example/channel").commit();
        open();
        // Loading must finish first, so that the Notice alert becomes the latest dialog.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        byText(home.getWindow().getDecorView(), "Notice").performClick();
        assertTrue(alert().isShowing());
        assertEquals("  Notice !", shadowOf(alert()).getTitle());
        assertEquals("Payouts every Friday", shadowOf(alert()).getMessage());
        byText(home.getWindow().getDecorView(), "YouTube").performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data must equal the stored link exactly.
        assertEquals(Uri.parse("https://youtube.example/channel"), view.getData());
    }

    // back asks to exit; "Rate us" opens the rating dialog, "ok" closes the screen
    @Test
    public void backShowsExitDialog() throws Exception {
        open();
        home.onBackPressed();
        assertEquals(" Exit !", shadowOf(alert()).getTitle());
        // The negative button opens the rating dialog and keeps the screen. On a second back
        // press, the positive button finishes it.
        press(DialogInterface.BUTTON_NEGATIVE);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RatingDialog);
        assertTrue(rate.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    // the native banner is bound into its container
    @Test
    public void nativeBannerIsBound() throws Exception {
        open();
        ViewGroup container = home.findViewById(R.id.native_ad_container);
        // The banner binds asynchronously, so the container is waited on until it holds one ad
        // view. That view must contain every native-ad part and one AdChoices view.
        assertTrue(waitFor(() -> container.getChildCount() == 1));
        for (int id : new int[] {R.id.native_ad_icon, R.id.native_ad_title, R.id.native_ad_media,
                R.id.native_ad_social_context, R.id.native_ad_body, R.id.native_ad_sponsored_label,
                R.id.native_ad_call_to_action}) {
            assertNotNull(container.findViewById(id));
        }
        assertEquals(1, ((ViewGroup) container.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}
