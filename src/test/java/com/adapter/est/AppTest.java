package com.adapter.est;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import campaignserver.CampaignServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the campaign-server stand-in for every test and runs the main looper until a condition holds. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected CampaignServer server;

    /**
     * Every screen launched in the current test, destroyed in destroyScreens.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    /** Starts a screen as the system would; it is destroyed after the test, as leaving it does. */
    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        launched.add(controller);
        // setup drives the screen through create, start and resume, so it is in front when
        // returned.
        return controller.setup().get();
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, null);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : launched) {
            try {
                // The same lifecycle order the system uses when a screen is left.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the app itself
            }
        }
    }

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click debouncer is static and re-enabled by a post that an earlier test's
        // looper may have dropped.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // A static field, so the instance given to set is null.
        debounce.set(null, true);
        // a phone's screens are used by touch
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        server = CampaignServer.start();
        server.reset();
    }

    /** Runs posted work, timers and answers from the server at least once and until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock limit of 15 s over the whole wait.
        long end = System.currentTimeMillis() + 15000;
        // Runs at least once, so work already posted is done even when the condition holds at the
        // start.
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Moves the main looper's clock 50 ms forward and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Gives background threads time to post their results to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** Waits for the next activity the app starts and returns its intent; permission requests are passed over. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so a skipped permission request
        // is gone for good.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    public static boolean started(Activity activity, Class<?> screen) {
        // peek leaves the intent queued for a later nextStarted.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(screen.getName());
    }
}
