/*
 * Mutable static game state shared by the activity and the views: current state and mode, sound
 * and vibration switches, dialog and menu flags, and the last player's name and stats, along with
 * string ids for those stats.
 */
package caldario.basketballshoot;

class GAME_PARAMETER {
	public static final float Game_G= 2000.0f;
	public static final float Limit_Vx= 1000f;
	
	/**
	 * gnGameState starts at -1, which matches no GS_ constant until DrawView sets GS_MENU.
	 */
	public static int gnGameState= -1, gnGameMode= 0;
	public static int gnSound_OptionMode= 1;
	public static int gnVibration_OptionMode= 1;
	
	public static int gnDialogMode = 1, gnMenuMode = 0;

	
	public static String gnName_id = "PlayerName";
	public static String gnShoot_id = "ShootNumber";
	public static String gnScore_id = "ScoreNumber";
	public static String gnAccuaracy_id = "AccuaracyNumber";
	public static String gnPlayer_Number_id = "Player_Number";
	
	public static String gnName = "";
	public static int gnShoot = 0;
	public static int gnScore = 0;
	public static float gnAccuaracy = 0.0f;
	public static int gnPlayer_Number = 0;
	public static int gnPlayerCreaseMode = 0;
	
	public int gnGameScore = 0;

}
