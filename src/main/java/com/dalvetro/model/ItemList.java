package com.dalvetro.model;

import java.util.Stack;

/**
 * The list of pages shown on the main screen and paged through in the detail screen.
 */
public final class ItemList {
	private Stack<Page> items = new Stack<Page>();

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Null when the position is outside the list.
	 */
	public final Page getItemAt(int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return items.get(position);
	}

	public final Stack<Page> getStack() {
		return items;
	}

	public final void setItems(Stack<Page> items) {
		this.items = items;
	}
}
