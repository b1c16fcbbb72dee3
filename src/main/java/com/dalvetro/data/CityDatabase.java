/*
 * Opens a city database that ships in the app's assets, copying it into the app's database folder
 * the first time, and answers lookups on it. searchCities does prefix searches for a search box,
 * getCityId maps an exact city name to its id, and searchByPinyin returns CityRecord objects for
 * an exact pinyin. The copy has to finish before the connection opens, and after close the
 * connection field is null.
 */
package com.dalvetro.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 功能：数据库操作类
 */
public final class CityDatabase {

	private Context context = null;
	private SQLiteDatabase database = null;

	/**
	 * 构造函数，初始化数据库操作信息
	 * 
	 * @param c Context
	 */
	public CityDatabase(Context c) {
		this.context = c;
		// The copy must run before opening. Otherwise openOrCreateDatabase would create an empty
		// dalvetro.db, and the asset would never be copied because the file would then exist.
		copyDatabase(); // 从assets文件夹中拷贝预制的数据库
		database = this.context.openOrCreateDatabase("dalvetro.db",
				Context.MODE_PRIVATE, null);
	}

	/**
	 * 从assets文件夹中copy数据库文件到应用程序的数据库文件夹中
	 */
	private void copyDatabase() {
		File file = context.getDatabasePath("dalvetro.db"); // 获得数据库文件
		String dirPath = file.getAbsolutePath();
		// Cuts the path at the last slash to get the folder, e.g. /x/databases/dalvetro.db gives
		// /x/databases.
		dirPath = dirPath.substring(0, dirPath.lastIndexOf("/"));

		// mkdir makes only this last folder level, so its parent must already exist.
		File dir = new File(dirPath);
		if (!dir.exists()) // 判断数据库文件夹是否存在
			dir.mkdir(); // 如果不存在则创建

		if (!file.exists()) { // 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
			// 获得封装数据库文件的InputStream对象
			InputStream is = null;
			// 定义数据库的输出流对象
			FileOutputStream fos = null;
			try {
				is = context.getAssets().open("dalvetro.db");
				// 数据库所在的本地路径
				fos = new FileOutputStream(file);
				// 拷贝文件
				int count = 0;
				// Copies in 8 KB chunks until read reports the end of the stream.
				byte[] buffer = new byte[8192];
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}

				fos.close();
				is.close();
			} catch (Exception e) {
				// The partly written file is removed, so the next construction finds no file and
				// copies again.
				file.delete();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * 功能：关闭数据库连接
	 */
	public final void close() {
		if (null != database) {
			database.close();
			// Clearing the field makes a second close do nothing.
			database = null;
		}
	}

	/**
	 * 功能：根据关键字查询城市，结果格式为“城市-省份”
	 * 
	 * @param key 城市名、拼音、拼音缩写或省份名的前缀
	 * @return 无结果时返回null
	 */
	public final String[] searchCities(String key) {
		String sql = "select cityname,provincename from city c inner join province p on c.provinceid=p.provinceid"
				+ " where c.cityname like ? or c.pycityname like ? or c.pyshort like ? or p.provincename like ?";
		// Prefix match on all four columns: key "su" becomes "su%". Any % or _ in the key also
		// acts as a LIKE wildcard.
		String pattern = key + "%";

		Cursor c = database.rawQuery(sql, new String[] { pattern, pattern, pattern, pattern });

		String[] list = null;
		try {
			c.moveToPrevious();

			int nameIndex = c.getColumnIndex("cityname");
			int provinceIndex = c.getColumnIndex("provincename");
			if (c.getCount() > 0) {
				int count = 0;
				// Sized from the row count, with one "city-province" entry per row, e.g. a row (A,
				// B) gives "A-B".
				list = new String[c.getCount()];
				while (c.moveToNext()) {
					String name = c.getString(nameIndex);
					String pro = c.getString(provinceIndex);
					list[count] = name + "-" + pro;
					count++;
				}
			} else {
				list = null;
			}

			c.close();
			return list;
		} catch (Exception e) {
			// If reading fails after the array exists, the entries filled so far are returned and
			// the rest stay null.
			return list;
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 功能：根据城市名称查询城市ID
	 * 
	 * @param cityName 城市名称
	 * @return 出错时返回null
	 */
	public final String getCityId(String cityName) {
		try {
			// Stays empty when no row matches; with several rows the last row's id is returned;
			// any exception gives null instead.
			String cityID = "";
			String sql = "select cityid from city where cityname=?";

			Cursor c = database.rawQuery(sql, new String[] { String.valueOf(cityName) });
			if (c != null) {
				while (c.moveToNext()) {
					cityID = c.getString(0);
				}
			}

			if (c != null) {
				c.close();
			}

			return cityID;
		} catch (Exception e) {
			return null;
		}
	}

	// 根据拼音查询city名称
	public final ArrayList searchByPinyin(String pinyin) {
		Cursor c = null;
		try {
			// Exact match on pycityname; no match returns an empty list, and an exception returns
			// null.
			ArrayList cities = new ArrayList();
			String sql = "SELECT cityid,cityname FROM CITY WHERE pycityname=?";
			c = database.rawQuery(sql, new String[] { String.valueOf(pinyin) });
			CityRecord cityInfo = null;
			while (c.moveToNext()) {
				cityInfo = new CityRecord(this);
				cityInfo.cityId = c.getString(c
						.getColumnIndex("cityid"));
				cityInfo.cityName = c.getString(c
						.getColumnIndex("cityname"));
				cities.add(cityInfo);
			}
			return cities;
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
