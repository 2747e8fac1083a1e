// Stand-in for the Unity engine's player view (Unity renders the hologram; not rebuilt here):
// an empty FrameLayout with the lifecycle calls, which records and logs each message sent to
// the engine.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message sent, oldest first: game object, method, parameter. */
    public static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String parameter) {
        messages.add(new String[]{gameObject, method, parameter});
        Log.i("UnityPlayer", gameObject + "." + method + "(" + parameter + ")");
    }

    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * Always unhandled here; Unity passes the event to the engine.
     */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
