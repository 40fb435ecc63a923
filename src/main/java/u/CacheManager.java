/*
 * Persists raw response text per request. Key.file derives the file from the command and
 * parameters, buildKey reads it back and save overwrites it. Reads and writes meet at the same
 * file only because the name is derived the same way each time.
 */
package u;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import common.AppContextHolder;

/**
 * The answers BasePresenter keeps for DataEnum.CACHE_NET and CACHE_ONLY: one file per request
 * (path and parameters) in the app's cache directory.
 */
public final class CacheManager {
    private CacheManager() {
    }

    public static final class Key {
        private Key() {
        }

        private static File file(String cmd, Map<String, Object> params) {
            // Copying the parameters into a TreeMap sorts them by key, so the same parameters in
            // any insertion order give the same text: cmd "a" with {y=2, x=1} becomes "a?{x=1,
            // y=2}", and null parameters give "a?".
            String request = cmd + "?" + (params == null ? "" : new TreeMap<>(params).toString());
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(request.getBytes(StandardCharsets.UTF_8));
                StringBuilder name = new StringBuilder();
                for (byte b : digest) {
                    // Each of the 16 digest bytes becomes two lowercase hex digits, so every file
                    // name is 32 characters.
                    name.append(String.format("%02x", b));
                }
                return new File(new File(AppContextHolder.getContext().getCacheDir(), "http_cache"), name.toString());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * The answer kept for this request, or "" when none is kept (BasePresenter reads "" as a
         * cache miss).
         */
        public static String buildKey(String cmd, Map<String, Object> params) {
            File f = file(cmd, params);
            if (!f.isFile()) {
                return "";
            }
            try {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return "";
            }
        }

        public static void save(String cmd, Map<String, Object> params, String json) {
            File f = file(cmd, params);
            try {
                // Creates the http_cache directory on the first save; a write failure is only
                // logged and never reaches the caller.
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                log.Logger.warn(e);
            }
        }
    }
}
