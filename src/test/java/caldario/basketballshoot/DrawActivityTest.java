/*
 * Drives the basketball game's DrawActivity under Robolectric, acting only through real touch and
 * key events and checking results in four places: the GAME_PARAMETER statics, GameView fields read
 * by reflection, the "play_score" shared preferences, and the bitmaps and texts a drawn frame
 * records. setUp resets the static options and starts the activity before every test. The helpers
 * build on one another: frame and tap are the basic steps, startGame, shootAndScore,
 * waitForTimesUp and playGame walk the menu, game and result screens, and storedRows reads the
 * kept table. After a tap that changes screens, the tests draw a fixed number of frames before
 * acting on the next screen.
 */
package caldario.basketballshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * At mdpi one dp is one pixel, so the 480x320 landscape screen makes tap coordinates and the "at
 * (x,y)" positions checked below plain pixel positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class DrawActivityTest {
	private DrawActivity activity;
	private View view;
	private GameView game;

	@Before
	public void setUp() throws Exception {
		// These statics outlive a test, so a test that shortens gnGameTime to 3 or turns sound off
		// would leak into the next one without this reset.
		GAME_MODE_CONSTANT.gnGameTime = 90;
		GAME_PARAMETER.gnSound_OptionMode = 1;
		GAME_PARAMETER.gnVibration_OptionMode = 1;
		GAME_PARAMETER.gnDialogMode = 1;
		GAME_PARAMETER.gnMenuMode = 0;
		// ShadowMediaPlayer needs media info for a data source before a player can be prepared;
		// this provider hands back default info for any source the game loads.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		start();
	}

	private void start() throws Exception {
		activity = Robolectric.setupActivity(DrawActivity.class);
		// The content frame's first child is the root layout, and its first child is the drawing
		// view that holds the GameView in its mGameView field.
		view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		game = (GameView) read(view, "mGameView");
	}

	/**
	 * getDeclaredField only sees fields declared on the owner's own class, so an inherited field
	 * name throws NoSuchFieldException.
	 */
	private static Object read(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private boolean playing(String sound) throws Exception {
		// The sound argument names a MediaPlayer field on the GameView, such as "mCleanWave".
		return ((MediaPlayer) read(game, sound)).isPlaying();
	}

	/** Draws one frame; returns its bitmaps, then its texts joined by '|'. */
	private String frame() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// Bitmap draws come first, one per line, then each drawn text followed by '|'; for
		// example, a frame ending in "\n90|0|" drew the texts 90 and 0 last.
		StringBuilder drawn = new StringBuilder(ShadowCanvas.visualize(canvas)).append('\n');
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
			drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
		return drawn.toString();
	}

	/**
	 * Only the last frame is returned, and null when count is zero.
	 */
	private String frames(int count) {
		String last = null;
		for (int i = 0; i < count; i++)
			last = frame();
		return last;
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps Play on the menu and draws the frames of the transition to the game screen. */
	private String startGame() {
		frame();
		// (90,274) lies inside the play button drawn at (30,244).
		tap(90, 274);
		return frames(22);
	}

	/** Aims (a frame drawn with the finger down) and releases. */
	private String shoot(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		String aimed = frame();
		touch(MotionEvent.ACTION_UP, x, y);
		return aimed;
	}

	/** The shot from the first start spot that drops through the basket. */
	private String shootAndScore() {
		int score = game.mScore;
		// Aiming at (140,0) from the first start spot drops through the basket; up to 300 frames
		// are drawn until mScore changes, and callers then assert the score.
		String aimed = shoot(140, 0);
		for (int i = 0; i < 300 && game.mScore == score; i++)
			frame();
		return aimed;
	}

	private void waitForTimesUp() throws Exception {
		// The game clock follows real time, so this loop sleeps 20 ms between frames for up to 10
		// seconds, then asserts the clock reached zero and draws once more.
		for (long end = System.currentTimeMillis() + 10000; game.mTime > 0 && System.currentTimeMillis() < end; Thread.sleep(20))
			frame();
		assertEquals(0, game.mTime);
		frame();
	}

	private void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs the work the click posted before any assertion reads its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays one game from the start of the game screen to the result screen; name null cancels the dialog. */
	private String playGame(boolean goal, String name) throws Exception {
		frames(22);
		if (goal)
			shootAndScore();
		else
			shoot(400, 300);
		waitForTimesUp();
		// On the result screen the first tap at (250,250) opens the name dialog.
		tap(250, 250);
		if (name != null)
			((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.player_name_edit)).setText(name);
		clickDialog(name != null ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
		return frames(3);
	}

	private String storedRows() {
		SharedPreferences kept = activity.getSharedPreferences("play_score", 0);
		// The first value is the row count; rows are keyed from 1 up to it, each giving name,
		// shots, score and accuracy.
		StringBuilder rows = new StringBuilder().append(kept.getInt("Player_Number", 0));
		for (int i = 1; i <= kept.getInt("Player_Number", 0); i++)
			rows.append(", ").append(kept.getString("PlayerName" + i, null)).append(' ').append(kept.getInt("ShootNumber" + i, -1))
					.append(' ').append(kept.getInt("ScoreNumber" + i, -1)).append(' ').append(kept.getFloat("AccuaracyNumber" + i, -1));
		return rows.toString();
	}

	@Test
	public void startShowsTheMenuAndPlayStartsTheGame() {
		String menu = frame();
		for (String image : new String[] {"menu_ground at (0,0)", "play at (30,244)", "scores at (160,244)", "settings at (290,244)"})
			assertTrue(image, menu.contains("drawable/" + image));
		// (240,100) misses every menu button, so the frame and the state stay as they were.
		tap(240, 100);
		assertEquals(menu, frame());
		assertEquals(GAME_MODE_CONSTANT.GS_MENU, GAME_PARAMETER.gnGameState);
		tap(90, 274);
		assertEquals(GAME_MODE_CONSTANT.GS_GAMESTART, GAME_PARAMETER.gnGameState);
		assertEquals(GAME_MODE_CONSTANT.Game_Play, GAME_PARAMETER.gnGameMode);
	}

	@Test
	public void aShotThroughTheBasketScoresTwoAndPlaysClean() throws Exception {
		assertTrue(startGame().contains("drawable/ballstart at (240,190)"));
		assertEquals(90, game.mTime);
		assertTrue(shootAndScore().contains("drawable/target at (132,-8)"));
		assertEquals(2, game.mScore);
		assertEquals(1, game.mShutCount);
		assertEquals(1, game.mGoalCount);
		assertTrue(playing("mCleanWave"));
		assertFalse(frame().contains("drawable/ballstart at (240,190)"));
		Thread.sleep(200);
		assertTrue(game.mTime < 90);
	}

	@Test
	public void namedScoresAreKeptBestFirstAndShownOnTheScoresScreen() throws Exception {
		GAME_MODE_CONSTANT.gnGameTime = 3;
		frame();
		tap(220, 274);
		assertFalse(frames(12).contains("Name|"));
		// (30,20) is the back spot on the scores, settings and game screens.
		tap(30, 20);
		frame();
		tap(90, 274);
		assertTrue(playGame(false, null).contains("drawable/playagain"));
		// Cancelling the name dialog stores no row.
		assertEquals("0", storedRows());
		tap(250, 250);
		playGame(false, "Ann");
		tap(250, 250);
		playGame(true, "Bob");
		tap(250, 250);
		// Rows are sorted by score, best first; Bob and Cy tie at 2 and 100.0%, and Bob, saved
		// first, stays ahead of Cy.
		String table = "Name|Shoot|Score|Accuaracy|Bob|1|2|100.0%|Cy|1|2|100.0%|Ann|1|0|0.0%|";
		assertTrue(playGame(true, "Cy").endsWith(table));
		assertEquals("3, Bob 1 2 100.0, Cy 1 2 100.0, Ann 1 0 0.0", storedRows());
		// Relaunching shows that the table comes back from shared preferences.
		start();
		frame();
		tap(220, 274);
		assertTrue(frames(12).endsWith(table));
	}

	@Test
	public void settingsSwitchesFlipOnceATapAndSoundOffSilencesTheGoal() throws Exception {
		frame();
		tap(350, 274);
		frames(12);
		// (325,115) and (325,195) hit the switches drawn at (300,90) and (300,170); a second tap
		// on vibration brings it back to 1, so each tap flips a switch once.
		tap(325, 115);
		assertEquals(0, GAME_PARAMETER.gnSound_OptionMode);
		tap(325, 195);
		assertEquals(0, GAME_PARAMETER.gnVibration_OptionMode);
		tap(325, 195);
		assertEquals(1, GAME_PARAMETER.gnVibration_OptionMode);
		String settings = frame();
		assertTrue(settings.contains("drawable/disable at (300,90)") && settings.contains("drawable/enable at (300,170)"));
		tap(30, 20);
		startGame();
		shootAndScore();
		assertEquals(2, game.mScore);
		for (String sound : new String[] {"mAirhornWave", "mCanastaWave", "mCleanWave", "mPipWave", "mTableroWave", "mYehaaWave"})
			assertFalse(sound, playing(sound));
	}

	@Test
	public void playAgainStartsANewGameAtFullTimeAndScoreZero() throws Exception {
		GAME_MODE_CONSTANT.gnGameTime = 3;
		startGame();
		shootAndScore();
		waitForTimesUp();
		assertTrue(playing("mAirhornWave"));
		tap(250, 250);
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		// Cancelling leaves the old score in place, and only the second tap starts a new game.
		assertEquals(2, game.mScore);
		tap(250, 250);
		assertEquals(GAME_MODE_CONSTANT.GS_GAMESTART, GAME_PARAMETER.gnGameState);
		assertEquals(GAME_MODE_CONSTANT.Game_Play, GAME_PARAMETER.gnGameMode);
		assertEquals(3, game.mTime);
		assertEquals(0, game.mScore);
	}

	@Test
	public void backToMenuStopsTheClockAndTheNextGameStartsAtZero() throws Exception {
		startGame();
		shootAndScore();
		assertEquals(2, game.mScore);
		tap(30, 20);
		assertEquals(GAME_MODE_CONSTANT.GS_MENU, GAME_PARAMETER.gnGameState);
		assertTrue(frame().contains("drawable/menu_ground"));
		// After 1.5 seconds on the menu the clock still reads the full 90, so leaving the game
		// stopped and reset it.
		Thread.sleep(1500);
		assertEquals(90, game.mTime);
		tap(90, 274);
		assertTrue(frames(22).endsWith("\n90|0|"));
	}

	@Test
	public void backKeyAsksBeforeExiting() {
		// A back key press opens the exit dialog; its negative button leaves the activity running
		// and its positive button finishes it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Exit the Game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
