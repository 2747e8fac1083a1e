/*
 * Subclasses call open before click or fragmentShown, since main is null until then and both read
 * it; the helpers wait after acting, so tests assert on settled state.
 */
package com.adapter.est;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.adapter.est.Activity.MainActivity;
import com.adapter.est.Activity.SplashScreenActivity;
import com.adapter.est.BaseObject.ShareData;
import com.adapter.est.BaseObject.SharePreferenceManager;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Reads the configuration as the splash does, then opens MainActivity as the menu's tile does. */
public abstract class OnMainScreen extends AppTest {

    MainActivity main;

    @Before
    public void readConfiguration() {
        launch(SplashScreenActivity.class);
        nextStarted();
        // Marking the tutorial as already shown keeps it from covering the screen, except in tests
        // that save false before opening.
        SharePreferenceManager.save("key_show_tutorial_summer", true);
        ShareData.getInstance().setTelephone("");
    }

    /**
     * The number is set before launch, so the new screen starts with it.
     */
    MainActivity open(String telephone) {
        ShareData.getInstance().setTelephone(telephone);
        main = launch(MainActivity.class);
        waitFor(() -> main.findViewById(R.id.rlRootView).getVisibility() == View.VISIBLE);
        // the database's first answers come in before the user's first tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    void click(int id) {
        main.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static boolean latestDialogIs(Class<?> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, hence the isShowing check.
        return dialog != null && type.isInstance(dialog) && dialog.isShowing();
    }

    android.support.v4.app.Fragment fragmentShown() {
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.llContainer) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.llContainer);
    }
}
