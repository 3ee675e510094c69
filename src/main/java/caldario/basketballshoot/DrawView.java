/*
 * One custom view that switches between menu and game by GAME_PARAMETER.gnGameState. In the menu
 * state onDraw resets the game and draws MenuView; otherwise GameView draws. onDraw calls
 * invalidate on every pass, so frames are redrawn continuously. Touches are routed by the same
 * state.
 */
package caldario.basketballshoot;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

public class DrawView extends View implements View.OnTouchListener {
	private MenuView mMenuView;
	private GameView mGameView;
	/**
	 * Set when GameView.TouchEvent returns true, so the matching ACTION_UP is dropped rather than
	 * passed on.
	 */
	boolean mSkipNextUp = false;

	public DrawView(final Context context, final float rScaleX, final float rScaleY) {
		super(context);
		// Both child views share state only through the static GAME_PARAMETER fields, starting in
		// the menu.
		GAME_PARAMETER.gnGameState= GAME_MODE_CONSTANT.GS_MENU;
		GAME_PARAMETER.gnGameMode= 0;
		mMenuView= new MenuView(context.getResources(), rScaleX, rScaleY);
		mGameView= new GameView(context, rScaleX, rScaleY, GAME_PARAMETER.gnGameMode);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		try {
			if (GAME_PARAMETER.gnGameState== GAME_MODE_CONSTANT.GS_MENU ) {
				try {
					// Runs on every menu frame, so play always begins with a restarted game, a new
					// Timer, the full game time and a zero score.
					mGameView.restart();
					mMenuView.MenuDraw(canvas);
					mGameView.mTimer = new Timer();

					mGameView.mTime= GAME_MODE_CONSTANT.gnGameTime;
					mGameView.mScore = 0;
					GAME_PARAMETER.gnPlayerCreaseMode = 0;
				} catch (Exception e) {
				}
			} else if( GAME_PARAMETER.gnGameState== GAME_MODE_CONSTANT.GS_GAMESTART ){
				mMenuView.gnMenuflag = true;
				mGameView.GameDraw(canvas);
				
			} else if( GAME_PARAMETER.gnGameState== GAME_MODE_CONSTANT.GS_OPTION ){
				mGameView.GameDraw(canvas);
				mMenuView.gnMenuflag = true;
			}
			this.invalidate();
		} catch (Exception e) {
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if (mSkipNextUp == true && event.getAction()== MotionEvent.ACTION_UP) {
			mSkipNextUp = false;
		} else {
			if( GAME_PARAMETER.gnGameState== GAME_MODE_CONSTANT.GS_MENU || GAME_PARAMETER.gnGameState== GAME_MODE_CONSTANT.GS_OPTION){
				mMenuView.TouchProcess(event);			
			}else if( GAME_PARAMETER.gnGameState== GAME_MODE_CONSTANT.GS_GAMESTART ) {
				if (mGameView.TouchEvent(event)) {
					mGameView.nStartState = 0;
					mSkipNextUp = true;
				}
			}
			invalidate();
		}
		return true;
	}
}
