/*
 * Shows the exit-confirmation dialog with up to four promoted-app tiles, and prefetches the promo
 * data and images that those tiles and the interstitial dialogs use. initConfirmDialog picks a
 * cache directory and starts a background PhotosLoader. The loader refreshes two promo lists in
 * the "PrApps_JellySmash" preferences and downloads their images into cacheDir.
 * ShowDialogConfirmExit then reads the first list, loads tile images from the same cacheDir and
 * wires the buttons. It relies on initConfirmDialog having run first, because cacheDir is only
 * assigned there.
 */
package com.galravo.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galravo.jellysmash.PikachuActivity;
import com.galravo.jellysmash.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InternalPrDialog {
	private PikachuActivity parentActivity = null;	
	
	/**
	 * Preference key for the interstitial promo list; InterstitialInsideDialog and
	 * InterstitialPrDialog read it from the same preferences file.
	 */
	public static String PR_DATA_INTERSTITIAL = "PrInterstitial_JellySmash";
	
	private final String INTERSTITIAL_ID = "1000";
	
	private File 		cacheDir;
	/**
	 * Used only as the loop counter in ShowDialogConfirmExit; the click handlers read each tile's
	 * link index from its tag instead.
	 */
	private int 		indexImg = 0;
	
	public InternalPrDialog(PikachuActivity activity){
		parentActivity = activity;		
	}	
	

	public void initConfirmDialog() {
		try {
			// External storage is used when mounted, otherwise the app's internal cache dir. Any
			// exception here is swallowed, which leaves cacheDir null and the loader unstarted.
			String sdState = Environment.getExternalStorageState();
			if (sdState.equals(Environment.MEDIA_MOUNTED)) {
		        File sdDir = Environment.getExternalStorageDirectory(); 
		        cacheDir=new File(sdDir,"JellySmashCache");
		    }
		    else
		        cacheDir=parentActivity.getCacheDir();
			
			if(!cacheDir.exists())
		        cacheDir.mkdirs();
			
			PhotosLoader pl = new PhotosLoader();
			// Priority 4 is just under Thread.NORM_PRIORITY (5), so the downloads yield to
			// normal-priority threads.
			pl.setPriority(4);
			
			if(pl.getState() == Thread.State.NEW)
				pl.start();
			
		} catch (Exception e) {
		}		
	}
	
	class PhotosLoader extends Thread {
		@Override
		public void run(){
			try {	
				// Without network nothing is fetched, and whatever images are already cached stay
				// in use.
				if (GameHelper.isHaveNetwork(parentActivity)){
					SharedPreferences prefs = parentActivity.getSharedPreferences("PrApps_JellySmash", Context.MODE_PRIVATE);
					String pr_data = prefs.getString("PrAppsData_JellySmash", "");
					
					Random random = new Random();
					int rnd = random.nextInt(5);
					// Refetch when nothing is stored, and otherwise on a 1-in-5 draw, so a stored
					// list is refreshed on about 20% of runs.
					if ("".equals(pr_data) || rnd == 0){	
						pr_data = WSConsumeHelper.callInternalPr(parentActivity, "30");
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("PrAppsData_JellySmash", pr_data);
						editor.commit();
					}
					
					// The list alternates image URL and link, separated by "@__@"; even indices 0,
					// 2, 4 and 6 are the four tile images. A reply with fewer pieces throws here,
					// and the catch ends the rest of the prefetch.
					String[] prData = pr_data.split("@__@");
					for (int i = 0; i < 4;i++) {
						Helper.getBitmapFromUrl(cacheDir, prData[i * 2]);
					}		
					
					pr_data = prefs.getString(PR_DATA_INTERSTITIAL, "");
					
					random = new Random();
					rnd = random.nextInt(4);
					// Same refresh rule for the interstitial list, but with a 1-in-4 draw, and up
					// to eight images are prefetched.
					if ("".equals(pr_data) || rnd == 0){	
						pr_data = WSConsumeHelper.callInternalPr(parentActivity, INTERSTITIAL_ID);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(PR_DATA_INTERSTITIAL, pr_data);
						editor.commit();
					}
					
					prData = pr_data.split("@__@");
					for (int i = 0; i < 8;i++) {
						Helper.getBitmapFromUrl(cacheDir, prData[i * 2]);
					}
					
					// The fallback banner that the interstitial dialogs show when their chosen
					// link is unavailable.
					Helper.getBitmapFromUrl(cacheDir, "http://promo.example/logo/pr_banner.jpg");
				}
			}
			catch (Exception e) {				
			}
		}
	}
	
	public void ShowDialogConfirmExit() {
		final Dialog confirmDialog = new Dialog(parentActivity, R.style.FullHeightDialog);
		confirmDialog.setContentView(R.layout.dialog_confirm_exit);
		
		//Process PR			
		LinearLayout pnlMoreApps = (LinearLayout)confirmDialog.findViewById(R.id.pnlMoreApps);

		// Cleared when the tiles can't be shown; the panel is then hidden and the container height
		// is halved further down.
		Boolean canShowMoreApp = true;
		final List<ImageView> listImgPr = new  ArrayList<ImageView>();
		try {
			SharedPreferences prefs = parentActivity.getSharedPreferences("PrApps_JellySmash", Context.MODE_PRIVATE);
			String pr_data = prefs.getString("PrAppsData_JellySmash", "");
			if ("".equals(pr_data)){
				pnlMoreApps.setVisibility(View.GONE);
				canShowMoreApp = false;
			}
			else{					
				try {
					final String[] apps = pr_data.split("@__@");
					final int[] ids = new int[]{R.id.btnGame1,R.id.btnGame2,R.id.btnGame3,R.id.btnGame4};
					// Tags 1, 3, 5 and 7 are the odd indices that hold the links: tile k shows
					// apps[2k] and opens apps[2k+1].
					Integer idx = 1;
					
					for (indexImg = 0; indexImg < ids.length; indexImg++) {
						final ImageView imgPr = (ImageView)confirmDialog.findViewById(ids[indexImg]);
						
						imgPr.setImageBitmap(Helper.getBitmapFromUrl(cacheDir, apps[indexImg * 2]));
						imgPr.setTag(idx);
						idx += 2;
						imgPr.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// Opening a promoted app also closes the dialog, logs the link and
								// finishes the activity.
								Helper.gotoApp(parentActivity, apps[(Integer)imgPr.getTag()]);
								confirmDialog.dismiss();
								parentActivity.trackEvent("Exit Dialog", "DownGame_" + apps[(Integer)imgPr.getTag()]);
								parentActivity.finish();
							}
						});
						listImgPr.add(imgPr);
					}
					
					pnlMoreApps.setVisibility(View.VISIBLE);
				} catch (Exception e) {						
					// Too few entries or a missing view hides the whole panel rather than showing
					// partial tiles.
					e.printStackTrace();
					pnlMoreApps.setVisibility(View.GONE);
					canShowMoreApp = false;
				}					
			}
		}
		catch (Exception e) {
			pnlMoreApps.setVisibility(View.GONE);
			canShowMoreApp = false;
		}
		
	    confirmDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();						
			}
		});		
				
		Button btnYes = (Button)confirmDialog.findViewById(R.id.btnYes);	 
		btnYes.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				confirmDialog.dismiss();
				parentActivity.finish();
			}
		});	
		
		Button btnMoreApp = (Button)confirmDialog.findViewById(R.id.btnMoreApp);
		btnMoreApp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmDialog.dismiss();		
				parentActivity.trackEvent("Exit Dialog", "MoreGame");
				Helper.moreApp(parentActivity);							
			}
		});		
		
		Button btnCancel = (Button)confirmDialog.findViewById(R.id.btnNo);	        
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmDialog.dismiss();						
			}
		});	
		// Sizing runs after show; initSizeParam fills the display metrics used in the width and
		// height math.
		confirmDialog.show();
					

		Helper.initSizeParam(parentActivity);
		
		List<View> lstControl = new ArrayList<View>();
		lstControl.add(btnYes);
		lstControl.add(btnCancel);
		lstControl.add(btnMoreApp);
		for (ImageView img:listImgPr){
			lstControl.add(img);
		}						
		
		LinearLayout contentLayout = (LinearLayout)confirmDialog.findViewById(R.id.containerPr);
		ViewGroup.LayoutParams param = contentLayout.getLayoutParams();
		
		// Scales the layout from a 640x960 design to the display: param.width 600 on a 1280-wide
		// screen at scale 2 gives 600*1280/640/2 = 600.
		int width = (int)(param.width * Helper.displayWidth / 640 / Helper.displayScale);
		int height = (int)(param.height * Helper.displayHeight / 960 / Helper.displayScale);
		
		if (!canShowMoreApp){
			height /= 2;
		}		
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
		contentLayout.setLayoutParams(params);				
		Helper.resizeControls(lstControl, parentActivity);		
		
		
	}
	
}
