package com.dalvetro.DalvetroWeather;

/**
 * @ClassName: JSHandler 
 * @Description: js调用的类，供js使用的数据包装
 */
public class JSHandler  
{
	private static String value = null;

	public static String getValue()
	{
		
		return value;
	}

	/**
	 * Writes a static field, so getValue returns the last value passed in by any instance.
	 */
	public void get(String value)
	{
		JSHandler.value = value;
	}

}
