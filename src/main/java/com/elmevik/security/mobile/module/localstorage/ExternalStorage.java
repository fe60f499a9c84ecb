/*
 * Static helpers that read and write text files by paths relative to the external storage root.
 * They do nothing when isExternalStorageReady reports the storage unavailable, and any exception
 * from either helper is caught and discarded.
 */
package com.elmevik.security.mobile.module.localstorage;

import android.os.Environment;

import com.elmevik.security.mobile.module.localstorage.util.FileUtils;
import com.yysec.shell.StartShell;

import java.io.File;

public class ExternalStorage {
	public static String readFile(String fileName) {
		// Returns null when storage is not ready, when the file is absent or when any exception
		// occurs, so a null result does not tell these cases apart.
		try {
			if (isExternalStorageReady()) {
				File sdcard = Environment.getExternalStorageDirectory();
				File file = new File(sdcard, fileName);
				if (file.exists()) {
					return FileUtils.read(file.getAbsolutePath());
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static void writeFile(String fileName, String content){
		try {
			if (isExternalStorageReady()) {
				File sdcard = Environment.getExternalStorageDirectory();
				File file = new File(sdcard, fileName);
				// Parent folders are created only for a file that does not exist yet, and the
				// mkdirs result is not checked.
				if(!file.exists()){
					file.getParentFile().mkdirs();
				}

				FileUtils.write(file.getAbsolutePath(), content);
			}
		} catch (Exception e){
		}
	}

	public static boolean isExternalStorageReady(){
		String state = Environment.getExternalStorageState();
		// A null or empty state returns false before anything is passed to StartShell.A. "mounted"
		// and "mounted_ro" are the values of Environment.MEDIA_MOUNTED and
		// MEDIA_MOUNTED_READ_ONLY.
		return state != null && state.length() > 0
				&& (StartShell.A(209, state, "mounted") || StartShell.A(210, state, "mounted_ro"))
				&& Environment.getExternalStorageDirectory() != null;
	}
}
