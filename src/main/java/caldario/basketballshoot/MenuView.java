/*
 * Draws the main menu and turns touches into menu choices. Images are loaded once, and button
 * rectangles are laid out in 480 by 320 units before the constructor scales them to screen pixels.
 * MenuDraw either slides the background in after gnMenuflag is set, or draws the background with
 * three buttons whose pressed images follow GAME_PARAMETER. Touch down picks a mode by hit-testing
 * the scaled rectangles, and touch up switches the game state to play.
 */
package caldario.basketballshoot;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class MenuView{

	private Paint mPaint;
	private Resources mRes;
	private Bitmap mMenuImage, mPlayImage, mPlayClickImage,  mScoreImage, mScoreClickImage;
	private Bitmap mSettingImage, mSettingClickImage;
	private Rect mPlayRect, mScoreRect, mSettingRect;
	private int mButtonWidth, mButtonHeight;
	private float m_rScaleX, m_rScaleY;
	/**
	 * DrawView sets this while the game or options screen is shown; on returning to the menu it
	 * starts the slide-in animation, which clears it.
	 */
	boolean gnMenuflag = false;
	Rect mDst = new Rect();
	
	/**
	 * Slide progress: 0 at construction, raised by 0.1 on each animated frame.
	 */
	private float rSettingRect;
	
	public MenuView(final Resources res, final float rScaleX, final float rScaleY) {

		// The factors must be stored before the getScaleX and getScaleY calls below.
		setScaleDelta(rScaleX, rScaleY);

		mRes= res;
		loadResource();
		
		// loadResource built the rectangles in layout units; each edge is now multiplied by its
		// axis scale, so at scale 2.0 the play button's left 30 becomes 60 and its bottom 304
		// becomes 608.
		mPlayRect.left 		= getScaleX( mPlayRect.left );
		mPlayRect.top 		= getScaleY( mPlayRect.top );
		mPlayRect.right		= getScaleX( mPlayRect.right );
		mPlayRect.bottom	= getScaleY( mPlayRect.bottom );

		mScoreRect.left 	= getScaleX( mScoreRect.left );
		mScoreRect.top 		= getScaleY(mScoreRect.top ); 
		mScoreRect.right	= getScaleX( mScoreRect.right );
		mScoreRect.bottom 	= getScaleY( mScoreRect.bottom );
		
		mSettingRect.left 	= getScaleX( mSettingRect.left );
		mSettingRect.top 	= getScaleY(mSettingRect.top ); 
		mSettingRect.right	= getScaleX( mSettingRect.right );
		mSettingRect.bottom = getScaleY( mSettingRect.bottom );
		
		mButtonWidth = getScaleX( mButtonWidth );
		mButtonHeight = getScaleY( mButtonHeight );
		gnMenuflag = false;

		rSettingRect = 0.0f;
		
	}
	
	public void setScaleDelta( float rScaleX, float rScaleY )
	{
		m_rScaleX = rScaleX;
		m_rScaleY = rScaleY;		
	}
	
	/**
	 * The cast truncates toward zero, so 45 at scale 1.5 gives 67, not 68.
	 */
	public int getScaleX( int x )
	{
		return (int)( x * m_rScaleX );
	}
	
	public int getScaleY( int y )
	{
		return (int)( y * m_rScaleY );
	}

	public void MenuDraw( Canvas canvas ) {

		if( gnMenuflag == true )
		{
			// The left edge moves from 480 toward 0 as rSettingRect grows; at 0.5 it is 240.
			// drawBitmapScaleAndScreen uses left as a pixel offset, while the width is scaled.
			drawBitmapScaleAndScreen( canvas, mMenuImage, (int)( Coordinate.ScaleX * ( 1.0f - rSettingRect )), 0, Coordinate.ScaleX, Coordinate.ScaleY );
		
			// About ten animated frames bring the value to 1.0 and end the slide.
			rSettingRect += 0.1f;

			if( rSettingRect >= 1.0f )
				gnMenuflag = false;
		}
		else
		{
			
			drawBitmapScaleAndScreen( canvas, mMenuImage, 0, 0, Coordinate.ScaleX, Coordinate.ScaleY );
	
			drawMenu(canvas);
		}
	}

	/**
	 * left and top are used as given in screen pixels, while width and height are scaled, so
	 * callers pass positions that are already scaled.
	 */
	private void drawBitmapScaleAndScreen( Canvas canvas, Bitmap bmp, int left, int top, int nOrgWidth, int nOrgHeight )
	{
		mDst.left 		= left;
		mDst.top 		= top;
		mDst.right 	= getScaleX( nOrgWidth ) + left;
		mDst.bottom 	= getScaleY( nOrgHeight ) + top; 
		canvas.drawBitmap( bmp, null, mDst, mPaint ); 
	}	
	
	/**
	 * Buttons are placed 130 units apart from left 30 at top 244: play spans 30 to 150, scores 160
	 * to 280, settings 290 to 410, each 60 high.
	 */
	public void loadResource() {
		mMenuImage= BitmapFactory.decodeResource(mRes , R.drawable.menu_ground );
		mPlayImage= BitmapFactory.decodeResource(mRes , R.drawable.play );						
		mScoreImage= BitmapFactory.decodeResource(mRes, R.drawable.scores );						
		mSettingImage= BitmapFactory.decodeResource(mRes, R.drawable.settings );
		mPlayClickImage= BitmapFactory.decodeResource(mRes , R.drawable.play_clicked );						
		mScoreClickImage= BitmapFactory.decodeResource(mRes, R.drawable.scores_clicked);						
		mSettingClickImage= BitmapFactory.decodeResource(mRes, R.drawable.settings_clicked);
		mButtonWidth= 120;
		mButtonHeight= 60;
		

		mPlayRect= new Rect();
		mPlayRect.left= Coordinate.menu_button_left;
		mPlayRect.top= Coordinate.common_top;
		mPlayRect.right= mPlayRect.left + mButtonWidth;
		mPlayRect.bottom= mPlayRect.top + mButtonHeight;
		
		mScoreRect= new Rect();
		mScoreRect.left= Coordinate.menu_button_left+130;
		mScoreRect.top= Coordinate.common_top;
		mScoreRect.right= mScoreRect.left + mButtonWidth;
		mScoreRect.bottom= mScoreRect.top + mButtonHeight;
		
		mSettingRect= new Rect();
		mSettingRect.left= Coordinate.menu_button_left+260;
		mSettingRect.top= Coordinate.common_top;
		mSettingRect.right= mSettingRect.left + mButtonWidth;
		mSettingRect.bottom= mSettingRect.top + mButtonHeight;

		mPaint= new Paint();
		// Filtering smooths the bitmaps as drawBitmap stretches them into mDst.
		mPaint.setFilterBitmap( true );			
		mPaint.setAntiAlias(true);

	}

	/**
	 * Play shows its pressed image for a single frame after a touch, since gnMenuMode is cleared
	 * at once; scores and settings stay pressed while gnGameMode holds their mode.
	 */
	public void drawMenu(Canvas canvas) {	
		if( GAME_PARAMETER.gnMenuMode == 1 )
		{
			drawBitmapScaleAndScreen(canvas, mPlayClickImage, mPlayRect.left, mPlayRect.top, 150, 50 );
			GAME_PARAMETER.gnMenuMode = 0;
		}
		else
			drawBitmapScaleAndScreen( canvas, mPlayImage, mPlayRect.left, mPlayRect.top, 150, 50 );

		if( GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Score )
			drawBitmapScaleAndScreen( canvas, mScoreClickImage,mScoreRect.left, mScoreRect.top, 150, 50 );
		else
			drawBitmapScaleAndScreen( canvas, mScoreImage, mScoreRect.left, mScoreRect.top, 150, 50 );

		if( GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Setting )
			drawBitmapScaleAndScreen( canvas, mSettingClickImage,mSettingRect.left, mSettingRect.top, 150, 50 );
		else
			drawBitmapScaleAndScreen( canvas, mSettingImage,mSettingRect.left, mSettingRect.top, 150, 50 );
	}

	/**
	 * Checks play, then scores, then settings; a touch outside all three leaves gnGameMode
	 * unchanged.
	 */
	public void isSelectedBtn(int x, int y) {
		if (rectContainsPointer(mPlayRect, x, y)) {
			GAME_PARAMETER.gnGameMode = GAME_MODE_CONSTANT.Game_Play;
			GAME_PARAMETER.gnMenuMode = 1;
		} else if (rectContainsPointer(mScoreRect, x, y)) {
			GAME_PARAMETER.gnGameMode = GAME_MODE_CONSTANT.Game_Score;
		} else if (rectContainsPointer(mSettingRect, x, y)) {
			GAME_PARAMETER.gnGameMode = GAME_MODE_CONSTANT.Game_Setting;
		}
	}

	public boolean rectContainsPointer(Rect rect, int x, int y) {
		return rect.contains(x, y);
	}

	/**
	 * Only down and up are handled, and moves are ignored; the result is always true.
	 */
	public boolean TouchProcess(MotionEvent event) {

		int px = (int) event.getX();
		int py = (int) event.getY();

		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
				isSelectedBtn(px, py);
				break;
			case MotionEvent.ACTION_UP:
				// Any mode above Game_To_Menu, Score and Setting included, switches to
				// GS_GAMESTART, and DrawView then hands drawing to GameView.
				if( GAME_PARAMETER.gnGameMode > GAME_MODE_CONSTANT.Game_To_Menu)
					GAME_PARAMETER.gnGameState= GAME_MODE_CONSTANT.GS_GAMESTART;
				break;
		}
		return true;
	}

}
