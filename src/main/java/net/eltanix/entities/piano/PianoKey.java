/*
 * Places one of twelve touchable keys along the bottom edge and passes clicks on it to the
 * WorldController, which compares its pitch class with the nearest note.
 */
package net.eltanix.entities.piano;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.eltanix.entities.AbstractGameObject;
import net.eltanix.game.WorldController;

public class PianoKey extends AbstractGameObject {

	/**
	 * The pitch class of this key, Note.A .. Note.G_S.
	 */
	public int note;
	private WorldController controller;

	/**
	 * Keys stand in one row along the bottom, in the order of their pitch classes.
	 */
	public PianoKey(Texture texture, int note, boolean black,
			WorldController controller) {
		super(new TextureRegion(texture));
		this.note = note;
		this.controller = controller;
		// Each pitch class gets one twelfth of the 800-unit width; for example, pitch class 3
		// starts at x 200.
		setPosition(note * 800f / 12, 0);
		// Black keys share the white key's texture and are only tinted dark grey.
		if (black)
			setColor(Color.DARK_GRAY);
	}

	/**
	 * Does what a click on this key does.
	 */
	public void simulateClick() {
		controller.keyPressed(this);
	}
}
