/*
 * Shows scrolling credits over the menu background, or, when musicStateMain is false, a dialog
 * asking whether to turn sound on or off. The credits use two copies of the credit and name images
 * that move up one unit per frame. When one copy's credit image reaches y = -400, the other copy
 * is moved back below it, so the two leapfrog. The Back key returns to CarMainMenu, debounced
 * through the shared CarMainMenu.time. Pausing the app switches to the sound dialog unless an ad
 * caused the pause.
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

public class CreditScreen implements Screen {
    boolean second;
    Rectangle soundOnBtnRect, soundOffBtnRect;
    /**
     * Static, so the value carries over between CreditScreen instances; pause() sets it false, and
     * either sound button or Back sets it true again, which closes the dialog.
     */
    public static boolean musicStateMain = true;
    private SpriteBatch batch;
    private Game gameCredit;
    private OrthographicCamera camera;
    boolean touched = false;
    int frustrumwidth = 682, frustrumheight = 1024;
    private Vector3 touchPoint;
    PrefrencesLevel prefLevel = new PrefrencesLevel();

    /**
     * The first name image starts at y = 1024 - 480 = 544, while the first credit image starts
     * off-screen at y = -400.
     */
    float NameX = frustrumwidth / 2 - CarAssets.creditNameRegion.getRegionWidth() / 2 - 110, NameY = frustrumheight - 480;
    float CreditX = frustrumwidth / 2 - CarAssets.creditRegion.getRegionWidth() / 2;
    float CreditY = 0 - 400;
    float NameX1 = frustrumwidth / 2 - CarAssets.creditNameRegion.getRegionWidth() / 2 - 110;
    /**
     * The second copies start lower than the first: the name image by the credit height, the name
     * height and 200, and the credit image by the credit height and the name image's width;
     * updateCredit resets them to these same values.
     */
    float NameY1 = frustrumheight - 480 - CarAssets.creditRegion.getRegionHeight() - CarAssets.creditNameRegion.getRegionHeight() - 200;
    float CreditX1 = frustrumwidth / 2 - CarAssets.creditRegion.getRegionWidth() / 2;
    float CreditY1 = 0 - 400 - CarAssets.creditRegion.getRegionHeight() - CarAssets.creditNameRegion.getRegionWidth();

    public CreditScreen(Game game) {

        camera = new OrthographicCamera(frustrumwidth, frustrumheight);
        camera.position.set(frustrumwidth / 2, frustrumheight / 2, 0);
        batch = new SpriteBatch();
        gameCredit = game;
        touchPoint = new Vector3();

        soundOnBtnRect = new Rectangle();
        // The sound-on button sits left of centre at x = 341 - 2w, y = 512 - 2h, and sound-off
        // sits at x = 341 + w on the same row.
        soundOnBtnRect.set(frustrumwidth / 2 - CarAssets.soundOn.getRegionWidth() * 2, frustrumheight / 2 - CarAssets.soundOn.getRegionHeight() * 2, CarAssets.soundOn.getRegionWidth(), CarAssets.soundOn.getRegionHeight());

        soundOffBtnRect = new Rectangle();
        soundOffBtnRect.set(frustrumwidth / 2 + CarAssets.soundOff.getRegionWidth(), frustrumheight / 2 - CarAssets.soundOff.getRegionHeight() * 2, CarAssets.soundOff.getRegionWidth(), CarAssets.soundOff.getRegionHeight());
        if (Resolver.myActionResolver != null) {
            Resolver.myActionResolver.showBannerAds(true);
            Resolver.myActionResolver.adjustBannerPos(true);
        }
    }

    @Override
    public void show() {


    }

    @Override
    public void render(float delta) {
        // Scrolling and the Back check are skipped while a finger is down, so touching holds the
        // credits still.
        if (musicStateMain) {
            if (!Gdx.input.isTouched()) {
                updateCredit();
            }
            drawCredit();
        } else {
            // Each dialog frame keeps the music paused and stores music as off until a button or
            // Back ends the dialog.
            CarAssets.music.pause();
            prefLevel.setMusic(false);
            updateCreditFalse();
            drawCreditFalse();
        }

    }

    private void drawCreditFalse() {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();

        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        batch.draw(CarAssets.commonDialogBg, 0, 0);

        batch.draw(CarAssets.enableSoundText, frustrumwidth / 2 - CarAssets.enableSoundText.getRegionWidth() / 2, frustrumheight / 2 + CarAssets.enableSoundText.getRegionHeight() / 2);

        batch.draw(CarAssets.soundOn, soundOnBtnRect.x, soundOnBtnRect.y);
        batch.draw(CarAssets.soundOff, soundOffBtnRect.x, soundOffBtnRect.y);
        batch.end();
    }

    private void updateCreditFalse() {


        // The key counts only once the shared timestamp has passed, and it is then pushed 400 ms
        // ahead, so neither a held key nor the next screen reacts to the same press.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && CarMainMenu.time < System.currentTimeMillis()) {
            CarMainMenu.time = System.currentTimeMillis() + 400;
            musicStateMain = prefLevel.getMusic();
            // Both branches leave musicStateMain true, so Back closes the dialog and returns to
            // the credits either way.
            if (musicStateMain) {
                CarAssets.music.play();

            } else {
                CarAssets.music.pause();
                musicStateMain = true;
            }
        }
        if (Gdx.input.justTouched()) {
            // unproject turns screen pixels, whose y grows downward, into world coordinates that
            // match the button rectangles.
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            if (soundOnBtnRect.contains(touchPoint.x, touchPoint.y)) {
                System.out.println("Sound on clicked");
                prefLevel.setMusic(true);
                CarAssets.music.play();
                musicStateMain = true;

            } else {
                if (soundOffBtnRect.contains(touchPoint.x, touchPoint.y)) {
                    System.out.println("Sound off clicked");
                    prefLevel.setMusic(false);
                    CarAssets.music.pause();
                    musicStateMain = true;
                }
            }


        }

    }

    private void updateCredit() {
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && CarMainMenu.time < System.currentTimeMillis()) {
            CarMainMenu.time = System.currentTimeMillis() + 400;
            gameCredit.setScreen(new CarMainMenu(gameCredit, false));
        }
        // Set on the frame the first copy's credit image reached -400; this moves the second copy
        // back to its starting point below.
        if (second) {
            CreditY1 = 0 - 400 - CarAssets.creditRegion.getRegionHeight() - CarAssets.creditNameRegion.getRegionWidth();
            NameY1 = frustrumheight - 480 - CarAssets.creditRegion.getRegionHeight() - CarAssets.creditNameRegion.getRegionHeight() - 200;
            second = false;
        }
        // Exact float equality works here because every position is a whole number stepped by 1; a
        // step that didn't divide the distances would skip the match and both copies would scroll
        // away.
        if (CreditY1 == 0 - 400 ) {
            // When the second copy's credit image reaches -400, the first copy is sent back below
            // it, and on this frame only the second copy advances.
            CreditY = 0 - 400 - CarAssets.creditRegion.getRegionHeight() - CarAssets.creditNameRegion.getRegionWidth();
            NameY = frustrumheight - 480 - CarAssets.creditRegion.getRegionHeight() - CarAssets.creditNameRegion.getRegionHeight() - 200;
            NameY1 += 1;
            CreditY1 += 1;
        }
        else
        {
            NameY += 1;
            NameY1 += 1;
            CreditY += 1;
            CreditY1 += 1;
            // The check comes after the increment, so the second copy is reset on the next frame
            // through second.
            if(CreditY == 0 - 400 )
            {
                second=true;
            }
        }


    }

    private void drawCredit() {

        camera.update();
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        // The background is stretched 30 units wider than its region.
        batch.draw(CarAssets.MainMenuBG, 0, 0, CarAssets.MainMenuBG.getRegionWidth() + 30, CarAssets.MainMenuBG.getRegionHeight());
        batch.draw(CarAssets.creditRegion, CreditX, CreditY);
        // Scaled 1.5 times about its bottom-left corner.
        batch.draw(CarAssets.creditNameRegion, NameX, NameY, 0, 0, CarAssets.creditNameRegion.getRegionWidth(), CarAssets.creditNameRegion.getRegionHeight(), 1.5f, 1.5f, 0);
        batch.draw(CarAssets.creditRegion, CreditX1, CreditY1);
        batch.draw(CarAssets.creditNameRegion, NameX1, NameY1, 0, 0, CarAssets.creditNameRegion.getRegionWidth(), CarAssets.creditNameRegion.getRegionHeight(), 1.5f, 1.5f, 0);
        batch.draw(CarAssets.border, 0, frustrumheight - 172, CarAssets.border.getRegionWidth(), CarAssets.border.getRegionHeight());
        // The negative height flips the border vertically, so it extends downward from y = 180.
        batch.draw(CarAssets.border, 0, 180, CarAssets.border.getRegionWidth(), -CarAssets.border.getRegionHeight());
        batch.end();
    }




    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
        // The activity sets adViewBool when an interstitial opens, so an ad covering the game
        // leaves the music playing; any other pause brings the screen back in dialog mode with the
        // music off.
        if (!CarMainMenu.adViewBool) {
            musicStateMain = false;
            prefLevel.setMusic(false);
            CarAssets.music.pause();
        }
    }

    @Override
    public void resume() {
        if (CarMainMenu.adViewBool) {
            CarMainMenu.adViewBool = false;
        }
        if (!prefLevel.getMusic()) {
            CarAssets.music.pause();
            drawCreditFalse();
        } else {
            musicStateMain = true;
        }

    }

    @Override
    public void hide() {
        // Released on the next frame: this frame still draws after updateCredit() changes the screen.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void dispose() {
        batch.dispose();
    }
}
