/*
 * Turns touches and arrow keys into game actions by reading and changing GameWorld's static state
 * and its static buttons. Buttons work in two steps: touchDown presses a button whose bounds hold
 * the point, and touchUp acts only if the point is still in bounds and the button is pressed, then
 * releases it. In the Running state each half of the screen steers the ship, and the arrow keys
 * steer in any state. In both touch methods the per-state blocks are separate if statements, so a
 * state set by one block is seen by the blocks after it in the same call.
 */
package com.velvavo.Helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.velvavo.GameObjects.Ship;
import com.velvavo.GameWorld.GameRenderer;
import com.velvavo.GameWorld.GameWorld;
import com.velvavo.GameWorld.GameWorld.GameState;

import java.util.List;

public class InputHandler implements InputProcessor {

    private int width;
    private int height;

    private GameWorld world;
    private Ship ship;
    boolean available;

    public InputHandler(GameWorld world) {

        width = GameWorld.gameWidth;
        height = GameWorld.gameHeight;
        this.world = world;
        this.ship = world.getPlayer();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {  // Y coordinates are from top to bottom (screen coordinates)
        // Returns false only in the Highscores state when the touch misses the back button; every
        // other touch is reported as handled.
        boolean handled = true;
        if (GameWorld.state == GameState.Highscores) {
            if (GameWorld.back.inBound(screenX, screenY)) {
                GameWorld.back.press();
            } else
                handled = false;
        } else {
            if (GameWorld.state == GameState.Ready) {
                if (GameWorld.start.inBound(screenX, screenY)) {
                    GameWorld.start.press();
                }
                // check works as a toggle: a touch inside its bounds flips it between pressed and
                // released, and touchUp never releases it.
                if (GameWorld.check != null) {
                    if (GameWorld.check.inBound(screenX, screenY) && GameWorld.check.isPressed()) {
                        GameWorld.check.release();
                    } else if (GameWorld.check.inBound(screenX, screenY) && !GameWorld.check.isPressed()) {
                        GameWorld.check.press();
                    }
                }

            }
            if ((GameWorld.state == GameState.Ready || GameWorld.state == GameState.Dead)) {
                if (GameWorld.highscores.inBound(screenX, screenY)) {
                    GameWorld.highscores.press();
                }
            }
            if (GameWorld.state == GameState.Dead) {
                if (GameWorld.replay.inBound(screenX, screenY)) {
                    GameWorld.replay.press();
                }
                if (GameWorld.check != null) {
                    if (GameWorld.check.inBound(screenX, screenY) && GameWorld.check.isPressed()) {
                        GameWorld.check.release();
                    } else if (GameWorld.check.inBound(screenX, screenY) && !GameWorld.check.isPressed()) {
                        GameWorld.check.press();
                    }
                }
                if (GameWorld.submit.inBound(screenX, screenY)) {
                    if (GameWorld.submittable) {
                        GameWorld.submit.press();
                    }
                }
            }
            if (GameWorld.state == GameState.Running) {
                // While check is pressed, touches in Running do not steer the ship.
                if (GameWorld.check == null || !GameWorld.check.isPressed()) {
                    // A touch with x above half the width steers right unless it lands on pause;
                    // with a width of 480, x = 241 goes right and x = 240 goes left.
                    if ((screenX > width / 2)) {
                        if (!GameWorld.pause.inBound(screenX, screenY)) {
                            ship.setSpeedRight(4);
                            ship.setRight(true);
                        }
                    } else if (screenX <= width / 2) {
                        ship.setSpeedLeft(4);
                        ship.setLeft(true);
                    }

                }
                // Pause is pressed whether or not check is on, so it still works while steering is
                // off.
                if (GameWorld.pause.inBound(screenX, screenY)) {
                    GameWorld.pause.press();
                }
            }
            if (GameWorld.state == GameState.Pause) {
                if (GameWorld.pause.inBound(screenX, screenY)) {
                    GameWorld.pause.press();
                }
            }
        }
        return handled;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Arrow keys steer at the same speed of 4 as touches, whatever the game state.
        switch (keycode) {

            case Keys.LEFT:
                ship.setSpeedLeft(4);
                ship.setLeft(true);
                break;
            case Keys.RIGHT:
                ship.setSpeedRight(4);
                ship.setRight(true);
                break;

        }
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Releasing an arrow key zeroes only that side's speed, so holding both keys and releasing
        // one leaves the other side active.
        switch (keycode) {
            case Keys.LEFT:
                ship.setSpeedLeft(0);
                ship.setLeft(false);
                break;
            case Keys.RIGHT:
                ship.setSpeedRight(0);
                ship.setRight(false);
                break;

        }
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean handled = true;
        if (GameWorld.state == GameState.Highscores) {
            if (GameWorld.back.inBound(screenX, screenY)) {
                // Before going back to Ready, check is moved to a height that scales with
                // gameHeight in integer math: with gameHeight 800 it is 800 / 3 + 85 = 266 + 85 =
                // 351.
                if (GameWorld.check != null)
                    GameWorld.check.setY(GameWorld.gameHeight / 3 + 85 * GameWorld.gameHeight / 800);
                GameWorld.state = GameState.Ready;
                GameWorld.back.release();
            } else {
                // A release outside back still clears its pressed state, so a press that slid off
                // the button is dropped.
                GameWorld.back.release();
                handled = false;
            }
        } else {
            if (GameWorld.state == GameState.Ready) {
                if (GameWorld.start.inBound(screenX, screenY) && GameWorld.start.isPressed()) {
                    // After this switch to Running, the Running block below still runs for this
                    // same touch and clears the steering flag for the side that was touched.
                    world.showAds(false);
                    world.reset();
                    GameWorld.state = GameState.Running;
                }
                GameWorld.start.release();
            }
            if (GameWorld.state == GameState.Ready || GameWorld.state == GameState.Dead) {
                // Highscore button touchUp.
                if (GameWorld.highscores.inBound(screenX, screenY) && GameWorld.highscores.isPressed()) {
                    // Refreshes before reading; on a null result the state stays unchanged.
                    DatabaseAccess.sendRequest();
                    List highscores = DatabaseAccess.get();
                    if (highscores != null) {
                        // The list from DatabaseAccess.get goes to the renderer as it is, before
                        // the screen switches.
                        GameRenderer.fillHighscores(highscores);
                        GameWorld.state = GameState.Highscores;
                    } else
                        System.out.println("no internet connection");
                }
                GameWorld.highscores.release();
            }
            if (GameWorld.state == GameState.Dead) {

                // As with start, a replay leaves the Running block below to process this same
                // touch.
                if (GameWorld.replay.inBound(screenX, screenY) && GameWorld.replay.isPressed()) {
                    world.reset();
                    world.showAds(false);
                    GameWorld.state = GameState.Running;
                }

                GameWorld.replay.release();
                if (GameWorld.submit.inBound(screenX, screenY)) {
                    if (GameWorld.submittable) {
                        // The listener runs later, when the player confirms the dialog, so the
                        // score it reads is GameWorld.score at that moment, not when submit was
                        // tapped.
                        Input.TextInputListener listener = new Input.TextInputListener() {

                            @Override
                            public void input(String text) {

                                String highscore = Integer.toString(GameWorld.score);
                                boolean legal = true;
                                String legalchars = "ABCDEFGHIJKLMNOPQRSTUVWXZYabcdefghijklmnopqrstuvwxyz0123456789_";
                                String errormssg = "Illegal characters:";
                                // Each character not found in legalchars (letters, digits,
                                // underscore) is added to the message; for "a-b" the message
                                // becomes "Illegal characters: -".
                                for (int j = 0; j < text.length(); j++) {
                                    if (!legalchars.contains(text.subSequence(j, j + 1))) {
                                        legal = false;
                                        String illegalchar = text.subSequence(j, j + 1).toString();
                                        errormssg = errormssg + " " + illegalchar;
                                    }
                                }
                                // The length check comes last and replaces any list of illegal
                                // characters, so a name of 11 or more characters gets only this
                                // message, while an empty name passes both checks.
                                if (text.length() > 10) {
                                    legal = false;
                                    errormssg = "Name is too long";
                                }
                                if (legal) {
                                    // The submit button goes once the server has taken the score.
                                    if (DatabaseAccess.add(text, highscore))
                                        GameWorld.submittable = false;

                                } else {
                                    // Reopens the dialog with this same listener, the error as its
                                    // title and "try again" as the prefilled text, so the prompt
                                    // repeats until a valid name is entered or the dialog is
                                    // cancelled.
                                    Gdx.input.getTextInput(this, errormssg, "try again", "Enter Nickname");
                                }
                            }

                            // Cancelling leaves submittable set, so the score can still be
                            // submitted later.
                            @Override
                            public void canceled() {
                            }
                        };
                        Gdx.input.getTextInput(listener, "Submit Score", "", "Enter Nickname");

                    }
                }
                GameWorld.submit.release();
            }
            if (GameWorld.state == GameState.Running) {
                if (GameWorld.check == null || !GameWorld.check.isPressed()) {
                    // The side to stop is taken from where the finger lifts, and unlike touchDown
                    // the pause bounds are not excluded here.
                    if ((screenX > width / 2)) {
                        ship.setSpeedRight(0);
                        ship.setRight(false);
                    } else {
                        ship.setSpeedLeft(0);
                        ship.setLeft(false);

                    }
                }
                // Entering Pause asks for ads to be shown, and leaving Pause below hides them
                // again.
                if (GameWorld.pause.inBound(screenX, screenY) && GameWorld.pause.isPressed()) {
                    world.showAds(true);
                    GameWorld.state = GameState.Pause;
                }
                // Releasing pause before the Pause block below keeps this same touch from
                // switching straight back to Running, since that block needs pause.isPressed.
                GameWorld.pause.release();
            }
            if (GameWorld.state == GameState.Pause) {
                if (GameWorld.pause.inBound(screenX, screenY) && GameWorld.pause.isPressed()) {
                    world.showAds(false);
                    GameWorld.state = GameState.Running;
                }
                GameWorld.pause.release();
            }
        }


        return handled;
    }

    /**
     * Drags, mouse moves and scrolls return false, so they are left to any other input processor.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}
