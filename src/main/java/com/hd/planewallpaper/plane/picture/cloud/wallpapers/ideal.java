/*
 * Shows a screen with three buttons. leica (OpenClick) opens this app's own page, opens a portion
 * URL, or launches hariraj. sessions (ShowClick) shows an ad through AdManager or finishes. brewer
 * closes the screen. onCreate reads many string and long settings from "anton" and decides whether
 * to show the rating bar and centre the leica button. It also starts ad loads for the barrett and
 * parenting keys. The "demanding" preference is state shared with hariraj: each screen writes its
 * own value before moving on, and onResume compares that value with freight, tubes and proposal to
 * decide whether to stay open. The "labels" and "operates" counters, kept both in preferences and
 * in fields, limit how often the rating branch and its layout change happen.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class ideal extends Activity {

	String emptyString;
	/**
	 * All filled in onCreate from "anton". appPackage comes from "cvsroot". viewUrlPrefix,
	 * storeUrlPrefix and portionUrl come from "palash", "bodhan" and "portion". worst and
	 * complexes are matched against config.ascii in OpenClick.
	 */
	String oceans, info, hank, herb, cannabis, plumValue, viewUrlPrefix, storeUrlPrefix, portionUrl, dispute, freight, bahiyudeen, worst, complexes, begin, appPackage;
	/**
	 * barrett and parenting are the keys passed to AdManager. proposal, freight, tubes and
	 * redskins are the values written to or compared with "demanding".
	 */
	String barrett, proposal, tubes, redskins, permit, parenting;
	private InterstitialAd interstitialAd;
	/**
	 * Added to the intent that OpenClick sends to portionUrl. It is parsed from a stored string,
	 * which must hold a decimal int; an empty or non-numeric value makes Integer.parseInt throw in
	 * onCreate.
	 */
	int flags;
	/**
	 * resumeCount counts onResume calls since onCreate. The rest are loaded from the long keys of
	 * the same names. labels and operates are bumped together with their stored copies, so later
	 * checks in this instance see the new values.
	 */
	long resumeCount, hehe, haven, necessity, facilitate, labels, operates, textured;
	String attendees;
	Button leicaButton, sessionsButton;
	
	
	Config mc;

	
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	/**
	 * Field initialisers run when the listener is built in onCreate. They read the outer prefs and
	 * emptyString, so both must already be set; config is parsed once then, not on each tap.
	 */
	class OpenClick implements View.OnClickListener
	{
		final ideal activity;
		Gson gson = new Gson();
		String json = prefs.getString("emule", emptyString);
		Config config = gson.fromJson(json, Config.class);
		
		OpenClick(ideal c)
		{
			activity = c;
		}

		@Override
		public void onClick(View arg0) 
		{	
			// This branch runs only while the turbine count for bahiyudeen is 0, labels < 1 and
			// operates < 5. It bumps "labels" both in storage and in the field, so it is not taken
			// again afterwards.
			if( (AdManager.getTurbineCount(activity, bahiyudeen) == 0) && ( activity.labels < 1) && ( activity.operates < 5) )
			{
				try 
				{
					// Opens this app's own page through openAppPage. The catch below handles a
					// failing store fallback.
					openAppPage(activity, activity.getPackageName());															
					editor = activity.prefs.edit();
					editor.putLong("labels", activity.prefs.getLong("labels", 0) + 1);
					editor.apply();
					prefs = getSharedPreferences("anton", MODE_PRIVATE);
					++labels;																
				} catch (android.content.ActivityNotFoundException anfe) {
					activity.finish();
				}
			}
			else if( ( ( ((activity.necessity + activity.facilitate)%2) == 0 ) && ( config.ascii.toLowerCase().equals(worst) ) ) || ( config.ascii.toLowerCase().equals( complexes ) ) ) 
			{
				// Runs when necessity + facilitate is even and the lowercased ascii equals worst,
				// or when it equals complexes. The lowercasing applies to ascii only. It opens
				// portionUrl + "uddhav" with the stored intent flags.
				Intent open = new Intent( Intent.ACTION_VIEW, Uri.parse(portionUrl + activity.prefs.getString("uddhav", emptyString) ));
				open.addFlags(flags);
				try {
					getSharedPreferences("anton", MODE_PRIVATE).edit().putString("demanding", redskins).apply();		
					activity.startActivity(open);
				} catch (android.content.ActivityNotFoundException anfe) {
					activity.finish();
				}
			} else
			{
				// Starts hariraj, which writes its own value under "demanding" before this screen
				// resumes.
				Intent hide = new Intent(activity, hariraj.class);
				activity.startActivity(hide);
			}
		}
	}
	
	/**
	 * Unlike OpenClick, this parses "emule" again on every click, so it sees the current config.
	 */
	class ShowClick implements View.OnClickListener
	{		
		final ideal activity;
		ShowClick(ideal c)
		{
			activity = c;
		}
		
		@Override
		public void onClick(View v) 
		{
			Gson gson = new Gson();
			String json = prefs.getString("emule", emptyString);
			Config config = gson.fromJson(json, Config.class);
			if(config.siraj32 == null)
			{
				config.siraj32 = "";
			}
			AdSlot s32 = new AdSlot(config.siraj32);
			// If any test fails, or AdManager.isAdReady returns false, the activity finishes.
			if( ( AdManager.getTurbineCount(activity, parenting) < s32.maxShows ) && ( AdManager.getThighsCount(activity, parenting) < s32.maxClicks ) && ( prefs.getLong("labels", 0) < 1 ) && (prefs.getBoolean("saakaar", false)) && AdManager.shouldShow(activity, parenting, s32.startFrom, s32.frequency, s32.limitShows) )
			{
				if( AdManager.isAdReady(activity) )
				{
					// Shows the ad loaded for the parenting key, passing the slot's waitTime.
					AdManager.showAd(activity, s32.waitTime, parenting );
				}
				else
				{
					activity.finish();
				}
			}
			else 
			{
				activity.finish();
			}
		}
	}
	
	/**
	 * Finishes the screen with no checks.
	 */
	class CloseClick implements View.OnClickListener
	{	
		final ideal activity;
		CloseClick(ideal c)
		{
			activity = c;
		}
		
		@Override
		public void onClick(View v) 
		{
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset here so that onResume can skip the resume that immediately follows creation.
		resumeCount = 0;
		mc = new Config();
		prefs = this.getSharedPreferences("anton", MODE_PRIVATE);
		proposal = prefs.getString("proposal", "");
		barrett = prefs.getString("barrett", "");
		parenting = prefs.getString("parenting", "");
		freight = prefs.getString("freight", "");
		tubes = prefs.getString("tubes", "");
		redskins = prefs.getString("redskins", "");
		bahiyudeen = prefs.getString("bahiyudeen", "");
		worst = prefs.getString("worst", "");
		complexes = prefs.getString("complexes", "");
		appPackage = prefs.getString("cvsroot", "");
		
		emptyString = "";
		
		info = prefs.getString("info", "");
		hank = prefs.getString("hank", "");
		permit = prefs.getString("permit", "");
		herb = prefs.getString("herb", "");
		cannabis = prefs.getString("cannabis", "");
		plumValue = prefs.getString("plum", "");
		begin = prefs.getString("begin", "");
		viewUrlPrefix = prefs.getString("palash", "");
		storeUrlPrefix = prefs.getString("bodhan", "");
		portionUrl = prefs.getString("portion", "");
		dispute = prefs.getString("dispute", "");
		
		attendees = prefs.getString("attendees", ""); 
		oceans = prefs.getString("oceans", "");
		flags = Integer.parseInt(prefs.getString("differing", attendees));
				
		// Stores proposal under "demanding", the value that onResume treats as keep-open.
		getSharedPreferences("anton", MODE_PRIVATE).edit().putString("demanding", proposal).apply();	
		
		Gson gson = new Gson();
		String json = prefs.getString("emule", emptyString);
		Config config = gson.fromJson(json, Config.class);
		
		necessity = prefs.getLong("necessity", 0);
		facilitate = prefs.getLong("facilitate", 0);
		haven = prefs.getLong("haven", 0);
		textured = prefs.getLong("textured", 0);
		hehe = prefs.getLong("hehe", 0);
		labels = prefs.getLong("labels", 0);
		operates = prefs.getLong("operates", 0);
					
		// Set after the preferences are read but before any findViewById, which needs the layout.
		setContentView(R.layout.mafia);
		leicaButton = findViewById(R.id.leica);
		leicaButton.setText(prefs.getString("story", emptyString));
		sessionsButton = findViewById(R.id.sessions);
		sessionsButton.setText(prefs.getString("declare", emptyString));

		leicaButton.setOnClickListener(new OpenClick(this));
		sessionsButton.setOnClickListener(new ShowClick(this));
		
		Button button = findViewById(R.id.brewer);
		RatingBar rating = findViewById(R.id.renault);
		// Hidden by default. Only the rating branch below makes it visible.
		rating.setVisibility(RatingBar.GONE);
		button.setOnClickListener(new CloseClick(this));
		
		if(config.siraj31 == null)
		{
			config.siraj31 = "";
		}
		
		// Stays false unless every barrett test passes.
		boolean loadBarrettAd = false;
		
		AdManager.init(ideal.this);
			AdSlot s31 = new AdSlot(config.siraj31);
			// loadBarrettAd defers the barrett call until the views are set up, and it also blocks
			// the rate branch.
			if( ( AdManager.getTurbineCount(ideal.this, barrett) < s31.maxShows ) && ( AdManager.getThighsCount(ideal.this, barrett) < s31.maxClicks ) && ( prefs.getLong("labels", 0) < 1 ) && (prefs.getBoolean("saakaar", false)) && AdManager.shouldShow(ideal.this, barrett, s31.startFrom, s31.frequency, s31.limitShows) )
			{
				loadBarrettAd = true;
			}
		
		
		// The rating branch. For example, with a bahiyudeen turbine count of 0, no pending barrett
		// ad, labels 0 and operates 4, it runs. Once operates reaches 5, it never runs again.
		if( ( AdManager.getTurbineCount(ideal.this, bahiyudeen) == 0 ) && ( loadBarrettAd == false ) && ( (labels < 1) && (operates < 5) ) )
		{
			TextView text = findViewById(R.id.mcguire);
			text.setText(prefs.getString("invest", emptyString));
			rating.setVisibility(RatingBar.VISIBLE);
							
			gson = new Gson();
			json = prefs.getString("emule", emptyString);
			config = gson.fromJson(json, Config.class);
			if(config.siraj32 == null)
			{
				config.siraj32 = "";
			}
			
		
			// The layout change needs either the config test (saakaar off or no bahiyudeen shows,
			// necessity + facilitate above config.originals, and config.along equal to oceans) or
			// the usage test. For example, haven 10 + textured 6 = 16 > 15 with necessity 1 +
			// facilitate 1 = 2 > 1 passes whatever the config says.
			if( ( ( !prefs.getBoolean("saakaar", false) || ( AdManager.getTurbineCount(ideal.this, bahiyudeen) == 0 ) )
							&& ( (necessity + facilitate) > config.originals ) && ( config.along.equals( oceans ) ) )
					|| 
					(  ( (haven + textured) > 15 ) && ( (necessity + facilitate) > 1 ) )
			)
			{
				// Hides the sessions button. Passing 0 to addRule removes ALIGN_PARENT_RIGHT from
				// leica, and CENTER_IN_PARENT then centres it as the only button.
				button = findViewById(R.id.sessions);
				button.setVisibility(Button.GONE);
				button = findViewById(R.id.leica);
				RelativeLayout.LayoutParams mRelativeParam = (RelativeLayout.LayoutParams) button.getLayoutParams();
				mRelativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				mRelativeParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				button.setLayoutParams(mRelativeParam);
				
				editor = prefs.edit();
				// Updates the stored counter and the field together, so the limit of 5 in the
				// branch test holds across launches.
				editor.putLong("operates", prefs.getLong("operates", 0) + 1);
				editor.apply();
				prefs = getSharedPreferences("anton", MODE_PRIVATE);
				++operates;
			}
		}
		else
		{
			TextView text = findViewById(R.id.mcguire);
			// Outside the rating branch, the same TextView shows the "thor" text instead.
			text.setText(prefs.getString("thor", emptyString));
		}
		TextView text = findViewById(R.id.jews);
		text.setText(prefs.getString("paravasu", emptyString));
		text = findViewById(R.id.omissions);
		text.setText(prefs.getString("rajendramohan", emptyString));
		
		if(loadBarrettAd)
		{
			AdManager.setSelectedNetwork(s31.network);
			AdManager.loadAd(s31.adId, ideal.this, s31.waitTime, barrett);
		}
		
		// Repeated because config is parsed again only inside the rate branch.
		if(config.siraj32 == null)
		{
			config.siraj32 = "";
		}
		AdSlot s32 = new AdSlot(config.siraj32);
		// Starts loading the parenting ad without the shouldShow test that ShowClick applies
		// before showing it.
		if( ( AdManager.getTurbineCount(ideal.this, parenting) < s32.maxShows ) && ( AdManager.getThighsCount(ideal.this, parenting) < s32.maxClicks ) && ( prefs.getLong("labels", 0) < 1 ) && (prefs.getBoolean("saakaar", false)) )
		{
			AdManager.setSelectedNetwork(s32.network);
			AdManager.loadAdAlt(s32.adId, ideal.this, parenting);
		}		
				
	}

	@Override
	protected void onDestroy() {
		// Resets "demanding" to proposal, the keep-open value, when the screen is destroyed.
		getSharedPreferences("anton", MODE_PRIVATE).edit().putString("demanding", proposal).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume after onCreate gives 1 and skips the whole block.
		++resumeCount;
		if(resumeCount > 1)
		{
			// Always true at this point, since the block runs only when resumeCount > 1; the next
			// statement may replace it.
			boolean stayOpen = (resumeCount > 1);
			
			// freight keeps the screen open. tubes keeps it open only if AdManager.adKey equals
			// barrett. proposal keeps it open. Any other value, such as redskins or hariraj's
			// stored value, finishes.
			stayOpen = ((resumeCount > 1) && (!getSharedPreferences("anton", MODE_PRIVATE).getString("demanding", "").equals(freight))) ? (getSharedPreferences("anton", MODE_PRIVATE).getString("demanding", "").equals(tubes)) ? (!AdManager.adKey.equals(barrett)) ? (AdManager.adKey.equals(parenting)) ? false : false : true : (getSharedPreferences("anton", MODE_PRIVATE).getString("demanding", "").equals(proposal)) ? true : false : stayOpen;
			
			if( stayOpen )
			{
				Gson gson = new Gson();
				String json = prefs.getString("emule", emptyString);

				Config config = gson.fromJson(json, Config.class);
				if(config.siraj32 == null)
				{
					config.siraj32 = "";
				}
				AdSlot s32 = new AdSlot(config.siraj32);
					if( ( AdManager.getTurbineCount(ideal.this, parenting) < s32.maxShows ) && ( AdManager.getThighsCount(ideal.this, parenting) < s32.maxClicks ) && ( prefs.getLong("labels", 0) < 1 ) && (prefs.getBoolean("saakaar", false)) )
					{
						// A ready ad is replaced only when it was loaded for another key. If no ad
						// is ready, one is loaded for parenting.
						if(AdManager.isAdReady(ideal.this ))
						{
							// Skipped when AdManager.loadKey already equals parenting.
							if( !AdManager.loadKey.equals(parenting) )
							{
								AdManager.destroy(ideal.this);
								AdManager.setSelectedNetwork(s32.network);
								AdManager.loadAdAlt(s32.adId, ideal.this, parenting);
							}
						}
						else
						{
							AdManager.setSelectedNetwork(s32.network);
							AdManager.loadAdAlt(s32.adId, ideal.this, parenting);
						}
					}
			}
		
			// Both paths write proposal back under "demanding", so the next resume stays open
			// unless something else writes the key first.
			if(stayOpen == false)
			{
				getSharedPreferences("anton", MODE_PRIVATE).edit().putString("demanding", proposal).apply();
				finish();
			} else {
				getSharedPreferences("anton", MODE_PRIVATE).edit().putString("demanding", proposal).apply();
			}
		}
	}
	
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    	// As in hariraj, results go only to AdManager.
    	AdManager.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * Same lookup as hariraj.openAppPage, with the same prefixes and package.
	 */
	public void openAppPage(Context context, String place) 
	{		    	
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse(viewUrlPrefix + place));
	    PackageManager pManager = context.getPackageManager();		    	
	    List<ResolveInfo> mApps = pManager.queryIntentActivities(intent, 0);
	    boolean isIntentSafe = false;
		activityLoop:
		for (ResolveInfo temp : mApps) {    	    
			if(temp.activityInfo.applicationInfo.packageName.equals( appPackage ) )
			{
				ActivityInfo activity=temp.activityInfo;
				ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.setComponent(name);
				isIntentSafe = true;
				context.startActivity(intent);
				break activityLoop;
			}
		}
		if(!isIntentSafe)
		{
			// Reached when no activity of appPackage matched. If nothing handles this URI,
			// ActivityNotFoundException reaches the caller, and OpenClick catches it by finishing.
			intent = new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse(storeUrlPrefix + place));
			context.startActivity(intent);
		}
	}	
	
}
