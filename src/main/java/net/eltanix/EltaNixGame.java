/*
 * Runs the game loop: each frame it turns a new touch into a key click, advances the
 * WorldController, then draws keys, notes with their extra sprites, and burning notes in one
 * batch. create must run before the first frame, since the controller reads its textures from
 * assets.
 */
package net.eltanix;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ScreenUtils;

import net.eltanix.entities.DeadNote;
import net.eltanix.entities.Note;
import net.eltanix.entities.piano.PianoKey;
import net.eltanix.game.WorldController;

public class EltaNixGame extends ApplicationAdapter {

	/**
	 * Set from the command line before the game starts, and read while notes are updated.
	 */
	public static boolean autoPlayEnabled = false;
	/**
	 * Each note is autoplayed up to this many units before or after the mark.
	 */
	public static int autoPlayRandomOffset = 0;

	public Assets assets;
	private WorldController controller;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private Vector3 touch = new Vector3();

	@Override
	public void create() {
		assets = new Assets();
		controller = new WorldController(this);
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		// The world is 800 by 480 units with y pointing up, the same space that PianoKey and
		// WorldController lay things out in.
		camera.setToOrtho(false, 800, 480);
	}

	@Override
	public void render() {
		if (Gdx.input.justTouched()) {
			// Touch coordinates are window pixels with y pointing down; unproject maps them into
			// world units so they can be tested against key rectangles.
			camera.unproject(touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			for (PianoKey key : controller.keys) {
				if (key.getBoundingRectangle().contains(touch.x, touch.y))
					key.simulateClick();
			}
		}
		// Update runs before drawing, so a note hit by this touch is already gone from this frame.
		controller.update(Gdx.graphics.getDeltaTime());

		ScreenUtils.clear(Color.WHITE);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (PianoKey key : controller.keys)
			key.draw(batch);
		// Extra sprites are drawn after the note head, so they sit on top of it.
		for (Note note : controller.notes) {
			note.draw(batch);
			if (note.lineSprite != null)
				note.lineSprite.draw(batch);
			if (note.secondLineSprite != null)
				note.secondLineSprite.draw(batch);
			if (note.sharpSprite != null)
				note.sharpSprite.draw(batch);
			if (note.dotSprite != null)
				note.dotSprite.draw(batch);
		}
		for (DeadNote deadNote : controller.deadNoteList)
			deadNote.draw(batch);
		batch.end();
	}

	@Override
	public void dispose() {
		batch.dispose();
		// The manager owns all loaded textures and atlases, so disposing it frees them for every
		// sprite at once.
		assets.manager.dispose();
	}
}
