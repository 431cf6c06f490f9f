/*
 * Drives WorldController.update directly. It checks that a wrong key leaves a note alone and that
 * autoplay hits a note, leaving the burn where the note stood. Over ten seconds of frames, notes
 * must keep appearing 150 units apart, stay right of x 228, and have their burns finish.
 */
package net.eltanix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.eltanix.EltaNixGame;
import net.eltanix.GameTest;
import net.eltanix.entities.DeadNote;
import net.eltanix.entities.Note;

public class WorldControllerTest extends GameTest {

	@Test
	public void autoplayHitsTheNoteOnItsKeyAtTheMark() {
		Note note = new Note.Builder("note8", game).noteFP(Note.D4).build();
		note.setX(251);
		controller.notes.add(note);

		controller.update(0.1f);
		// The black D key plays D sharp, which is not this note's pitch class, so nothing is hit.
		controller.blackD.simulateClick();
		assertTrue(controller.notes.contains(note, true));
		assertEquals(0, controller.deadNoteList.size);

		EltaNixGame.autoPlayEnabled = true;
		controller.update(0.01f);
		assertFalse(controller.notes.contains(note, true));
		assertEquals(1, controller.deadNoteList.size);
		// The burn takes over the position of the note it replaces.
		assertEquals(note.getX(), controller.tempDeadNote.getX(), 0);
		assertEquals(note.getY(), controller.tempDeadNote.getY(), 0);
	}

	@Test
	public void loopBuildsNotesAndHitsEachAtTheMark() {
		EltaNixGame.autoPlayEnabled = true;
		// Even with random offsets of up to 20 units, every note must be hit before it reaches x
		// 228.
		EltaNixGame.autoPlayRandomOffset = 20;
		controller.update(1 / 60f);
		Note first = controller.notes.first();
		assertTrue(first.isFirstNote);
		DeadNote firstDeadNote = null;

		// 600 frames at 1/60 second simulate ten seconds of play.
		for (int frame = 0; frame < 600; frame++) {
			controller.update(1 / 60f);
			for (int i = 0; i < controller.notes.size; i++) {
				Note note = controller.notes.get(i);
				assertTrue(note.getX() > 228);
				if (i > 0)
					assertEquals(150, note.getX()
							- controller.notes.get(i - 1).getX(), 3);
			}
			if (firstDeadNote == null && controller.deadNoteList.size > 0)
				firstDeadNote = controller.deadNoteList.first();
		}
		assertFalse(controller.notes.contains(first, true));
		assertFalse(controller.notes.peek().isFirstNote);
		assertNotNull(firstDeadNote);
		// Within those ten seconds the first burn has finished and has been removed from the list.
		assertFalse(controller.deadNoteList.contains(firstDeadNote, true));
	}
}
