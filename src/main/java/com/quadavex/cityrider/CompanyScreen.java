/*
 * Splash screen that plays a logo animation while CarAssets.manager loads in the background. Each
 * render call runs update(), which advances the asset manager and the animation clock, and then
 * draw(), which renders the current frame. Once the manager reports that all assets are loaded,
 * update switches the game to CarMainMenu without waiting for the animation to end. hide then
 * schedules disposal for the next frame.
 */
package com.quadavex.cityrider;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CompanyScreen implements Screen {

    int frustrumwidth = 682, frustrumheight = 1024;
    public static Texture texture;
    private SpriteBatch batch;
    private OrthographicCamera camera;
    private Game gameCompanyScreen;
    public Animation<TextureRegion> logoAnimation;

    public static TextureAtlas companyTextureAtlas;
    private float stateTime;
    PrefrencesLevel preflLevel;
    private TextureRegion region;
    boolean isAssestLoaded;


    public CompanyScreen(StartGame game) {
        gameCompanyScreen = game;
        camera = new OrthographicCamera(frustrumwidth, frustrumheight);
        // Centres the camera so that the world origin sits at the bottom-left of the 682 by 1024
        // view.
        camera.position.set(frustrumwidth / 2, frustrumheight / 2, 0);
        batch = new SpriteBatch();


        companyTextureAtlas = new TextureAtlas(Gdx.files.internal("data/logo.txt"));
        // Queues the assets on CarAssets.manager; update() drives the loading one step per frame.
        CarAssets.loadAssets();
        // 26 frames of 0.2 s each give a 5.2 s run; index -1 looks up regions that are stored
        // without an index.
        logoAnimation = new Animation<>(0.2f, companyTextureAtlas.findRegion("1", -1), companyTextureAtlas.findRegion("2", -1), companyTextureAtlas.findRegion("3", -1), companyTextureAtlas.findRegion("4", -1), companyTextureAtlas.findRegion("5", -1), companyTextureAtlas.findRegion("6", -1), companyTextureAtlas.findRegion("7", -1), companyTextureAtlas.findRegion("8", -1), companyTextureAtlas.findRegion("9", -1), companyTextureAtlas.findRegion("10", -1), companyTextureAtlas.findRegion("11", -1), companyTextureAtlas.findRegion("12", -1), companyTextureAtlas.findRegion("13", -1), companyTextureAtlas.findRegion("14", -1), companyTextureAtlas.findRegion("15", -1), companyTextureAtlas.findRegion("16", -1), companyTextureAtlas.findRegion("17", -1), companyTextureAtlas.findRegion("18", -1), companyTextureAtlas.findRegion("19", -1), companyTextureAtlas.findRegion("20", -1), companyTextureAtlas.findRegion("21", -1), companyTextureAtlas.findRegion("22", -1), companyTextureAtlas.findRegion("23", -1), companyTextureAtlas.findRegion("24", -1), companyTextureAtlas.findRegion("25", -1), companyTextureAtlas.findRegion("26", -1));
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    private void draw() {
        camera.update();

        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        // Each frame is drawn at twice the size of frame 0 and offset by one frame width and
        // height from the centre, which centres it: a 100 px wide frame gives x = 341 - 100 = 241
        // and width 200, so it spans 241 to 441 around 341.
        batch.draw(logoAnimation.getKeyFrame(stateTime, false), frustrumwidth / 2 - logoAnimation.getKeyFrame(0, false).getRegionWidth(), frustrumheight / 2 - logoAnimation.getKeyFrame(0, false).getRegionHeight(), logoAnimation.getKeyFrame(0, false).getRegionWidth() * 2, logoAnimation.getKeyFrame(0, false).getRegionHeight() * 2);
        batch.end();
    }

    private void update() {

        // manager.update() returns true once every queued asset is loaded; getLoadAssets then
        // reads them.
        if (CarAssets.manager.update()) {
            isAssestLoaded = true;
            CarAssets.getLoadAssets();
        }
        if (logoAnimation.isAnimationFinished(stateTime)) {
            // The animation doesn't loop, so once stateTime passes 5.2 s it is set back to 4.0 s
            // (frame index 20), and the last six frames repeat until loading ends.
            stateTime = 4.0f;
        }
        if (isAssestLoaded) {
            // setScreen calls hide() on this screen, and draw() still runs afterwards in the same
            // render call.
            gameCompanyScreen.setScreen(new CarMainMenu(gameCompanyScreen, false));
        } else {
            stateTime += Gdx.graphics.getDeltaTime();


        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // Released on the next frame: this frame still draws after update() changes the screen.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
        companyTextureAtlas.dispose();
    }
}
