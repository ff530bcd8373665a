/*
 * Holds the game's shared textures and music in static fields, filled in two phases. loadAssets
 * queues the atlas and music on a new AssetManager. Once the manager has finished, getLoadAssets
 * copies the named regions and the music out of it. Screens read these fields directly, so a
 * screen such as the main menu must not be built before getLoadAssets has run.
 */
package com.quadavex.cityrider;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CarAssets {
	static final String ATLAS = "data/game.txt", MUSIC = "data/music.wav";
	public static AssetManager manager;
	public static TextureRegion MainMenuBG, creditRegion, creditNameRegion, border, soundOn, soundOff, commonDialogBg, enableSoundText, coinRegion, creditBtn;
	public static Music music;

	/**
	 * Queues the game's atlas and music; manager.update() loads them a step at a time.
	 */
	public static void loadAssets() {
		manager = new AssetManager();
		manager.load(ATLAS, TextureAtlas.class);
		manager.load(MUSIC, Music.class);
	}

	/**
	 * Loading must be complete, since manager.get throws for an asset that is not loaded yet; a
	 * region name missing from the atlas leaves its field null.
	 */
	public static void getLoadAssets() {
		TextureAtlas atlas = manager.get(ATLAS, TextureAtlas.class);
		MainMenuBG = atlas.findRegion("MainMenuBG");
		creditRegion = atlas.findRegion("creditRegion");
		creditNameRegion = atlas.findRegion("creditNameRegion");
		border = atlas.findRegion("border");
		soundOn = atlas.findRegion("soundOn");
		soundOff = atlas.findRegion("soundOff");
		commonDialogBg = atlas.findRegion("commonDialogBg");
		enableSoundText = atlas.findRegion("enableSoundText");
		coinRegion = atlas.findRegion("coinRegion");
		creditBtn = atlas.findRegion("creditBtn");
		music = manager.get(MUSIC, Music.class);
		// Looping is set once here, so every later play() repeats the track until paused.
		music.setLooping(true);
	}
}
