/*
 * Runs a timed arithmetic quiz screen that credits points to a server account. nextQuestion builds
 * a random division, multiplication, subtraction or addition question and puts the correct answer
 * on one of four buttons. The optionbtn handlers compare the tapped button's text with
 * correctAnswer. A correct tap opens the win dialog; its collect button starts a winWait
 * countdown, updates the locally stored quiz counters and shows an ad, and when that countdown
 * ends submitResult posts the points and fetchPoints refreshes the balance. The shared
 * answerEnabled flag blocks taps while a countdown or bonus wait runs, and ads from three SDKs are
 * preloaded and taken in turn.
 */
package com.solnerio.slotemachine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Addition_Math extends AppCompatActivity {
    boolean quizReady;
    Button optionDButton;
    TextView quizText;
    Button optionAButton;
    Button optionBButton;
    Button optionCButton;
    int wrongCount = 0;
    int correctCount = 0;
    TextView coinText;
    TextView timerText;
    UserSession userPrefs;
    Random random;
    /**
     * Index 0 to 3 of the button, A to D, that holds correctAnswer for the current question;
     * nextQuestion sets it.
     */
    int correctOptionIndex;

    /**
     * Gate read by every option handler and by reset: false while a countdown runs or no quizzes
     * are left, and set back to true only in countdown onFinish callbacks.
     */
    boolean answerEnabled = true;
    /**
     * The three wrong values are built from correctAnswer plus offsets that start at 1, 2 and 3,
     * so none can equal it, though two wrong values may equal each other.
     */
    int correctAnswer;
    int wrongOptionOne;
    int wrongOptionTwo;
    int wrongOptionThree;
    TextView quizAvailableText;
    TextView quizCompleteText;
    boolean showWaiterDialog = true;
    ProgressDialog progressDialog;
    /**
     * The one active timer, whether a wait countdown or the bonus timer; nextQuestion, back and
     * home cancel it and set it to null.
     */
    CountDownTimer countDownTimer;
    AppConfig appConfig;


    @SuppressLint("SetTextI18n")
    public void startCountdown(int counter) {
        answerEnabled = false;


        countDownTimer = new CountDownTimer(counter * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                timerText.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Re-enables answers and shows a fresh question; nextQuestion cancels and clears
                // countDownTimer, which at this point refers to this finished timer.
                answerEnabled = true;
                quizReady = true;

                showMessage("Start quiz Play");
                timerText.setText("00");
                nextQuestion();
                // only the wait after a collected win (winWait) earns; a wrong answer's (wrongAnswerWait) does not
                if (counter == appConfig.winWait) {
                    // Comparing counter with winWait means that if wrongAnswerWait were set equal
                    // to winWait, a wrong answer's wait would also post points.
                    submitResult( userPrefs.getQuizPlayPoints() ,"quiz_play");
                }

            }
        }.start();


    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled after leaving as well; otherwise its onFinish could still call
        // nextQuestion and submitResult once the screen has closed.
        super.onBackPressed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp splash is turned off before the layout is set, ahead of StartAppSDK.init
        // further down.
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_addition__math);
        userPrefs = new UserSession(this);
        appConfig = new AppConfig();

        // toolbar is a field declared further down with the ad fields.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        quizText = findViewById(R.id.quizid);

        optionAButton = findViewById(R.id.optiona);
        optionBButton = findViewById(R.id.optionb);
        optionCButton = findViewById(R.id.optionc);
        optionDButton = findViewById(R.id.optiond);
        timerText = findViewById(R.id.timertvid);
        coinText = findViewById(R.id.cointxvid);
        quizAvailableText = findViewById(R.id.quizavailableid);
        quizCompleteText = findViewById(R.id.quizcompleteid);
        random = new Random();


        // Must run after the views are found, because nextQuestion writes to the counter texts and
        // the option buttons.
        nextQuestion();

        StartAppSDK.init(this, appConfig.startAppId, true);
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        // showAd is called straight after loadAd; whether anything appears yet is left to the SDK.
        startAppAd.showAd();
        // Preloads an AppLovin interstitial into appLovinAd for showInterstitialAd; on failure the
        // field keeps its previous value, which is null on first use.
        AppLovinSdk.getInstance(this)
                .getAdService()
                .loadNextAd(AppLovinAdSize.INTERSTITIAL,
                        new AppLovinAdLoadListener() {
                            @Override
                            public void adReceived(AppLovinAd ad) {
                                appLovinAd = ad;
                            }

                            @Override
                            public void failedToReceiveAd(int errorCode) {
                            }
                        });
        // Exact match on the country stored in the session; the notice can't be dismissed by
        // tapping outside it, Ok closes the activity and Not Now leaves the quiz usable.
        if (userPrefs.getCountry().equals("Bangladesh")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.aler);
            builder.setMessage(" \u0995\u09c1\u0987\u099c  \u098f\u09b0 \u0995\u09be\u099c \u09ac\u09be\u0982\u09b2\u09be\u09a6\u09c7\u09b6 \u09a5\u09c7\u0995\u09c7 \u09b8\u09ae\u09cd\u09aa\u09c1\u09a8\u09cd\u09a8 \u0995\u09b0\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be \u0964 \u0995\u09c1\u0987\u099c   \u0995\u09be\u099c \u0995\u09b0\u09a4\u09c7 \u098f\u0995\u099f\u09bf \u09ad\u09bf\u09aa\u09bf\u098f\u09a8 \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f  \u0995\u09b0\u09c7 \u0989\u09b8 \u09ac\u09be \u0989\u0995\u09c7 \u09a5\u09c7\u0995\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09c1\u09a8 \u0964");
            builder.setTitle(" Notice !");
            builder.setCancelable(false);


            builder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();

                        }
                    });

            builder.setNegativeButton(
                    "Not Now",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }

        // The listener keeps the most recently filled AdColony interstitial in adColonyAd and asks
        // for a new one when that ad expires.
        AdColony.configure(this, userPrefs.getAdColonyAppId(), userPrefs.getAdColonyZoneId());
        adColonyListener = new AdColonyInterstitialListener() {
            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // request a fresh ad when the current one expires
                AdColony.requestInterstitial(userPrefs.getAdColonyZoneId(), this, adColonyOptions);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {

            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                adColonyAd = ad;
            }
        };
        // The spinner stays up until fetchPoints gets a response or an error, and both paths
        // dismiss it.
        progressDialog = new ProgressDialog(Addition_Math.this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        fetchPoints();
        userPrefs.saveQuizPlayPoints(userPrefs.getQuizPlayPoints());




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish does not stop the countdown, so the timer is cancelled here as well.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;

                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Latest filled AdColony ad, set only by the listener; null until the first fill.
     */
    private AdColonyInterstitial adColonyAd;
    private AdColonyInterstitialListener adColonyListener;
    private AdColonyAdOptions adColonyOptions;
    private AppLovinAd appLovinAd;
    private StartAppAd startAppAd;
    Toolbar toolbar;

    @Override
    protected void onResume() {
        // Requests an AdColony ad on every resume where none is held or the held one has expired,
        // before super.onResume runs.
        if (adColonyAd == null || adColonyAd.isExpired()) {
            AdColony.requestInterstitial(userPrefs.getAdColonyZoneId(), adColonyListener, adColonyOptions);
        }
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    public void optionbtna(View v) {

        if (answerEnabled) {
            if (Integer.parseInt(optionAButton.getText().toString().trim()) == correctAnswer) {
                // A correct tap does not clear answerEnabled; the win dialog can't be cancelled,
                // so it blocks further taps until collect or close is pressed.
                showMessage("Correct answer");
                correctCount++;
                showWinDialog();


            } else {
                // A wrong tap blocks answers for wrongAnswerWait seconds and then a new question
                // appears with nothing posted.
                startCountdown(appConfig.wrongAnswerWait);
                showToast("Wrong answer");

            }
        } else {
            showToast("please wait some time !");
        }


    }

    @SuppressLint("SetTextI18n")
    public void optionbtnb(View v) {

        if (answerEnabled) {
            if (Integer.parseInt(optionBButton.getText().toString().trim()) == correctAnswer) {
                showMessage("Correct answer");
                correctCount++;
                showWinDialog();


            } else {
                startCountdown(appConfig.wrongAnswerWait);
                showToast("Wrong answer");
                wrongCount++;

            }
        } else {
            showToast("please wait some time !");
        }


    }

    @SuppressLint("SetTextI18n")
    public void optionbtnc(View v) {

        if (answerEnabled) {
            if (Integer.parseInt(optionCButton.getText().toString().trim()) == correctAnswer) {
                showMessage("Correct answer");
                correctCount++;
                showWinDialog();


            } else {
                startCountdown(appConfig.wrongAnswerWait);
                showToast("Wrong answer");
                wrongCount++;


            }
        } else {
            showToast("please wait some time !");
        }

    }

    @SuppressLint("SetTextI18n")
    public void optionbtnd(View v) {

        if (answerEnabled) {
            if (Integer.parseInt(optionDButton.getText().toString().trim()) == correctAnswer) {
                showMessage("Correct answer");
                correctCount++;
                showWinDialog();


            } else {
                startCountdown(appConfig.wrongAnswerWait);
                showToast("Wrong answer");
                wrongCount++;

            }
        } else {
            showToast("please wait some time !");
        }

    }

    /**
     * Skips to a new question without credit, and only while answers are enabled.
     */
    public void reset(View view) {
        if (answerEnabled) {

            nextQuestion();
        } else {
            showToast("please wait some time !");
        }

    }



    /**
     * Posts the stored email and password to userDataUrl; a reply with error false fills the coin
     * balance from "poin" and checks "quiz_addc". Each call builds a new request queue and allows
     * 50000 ms per attempt.
     */
    public void fetchPoints() {


        StringRequest request = new StringRequest(Request.Method.POST, appConfig.userDataUrl, new Response.Listener<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response) {
                try {
                    // The spinner is dismissed before parsing, so a malformed reply still hides
                    // it; a JSONException is only printed.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {
                        coinText.setText(jsonObject.getString("poin"));
                        // Any value other than "Claim" counts as still waiting: a value X is shown
                        // as "X Left" in a full-screen dialog that can't be cancelled, and its
                        // close button ends the activity.
                        if (!jsonObject.getString("quiz_addc").equals("Claim")) {
                            if (showWaiterDialog) {
                                final Dialog waiterDialog = new Dialog(Addition_Math.this);
                                waiterDialog.setContentView(R.layout.waiter_layout);
                                waiterDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                waiterDialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                                TextView timeLeftText = waiterDialog.findViewById(R.id.timer);
                                timeLeftText.setText(jsonObject.getString("quiz_addc") + " Left");

                                waiterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                waiterDialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        waiterDialog.dismiss();
                                        finish();

                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                            countDownTimer = null;

                                        }


                                    }
                                });
                                waiterDialog.setCancelable(false);
                                waiterDialog.show();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner is hidden and a warning toast is shown; nothing
                // is retried beyond the retry policy.
                progressDialog.dismiss();
                showToast("Please Check your Internet Connection");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<>();
                params.put("email", userPrefs.getEmail());
                params.put("password", userPrefs.getPassword());
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);


    }

    /**
     * Offered by nextQuestion when no quizzes are left, this full-screen dialog shows the stored
     * free quiz count.
     */
    protected void showFreeQuizBonus() {
        final Dialog bonusDialog = new Dialog(this);
        bonusDialog.setContentView(R.layout.bonus1);
        bonusDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bonusDialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        bonusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleText = bonusDialog.findViewById(R.id.titileid);
        titleText.setText("Collect Free Quiz");
        TextView freeQuizText = bonusDialog.findViewById(R.id.freespintext);
        freeQuizText.setText(userPrefs.getFreeQuizCount() + "");
        Button button = bonusDialog.findViewById(R.id.doubleid);
        button.setText("Collect Free Quiz");
        bonusDialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting shows an ad, locks answers and, after 120 s, adds 10 quizzes; the
                // timer goes in countDownTimer, so leaving by back or home cancels it and the
                // grant is lost.
                bonusDialog.dismiss();
                showRewardAd();
                answerEnabled = false;


                // the free quizzes are granted after a two minute wait
                countDownTimer = new CountDownTimer(1000 * 120, 1000) {

                    public void onTick(long millisUntilFinished) {

                    }

                    // onFinish refreshes the counters but does not call nextQuestion, so a new
                    // question appears only after reset is tapped.
                    public void onFinish() {
                        answerEnabled = true;
                        userPrefs.addQuizAvailable(10);
                        quizAvailableText.setText(String.valueOf(userPrefs.getQuizAvailable()));
                        quizCompleteText.setText("Quiz Complete : " + userPrefs.getQuizComplete() + "/" + appConfig.quizCompleteLimit);

                    }

                }.start();

            }
        });
        bonusDialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing leaves answerEnabled false, so option and reset taps only show the wait
                // toast.
                answerEnabled = false;
                bonusDialog.dismiss();
            }
        });
        bonusDialog.setCancelable(false);
        bonusDialog.show();

    }



    /**
     * Shows the preloaded AppLovin ad in a dialog and falls back to a StartApp ad if the load
     * listener reports a failure; the StartApp showAd call below also runs on every call, whatever
     * AppLovin does.
     */
    protected void showInterstitialAd() {
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(Addition_Math.this), Addition_Math.this);
        dialog.showAndRender(appLovinAd);
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });
        dialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int i) {
                startAppAd.showAd();
            }
        });
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                // Ad has become hidden

            }

            @Override
            public void adDisplayed(Ad ad) {
                // Ad was displayed

            }

            @Override
            public void adClicked(Ad ad) {
                // Ad has been clicked

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // Ad was not displayed
            }
        });


    }

    /**
     * Shows the held AdColony ad when there is one and hides the spinner; otherwise it requests a
     * new ad and shows the interstitial path for now.
     */
    protected void showRewardAd() {
        if (adColonyAd != null) {
            adColonyAd.show();
            progressDialog.dismiss();
        } else if (adColonyAd == null || adColonyAd.isExpired()) {
            AdColony.requestInterstitial(userPrefs.getAdColonyZoneId(), adColonyListener, adColonyOptions);

            showInterstitialAd();
        }
    }

    /**
     * Posts "00" points under the "add_quizc" type and zeroes the complete counter by adding its
     * negative, so 10 plus -10 gives 0; answers stay locked until a countdown ends.
     */
    protected void endQuiz() {
        answerEnabled = false;
        submitResult("00", "add_quizc");
        userPrefs.addQuizComplete(-userPrefs.getQuizComplete());
        quizAvailableText.setText(String.valueOf(userPrefs.getQuizAvailable()));
        quizCompleteText.setText("Quiz Complete : " + userPrefs.getQuizComplete() + "/" + appConfig.quizCompleteLimit);
        showToast("Congratularion This Quiz End !");

    }

    @SuppressLint("SetTextI18n")
    public void nextQuestion() {
        // A timer still running is stopped first, so a pending onFinish from an earlier wait can't
        // replace this question.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }


        quizAvailableText.setText(String.valueOf(userPrefs.getQuizAvailable()));
        quizCompleteText.setText("Spin Complete : " + userPrefs.getQuizComplete() + "/" + appConfig.quizCompleteLimit);


        // Quizzes left are read from the session; at 0 or below no question is built and the bonus
        // dialog is offered.
        if (userPrefs.getQuizAvailable() > 0) {
            int a, b;
            // Picks the question type: 0 is division, 1 multiplication, 2 subtraction, and
            // anything else addition.
            int quizrandomop = random.nextInt(4);

            if (quizrandomop == 0) {

                // The dividend is built as a product, so the quotient is always whole and equals
                // div2 in 10 to 19; with div2 12 and div1 7 the text is "84 / 7", the answer is 12
                // and the wrong values fall in 13 to 22, 14 to 24 and 15 to 26.
                int div2 = random.nextInt(10) + 10;
                int div1 = random.nextInt(9) + 1;
                int dividend = (div2 * div1);
                String overall = String.valueOf(dividend);
                String div = String.valueOf(div1);
                quizText.setText(overall + " / " + div + " = ? ");
                correctOptionIndex = random.nextInt(4);
                correctAnswer = dividend / div1;
                wrongOptionOne = (random.nextInt(10) + correctAnswer + 1);
                wrongOptionTwo = (random.nextInt(11) + correctAnswer + 2);
                wrongOptionThree = (random.nextInt(12) + correctAnswer + 3);


            } else if (quizrandomop == 1) {
                // Factors run from 0 to 11, so the product runs from 0 to 121; 0 * 7 gives 0 with
                // wrong values from 1, 2 and 3 upward.
                a = random.nextInt(12);
                b = random.nextInt(12);

                String textA = String.valueOf(a);
                String textB = String.valueOf(b);
                quizText.setText(textA + " * " + textB + " = ? ");
                correctOptionIndex = random.nextInt(4);
                correctAnswer = a * b;
                wrongOptionOne = (random.nextInt(20) + correctAnswer + 1);
                wrongOptionTwo = (random.nextInt(20) + correctAnswer + 2);
                wrongOptionThree = (random.nextInt(20) + correctAnswer + 3);


            } else if (quizrandomop == 2) {


                // The minuend is sub1 plus sub2, so the result is sub1 itself, 10 to 19, and never
                // negative; sub1 15 and sub2 4 show "19 - 4" with answer 15.
                int sub1 = random.nextInt(10) + 10;
                int sub2 = random.nextInt(10);
                int minuend = sub1 + sub2;
                String minuendText = String.valueOf(minuend);
                String sub2Text = String.valueOf(sub2);

                quizText.setText(minuendText + " - " + sub2Text + " = ? ");
                correctOptionIndex = random.nextInt(4);
                correctAnswer = minuend - sub2;
                wrongOptionOne = (random.nextInt(20) + correctAnswer + 1);
                wrongOptionTwo = (random.nextInt(20) + correctAnswer + 2);
                wrongOptionThree = (random.nextInt(20) + correctAnswer + 3);


            } else {
                // Operands run from 0 to additionLimit minus 1; Random.nextInt throws
                // IllegalArgumentException if additionLimit is 0 or less.
                a = random.nextInt(appConfig.additionLimit);
                b = random.nextInt(appConfig.additionLimit);
                String textA = String.valueOf(a);
                String textB = String.valueOf(b);

                quizText.setText(textA + " + " + textB + " = ? ");
                correctOptionIndex = random.nextInt(4);
                correctAnswer = a + b;
                wrongOptionOne = (random.nextInt(20) + correctAnswer + 1);
                wrongOptionTwo = (random.nextInt(20) + correctAnswer + 2);
                wrongOptionThree = (random.nextInt(20) + correctAnswer + 3);

            }


            // Exactly one of these four checks matches, since correctOptionIndex is 0 to 3; the
            // correct value goes on that button and the wrong values fill the rest.
            if (correctOptionIndex == 0) {
                optionAButton.setText(String.valueOf(correctAnswer));
                optionBButton.setText(String.valueOf(wrongOptionOne));
                optionCButton.setText(String.valueOf(wrongOptionTwo));
                optionDButton.setText(String.valueOf(wrongOptionThree));

            }
            if (correctOptionIndex == 1) {

                optionAButton.setText(String.valueOf(wrongOptionOne));
                optionBButton.setText(String.valueOf(correctAnswer));
                optionCButton.setText(String.valueOf(wrongOptionTwo));
                optionDButton.setText(String.valueOf(wrongOptionThree));

            }
            if (correctOptionIndex == 2) {

                optionAButton.setText(String.valueOf(wrongOptionTwo));
                optionBButton.setText(String.valueOf(wrongOptionOne));
                optionCButton.setText(String.valueOf(correctAnswer));
                optionDButton.setText(String.valueOf(wrongOptionThree));

            }
            if (correctOptionIndex == 3) {

                optionAButton.setText(String.valueOf(wrongOptionThree));
                optionBButton.setText(String.valueOf(wrongOptionOne));
                optionCButton.setText(String.valueOf(wrongOptionTwo));
                optionDButton.setText(String.valueOf(correctAnswer));

            }

            // The limit is checked after the question is shown, so on reaching it the question
            // stays visible while endQuiz locks answers and resets the counter.
            if (userPrefs.getQuizComplete() >= appConfig.quizCompleteLimit) {
                endQuiz();
            }
        } else {
            answerEnabled = false;

            showFreeQuizBonus();
        }

    }






    @SuppressLint("SetTextI18n")
    protected void showWinDialog() {
        startAppAd.showAd();
        final Dialog winDialog = new Dialog(this);
        winDialog.setContentView(R.layout.win_layout);
        winDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        winDialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        winDialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialog.dismiss();
                // The winWait countdown locks answers; its onFinish shows the next question and
                // posts the quiz play points.
                startCountdown(appConfig.winWait);
                userPrefs.addQuizComplete(1);
                userPrefs.addQuizAvailable(-1);

                // rotate between the reward ad and the interstitial ad
                if (userPrefs.getAdTurn().equals("A")) {
                    userPrefs.setAdTurn("B");
                    showRewardAd();

                } else if (userPrefs.getAdTurn().equals("B")) {
                    userPrefs.setAdTurn("C");
                    showInterstitialAd();

                } else {
                    userPrefs.setAdTurn("A");
                    showRewardAd();
                }


            }
        });


        winDialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing gives no credit and leaves the counters and the current question
                // unchanged, with answers still enabled.
                winDialog.dismiss();
            }
        });
        winDialog.setCancelable(false);
        winDialog.show();

    }

    public void showMessage(String msg) {
        // The "" + msg concatenation turns a null message into the text "null" instead of
        // throwing.
        Toasty.success(this, "" + msg, Toast.LENGTH_LONG).show();

    }

    public void showToast(String msg) {
        Toasty.warning(this, "" + msg, Toast.LENGTH_LONG).show();

    }

    /**
     * Posts email, password, the points text, the credit type and the stored country to
     * updateRateUrl; a reply with error false triggers fetchPoints, which refreshes the balance
     * and may show the waiting dialog.
     */
    private void submitResult(final String pointToAdd, final String point_type) {
        StringRequest request = new StringRequest(Request.Method.POST, appConfig.updateRateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {
                        fetchPoints();


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", userPrefs.getEmail());
                params.put("points", pointToAdd);
                params.put("way", point_type);
                params.put("locationa", userPrefs.getCountry());
                params.put("FCM_APP_ID", appConfig.oneSignalAppId);
                params.put("password", userPrefs.getPassword());

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }



}
