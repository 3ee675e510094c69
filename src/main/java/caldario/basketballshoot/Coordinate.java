/*
 * Screen positions and sizes in a fixed 480 by 320 layout rather than device pixels; MenuView
 * places its buttons from menu_button_left and common_top and multiplies them by per-axis scale
 * factors measured from the real display.
 */
package caldario.basketballshoot;

class Coordinate {
	//계산 법 scale = 배율, value는 해상도: value*(float)(scale) = result;
	public static final int ScaleX= 480,
							ScaleY= 320,
							LeftMagin = 0,
							RightMagin= (int)( 480*1.0f ),
							BottomMagin = (int)(45*1.0f );
	

	/**
	 * ball_width works out as (int)(20.48f) = 20, the same as ball_height.
	 */
	public static final int BackToMenu_left= 5,
							 BackToMenu_top= 5,
							 BackToMenu_width= 60,
							 BackToMenu_height= 40,
							
							 ScoreBoard_width = 90,
							 ScoreBoard_height = 35,
							 ScoreBoard_left = (int)( 380*1.0f ),
							 ScoreBoard_top = 10,	
							
							 TimeBoard_width = 90,
							 TimeBoard_height = 35,
							 TimeBoard_left = (int)( 300*1.0f ),
							 TimeBoard_top = 10,	
							
							 Option_left= 300,
							 Option_top1= 90,
							 Option_top2= 170,
							 Option_width= 51,
							 Option_height= 51,
							
							 ball_start_left= (int)( 250*1.0f),
							 ball_start_top=  200,
							 ball_width= (int)( 32*0.64f),
						 	 ball_height= 20,
							 basket_left= 56,
							 basket_top= 123,
							 basket_width= 25,
							 basket_height= 25,
							
							 BackBoard_Left= 33,
							 BackBoard_Right= 55,
							 BackBoard_Top= 229,
							 BackBoard_Bottom= 192,
							 
							 common_top = 244,
							 menu_button_left = (int)( 30*1.0f );
	
							 
	/**
	 * These are integer layout units like the block above, so any scaling has to happen where they
	 * are used.
	 */
	public static final int BackBoard_X = 30,
							 BackBoard_Y= 188,
							 BackBoard_W= 41,
							 BackBoard_H= 47,
							 
							 Cage_Y = 197,
							 Cage_Left = (int)( 55*1.0f),
							 Cage_Right= (int)( 80*1.0f );
									
}
