package helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cache.ChapterCache;
import okhttp3.ResponseBody;

/** Reads and writes text files, chapter files of the chapter cache among them, as UTF-8. */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Returns the same array, not a copy.
     */
    public static byte[] toBytes(byte[] bytes) {
        return bytes;
    }

    public static String bytesToString(byte[] bytes) {
        // Bytes that are not valid UTF-8 become replacement characters rather than raising an
        // exception.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(File file) {
        try {
            // Reads the whole file into memory at once.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives null, not "", so callers must check for null.
            return null;
        }
    }

    public static String readText(File file) {
        return readFile(file);
    }

    public static String readText(String path) {
        return readFile(new File(path));
    }

    public static String readFileToString(File file) {
        return readFile(file);
    }

    /** Writes the text, making the parent folders; false when it cannot be written. */
    public static boolean writeText(File file, String text) {
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; a folder that could not be made shows up as false
        // from the write below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opening the stream replaces any existing file, and try-with-resources closes it on every
        // path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeFile(String path, String text) {
        return writeText(new File(path), text);
    }

    /** Stores a downloaded chapter's text in the chapter cache; false when there is none or it fails. */
    public static boolean saveChapter(String bookId, String chapterId, String updateTime, ResponseBody body) {
        if (body == null) {
            return false;
        }
        try {
            // body.string() reads the whole body into memory and consumes it, so the body cannot
            // be read again afterwards.
            return writeText(ChapterCache.getChapterFile(bookId, chapterId, updateTime), body.string());
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean save(String bookId, String chapterId, String updateTime, ResponseBody body) {
        return saveChapter(bookId, chapterId, updateTime, body);
    }

    public static boolean delete(File file) {
        // False when the file did not exist or could not be removed.
        return file.delete();
    }
}
