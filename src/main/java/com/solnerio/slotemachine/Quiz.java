/*
 * Runs a fifty-question quiz round that fetches questions from the server, scores taps on four
 * option rows, and mixes interstitial ads with point rewards. onCreate binds the views, builds the
 * dialogs, preloads ads and fires loadQuestions. Each option handler bumps the stored quiz count,
 * judges the tap against the answer key that loadQuestions saved in playerData, and hands over to
 * startNextQuestion. That method either counts down five seconds and reloads, or, every fifth
 * answer, opens the level-up dialog. At fifty, loadQuestions opens the game-over dialog, whose
 * button plays an ad, clears the tallies and submits a reward before the activity finishes.
 */
package com.solnerio.slotemachine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quiz extends AppCompatActivity {


    protected TextView optionATextView;
    protected TextView optionBTextView;
    protected TextView optionCTextView;
    protected TextView optionDTextView;
    protected TextView balanceText;
    protected TextView quizCounterText;
    protected TextView questionText;
    protected TextView countdownText;
    /**
     * The four layouts are the tap targets; their clickability and background (neutral, green,
     * red) carry the answer state, while the text views above only show the option text.
     */
    protected LinearLayout optionALayout;
    protected LinearLayout optionBLayout;
    protected LinearLayout optionCLayout;
    protected LinearLayout optionDLayout;
    /**
     * Shown while a question load or an ad is pending; it is created already showing in onCreate,
     * and the loadQuestions response dismisses it.
     */
    ProgressDialog loadingDialog;
    /**
     * Shown while a reward submission is pending; responses from refreshPoints and submitPoints
     * dismiss it.
     */
    ProgressDialog processingDialog;
    private StartAppAd startAppAd ;
    CircularProgressBar progressBar;
    UserSession playerData;



    /**
     * One marker per block of five questions; updateProgressArrows makes exactly one of them
     * visible for counts 0 to 50.
     */
    ImageView     arrow1,
            arrow2,
            arrow3,
            arrow4,
            arrow5,
            arrow6,
            arrow7,
            arrow8,
            arrow9,
            arrow10;
    /**
     * Built once in onCreate and reused; the click listeners on their buttons are set again each
     * time a dialog is about to be shown, which replaces the earlier listener.
     */
    Dialog levelUpDialog, gameOverDialog, rewardDialog;



    /**
     * Filled once by the load listener in onCreate and stays null until then; showAppLovinAd and
     * showInstallReward5 both render this same object.
     */
    private AppLovinAd appLovinAd;
    /**
     * Set true when an AppLovin interstitial is hidden and never set back to false in this class.
     */
    boolean adWatched = false;
    /**
     * Consecutive network failures, shared by loadQuestions and refreshPoints through retryLater;
     * any successful response from either resets it to 0, so failures of both requests add up in
     * one count.
     */
    int failedRequests = 0;
    /**
     * Filled by adColonyListener when a request completes; onBackPressed shows it and onResume
     * decides whether to request another.
     */
    private AdColonyInterstitial adColonyAd;
    private AdColonyInterstitialListener adColonyListener;
    private AdColonyAdOptions adColonyOptions;
    /**
     * Supplies the request URLs, the ad ids and maxRetries used by retryLater.
     */
    AppConfig appConfig;


    /**
     * Posts the fixed form field catagory=ok to appConfig.quizUrl and expects a JSON object whose
     * "catagory" array holds question objects. A response closes loadingDialog and resets the
     * failure count, then either ends the round or shows one question. A network error goes
     * through retryLater, which calls this method again, building a new request each time.
     */
    private void loadQuestions() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appConfig.quizUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        failedRequests = 0;
                        Log.v( "tag","responce"+response );


                        try {

                            // Runs before the JSON is parsed, so the balance is refreshed even
                            // when the body later fails to parse.
                            refreshPoints();

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArr = jsonObject.getJSONArray("catagory");
                            // The count was already incremented by the option handler for the
                            // answer just given, so after the fifth answer the label reads "Quiz
                            // 5/50".
                            quizCounterText.setText( "Quiz " + playerData.getQuizCount() + "/50");

                            // At fifty or more the round ends. The summary dialog reads the right
                            // and wrong tallies, which stay untouched here and are cleared later
                            // by showInstallReward5; the quiz count goes back to 0 by adding its
                            // own negative.
                            if (playerData.getQuizCount() >= 50) {

                                showGameOver();
                                // At count 50, which is a multiple of five, startNextQuestion had
                                // opened the level-up dialog; it is closed here behind the
                                // game-over dialog.
                                levelUpDialog.dismiss();
                                playerData.addQuizCount( -playerData.getQuizCount() );
                                optionALayout.setClickable(false);
                                optionBLayout.setClickable(false);
                                optionCLayout.setClickable(false);
                                optionDLayout.setClickable(false);


                            } else {


                                // Reopens taps and resets all four backgrounds to neutral before
                                // the new question text appears, clearing the red and green marks
                                // from the last answer.
                                enableOptions();

                                // Each pass picks a random index and overwrites the question, the
                                // options and the stored key. Only the last pick stays on screen,
                                // so with three questions three picks are made and any of them may
                                // repeat. An empty array skips the loop, leaving the previous
                                // question and key in place while the options are enabled again.
                                for (int i = 0; i < jsonArr.length(); i++) {

                                    int rand = new Random().nextInt(jsonArr.length());

                                    JSONObject jb = jsonArr.getJSONObject(rand);



                                    questionText.setText( jb.getString( "quiz" ) );
                                    optionATextView.setText( jb.getString( "optionA" ) );
                                    optionBTextView.setText( jb.getString( "optionB" ) );
                                    optionCTextView.setText( jb.getString( "optionC" ) );
                                    optionDTextView.setText( jb.getString( "optionD" ) );
                                    // The handlers compare this key with the literal letters "a"
                                    // to "d"; the description saved next to it is not read
                                    // anywhere in this class.
                                    playerData.setAnswerNo( jb.getString( "Ans_No" ) );
                                    playerData.setAnswerDescription( jb.getString( "Ans_Descrp" ) );

                                }
                            }


                        } catch (JSONException e) {

                            // A missing field or malformed body lands here after loadingDialog is
                            // already closed. If it happens inside the loop, some of the views may
                            // already show the new text.
                            Log.v( "tag","e"+e);
                            e.printStackTrace();

                        }


                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The method reference passes this whole method to retryLater, so each retry makes
                // a fresh request with loadingDialog as the dialog to close on giving up.
                retryLater( Quiz.this::loadQuestions, loadingDialog );
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put( "catagory", "ok" );
                return params;


            }
        };
        // A new Volley RequestQueue is created for every call, including each retry.
        Volley.newRequestQueue( this ).add( stringRequest );


    }


    /**
     * After a failed request: sends it again 5 s later, at most appConfig.maxRetries times in a
     * row; then closes its dialog and tells the user.
     */
    private void retryLater( Runnable request, Dialog dialog ) {
        // The post-increment compares the old value. With maxRetries at 3, failures one to three
        // see 0, 1 and 2 and schedule retries; the fourth sees 3, resets the count and gives up.
        if (failedRequests++ < appConfig.maxRetries) {
            // Posting to the main looper runs the repeated request, and the UI work in its
            // callbacks, from the main thread.
            new Handler( Looper.getMainLooper() ).postDelayed( request, 5000 );
        } else {
            failedRequests = 0;
            dialog.dismiss();
            Toast.makeText( this, "Please Check your Internet Connection", Toast.LENGTH_LONG ).show();
        }
    }


    /**
     * True when the active network is connected or connecting. Only the first question load in
     * onCreate checks it; later requests rely on retryLater instead.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    @Override
    public void onBackPressed() {


        // Shows the AdColony interstitial if one has been filled, then leaves as usual. adColonyAd
        // is not cleared here; onResume requests a new one only when it is null or reports itself
        // expired.
        if (adColonyAd != null) {
            adColonyAd.show();

        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        StartAppSDK.init( this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        playerData = new UserSession(this);
        appConfig = new AppConfig();
        optionATextView = findViewById( R.id.optionatx );
        optionBTextView = findViewById( R.id.optionbtx );
        optionCTextView = findViewById( R.id.optionctx );
        optionDTextView = findViewById( R.id.optiondtx );
        balanceText = findViewById( R.id.btvx );
        quizCounterText = findViewById( R.id.quizlenthtext );
        progressBar = findViewById( R.id.circularProgressBar );
        // The ring's maximum matches the five-second countdown in startNextQuestion, which sets
        // the progress to the whole seconds remaining on each tick.
        progressBar.setProgressMax( 5 );
        questionText = findViewById( R.id.questionid );
        countdownText = findViewById( R.id.circletextic );


        arrow1 = findViewById( R.id.arra1 );
        arrow2 = findViewById( R.id.arra2 );
        arrow3 = findViewById( R.id.arra3 );
        arrow4 = findViewById( R.id.arra4 );
        arrow5 = findViewById( R.id.arra5 );
        arrow6 = findViewById( R.id.arra6 );
        arrow7 = findViewById( R.id.arra7 );
        arrow8 = findViewById( R.id.arra8 );
        arrow9 = findViewById( R.id.arra9 );
        arrow10 = findViewById( R.id.arra10 );


        optionALayout = findViewById( R.id.optional );
        optionBLayout = findViewById( R.id.optionbl );
        optionCLayout = findViewById( R.id.optioncl );
        optionDLayout = findViewById( R.id.optiondl );


        startAppAd = new StartAppAd(this);


        if (isNetworkAvailable()) {

            // This call comes before loadingDialog is built further down. It works because Volley
            // delivers the response on the main thread, after onCreate has returned.
            loadQuestions();

        } else {


            Toast.makeText( this, "Please Check your Internet Connection", Toast.LENGTH_LONG ).show();


        }

        // Preloads one AppLovin interstitial. A failed load is ignored and leaves appLovinAd null,
        // the case that showAppLovinAd and showInstallReward5 handle by running their listener
        // directly.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived( AppLovinAd appLovinAd ) {
                Quiz.this.appLovinAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd( int i ) {

            }

        } );
        // Only configures AdColony here. The interstitial request itself is made in onResume,
        // which runs after onCreate, so adColonyListener has already been assigned by then.
        AdColony.configure( this, appConfig.adColonyAppId, appConfig.adColonyZoneId );
        adColonyListener = new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled( AdColonyInterstitial interstitial ) {
                adColonyAd = interstitial;

            }

        };

        // Created showing and not cancelable, so the user waits for the first question; the
        // response in loadQuestions, or retryLater giving up, closes it.
        loadingDialog = new ProgressDialog( this
                , R.style.Theme_MyDialog );
        loadingDialog.setCancelable( false );
        loadingDialog.setMessage( "Loading..." );
        loadingDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        loadingDialog.show();

        processingDialog = new ProgressDialog( this
                , R.style.Theme_MyDialog );
        processingDialog.setCancelable( false );
        processingDialog.setMessage( "processing..." );
        processingDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );

        levelUpDialog = new Dialog(this);
        levelUpDialog.setContentView(R.layout.lavel_up);
        levelUpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
        levelUpDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        gameOverDialog = new Dialog(this);
        gameOverDialog.setContentView(R.layout.game_over);
        gameOverDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
        gameOverDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        rewardDialog = new Dialog(this);
        rewardDialog.setContentView(R.layout.lavel_up_3tk);
        rewardDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme2;
        rewardDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        // Draws the arrows from the stored count, so a round resumed mid-way shows its saved
        // position; at a stored count of exactly 25 this also opens the reward dialog.
        updateProgressArrows();

    }


    @Override
    protected void onResume() {

        // Requests a new AdColony interstitial on every resume when there is none yet or the held
        // one has expired; the listener stores the result in adColonyAd.
        if (adColonyAd == null || adColonyAd.isExpired()) {


            AdColony.requestInterstitial( appConfig.adColonyZoneId, adColonyListener, adColonyOptions );
        }
        super.onResume();
    }


    /**
     * Click handler for option A. The count is incremented first so that startNextQuestion sees
     * the new value when choosing between the countdown and the level-up path. Disabling the
     * options then blocks a second tap while the next question loads. On a wrong answer the tapped
     * row turns red and the keyed row green; with key "c" and a tap on A, A turns red and C turns
     * green.
     */
    public void optional( View view ) {
        playerData.addQuizCount(1);
        startNextQuestion();
        disableOptions();
        if (playerData.getAnswerNo().equals( "a" )) {

            AppConfig.playRightSound(this);
            optionALayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
            showSuccessToast("Right Answe !");
            playerData.addRightAnswers(1);


        } else {

            AppConfig.playWrongSound(this);
            optionALayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_wrong) );
            highlightCorrectOption();
            showErrorToast("Wrong Answer !");
            playerData.addWrongAnswers(1);


        }


    }

    /* ******************************OptionA code-End******************************************************************/




    /* ******************************OptionB code-Start******************************************************************/

    public void optionbl( View view ) {
        // Same flow as optional, for option B against the key "b".
        playerData.addQuizCount(1);
        startNextQuestion();
        disableOptions();
        if (playerData.getAnswerNo().equals( "b" )) {


            AppConfig.playRightSound(this);
            optionBLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_green) );
            showSuccessToast("Right Answe !");
            playerData.addRightAnswers(1);


        } else {


            AppConfig.playWrongSound(this);
            optionBLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.option_button_back_wrong) );
            highlightCorrectOption();
            showErrorToast("Wrong Answer !");
            playerData.addWrongAnswers(1);

        }


    }


    /* ******************************OptionB code-End******************************************************************/

    public void optioncl( View view ) {
        // Same flow as optional, for option C against the key "c".
        playerData.addQuizCount(1);
        startNextQuestion();
        disableOptions();
        if (playerData.getAnswerNo().equals( "c" )) {


            AppConfig.playRightSound(this);
            optionCLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
            showSuccessToast("Right Answe !");

            playerData.addRightAnswers(1);


        } else {


            AppConfig.playWrongSound(this);
            optionCLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_wrong));
            highlightCorrectOption();
            showErrorToast("Wrong Answer !");
            playerData.addWrongAnswers(1);


        }


    }

    /**
     * Same flow as optional, for option D against the key "d".
     */
    public void optiondl( View view ) {
        playerData.addQuizCount(1);
        startNextQuestion();
        disableOptions();


        if (playerData.getAnswerNo().equals( "d" )) {

            AppConfig.playRightSound(this);
            optionDLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_green));
            showSuccessToast("Right Answe !");
            playerData.addRightAnswers(1);

        } else {

            AppConfig.playWrongSound(this);
            optionDLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_wrong));
            highlightCorrectOption();
            showErrorToast("Wrong Answer !");
            playerData.addWrongAnswers(1);

        }


    }

    /**
     * Decides what follows an answer, using the count the option handler has just incremented.
     */
    public void startNextQuestion() {

        updateProgressArrows();

        // Every fifth answer (5, 10, and so on up to 50) takes the level-up path; count 0 is
        // excluded. This branch starts no countdown, so the next question comes only from the
        // adHidden callback in showAppLovinAd.
        if (playerData.getQuizCount() > 0 && playerData.getQuizCount() % 5 == 0) {

            // Shows a StartApp ad at once; its adDisplayed callback closes loadingDialog.
            showStartAppAd();


            levelUpDialog.findViewById(R.id.adsshow).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    showAppLovinAd();
                    // loadingDialog is shown while the AppLovin ad plays. Five seconds after the
                    // tap the timer closes it and refreshes the balance, whether or not the ad has
                    // been closed by then.
                    loadingDialog.show();

                    new CountDownTimer( 5000, 1000 ) {

                        @Override
                        public void onTick( long l ) {


                        }


                        public void onFinish() {
                            loadingDialog.dismiss();

                            refreshPoints();


                        }

                    }.start();

                }
            } );

            // Not cancelable, so the adsshow button is the only way on from this dialog.
            levelUpDialog.setCancelable(false);
            levelUpDialog.show();



        } else {



            // Otherwise the countdown shows the whole seconds left in the text and on the ring,
            // then requests the next question. The dialog is shown just after the request is
            // queued; the response, delivered later, dismisses it.
            new CountDownTimer(5000, 1000) {


                public void onTick(long millisUntilFinished) {

                    countdownText.setText( "" + millisUntilFinished / 1000 );
                    progressBar.setProgress( millisUntilFinished / 1000 );

                }

                public void onFinish() {

                    loadQuestions();
                    loadingDialog.show();

                }
            }.start();

        }
    }

    /**
     * Renders the preloaded AppLovin interstitial. When it is hidden, the loading and level-up
     * dialogs close and, one second later, the next question is requested with loadingDialog
     * showing. The returned flag is read before adHidden can run for a loaded ad, so it only
     * reflects an ad closed earlier.
     */
    public boolean showAppLovinAd() {
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
        interstitialAdDialog.showAndRender(appLovinAd);

        AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed( AppLovinAd ad ) {

            }

            @Override
            public void adHidden( AppLovinAd ad ) {

                loadingDialog.dismiss();
                adWatched = true;
                levelUpDialog.dismiss();
                new CountDownTimer(1000, 1000) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        loadQuestions();
                        loadingDialog.show();

                    }
                }.start();

            }

        };
        interstitialAdDialog.setAdDisplayListener( displayListener );
        if (appLovinAd == null) {
            // No ad has loaded yet, so none shows and the listener hears nothing: go on as after one.
            displayListener.adDisplayed( null );
            displayListener.adHidden( null );
        }

        return adWatched;
    }


    /**
     * Posts the stored email and password to appConfig.userDataUrl and shows the returned "poin"
     * value as the balance. A reply flagged with error shows the server's "message" in a toast
     * instead. A network failure retries through retryLater, with processingDialog as the dialog
     * to close on giving up.
     */
    public void refreshPoints() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, appConfig.userDataUrl
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed on every response, whether or not the dialog was showing, so a
                    // balance refresh also closes a pending reward wait.
                    processingDialog.dismiss();
                    failedRequests = 0;
                    JSONObject obj = new JSONObject( response );
                    if (!obj.getBoolean( "error" )) {
                        // The balance text is the server value after a fixed prefix symbol; it is
                        // not parsed as a number here.
                        balanceText.setText( "৳  " + obj.getString( "poin" ) );

                    } else {

                        Toast.makeText( Quiz.this, "" + obj.getString( "message" ),
                                Toast.LENGTH_LONG ).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                retryLater( Quiz.this::refreshPoints, processingDialog );


            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put( "email", playerData.getEmail() );
                params.put( "password", playerData.getPassword() );
                return params;
            }
        };
        Volley.newRequestQueue( this ).add( stringRequest );
    }


    /**
     * Only blocks taps; backgrounds are left alone, so the red and green marks stay visible until
     * enableOptions resets them.
     */
    public void disableOptions() {
        optionALayout.setClickable(false);
        optionBLayout.setClickable(false);
        optionCLayout.setClickable(false);
        optionDLayout.setClickable(false);

    }

    public void enableOptions() {
        optionALayout.setClickable(true);
        optionBLayout.setClickable(true);
        optionCLayout.setClickable(true);
        optionDLayout.setClickable(true);

        optionALayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_right) );
        optionBLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_right));
        optionCLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_right) );
        optionDLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_right) );

    }


    /**
     * Paints the row matching the stored key green; a key other than "a" to "d" paints nothing.
     */
    public void highlightCorrectOption() {


        if (playerData.getAnswerNo().equals( "a" )) {
            optionALayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_green) );

        } else if (playerData.getAnswerNo().equals( "b" )) {
            optionBLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_green) );

        } else if (playerData.getAnswerNo().equals( "c" )) {
            optionCLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_green) );
        } else if (playerData.getAnswerNo().equals( "d" )) {

            optionDLayout.setBackgroundDrawable( ContextCompat.getDrawable(this, R.drawable.option_button_back_green) );

        }
    }

    /**
     * Only adDisplayed acts, closing loadingDialog; if the ad is not shown, the dialog stays until
     * another path closes it.
     */
    public void showStartAppAd() {

        startAppAd.showAd(new AdDisplayListener() {
                              @Override
                              public void adHidden( Ad ad) {
                              }

                              @Override
                              public void adDisplayed( Ad ad) {
                                  loadingDialog.dismiss();

                              }

                              @Override
                              public void adClicked( Ad ad) {
                              }

                              @Override
                              public void adNotDisplayed( Ad ad) {
                              }
                          }
        );

    }

    /**
     * Success toasts last Toast.LENGTH_SHORT, while showErrorToast uses Toast.LENGTH_LONG.
     */
    public void showSuccessToast( String txt ) {

        Toasty.success( this, "" + txt, Toast.LENGTH_SHORT, true ).show();

    }


    /**
     * Maps the count to one arrow in blocks of five: 0 to 5 gives arrow1, 6 to 10 arrow2, and so
     * on up to 46 to 50 for arrow10; a count of 23 shows arrow5. A count below 0 or above 50
     * matches no branch and leaves the arrows as they were.
     */
    public void updateProgressArrows() {

        if (playerData.getQuizCount() >= 0 && playerData.getQuizCount() <= 5) {

            arrow1.setVisibility(View.VISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else if (playerData.getQuizCount() >= 6 && playerData.getQuizCount() <= 10) {
            arrow2.setVisibility(View.VISIBLE);
            arrow1.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else if (playerData.getQuizCount() >= 11 && playerData.getQuizCount() <= 15) {
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.VISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else if (playerData.getQuizCount() >= 16 && playerData.getQuizCount() <= 20) {
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.VISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else if (playerData.getQuizCount() >= 21 && playerData.getQuizCount() <= 25) {

            // At exactly 25 the reward dialog also opens. startNextQuestion calls this method
            // before its own check, and 25 is a multiple of five, so the level-up dialog is then
            // shown on top of it.
            if (playerData.getQuizCount() == 25) {
                rewardDialog.findViewById(R.id.adsshow).setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        showInstallReward3();
                        loadingDialog.show();


                        // Closes loadingDialog ten seconds after the tap, whether or not the ad
                        // has shown.
                        new CountDownTimer( 10000, 1000 ) {

                            @Override
                            public void onTick( long l ) {


                            }


                            public void onFinish() {
                                loadingDialog.dismiss();

                            }

                        }.start();

                    }
                } );

                rewardDialog.setCancelable(false);
                rewardDialog.show();


            }

            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.VISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else if (playerData.getQuizCount() >= 26 && playerData.getQuizCount() <= 30) {
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.VISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else if (playerData.getQuizCount() >= 31 && playerData.getQuizCount() <= 35) {
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.VISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else if (playerData.getQuizCount() >= 36 && playerData.getQuizCount() <= 40) {
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.VISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else if (playerData.getQuizCount() >= 41 && playerData.getQuizCount() <= 45) {
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.VISIBLE);
            arrow10.setVisibility(View.INVISIBLE);
        } else if (playerData.getQuizCount() >= 46 && playerData.getQuizCount() <= 50) {
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
            arrow4.setVisibility(View.INVISIBLE);
            arrow5.setVisibility(View.INVISIBLE);
            arrow6.setVisibility(View.INVISIBLE);
            arrow7.setVisibility(View.INVISIBLE);
            arrow8.setVisibility(View.INVISIBLE);
            arrow9.setVisibility(View.INVISIBLE);
            arrow10.setVisibility(View.VISIBLE);
        }


    }

    public void showErrorToast( String txt ) {

        Toasty.error( this, "" + txt, Toast.LENGTH_LONG, true ).show();

    }

    /**
     * Starts Home_Activity with a slide transition but does not finish this activity, so Quiz
     * stays on the back stack.
     */
    public void backbuttonidc(View view) {
        startActivity(new Intent(this, Home_Activity.class));
        overridePendingTransition( R.anim.slide_left, R.anim.slide_right );
    }

    /**
     * Fills the game-over dialog with the right and wrong tallies, wires its collect button, and
     * shows it as not cancelable; only that button leads on.
     */
    public void showGameOver() {




        TextView rightAnswerView = gameOverDialog.findViewById(R.id.rightanswer);
        TextView wrongAnswerView = gameOverDialog.findViewById( R.id.wronganswer );

        rightAnswerView.setText(String.valueOf( playerData.getRightAnswers() ));
        wrongAnswerView.setText(String.valueOf( playerData.getWrongAnswers() ));





        // The tap starts the five-point reward ad and shows loadingDialog for ten seconds.
        gameOverDialog.findViewById(R.id.collect5tk).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                showInstallReward5();
                loadingDialog.show();


                new CountDownTimer(10000, 1000) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        loadingDialog.dismiss();

                    }
                }.start();

            }
        } );


        new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {


            }
        }.start();
        gameOverDialog.setCancelable(false);
        gameOverDialog.show();

    }
    /**
     * Shows a StartApp ad for the three-point reward. Once it is displayed, the reward dialog
     * closes and processingDialog stays up for 100 s before submitPoints sends "3" with way
     * "install3". adNotDisplayed does nothing, so the reward dialog stays open and its button can
     * be tapped again.
     */
    public void showInstallReward3(){


        startAppAd.showAd(new AdDisplayListener() {
                              @Override
                              public void adHidden( Ad ad) {

                              }

                              @Override
                              public void adDisplayed( Ad ad) {

                                  rewardDialog.dismiss();
                                  processingDialog.show();


                                  // 100000 ms is a fixed 100-second wait before the points are
                                  // submitted; the submission response then closes
                                  // processingDialog.
                                  new CountDownTimer(100000, 1000) {

                                      public void onTick(long millisUntilFinished) {

                                      }

                                      public void onFinish() {

                                          submitPoints( "3", "install3" );


                                      }
                                  }.start();

                                  Toast.makeText( getApplicationContext(),
                                          "3 টাকা পেতে এই এপ্সটি ইনিস্টাল করুন ।", Toast.LENGTH_LONG ).show();
                              }

                              @Override
                              public void adClicked( Ad ad) {

                              }

                              @Override
                              public void adNotDisplayed( Ad ad) {

                              }
                          }
        );


    }

    /**
     * Renders the AppLovin interstitial for the five-point reward; all the work happens in
     * adDisplayed, and adHidden does nothing.
     */
    public void showInstallReward5() {


        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
        interstitialAdDialog.showAndRender(appLovinAd);
        AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed( AppLovinAd ad ) {

                Toast.makeText( getApplicationContext(),
                        "৫ টাকা পেতে এই এপ্সটি ইনিস্টাল করুন ।", Toast.LENGTH_LONG ).show();

                gameOverDialog.dismiss();
                processingDialog.show();
                // Tallies and count are zeroed by adding their negatives; the count is already 0
                // from the game-over branch, so the next round starts with a clean session.
                playerData.addRightAnswers(-playerData.getRightAnswers());
                playerData.addWrongAnswers( -playerData.getWrongAnswers() );
                playerData.addQuizCount( -playerData.getQuizCount() );


                // After a 100 s wait, five points are submitted with way "install5". The activity
                // finishes five seconds after the request is queued, whether or not its response
                // has arrived.
                new CountDownTimer(100000, 1000) {

                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        submitPoints( "5", "install5" );
                        new CountDownTimer(5000, 1000) {

                            public void onTick(long millisUntilFinished) {

                            }

                            public void onFinish() {

                               finish();


                            }
                        }.start();


                    }
                }.start();
            }

            @Override
            public void adHidden( AppLovinAd ad ) {

            }

        };
        interstitialAdDialog.setAdDisplayListener( displayListener );
        if (appLovinAd == null) {
            // As in showAppLovinAd: with no ad loaded, go on as after one.
            displayListener.adDisplayed( null );
            displayListener.adHidden( null );
        }


    }

    /**
     * Posts the email, the points as a string, the reward way, the stored location and the
     * password to appConfig.updateRateUrl. A reply without the error flag triggers refreshPoints
     * to show the new balance. Unlike the other requests, a network failure is not retried: it
     * closes processingDialog and shows a toast.
     */
    private void submitPoints( final String points, final String way ) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, appConfig.updateRateUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Closed before parsing, so a malformed reply still releases the user
                            // from the processing wait.
                            processingDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getBoolean( "error" )) {

                                refreshPoints();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                processingDialog.dismiss();
                Toast.makeText( Quiz.this, "Please Check your Internet Connection", Toast.LENGTH_LONG ).show();
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put( "email", playerData.getEmail());
                params.put( "points", points );
                params.put( "way", way );
                params.put( "locationa", playerData.getLocation() );
                params.put( "password", playerData.getPassword() );
                return params;


            }
        };

        // A new Volley RequestQueue is created for each submission.
        Volley.newRequestQueue( Quiz.this ).add( stringRequest );

    }
}
