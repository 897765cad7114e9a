package com.galravo.util;

import android.app.Activity;

public class WSConsumeHelper {
	public static final String OPERATION_GET_INTERNAL_PR_NAME = "GetInternalPr";
	public static final String SOAP_GET_INTERNAL_PR_ACTION = "http://tempuri.org/GetInternalPr";		

	public static String callInternalPr(Activity context,String dataParam) {
		String result = "Error";
		try {
			Helper.rslt = "START";
			
			WSThreadCaller thread = new WSThreadCaller(dataParam, OPERATION_GET_INTERNAL_PR_NAME, SOAP_GET_INTERNAL_PR_ACTION);
			thread.join();
			thread.start();
			
			// Wait until the worker thread replaces the "START" marker
			while (Helper.rslt == "START") {
				try {
					Thread.sleep(5);
				} catch (Exception e) {
				}
			}
			
			if (Helper.rslt != null) {
				result = Helper.rslt;
			}
		} catch (Exception e) {
		}
		return result;
	}
}
