/*
 * Drives the app without a device. It registers calendar and contacts providers, grants the
 * permissions named in "app.grant" and can set a GPS location. It then opens an activity or the
 * launcher entry. settle() advances the main looper and plays the system's part: it starts and
 * stops services, pushes started activities, pops finished ones and hands their results back. Each
 * "app.do" step is applied through act() with a settle() after it. show() then prints the texts of
 * the screen, any dialog and any notifications, and saves a PNG of the screen.
 */
package com.project.future.calendar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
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
    /**
     * Activity controllers; push and peek work at the head, so the head is always the most
     * recently opened activity.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    /**
     * The last permission-request intent caught by open(); answerPermissions() consumes it and
     * sets it back to null.
     */
    private Intent permissionRequest;
    /**
     * One controller per service class name; insertion order keeps the start order.
     */
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.LinkedHashMap<>();

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device's calendar and contacts, as stand-ins (contacts from -Dapp.contacts=Name=number;...).
        Robolectric.buildContentProvider(com.android.providers.calendar.CalendarProvider.class).create("com.android.calendar");
        // Both providers are created before any activity, so queries from the app's first screen
        // find them.
        Robolectric.buildContentProvider(com.android.providers.contacts.ContactsProvider.class).create("com.android.contacts");
        // Names without a dot get the platform prefix, so "CAMERA" becomes
        // "android.permission.CAMERA", while full names are granted as given.
        for (String permission : list("app.grant", ",")) {
            shadowOf(app).grantPermissions(permission.contains(".") ? permission : "android.permission." + permission);
        }
        // Expects "latitude,longitude", for example "45.76,4.84"; the fix is stamped with the
        // current time.
        String location = System.getProperty("app.location", "");
        if (!location.isEmpty()) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(location.split(",")[0]));
            fix.setLongitude(Double.parseDouble(location.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        // A leading dot is relative to the app package, for example ".ui.WeatherDetailActivity"
        // becomes "com.project.future.calendar.ui.WeatherDetailActivity".
        String activity = System.getProperty("app.activity", "");
        if (!activity.isEmpty()) {
            Intent intent = new Intent().setClassName(app, activity.startsWith(".")
                    ? "com.project.future.calendar" + activity : activity);
            for (String extra : list("app.extras", ",")) {
                // Split at the first '=' only, so a value may itself contain '='.
                String[] pair = extra.split("=", 2);
                putExtra(intent, pair[0], pair[1]);
            }
            open(intent);
        } else if (!System.getProperty("app.launch", "true").equals("false")) {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        }
        // The same time in milliseconds is used for the first settle and for the settle after each
        // step.
        long run = Long.parseLong(System.getProperty("app.run", "3000"));
        settle(run);
        for (String step : list("app.do", ";")) {
            System.out.println("> " + step);
            act(step.trim());
            settle(run);
        }
        show();
    }

    private void act(String step) throws Exception {
        // The verb is the text before the first ':' and the argument is the rest without that
        // colon. "wait:500" gives "wait" and "500", and "back" gives "back" and "".
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        switch (verb) {
            case "wait":
                // settle() advances the clock by this time only in its first round.
                settle(Long.parseLong(arg));
                break;
            case "back":
                // A showing dialog takes the back press first, as it would on a device; only
                // without one does the top activity get it.
                if (!dismissDialog()) {
                    top().onBackPressed();
                }
                break;
            case "click":
                // Matches by resource id name or, ignoring case, by visible text.
                View view = find(arg);
                if (view == null) throw new IllegalArgumentException("nothing shows " + arg);
                view.performClick();
                break;
            case "type":
                ((EditText) find(arg.split("=", 2)[0])).setText(arg.split("=", 2)[1]);
                break;
            // The argument is "allow", or "deny:" followed by short names such as
            // "deny:CAMERA,READ_CONTACTS". Every name not listed is granted.
            case "answer": // the last permission request: allow, or deny:PERM,...
                answerPermissions(arg);
                break;
            case "home":
                // Sends the broadcast that the home key triggers, so receivers that react to
                // leaving the app run.
                app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                break;
            case "broadcast": // ACTION[,key=value...]
                // For example "my.ACTION,count=int:2": the action comes first and typed extras
                // follow. The package limits delivery to this app.
                String[] parts = arg.split(",");
                Intent intent = new Intent(parts[0]).setPackage(app.getPackageName());
                for (int i = 1; i < parts.length; i++) putExtra(intent, parts[i].split("=", 2)[0], parts[i].split("=", 2)[1]);
                app.sendBroadcast(intent);
                break;
            case "notification": // INDEX[,full|,view:ID] fires a posted notification's intent or taps its view
                // The index picks from the notifications posted so far, in the order the shadow
                // lists them.
                Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                        .getAllNotifications().get(Integer.parseInt(arg.split(",")[0]));
                if (arg.contains(",view:")) {
                    // The custom view is inflated into a throwaway FrameLayout. The id after
                    // ",view:" (six characters) is looked up by name and clicked.
                    View custom = notification.contentView.apply(app, new FrameLayout(app));
                    custom.findViewById(app.getResources().getIdentifier(arg.substring(arg.indexOf(",view:") + 6), "id",
                            app.getPackageName())).performClick();
                } else {
                    (arg.endsWith(",full") ? notification.fullScreenIntent : notification.contentIntent).send();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Answers the open permission request through the framework, as the system's dialog does. */
    private void answerPermissions(String arg) {
        // Fails early when no request has been caught since the last answer.
        if (permissionRequest == null) throw new IllegalStateException("no permission request is open");
        String[] names = permissionRequest.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Outside a "deny:" argument nothing is denied.
        String denied = arg.startsWith("deny:") ? arg.substring(5) : "";
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) {
            // Matches on the short name after the last dot, for example
            // "android.permission.CAMERA" becomes "CAMERA", by substring search in the denied
            // list.
            boolean deny = denied.contains(names[i].substring(names[i].lastIndexOf('.') + 1));
            results[i] = deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            // Grants or denies in the shadow as well, so later permission checks agree with the
            // answer.
            if (deny) shadowOf(app).denyPermissions(names[i]); else shadowOf(app).grantPermissions(names[i]);
        }
        // Carries the names and results under the same extras the platform uses for its answer.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        Intent request = permissionRequest;
        // Cleared before delivery, so a second "answer" without a new request fails.
        permissionRequest = null;
        // Robolectric matches the intent to the request it was started with and returns the answer
        // to the top activity.
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Runs the main looper, follows started and finished activities. */
    private void settle(long millis) {
        // Each round handles at most one event and then starts over. Twenty rounds caps the work
        // of one settle.
        for (int round = 0; round < 20; round++) {
            // Only the first round moves the clock; later rounds run just the tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(round == 0 ? millis : 0));
            // Pending service starts are handled before stops and activities.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
                continue;
            }
            Intent stopped = shadowOf(app).getNextStoppedService();
            // A service counts as stopped when it was stopped from outside or stopped itself.
            if (stopped != null || services.values().stream().anyMatch(c -> shadowOf(c.get()).isStoppedBySelf())) {
                // Iterates a copy of the keys, so entries can be removed inside the loop.
                for (String name : services.keySet().toArray(new String[0])) {
                    if (shadowOf(services.get(name).get()).isStoppedBySelf()
                            || stopped != null && stopped.getComponent().getClassName().equals(name)) {
                        services.remove(name).destroy();
                        System.out.println("[service stopped " + name.substring(name.lastIndexOf('.') + 1) + "]");
                    }
                }
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // Activities may be started from the application context or from the top activity;
            // both queues are checked.
            if (next == null && !stack.isEmpty()) next = shadowOf(top()).getNextStartedActivity();
            if (next != null) {
                open(next);
                continue;
            }
            // Finished activities below the top are destroyed without handing back a result, since
            // none of them is resumed next.
            for (ActivityController<? extends Activity> below : stack.toArray(new ActivityController[0])) {
                if (below != stack.peek() && below.get().isFinishing()) {
                    stack.remove(below);
                    below.stop().destroy();
                    System.out.println("[finished " + below.get().getClass().getSimpleName() + "]");
                }
            }
            // A finishing top is popped and destroyed. Its result code and result intent go to the
            // activity below, which is then resumed.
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
            // Work on other threads (the weather fetch, the contact lookup) reports back later.
            sleep(300);
            // Keeps looping while other threads have posted work to the main looper or a service
            // start waits. Otherwise the settle ends after this pause.
            if (!shadowOf(Looper.getMainLooper()).isIdle() || shadowOf(app).peekNextStartedService() != null) {
                continue;
            }
            break;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        // A service started again reuses its controller, so create() runs once per class.
        ServiceController<? extends Service> controller = services.get(name);
        try {
            if (controller == null) {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, controller);
                System.out.println("[service started " + name.substring(name.lastIndexOf('.') + 1) + "]");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Delivers each start with the new intent; the current number of services serves as the
        // start id.
        controller.withIntent(intent).startCommand(0, services.size());
    }

    private void open(Intent intent) {
        // Permission requests are only recorded, since the system dialog does not exist here;
        // "answer" replies to them later.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            permissionRequest = intent;
            System.out.println("[permission request: " + String.join(", ",
                    intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + "]");
            return;
        }
        // Implicit intents and intents for other packages are logged and dropped.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("[intent to another app: " + intent + "]");
            return;
        }
        // The current top is paused before the new activity starts, as the platform does.
        if (!stack.isEmpty()) stack.peek().pause();
        System.out.println("[open " + intent.getComponent().getShortClassName() + "]");
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // Pushed before setup(), so the new activity is already the top while it starts.
            stack.push(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The activity at the head of the stack.
     */
    private Activity top() {
        return stack.peek().get();
    }

    /**
     * Only the most recent dialog is checked.
     */
    private boolean dismissDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * A showing dialog takes the place of the activity's window, so find() and click search inside
     * the dialog.
     */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return stack.isEmpty() ? null : top().getWindow().getDecorView();
    }

    /** A shown view whose text, or whose id's name, is the given one. */
    private View find(String key) {
        return find(root(), key);
    }

    /**
     * The search is depth-first and skips any view not shown along with its children. At each view
     * an id-name match is tried first, then the text, ignoring case, and the first match in child
     * order wins.
     */
    private View find(View view, String key) {
        if (view == null || !view.isShown()) return null;
        if (view.getId() != View.NO_ID && view.getId() > 0 && key.equals(idName(view))) return view;
        if (view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                // A TextView that cannot be clicked itself gives its nearest clickable ancestor.
                // So "click:Save" on a label inside a clickable row clicks the row.
                if (found != null) return found.isClickable() || !(found instanceof TextView) ? found : clickableParent(found);
            }
        }
        return null;
    }

    /**
     * Walks up through parents that are views. If none is clickable, the view itself comes back.
     */
    private View clickableParent(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return v;
        }
        return view;
    }

    /**
     * getResourceEntryName throws for ids with no resource entry; such views get an empty name and
     * match no key.
     */
    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void show() throws Exception {
        System.out.println("=== screen: " + (stack.isEmpty() ? "(no activity)" : top().getClass().getName()));
        View screen = stack.isEmpty() ? null : top().getWindow().getDecorView();
        // Non-null only while a dialog is showing, since root() then returns the dialog's window.
        View dialog = root() != screen ? root() : null;
        if (screen != null) texts(screen);
        if (dialog != null) {
            System.out.println("--- dialog:");
            texts(dialog);
        }
        if (screen != null) {
            // The screen keeps its laid-out size, or takes 480 by 800 when it has none.
            lay(screen, View.MeasureSpec.EXACTLY, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (dialog != null) {
                // The dialog gets at most 90% of the screen, with a dim layer drawn over the
                // screen under it. The translation centres it: in a 480 by 800 screen a 400 by 300
                // dialog is drawn from (40, 250).
                lay(dialog, View.MeasureSpec.AT_MOST, screen.getWidth() * 9 / 10, screen.getHeight() * 9 / 10);
                canvas.drawColor(0x99000000);
                canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            // A relative name is resolved against the working directory; the absolute path is
            // printed.
            String png = System.getProperty("app.png", "screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== picture: " + new java.io.File(png).getAbsolutePath());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("=== toast: " + ShadowToast.getTextOfLatestToast());
        // Custom views are inflated outside any window, where isShown() is false. Their texts are
        // therefore printed by visibility alone.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("=== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + (n.contentView != null ? " (custom view: "
                    + app.getResources().getResourceEntryName(n.contentView.getLayoutId()) + ")" : ""));
            if (n.contentView != null) texts(n.contentView.apply(app, new FrameLayout(app)), false);
        }
    }

    /** Lays a window's view out at its size, or at the given one when it has none yet. */
    private static void lay(View view, int mode, int width, int height) {
        // In EXACTLY mode a size the view already has is kept; in AT_MOST mode the given bound is
        // always used.
        int w = view.getWidth() > 0 && mode == View.MeasureSpec.EXACTLY ? view.getWidth() : width;
        int h = view.getHeight() > 0 && mode == View.MeasureSpec.EXACTLY ? view.getHeight() : height;
        // Width is forced exact even in AT_MOST mode, so a dialog fills its 90% width, while its
        // height wraps up to the bound. In a 480 by 800 screen that is width 432 and height at
        // most 720.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, mode == View.MeasureSpec.AT_MOST ? View.MeasureSpec.EXACTLY : mode),
                View.MeasureSpec.makeMeasureSpec(h, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private void texts(View view) {
        texts(view, true);
    }

    /**
     * Prints each non-empty text, prefixed by its id name in brackets when it has one, for example
     * "[weatherText] Light rain".
     */
    private void texts(View view, boolean onScreen) {
        if (onScreen ? !view.isShown() : view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? idName(view) : "";
            System.out.println((id.isEmpty() ? "" : "[" + id + "] ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), onScreen);
        }
    }

    /**
     * "int:5" becomes an int extra, "bool:true" a boolean, and anything else stays a string.
     */
    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
        else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        else intent.putExtra(key, value);
    }

    /**
     * A blank or unset property gives no entries. The separator is used as a regular expression,
     * which for "," and ";" is the plain character.
     */
    private static String[] list(String property, String separator) {
        String value = System.getProperty(property, "").trim();
        return value.isEmpty() ? new String[0] : value.split(separator);
    }
}
