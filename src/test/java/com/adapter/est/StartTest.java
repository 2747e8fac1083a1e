package com.adapter.est;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Activity.MainActivity;
import com.adapter.est.Activity.MenuActivity;
import com.adapter.est.Activity.NoInternetActivity;
import com.adapter.est.Activity.SplashScreenActivity;
import com.adapter.est.BaseObject.SharePreferenceManager;
import com.adapter.est.hologram.activity.HologramMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashReadsTheConfigurationAndOpensTheMenu() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ApiHelper.URL_API_SEND_CODE.endsWith("/api/sendCode"));
        assertTrue(SharePreferenceManager.getData("KEY_ASSET_ANDROID").contains("bambam_set01.zip"));
        assertEquals("openapp", server.requests.get("/api/stat").get(0).get("param2"));
        assertEquals(1, server.requests.get("/api/checkAppVersion").size());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void longerKeysAreReadUnderTheirOwnNames() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        nextStarted();
        assertEquals(1, ApiHelper.active);
        assertEquals(2, ApiHelper.active_prize);
        assertTrue(ApiHelper.URL_API_HISTORY_DAILY.endsWith("/api/historyDaily"));
        assertTrue(ApiHelper.URL_API_HISTORY.endsWith("/api/history"));
    }

    @Test
    public void anOldVersionMustUpdateFirst() {
        server.data.minVersion = "2.0";
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.adapter.est", nextStarted().getDataString());
        assertFalse(started(splash, MenuActivity.class));
    }

    @Test
    public void withoutANetworkTheSplashSaysSoAndRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("key_splash_screen", false));

        NoInternetActivity noInternet = Robolectric.buildActivity(NoInternetActivity.class, next).setup().get();
        noInternet.findViewById(R.id.btnRetry).performClick();
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(noInternet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }

    @Test
    public void theMenuTilesOpenTheirScreensAndTheCloseBroadcastFinishesIt() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.vMenuSendCode).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.findViewById(R.id.vMenuHolo).performClick();
        assertEquals(HologramMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.sendBroadcast(new Intent("com.adapter.est.hologram.MenuActivity.close"));
        waitFor(menu::isFinishing);
    }
}
