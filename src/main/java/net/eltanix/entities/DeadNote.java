/*
 * Plays a burn animation once from the atlas frames named deadnote, or deadnote followed by a time
 * value; WorldController calls update every frame and drops the object once isFinished is true.
 */
package net.eltanix.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A hit note burning away: its fire animation plays once.
 */
public class DeadNote extends AbstractGameObject {

	public Animation<TextureRegion> animation;
	/**
	 * Seconds since the hit; this picks the frame that shows.
	 */
	private float stateTime = 0;

	public DeadNote(TextureAtlas atlas) {
		this(atlas.findRegions("deadnote"));
	}

	/**
	 * Eighths and sixteenths have their own frames, deadnote8 and deadnote16.
	 */
	public DeadNote(TextureAtlas atlas, int timeValue) {
		this(atlas.findRegions("deadnote" + timeValue));
	}

	private DeadNote(Array<AtlasRegion> frames) {
		// frames.first() throws on an empty array, so the atlas must hold at least one region with
		// the requested name.
		super(frames.first());
		// Each frame shows for 0.1 seconds, so with four frames the burn would end after 0.4
		// seconds; the default play mode runs once without looping.
		animation = new Animation<TextureRegion>(0.1f, frames);
	}

	public void update(float deltaTime) {
		stateTime += deltaTime;
		setRegion(animation.getKeyFrame(stateTime));
	}

	public boolean isFinished() {
		return animation.isAnimationFinished(stateTime);
	}
}
