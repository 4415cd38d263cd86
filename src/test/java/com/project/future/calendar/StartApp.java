package com.project.future.calendar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would and shows what is on screen: not a test of its own, run only as
 * {@code mvn -q test -Dtest=StartApp -Dapp.activity=... -Dapp.grant=... -Dapp.do=...} (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device's calendar and contacts, as stand-ins (contacts from -Dapp.contacts=Name=number;...).
        Robolectric.buildContentProvider(com.android.providers.calendar.CalendarProvider.class).create("com.android.calendar");
        Robolectric.buildContentProvider(com.android.providers.contacts.ContactsProvider.class).create("com.android.contacts");
        for (String permission : list("app.grant", ",")) {
            shadowOf(app).grantPermissions(permission.contains(".") ? permission : "android.permission." + permission);
        }
        String location = System.getProperty("app.location", "");
        if (!location.isEmpty()) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(location.split(",")[0]));
            fix.setLongitude(Double.parseDouble(location.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        String activity = System.getProperty("app.activity", "");
        if (!activity.isEmpty()) {
            Intent intent = new Intent().setClassName(app, activity.startsWith(".")
                    ? "com.project.future.calendar" + activity : activity);
            for (String extra : list("app.extras", ",")) {
                String[] pair = extra.split("=", 2);
                putExtra(intent, pair[0], pair[1]);
            }
            open(intent);
        } else if (!System.getProperty("app.launch", "true").equals("false")) {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        }
        settle(0);
        for (String step : list("app.do", ";")) {
            System.out.println("> " + step);
            act(step.trim());
            settle(0);
        }
        show();
    }

    private void act(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        switch (verb) {
            case "wait":
                settle(Long.parseLong(arg));
                break;
            case "back":
                if (!dismissDialog()) {
                    top().onBackPressed();
                }
                break;
            case "click":
                View view = find(arg);
                if (view == null) throw new IllegalArgumentException("nothing shows " + arg);
                view.performClick();
                break;
            case "type":
                ((EditText) find(arg.split("=", 2)[0])).setText(arg.split("=", 2)[1]);
                break;
            case "answer": // the last permission request: allow, or deny:PERM,...
                answerPermissions(arg);
                break;
            case "home":
                app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                break;
            case "broadcast": // ACTION[,key=value...]
                String[] parts = arg.split(",");
                Intent intent = new Intent(parts[0]).setPackage(app.getPackageName());
                for (int i = 1; i < parts.length; i++) putExtra(intent, parts[i].split("=", 2)[0], parts[i].split("=", 2)[1]);
                app.sendBroadcast(intent);
                break;
            case "notification": // INDEX[,full] fires a posted notification's intent
                Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                        .getAllNotifications().get(Integer.parseInt(arg.split(",")[0]));
                PendingIntent pending = arg.endsWith(",full") ? notification.fullScreenIntent : notification.contentIntent;
                pending.send();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private void answerPermissions(String arg) {
        Activity activity = top();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String denied = arg.startsWith("deny:") ? arg.substring(5) : "";
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String name = request.requestedPermissions[i];
            boolean deny = denied.contains(name.substring(name.lastIndexOf('.') + 1));
            results[i] = deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            if (deny) shadowOf(app).denyPermissions(name); else shadowOf(app).grantPermissions(name);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper, follows started and finished activities. */
    private void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) next = shadowOf(top()).getNextStartedActivity();
            if (next != null) {
                open(next);
                continue;
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity finished = done.get();
                done.pause().stop().destroy();
                System.out.println("[finished " + finished.getClass().getSimpleName() + "]");
                if (!stack.isEmpty()) {
                    shadowOf(top()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                    stack.peek().resume();
                }
                continue;
            }
            break;
        }
    }

    private void open(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("[intent to another app: " + intent + "]");
            return;
        }
        if (!stack.isEmpty()) stack.peek().pause();
        System.out.println("[open " + intent.getComponent().getShortClassName() + "]");
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.push(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private boolean dismissDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
            return true;
        }
        return false;
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return stack.isEmpty() ? null : top().getWindow().getDecorView();
    }

    /** A shown view whose text, or whose id's name, is the given one. */
    private View find(String key) {
        return find(root(), key);
    }

    private View find(View view, String key) {
        if (view == null || !view.isShown()) return null;
        if (view.getId() != View.NO_ID && view.getId() > 0 && key.equals(idName(view))) return view;
        if (view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) return found.isClickable() || !(found instanceof TextView) ? found : clickableParent(found);
            }
        }
        return null;
    }

    private View clickableParent(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return v;
        }
        return view;
    }

    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void show() throws Exception {
        System.out.println("=== screen: " + (stack.isEmpty() ? "(no activity)" : top().getClass().getName()));
        View root = root();
        if (root != null) {
            if (root != (stack.isEmpty() ? null : top().getWindow().getDecorView())) System.out.println("--- dialog:");
            texts(root);
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String png = System.getProperty("app.png", "screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== picture: " + new java.io.File(png).getAbsolutePath());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("=== toast: " + ShadowToast.getTextOfLatestToast());
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("=== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + (n.contentView != null ? " (custom view: "
                    + n.contentView.getLayoutId() + ")" : ""));
        }
    }

    private void texts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? idName(view) : "";
            System.out.println((id.isEmpty() ? "" : "[" + id + "] ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
        else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        else intent.putExtra(key, value);
    }

    private static String[] list(String property, String separator) {
        String value = System.getProperty(property, "").trim();
        return value.isEmpty() ? new String[0] : value.split(separator);
    }
}
