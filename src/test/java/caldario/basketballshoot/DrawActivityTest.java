package caldario.basketballshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class DrawActivityTest {
	private DrawActivity activity;
	private View view;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.setupActivity(DrawActivity.class);
		view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	private String frame() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return ShadowCanvas.visualize(canvas);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void startShowsTheMenuAndPlayStartsTheGame() {
		String menu = frame();
		for (String image : new String[] {"menu_ground at (0,0)", "play at (30,244)", "scores at (160,244)", "settings at (290,244)"})
			assertTrue(image, menu.contains("drawable/" + image));
		tap(240, 100);
		assertEquals(menu, frame());
		assertEquals(GAME_MODE_CONSTANT.GS_MENU, GAME_PARAMETER.gnGameState);
		tap(90, 274);
		assertEquals(GAME_MODE_CONSTANT.GS_GAMESTART, GAME_PARAMETER.gnGameState);
		assertEquals(GAME_MODE_CONSTANT.Game_Play, GAME_PARAMETER.gnGameMode);
	}
}
