/*
 * Integer codes for game modes (1 to 6) and screen states (20 to 22, and 0), plus label text, an
 * approximate pi and the game length.
 */
package caldario.basketballshoot;

class GAME_MODE_CONSTANT {
	
	//게임 모드를 구분하는 변수.
	public static final int Game_To_Menu= 1,
							Game_Play= 2,
							Game_reReplay= 3,
							Game_Score= 4,
							Game_Setting= 5,
							Game_Timesup = 6;
	
	
	//게임 상태를 구분하는 변수.
	public static final int GS_MENU = 20,
							GS_GAMESTART= 21,
							GS_OPTION= 22,
							GS_GAMEOVER= 0;
	
	//텍스트를 표기하기 위해서.
	public static final String gnName_Text = "Name";
	public static final String gnShoot_Text = "Shoot";
	public static final String gnScore_Text = "Score";
	public static final String gnAccuaracy_Text = "Accuaracy";
	public static final float M_PI= 3.141592f;
	//게임시간
	public static int gnGameTime= 90;	
}
