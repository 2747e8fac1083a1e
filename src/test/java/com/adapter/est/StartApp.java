/*
 * Walks the app from its launcher screen, one activity at a time. Each activity is built, set up
 * and drawn into a PNG. The application's queue of started activities is then polled for up to
 * five seconds, and the next intent's class is built with that intent. The walk ends when nothing
 * is started in time or the started intent has no component, such as a URL opened by action.
 */
package com.adapter.est;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.adapter.est.Activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (see README): starts the campaign-server stand-in, launches the
 * launcher activity through the app's own Application, follows each screen the app opens until
 * none follows, and prints each one's name with a PNG of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Native graphics mode gives real pixels, and the xhdpi qualifier doubles the 360 by 640
        // dp screen to 720 by 1280 pixels.
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        for (int n = 1; activity != null; n++) {
            waitFor(() -> true);
            save(activity, n);
            Intent next = null;
            long end = System.currentTimeMillis() + 5000;
            while (next == null && System.currentTimeMillis() < end) {
                waitFor(() -> true);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // asSubclass throws if the started class is not an Activity, so such a class ends the
            // run with an exception rather than being skipped.
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(Activity activity, int n) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a window with a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Files are named by step and simple class name, such as
        // target/screens/1-SplashScreenActivity.png, relative to the working directory.
        File file = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + n + ": " + activity.getClass().getName() + " -> " + file);
    }
}
