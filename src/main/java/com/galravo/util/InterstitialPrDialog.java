/*
 * Builds the exit interstitial, which shows one promoted app from the stored interstitial list
 * plus buttons to quit, rate the game or stay. Entry choice, fallback image, click counting and
 * the unavailable-link checks work as in InterstitialInsideDialog. ShowDialogInterstitialExit
 * returns false and shows nothing in the same two cases, and returns true once the dialog is
 * shown.
 */
package com.galravo.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galravo.jellysmash.R;
import com.badlogic.gdx.math.MathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InterstitialPrDialog {
	private Activity parentActivity = null;
	
	private String prLink = "";
	
	public InterstitialPrDialog(Activity activity){
		parentActivity = activity;		
	}	
	
	/**
	 * Returns before the buttons are built when the dialog is skipped, so on false nothing is
	 * shown and the activity keeps running.
	 */
	public Boolean ShowDialogInterstitialExit() {
		final Dialog confirmDialog = new Dialog(parentActivity, R.style.FullHeightDialog);
		confirmDialog.setContentView(R.layout.dialog_interstitial_exit);
		
		Helper.initSizeParam(parentActivity);
		
		final List<View> lstControl = new ArrayList<View>();
		
		final ImageView img = (ImageView)confirmDialog.findViewById(R.id.imgPrGame);
		
		SharedPreferences prefs = parentActivity.getSharedPreferences("PrApps_JellySmash", Context.MODE_PRIVATE);
		// Same preferences file and key that InternalPrDialog's loader writes.
		String pr_data = prefs.getString(InternalPrDialog.PR_DATA_INTERSTITIAL, "");
		final File cacheDir = Helper.getCacheDir(parentActivity);
		
		if ("".equals(pr_data)){	
			img.setBackgroundResource(R.drawable.pr_cookie_star);
			prLink = "id=com.galravo.cookiestar";
		}
		else{			
			try {
				final String[] apps = pr_data.split("@__@");
				
				List<InternalPrEntity> lst = new ArrayList<InternalPrEntity>();
				
				// Pairs are image URL then link; only pairs with an available link are kept, and a
				// malformed list throws into the fallback.
				for (int i=0;i<apps.length;i+=2){
					if (Helper.isPrLinkAvailable(parentActivity, apps[i + 1]))
						lst.add(new InternalPrEntity(apps[i], apps[i + 1]));
				}
				
				// With two or more entries the first two are tripled: [A,B] becomes [A,A,A,B,B,B]
				// and they stay equal, while with [A,B,C] the entry C drops to 1 in 7.
				if (lst.size() > 1){
					lst.add(1,lst.get(1));
					lst.add(1,lst.get(1));
					lst.add(0,lst.get(0));
					lst.add(0,lst.get(0));
				}
				
				Random rnd = new Random();				
				// An empty list throws here and falls back to the bundled image.
				int idx = rnd.nextInt(lst.size());
				
				Bitmap bmp = Helper.getBitmapFromUrl(cacheDir, lst.get(idx).bitmapUrl);
				prLink = lst.get(idx).prLink;
				
				if (bmp != null){
					img.setImageBitmap(bmp);
				}
				else{
					img.setBackgroundResource(R.drawable.pr_cookie_star);
					prLink = "id=com.galravo.cookiestar";
				}
			} catch (Exception e) {										
				img.setBackgroundResource(R.drawable.pr_cookie_star);
				prLink = "id=com.galravo.cookiestar";
			}				
		}			

		lstControl.add(img);
		
		/////// HANDLE IMG	
		
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {	
				if (GameHelper.isHaveNetwork(parentActivity)){
					// Per-link click counter, stored only when the network is up; the first click
					// stores 1.
					SharedPreferences prefs = parentActivity.getSharedPreferences(prLink, Context.MODE_PRIVATE);
					int count = prefs.getInt(prLink, -1);
					if (count != -1)
						count++;
					else
						count=1;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt(prLink, count);
					editor.commit();
				}
				Helper.gotoApp(parentActivity, prLink);		
			}
		});
		
		confirmDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		
		////// HANDLE UNAVAILABLE LINK
		boolean available = Helper.isPrLinkAvailable(parentActivity,prLink);
		Bitmap bannerBitmap = Helper.getBitmapFromUrl(cacheDir, "http://promo.example/logo/pr_banner.jpg");
		
		// An unavailable link with no cached banner cancels the dialog, and the caller gets false.
		if (!available && bannerBitmap == null){
			return false;
		}
		
		if (!available && bannerBitmap != null){
			// Randomly skip showing the fallback banner
			boolean skipShow = MathUtils.randomBoolean();
			if (skipShow)
				return false;
			
			// The banner replaces the promo image, and tapping it opens the more-apps page, not a
			// store link.
			img.setImageBitmap(bannerBitmap);
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Helper.moreApp(parentActivity);		
				}
			});
		}
		
		Button btnYes = (Button)confirmDialog.findViewById(R.id.btnYes);	 
		btnYes.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				confirmDialog.dismiss();
				// Yes quits by finishing the activity after closing the dialog.
				parentActivity.finish();
			}
		});	
					
		Button btnRate = (Button)confirmDialog.findViewById(R.id.btnRateApp);
		btnRate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmDialog.dismiss();					
				// Rate opens this game's own store listing.
				String paraMarketLink = "id=com.galravo.jellysmash";
				Helper.gotoApp(parentActivity,paraMarketLink);					
			}
		});		
		
		Button btnNo = (Button)confirmDialog.findViewById(R.id.btnNo);	        
		btnNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmDialog.dismiss();						
			}
		});	
		
		// Only these views and the image are rescaled by resizeControls.
		lstControl.add(btnYes);
		lstControl.add(btnNo);
		lstControl.add(btnRate);
		
		LinearLayout contentLayout = (LinearLayout)confirmDialog.findViewById(R.id.containerPr);
		ViewGroup.LayoutParams param = contentLayout.getLayoutParams();
		
		// Scales from a 640x960 design: height 480 on a 1920-tall screen at scale 2 gives
		// 480*1920/960/2 = 480.
		int width = (int)(param.width * Helper.displayWidth / 640 / Helper.displayScale);
		int height = (int)(param.height * Helper.displayHeight / 960 / Helper.displayScale);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
		contentLayout.setLayoutParams(params);				
		Helper.resizeControls(lstControl, parentActivity);		
		
		confirmDialog.show();
		
		
		return true;
	}
	
}
