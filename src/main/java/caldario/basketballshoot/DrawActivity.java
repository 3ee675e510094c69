/*
 * Hosts the game screen. It measures the display and builds a DrawView scaled to a 480 by 320
 * layout. It stacks a banner ad over that view in a FrameLayout, and loads a full-screen ad that
 * is shown once loaded unless the activity has paused meanwhile. Touches go to the DrawView first;
 * when the game reports time up and the dialog flag is set, a name dialog opens whose OK button
 * writes into GAME_PARAMETER. The back key asks for confirmation before finishing.
 */
package caldario.basketballshoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DrawActivity extends Activity implements View.OnTouchListener {
	
	private DrawView mView;
	public CharSequence playerName;
	public static boolean	isExit 	= false;
	/**
	 * 0 from onCreate until the first onPause sets it to 1; onAdLoaded checks it so the
	 * full-screen ad is not shown after the user has left.
	 */
	public static int m_Val_Ad = 0;
	/**
	 * Ratio of real screen pixels to the 480 by 320 layout, set by GetResolution; a 1920 by 1080
	 * display gives 4.0 and 3.375.
	 */
	float m_rScaleX, m_rScaleY;
	private InterstitialAd interstitial;
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        m_Val_Ad = 0;
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	       
	        try
	        {
		      interstitial = new InterstitialAd(DrawActivity.this);
		      interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID"); //full screen AdMob 아이디

		      // Set AdListener
		        interstitial.setAdListener(
		           new AdListener() {
		             public void onAdLoaded() {
		                    // Shows the ad only when loading has finished and no pause has
		                    // happened since onCreate.
		                    if (interstitial.isLoaded() && m_Val_Ad == 0) {
		                       interstitial.show();
		                    }
		             }
		              public void onAdFailedToLoad(int errorCode) {
		             }
		          }
		        );
	        }
	        catch( Exception e )
	        {
	        	//예외처리
	        }
	        // GetResolution must run before the DrawView is built, because the view takes the
	        // scale factors in its constructor; onSetContentView then needs mView to exist, since
	        // it adds it to the layout.
	        showADS();
	        GetResolution();
	        mView= new DrawView(this, m_rScaleX, m_rScaleY);
	        onSetContentView();
	        mView.setOnTouchListener(this);
	        mView.setVisibility(View.VISIBLE);
	    }
	    
	    protected void onResume() {
	        super.onResume();
	    	isExit = false;
	    }
	      
 
	    public void showADS()
	    {
		    // The load request is posted to the UI thread; the listener set in onCreate shows the
		    // ad when it arrives.
		    runOnUiThread(new Runnable() {
		          public void run() {
		               // Create ad request.
		               AdRequest adRequest = new AdRequest.Builder().build();
		               // Begin loading your interstitial.
		               interstitial.loadAd(adRequest);

		          }
		      });
	    }


	    protected void onPause() 
	    {
	        super.onPause();
	        // onResume clears isExit again, but m_Val_Ad stays 1 for the rest of this activity's
	        // life.
	        isExit = true;
	        m_Val_Ad = 1;
	    }


	/**
	 * The game view is added first and the banner second, so the banner draws on top, centred at
	 * the top edge. If the ad setup throws, neither view is added and the content is an empty
	 * FrameLayout.
	 */
	protected void onSetContentView() {
		FrameLayout.LayoutParams flp;
		FrameLayout fl = new FrameLayout(this);
		flp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		try
		{			
	  	  	AdView adView = new AdView(this);	  	  	
	    	adView.setAdSize(AdSize.BANNER);
	    	adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID"); //배너 AdMob 아이디
	        AdRequest adRequest = new AdRequest.Builder().build();
    	  	adView.loadAd(adRequest);
	  	  	
    	  	// 레이아웃에 Adview를 추가
	  	  	FrameLayout.LayoutParams adFlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
	  	  	FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	  	  	fl.addView(mView, flp2);
	  	  	fl.addView(adView, adFlp);
		}
		catch( Exception e )
		{ 
			//오류처리
		}
		setContentView(fl, flp);
	}
	    
	/**
	 * Reached through showDialog(1) in onTouch; the id is not checked, so any id yields this same
	 * high-score name dialog.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View Name_Edit = layoutInflater.inflate(R.layout.name_edit, null);
		final EditText player = Name_Edit.findViewById(R.id.player_name_edit);		
		return new AlertDialog.Builder(this) 
			.setIcon(R.drawable.star_big_on) 
			.setTitle("NEW HIGHSCORE!") 
			.setView(Name_Edit)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) { 
					// OK stores the typed name, bumps the player count and sets gnPlayerCreaseMode
					// to 1; DrawView resets that flag to 0 the next time the menu is drawn.
					playerName = player.getText();
					GAME_PARAMETER.gnName = playerName.toString();
					GAME_PARAMETER.gnPlayer_Number++;
					GAME_PARAMETER.gnPlayerCreaseMode = 1;
				} 
			}) 
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) { 
				} 
			}) 
			.create(); 
	}
	
	
private void GetResolution()
{
	int nWidth, nHeight;
	DisplayMetrics DM = new DisplayMetrics();        	
	getWindowManager().getDefaultDisplay().getMetrics(DM);
	
	nWidth = DM.widthPixels;
	nHeight= DM.heightPixels;
	
	m_rScaleX = nWidth / 480.0f;
	m_rScaleY = nHeight / 320.0f;	
	
}
		    
		    
	
	public boolean onTouch(View v, MotionEvent event) {
		//터치 이벤트를 펼블트에 넘겨준다.
		mView.onTouch(v, event);
		//게임 시간이 다 됐을경우 이름 입력창을 호출시킨다.
		if( GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Timesup && GAME_PARAMETER.gnDialogMode == 1 ){
			GAME_PARAMETER.gnDialogMode = 0;
			showDialog(1);
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back opens the exit confirmation instead of the default handling; every other key goes
		// to Activity.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			exitGameDialog();
		}
		else 
			result = super.onKeyDown(keyCode, event);
		
		return result ;
	}
	
	/**
	 * Yes finishes the activity; No only dismisses the dialog.
	 */
	public void exitGameDialog() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setIcon(R.drawable.icon)
        .setTitle("Exit the Game?")
        .setMessage("Are you sure?")
        .setNegativeButton( "No", new DialogInterface.OnClickListener() { //"No"버튼 선언
                public void onClick(DialogInterface dialog, int whichButton){
                }
        })
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {//"Yes"버튼 선언 
                public void onClick(DialogInterface dialog, int whichButton){
				finish();
                }
        });
        
        AlertDialog alertDialog = builder.create();
		alertDialog.show();		
	}
}
