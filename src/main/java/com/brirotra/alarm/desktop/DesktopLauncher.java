/*
 * Opens a 540x960 window with audio off and runs BunnyScreen in it, handing it a host that logs
 * each callback and quits the application when the screen reports dismissal.
 */
package com.brirotra.alarm.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.brirotra.alarm.BunnyScreen;
import com.brirotra.alarm.ScreenCallback;

/**
 * Starts the wake-up screen in a portrait desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Alarm");
        config.setWindowedMode(540, 960);
        config.disableAudio(true);
        // The LWJGL3 application builds the window and drives the screen's create, resize and
        // render calls from its loop on this thread.
        new Lwjgl3Application(new BunnyScreen(new DesktopHost()), config);
    }

    /** The desktop host of the screen: logs what it reports, and ends the program on dismissal. */
    static class DesktopHost implements ScreenCallback {
        @Override
        public void onDismiss(int state) {
            Gdx.app.log("host", "onDismiss " + state);
            // Asks libGDX to end the loop after the current frame, which then disposes the screen.
            Gdx.app.exit();
        }

        @Override
        public void onNavigate(int screen) {
            Gdx.app.log("host", "onNavigate " + screen);
        }

        @Override
        public void onReady(int value) {
            Gdx.app.log("host", "onReady " + value);
        }

        @Override
        public void setProgress(float progress) {
            Gdx.app.log("host", "setProgress " + progress);
        }
    }
}
