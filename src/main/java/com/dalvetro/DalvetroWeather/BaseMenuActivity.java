package com.dalvetro.DalvetroWeather;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dalvetro.data.UploadConfig;
import com.dalvetro.stats.ClickCounter;

/**
 * @ClassName: BaseMenuActivity 
 * @Description: 主要的弹出式菜单基类
 */
public class BaseMenuActivity extends BaseActivity
{
	/**
	 * True opens help and false opens about; HelpAboutActivity reads exactly these "help" and
	 * "about" keys.
	 */
	private void showHelpOrAbout(boolean helpOrAbout)
	{
		Intent i = new Intent(this, HelpAboutActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle b = new Bundle();
		
		if (helpOrAbout)
		{
			b.putBoolean("help", true);
		}
		else
		{
			b.putBoolean("about", true);
		}
		i.putExtras(b);
		startActivity(i);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		
		// Ids are Menu.FIRST plus an offset that onOptionsItemSelected switches on, and subclasses
		// remove items by id, so keep them stable. Add order sets display order.
		menu.add(Menu.NONE, Menu.FIRST + 5, Menu.NONE,
				getResources().getString(R.string.menu_refresh)).setIcon(
				R.drawable.refresh_icon);
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE,
				getResources().getString(R.string.menu_setting)).setIcon(
				R.drawable.ic_menu_preferences);
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE,
				getResources().getString(R.string.menu_help)).setIcon(
				R.drawable.ic_menu_help);
		menu.add(Menu.NONE, Menu.FIRST + 4, Menu.NONE,
				getResources().getString(R.string.menu_feedback)).setIcon(
				R.drawable.ic_menu_report_image);
		menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE,
				getResources().getString(R.string.menu_about)).setIcon(
				R.drawable.ic_menu_info_details);
		menu.add(Menu.NONE, Menu.FIRST + 3, Menu.NONE,
				getResources().getString(R.string.menu_exit)).setIcon(
				R.drawable.ic_menu_close_clear_cancel);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = false;
		
		switch (item.getItemId())
		{
		case Menu.FIRST:
		{
			Intent i = new Intent(this, SettingActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(i);
			result = true;
			break;
		}
		case Menu.FIRST + 1:
			showHelpOrAbout(true);
			// Help clicks are counted only while statistics upload is enabled.
			if (UploadConfig.getInstance().isUploadStatistics())
			{
				ClickCounter.getInstance().countHelp();
			}
			result = true;
			break;
		case Menu.FIRST + 2:
			showHelpOrAbout(false);
			result = true;
			break;
		case Menu.FIRST + 3:
			// Same action string that BaseActivity registers for, so every live activity of the
			// app receives it.
			this.sendBroadcast(new Intent("com.dalvetro.tniceweather.exit"));
			result = true;
			break;
		case Menu.FIRST + 4:
		{
			Intent i = new Intent(this, FeedBackActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(i);
			result = true;
			break;
		}
		default:
			// Refresh (Menu.FIRST + 5) has no case here and falls through to the superclass.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

}
