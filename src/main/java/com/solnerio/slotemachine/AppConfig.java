/*
 * Holds the app's settings as instance fields: numeric limits, ad and push keys, and server
 * endpoint URLs built from one base URL. It also offers static helpers that play short sound
 * effects and a check for an active network. An instance computes all of its URL strings when it
 * is constructed.
 */
package com.solnerio.slotemachine;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppConfig {


    int additionLimit = 30 ;
    int wrongAnswerWait = 50 ;

    int winWait = 20 ;
    int quizCompleteLimit = 10 ;

    int maxRetries = 9 ;

    public String adColonyAppId = "YOUR_APP_KEY";
    public String adColonyZoneId = "YOUR_SECRET_KEY";

    protected String startAppId = "YOUR_STARTAPP_APP_ID";   //StartApp ID
    
    
    
    
    //base url...
     public String baseUrl = System.getProperty("slotemachine.baseUrl", "https://backend.example/7game/api/v1") ;

    //==============================================


    // api for login auth
    String loginUrl = baseUrl + "/userLogin.php";
    /**
     * Like loginUrl above, this is built from baseUrl when the instance is constructed. Field
     * initializers run top to bottom, so baseUrl must stay declared above these fields. Assigning
     * a new baseUrl afterwards leaves these strings as they were.
     */
    String registerUrl = baseUrl + "/userRegister.php";


     // api for app work...
     String redeemHistoryUrl = baseUrl + "/redeemhistory.php" ;
     /**
      * Unlike its neighbours, this address is absolute and does not follow baseUrl.
      */
     String geoIpUrl = "https://freegeoip.app/json/" ;
     String appApiUrl = baseUrl + "/app-api.php";
     String userDataUrl = baseUrl + "/getuserdata.php" ;
     String topUserListUrl = baseUrl + "/topuserlist.php" ;
     String paymentRequestUrl = baseUrl + "/paymentrequest.php" ;
     String linkUrl = baseUrl + "/link.php" ;
     String updateRateUrl = baseUrl + "/updratescor.php";
     String paymentListUrl = baseUrl + "/userpaymentlist.php" ;
     String quizUrl = baseUrl + "/quiz.php";
     String newsUrl = baseUrl + "/news.php";



    String oneSignalAppId = "YOUR_ONESIGNAL_APP_ID" ;
    String oneSignalRestKey = "YOUR_ONESIGNAL_REST_KEY" ;



    protected String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    protected String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID" ;
    protected String nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID" ;

    public AppConfig() {
        // built but never used
        String altLoginUrl = baseUrl + "/userLogin2.php";
        String passwordResetUrl = baseUrl + "/passwordreset.php";
    }

    /**
     * Each call creates and starts a new MediaPlayer for the click sound, released when it ends.
     */
    public static void playClickSound(Activity activity) {
        play(MediaPlayer.create(activity, R.raw.click));
    }
    public static void playRightSound(Activity activity) {
        play(MediaPlayer.create(activity, R.raw.right));
    }
    public static void playWrongSound(Activity activity) {
        play(MediaPlayer.create(activity, R.raw.wrong));
    }

    /**
     * The completion listener releases each player's native resources once its sound ends, so
     * callers can create one player per tap without keeping a reference. The listener is set
     * before start so that even a very short sound is released.
     */
    private static void play(MediaPlayer player) {
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    protected boolean isNetworkAvailable(Activity activity) {
       // connectivity manager from application service.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection at all. isConnectedOrConnecting also counts a
        // link that is still being set up as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

}
