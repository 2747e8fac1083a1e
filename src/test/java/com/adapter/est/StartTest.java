package com.adapter.est;

import android.content.Intent;

import com.adapter.est.API.ApiHelper;
import com.adapter.est.Activity.MenuActivity;
import com.adapter.est.Activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void splashReadsTheConfigurationAndOpensTheMenu() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = nextStarted();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ApiHelper.URL_API_SEND_CODE.endsWith("/api/sendCode"));
        assertEquals(1, server.requests.get("/api/checkAppVersion").size());
        assertTrue(splash.isFinishing());
    }
}
