/*
 * Checks the helper classes against the app's real data. Asset URLs are looked up per size and
 * model name after the splash has run, and files and bundled assets are copied byte for byte.
 * Views are placed by scaling design units, and network availability follows the connectivity
 * service. The helpers are reached statically, so the screen sizes given to initScreenWidth and
 * initScreenHeight stay in place for later code in the same run.
 */
package com.adapter.est;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.adapter.est.Activity.SplashScreenActivity;
import com.adapter.est.Utils.utils;
import com.adapter.est.hologram.config.ARUrls;
import com.adapter.est.hologram.model.Dimension;
import com.adapter.est.hologram.model.Margin;
import com.adapter.est.hologram.util.FileUtil;
import com.adapter.est.hologram.util.ViewPlacingUtil;
import com.adapter.est.hologram.view.SendCodeOptionsView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the model and util classes carry, through the first commit's callers. */
public class OwnClassesTest extends AppTest {

    /**
     * The Robolectric application, used as the context for file paths, views and system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void arUrlsFindsEachSizeOfAModelInTheStoredAssets() {
        // The splash runs first and its next screen is taken, so the asset list it stores while
        // starting is in place before ARUrls is asked.
        launch(SplashScreenActivity.class);
        nextStarted();
        assertTrue(ARUrls.getUrlFromName(ARUrls.SIZE_NORMAL, "mark_set02").endsWith("/assets/android/mark_set02.zip"));
        assertTrue(ARUrls.getUrlFromName(ARUrls.SIZE_SMALL, "jb_set01").endsWith("/assets/android_small/jb_set01.zip"));
        // A size ARUrls does not know and a model absent from the list both give null rather than
        // a URL.
        assertNull(ARUrls.getUrlFromName("ios", "jb_set01"));
        assertNull(ARUrls.getUrlFromName(ARUrls.SIZE_NORMAL, "no_such_model"));
    }

    @Test
    public void fileUtilCopiesFilesAndAssets() throws Exception {
        File source = new File(context.getCacheDir(), "source.bin");
        // Twenty thousand bytes whose values wrap every 256 positions, so a copy that drops,
        // repeats or shifts any stretch would not compare equal.
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(source.toPath(), bytes);
        File copy = new File(context.getCacheDir(), "copy.bin");
        assertTrue(FileUtil.copyFile(source.getPath(), copy.getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        // A source that does not exist makes copyFile return false instead of throwing.
        assertFalse(FileUtil.copyFile(new File(context.getCacheDir(), "missing").getPath(), copy.getPath()));

        File asset = new File(context.getCacheDir(), "tem.png");
        // tem.png is read from the app's bundled assets; a nonzero length shows that bytes were
        // written.
        assertTrue(FileUtil.copyFileFromAsset(context, "tem.png", asset.getPath()));
        assertTrue(asset.length() > 0);
    }

    @Test
    public void viewsArePlacedInDesignUnitsAndANegativeSizeKeepsTheCurrentOne() {
        // The placing utility keeps these sizes statically, so every later placement in this run
        // scales against a 621 by 1104 screen.
        ViewPlacingUtil.initScreenWidth(621);
        ViewPlacingUtil.initScreenHeight(1104);
        SendCodeOptionsView options = new SendCodeOptionsView(context);
        RelativeLayout.LayoutParams prize1 = (RelativeLayout.LayoutParams) options.findViewById(R.id.btnPrize1).getLayoutParams();
        // btnPrize1 is placed when SendCodeOptionsView is built, so its layout params already hold
        // the scaled 501 by 248 size at 60, 269.
        assertEquals(501, prize1.width);
        assertEquals(248, prize1.height);
        assertEquals(60, prize1.leftMargin);
        assertEquals(269, prize1.topMargin);

        View view = new View(context);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 40));
        // A -1 width leaves the MATCH_PARENT already set, while the 200 height is scaled and
        // replaces the 40, ending at 100 on this screen.
        ViewPlacingUtil.placeView(view, new Margin(0, 0, 0, 0), new Dimension(-1, 200), RelativeLayout.LayoutParams.class);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
        assertEquals(100, view.getLayoutParams().height);
    }

    @Test
    public void theNetworkIsAvailableOnlyWhenConnected() {
        // Robolectric starts with an active, connected network.
        assertTrue(utils.isNetworkAvailable(context));
        assertFalse(utils.isNetworkAvailable(null));
        // Clearing the active network info is enough to make the check fail.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(utils.isNetworkAvailable(context));
    }
}
