/*
 * Holds the play state: twelve piano keys, the notes scrolling from right to left, and the burning
 * remains of hit notes. Each update adds a note when there is room, moves every note, drops notes
 * that have left the screen and advances the burns. keyPressed removes the leftmost note when its
 * pitch class matches the key. Note.handleFireNoteDieAnimation, as the tests show, builds the burn
 * from actualNearestNote and leaves it in tempDeadNote and deadNoteList.
 */
package net.eltanix.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

import net.eltanix.EltaNixGame;
import net.eltanix.entities.DeadNote;
import net.eltanix.entities.Note;
import net.eltanix.entities.piano.PianoKey;

public class WorldController {

	public PianoKey whiteA, blackA, whiteB, whiteC, blackC, whiteD, blackD,
			whiteE, whiteF, blackF, whiteG, blackG;
	public PianoKey[] keys;

	/**
	 * The notes in play, from left to right.
	 */
	public SnapshotArray<Note> notes = new SnapshotArray<Note>(Note.class);
	/**
	 * The leftmost note in play, or null when there is none. During the update loop it is reset to
	 * notes.first() before each note moves, so a hit triggered from inside updateNotePosition
	 * still takes the leftmost note.
	 */
	public Note actualNearestNote;

	public DeadNote tempDeadNote;
	public TextureAtlas deadNoteAtlas;
	public Array<DeadNote> deadNoteList = new Array<DeadNote>();

	private EltaNixGame game;
	/**
	 * Only the first note built gets isFirstNote set to true.
	 */
	private boolean firstNote = true;

	public WorldController(EltaNixGame game) {
		this.game = game;
		deadNoteAtlas = game.assets.manager.get("playscreen/note/deadnote.pack",
				TextureAtlas.class);

		Texture key = game.assets.manager.get("playscreen/key.png",
				Texture.class);
		// Each key is kept both in its named field and in keys, which the game walks for touch
		// tests and drawing.
		keys = new PianoKey[] { whiteA = new PianoKey(key, Note.A, false, this),
				blackA = new PianoKey(key, Note.A_S, true, this),
				whiteB = new PianoKey(key, Note.B, false, this),
				whiteC = new PianoKey(key, Note.C, false, this),
				blackC = new PianoKey(key, Note.C_S, true, this),
				whiteD = new PianoKey(key, Note.D, false, this),
				blackD = new PianoKey(key, Note.D_S, true, this),
				whiteE = new PianoKey(key, Note.E, false, this),
				whiteF = new PianoKey(key, Note.F, false, this),
				blackF = new PianoKey(key, Note.F_S, true, this),
				whiteG = new PianoKey(key, Note.G, false, this),
				blackG = new PianoKey(key, Note.G_S, true, this) };
	}

	/**
	 * A key hits the nearest note when it plays that note's pitch class.
	 */
	public void keyPressed(PianoKey key) {
		if (actualNearestNote != null
				&& actualNearestNote.noteForPianoKey == key.note) {
			// This must run before actualNearestNote is cleared, because the burn is built from
			// that note.
			Note.handleFireNoteDieAnimation(this);
			// The match is by identity. While update is iterating, the SnapshotArray copies on
			// write, so the loop keeps working on its own snapshot.
			notes.removeValue(actualNearestNote, true);
			actualNearestNote.dispose();
			actualNearestNote = null;
		}
	}

	public void update(float deltaTime) {
		// A new note comes once the last one has scrolled 150 units in.
		if (notes.size == 0 || notes.peek().getX() <= 750) {
			// 1 << random(4) yields 1, 2, 4, 8 or 16, giving the names note1 to note16; the pitch
			// is drawn from C3 to C6 inclusive.
			notes.add(new Note.Builder("note" + (1 << MathUtils.random(4)), game)
					.noteFP(MathUtils.random(Note.C3, Note.C6))
					.isFirstNote(firstNote).build());
			firstNote = false;
		}

		// A hit removes the leftmost note, which the snapshot has already updated.
		Note[] items = notes.begin();
		// n is fixed at the snapshot size, so a note removed during the loop is still visited
		// through items.
		for (int i = 0, n = notes.size; i < n; i++) {
			actualNearestNote = notes.first();
			items[i].updateNotePosition(deltaTime, this);
			// A note goes once its right edge passes x 0. A note already removed by a hit makes
			// removeValue return false, so it is not disposed a second time.
			if (items[i].getX() + items[i].getWidth() < 0
					&& notes.removeValue(items[i], true))
				items[i].dispose();
		}
		notes.end();
		// Points at the new leftmost note after removals, so a key press between frames hits that
		// note.
		actualNearestNote = notes.size > 0 ? notes.first() : null;

		// Walking backwards lets removeIndex drop finished burns without skipping the next entry.
		for (int i = deadNoteList.size - 1; i >= 0; i--) {
			deadNoteList.get(i).update(deltaTime);
			if (deadNoteList.get(i).isFinished())
				deadNoteList.removeIndex(i);
		}
	}
}
