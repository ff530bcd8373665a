/*
 * Boolean settings in the libGDX preferences store named settings; music reads as on until a value
 * is saved.
 */
package com.quadavex.cityrider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The saved settings, flushed on each set.
 */
public class PrefrencesLevel {
	static final String NAME = "settings", IS_TAB = "isTab", MUSIC = "music";
	Preferences prefs = Gdx.app.getPreferences(NAME);

	public void setIsTab(boolean isTab) {
		prefs.putBoolean(IS_TAB, isTab).flush();
	}

	public void setMusic(boolean music) {
		prefs.putBoolean(MUSIC, music).flush();
	}

	public boolean getMusic() {
		return prefs.getBoolean(MUSIC, true);
	}
}
