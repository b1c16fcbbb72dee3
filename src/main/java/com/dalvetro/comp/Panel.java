/*
 * Finds its handle and content among the inflated children. That happens only in onFinishInflate,
 * so the panel works only when inflated from a layout. Children after the second are left
 * untouched. A listener is optional and is told after every change made through toggle.
 */
package com.dalvetro.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A drawer: the first child is the handle, the second the content. It starts closed, and a tap on
 * the handle shows or hides the content.
 */
public final class Panel extends LinearLayout {

	private View handle = null;
	private View content = null;
	private PanelListener listener = null;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fails at inflation, so toggle never runs with a null content.
		if (getChildCount() < 2) {
			throw new IllegalStateException("Panel needs a handle and a content child");
		}
		handle = getChildAt(0);
		content = getChildAt(1);
		content.setVisibility(View.GONE);
		handle.setOnClickListener(new HandleClickListener(this));
	}

	public final void setListener(PanelListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows hidden content or hides shown content, then tells the listener, if any.
	 */
	final void toggle() {
		// Anything other than VISIBLE counts as closed, so INVISIBLE content also opens on the
		// next tap.
		boolean open = content.getVisibility() != View.VISIBLE;
		content.setVisibility(open ? View.VISIBLE : View.GONE);
		// Until setListener is called, toggles only change the visibility.
		if (listener != null) {
			if (open) {
				listener.onOpen();
			} else {
				listener.onClose();
			}
		}
	}
}
