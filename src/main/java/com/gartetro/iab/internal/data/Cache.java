/*
 * Saves one config object to a private app file with Java serialization and reads it back.
 * saveConfig writes on a new thread and returns at once, so a readConfig right after it may still
 * see the previous file or no file.
 */
package com.gartetro.iab.internal.data;

import android.content.Context;

import com.gartetro.iab.GartetroCMPConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Cache {
	private static final String FILE_NAME = "gartetro.cached.config";

	public static GartetroCMPConfig readConfig(Context context) {
		return readConfigFromFile(context);
	}

	private static GartetroCMPConfig readConfigFromFile(Context context) {
		// Stays null when the file is missing, unreadable or holds another type, because every
		// exception is printed and swallowed.
		GartetroCMPConfig siteInformation = null;
		try {
			FileInputStream fis = context.openFileInput(FILE_NAME);
			ObjectInputStream is = new ObjectInputStream(fis);
			siteInformation = (GartetroCMPConfig) is.readObject();
			is.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return siteInformation;
	}

	public static void saveConfig(final Context context, final GartetroCMPConfig configData) {
		// Each save starts its own thread, so two quick saves are not ordered against each other.
		new Thread(new Runnable() {
			public void run() {
				saveConfigToFile(context, configData);
			}
		}).start();
	}

	private static void saveConfigToFile(Context context, GartetroCMPConfig configData) {
		try {
			// MODE_PRIVATE replaces any existing file content instead of appending to it.
			FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(configData);
			oos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
