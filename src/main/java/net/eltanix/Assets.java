/*
 * Queues every texture and atlas the play screen uses on one AssetManager and waits until all are
 * loaded, so other code can fetch them by path at once.
 */
package net.eltanix;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {

	public AssetManager manager = new AssetManager();

	public Assets() {
		manager.load("playscreen/note/note.pack", TextureAtlas.class);
		manager.load("playscreen/note/deadnote.pack", TextureAtlas.class);
		manager.load("playscreen/note/sharp.png", Texture.class);
		manager.load("playscreen/note/dot.png", Texture.class);
		manager.load("playscreen/note/line.png", Texture.class);
		manager.load("playscreen/key.png", Texture.class);
		// finishLoading blocks here, so the later manager.get calls that use these same paths find
		// the assets ready.
		manager.finishLoading();
	}
}
