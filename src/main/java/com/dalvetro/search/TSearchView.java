/*
 * Search box built from the tsearch_view layout: an EditText whose keyboard offers a search
 * action, plus a clear button that shows only while there is text and empties the field when
 * tapped. Callers receive text changes through setTextWatcher, relayed by ClearVisibilityWatcher,
 * and set placeholder text with setHint.
 */
package com.dalvetro.search;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dalvetro.DalvetroWeather.R;

/**
 * 搜索控件
 */
public class TSearchView extends RelativeLayout {
	/**
	 * 外部实现的监听器
	 */
	TextWatcher externalWatcher = null;

	private Context context = null;
	/**
	 * 输入文本框
	 */
	EditText editText = null;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param attrs 属性集
	 */
	public TSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.tsearch_view, this,
				true);
		editText = (EditText) findViewById(R.id.title_top_search);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		// 实现清除按钮的显示、隐藏
		View searchRight = findViewById(R.id.search_edit_right);
		// One watcher both drives the clear button and relays events, so an external watcher sees
		// every edit the button reacts to.
		this.editText.addTextChangedListener(new ClearVisibilityWatcher(this,
				searchRight));
		searchRight.setOnClickListener(new ClearClickListener(this));
	}

	/**
	 * 设置外部监听器
	 * 
	 * @param watcher 监听器
	 */
	public final void setTextWatcher(TextWatcher watcher) {
		// Replaces any earlier watcher, since only one external watcher is held; null stops
		// forwarding.
		this.externalWatcher = watcher;
	}

	/**
	 * 设置提示信息
	 * 
	 * @param hint
	 */
	public final void setHint(String hint) {
		if (this.editText != null) {
			this.editText.setHint(hint);
		}
	}
}
