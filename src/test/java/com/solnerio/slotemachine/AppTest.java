/*
 * Robolectric tests of pieces shared by all screens: push setup, the three AppConfig sounds and
 * AppConfig.isNetworkAvailable. Each test launches a screen to get a live Context and then calls
 * the shared code directly. For push, the test only checks that launching a screen does not run
 * the setup again.
 */
package com.solnerio.slotemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends HostSetup {

    // YourAppClass sets up push notifications when the process starts, not per screen
    @Test
    public void pushIsSetUpOncePerProcess() {
        // Read before any screen launches, so a positive count shows the setup ran at process
        // start; launching Home_Activity must leave it unchanged.
        int setUps = OneSignal.initCount();
        assertTrue(setUps > 0);
        launch(Home_Activity.class);
        assertEquals(setUps, OneSignal.initCount());
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.inFocusDisplayOption());
    }

    // each sound starts a player on its raw resource, released when it ends
    @Test
    public void soundsPlayTheirRawResources() {
        Activity activity = launch(Game_play.class);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered after the launch, so only players made by the three sound calls are
        // collected, in call order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppConfig.playClickSound(activity);
        AppConfig.playRightSound(activity);
        AppConfig.playWrongSound(activity);
        int[] sounds = {R.raw.click, R.raw.right, R.raw.wrong};
        for (int i = 0; i < sounds.length; i++) {
            // Each source is the raw resource URI built from the package name and the resource id,
            // in the order click, right, wrong.
            assertEquals(DataSource.toDataSource("android.resource://com.solnerio.slotemachine/" + sounds[i]),
                    players.get(i).getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(i).getState());
        }
        // One idle step lets each short sound finish; a player in END shows it was released after
        // completion.
        idle(1);
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    // isNetworkAvailable reads the active network, whatever its kind, and none means offline
    @Test
    public void networkIsTheActiveNetwork() {
        Activity activity = launch(Game_play.class);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network counts as online and a disconnected one does not. No active
        // network at all also counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(new AppConfig().isNetworkAvailable(activity));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(new AppConfig().isNetworkAvailable(activity));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(new AppConfig().isNetworkAvailable(activity));
    }
}
