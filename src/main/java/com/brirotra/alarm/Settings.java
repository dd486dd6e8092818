package com.brirotra.alarm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The user's choices for the wake-up screen, kept in libGDX Preferences under the name "alarm"
 * (on the desktop, ~/.prefs/alarm).
 */
public class Settings {

    private static Preferences prefs() {
        // The Preferences are fetched again on every call rather than kept, so each getter goes
        // through whatever Gdx.app is current.
        return Gdx.app.getPreferences("alarm");
    }

    public static String getTheme() {
        return prefs().getString("theme", "bunny");
    }

    /** "easy", "medium" or "hard": the step by which the wake-up bar fills. */
    public static String getDifficulty() {
        // Any other stored string is returned as it stands. Only the screen decides what it maps
        // to.
        return prefs().getString("difficulty", "easy");
    }

    public static boolean isPracticeMode() {
        return prefs().getBoolean("practiceMode", false);
    }

    public static boolean isDebugDraw() {
        return prefs().getBoolean("debugDraw", false);
    }
}
