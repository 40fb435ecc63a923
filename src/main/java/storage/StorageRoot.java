package storage;

import android.content.Context;

import java.io.File;

import util.AppContextProvider;

/** The root folder of the app's own files: its external files folder, else its internal one. */
public final class StorageRoot {
    private StorageRoot() {
    }

    public static String getRootDir() {
        Context context = AppContextProvider.getContext();
        // getExternalFilesDir gives null when shared storage is unavailable; the internal folder
        // is used then.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
