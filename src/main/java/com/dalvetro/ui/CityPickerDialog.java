/*
 * Shows a city picker dialog with three ways to choose: a grid of preset city names from a string
 * array, a search box that lists prefix matches from CityDatabase, and an auto-locate link that
 * starts GPS and network locators. Each path turns the chosen name into a city id through the
 * database, dismisses the dialog, closes the database, stops the locators and, if a callback was
 * given, hands name and id to the CityCallback. The database opens in the constructor, and
 * showDialog must run before anything that touches progressBar or dialog.
 */
package com.dalvetro.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvetro.DalvetroWeather.R;
import com.dalvetro.data.CityDatabase;
import com.dalvetro.data.CityRecord;
import com.dalvetro.location.AddressResolver;
import com.dalvetro.location.GpsLocator;
import com.dalvetro.location.LocationCallback;
import com.dalvetro.location.NetworkLocator;
import com.dalvetro.search.OnSearchListener;
import com.dalvetro.search.TSearchEdit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 城市选择页面类
 */
public final class CityPickerDialog implements AdapterView.OnItemClickListener, LocationCallback, OnSearchListener {

    /* 城市列表控件 */
    private GridView cityGrid;
    /** 搜索结果（城市-省份） */
    private String[] cityNames = null;
    /** 选择城市后的回调 */
    private CityCallback callback = null;
    
	/* 自动定位文本 */
	private TextView locateText;
	/* 搜索控件 */
	private TSearchEdit searchEdit;
    private Context context;
    
    /**
     * Package-private so AutoLocateListener can show it; it exists only after showDialog has run.
     */
    ProgressBar progressBar;

    /** 为false时通过反射修改Dialog的mShowing字段 */
    private boolean cancelable = true;
	
    // 城市数据库

	private CityDatabase cityDb;

	public CityPickerDialog(Context c) {
		this(c, true);
	}
	/**
	 * Opening the database copies the bundled file on first use, and both locators report back to
	 * this object.
	 */
	public CityPickerDialog(Context c, boolean cancelable) {
		context = c;
		cityDb = new CityDatabase(c);
		this.cancelable = cancelable;
		gpsLocator = new GpsLocator(c, this);
		netLocator = new NetworkLocator(c, this);
	}
    private Dialog dialog;

	
	/**
	 * Package-private so AutoLocateListener can start them; both report to onLocation.
	 */
	GpsLocator gpsLocator;
	NetworkLocator netLocator;
	private String locality;
	private String address;
	
	/**
	 * Only running locators are stopped, so this can be called whether or not locating began, but
	 * progressBar must exist.
	 */
	final void stopLocating() {
		progressBar.setVisibility(View.GONE);
		if (gpsLocator.isRunning()) {
			gpsLocator.stop();
		}
		if (netLocator.isRunning()) {
			netLocator.stop();
		}
	}
	
	/**
	 * Does nothing when cancelable is true. Otherwise it writes the opposite of showing into
	 * mShowing on the dialog's superclass through reflection. A missing field or an access failure
	 * is ignored.
	 */
	private void setDialogShowing(boolean showing) {
		if (!cancelable) {
			try {
				Class<?> clazz = dialog.getClass();
				Field declaredField = clazz.getSuperclass().getDeclaredField("mShowing");
				declaredField.setAccessible(true);
				declaredField.set(dialog, !showing);
			} catch (Exception e) {
			}
		}
	}

	/** 关闭对话框并关闭数据库 */
	final void dismissDialog() {
		setDialogShowing(false);
		if (dialog != null) {
			dialog.dismiss();
		}
		if (cityDb != null) {
			cityDb.close();
		}
	}
    
    /** 选定一个城市后执行 */
    @Override
    public final void onItemSelected(int position) {
        // 选择city信息后返回
        if (null != cityNames) {
            try {
                // cityNames holds the latest search results, so positions index into it; an
                // out-of-range position skips the callback but the dialog still closes below.
                if (null != callback && position >= 0 && position < cityNames.length) {
     				// Takes the text before the first dash, e.g. "Suzhou-Jiangsu" gives "Suzhou".
     				String city = cityNames[position].split("-")[0];
    				String cityId = cityDb.getCityId(city);
                    callback.onCitySelected(city, cityId);
                }
            } catch (Exception e) {
            }
        	setDialogShowing(false);
        	if (dialog != null) {
        		dialog.dismiss();
        	}
        	if (cityDb != null) {
        		cityDb.close();
        	}
        	stopLocating();
        }
    }
    
    /**
     * 对外接口，显示城市选择对话框
     * 
     * @param callback   选择城市后的回调
     */
    public final void showDialog(CityCallback callback) {
    	this.callback = callback;
    	// A new Dialog and new views are built on each call.
    	this.dialog = new Dialog(context, R.style.FullHeightDialog);
    	Dialog dialog = this.dialog;
       final View view = LayoutInflater.from(context)
                .inflate(R.layout.setting_city, null);
       
        locateText = (TextView) view.findViewById(R.id.autoLocation);
        progressBar = (ProgressBar) view.findViewById(R.id.city_progress);
        locateText.setOnClickListener(new AutoLocateListener(this));

		/* 城市列表控件 */
        cityGrid = (GridView) view.findViewById(R.id.list_gridview);
        // The grid shows the preset names from R.array.setting_city_list, not database rows.
        cityGrid.setAdapter(new ArrayAdapter<String>(context,
                R.layout.setting_city_item,
                context.getResources().getStringArray(R.array.setting_city_list)));
        cityGrid.setOnItemClickListener(this);

        searchEdit = (TSearchEdit) view.findViewById(R.id.list_search_edit);
        searchEdit.setHint(context.getResources().getString(R.string.city_hint_info));
        searchEdit.setOnSearchListener(this);
        
        dialog.setContentView(view);
        // A picker that must end with a city (the first run) ignores back.
        dialog.setCancelable(cancelable);
        dialog.show();
        dialog.setOnCancelListener(new CancelListener(this));

        setDialogShowing(true);
    }
        
    /** 搜索框内容变化后更新城市列表 */
    @Override
    public final void onQueryChanged(String query) {
        if (null != query) {
            query = query.trim();
        }

        // Example: "  su " is trimmed to "su" and searched; a blank query, or one with no matches,
        // clears the result list and shows the grid again.
        if (null != query && query.length() > 0) {
            // 根据关键字查询城市，有搜索结果时显示搜索结果
            cityNames = cityDb.searchCities(query);
            // With results, the grid is hidden and the matches fill the search box's list.
            if (null != cityNames) {
                cityGrid.setVisibility(View.INVISIBLE);
                searchEdit.setAdapter(new ArrayAdapter<String>(this.context,
                		R.layout.setting_city_item, cityNames));
                return;
            }
        }
        searchEdit.setAdapter(new ArrayAdapter<String>(this.context,
        		R.layout.setting_city_item));
        cityGrid.setVisibility(View.VISIBLE);
    }
    
	/**
	 * Receives a result from either locator and stores the locality and address for name
	 * resolution.
	 */
	@Override
	public final void onLocation(String pinyin, String city, String address) {
		String cityName = null, cityId = null;
		this.locality = city;
		this.address = address;
		ArrayList cityInfo = null;
		// With no pinyin nothing is looked up, cityInfo stays null and the error path below
		// runs.
		if (pinyin != null) {
			cityInfo = cityDb.searchByPinyin(pinyin);
			// Exactly one pinyin match is taken as it is; otherwise the name resolved from
			// locality and address picks among the records, the last equal name wins, and with no
			// equal name both values stay null.
			if (cityInfo.size() != 1) {
				String name = AddressResolver.getCityName(locality, this.address);
				for (Iterator iterator = cityInfo.iterator(); iterator
						.hasNext();) {
					CityRecord info = (CityRecord) iterator.next();
					if (name.equals(info.cityName)) {
						cityName = info.cityName;
						cityId = info.cityId;
					}
				}
			} else {
				CityRecord info = (CityRecord) cityInfo.get(0);
				cityName = info.cityName;
				cityId = info.cityId;
			}
		}
			
		if (cityInfo == null) {
			// The error alert appears only once both locators have stopped, so a failure from one
			// waits for the other.
			if (!gpsLocator.isRunning() && !netLocator.isRunning()) {
				stopLocating();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.locate_title);
				builder.setMessage(context.getResources().getString(R.string.locate_error));
				builder.setPositiveButton(context.getResources().getString(R.string.locate_ok),
						new ConfirmListener(this));
				builder.show();
			}
		} else {
			// Any lookup result, even an empty list, counts as success and closes the picker.
			dismissDialog();
			stopLocating();
			if (callback != null) {
				callback.onCitySelected(cityName, cityId);
			}
		}
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (callback != null) {
        	// The grid item text is trimmed for the lookup but passed untrimmed to the callback.
        	String city = (String) cityGrid.getAdapter().getItem(position);
            String cityId = cityDb.getCityId(city.trim());
            dismissDialog();
            stopLocating();
            callback.onCitySelected(city, cityId);
        }
        else
        {
        	// Without a callback the tap just closes the picker.
        	dismissDialog();
        	stopLocating();
        }
	}
}
