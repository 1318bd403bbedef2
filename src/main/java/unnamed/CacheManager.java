/*
 * Measures and clears the app's internal cache directory and, only while external storage is
 * mounted, the external one. getTotalCacheSizeMb sums both trees through getFolderSize and then
 * truncates the total with bytesToMb. clearAllCache walks the same two roots with
 * deleteRecursively.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheManager {

    public static int getTotalCacheSizeMb(Context context) throws Exception {
        long totalSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            totalSize += getFolderSize(context.getExternalCacheDir());
        }
        return bytesToMb(totalSize);
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // A null root, or a path whose listing comes back null, throws inside the try. The
            // catch prints the exception and the method returns the size summed so far.
            File[] files = file.listFiles();
            for (File subFile : files) {
                if (subFile.isDirectory()) {
                    size += getFolderSize(subFile);
                } else {
                    size += subFile.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static int bytesToMb(long bytes) {
        // Integer division truncates: 1,572,864 bytes (1.5 MB) gives 1.
        return (int) (bytes / 1024 / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    private static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (String child : children) {
                // Stops at the first child that fails and leaves the parent in place;
                // clearAllCache ignores the result.
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file != null) {
            return file.delete();
        } else {
            return false;
        }
    }
}
