/*
 * Runs the app's home screen. It fetches the signed-in user's profile and coin balance from the
 * server and shows an auto-advancing slider, a horizontal ranking list and Audience Network ads.
 * It also routes taps to the game and reward screens. Profile data flows from loadUserProfile into
 * the header views and decides whether the hourly check-in starts its readiness countdown. The
 * check-in runs in a fixed order: startClaimCountdown waits for claimReady, a tap plays the
 * rewarded video, its completion starts startClaimTimer, and that timer calls submitPoints, whose
 * success reloads the profile. Every server call builds its own Volley queue and reads credentials
 * from UserSession at send time.
 */
package com.solnerio.slotemachine;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import com.solnerio.slotemachine.slider.SliderAdapter;
import com.solnerio.slotemachine.slider.SliderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity-wide state is shared between Volley callbacks, ad listeners and timers. Volley
 * responses and CountDownTimer callbacks arrive on the main thread, while the slider's TimerTask
 * does not, which is why it posts its work to the pager.
 */
public class Home_Activity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    AppConfig appConfig;
    private RewardedVideoAd rewardedVideoAd;
    SpaceNavigationView navigationView;
    ProgressDialog progressDialog;
    UserSession session;
    TextView nameText,emailText;
    CircleImageView profileImage,profileImage2;
    TextView hourlyText;
    RelativeLayout claimLayout;
    TextView coinText;
    /**
     * Set to true once the rewarded video reports loaded. startClaimCountdown reads it every five
     * seconds to decide whether the check-in button may be enabled.
     */
    private boolean claimReady=false;


    List<SliderItem> sliderItems;
    ViewPager sliderPager;
    SliderAdapter sliderAdapter;
    Timer sliderTimer;
    /**
     * Holds one background colour per slider page. onPageScrolled indexes it by page position, so
     * it needs an entry for every page that takes part in blending.
     */
    Integer[] sliderColors = null;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();


    RedeemAdapter rankAdapter;
    List<RedeemItem> rankItems;
    RecyclerView rankRecycler;

    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private NativeAd nativeAd;
    private InterstitialAdListener interstitialListener;
    /**
     * Counts the ten seconds between a completed rewarded video and the points submission. It is
     * kept in a field so the exit dialog can cancel it.
     */
    CountDownTimer claimTimer;
    /**
     * Runs the five-second readiness poll for the check-in button. At most one runs at a time,
     * because startClaimCountdown cancels the previous one and onDestroy cancels the last.
     */
    CountDownTimer claimCountdown;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        FirebaseAnalytics.getInstance(this);
        appConfig=new AppConfig();
        session=new UserSession(Home_Activity.this);
        // load the navigation
        navigationView = findViewById(R.id.space);
        // Hands the saved bundle to the navigation view so it can restore the state written by
        // onSaveInstanceState.
        navigationView.initWithSaveInstanceState(savedInstanceState);
        navigationView.addSpaceItem(new SpaceItem("", R.drawable.ic_home_black_24dp));
        navigationView.addSpaceItem(new SpaceItem("", R.drawable.ic_invite));

        // show loading
        progressDialog =new ProgressDialog(Home_Activity.this,R.style.Theme_MyDialog);
        // The dialog is not cancelable, so the screen stays blocked until a profile response, a
        // profile error or a ranking response dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

      // initialize user data
        loadUserProfile();

        hourlyText=findViewById(R.id.hourlytext);
        coinText=findViewById(R.id.cointextid);

       // slider load here
        sliderItems=new ArrayList<>();
        sliderItems.add(new SliderItem(R.drawable.ic_call_activity,getString(R.string.title_slider_001),getString(R.string.desc_slider_001)));
        sliderItems.add(new SliderItem(R.drawable.ic_moneybag,getString(R.string.title_slider_002),getString(R.string.desc_slider_002)));
        sliderItems.add(new SliderItem(R.drawable.ic_spread_activity,getString(R.string.title_slider_005),getString(R.string.desc_slider_005)));
        sliderItems.add(new SliderItem(R.drawable.ic_award_box_opened,getString(R.string.title_slider_004),getString(R.string.desc_slider_004)));
        sliderAdapter=new SliderAdapter(sliderItems,Home_Activity.this);
        sliderPager = findViewById(R.id.viewPager);
        sliderPager.setAdapter(sliderAdapter);
        // Insets the pages by 50 pixels on the left and right sides.
        sliderPager.setPadding(50, 0, 50, 0);

        // auto-advance the slider every 3 seconds
        TimerTask slideTask = new TimerTask() {
            @Override
            public void run() {


                // The TimerTask runs on the Timer's background thread, so the page change is
                // posted to the pager's UI thread.
                sliderPager.post(new Runnable() {
                    @Override
                    public void run()
                    {

                        if(sliderPager.getCurrentItem()==0)
                            sliderPager.setCurrentItem(sliderPager.getCurrentItem()-1);
                        // Cycles through the four slides: page 3 wraps back to 0, and any other
                        // page moves forward one, so 1 becomes 2.
                        if(sliderPager.getCurrentItem()==3)
                            sliderPager.setCurrentItem(0);
                        else
                            sliderPager.setCurrentItem(sliderPager.getCurrentItem()+1);



                    }
                });
            }
        };

        sliderTimer=new Timer();
        // The first advance comes after 3 s, then one every 3 s until onDestroy cancels the timer.
        sliderTimer.schedule(slideTask,3000,3000);


        sliderColors = new Integer[]{
                getResources().getColor(R.color.white_light),
                getResources().getColor(R.color.white_light),
                getResources().getColor(R.color.white_light),
                getResources().getColor(R.color.white_light)
        };

        // blend the pager background while scrolling
        sliderPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends from this page's colour toward the next one by the scroll fraction. For
                // example, position 1 at offset 0.25 gives a colour a quarter of the way from
                // sliderColors[1] to sliderColors[2]. The bounds check keeps position + 1 inside
                // both the adapter and the array, and the last page falls back to the final
                // colour.
                if (position < (sliderAdapter.getCount() - 1) && position < (sliderColors.length - 1)) {
                    sliderPager.setBackgroundColor((Integer) argbEvaluator.evaluate(positionOffset, sliderColors[position], sliderColors[position + 1]));
                } else {
                    sliderPager.setBackgroundColor(sliderColors[sliderColors.length - 1]);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // initialize the navigation
        navigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {
                // The centre button opens the same game screen as the gameplay handler.
                startActivity(new Intent(Home_Activity.this, Game_play.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {

            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {

               // Index 1 is the second item added above. Index 0 is this screen, so it needs no
               // action.
               if(itemIndex==1){
                   startActivity(new Intent(Home_Activity.this, Profile.class));
                   overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
               }

            }
        });

       // profile views
        nameText=findViewById(R.id.nameid);
        emailText=findViewById(R.id.emailid);
        profileImage=findViewById(R.id.profile_image);
        profileImage2=findViewById(R.id.profile_image2);
        claimLayout=findViewById(R.id.hourlyceking);


// initialize the ads here
        AudienceNetworkAds.initialize(Home_Activity.this);
        // The rewarded video drives the hourly check-in: a load sets claimReady, completion starts
        // the submit delay, and closing queues the next load.
        rewardedVideoAd = new RewardedVideoAd(this, appConfig.nativePlacementId);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                claimReady=true;

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {

                // The reward is granted only on full completion. A video closed early only reloads
                // the ad and submits nothing.
                showToast("Checking Successful");
                startClaimTimer();
            }

            @Override
            public void onRewardedVideoClosed() {
                // a shown video is used up: load the next one for the next check-in
                rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(this).build());
            }
        };
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());


       // load ranking data here
        rankRecycler=findViewById(R.id.recylerviewid22);
        // Rankings scroll horizontally. Fixed size lets the RecyclerView skip re-measuring itself
        // when items change.
        rankRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rankRecycler.setLayoutManager(layoutManager);
        rankItems=new ArrayList<>();
        // Rows are appended to rankItems when the response arrives, and the adapter is created
        // only at that point.
        loadRankings();


        // native banner ad
        loadNativeAd();


        // interstitial ad
        AudienceNetworkAds.initialize(this);
        // The interstitial is shown as soon as it loads, so it can appear over the home screen
        // shortly after launch.
        interstitialAd = new InterstitialAd(this, appConfig.interstitialPlacementId);
        interstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad

                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());


    }

    /**
     * Requests one native banner. Display happens only in the load callback, through bindNativeAd.
     */
    private void loadNativeAd() {
        // Load a native advertisement
        nativeAd = new NativeAd(this, appConfig.bannerPlacementId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only bind the ad that is currently requested
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                bindNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    // show the load data into banner here
    private void bindNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Home_Activity.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.facebook_native_banner_layout, nativeAdContainer, false);
        // Inflated with attachToRoot false so layout params come from the container, then added
        // explicitly.
        nativeAdContainer.addView(nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and container. Clearing the holder first keeps a
        // single options view at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(Home_Activity.this, nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.

        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Posts the stored email and password. On success it fills the name, email, coin count, both
     * profile images and the check-in state. It runs on create, restart and resume, and after each
     * successful points submission, so the balance refreshes after every reward.
     */
    public void loadUserProfile(){

        final String url = appConfig.userDataUrl ;

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // Dismissed before parsing, so even a malformed body releases the blocking
                    // dialog.
                    progressDialog.dismiss();
                    JSONObject jsonObject=new JSONObject(response);

                    // A false error flag means success; a true flag leaves every view unchanged. A
                    // missing key throws JSONException, which stops filling the remaining fields
                    // at that point.
                    if (!jsonObject.getBoolean("error")){

                        nameText.setText(jsonObject.getString("name"));
                        emailText.setText(jsonObject.getString("email"));
                        coinText.setText(jsonObject.getString("poin"));


                        // Only the exact value Claim starts the readiness countdown. Any other
                        // value locks the check-in button and shows the waiting text.
                        if(jsonObject.getString("checking").equals("Claim")){
                             startClaimCountdown();
                        }else{
                            claimLayout.setClickable(false);
                            hourlyText.setText("Preparing Now");
                        }


                        // The same URL is loaded into both profile images, one in the header and
                        // one elsewhere in the layout.
                        Picasso.get()
                                .load(jsonObject.getString("profileurl"))
                                .into(profileImage);
                        Picasso.get()
                                .load(jsonObject.getString("profileurl"))
                                .into(profileImage2);


                        // Any status other than the string 1 opens the blocking dialog, which
                        // closes the activity.
                        if(!jsonObject.getString("User_Stat").equals("1")){
                           showBlockedDialog();
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or timeout still dismisses the loading dialog, so the screen
                // becomes usable without data.
                progressDialog.dismiss();
                showToast("Please Check your Internet Connection");
            }
        })
        {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String>  map=new HashMap<>();
                map.put("email",session.getEmail());
                map.put("password",session.getPassword());
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Home_Activity.this);
        // Uses a 50-second timeout with one retry and Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    public void chaptacha(View view) {
        startActivity(new Intent(Home_Activity.this, Chaptach_Play.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void gameplay(View view) {

        startActivity(new Intent(Home_Activity.this, Game_play.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    /**
     * Bound as a click handler from the layout. It tries to play the video and locks the button at
     * once, so a second tap cannot start another play. The button unlocks again only when a later
     * profile reload starts startClaimCountdown and claimReady is true.
     */
    public void hourlyceking(View view) {

        showRewardedAd();
        hourlyText.setText("Preparing Now");
        claimLayout.setClickable(false);
    }

    private void showRewardedAd(){

        progressDialog.dismiss();
        // Each of the three failure cases only shows a toast. Because hourlyceking has already
        // locked the button, the user waits for the next profile reload.
        if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
            showToast("Unable to load this video");

        }else if (rewardedVideoAd.isAdInvalidated()) {
            // The rewarded video is no longer available
            showToast("Unable to load this video");

        } else {
            rewardedVideoAd.show();
        }


    }

    public void lukcynumber(View view) {

        startActivity(new Intent(Home_Activity.this, Lucky_number.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void myprofile(View view) {
        startActivity(new Intent(Home_Activity.this, Profile.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void notice(View view) {
        // The notice text comes from the session, not from a network call.
        showNotice(session.getNotice());

    }


    public void offerwall(View view) {


        startActivity(new Intent(Home_Activity.this, Offerwall.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so the activity finishes only through the exit
        // dialog's ok button.
        showExitDialog();
        progressDialog.dismiss();

    }



    @Override
    protected void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        // Cancelling the slider timer stops its task from posting to a destroyed pager. onCreate
        // always creates the timer, so it is non-null here.
        sliderTimer.cancel();
        if (claimCountdown != null) {
            claimCountdown.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void onRestart() {
        // onResume also follows onCreate and onRestart, so the profile is requested again each
        // time the screen returns to the foreground.
        loadUserProfile();
        super.onRestart();
    }

    @Override
    protected void onResume() {

        loadUserProfile();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the navigation view's state into the bundle that onCreate passes back through
        // initWithSaveInstanceState.
        navigationView.onSaveInstanceState(outState);
    }

    public void quizplay(View view) {

        startActivity(new Intent(Home_Activity.this, Addition_Math.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void readnews(View view) {


        startActivity(new Intent(Home_Activity.this, Read_News.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void showBlockedDialog() {

        AlertDialog.Builder alertDialog=new AlertDialog.Builder(Home_Activity.this);
        alertDialog.setIcon(R.drawable.aler);
        alertDialog.setMessage(" Sorry ! Your Account Has been Blocked !");
        alertDialog.setTitle(" Block !");
        // The dialog cannot be cancelled, so the only way out is ok, which finishes the activity.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialog.show();
    }
    public void spinbtn(View view) {


        startActivity(new Intent(Home_Activity.this, Spin_play.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }


    public void showExitDialog(){
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(Home_Activity.this);
        alertDialog.setIcon(R.drawable.worning3);
        alertDialog.setMessage(" Do you want to you Exit ?");
        alertDialog.setTitle(" Exit !");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                finish();
                // Cancelling after finish still takes effect, because finish only schedules
                // teardown. This stops a pending check-in submission from firing after the user
                // leaves.
                if(claimTimer!=null){
                    claimTimer.cancel();
                    claimTimer=null;
                }
            }
        });

        // The negative button is used for rating, so the exit dialog offers ok, rate, or a tap
        // outside to stay.
        alertDialog.setNegativeButton("Rate us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                showRateDialog();

            }
        });


        alertDialog.show();
    }

    public void showToast(String text){
        // Concatenating with an empty string turns a null message into the text null instead of
        // throwing.
        Toast.makeText(Home_Activity.this,""+text,Toast.LENGTH_SHORT).show();
    }

    public void startClaimTimer(){

        // Runs for 10,000 ms with 1,000 ms ticks. Only onFinish acts, so exactly one submission is
        // sent ten seconds after the video completes.
        claimTimer= new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

               // Submits the session's check-in point value with the way tag checking. Success
               // reloads the profile, which refreshes the coin count and the check-in state.
               submitPoints(session.getCheckinPoints(),"checking");

            }

        }.start();

    }


   private void startClaimCountdown(){

       // one countdown at a time: a profile reload replaces the running one
       if (claimCountdown != null) {
           claimCountdown.cancel();
       }
       // Polls every five seconds. When claimReady is true, the button is enabled with the
       // check-in text. Otherwise a fresh countdown starts (cancelling this finished one) and the
       // button stays locked. For example, an ad that loads 12 s after the first start enables the
       // button at the third poll, at 15 s.
       claimCountdown = new CountDownTimer(5000, 1000) {

           public void onTick(long millisUntilFinished) {
           }

           public void onFinish() {

              if(claimReady){
                  claimLayout.setClickable(true);
                  hourlyText.setText("Checkin Now");
              }else {
                  startClaimCountdown();
                  claimLayout.setClickable(false);
                  hourlyText.setText("Preparing Now");
              }

           }

       }.start();

    }


    /**
     * Posts a point award tagged with its source. The reply's error flag decides whether the
     * profile is reloaded, and a failed request leaves the display unchanged.
     */
    private void submitPoints(final String point, final String way) {

        final String url = appConfig.updateRateUrl;
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                try {
                    // Dismisses the shared loading dialog in case it is showing when the reply
                    // arrives.
                    progressDialog.dismiss();
                    JSONObject jsonObject=new JSONObject(response);
                    if(!jsonObject.getBoolean("error")){


                        loadUserProfile();


                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String>  map=new HashMap<>();
                // The credentials travel with every award, alongside the session location and a
                // configuration id.
                map.put("email",session.getEmail());
                map.put("points",point);
                map.put("way",way);
                map.put("locationa",session.getLocation());
                map.put("FCM_APP_ID",appConfig.oneSignalAppId);
                map.put("password",session.getPassword());
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Home_Activity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }

    public void showNotice(String notice) {
        // Shows a dismissible dialog with the given text. Concatenation turns a null notice into
        // the text null.
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(Home_Activity.this);
        alertDialog.setIcon(R.drawable.aler);
        alertDialog.setMessage(""+notice);
        alertDialog.setTitle("  Notice !");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();


            }
        });

        alertDialog.show();
    }

    /**
     * Fetches ranking rows for the user's email and appends one RedeemItem per element of the
     * result array, in server order, then attaches a new adapter. An empty array yields an empty
     * list. A missing key aborts before the adapter is set, so the list stays blank.
     */
    public void loadRankings(){

        final String url = appConfig.redeemHistoryUrl ;

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // Also dismisses the loading dialog, so whichever of this reply or the profile
                    // reply arrives first releases the screen.
                    progressDialog.dismiss();
                    JSONObject jsonObject=new JSONObject(response);

                    JSONArray jsonArray=jsonObject.getJSONArray("result");

                    for (int i=0; i<jsonArray.length(); i++){

                        JSONObject innerobject=jsonArray.getJSONObject(i);

                        // Each row takes its image URL, point total and display name, in that
                        // constructor order.
                        RedeemItem rankItem=new RedeemItem(innerobject.getString("profile_url"),innerobject.getString("point"),innerobject.getString("name"));

                        rankItems.add(rankItem);


                    }


                    // show the rankings
                    rankAdapter=new RedeemAdapter(rankItems,getApplicationContext());
                    rankRecycler.setAdapter(rankAdapter);

                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String>  map=new HashMap<>();
                map.put("email",session.getEmail());
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(Home_Activity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    public void showRateDialog() {

        RatingDialog.Builder customRate =new RatingDialog.Builder(this);
        customRate.icon(getDrawable(R.drawable.review_ic));
        // Ratings are split at 3.0 between the store link set below and the feedback form
        // configured by the form texts.
        customRate.threshold(3.0F);
        customRate.title(getString(R.string.rate_dialog_title));
        customRate.titleTextColor(R.color.black);
        customRate.positiveButtonText(getString(R.string.rate_dialog_cancel));
        customRate.negativeButtonText(getString(R.string.rate_dialog_no));
        customRate.positiveButtonTextColor(R.color.colorPrimaryDark);
        customRate.negativeButtonTextColor(R.color.grey_500);
        customRate.formTitle(getString(R.string.rate_dialog_suggest));
        customRate.formHint(getString(R.string.rate_dialog_suggestion));
        customRate.formSubmitText(getString(R.string.rate_dialog_submit));
        customRate.formCancelText(getString(R.string.rate_form_cancel));
        // The store link is built from this app's own package name, so it always points at the
        // installed app's listing.
        customRate.playstoreUrl("http://play.google.com/store/apps/details?id="+getPackageName());
        customRate.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String email) {

            }
        });
        customRate.build().show();



    }

    public void youtube(View view) {

        // The link is read from the session at tap time.
        openUrl(session.getYoutubeUrl());
    }
    private void openUrl(String url){
        // Opens the URL in whichever app handles it. If no app does, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }
}
