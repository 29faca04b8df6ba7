// Stand-in for support-library AppCompatDialog, forwarding to androidx for RatingDialog
// (the old support library can't be linked beside androidx here).
package android.support.v7.app;

import android.content.Context;

public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {

    public AppCompatDialog(Context context) {
        super(context);
    }

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
