package com.dalvetro.search;

/**
 * 搜索监听器
 */
public interface OnSearchListener {
	/**
	 * 搜索的文本变化了
	 * 
	 * @param query 新的文本
	 */
	void onQueryChanged(String query);

	/**
	 * 选择了某一项
	 * 
	 * @param position 位置
	 */
	void onItemSelected(int position);
}
