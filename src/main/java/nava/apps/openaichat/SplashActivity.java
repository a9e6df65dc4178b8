package nava.apps.openaichat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.PreferenceHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import util.InterstitialLoadCallback;

public class SplashActivity extends Activity
{
	public final String TAG = "Splash Activity";
	
	public InterstitialAd interstitialAd=null;
	
	public boolean premium, navigated=false, pendingFlag=false;
	
	// Gives the ad up to 15 seconds to load before continuing
	public final CountDownTimer adTimer = new CountDownTimer(15000, 1000)
	{
		@Override
		public final void onTick(long millisUntilFinished) {}
		
		@Override
		public final void onFinish()
		{
			Log.i(TAG, "Ad Load Countdown Timer");
			proceed();
		}
	};
	
	/**
	 * Shared exit from the splash. The navigated flag ensures the timer, the delayed runnable and
	 * the ad path move on only once, whichever fires first.
	 */
	public final void proceed()
	{
		if(navigated==false)
		{
			navigated=true;
			
			// If the user didn't agree to the privacy policy
			if(PreferenceHelper.getInstance(SplashActivity.this).preferences.getBoolean("MEM2", false)==false) showPrivacyPolicy();
			else showInterstitialOrMain();
		}
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		
		// Once the splash is gone, neither the timer nor an ad that loads late moves on
		adTimer.cancel();
		navigated=true;
		
		Log.i(TAG, "On Destroy");
	}
	
	@Override
	public final void onStop()
	{
		super.onStop();
		
		Log.i(TAG, "On Stop");
	}
	
	// Shows the splash layout and, after a short delay, continues to the privacy policy or the next screen
	@Override
	public final void onWindowFocusChanged(boolean focused)
	{
		super.onWindowFocusChanged(focused);
		
		// Focus can be gained more than once, so the layout is reset and another 2 s runnable is
		// posted each time; navigated stops a second navigation.
		if(focused)
		{
			setContentView(R.layout.activity_splash);
			
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public final void run()
				{
					// Continue right away if no ad needs to load
					if(premium==true || PreferenceHelper.getInstance(SplashActivity.this).preferences.getBoolean("MEM2", false)==false)
					{
						// Only navigate once
						if(navigated==false)
						{
							navigated=true;
							
							// Start by showing the privacy policy if they haven't accepted it yet, or else show the interstitial or main activity
							if(PreferenceHelper.getInstance(SplashActivity.this).preferences.getBoolean("MEM2", false)==false) showPrivacyPolicy();
							else showInterstitialOrMain();
						}
					}
					
					ImageView imageView = findViewById(R.id.Splash_Loading_Image);
				}
			}, 2000);
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		premium = PreferenceHelper.getInstance(SplashActivity.this).isPremium();
		
		// The ad is requested only in this case, which is the same condition that makes the
		// delayed runnable wait.
		if(premium==false && PreferenceHelper.getInstance(SplashActivity.this).preferences.getBoolean("MEM2", false)==true)
		{
			AdRequest request=new AdRequest.Builder().build();
			
			InterstitialAd.load(this, getString(R.string.ADMOB_INTERSTITIAL_AD_UNIT_ID), request, new InterstitialLoadCallback(SplashActivity.this));
			
			adTimer.start();
			
			Log.i(TAG, "Ad requested");
		}
	}
	
	//Show a pop-up with the app's privacy policy and accept and deny buttons
	public final void showPrivacyPolicy()
	{
		Dialog dialog = new Dialog(SplashActivity.this);
		View privacyPolicyDialog = getLayoutInflater().inflate(R.layout.activity_privacy_policy, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(privacyPolicyDialog);
		dialog.setTitle((String) getResources().getText(R.string.PRIVACY_POLICY_MENU_TITLE));
		
		// Back and outside taps are ignored, so the user has to pick accept or deny.
		dialog.setCancelable(false);
		
		// Make the dialog's window background transparent
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		
		Button acceptButton = privacyPolicyDialog.findViewById(R.id.Privacy_Policy_Accept_Button);
		Button denyButton = privacyPolicyDialog.findViewById(R.id.Privacy_Policy_Deny_Button);
		TextView privacyPolicyText = privacyPolicyDialog.findViewById(R.id.Privacy_Policy_Text);

		String privacyPolicyContent = getString(R.string.PRIVACY_POLICY_TEXT);
		String newPolicy = "";
		
		// Drop spaces that directly follow a line break
		for(int x=0; x<privacyPolicyContent.length(); x++)
		{
			char currentChar = privacyPolicyContent.charAt(x);
			// The check looks at the previous character of the original text, so only the first
			// space after a line break is dropped. For example, "a\n  b" becomes "a\n b".
			if(!(currentChar == ' ' && privacyPolicyContent.charAt(x - 1) == '\n')) newPolicy += currentChar;
		}
		
		privacyPolicyText.setText(newPolicy);
		
		acceptButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View view)
			{
				// Close the dialog
				dialog.dismiss();
				
				// Remember they agreed to the privacy policy
				PreferenceHelper.getInstance(SplashActivity.this).setPrivacyAccepted(true);
				// showInterstitialOrMain reads the premium field set in onCreate, so it goes
				// by that value, not the one just saved.
				showInterstitialOrMain();
			}
		});
		
		denyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View view)
			{
				Context context=SplashActivity.this;
				
				PreferenceHelper.getInstance(SplashActivity.this).setPrivacyAccepted(false);
				
				//Creates and shows the error message
				new AlertDialog.Builder(context)
						.setTitle(context.getResources().getText(R.string.PRIVACY_POLICY_MENU_TITLE))
						.setMessage(context.getResources().getText(R.string.PRIVACY_POLICY_DENY_ERROR))
						.setPositiveButton(context.getResources().getText(R.string.OK), new ExitOnClickListener())
						.setOnCancelListener(new ExitOnCancelListener())
						.show();
			}
		});
	}
	
	public final void showInterstitialOrMain()
	{
		// If no ad is needed, go straight to the main activity
		if(premium==true)
		{
			startActivity(new Intent(SplashActivity.this, MainActivity.class));
			finish();
		}
		else //If the ad is ready
		{
			// This branch neither finishes the activity nor starts MainActivity; what follows is
			// left to whatever reacts to the ad.
			if(interstitialAd!=null) interstitialAd.show(SplashActivity.this);
			else //If the ad failed to load, just continue with the main activity
			{
				Log.d(TAG, "The interstitial ad wasn't ready yet.");
				
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		}
	}
}
