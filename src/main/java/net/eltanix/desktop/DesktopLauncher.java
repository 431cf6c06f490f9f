/*
 * Reads the optional autoplay arguments into EltaNixGame's static flags, then opens an 800 by 480
 * desktop window running the game.
 */
package net.eltanix.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import net.eltanix.EltaNixGame;

public class DesktopLauncher {

	/**
	 * Arguments: "autoplay", optionally followed by the autoplay random offset.
	 */
	public static void main(String[] arg) {
		if (arg.length > 0 && arg[0].equals("autoplay")) {
			EltaNixGame.autoPlayEnabled = true;
			if (arg.length > 1)
				EltaNixGame.autoPlayRandomOffset = Integer.parseInt(arg[1]);
		}
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("EltaNix");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new EltaNixGame(), config);
	}
}
