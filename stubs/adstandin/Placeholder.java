/*
 * Helper of the ad network stand-ins (com.google.android.gms.ads, com.facebook.ads); not part of
 * any SDK. It posts request results on the main looper and builds the plain placeholder creatives.
 * Nothing is fetched.
 */
package adstandin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Placeholder {

    private static Application watched;
    private static Activity resumed;

    private Placeholder() {
    }

    /** Runs a request's result later on the main looper. */
    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    /** A request with no ad unit id fails. */
    public static boolean invalid(String adUnitId) {
        return TextUtils.isEmpty(adUnitId);
    }

    /** The placeholder creative: a labelled view. */
    public static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        view.setTextColor(Color.rgb(0x21, 0x21, 0x21));
        return view;
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Keeps the resumed activity of the app, so full-screen ads can open over it. */
    public static void watch(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == watched) {
            return;
        }
        watched = app;
        resumed = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) {
                resumed = activity;
            }
            @Override public void onActivityPaused(Activity activity) {
                if (resumed == activity) resumed = null;
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** A plain full-screen dialog with the label and a Close button; Back closes it too. */
    public static Dialog showFullScreen(Context context, String text, final Runnable onClose) {
        Context host = resumed != null ? resumed : context;
        final Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(host);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(label(host, text), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button close = new Button(host);
        close.setText("Close");
        layout.addView(close);
        dialog.setContentView(layout);
        close.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
