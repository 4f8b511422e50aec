/*
 * Shows a screen of eight promoted-app tiles whose labels come from the "anton" preferences, and
 * opens the tapped tile's page through openAppPage. onCreate reads the URL prefixes, the target
 * package and the share type into fields, which openAppPage and the share menu item use later. It
 * also writes savedValue under "demanding", the key that ideal.onResume checks. If the AdManager
 * counts and the stored flags allow, it loads an ad for targetPackage. The share item sends
 * storeUrlPrefix followed by this app's package name as text.
 */
package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class hariraj extends Activity 
{
	/**
	 * The "anton" store, opened in onCreate. Tile listeners read their keys from it at tap time,
	 * so they see the values stored at that moment.
	 */
	SharedPreferences prefs;
	/**
	 * Each field is filled in onCreate from its own "anton" key and reads as "" when the key is
	 * missing. viewUrlPrefix, storeUrlPrefix and appPackage drive openAppPage. storeUrlPrefix and
	 * shareType drive the share item.
	 */
	String emptyString, savedValue, targetPackage, viewUrlPrefix, storeUrlPrefix, portionUrl, disputeValue, appPackage, shareType, partner;
	SharedPreferences.Editor editor;

	/**
	 * The single View parameter matches the form Android requires for a click handler named in a
	 * layout.
	 */
	public void exits(View v)
	{
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.anirudhha);
		
		Button close = findViewById(R.id.uncertain);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) 
			{
				finish();
			}
		});
		
		prefs = this.getSharedPreferences("anton", MODE_PRIVATE);
		// Every getString below uses this as its default, so a missing key gives "".
		emptyString = "";		
		savedValue = prefs.getString("requesting", emptyString);
		targetPackage = prefs.getString("sentencing", emptyString);
		viewUrlPrefix = prefs.getString("palash", emptyString);
		storeUrlPrefix = prefs.getString("bodhan", emptyString);
		portionUrl = prefs.getString("portion", emptyString);
		disputeValue = prefs.getString("dispute", emptyString);
		appPackage = prefs.getString("cvsroot", emptyString);
		shareType = prefs.getString("sutejas", emptyString);
		partner = prefs.getString("phillies", emptyString);
		
		// A new handle on the same "anton" file. ideal.onResume reads "demanding" when the user
		// returns to that screen.
		getSharedPreferences("anton", MODE_PRIVATE).edit().putString("demanding", savedValue).apply();		
		
		TextView text = findViewById(R.id.sudhir);
		text.setText(prefs.getString("printable", emptyString));
		text = findViewById(R.id.ceilings);
		text.setText(prefs.getString("slash", emptyString));
		
		
		// Eight blocks follow the same pattern. Each sets a title TextView from its own key, sets
		// a second TextView from the shared "directs" key, and wires one ImageView tile.
		ImageView tile = findViewById(R.id.moines);
		text = findViewById(R.id.beers);
		text.setText(prefs.getString("directs", emptyString));
		
		// Each tile passes the value of its own key as the path that openAppPage appends to
		// viewUrlPrefix or storeUrlPrefix.
		tile.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {
				openAppPage(hariraj.this, prefs.getString("amsterdam", emptyString));
			}
		});	
				
		text = findViewById(R.id.adrenaline);
				text.setText(prefs.getString("klaus", emptyString));
				
				tile = findViewById(R.id.arnesh);
				text = findViewById(R.id.scissors);
				text.setText(prefs.getString("directs", emptyString));
				
				tile.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						openAppPage(hariraj.this, prefs.getString("plotting", emptyString));
					}
				});	
				
				text = findViewById(R.id.vincent);
				text.setText(prefs.getString("haul", emptyString));
				
				tile = findViewById(R.id.emacs);
				text = findViewById(R.id.ferrari);
				text.setText(prefs.getString("directs", emptyString));
				
				tile.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						openAppPage(hariraj.this, prefs.getString("menu", emptyString));
					}
				});	
				
				text = findViewById(R.id.thevan);
				text.setText(prefs.getString("exhibit", emptyString));
				
				tile = findViewById(R.id.luna);
				text = findViewById(R.id.occurrence);
				text.setText(prefs.getString("directs", emptyString));
				
				tile.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						openAppPage(hariraj.this, prefs.getString("clinical", emptyString));
					}
				});	
				
				text = findViewById(R.id.bins);
				text.setText(prefs.getString("danish", emptyString));
				
				tile = findViewById(R.id.road);
				text = findViewById(R.id.changing);
				text.setText(prefs.getString("directs", emptyString));
				
				tile.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						openAppPage(hariraj.this, prefs.getString("represent", emptyString));
					}
				});	
				
				text = findViewById(R.id.rational);
				text.setText(prefs.getString("sigh", emptyString));
				
				tile = findViewById(R.id.handhelds);
				text = findViewById(R.id.bluetooth);
				text.setText(prefs.getString("directs", emptyString));
				
				tile.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						openAppPage(hariraj.this, prefs.getString("oversight", emptyString));
					}
				});	
				
				text = findViewById(R.id.pilates);
				text.setText(prefs.getString("refuge", emptyString));
				
				tile = findViewById(R.id.oregon);
				text = findViewById(R.id.pitched);
				text.setText(prefs.getString("directs", emptyString));
				
				tile.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						openAppPage(hariraj.this, prefs.getString("dheeman", emptyString));
					}
				});	
				
				text = findViewById(R.id.sudama);
				text.setText(prefs.getString("patio", emptyString));
				
				tile = findViewById(R.id.stone);
				text = findViewById(R.id.urban);
				text.setText(prefs.getString("directs", emptyString));
				
				tile.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						openAppPage(hariraj.this, prefs.getString("cams", emptyString));
					}
				});	
				
				RelativeLayout mainLayout = findViewById(R.id.mainLL);
				// The root layout is painted black in code, whatever colour the layout file sets.
				mainLayout.setBackgroundColor(Color.BLACK);
				
				Gson gson = new Gson();
				// "emule" holds JSON mapped to Config. siraj41 defaults to "" so AdSlot always
				// gets a string; a blank string makes every AdSlot field zero or empty.
				String json = prefs.getString("emule", emptyString);
				// Only siraj41 is used from config in this screen.
				Config config = gson.fromJson(json, Config.class);
				if(config.siraj41 == null)
				{
					config.siraj41 = "";
				}
				
				// AdManager is initialised before any of its counts are queried.
				AdManager.init(hariraj.this);
				AdSlot s41 = new AdSlot(config.siraj41);
				// All four tests must pass: both AdManager counts for targetPackage under the AdSlot
				// limits, the stored "labels" still below 1, and "saakaar" set. With all-zero AdSlot
				// fields, the limits are 0.
				if( ( AdManager.getTurbineCount(hariraj.this, targetPackage) < s41.maxShows ) && ( AdManager.getThighsCount(hariraj.this, targetPackage) < s41.maxClicks ) && ( prefs.getLong("labels", 0) < 1 ) && (prefs.getBoolean("saakaar", false)) )
				{
					// AdManager.shouldShow is a last gate. setSelectedNetwork and loadAd run only when
					// it returns true.
					if( AdManager.shouldShow(hariraj.this, targetPackage, s41.startFrom, s41.frequency, s41.limitShows) )
					{
						AdManager.setSelectedNetwork(s41.network);
						AdManager.loadAd(s41.adId, hariraj.this, s41.waitTime, targetPackage);
					}
				}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gifted, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) {
		// For example, with storeUrlPrefix empty, only this app's package name is shared.
		// shareType becomes the intent's MIME type.
		case R.id.action_share:
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, storeUrlPrefix + getPackageName());
			sharingIntent.setType(shareType);
			startActivity(sharingIntent);
			return true;
		default:
			// Any other item goes to the default Activity handling.
			return super.onOptionsItemSelected(item);
		}
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
    
    /**
     * Builds an ACTION_VIEW intent for viewUrlPrefix + place and asks the PackageManager for every
     * activity that can handle it. The first activity whose package equals appPackage is started
     * directly through setComponent, so no chooser appears. If none matches, including when the
     * list is empty, the intent falls back to storeUrlPrefix + place with normal resolution. For
     * example, place "x" tries viewUrlPrefix+"x" and then storeUrlPrefix+"x". If nothing handles
     * the fallback, ActivityNotFoundException reaches the caller.
     */
    public void openAppPage(Context context, String place) 
    {
    	Intent intent = new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse(viewUrlPrefix + place));
    	PackageManager pManager = context.getPackageManager();
    	List<ResolveInfo> mApps = pManager.queryIntentActivities(intent, 0);
        // Set only after a matching activity has been started. It alone decides whether the store
        // fallback runs.
        boolean isIntentSafe = false;
    	activityLoop:
    	for (ResolveInfo temp : mApps) {    	    
    		if(temp.activityInfo.applicationInfo.packageName.equals( appPackage))
    		{
    			ActivityInfo activity=temp.activityInfo;
    			ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
                // NEW_TASK lets the start work from any Context, not only an Activity. CLEAR_TOP
                // and RESET_TASK_IF_NEEDED bring an existing task of the target app to a clean
                // state.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                isIntentSafe = true;
    			context.startActivity(intent);
    			// Leaving here starts at most one activity, even when appPackage has several
    			// matching activities.
    			break activityLoop;
    		}
    	}
    	if(!isIntentSafe)
    	{
    		intent = new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse(storeUrlPrefix + place));
    		// Uses no explicit component, so the system picks the handler or shows a chooser.
    		context.startActivity(intent);
    	}
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    	// Results go only to AdManager.onActivityResult; super is not called.
    	AdManager.onActivityResult(requestCode, resultCode, data);
    }

}
