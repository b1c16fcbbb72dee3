package com.dalvetro.response;

import com.dalvetro.model.Page;
import com.dalvetro.request.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Stack;

/**
 * Reply of the List request: the pages of a city. The data array is kept for the cache.
 */
public final class ArticleListResponse extends ApiResponse {

	private JSONArray data = null;
	private Stack<Page> pages = new Stack<Page>();

	@Override
	protected final void parseData(Object data) throws JSONException {
		if (!(data instanceof JSONArray)) {
			throw new JSONException("list data is not an array");
		}
		this.data = (JSONArray) data;
		pages = parseArticles(this.data);
	}

	/**
	 * Ok only when the reply carried a data array.
	 */
	@Override
	public final boolean isOk() {
		return super.isOk() && data != null;
	}

	/**
	 * Entries that are not objects are skipped.
	 */
	public final Stack<Page> parseArticles(JSONArray array) {
		Stack<Page> list = new Stack<Page>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				Page page = new Page();
				page.pageId = item.optString("id");
				page.pageName = item.optString("name");
				page.tip = item.optString("tip");
				page.iconUrl = item.optString("icon");
				page.content = item.optString("content");
				JSONArray pics = item.optJSONArray("pics");
				page.pics = pics == null ? "[]" : pics.toString();
				list.add(page);
			}
		}
		return list;
	}

	/**
	 * The data array's text, as the cache stores it; null without data.
	 */
	public final String getJson() {
		return data == null ? null : data.toString();
	}

	public final Stack<Page> getPages() {
		return pages;
	}
}
