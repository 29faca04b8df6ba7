/*
 * Every test in a subclass gets a running backend from startHost and loses it in stopHost, so a
 * test that stops the backend early only ends it sooner. Activities are started through launch.
 * Asynchronous results are awaited with waitFor or pushed along with idle, both of which advance
 * the main looper's clock.
 */
package com.solnerio.slotemachine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import backend.Backend;

import com.squareup.picasso.PicassoProvider;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, which a device and a signed-in install would do (Robolectric stands in for the
 * device): starts the backend stand-in on this machine and points AppConfig.baseUrl at it, stores
 * the session of one of its users (a returning user), creates Picasso's provider (Robolectric
 * creates no manifest providers) and gives MediaPlayer its media info.
 */
public abstract class HostSetup {

    protected Backend backend;

    @Before
    public void startHost() throws Exception {
        backend = Backend.start(0, Paths.get("stubs/backend/data.json"));
        // Set before any activity launches, so the app reads the backend's actual URL.
        System.setProperty("slotemachine.baseUrl", backend.url());
        // The default user; tests that need another session call signIn again before launching.
        signIn("rahim@example.com", "secret1");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solnerio.slotemachine.com.squareup.picasso");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    protected void signIn(String email, String password) {
        // commit writes synchronously, so an activity launched right after reads the new
        // credentials.
        store().putString("email", email).putString("password", password).commit();
    }

    /** What the device stored for the user (UserSession's preferences). */
    protected SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0);
    }

    /** Edits what the device stored for the user; commit() after editing. */
    protected SharedPreferences.Editor store() {
        return prefs().edit();
    }

    /** Starts an activity through the manifest's entry for it. */
    protected <T extends Activity> T launch(Class<T> activity) {
        ActivityController<T> controller = Robolectric.buildActivity(activity,
                new Intent(RuntimeEnvironment.getApplication(), activity)).setup();
        return controller.get();
    }

    /** Runs the main looper, and the app's clock, the given seconds on. */
    protected static void idle(int seconds) {
        // Runs, in order, the tasks due within that time, which lets tests skip long delays such
        // as a 100 s credit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper (and the app's clock) until the condition holds, up to about 10 s. */
    protected boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms app time, 10 s in all. Each round also sleeps 20 ms of real
        // time so background requests can answer. The condition is checked once more, so the
        // caller can assert the result.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
