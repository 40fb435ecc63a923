/*
 * Builds the app storage directory path once at class load: storage root, then app name, with a
 * trailing separator.
 */
package app.promo;

import com.talrenix.fendalin.R;

import storage.StorageRoot;

import java.io.File;

import util.AppContextProvider;

public class StoragePaths {
    public static String storageDir = StorageRoot.getRootDir() + File.separator + AppContextProvider.getString(R.string.app_name) + File.separator;
}
