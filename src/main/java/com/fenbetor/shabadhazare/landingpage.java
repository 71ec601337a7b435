/*
 * Splash screen shown before MainActivity. It shows the app name in three fonts loaded from
 * assets, takes its colours from the NightMode preference, and opens MainActivity when the screen
 * is tapped. On resume it stops and recreates the shared MediaPlayer held in GlobalVariables if
 * that player was playing or paused, and it resets the playback flags so the player starts from a
 * stopped state.
 */
package com.fenbetor.shabadhazare;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.util.Objects;

public class landingpage extends Activity implements View.OnTouchListener {
    	
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       
    	super.onCreate(savedInstanceState);
       setContentView(R.layout.landingpage);
       RelativeLayout rl = findViewById(R.id.RL);
       rl.setOnTouchListener(this);
       
       RelativeLayout relativeLayout = findViewById(R.id.RLImage);
       // Setting the status bar colour needs API 21 or higher. Clearing the translucent flag and
       // adding the bar-background flag lets setStatusBarColor take effect.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
       {
    	   	Window window = getWindow();    		
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.BLACK);
       }
        
       TextView textView1 = findViewById(R.id.textView1);
       TextView textView2 = findViewById(R.id.textView2);
       TextView textView3 = findViewById(R.id.textView3);
       TextView textView4 = findViewById(R.id.textView4);
       TextView textView5 = findViewById(R.id.textView5);
       // textView1 and textView2 show the same string, each in a different asset font. textView4
       // and textView5 keep their text from the layout and are only recoloured below.
       textView1.setTypeface(Typeface.createFromAsset(getAssets(),GlobalVariables.path));
       textView1.setText(getString(R.string.app_name_Gurmukhi_Hindi)); 
       textView2.setTypeface(Typeface.createFromAsset(getAssets(),GlobalVariables.pathHindi));
       textView2.setText(getString(R.string.app_name_Gurmukhi_Hindi));
       textView3.setTypeface(Typeface.createFromAsset(getAssets(),GlobalVariables.pathEnglish)); 
       textView3.setText(getString(R.string.app_name));
       // The shared counter is reset to 0 each time this screen is created.
       GlobalVariables.counter=0;
       // avi stays hidden until a tap starts navigation.
       findViewById(R.id.avi).setVisibility(View.INVISIBLE);
       SharedPreferences _mypref = PreferenceManager.getDefaultSharedPreferences(this);
       if (Objects.requireNonNull(_mypref.getString("NightMode", "No")).equals("Yes")) {
    	   rl.setBackgroundColor(getResources().getColor(R.color.blackColor));	  
    	   relativeLayout.setBackgroundResource(R.drawable.borderdesigndark);
    	   textView1.setTextColor(getResources().getColor(R.color.offWhite));
    	   textView2.setTextColor(getResources().getColor(R.color.offWhite));
    	   textView3.setTextColor(getResources().getColor(R.color.offWhite));
    	   textView4.setTextColor(getResources().getColor(R.color.offWhite));
    	   textView5.setTextColor(getResources().getColor(R.color.offWhite));
	   } 
      else
      {
    	  rl.setBackgroundColor(getResources().getColor(R.color.whiteColor));	  
    	  relativeLayout.setBackgroundResource(R.drawable.borderdesign);
    	  textView1.setTextColor(getResources().getColor(R.color.blackColor));
    	  textView2.setTextColor(getResources().getColor(R.color.blackColor));
    	  textView3.setTextColor(getResources().getColor(R.color.blackColor));
    	  textView4.setTextColor(getResources().getColor(R.color.blackColor));
    	  textView5.setTextColor(getResources().getColor(R.color.blackColor));
      }
      
      
    }

	@Override
	protected void onPause() {
		super.onPause();		
	}

	@Override
	protected void onResume() {
		// After release() the old player cannot be used again, so a new one is created from the
		// raw audio resource and the three flags are set to match a stopped state. A player that
		// exists but is neither playing nor paused is left untouched.
		if(GlobalVariables._player!=null )
		{
			if(GlobalVariables._player.isPlaying() || GlobalVariables.ispaused)
			{
				GlobalVariables._player.stop(); 
				GlobalVariables._player.release();
				GlobalVariables._player = MediaPlayer.create(this, R.raw.audiofile);
				GlobalVariables.isstopped=true;
				GlobalVariables.isplaying=false;
				GlobalVariables.ispaused=false;
			}
		}		
		super.onResume();
	}
  
	@Override
	protected void onDestroy() {
        super.onDestroy();       
    }
	
	@Override
    public void onBackPressed() {
		// finish() is called before super, so the activity closes even if the default back
		// handling would do nothing more.
		finish();
        super.onBackPressed();   
       
		}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The method returns true for every event, including ACTION_DOWN, so the layout keeps
		// receiving the rest of the gesture and the ACTION_UP that triggers navigation arrives.
		// Navigation happens once per tap, when the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			findViewById(R.id.avi).setVisibility(View.VISIBLE);
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
		return true;
	}

    
}
