package com.galravo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class Helper {
	/** Result slot of the web service thread: "START" while it runs (see WSConsumeHelper). */
	public static volatile String wsResult;
	
	public static int displayWidth = 640;
	public static int displayHeight = 960;
	public static float displayScale = 1;
	
	private static final String teamName = "ExampleTeam";
	
	public static File getCacheDir(Activity activity){
		File cacheDir;
		String sdState = Environment.getExternalStorageState();
		if (sdState.equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(), "JellySmashCache");
		else
			cacheDir = activity.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		return cacheDir;
	}
	
	/** Returns the image cached in cacheDir for url, downloading it first when missing; null on failure. */
	public static Bitmap getBitmapFromUrl(File cacheDir, String url){
		try {
			// The promotion host is a setting that defaults to this machine, as WSCaller's endpoint does
			url = url.replace("http://promo.example/", System.getProperty("jellysmash.promo.base", "http://127.0.0.1/"));
			File f = new File(cacheDir, String.valueOf(url.hashCode()));
			if (!f.exists()){
				HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				InputStream is = conn.getInputStream();
				OutputStream os = new FileOutputStream(f);
				byte[] buf = new byte[4096];
				for (int n; (n = is.read(buf)) > 0;)
					os.write(buf, 0, n);
				os.close();
				is.close();
			}
			return BitmapFactory.decodeFile(f.getPath());
		} catch (Exception e) {
			return null;
		}
	}
	
	/** A promoted app is worth showing while it is not installed; link is "id=<package>". */
	public static boolean isPrLinkAvailable(Activity activity, String link){
		try {
			activity.getPackageManager().getPackageInfo(link.substring(link.indexOf('=') + 1), 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}
	
	public static void gotoApp(Activity activity, String link){
		openStore(activity, "market://details?" + link, "https://play.google.com/store/apps/details?" + link);
	}
	
	public static void moreApp(Activity activity){
		openStore(activity, "market://search?q=pub:" + teamName, "https://play.google.com/store/search?q=pub:" + teamName);
	}
	
	private static void openStore(Activity activity, String market, String web){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(market));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			intent.setData(Uri.parse(web));
			activity.startActivity(intent);
		}
	}
	
	public static void initSizeParam(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		displayScale = dm.density;
	}
	
	/** Scales the controls' sizes, given in dp of the 640x960 layout, to the screen as the containers are. */
	public static void resizeControls(List<View> controls, Activity activity){
		for (View v : controls){
			ViewGroup.LayoutParams param = v.getLayoutParams();
			if (param == null)
				continue;
			if (param.width > 0)
				param.width = (int)(param.width * displayWidth / 640 / displayScale);
			if (param.height > 0)
				param.height = (int)(param.height * displayHeight / 960 / displayScale);
			v.setLayoutParams(param);
		}
	}
}
