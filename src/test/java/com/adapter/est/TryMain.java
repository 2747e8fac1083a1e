package com.adapter.est;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.adapter.est.Activity.MainActivity;
import com.adapter.est.Activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TryMain extends AppTest {
    @Test
    public void tryIt() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        nextStarted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        for (int i = 0; i < 30; i++) waitFor(() -> true);
        for (int id : new int[]{R.id.vSpace, R.id.layout_register, R.id.layout_select_reward, R.id.ivFooterRegistered, R.id.ivDialogEndCampaign, R.id.ivBottomBannerEndCampaign, R.id.drawerLayout, R.id.rlRootView})
            System.out.println("H " + main.getResources().getResourceEntryName(id) + " " + main.findViewById(id).getHeight() + " vis " + main.findViewById(id).getVisibility()+ " shown " + main.findViewById(id).isShown());
        save(main, "main1");
    }

    static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/exp/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
