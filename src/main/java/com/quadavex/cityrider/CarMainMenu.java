/*
 * Main menu screen. Each frame it polls input and then draws the background and a credits button
 * in a fixed 682 by 1024 world that the camera maps onto the screen. Back asks the platform
 * resolver, when there is one, for an exit interstitial and then quits the app. A tap on the
 * button switches to the credits screen. Music starts at construction when the saved setting
 * allows it.
 */
package com.quadavex.cityrider;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class CarMainMenu implements Screen {
	/** Back is ignored until this time, so one press is handled once. */
	public static long time;
	/** True when the next pause is caused by an ad, so the music setting stays. */
	public static boolean adViewBool;
	/**
	 * World size in camera units; touches are unprojected into this space, so hit tests use these
	 * units, not pixels.
	 */
	int frustrumwidth = 682, frustrumheight = 1024;
	private SpriteBatch batch;
	private Game gameMenu;
	private OrthographicCamera camera;
	private Vector3 touchPoint;
	Rectangle creditBtnRect;
	PrefrencesLevel prefLevel = new PrefrencesLevel();

	public CarMainMenu(Game game, boolean unused) {
		gameMenu = game;
		camera = new OrthographicCamera(frustrumwidth, frustrumheight);
		// Centres the camera at (341, 512), so world (0, 0) is the bottom-left corner of the view.
		camera.position.set(frustrumwidth / 2, frustrumheight / 2, 0);
		batch = new SpriteBatch();
		touchPoint = new Vector3();
		// Centred horizontally with its bottom at y 200: for a region of width w the left edge is
		// 341 - w/2, using integer division.
		creditBtnRect = new Rectangle(frustrumwidth / 2 - CarAssets.creditBtn.getRegionWidth() / 2, 200, CarAssets.creditBtn.getRegionWidth(), CarAssets.creditBtn.getRegionHeight());
		if (prefLevel.getMusic()) {
			CarAssets.music.play();
		}
		// The resolver is null when the game runs without a platform, as in the headless tests, so
		// every call is guarded.
		if (Resolver.myActionResolver != null) {
			Resolver.myActionResolver.showGooglePlus(true);
		}
	}

	@Override
	public void render(float delta) {
		update();
		draw();
	}

	private void update() {
		// The 400 ms window keeps a held key from acting again on the next frames: a press at
		// t=1000 blocks further handling until t=1400.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) && time < System.currentTimeMillis()) {
			time = System.currentTimeMillis() + 400;
			if (Resolver.myActionResolver != null) {
				Resolver.myActionResolver.showInterstitialOnExit();
			}
			Gdx.app.exit();
		}
		if (Gdx.input.justTouched()) {
			// unproject flips y, because screen y 0 is the top row while world y 0 is the bottom.
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (creditBtnRect.contains(touchPoint.x, touchPoint.y)) {
				if (Resolver.myActionResolver != null) {
					Resolver.myActionResolver.showGooglePlus(false);
				}
				gameMenu.setScreen(new CreditScreen(gameMenu));
			}
		}
	}

	private void draw() {
		camera.update();
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		batch.begin();
		batch.draw(CarAssets.MainMenuBG, 0, 0);
		batch.draw(CarAssets.creditBtn, creditBtnRect.x, creditBtnRect.y);
		batch.end();
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// Released on the next frame: this frame still draws after update() changes the screen.
		Gdx.app.postRunnable(this::dispose);
	}

	@Override
	public void dispose() {
		batch.dispose();
	}
}
