// Stand-in for support-library ContextCompat, forwarding to androidx for RatingDialog
// (the old support library can't be linked beside androidx here).
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
