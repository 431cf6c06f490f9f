/*
 * Shared base that gives each test a game with loaded assets and a fresh controller, with autoplay
 * off.
 */
package net.eltanix;

import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import org.junit.Before;

import net.eltanix.game.WorldController;

/**
 * Loads the real assets on the headless backend, with a mocked GL, and makes a new
 * WorldController for each test, as EltaNixGame.create does.
 */
public abstract class GameTest {

	protected static EltaNixGame game;
	protected WorldController controller;

	@Before
	public void setUp() {
		// The application, game and assets are built only once and are shared by every test; only
		// the controller and the flags are reset each time.
		if (game == null) {
			new HeadlessApplication(new ApplicationAdapter() {
			});
			// GL calls made while textures load go to the mock, so no graphics context is needed.
			Gdx.gl = Gdx.gl20 = mock(GL20.class);
			game = new EltaNixGame();
			game.assets = new Assets();
		}
		// The autoplay flags are static, so a test that turns them on would otherwise affect the
		// next test.
		EltaNixGame.autoPlayEnabled = false;
		EltaNixGame.autoPlayRandomOffset = 0;
		controller = new WorldController(game);
	}
}
