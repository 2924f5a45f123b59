/*
 * Reacts to any broadcast delivered to it by creating an ad controller for the given context and
 * loading a notification; the intent is ignored.
 */
package com.zalvirio.monsterforever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;

public class BootReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		AdController mycontroller=new AdController(context,"YOUR_AD_APP_ID");
		mycontroller.loadNotification();// it is used to display notification
		
	}
}
