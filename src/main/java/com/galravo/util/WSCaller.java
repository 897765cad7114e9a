/*
 * Calls a SOAP operation by name with one string argument and returns the result as text.
 */
package com.galravo.util;

import b.a.a.f;
import b.a.a.g;
import b.a.a.i;
import b.a.b.a_2;

public class WSCaller {
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://203.0.113.10/Service1.asmx";
		
	public String CallWsOperation(String dataParam, String operationName, String soapAction){
		
		Object result;
		g request = new g(WSDL_TARGET_NAMESPACE, operationName);
			
		f dataProperty=new f();			
		dataProperty.a("dataParam");
		 dataProperty.b(dataParam);
		dataProperty.a(String.class);
		request.a(dataProperty);
			

		i envelope=new i();

		envelope.p=true;

		envelope.b_4 = request;

		// The endpoint is a setting that defaults to this machine; SOAP_ADDRESS is not called
		a_2 httpTransport = new a_2(System.getProperty("jellysmash.soap.address", "http://127.0.0.1/Service1.asmx"));
			

		try {			
			httpTransport.a(soapAction, envelope);
			
			result = envelope.a();
		} catch (Exception e) {			
			// A failure comes back as the exception's text instead of being thrown, so callers get
			// a string either way and must tell errors apart by its content.
			result = e.toString();
		}
		return result.toString();
	}
}
