/*
 * Runs the real game on libGDX's headless backend with its main loop disabled, so each test
 * advances frames itself by calling game.render(). Input, screen size and audio are anonymous
 * mocks that read this class's fields. Setting x, y, touched, justTouched or key before a render
 * therefore simulates input, and exit() only counts calls. Static game state (saved music,
 * back-key time, the ad flag and the credits screen's music flag) is reset before create(), since
 * it outlives each test.
 */
package com.quadavex.cityrider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The real game, Resolver, on libGDX's headless backend with the GL20 stand-in; the screen is
 * 682 x 1024, the world's size, so a touch at (x, 1024 - y) lands on world point (x, y).
 */
public class GameTest {
	/**
	 * key -1 is not BACK, so the back branches stay off until a test sets key.
	 */
	int exits, x, y, key = -1;
	boolean touched, justTouched;
	/**
	 * A null resolver, so the screens skip every platform call.
	 */
	Resolver game = new Resolver(null);
	HeadlessApplication app;

	static class TestMusic extends MockMusic {
		boolean playing;

		@Override
		public void play() {
			playing = true;
		}

		@Override
		public void pause() {
			playing = false;
		}

		@Override
		public boolean isPlaying() {
			return playing;
		}
	}

	@Before
	public void start() {
		app = new HeadlessApplication(game) {
			@Override
			protected void mainLoop() {
			}

			@Override
			public void exit() {
				exits++;
			}
		};
		// Set after the constructor because the headless backend leaves Gdx.gl null; HeadlessGL
		// hands out ids so textures and shaders can be created.
		Gdx.gl = Gdx.gl20 = HeadlessGL.create();
		// Matches the 682 x 1024 world, so unprojecting maps pixels one to one apart from the y
		// flip.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 682;
			}

			@Override
			public int getHeight() {
				return 1024;
			}
		};
		Gdx.input = new MockInput() {
			@Override
			public int getX() {
				return x;
			}

			@Override
			public int getY() {
				return y;
			}

			@Override
			public boolean isTouched() {
				return touched;
			}

			@Override
			public boolean justTouched() {
				return justTouched;
			}

			@Override
			public boolean isKeyPressed(int pressed) {
				return pressed == key;
			}
		};
		Gdx.audio = new MockAudio() {
			@Override
			public Music newMusic(FileHandle file) {
				// Each music is a TestMusic, which tracks play and pause so the tests can check
				// isPlaying.
				return new TestMusic();
			}
		};
		// Saved music on, so the menu's constructor starts playback.
		new PrefrencesLevel().setMusic(true);
		CarMainMenu.time = 0;
		CarMainMenu.adViewBool = false;
		CreditScreen.musicStateMain = true;
		game.create();
	}

	void renderUntil(BooleanSupplier done) {
		// Renders until the condition holds or ten seconds pass, then asserts, so a stuck screen
		// fails the test instead of hanging it.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			game.render();
		}
		assertTrue(done.getAsBoolean());
	}

	void toMenu() {
		renderUntil(() -> game.getScreen() instanceof CarMainMenu);
	}

	void tap(int worldX, int worldY) {
		x = worldX;
		// Screen y runs down from the top, so world y becomes 1024 minus it; justTouched stays
		// true for this one frame only.
		y = 1024 - worldY;
		justTouched = true;
		game.render();
		justTouched = false;
	}

	static boolean playing() {
		return CarAssets.music.isPlaying();
	}

	static boolean savedMusic() {
		return new PrefrencesLevel().getMusic();
	}

	@Test
	public void splashAnimatesTheLogoThenOpensTheMenuWithEveryAsset() throws Exception {
		// Twenty-six frames: the last one's index is 25.
		assertEquals(25, ((CompanyScreen) game.getScreen()).logoAnimation.getKeyFrameIndex(100));
		toMenu();
		TextureAtlas atlas = CarAssets.manager.get(CarAssets.ATLAS, TextureAtlas.class);
		for (Field field : CarAssets.class.getFields()) {
			if (field.getType() == TextureRegion.class) {
				// Each public TextureRegion field must be one of the atlas's own regions, compared
				// by identity, so a null or missing region fails with the field's name.
				assertTrue(field.getName(), atlas.getRegions().contains((TextureAtlas.AtlasRegion) field.get(null), true));
			}
		}
		assertSame(CarAssets.manager.get(CarAssets.MUSIC, Music.class), CarAssets.music);
		Texture logo = CompanyScreen.companyTextureAtlas.getTextures().first();
		// Runs the disposes that hide() posted; afterwards the splash atlas texture's handle is 0,
		// showing it was disposed.
		app.executeRunnables();
		assertEquals(0, logo.getTextureObjectHandle());
	}

	@Test
	public void coinHitBoxIsTheRegionOver64AndFollowsUpdateCoin() {
		toMenu();
		CoinPower coin = new CoinPower(50, 60);
		coin.updateCoin(1, 2);
		assertEquals(new Rectangle(1, 2, 1, 1), coin.coinRectangle);
		coin.updateCoin(3, 4);
		assertEquals(new Rectangle(3, 4, 1, 1), coin.coinRectangle);
	}

	@Test
	public void menuPlaysSavedMusicOpensCreditsAndExitsOnBack() {
		toMenu();
		assertTrue(playing());
		// (10, 10) is outside the credits button, so the screen stays the same.
		tap(10, 10);
		assertTrue(game.getScreen() instanceof CarMainMenu);
		// 341 is the button's horizontal centre, and y 235 is 35 above its bottom edge at 200,
		// inside the button.
		tap(341, 235);
		assertTrue(game.getScreen() instanceof CreditScreen);

		new PrefrencesLevel().setMusic(false);
		CarAssets.music.pause();
		// With the saved setting off, the new menu must not start the music.
		game.setScreen(new CarMainMenu(game, false));
		assertFalse(playing());
		key = Input.Keys.BACK;
		game.render();
		// Two frames with back held: the first exits and sets the 400 ms guard, and the second is
		// blocked by it, so exit is counted once.
		game.render();
		assertEquals(1, exits);
	}

	@Test
	public void creditsScrollLeapfrogHoldAndGoBack() {
		toMenu();
		CreditScreen credits = new CreditScreen(game);
		game.setScreen(credits);
		// CreditY and CreditY1 are the two credit positions, and each moves up one unit per frame
		// unless a touch is held.
		float first = credits.CreditY, second = credits.CreditY1;
		game.render();
		assertEquals(first + 1, credits.CreditY, 0);
		assertEquals(second + 1, credits.CreditY1, 0);
		touched = true;
		game.render();
		assertEquals(first + 1, credits.CreditY, 0);
		touched = false;

		// Once CreditY1 reaches -400, the next frame places it above CreditY, and the same happens
		// the other way round.
		renderUntil(() -> credits.CreditY1 == -400);
		game.render();
		assertTrue(credits.CreditY < credits.CreditY1);
		renderUntil(() -> credits.CreditY == -400);
		game.render();
		assertTrue(credits.CreditY1 < credits.CreditY);

		key = Input.Keys.BACK;
		game.render();
		assertTrue(game.getScreen() instanceof CarMainMenu);
		// The splash, the first menu and the credits have released their sprite batches.
		app.executeRunnables();
		// The one managed shader left belongs to the current menu's batch.
		assertEquals(1, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void pauseAsksToEnableSoundUnlessAnAdCausedIt() {
		toMenu();
		game.setScreen(new CreditScreen(game));
		// A pause with no ad in progress turns the music off, saves that setting and shows the
		// enable-sound prompt.
		game.pause();
		assertFalse(CreditScreen.musicStateMain);
		assertFalse(savedMusic());
		assertFalse(playing());
		game.resume();
		// (161, 422) is the prompt's left choice, which turns sound on and saves it; (521, 422)
		// further on is the right choice, which keeps it off.
		tap(161, 422);
		assertTrue(playing());
		assertTrue(savedMusic());
		assertTrue(CreditScreen.musicStateMain);

		game.pause();
		game.resume();
		tap(521, 422);
		assertFalse(playing());
		assertFalse(savedMusic());
		assertTrue(CreditScreen.musicStateMain);

		game.pause();
		game.resume();
		// Back dismisses the prompt: musicStateMain returns to true while the music stays off.
		key = Input.Keys.BACK;
		game.render();
		assertTrue(CreditScreen.musicStateMain);
		assertFalse(playing());

		new PrefrencesLevel().setMusic(true);
		// A pause caused by an ad changes nothing, and resume clears the flag for the next pause.
		CarMainMenu.adViewBool = true;
		game.pause();
		assertTrue(CreditScreen.musicStateMain);
		assertTrue(savedMusic());
		game.resume();
		assertFalse(CarMainMenu.adViewBool);
	}
}
