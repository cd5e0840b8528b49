/*
 * Starts the game in a 480x800 desktop window with audio disabled, giving it an ad handler that
 * only logs.
 */
package com.velvavo.spermspeed.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.velvavo.spermspeed.MainGame;

public class DesktopLauncher {
	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		// The layout is written for 480x800.
		config.width = 480;
		config.height = 800;
		// The game plays no sound.
		LwjglApplicationConfiguration.disableAudio = true;
		// LwjglApplication then calls MainGame's create, render and dispose over its life.
		new LwjglApplication(new MainGame(new AdsStandIn()), config);
	}
}
