/*
 * Models one note that scrolls across the staff from right to left. A position index picks its
 * pitch class, its height, whether it is sharp and which ledger lines it gets, and the texture
 * name picks its duration and width. Each frame, updateNotePosition moves the note left and keeps
 * the sharp, dot and line sprites attached to it. Once the note passes a hit line shifted by a
 * random offset, it presses the matching piano key when auto-play is on. Builder gathers the
 * options for construction, and handleFireNoteDieAnimation turns the controller's nearest note
 * into a DeadNote.
 */
package net.eltanix.entities;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Random;

import net.eltanix.EltaNixGame;
import net.eltanix.entities.piano.PianoKey;
import net.eltanix.game.WorldController;

public class Note extends AbstractGameObject {

	public enum LinePosition {
		NONE, BOTTOM, MIDDLE, TOP
	}

	/**
	 * Staff positions counted in semitones with A3 as 0, so the pitch class is the position modulo
	 * 12. For example, C5 = 15 gives 15 mod 12 = 3 = C, and C3 = -9 gives -9 + 12 = 3 = C.
	 */
	public static final int A4 = 12, A4_S = 13, B4 = 14, C4 = 3, C4_S = 4,
			D4 = 5, D4_S = 6, E4 = 7, F4 = 8, F4_S = 9, G4 = 10, G4_S = 11,
			C5 = 15, C5_S = 16, D5 = 17, D5_S = 18, E5 = 19, F5 = 20,
			F5_S = 21, G5 = 22, G5_S = 23, A5 = 24, A5_S = 25, B5 = 26,
			C6 = 27, A3 = 0, A3_S = 1, B3 = 2, C3 = -9, C3_S = -8, D3 = -7,
			D3_S = -6, E3 = -5, F3 = -4, F3_S = -3, G3 = -2, G3_S = -1;

	/**
	 * Pitch classes from 0 to 11, compared against noteForPianoKey to pick the name string and the
	 * piano key.
	 */
	public static final int A = 0, A_S = 1, B = 2, C = 3, C_S = 4, D = 5,
			D_S = 6, E = 7, F = 8, F_S = 9, G = 10, G_S = 11;

	/**
	 * Each duration is the note's fraction of a whole note, so a larger timeValue means a shorter
	 * note.
	 */
	public static final int WHOLE_NOTE = 1;
	public static final int HALF_NOTE = 2;
	public static final int QUARTER_NOTE = 4;
	public static final int EIGHTH_NOTE = 8;
	public static final int SIXTEENTH_NOTE = 16;

	public boolean isPause = false;
	public int timeValue = 1;

	public int noteForPianoKey;
	public int noteForPosition;
	public String noteString;

	public Sound bgChord = null;

	public boolean dot = false;
	public boolean sharp = false;
	public boolean isFirstNote = false;

	public LinePosition linePosition;
	private Texture texture;

	public Sprite lineSprite;
	public Sprite secondLineSprite = null;
	public Sprite sharpSprite;
	public Sprite dotSprite;

	public boolean lastNoteWithoutBgChord; // nota NIE ma chordu.

	/**
	 * Every note starts at this x and moves left from it.
	 */
	private final float STARTING_X = 900f;

	/**
	 * Shared by all notes and created by the first constructor call, so every note draws its
	 * offset from one generator.
	 */
	private static Random random;
	private int autoPlayOffset = 0;

	public Note(String noteTexture, int noteForPosition, Sound chord,
			EltaNixGame game, boolean sharp, boolean dot, boolean isPause) {
		super(game.assets.manager.get("playscreen/note/note.pack",
				TextureAtlas.class).findRegions(noteTexture).get(0));

		this.isPause = isPause;
		this.sharp = sharp;
		this.dot = dot;
		this.setX(STARTING_X);

		this.noteForPosition = noteForPosition;
		bgChord = chord;

		if (random == null)
			random = new Random();

		// random offset in the range [-autoPlayRandomOffset, autoPlayRandomOffset]
		// Example: with autoPlayRandomOffset 5, nextInt(11) gives 0..10 and subtracting 5 gives
		// -5..5. The setting must be at least 0, because nextInt throws when its bound is 0 or
		// less.
		autoPlayOffset = random.nextInt((EltaNixGame.autoPlayRandomOffset * 2) + 1)
				- EltaNixGame.autoPlayRandomOffset;

		// This must run before init, which creates lineSprite only when linePosition is not NONE.
		// updateNotePosition then relies on lineSprite existing for every other position.
		determineLinePosition();
		init(noteTexture, noteForPosition, game);
	}

	// notes outside the staff get a ledger line at the bottom, middle or top
	private void determineLinePosition() {
		int[] bottomLinePositions = { B5 };
		int[] middleLinePositions = { A3, A3_S, A5, A5_S, C4, C4_S, C6 };
		int[] topLinePositions = { G3, G3_S, B3 };
		// The three lists are checked in order bottom, middle, top, and any position in none of
		// them gets NONE. For example, B5 = 26 gives BOTTOM and C5 = 15 gives NONE.
		boolean done = false;

		for (int i : bottomLinePositions) {
			if (noteForPosition == i) {
				linePosition = LinePosition.BOTTOM;
				done = true;

				break;
			}
		}

		if (!done) {
			for (int i : middleLinePositions) {
				if (noteForPosition == i) {
					linePosition = LinePosition.MIDDLE;
					done = true;

					break;
				}
			}
		}

		if (!done) {
			for (int i : topLinePositions) {
				if (noteForPosition == i) {
					linePosition = LinePosition.TOP;
					done = true;

					break;
				}
			}
		}

		if (!done) {
			linePosition = LinePosition.NONE;
		}
	}

	private void init(String noteTexture, int noteForPosition,
			EltaNixGame game) {
		// This has to come first. It sets Y before setBounds reads getY(), sets noteForPianoKey
		// before getNoteString, and turns on sharp for sharp positions before the sharpSprite
		// check below. Without that order, updateNotePosition would use a null sharpSprite.
		switchNoteForPosition(noteForPosition);

		// The height is 56 for every texture. A name not in this list leaves timeValue at its
		// default of 1, and setBounds is not called.
		if (noteTexture.equals("note1")) {
			timeValue = WHOLE_NOTE;
			setBounds(STARTING_X, getY(), 25, 56);
		} else if (noteTexture.equals("note2")) {
			timeValue = HALF_NOTE;
			setBounds(STARTING_X, getY(), 23, 56);
		} else if (noteTexture.equals("note4")) {
			timeValue = QUARTER_NOTE;
			setBounds(STARTING_X, getY(), 27, 56);
		} else if (noteTexture.equals("note8")) {
			timeValue = EIGHTH_NOTE;
			setBounds(STARTING_X, getY(), 39, 56);
		} else if (noteTexture.equals("note16")) {
			timeValue = SIXTEENTH_NOTE;
			setBounds(STARTING_X, getY(), 41, 56);
		}

		// sharp may come from the constructor argument or from switchNoteForPosition.
		if (sharp) {
			sharpSprite = new Sprite(game.assets.manager.get(
					"playscreen/note/sharp.png", Texture.class));
		}
		if (dot) {
			dotSprite = new Sprite(game.assets.manager.get(
					"playscreen/note/dot.png", Texture.class));
		}

		if (linePosition != LinePosition.NONE) {
			lineSprite = new Sprite(game.assets.manager.get(
					"playscreen/note/line.png", Texture.class));
		}

		// The lowest positions, G3 to A3_S, and the highest, C6, need a second ledger line. Its y
		// is fixed here, and updateNotePosition only moves its x.
		if ((noteForPosition == G3)
				|| (noteForPosition == G3_S)
				|| (noteForPosition == A3)
				|| (noteForPosition == A3_S)) {
			secondLineSprite = new Sprite(game.assets.manager.get(
					"playscreen/note/line.png", Texture.class));
			secondLineSprite.setY(257);
		} else if (noteForPosition == C6) {
			secondLineSprite = new Sprite(game.assets.manager.get(
					"playscreen/note/line.png", Texture.class));
			secondLineSprite.setY(373);
		}

		// Positions outside -9..27 leave noteForPianoKey at its default 0, which gives "A".
		noteString = getNoteString(noteForPianoKey);
	}

	/**
	 * Only sets the flag. The dot sprite itself is created during construction from the dot
	 * argument.
	 */
	public void dot() {
		dot = true;
	}

	/**
	 * Returns an empty string for any value outside 0..11.
	 */
	private String getNoteString(int noteForPianoKey) {
		String noteStr = "";
		switch (noteForPianoKey) {
		case A:
			noteStr = "A";
			break;
		case A_S:
			noteStr = "A#";
			break;
		case B:
			noteStr = "B";
			break;
		case C:
			noteStr = "C";
			break;
		case C_S:
			noteStr = "C#";
			break;
		case D:
			noteStr = "D";
			break;
		case D_S:
			noteStr = "D#";
			break;
		case E:
			noteStr = "E";
			break;
		case F:
			noteStr = "F";
			break;
		case F_S:
			noteStr = "F#";
			break;
		case G:
			noteStr = "G";
			break;
		case G_S:
			noteStr = "G#";
			break;
		}
		return noteStr;
	}

	public void updateNotePosition(float deltaTime, WorldController controller) {
		// Moves 120 units per second. Starting from 900 with offset 0, the note crosses 250 after
		// 650 / 120, about 5.4 seconds.
		setX(getX() - (120f * deltaTime));

		if (sharp) {
			sharpSprite.setX(getX() - 16);
			sharpSprite.setY(getY() - 3);
		}
		if (dot) {
			dotSprite.setX(getX() + 23);
			dotSprite.setY(getY() + 2);
		}

		// The ledger line is drawn 6 units left of the note, with a vertical offset that depends
		// on linePosition: 0, 10 or 17.
		if (linePosition == LinePosition.BOTTOM) {
			lineSprite.setX(getX() - 6);
			lineSprite.setY(getY());
		}
		if (linePosition == LinePosition.MIDDLE) {
			lineSprite.setX(getX() - 6);
			lineSprite.setY(getY() + 10);
		}
		if (linePosition == LinePosition.TOP) {
			lineSprite.setX(getX() - 6);
			lineSprite.setY(getY() + 17);
		}

		if (secondLineSprite != null) {
			secondLineSprite.setX(getX() - 6);
		}

		// With an offset of -5, the trigger point is x < 245. This check runs on every frame, so
		// autoPlayNote is called on each frame while the note stays left of the threshold.
		if (getX() < 250 + autoPlayOffset) {
			autoPlayNote(controller);
		}
	}

	/**
	 * Maps the pitch class to one of the controller's twelve keys. The default case falls back to
	 * whiteA.
	 */
	private void autoPlayNote(WorldController controller) {
		if (EltaNixGame.autoPlayEnabled) {
			PianoKey keyToPress;
			switch (noteForPianoKey) {
			case A:
				keyToPress = controller.whiteA;
				break;
			case A_S:
				keyToPress = controller.blackA;
				break;
			case B:
				keyToPress = controller.whiteB;
				break;
			case C:
				keyToPress = controller.whiteC;
				break;
			case C_S:
				keyToPress = controller.blackC;
				break;
			case D:
				keyToPress = controller.whiteD;
				break;
			case D_S:
				keyToPress = controller.blackD;
				break;
			case E:
				keyToPress = controller.whiteE;
				break;
			case F:
				keyToPress = controller.whiteF;
				break;
			case F_S:
				keyToPress = controller.blackF;
				break;
			case G:
				keyToPress = controller.whiteG;
				break;
			case G_S:
				keyToPress = controller.blackG;
				break;
			default:
				keyToPress = controller.whiteA;
				break;
			}
			keyToPress.simulateClick();
		}
	}

	private void switchNoteForPosition(int noteForPosition) {
		// Each case sets the pitch class, the y on the staff and, for sharps, the sharp flag. A
		// sharp shares its y with the natural just below it. For example, 16 (C5_S) gives key 4
		// and y 316, the same as C5 = 15. Positions -9 to -3 all sit at y 200. Any value outside
		// -9..27 matches no case and leaves y unchanged.
		switch (noteForPosition) {
		case -9:
			noteForPianoKey = 3;
			setY(200);
			break;
		case -8:
			noteForPianoKey = 4;
			setY(200);
			sharp = true;
			break;
		case -7:
			noteForPianoKey = 5;
			setY(200);
			break;
		case -6:
			noteForPianoKey = 6;
			setY(200);
			sharp = true;
			break;
		case -5:
			noteForPianoKey = 7;
			setY(200);
			break;
		case -4:
			noteForPianoKey = 8;
			setY(200);
			break;
		case -3:
			noteForPianoKey = 9;
			setY(200);
			sharp = true;
			break;
		case -2:
			noteForPianoKey = 10;
			setY(221);
			break;
		case -1:
			noteForPianoKey = 11;
			setY(221);
			sharp = true;
			break;
		case 0:
			noteForPianoKey = 0;
			setY(230);
			break;
		case 1:
			noteForPianoKey = 1;
			setY(230);
			sharp = true;
			break;
		case 2:
			noteForPianoKey = 2;
			setY(240);
			break;
		case 3:
			noteForPianoKey = 3;
			setY(250);
			break;
		case 4:
			noteForPianoKey = 4;
			sharp = true;
			setY(250);
			break;
		case 5:
			noteForPianoKey = 5;
			setY(259);
			break;
		case 6:
			noteForPianoKey = 6;
			setY(259);
			sharp = true;
			break;
		case 7:
			noteForPianoKey = 7;
			setY(268);
			break;
		case 8:
			noteForPianoKey = 8;
			setY(279);
			break;
		case 9:
			noteForPianoKey = 9;
			setY(279);
			sharp = true;
			break;
		case 10:
			noteForPianoKey = 10;
			setY(288);
			break;
		case 11:
			noteForPianoKey = 11;
			setY(288);
			sharp = true;
			break;
		case 12:
			noteForPianoKey = 0;
			setY(297);
			break;
		case 13:
			noteForPianoKey = 1;
			setY(297);
			sharp = true;
			break;
		case 14:
			noteForPianoKey = 2;
			setY(306);
			break;
		case 15:
			noteForPianoKey = 3;
			setY(316);
			break;
		case 16:
			noteForPianoKey = 4;
			setY(316);
			sharp = true;
			break;
		case 17:
			noteForPianoKey = 5;
			setY(326);
			break;
		case 18:
			noteForPianoKey = 6;
			setY(326);
			sharp = true;
			break;
		case 19:
			noteForPianoKey = 7;
			setY(336);
			break;
		case 20:
			noteForPianoKey = 8;
			setY(345);
			break;
		case 21:
			noteForPianoKey = 9;
			setY(345);
			sharp = true;
			break;
		case 22:
			noteForPianoKey = 10;
			setY(354);
			break;
		case 23:
			noteForPianoKey = 11;
			setY(354);
			sharp = true;
			break;
		case 24:
			noteForPianoKey = 0;
			setY(364);
			break;
		case 25:
			noteForPianoKey = 1;
			setY(364);
			sharp = true;
			break;
		case 26:
			noteForPianoKey = 2;
			setY(373);
			break;
		case 27:
			noteForPianoKey = 3;
			setY(382);
			break;
		}
	}

	/**
	 * Unset options keep Java defaults, so skipping noteFP gives position 0 (A3), and skipping
	 * bgChord gives a note without a chord.
	 */
	public static class Builder {
		private final String noteTexture;
		private final EltaNixGame game;

		private int noteForPosition;
		private boolean sharp;
		private boolean dot;
		private boolean isPause;
		private Sound bgChord;

		private boolean isFirstNote;

		public Builder(String noteTexture, EltaNixGame game) {
			this.noteTexture = noteTexture;
			this.game = game;
		}

		public Builder pause() {
			isPause = true;
			return this;
		}

		public Builder sharp(boolean is) {
			sharp = is;
			return this;
		}

		public Builder bgChord(Sound sound) {
			bgChord = sound;
			return this;
		}

		public Builder noteFP(int pos) {
			noteForPosition = pos;
			return this;
		}

		public Note build() {
			return new Note(this);
		}

		public Builder dot(boolean is) {
			dot = is;
			return this;
		}

		public Builder isFirstNote(boolean is) {
			isFirstNote = is;
			return this;
		}
	}

	/**
	 * Delegates to the main constructor, then copies isFirstNote, which that constructor does not
	 * take.
	 */
	private Note(Builder builder) {
		this(builder.noteTexture, builder.noteForPosition, builder.bgChord,
				builder.game, builder.sharp, builder.dot, builder.isPause);
		isFirstNote = builder.isFirstNote;
		isPause = builder.isPause;
	}

	@Override
	public void dispose() {
		// The note disposes the chord Sound it was given, so it owns that Sound. After this, the
		// Sound cannot be used by anything else holding it.
		super.dispose();
		if (bgChord != null)
			bgChord.dispose();
		if (texture != null)
			texture.dispose();
	}

	public static void handleFireNoteDieAnimation(WorldController controller) {
		// controller.actualNearestNote must be non-null here. Whole, half and quarter notes
		// (timeValue 1, 2 or 4) use the one-argument DeadNote, while eighth and sixteenth notes
		// pass their timeValue.
		if (controller.actualNearestNote.timeValue <= QUARTER_NOTE) {
			controller.tempDeadNote = new DeadNote(controller.deadNoteAtlas);
		} else {
			controller.tempDeadNote = new DeadNote(controller.deadNoteAtlas,
					controller.actualNearestNote.timeValue);
		}
		// The dead note starts where the live note was, then joins the controller's list.
		controller.tempDeadNote.setX(controller.actualNearestNote.getX());
		controller.tempDeadNote.setY(controller.actualNearestNote.getY());

		controller.deadNoteList.add(controller.tempDeadNote);
	}

	public boolean isWithBgChord() {
		return bgChord != null;
	}
}
