/*
 * Launches one activity against the prepared host and reports what it shows, so a screen can be
 * seen without a device. After launch a fixed wait lets loads finish. The visible texts of the
 * screen, and of every dialog still showing, are then printed depth first, and the window is drawn
 * into a PNG.
 */
package com.solnerio.slotemachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example: with the host set up (HostSetup), launches the manifest's launcher activity,
 * or the one named by -Dactivity, prints the screen's visible texts and writes a screenshot to
 * target/<activity>.png. Run: mvn -q test -Dtest=Start [-Dactivity=Quiz]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends HostSetup {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // With no name, the manifest's launcher activity is used; otherwise the name is a simple
        // class name in the app package, so Quiz becomes com.solnerio.slotemachine.Quiz.
        String activityClass = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName()
                : app.getPackageName() + "." + name;
        Activity activity = launch(Class.forName(activityClass).asSubclass(Activity.class));
        // The condition never holds, so this always runs the full 200 rounds, about 10 s of app
        // time; the false result is ignored.
        waitFor(() -> false);

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(screen);
        // Dialogs have their own windows, so they are printed apart from the activity's screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // Native graphics mode makes drawing produce real pixels at the window's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        // The target directory must already exist, or the stream throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }

    private void printTexts(View view) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
