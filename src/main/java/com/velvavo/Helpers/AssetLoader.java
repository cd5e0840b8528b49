/*
 * Loads the game's textures, sprite animation, font and UI skin into static fields that the rest
 * of the game reads directly, and seeds the saved highscore preferences. load must run once before
 * any of these fields is used, and dispose frees what load allocated. The preferences handle is
 * fetched during class initialization, so the libGDX application must already exist when
 * AssetLoader is first touched. load ends by calling DatabaseAccess.sendRequest, the same call
 * InputHandler makes before it reads highscores.
 */
package com.velvavo.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetLoader {

    public static Texture newButtons, animate;
    public static TextureRegion pauseButton1, pauseButton2, playButton1, playButton2,
            replayButton1, replayButton2, checkButton1, checkButton2, high1, high2, back1, back2, submit1, submit2, button,
            button2, bg, newStart, newStartPressed, textHolder, menu, settingsButton1, settingsButton2;
    public static Skin skin;
    public static BitmapFont font;
    /**
     * This runs when the class initializes, not in load, so a null Gdx.app at that moment makes
     * class loading fail.
     */
    public static Preferences prefs = Gdx.app.getPreferences("Highscore");
    private static TextureRegion[] anim;
    private static int[] buttonsX = {13, 76, 139, 202, 265, 326, 390, 453, 517};
    private static int[] buttonsY = {25, 89, 152, 216};
    public static Animation sperm;

    public static void load() {

        animate = new Texture(Gdx.files.internal("spermanimation.png"));
        anim = new TextureRegion[8];
        // Cuts the strip into 8 frames of 59 by 248 pixels placed side by side, so frame i starts
        // at x = 59 * i; frame 7 spans x 413 to 471.
        for (int i = 0; i < 8; i++) {
            anim[i] = new TextureRegion(animate, 59 * i, 0, 59, 248);
        }

        font = new BitmapFont(Gdx.files.internal("NewFont.fnt"));

        // Each frame lasts 0.04 seconds, so one pass through all 8 frames takes 0.32 seconds.
        sperm = new Animation(0.04f, anim);

        newButtons = new Texture(Gdx.files.internal("buttons2.png"));

        // Each region is an (x, y, width, height) rectangle within buttons2.png, and each one is
        // flipped vertically right after it is made; the two regions of each numbered pair have
        // the same size.
        pauseButton1 = new TextureRegion(newButtons, 391, 8, 107, 108);
        pauseButton1.flip(false, true);
        pauseButton2 = new TextureRegion(newButtons, 391, 150, 107, 108);
        pauseButton2.flip(false, true);
        playButton1 = new TextureRegion(newButtons, 320, 293, 107, 108);
        playButton1.flip(false, true);
        playButton2 = new TextureRegion(newButtons, 320, 435, 107, 108);
        playButton2.flip(false, true);
        replayButton1 = new TextureRegion(newButtons, 530, 8, 107, 108);
        replayButton1.flip(false, true);
        replayButton2 = new TextureRegion(newButtons, 530, 150, 107, 108);
        replayButton2.flip(false, true);
        checkButton1 = new TextureRegion(newButtons, 294, 0, 85, 71);
        checkButton1.flip(false, true);
        checkButton2 = new TextureRegion(newButtons, 294, 90, 85, 71);
        checkButton2.flip(false, true);
        high1 = new TextureRegion(newButtons, 0, 280, 295, 130);
        high1.flip(false, true);
        high2 = new TextureRegion(newButtons, 0, 424, 295, 130);
        high2.flip(false, true);
        back1 = new TextureRegion(newButtons, 672, 294, 170, 108);
        back1.flip(false, true);
        back2 = new TextureRegion(newButtons, 672, 436, 170, 108);
        back2.flip(false, true);
        submit1 = new TextureRegion(newButtons, 459, 294, 170, 108);
        submit1.flip(false, true);
        submit2 = new TextureRegion(newButtons, 459, 436, 170, 108);
        submit2.flip(false, true);
        newStart = new TextureRegion(newButtons, 0, 0, 295, 130);
        newStart.flip(false, true);
        newStartPressed = new TextureRegion(newButtons, 0, 144, 295, 130);
        newStartPressed.flip(false, true);
        // Unlike the regions above, textHolder is not flipped.
        textHolder = new TextureRegion(newButtons, 653, 10, 236, 252);


        skin = new Skin(Gdx.files.internal("uiskin.json"));
        // Each key is set to 0 only when it is absent, so scores saved on earlier runs survive,
        // and flush writes the default to storage at once.
        if (!prefs.contains("highscore")) {
            prefs.putInteger("highscore", 0);
            prefs.flush();
        }
        if (!prefs.contains("acHighscore")) {
            prefs.putInteger("acHighscore", 0);
            prefs.flush();
        }

        font.scale(.5f);
        DatabaseAccess.sendRequest();

    }

    /**
     * Frees both textures, the font and the skin; the regions and the animation point into those
     * textures and must not be drawn afterwards.
     */
    public static void dispose() {
        newButtons.dispose();
        animate.dispose();

        font.dispose();
        skin.dispose();
    }
}
