/*
 * Gives every game object a sprite built from one texture region, plus a dispose hook that
 * subclasses can override.
 */
package net.eltanix.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class AbstractGameObject extends Sprite {

	public AbstractGameObject(TextureRegion region) {
		super(region);
	}

	/**
	 * The textures belong to the asset manager, so there is nothing to free here.
	 */
	public void dispose() {
	}
}
