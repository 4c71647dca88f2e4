package com.talnovia.copypaste;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Utils
{
	public static SharedPreferences mSharedPrefs;
	public static SharedPreferences.Editor mPrefsEditor;
	public static DBHelper dbHelper;
	public static boolean inAppCopy = false;
	
	public static boolean autoMode(Context context)
	{
		// An unset "auto" key reads as false.
		mSharedPrefs = context.getSharedPreferences("settings",Context.MODE_PRIVATE);
		mPrefsEditor = mSharedPrefs.edit();
		boolean auto = mSharedPrefs.getBoolean("auto", false);
		return auto;
	}
	
	public static boolean launchOnStart(Context context)
	{
		// An unset "onstart" key reads as false.
		mSharedPrefs = context.getSharedPreferences("settings",Context.MODE_PRIVATE);
		mPrefsEditor = mSharedPrefs.edit();
		boolean onstart = mSharedPrefs.getBoolean("onstart", false);
		return onstart;
	}
	
	//This function shows a custom Toast message
	public static void bigWarning(Context context, String str, boolean shortLength)
	{
		Toast toast;
		
		if (shortLength == true)
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		else
			toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
		
		// This expects the default toast view to be a LinearLayout whose first child is the
		// message TextView. A text toast has no view when the app targets API 30 or above.
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		if (toastLayout != null)
		{
			toastLayout.setTranslationY(0);
		
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			// Centers the text within its view.
			toastTV.setGravity(Gravity.CENTER);
		}
		
		//Center the toast on screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		}
}
