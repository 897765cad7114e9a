/*
 * Runs GetInternalPr on a WSThreadCaller worker and blocks its caller, polling every 5 ms, until
 * the worker changes Helper.wsResult. That value is returned, or "Error" when it is null or
 * anything throws.
 */
package com.galravo.util;

import android.app.Activity;

public class WSConsumeHelper {
	public static final String OPERATION_GET_INTERNAL_PR_NAME = "GetInternalPr";
	public static final String SOAP_GET_INTERNAL_PR_ACTION = "http://tempuri.org/GetInternalPr";		

	public static String callInternalPr(Activity context,String dataParam) {
		String result = "Error";
		try {
			// Reset before the worker starts so that the wait loop sees the marker.
			Helper.wsResult = "START";
			
			WSThreadCaller thread = new WSThreadCaller(dataParam, OPERATION_GET_INTERNAL_PR_NAME, SOAP_GET_INTERNAL_PR_ACTION);
			thread.join();
			thread.start();
			
			// Wait until the worker thread replaces the "START" marker
			while (Helper.wsResult == "START") {
				try {
					Thread.sleep(5);
				} catch (Exception e) {
				}
			}
			
			if (Helper.wsResult != null) {
				result = Helper.wsResult;
			}
		} catch (Exception e) {
		}
		return result;
	}
}
