/*
 * Registered through Panel.setListener. Its methods are called after the content's visibility has
 * already changed.
 */
package com.dalvetro.comp;

/**
 * Told when a Panel's content is shown or hidden by a tap on its handle.
 */
public interface PanelListener {
	void onOpen();

	void onClose();
}
