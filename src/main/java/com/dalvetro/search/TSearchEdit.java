/*
 * Combines a TSearchView with a result ListView. Text edits arrive through SearchTextWatcher and
 * row clicks through SearchItemClickListener, and both report to the OnSearchListener. A footer
 * TextView serves as the no-results message. setAdapter and EmptyViewObserver show or hide it, and
 * the observer is registered on the adapter while the view is attached to a window.
 */
package com.dalvetro.search;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetro.DalvetroWeather.R;

/**
 * 组合的搜索列表
 */
public class TSearchEdit extends LinearLayout {

	private Context context = null;
	/**
	 * 搜索框
	 */
	private TSearchView searchView = null;

	/**
	 * 列表
	 */
	ListView listView = null;
	/**
	 * 搜索监听器
	 */
	OnSearchListener listener = null;

	TextView emptyView = null;

	/**
	 * The last query passed to the listener; it starts empty, and SearchTextWatcher compares each
	 * edit against it.
	 */
	String query = "";

	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public TSearchEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// init uses the textWatcher and itemClickListener fields. Instance initializers run before
		// the constructor body, so these are already set even though they are declared below.
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		// Attaching the inflated children to this layout is what lets findViewById below find the
		// search view and the list.
		LayoutInflater.from(context).inflate(R.layout.tsearch_view_list, this,true);
		searchView = (TSearchView) findViewById(R.id.tview_search);
		listView = (ListView) findViewById(R.id.listView_search);

		searchView.setTextWatcher(textWatcher);

		listView.setOnItemClickListener(itemClickListener);

		emptyView = new TextView(context);
		emptyView.setText(R.string.city_err_info);
		// The footer is added here, before any setAdapter call, so the list wraps the adapter and
		// the count it reports includes this footer row.
		listView.addFooterView(emptyView);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter 适配器
	 */
	public final void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
		// Before attaching, onAttachedToWindow registers the observer instead.
		if (getWindowToken() != null) {
			listView.getAdapter().registerDataSetObserver(observer);
		}

		// Because of the footer, a count of 1 means no results: three cities give 4 and the
		// message hides, while an empty adapter gives 1 and the message shows.
		if (listView.getAdapter().getCount() - 1 > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public final void setOnSearchListener(OnSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置提示信息
	 * 
	 * @param hint
	 */
	public final void setHint(String hint) {
		searchView.setHint(hint);
	}

	private DataSetObserver observer = new EmptyViewObserver(this);

	@Override
	protected void onAttachedToWindow() {
		if (listView != null && listView.getAdapter() != null) {
			listView.getAdapter().registerDataSetObserver(observer);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (listView != null && listView.getAdapter() != null) {
			// Unregistering on detach pairs with the registration on attach, so the adapter stops
			// calling back into a detached view.
			listView.getAdapter().unregisterDataSetObserver(observer);
		}
	}

	// 列表选项点击
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

	// 搜索框监听器
	private TextWatcher textWatcher = new SearchTextWatcher(this);
}
