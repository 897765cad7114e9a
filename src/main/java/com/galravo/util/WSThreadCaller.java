package com.galravo.util;

public class WSThreadCaller extends Thread {
	private String dataParam;
	private String operationName;
	private String soapAction;
	
	public WSThreadCaller(String dataParam, String operationName, String soapAction){
		this.dataParam = dataParam;
		this.operationName = operationName;
		this.soapAction = soapAction;
	}
	
	@Override
	public void run(){
		String result = null;
		try {
			result = new WSCaller().CallWsOperation(dataParam, operationName, soapAction);
		} finally {
			// Always replaces the "START" marker WSConsumeHelper waits on; null reads as "Error" there
			Helper.wsResult = result;
		}
	}
}
