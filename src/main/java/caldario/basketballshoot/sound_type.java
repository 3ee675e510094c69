/*
 * Integer codes 0 to 5, one per sound kind.
 */
package caldario.basketballshoot;

class sound_type
{
	//사운드 타입을 구분.
	public static final int Sound_Airhorn  = 0,
							Sound_Canasta  = 1,
							Sound_Clean    = 2,
							Sound_Pip      = 3,
							Sound_Tablero  = 4,
							Sound_Yehaa    = 5;
  
}
