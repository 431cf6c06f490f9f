/*
 * Checks how Note.Builder turns a texture name and a staff position into a time value, key,
 * height, sharp and ledger lines. It also checks how the extra sprites follow the note as it
 * scrolls, which burn frames a hit note uses, and that dispose releases the chord sound.
 */
package net.eltanix.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;

import org.junit.Test;

import net.eltanix.GameTest;

public class NoteTest extends GameTest {

	@Test
	public void buildsFromTextureAndPosition() {
		// The texture name alone sets the time value and width; C5 maps to key C at y 316 with no
		// sharp and no ledger line.
		Note whole = new Note.Builder("note1", game).noteFP(Note.C5).build();
		assertEquals(Note.WHOLE_NOTE, whole.timeValue);
		assertEquals(25, whole.getWidth(), 0);
		assertEquals(Note.C, whole.noteForPianoKey);
		assertEquals(316, whole.getY(), 0);
		assertFalse(whole.sharp);
		assertEquals(Note.LinePosition.NONE, whole.linePosition);
		assertEquals("C", whole.noteString);

		// G3 sharp gets the sharp flag and a TOP ledger setting; its second ledger line sits 36
		// units above the note head (257 minus 221).
		Note sixteenth = new Note.Builder("note16", game).noteFP(Note.G3_S)
				.build();
		assertEquals(Note.SIXTEENTH_NOTE, sixteenth.timeValue);
		assertEquals(41, sixteenth.getWidth(), 0);
		assertEquals(Note.G_S, sixteenth.noteForPianoKey);
		assertEquals(221, sixteenth.getY(), 0);
		assertTrue(sixteenth.sharp);
		assertEquals(Note.LinePosition.TOP, sixteenth.linePosition);
		assertEquals(257, sixteenth.secondLineSprite.getY(), 0);
		assertEquals("G#", sixteenth.noteString);
	}

	@Test
	public void positionOutsideTheRangeKeepsKeyAAndY() {
		// A position one past C6 matches no pitch, so the key stays at Note.A, y stays at 0, and
		// no ledger line is made.
		Note note = new Note.Builder("note4", game).noteFP(Note.C6 + 1).build();
		assertEquals(Note.A, note.noteForPianoKey);
		assertEquals(0, note.getY(), 0);
		assertEquals(Note.LinePosition.NONE, note.linePosition);
		assertNull(note.secondLineSprite);
	}

	@Test
	public void spritesScrollWithTheNote() {
		Note note = new Note.Builder("note4", game).noteFP(Note.A3_S).dot(true)
				.build();
		note.updateNotePosition(0.5f, controller);
		assertEquals(840, note.getX(), 0.01);
		assertEquals(824, note.sharpSprite.getX(), 0.01);
		assertEquals(227, note.sharpSprite.getY(), 0.01);
		assertEquals(863, note.dotSprite.getX(), 0.01);
		assertEquals(232, note.dotSprite.getY(), 0.01);
		assertEquals(834, note.lineSprite.getX(), 0.01);
		assertEquals(240, note.lineSprite.getY(), 0.01);
		assertEquals(834, note.secondLineSprite.getX(), 0.01);
	}

	@Test
	public void wholeNoteAndSixteenthBurnWithTheirOwnFrames() {
		// No noteFP is given, so only the texture name decides the burn frames.
		controller.actualNearestNote = new Note.Builder("note1", game).build();
		Note.handleFireNoteDieAnimation(controller);
		// The whole note burns with the plain deadnote frames and the sixteenth with deadnote16,
		// compared by their region x in the atlas.
		assertEquals(controller.deadNoteAtlas.findRegion("deadnote").getRegionX(),
				controller.tempDeadNote.getRegionX());

		controller.actualNearestNote = new Note.Builder("note16", game).build();
		Note.handleFireNoteDieAnimation(controller);
		assertEquals(controller.deadNoteAtlas.findRegion("deadnote16")
				.getRegionX(), controller.tempDeadNote.getRegionX());
		// Each call appends its own dead note, so both burns run side by side.
		assertEquals(2, controller.deadNoteList.size);
	}

	@Test
	public void disposeFreesTheChord() {
		Sound chord = mock(Sound.class);
		// A chord passed to bgChord belongs to the note, so disposing the note must dispose it.
		new Note.Builder("note2", game).bgChord(chord).build().dispose();
		verify(chord).dispose();
	}
}
