/*
 * Runs a withdrawal screen that fetches the user's balance and coin count, lets the user pick a
 * payout method, collects an account and amount in a full-screen dialog, and posts the request.
 * onCreate shows a blocking loading dialog and calls loadUserData. The method buttons call
 * showPaymentDialog with a fixed tag, and the form hands its fields to submitWithdrawal, whose
 * result dialog closes the screen when confirmed. All of these steps share the progress dialog and
 * one AlertDialog.Builder. On creation the screen also loads a full-screen ad from each of two ad
 * SDKs.
 */
package com.solnerio.slotemachine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrow extends AppCompatActivity {


    /**
     * progressDialog is shown in onCreate and again before a withdrawal is sent. It is dismissed
     * by each request callback and by showPaymentDialog.
     */
    ProgressDialog progressDialog;
    TextView coinText,balanceText;
    private StartAppAd startAppAd;
    /**
     * One builder serves every result dialog. Each use sets the icon, message, title, cancelable
     * flag and button again, so nothing from an earlier dialog carries over.
     */
    AlertDialog.Builder alertBuilder;
    private InterstitialAd interstitialAd;
    AppConfig appConfig;
    UserSession userSession;
    Toolbar toolbar;


    /**
     * Handlers with this View-only signature fit the layout onClick attribute. Each passes a fixed
     * tag that showPaymentDialog matches to choose the icon and hint, and the tag is also sent as
     * the method value. Renaming a tag therefore changes what the server receives.
     */
    public void Paypal(View view) {

       showPaymentDialog("Paypal");
    }

    public void bitcoin(View view) {

        showPaymentDialog("Bitcoin");
    }

    public void bkash(View view) {

        showPaymentDialog("Bkash");
    }

    public void freefire(View view) {

        showPaymentDialog("Freefiredimon");
    }

    /**
     * overridePendingTransition must follow startActivity directly for the slide animations to
     * apply to that transition.
     */
    public void history(View view) {

        startActivity(new Intent(this,History.class));
        overridePendingTransition(R.anim.slide_left,R.anim.slide_right);
    }
    public void lastpayment(View view) {

        startActivity(new Intent(this,LastPayment_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }



    @Override
    public void onBackPressed() {
        // The ad SDK gets the back press before super, which finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        setContentView(R.layout.withdrow_activity);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be set as the support action bar before getSupportActionBar is called
        // below, or that call returns null.
        setSupportActionBar(toolbar);

        //action bar..
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        appConfig = new AppConfig();
        userSession = new UserSession(this);

        //startapp...
        StartAppSDK.init(this, appConfig.startAppId, true);
        // start app ad.///
        startAppAd = new StartAppAd(this);
        // The SDK is initialized with the config's app ID before this ad object is created and
        // loaded.
        startAppAd.loadAd();
        startAppAd.showAd();





        balanceText = findViewById(R.id.bdtid);
        coinText = findViewById(R.id.cointextid);



        alertBuilder = new AlertDialog.Builder(this);
        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        // The loading dialog cannot be dismissed by the user. It closes only when the user-data
        // request ends or a payment dialog opens.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();





        // loadUserData is called after the loading dialog is shown, so the dismiss in either
        // request callback closes it.
        loadUserData();

        //facebook ads ///interstitial //////////////////////////
        
        
        
        AudienceNetworkAds.initialize(this);
        // The SDK is initialized just above, before the ad is created. The ad is kept in a field
        // that the listener below reads once loading completes.
        this.interstitialAd = new InterstitialAd(this, appConfig.interstitialPlacementId);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener is attached through the load config. CacheFlag.ALL asks for all ad media to
        // be cached before onAdLoaded, which then shows the ad at once.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());


        
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button enabled in onCreate is handled here, and it closes the screen.
        // All other items go to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    public void pubguc(View view) {

        showPaymentDialog("Pubgeuc");
    }

    /**
     * Posts the session's email and password as form fields. When the JSON reply has error set to
     * false, equal goes to the balance text and poin to the coin text. An error reply changes
     * nothing, and a malformed reply or missing key is only printed. Each call builds its own
     * request queue.
     */
    public void loadUserData() {
        Request<String> stringRequest = new StringRequest(Request.Method.POST, appConfig.userDataUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // For a reply with error false, equal "2.50" and poin "500", the
                            // balance reads 2.50 and the coins read 500.
                            if (!jsonObject.getBoolean("error")) {


                                balanceText.setText(jsonObject.getString("equal"));
                                coinText.setText(jsonObject.getString("poin"));



                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", userSession.getEmail());
                params.put("password", userSession.getPassword());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue( this );
        // Each attempt waits up to 50 s and one retry is allowed. With the default multiplier of
        // 1, the retry's timeout grows to 50000 + 50000 × 1 = 100000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 50000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ) );
        requestQueue.add(stringRequest);
    }

    /**
     * Posts a payout request with the session credentials, the account, the coin amount text and
     * the method tag. Each parsed reply or failed request ends in a non-cancelable dialog whose ok
     * button closes the screen. Success shows Thanks with the server message, an error reply shows
     * Sorry with the server message, and a failed request shows Oops with the Volley error. A
     * malformed reply is only printed, so no result dialog appears.
     */
    public void submitWithdrawal(final String paymentAccount, final String howMuchCoin, final String method) {
        Request<String> stringRequest = new StringRequest(Request.Method.POST, appConfig.paymentRequestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // Dismissed before parsing, as in loadUserData, so every outcome closes
                            // the loading dialog.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean("error")) {

                                // Refetches balance and coins so the text views show the amounts
                                // after the payout. Its own dismiss has no further effect, since
                                // the loading dialog is already closed.
                                loadUserData();
                                alertBuilder.setIcon(R.drawable.win2);
                                alertBuilder.setMessage(jsonObject.getString("message"));
                                alertBuilder.setTitle(" Thanks... !");
                                alertBuilder.setCancelable(false);
                                alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int dialogid) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                                AlertDialog alertDialog = alertBuilder.create();
                                alertDialog.show();
                                // Gravity is applied through the shown dialog's window, placing
                                // the dialog at the bottom of the screen.
                                alertDialog.getWindow().setGravity( Gravity.BOTTOM);
                            } else {
                                alertBuilder.setIcon(R.drawable.aler);
                                alertBuilder.setMessage(jsonObject.getString("message"));
                                alertBuilder.setTitle(" Sorry... !");
                                alertBuilder.setCancelable(false);
                                alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int dialogid) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                                AlertDialog alertDialog = alertBuilder.create();
                                alertDialog.show();
                                alertDialog.getWindow().setGravity( Gravity.BOTTOM);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        alertBuilder.setIcon(R.drawable.worning3);
                        // A failed request carries no JSON body, so the message is the Volley
                        // error's string form.
                        alertBuilder.setMessage(error.toString());
                        alertBuilder.setTitle(" Oops... !");
                        alertBuilder.setCancelable(false);
                        alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int dialogid) {
                                dialog.cancel();
                                finish();
                            }
                        });
                        // show builds and displays the dialog in one step. No gravity is set here,
                        // so this dialog appears in the default position.
                        alertBuilder.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", userSession.getEmail());
                params.put("password", userSession.getPassword());
                params.put("paying_account", paymentAccount);
                // points is the trimmed text of the amount field. Only emptiness is checked before
                // this, so any other text is sent as typed.
                params.put("points", howMuchCoin);
                params.put("method", method);

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue( this );
        // No retry: a payout that timed out may still have been taken, and must not be sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ) );
        requestQueue.add(stringRequest);
    }


    /**
     * Builds a full-screen form dialog for one payout method, where the tag picks the icon and the
     * account hint. The send button validates both fields before handing them to submitWithdrawal.
     * Back cannot cancel the dialog, so it ends only through send or the close button.
     */
    private void showPaymentDialog(final String paymentType) {
        // Closing the loading dialog here keeps it from sitting over the form. If the user-data
        // reply arrives later, its dismiss has no further effect.
        progressDialog.dismiss();
        final Dialog paymentDialog = new Dialog(Withdrow.this);
        paymentDialog.setContentView(R.layout.reddem_data);
        paymentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paymentDialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        paymentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText paymentNumber = paymentDialog.findViewById(R.id.paymentnumberid2);
        final EditText howMuchCoin = paymentDialog.findViewById(R.id.howmychpaymentid2);
        ImageView paymentImage = paymentDialog.findViewById(R.id.imageid);

        // Tags are matched exactly and case-sensitively. A tag that matches no branch keeps the
        // layout's default image and hint, but it is still sent as the method.
        if (paymentType.equals("Paypal")){

            paymentImage.setImageDrawable(getResources().getDrawable(R.drawable.paypal_ic));
            paymentNumber.setHint("Paypal Email");

        }else if (paymentType.equals("Bitcoin")){

            paymentImage.setImageDrawable(getResources().getDrawable(R.drawable.bitcoin_ic));
            paymentNumber.setHint("Coinbase Email");

        }else if (paymentType .equals("Bkash")){

            paymentImage.setImageDrawable(getResources().getDrawable(R.drawable.bkash_ic));
            paymentNumber.setHint("Bkash Number");

        }else if (paymentType .equals("Pubgeuc")){

            paymentImage.setImageDrawable(getResources().getDrawable(R.drawable.pubg_uc));
            paymentNumber.setHint("Pubg ID");

        }else if (paymentType.equals("Freefiredimon")){

            paymentImage.setImageDrawable(getResources().getDrawable(R.drawable.free_fire));
            paymentNumber.setHint("Free Fire ID");

        }
        paymentDialog.findViewById(R.id.paymentrequestsent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields are trimmed first, so input of only spaces counts as empty.
                final String userPaymentAccount = paymentNumber.getText().toString().trim();
                final String userCoin = howMuchCoin.getText().toString().trim();

                // The account is checked before the amount, so when both are empty only the
                // account field shows an error and gets focus.
                if (userPaymentAccount.isEmpty()) {
                    paymentNumber.setError(" Entry your Account Number");
                    paymentNumber.requestFocus();
                } else if (userCoin.isEmpty()) {
                    howMuchCoin.setError(" Entry Amount Coin ");
                    howMuchCoin.requestFocus();
                } else {
                    // The form closes and the loading dialog shows before the request is queued;
                    // the request's callbacks dismiss it.
                    paymentDialog.dismiss();
                    progressDialog.show();
                    submitWithdrawal(userPaymentAccount, userCoin, paymentType);
                }
            }
        });
        paymentDialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing discards the form without sending anything, and the screen stays open.
                paymentDialog.dismiss();
            }
        });
        paymentDialog.setCancelable(false);
        paymentDialog.show();
    }
}
