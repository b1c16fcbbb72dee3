/*
 * Caches JSON payloads in the SQLite database jsoncache.db, keyed by an integer type, with a
 * content hash, save time and city id in each row. The constructor creates the cache table. Every
 * public method then opens the database, does its work and closes it again in finally, so no
 * connection stays open between calls. These open/close pairs all share the db field, which is why
 * the public methods are synchronized. save replaces the row of a type inside a transaction, so
 * each type written through it has at most one row.
 */
package com.dalvetro.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvetro.model.CacheEntry;

public final class JsonCacheDb {
    private SQLiteDatabase db = null;
    private Context context;

    /**
     * Errors while creating the table are swallowed. Closing afterwards means each later call
     * opens its own connection.
     */
    public JsonCacheDb(Context context) {
        this.context = context;
        String sql;
        
        try 
        {
            this.openDb();
            // lastupdatetime holds System.currentTimeMillis() values written by save.
            sql = "CREATE TABLE IF NOT EXISTS cache(_id integer primary key autoincrement,type integer not null," + 
                  "hashcode text not null,jsondata text,lastupdatetime integer not null,cityid text);";
            db.execSQL(sql);
        } catch (Exception ex) {        
        } finally {
            this.closeDb();
        }
    }

    /**
     * Opens lazily and reuses a handle that is already open; openOrCreateDatabase creates the file
     * in the app's private storage if it is missing.
     */
    private void openDb() {
        if(this.db == null)
        {
            this.db = context.openOrCreateDatabase("jsoncache.db", Context.MODE_PRIVATE, null);
        }
    }
        
    /**
     * Nulling the field after close lets the next openDb reopen instead of reusing a closed
     * handle.
     */
    private void closeDb()
    {
        if(this.db != null)
        {
            this.db.close();
            this.db = null;
        }
    }
        
    /**
     * The type is matched against the type column. Returns null when there is no row or on any
     * error. Methods are synchronized because they share the db field.
     */
    public final synchronized CacheEntry queryByType(int type) {
        String sql = null;
        Cursor cursor = null;
        CacheEntry ret = null;
        
        try {
            this.openDb();
            
            sql = "SELECT * FROM cache WHERE type=?";
            cursor = db.rawQuery(sql, new String[] {String.valueOf(type)});
            if(cursor == null) return null;

            // Only the first matching row is read, since save keeps one row per type.
            if(cursor.moveToNext()) 
            {
                ret = new CacheEntry();
                
                // Columns are looked up by name because SELECT * fixes no column order.
                ret.hashCode = cursor.getString(cursor.getColumnIndex("hashcode"));
                ret.jsonData = cursor.getString(cursor.getColumnIndex("jsondata"));
                ret.lastUpdate = cursor.getLong(cursor.getColumnIndex("lastupdatetime"));
                ret.cityId = cursor.getString(cursor.getColumnIndex("cityid"));
            }
        } catch (Exception e) {
            // A partly filled entry from a failed read is discarded.
            ret = null;
        } finally {
            if(cursor != null) 
            {
                cursor.close();
            }
        
            this.closeDb();
        }
        
        return ret;
    }
    
    /**
     * Returns the city id stored with the type 1 row, or null when that row is missing or the read
     * fails.
     */
    public final synchronized String queryCityId() {
        String sql = null;
        Cursor cursor = null;
        
        try {
            this.openDb();
            
            // The constant is concatenated as a literal, giving the query 'WHERE type=1'.
            sql = "SELECT cityid FROM cache WHERE type=" + JsonCacheDb.JSON_TABLE_TODAY_CITY;
            cursor = db.rawQuery(sql, null);
            if(cursor == null) return null;

            String rst;
            
            if(cursor.moveToNext()) {
                rst = cursor.getString(cursor.getColumnIndex("cityid"));
            } else
                rst = null;
            
            // Returning inside try still runs finally, so the cursor and the database close first.
            return rst;
        } catch (Exception e) {        
            return null;    
        } finally {
            if(cursor != null) 
            {
                cursor.close();
            }
        
            this.closeDb();
        }
    }
    
    public final synchronized void save(CacheEntry entry) {
        String sql;
        
        try {
            
            this.openDb();
            
            // The transaction makes the delete and the insert take effect together. If either
            // throws, endTransaction rolls both back because success was never marked.
            db.beginTransaction();
                    
            sql = "DELETE FROM cache WHERE type=?";
            // Removing the old row first keeps a single row per type; for example, saving type 2
            // twice leaves one type 2 row.
            db.execSQL(sql, new Object[] { entry.type });
            
            sql = "INSERT INTO cache (type,hashcode,jsondata,lastupdatetime,cityid) VALUES(?,?,?,?,?)";
                
            // The save time comes from the clock here; entry.lastUpdate is not read.
            db.execSQL(sql, new Object[] { 
                            entry.type,
                            entry.hashCode, 
                            entry.jsonData, 
			    System.currentTimeMillis(),
                            entry.cityId });
            db.setTransactionSuccessful();
        } catch (Exception ex) {            
        } finally {
            // db is null only when opening failed, in which case no transaction was started.
            if (db != null) {
                db.endTransaction();
            
                this.closeDb();
            }
            
            
        }    
    }
    
    /**
     * Values stored in the type column. WeatherCache parses type 2 as a JSON array and type 1 as a
     * JSON object.
     */
    public final static int JSON_TABLE_CITY = 2;  
    public final static int JSON_TABLE_TODAY_CITY = 1;  
    
    /**
     * Returns the stored save time in milliseconds for a type, or 0 when no row exists or the read
     * fails, so 0 also means never saved.
     */
    public final synchronized long queryUpdateTime(int type) {
        String sql = null;
        Cursor cursor = null;
        long t = 0;
        
        try {
            this.openDb();
            
            sql = "SELECT lastupdatetime FROM cache WHERE type=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
            if(cursor == null) return 0; 

            if(cursor.moveToNext()) {
                t = cursor.getLong(cursor.getColumnIndex("lastupdatetime"));
            }
            else t = 0;
        } catch (Exception e) {       
            t = 0;
        } finally {
            if(cursor != null) 
            {
                cursor.close();
            }
        
            this.closeDb();
        }
        return t;
    }
}
