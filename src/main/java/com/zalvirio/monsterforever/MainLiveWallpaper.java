/*
 * Live wallpaper service whose engine creation launches the splash activity, loads an icon ad,
 * then builds a renderer and wraps it in the library's engine backed by private shared
 * preferences.
 */
package com.zalvirio.monsterforever;

import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import com.pad.android.xappad.AdController;

import rajawali.wallpaper.Wallpaper;

public class MainLiveWallpaper extends Wallpaper {
    private Renderer mRenderer;
    
	@Override
	public WallpaperService.Engine onCreateEngine() {
		Intent myIntent = new Intent(Intent.ACTION_MAIN, null);
		myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName("com.zalvirio.monsterforever","com.zalvirio.monsterforever.Splash");
		myIntent.setComponent(cn);
		// This flag is needed because the activity is started from a service context rather than
		// an activity.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//call the activity
        getApplication().startActivity(myIntent);

		 AdController iconController = new AdController(getApplicationContext(),"YOUR_ICON_AD_APP_ID");
		iconController.loadIcon();
		
		mRenderer = new Renderer(this);
		
		return new Wallpaper.WallpaperEngine(getSharedPreferences("rajawalisharedprefs", MODE_PRIVATE), getBaseContext(), mRenderer, false);
	}

}
