/*
 * Static helper that cannot be instantiated. It prefers the geocoder's locality and falls back to
 * cutting the city name out of the address line.
 */
package com.dalvetro.location;

/**
 * Turns a geocoded locality or address into a city name as the city table writes it.
 */
public final class AddressResolver {

	private AddressResolver() {
	}

	/**
	 * The locality without a trailing 市 when it is written in Chinese; otherwise the name the
	 * address gives: between 省 (or 自治区) and the first 市, or up to the first 市, e.g.
	 * "江苏省苏州市姑苏区..." gives 苏州 and "北京市朝阳区..." gives 北京.
	 * 
	 * @return "" when neither gives a name, never null
	 */
	public static String getCityName(String city, String address) {
		// For example, "苏州市" gives "苏州". A Latin locality such as "Suzhou" falls through to the
		// address.
		if (city != null && isChinese(city)) {
			String name = city.trim();
			if (name.endsWith("市")) {
				name = name.substring(0, name.length() - 1);
			}
			// A locality that is just "市" becomes empty and also falls through to the address.
			if (name.length() > 0) {
				return name;
			}
		}
		if (address == null) {
			return "";
		}
		int end = address.indexOf('市');
		if (end < 0) {
			return "";
		}
		// For example, "广西壮族自治区南宁市..." is cut to "广西壮族自治区南宁". It has no 省, so the 自治区 step below
		// leaves "南宁".
		String name = address.substring(0, end);
		if (name.startsWith("中国")) {
			// Drops the two characters 中国, so "中国江苏省苏州市" gives "苏州".
			name = name.substring(2);
		}
		int province = name.lastIndexOf('省');
		if (province >= 0) {
			name = name.substring(province + 1);
		}
		int region = name.lastIndexOf("自治区");
		if (region >= 0) {
			name = name.substring(region + 3);
		}
		return name.trim();
	}

	/**
	 * True when the text holds a Chinese character; a locality in Latin letters is not a name the
	 * city table uses.
	 */
	private static boolean isChinese(String text) {
		for (int i = 0; i < text.length(); i++) {
			// Only the basic CJK Unified Ideographs block counts. Characters from the extension
			// blocks alone do not make the text Chinese.
			if (Character.UnicodeBlock.of(text.charAt(i)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
				return true;
			}
		}
		return false;
	}
}
