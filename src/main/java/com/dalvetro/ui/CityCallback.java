package com.dalvetro.ui;

/**
 * 选择完城市后回调接口
 */
public interface CityCallback {

	/**
	 * 城市选择之后执行
	 * 
	 * @param cityName
	 * @param cityID
	 */
	void onCitySelected(String cityName, String cityID);
}
