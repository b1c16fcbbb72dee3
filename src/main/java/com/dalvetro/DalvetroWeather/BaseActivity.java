package com.dalvetro.DalvetroWeather;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * @ClassName: BaseActivity 
 * @Description: 所有Activity的基类，定义了Activity的行为
 */
public class BaseActivity extends Activity
{
	
	private BroadcastReceiver exitReceiver = new ExitReceiver(this);
	
	private ViewGroup contentLayout;
	
	protected final ViewGroup getContentLayout()
	{
		return contentLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IntentFilter exitFilter = new IntentFilter();
		exitFilter.addAction("com.dalvetro.tniceweather.exit");
		// Registered so every subclass hears the exit broadcast sent from the menu; it must stay
		// paired with the unregister in onDestroy.
		this.registerReceiver(exitReceiver, exitFilter);
		
		// Subclasses add their own views to this layout through getContentLayout instead of
		// calling setContentView.
		contentLayout = new LinearLayout(this);
        this.setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
	}
	
	@Override
	protected void onDestroy()
	{
		// Balances the registration in onCreate; without it the receiver leaks with the destroyed
		// activity.
		this.unregisterReceiver(exitReceiver);
		super.onDestroy();
	}
}
