/*
 * Pairs an image URL with a link string; both fields are public.
 */
package com.galravo.util;

public class InternalPrEntity {
	public String bitmapUrl;
	public String prLink;
	
	public InternalPrEntity(String bitmapUrl, String prLink){
		this.bitmapUrl = bitmapUrl;
		this.prLink = prLink;
	}
}
