// Stand-in for libGDX's Files (type of f_2.e) on Android: internal files are the app's assets
// (Context.getAssets()), external ones live on external storage, local ones in the files dir.
package com.badlogic.gdx;

import android.content.Context;
import android.os.Environment;
import com.badlogic.gdx.c.a_2;
import java.io.File;

public class Files {
	private final Context context;

	public Files(Context context) {
		this.context = context;
	}

	/** internal(path) */
	public a_2 b(String path) {
		return new a_2(path, null, context.getAssets());
	}

	/** external(path) */
	public a_2 c(String path) {
		return new a_2(path, new File(Environment.getExternalStorageDirectory(), path), null);
	}

	/** local(path) */
	public a_2 e(String path) {
		return new a_2(path, new File(context.getFilesDir(), path), null);
	}

	/** isExternalStorageAvailable() */
	public boolean b() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
