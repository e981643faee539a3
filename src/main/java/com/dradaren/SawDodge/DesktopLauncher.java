package com.dradaren.SawDodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Starts the game on the desktop. There is no ad network here: showAds only logs where the banner would appear and go. */
public class DesktopLauncher implements IActivityRequestHandler {
	
	private boolean adsShown;
	
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("SawDodge");
		config.setWindowedMode(320, 480);
		config.setResizable(false);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new Game(new DesktopLauncher()), config);
	}

	@Override
	public void showAds(boolean show) {
		if (show != adsShown)
		{
			adsShown = show;
			Gdx.app.log("Ads", show ? "banner shown" : "banner hidden");
		}
	}
}
