/*
 * Exercises the withdraw screen against the backend with the default signed-in user, who starts
 * with 5000 coins. Tests open payout forms by their visible button text and fill them through
 * submit. They read the result from the form's field errors, the alert dialogs or the reloaded
 * coin count. Failure paths come from redirecting the payout URL or stopping the backend.
 */
package com.solnerio.slotemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WithdrowTest extends HostSetup {

    private Withdrow withdrow;

    @Before
    public void openWithdrow() throws Exception {
        withdrow = launch(Withdrow.class);
        // Every test starts only after the user data has loaded and the coin count reads 5000.
        assertTrue(waitFor(() -> coins().equals("5000")));
    }

    private String coins() {
        return ((TextView) withdrow.findViewById(R.id.cointextid)).getText().toString();
    }

    private void click(String text) {
        ArrayList<View> views = new ArrayList<>();
        // Takes the first view whose text contains the label, so a label shared by several views
        // picks whichever comes first.
        withdrow.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private Dialog submit(String button, String account, String amount) {
        click(button);
        // The form is the most recently shown dialog, which is the one the method button just
        // opened.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.paymentnumberid2)).setText(account);
        ((EditText) form.findViewById(R.id.howmychpaymentid2)).setText(amount);
        form.findViewById(R.id.paymentrequestsent).performClick();
        return form;
    }

    private void assertAlert(String title, String message) throws Exception {
        // Waits for an alert whose title matches exactly; the message need only contain the given
        // part.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(message));
    }

    // balance and coins from getuserdata
    @Test
    public void showsBalanceAndCoins() {
        // The 5000 coins appear as a balance of 5.00.
        assertEquals("5.00", ((TextView) withdrow.findViewById(R.id.bdtid)).getText().toString());
    }

    // a failed load or an unreadable payout answer closes the loading dialog
    @Test
    public void failedRequestsCloseTheLoadingDialog() throws Exception {
        // Pointing the payout URL at an image gives a response whose body cannot be read as the
        // expected answer.
        withdrow.appConfig.paymentRequestUrl = backend.url() + "/img/news.png";
        submit("PayPal", "me@example.com", "100");
        assertTrue(withdrow.progressDialog.isShowing());
        assertTrue(waitFor(() -> !withdrow.progressDialog.isShowing()));
        // With the server stopped, a fresh screen's user-data load fails, and its loading dialog
        // still closes.
        backend.stop();
        withdrow = launch(Withdrow.class);
        assertTrue(waitFor(() -> !withdrow.progressDialog.isShowing()));
    }

    // each payout method's form shows its icon and hint
    @Test
    public void eachMethodHasItsIconAndHint() {
        String[][] methods = {{"PayPal", "Paypal Email"}, {"Bitcoin", "Coinbase Email"}, {"bKash", "Bkash Number"},
                {"PUBG UC", "Pubg ID"}, {"Free Fire", "Free Fire ID"}};
        int[] icons = {R.drawable.paypal_ic, R.drawable.bitcoin_ic, R.drawable.bkash_ic, R.drawable.pubg_uc, R.drawable.free_fire};
        for (int i = 0; i < methods.length; i++) {
            click(methods[i][0]);
            Dialog form = ShadowDialog.getLatestDialog();
            assertEquals(methods[i][1], ((EditText) form.findViewById(R.id.paymentnumberid2)).getHint().toString());
            ImageView icon = form.findViewById(R.id.imageid);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            form.findViewById(R.id.closid).performClick();
            // The close button dismisses the form at once, before the next method's button is
            // tapped.
            assertTrue(!form.isShowing());
        }
    }

    // an empty account, then an empty amount, is refused in the form
    @Test
    public void emptyFieldsAreRefused() {
        // An account of a single space counts as empty, so blank text is refused. The amount's
        // error appears only once the account passes.
        Dialog form = submit("PayPal", " ", "");
        EditText account = form.findViewById(R.id.paymentnumberid2);
        assertEquals(" Entry your Account Number", account.getError().toString());
        account.setText("me@example.com");
        form.findViewById(R.id.paymentrequestsent).performClick();
        assertEquals(" Entry Amount Coin ", ((EditText) form.findViewById(R.id.howmychpaymentid2)).getError().toString());
        // A refused form stays open for correction.
        assertTrue(form.isShowing());
    }

    // a payout within the coins is thanked and the coins reload
    @Test
    public void payoutIsThankedAndCoinsReload() throws Exception {
        submit("bKash", "01700000000", "1000");
        // The alert names the amount and the method; afterwards the coins reload from the server,
        // 5000 minus 1000.
        assertAlert(" Thanks... !", "1000 coins by Bkash");
        assertTrue(waitFor(() -> coins().equals("4000")));
    }

    // a payout above the coins shows the server's message
    @Test
    public void payoutAboveCoinsShowsServersMessage() throws Exception {
        submit("PayPal", "me@example.com", "9000");
        // 9000 exceeds the 5000 coins, and the server's refusal text is shown in the alert.
        assertAlert(" Sorry... !", "Not enough coins: you have 5000");
    }

    // a network error shows "Oops"
    @Test
    public void networkErrorShowsOops() throws Exception {
        backend.stop();
        submit("PayPal", "me@example.com", "100");
        // The error's class name appears in the alert message.
        assertAlert(" Oops... !", "NoConnectionError");
    }

    // History and Last payment open their screens
    @Test
    public void historyButtonsOpenTheirScreens() {
        click("Payment history");
        assertEquals(History.class.getName(), shadowOf(withdrow).getNextStartedActivity().getComponent().getClassName());
        click("Last payment");
        assertEquals(LastPayment_Activity.class.getName(), shadowOf(withdrow).getNextStartedActivity().getComponent().getClassName());
    }
}
