/*
 * Caches one main-list row's icon, name and tip views.
 */
package com.dalvetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ListHolder {
	ImageView icon;
	TextView name;
	TextView tip;
}
