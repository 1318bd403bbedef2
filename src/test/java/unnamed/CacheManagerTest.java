/*
 * Measures and clears the app's cache directories through CacheManager. The test mounts external
 * storage, then writes files of exact sizes into a nested path under the internal cache and into
 * the external cache. It expects their combined size in whole megabytes, then clears both caches
 * and expects the nested directory to be gone and the size to read 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheManagerTest {

    /**
     * setLength sizes the file without writing any data. The parent directories are created first
     * because the target path can be nested.
     */
    private static void write(File file, long bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(bytes);
        }
    }

    @Test
    public void sumsBothCachesInWholeMegabytesAndClearsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        write(new File(context.getCacheDir(), "a/b.bin"), 1536 * 1024);
        write(new File(context.getExternalCacheDir(), "c.bin"), 1024 * 1024);
        // 1536 KiB plus 1024 KiB is 2.5 MiB, reported as 2, so the fraction is dropped rather than
        // rounded up.
        assertEquals(2, CacheManager.getTotalCacheSizeMb(context));

        CacheManager.clearAllCache(context);
        // The subdirectory itself is removed, not just the file inside it.
        assertFalse(new File(context.getCacheDir(), "a").exists());
        assertEquals(0, CacheManager.getTotalCacheSizeMb(context));
    }
}
