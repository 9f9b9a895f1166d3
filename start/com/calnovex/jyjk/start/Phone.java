package com.calnovex.jyjk.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.jyjk.R;
import com.calnovex.jyjk.activitys.MainActivity;
import com.calnovex.jyjk.activitys.Select_carActivity;
import com.calnovex.jyjk.activitys.StartActivity;
import com.calnovex.jyjk.db.Sub4_db;
import com.calnovex.jyjk.httputils.TheNote;
import com.calnovex.jyjk.server.JiakaoServer;
import com.calnovex.jyjk.utils.TheUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone under Robolectric: starts the server stand-in on loopback, gives the device an IMEI,
 * opens the activities that the app starts (as the system does), answers the permission
 * request as the user does, and prints each screen that it reaches.
 */
public class Phone {
    /**
     * Set as the telephony device id in the constructor, so this is the value the app reads as the
     * device's IMEI.
     */
    public static final String IMEI = "865166023456789";

    /** an open screen: its controller, the screen under it and the request code it was started with */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Screen parent;
        Intent intent;
        int requestCode;
        ShadowActivity.PermissionsRequest answered;
    }

    private final List<Screen> screens = new ArrayList<>();
    private final boolean print;
    private String lastToast;

    public Phone(boolean print) {
        this.print = print;
        // The server is started before any screen opens, so the first request a screen sends finds
        // it listening.
        JiakaoServer.start(assets());
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId(IMEI);
    }

    /** the assets folder that Robolectric was given (the app's src/main/assets) */
    public static File assets() {
        // A missing file also ends in the IllegalStateException below: the stream is then null and
        // load throws.
        try (InputStream in = Phone.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            Properties config = new Properties();
            config.load(in);
            return new File(config.getProperty("android_merged_assets"));
        } catch (Exception e) {
            throw new IllegalStateException("test_config.properties is missing", e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** opens an activity as the launcher or another app would */
    public <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(app(), cls), null, -1);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent, Screen parent, int requestCode) {
        Screen screen = new Screen();
        screen.intent = intent;
        screen.parent = parent;
        screen.requestCode = requestCode;
        try {
            // Only intents with a component get here: open(Class) always sets one and step() skips
            // those without.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The caller is paused before the new screen is created, as the system does.
            if (parent != null) {
                parent.controller.pause();
            }
            screens.add(screen);
            // setup() runs create, start and resume on this thread before returning.
            screen.controller = Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return (T) screen.controller.get();
    }

    /**
     * first launch as the user goes through it: splash, permission, IMEI login, the car-type screen,
     * the given type (its entry's id, e.g. R.id.ll_huoche) and 下一步, until the main screen shows
     * and the subject-one and subject-four banks are imported
     */
    public MainActivity toMainScreen(int carTypeEntry) {
        open(StartActivity.class);
        runUntil(new Condition() {
            @Override
            public boolean holds() {
                return top() instanceof Select_carActivity
                        && ((TextView) top().findViewById(R.id.tv_name4)).length() > 0;
            }
        });
        // Counted before the clicks, so the wait below ends only once the local subject-four table
        // holds exactly this many rows.
        final int sub4 = TheUtils.getSub4(app()).getRECORDS().size();
        top().findViewById(carTypeEntry).performClick();
        top().findViewById(R.id.tv_next_step).performClick();
        // A Realm instance is confined to the thread that opened it, so it is opened and closed
        // here, on the thread that runs the condition.
        final Realm realm = Realm.getDefaultInstance();
        runUntil(new Condition() {
            @Override
            public boolean holds() {
                return top() instanceof MainActivity
                        && TheNote.is_last == 1
                        && realm.where(Sub4_db.class).findAll().size() == sub4;
            }
        });
        realm.close();
        return (MainActivity) top();
    }

    /** launches the app again (a returning user: token login with what the last launch saved), until the main screen shows */
    public MainActivity relaunch() {
        final StartActivity start = open(StartActivity.class);
        runUntil(new Condition() {
            @Override
            public boolean holds() {
                // Both must hold: StartActivity has finished itself and a MainActivity is on top.
                return start.isFinishing() && top() instanceof MainActivity;
            }
        });
        return (MainActivity) top();
    }

    /** the screen on top */
    public Activity top() {
        // Finishing screens are skipped because close() only removes them on the next step. Gives
        // null when every screen is finishing or none was opened.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).controller.get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** lets the app run for the given time of its clock, a little at a time, with its threads and the server */
    public void run(long millis) {
        // Advances in whole 50 ms steps, rounding up: run(120) makes 3 steps, 150 ms. Zero or a
        // negative value makes no step.
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /** runs until the condition holds; fails after 20 s of real time */
    public void runUntil(Condition condition) {
        // Wall-clock time; each step moves the app's clock by only 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached; on screen: " + describe(top()));
            }
            step();
        }
    }

    public interface Condition {
        boolean holds();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            // Background threads and the server follow real time, not the looper clock, so they
            // get a moment to work in each step.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // The same text twice in a row prints once.
        if (print && toast != null && !toast.equals(lastToast)) {
            System.out.println("  toast: " + toast);
        }
        lastToast = toast;
        // Copied because open() and close() change the list; screens opened here are looked at
        // from the next step on.
        for (Screen screen : new ArrayList<>(screens)) {
            ShadowActivity shadow = shadowOf(screen.controller.get());
            ShadowActivity.IntentForResult started;
            // A plain startActivity arrives here too, with requestCode -1, which close() takes as
            // no result wanted.
            while ((started = shadow.getNextStartedActivityForResult()) != null) {
                // Intents without a component are dropped, not opened.
                if (started.intent.getComponent() == null) {
                    continue;
                }
                open(started.intent, screen, started.requestCode);
            }
            if (screen.controller.get().isFinishing()) {
                close(screen);
            }
        }
        grantPermissions();
    }

    /** the user allows what the permission screen asks for */
    private void grantPermissions() {
        for (Screen screen : screens) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.controller.get()).getLastRequestedPermission();
            if (request != null && request != screen.answered && !screen.controller.get().isFinishing()) {
                // Each request object is answered once; asking again makes a new object, which is
                // answered again.
                screen.answered = request;
                // Granted before the callback, so a permission check made inside the callback
                // reports it as granted.
                shadowOf(app()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = PackageManager.PERMISSION_GRANTED;
                }
                if (print) {
                    System.out.println("  the user allows " + String.join(", ", request.requestedPermissions));
                }
                screen.controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }
    }

    /** a finished screen goes: it is destroyed, and the screen under it gets its result and comes back */
    private void close(Screen screen) {
        if (print) {
            System.out.println(describe(screen.controller.get()));
        }
        screens.remove(screen);
        screen.controller.pause().stop().destroy();
        Screen parent = screen.parent;
        // A parent that is already gone or finishing gets neither a result nor a resume.
        if (parent != null && screens.contains(parent) && !parent.controller.get().isFinishing()) {
            if (screen.requestCode >= 0) {
                ShadowActivity child = shadowOf(screen.controller.get());
                // The parent's shadow finds the request code by the intent it started, so this
                // must be that same intent.
                shadowOf(parent.controller.get()).receiveResult(screen.intent, child.getResultCode(), child.getResultIntent());
            }
            parent.controller.resume();
        }
    }

    /** prints the screen on top, with its texts */
    public void printTop() {
        System.out.println(describe(top()));
    }

    /** the activity and the texts that it shows */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "(no screen)";
        }
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        return "[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts);
    }

    private static void texts(View view, List<String> texts) {
        // Views that are invisible or gone are left out, with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }
}
