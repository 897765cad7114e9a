/*
 * Checks for a network connection and, when one is up, sends one won level's figures to the web
 * service through WSCaller, joined into a single "@__@"-separated string.
 */
package com.galravo.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GameHelper {
	public static final String OPERATION_SUBMIT_WIN_LEVEL_NAME = "SubmitWinLevel";
	public static final String SOAP_SUBMIT_WIN_LEVEL_ACTION = "http://tempuri.org/SubmitWinLevel";
	
	public GameHelper(Activity activity){
	}
	
	public static boolean isHaveNetwork(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null check covers
		// that case.
		return info != null && info.isConnected();
	}
	
	/** Blocking upload of one won level's statistics to the web service; call it off the UI thread. */
	public void submitWinLevel(Activity activity, int level, int zero, int score, int failCount, int mode){
		if (isHaveNetwork(activity)){
			// For example, level 5, zero 0, score 1200, failCount 2 and mode 3 give
			// "5@__@0@__@1200@__@2@__@3".
			String dataParam = level + "@__@" + zero + "@__@" + score + "@__@" + failCount + "@__@" + mode;
			new WSCaller().CallWsOperation(dataParam, OPERATION_SUBMIT_WIN_LEVEL_NAME, SOAP_SUBMIT_WIN_LEVEL_ACTION);
		}
	}
}
