/*
 * Puts entries into DiskCacheWrapper and checks the files it leaves under the app's files
 * directory. put writes a key once and refuses a second write, get returns the first bytes, and
 * trimOlderThan deletes files whose modification time is older than the given age.
 */
package com.dalvetro.imagecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Disk entries are named by the key's MD5, never overwritten, and trimmed by age. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

	@Test
	public void entriesNamedByMd5NotOverwrittenAndOldOnesTrimmed() {
		DiskCacheWrapper disk = new DiskCacheWrapper(false);
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "SkyCastApp/imgcache");
		assertTrue(disk.put("a", new byte[] { 1 }));
		// The expected file name is the MD5 of the key "a" in lowercase hex.
		File a = new File(dir, "0cc175b9c0f1b6a831c399e269772661");
		assertTrue(a.isFile());
		assertFalse(disk.put("a", new byte[] { 2 }));
		assertArrayEquals(new byte[] { 1 }, disk.get("a"));

		// The file for a is backdated three days; trimming at two days removes it and keeps b,
		// which was just written.
		assertTrue(a.setLastModified(System.currentTimeMillis() - 3 * 86400000L));
		disk.put("b", new byte[] { 3 });
		disk.trimOlderThan(2 * 86400000L);
		assertFalse(disk.exists("a"));
		assertTrue(disk.exists("b"));
	}
}
