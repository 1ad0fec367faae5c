package com.ixvivia.northsalt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.config.ShareData;
import com.ixvivia.northsalt.ui.fragment.StartDisplayFragment;
import com.ixvivia.northsalt.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: runs the backend stand-in (stubs/server) on this machine, points APIConfig's
 * three bases at it, opens the launcher activity from the manifest under Robolectric (the Android host),
 * starts the services it asks for, lets the main looper run until the first data have arrived and prints
 * what the screen shows (its texts within the window). The tests open the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static StubServer server;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the stand-in server once per JVM and points the address setting at it. */
    public static void serve() {
        if (System.getProperty("northsalt.IP_PATH") == null) {
            server = new StubServer(0);
            for (String key : new String[]{"IP_PATH", "IP_PATH2", "IP_PATH3"}) {
                System.setProperty("northsalt." + key, server.base());
            }
        }
    }

    /** Clears what one test's app leaves in static fields: user, broadcasts, preferences, ButterKnife's click guard. */
    public static void reset() throws ReflectiveOperationException {
        serve();
        BaseApplication.setCurrentUser(null);
        BaseApplication.balance = null;
        BaseApplication.market = null;
        Field prefs = ShareData.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // ButterKnife takes one click until a message it posted has run; a test may end before it did.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Clicks a view and lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        idleUntil(() -> false, 100);
    }

    /** The next activity of that type that the app starts (others are skipped), waiting for it. */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        }, 15000);
        if (found[0] == null) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        return found[0];
    }

    /** Opens the activity that the manifest names as launcher, as the launcher icon does. */
    public static ActivityController<? extends Activity> launch() {
        serve();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            startServices();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the services that the app asked the system to start. */
    @SuppressWarnings("unchecked")
    public static void startServices() throws ClassNotFoundException {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** Lets the main looper run in step with real time until done, or until ms have passed. */
    public static boolean idleUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** The texts that the view shows, one line per shown TextView, in layout order. */
    public static String screen(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getGlobalVisibleRect(new Rect()) && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup && view.isShown()) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(screen(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Logs in through LoginActivity, as a user types it; true once the screen has closed on success. */
    public static boolean login(String tradeCode, String password) {
        serve();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_name_tv)).setText(tradeCode);
        ((EditText) activity.findViewById(R.id.pwd_tv)).setText(password);
        activity.onLoginClick(null);
        return idleUntil(activity::isFinishing, 10000);
    }

    /** The activity's fragment of that type, or null. */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Pages the first-launch guide to its last page and presses it. */
    public static void pressGuideStart(View guide) {
        ViewPager pages = guide.findViewById(R.id.top_img_vp);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idleUntil(() -> false, 200);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i).findViewById(R.id.imageview);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        idleUntil(() -> false, 200);
    }

    @Test
    public void start() {
        Activity activity = launch().get();
        final View content = activity.findViewById(android.R.id.content);
        StartDisplayFragment guide = fragment((FragmentActivity) activity, StartDisplayFragment.class);
        if (guide != null) {
            System.out.println("First launch: the guide is shown; pressing start on its last page.");
            pressGuideStart(guide.getView());
        }
        idleUntil(() -> screen(content).contains("%"), 15000);
        idleUntil(() -> false, 2500);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(screen(content));
    }
}
