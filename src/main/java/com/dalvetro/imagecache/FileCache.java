/*
 * Stores byte arrays as individual files in one directory, named by the caller's id, and removes
 * them by id or by age. The constructor creates the directory. Write, read, exists and delete each
 * resolve an id to a path under that directory. Every public method swallows its own exceptions,
 * so failures show up only as false, null or no effect. trimOlderThan walks the directory once and
 * compares each file's modification time to a cutoff.
 */
package com.dalvetro.imagecache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Disk cache storing files in a given directory.
 * 
 */
public final class FileCache {
    /**
     * Directory path given to the constructor; pathFor uses the bare id only when this is null.
     */
    private String directory = null;
    
    public FileCache(String path) {
        directory = path;
        try {
            /* Ensure the directory exists. */
            File f = new File(directory);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes every file under the tree, but leaves the directories themselves in place, including
     * the one passed in.
     */
    private void deleteRecursive(File path) {
        if (path.isDirectory()) {
            File[] children = path.listFiles();
            int len = children.length;
            for (int i=0; i < len; i++) {
                if (children[i].isDirectory()) {
                    deleteRecursive(children[i]);
                } else {
                    children[i].delete();
                }
            }
        } else {
            path.delete();
        }
    }
    
    /**
     * Deletes top-level files modified before the olderThan timestamp; subdirectories are emptied
     * through deleteRecursive whatever their age.
     */
    private void deleteOlderThan(File path, long olderThan) {
        if (path.isDirectory()) {
            File[] children = path.listFiles();
            int len = children.length;
            for (int i=0; i < len; i++) {
                if (children[i].isDirectory()) {
                	deleteRecursive(children[i]);
                } else {
                	if (children[i].lastModified() < olderThan) {
            			children[i].delete();
                	}
                }
            }
        } else {
            path.delete();
        }
    }

    /**
     * For example, directory "/cache/img" and id "ab12" give "/cache/img/ab12".
     */
    private String pathFor(String id) {
    	return (directory != null) ? (directory + "/" + id) : id;
    }
    
    public final void trimOlderThan(long age) {
        try {
			long now = System.currentTimeMillis();
			// An age of 172,800,000 deletes files last modified more than two days before now.
			long cutoff = now - age;
	    	File f = new File(directory);
	    	deleteOlderThan(f, cutoff);
        } catch (Exception e) {
        	// ignore.
        }
    }
    
    public final boolean exists(String id) {
    	try {
    		File f = new File(pathFor(id));
    		if (f.exists()) return true;
    	} catch (Exception e) {
    		// ignore
    	}
    	
    	return false;
    }

    /**
     * Never overwrites: an existing file makes this return false, so a caller must delete an id
     * before storing new content under it.
     */
    public final boolean write(String id, byte[] bytes) {
    	FileOutputStream fos = null;
    	
    	try {
    		File f = new File(pathFor(id));
    		if (f.exists()) return false;

    		fos = new FileOutputStream(f);
    		fos.write(bytes);
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    		// A partly written file would be read back as the image later.
    		delete(id);
    	} finally {
    		if (fos != null) {
    			try { fos.close(); } catch (Exception e) {}
    		}
    	}

    	return false;
    }

    /**
     * Reads the whole file into an array sized from its length, copying through a 1024-byte
     * buffer, so a 2,500-byte file may arrive as chunks of 1,024, 1,024 and 452 bytes.
     */
    public final byte[] read(String id) {
    	InputStream is = null;

    	byte[] byteBuffer = null;
    	
    	try {
    		File f = new File(pathFor(id));
    		if (!f.exists()) return null;

    		is = new FileInputStream(f);
    		int len = (int) f.length();
    		byteBuffer = new byte[len];
    		
            int bytesRead = 0;
            int totalRead = 0;
            byte[] buff = new byte[1024];
            while ((bytesRead = is.read(buff)) > 0) {
                System.arraycopy(buff, 0, byteBuffer, totalRead, bytesRead);
                totalRead += bytesRead;
            }
            // A file that changed size while being read is not returned.
            if (totalRead != len) byteBuffer = null;
    	} catch (Exception e) {
    		byteBuffer = null;
    	} finally {
    		if (is != null) {
    			try { is.close(); } catch (Exception e) {}
    		}
    	}
    	
    	return byteBuffer;
    }

    public final void delete(String id) {
    	try {
    		File f = new File(pathFor(id));
    		if (f.exists()) {
    			f.delete();
    		}
    	} catch (Exception e) {
    		// ignore
    	}
    }
}
