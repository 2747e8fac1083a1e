package com.adapter.est;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Activity.MainActivity;
import com.adapter.est.Activity.MenuActivity;
import com.adapter.est.Activity.NoInternetActivity;
import com.adapter.est.Activity.SplashScreenActivity;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.hologram.activity.HologramMainActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashReadsTheConfigurationAndOpensTheMenu() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class);
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ApiHelper.URL_API_SEND_CODE.endsWith("/api/sendCode"));
        assertTrue(SharePreferenceManager.getData("KEY_ASSET_ANDROID").contains("bambam_set01.zip"));
        // The splash reports its opening to /api/stat with openapp as param2, and it checks the
        // version exactly once.
        assertEquals("openapp", server.requests.get("/api/stat").get(0).get("param2"));
        assertEquals(1, server.requests.get("/api/checkAppVersion").size());
        // The splash finishes itself once the menu has been started.
        assertTrue(splash.isFinishing());
        // neither the timer nor Next opens it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        splash.findViewById(R.id.btnNext).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aFailedVersionCheckStillOpensTheMenu() {
        // The version check is pointed at /api/gone, a path other than the usual
        // /api/checkAppVersion; the menu must open anyway.
        FirebaseDatabase.getInstance().getReference("summer2018").child("api_checkAppVersion").child("url")
                .setValue("http://127.0.0.1:18765/api/gone");
        try {
            launch(SplashScreenActivity.class);
            assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
            // One request to /api/gone shows the check was really tried and its failure handled,
            // not skipped.
            assertEquals(1, server.requests.get("/api/gone").size());
        } finally {
            FirebaseDatabase.getInstance().getReference("summer2018").child("api_checkAppVersion").child("url")
                    .setValue("http://127.0.0.1:18765/api/checkAppVersion");
        }
    }

    @Test
    public void nextSkipsTheWaitForTheMenu() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class);
        // A click on Next opens the menu straight after launch, read from the splash's own
        // started-activity queue.
        splash.findViewById(R.id.btnNext).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void longerKeysAreReadUnderTheirOwnNames() {
        // active and active_prize share a prefix, as do /api/history and /api/historyDaily. Each
        // must be read under its full key, giving 1, 2 and two distinct paths.
        launch(SplashScreenActivity.class);
        nextStarted();
        assertEquals(1, ApiHelper.active);
        assertEquals(2, ApiHelper.active_prize);
        assertTrue(ApiHelper.URL_API_HISTORY_DAILY.endsWith("/api/historyDaily"));
        assertTrue(ApiHelper.URL_API_HISTORY.endsWith("/api/history"));
    }

    @Test
    public void anOldVersionMustUpdateFirst() {
        // A minimum version of 2.0 from the server makes the splash wait on an update dialog
        // instead of opening the menu.
        server.data.minVersion = "2.0";
        SplashScreenActivity splash = launch(SplashScreenActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the store page for the package, and the menu is never started.
        assertEquals("market://details?id=com.adapter.est", nextStarted().getDataString());
        assertFalse(started(splash, MenuActivity.class));
    }

    @Test
    public void withoutANetworkTheSplashSaysSoAndRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity service reports no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreenActivity splash = launch(SplashScreenActivity.class);
        // the database's answers still come and call the server without a network
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries key_splash_screen set to true, and no second screen follows it.
        assertTrue(next.getBooleanExtra("key_splash_screen", false));
        assertNull(shadowOf(splash).getNextStartedActivity());

        NoInternetActivity noInternet = launch(NoInternetActivity.class, next);
        // Retry starts the splash again and finishes the no-network screen.
        noInternet.findViewById(R.id.btnRetry).performClick();
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(noInternet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }

    @Test
    public void theMenuTilesOpenTheirScreensAndTheCloseBroadcastFinishesIt() {
        MenuActivity menu = launch(MenuActivity.class);
        menu.findViewById(R.id.vMenuSendCode).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.findViewById(R.id.vMenuHolo).performClick();
        assertEquals(HologramMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The close action arrives as a broadcast, so the menu finishes only once its receiver has
        // run; waitFor keeps checking until then.
        menu.sendBroadcast(new Intent("com.adapter.est.hologram.MenuActivity.close"));
        waitFor(menu::isFinishing);
    }
}
