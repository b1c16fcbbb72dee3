package com.dalvetro.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Stack;

/**
 * One row of the main list and its detail page: name, tip line, icon URL, detail HTML and id.
 */
public final class Page {
	public String pageName;
	public String tip;
	public String iconUrl;
	public String content;
	public String pageId;
	/**
	 * The page's pictures as the JSON array text of the reply.
	 */
	public String pics;

	public final Stack<PageItem> parseItems() {
		Stack<PageItem> items = new Stack<PageItem>();
		try {
			JSONArray array = new JSONArray(pics);
			for (int i = 0; i < array.length(); i++) {
				JSONObject pic = array.getJSONObject(i);
				PageItem item = new PageItem();
				item.title = pic.optString("title");
				item.picUrl = pic.optString("url");
				items.add(item);
			}
		} catch (Exception e) {
		}
		return items;
	}
}
