package com.dalvetro.DalvetroWeather;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.dalvetro.data.UploadConfig;
import com.dalvetro.stats.ClickCounter;

/**
 * @ClassName: DetailActivity 
 * @Description: 详细信息多页面管理，可滑动切换页面
 */
public class DetailActivity extends BaseMenuActivity
{
	private ViewGroup frameLayout = null;
	private DetailView pageView = null;
	/**
	 * Read once when the activity is built; pages added to the cache later are not reachable from
	 * this screen.
	 */
	private int pageCount = MyApplet.getStackCache().getCount();
	private int currentPosition = 0;
	
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	
	private SwipeListener pageListener = new DetailSwipeHandler(this);
	
	//转换动画
	private void switchPage(int outAnim, int inAnim)
	{
		DetailView oldView = pageView;
		pageView = new DetailView(this, currentPosition);
		pageView.setSwipeListener(pageListener);
		frameLayout.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		if (outAnim >= 0)
		{
			oldView.setAnimation(AnimationUtils.loadAnimation(this, outAnim));
		}
		
		if (inAnim >= 0)
		{
			pageView.setAnimation(AnimationUtils.loadAnimation(this, inAnim));
		}
		frameLayout.removeView(oldView);
	}
	
	/**
	 * @Title: previousPage 
	 * @Description: 前一页
	 * @return void    返回类型 
	 */
	public final void previousPage()
	{
		// Moves back only when a previous page exists; with 3 pages, only positions 1 and 2 can go
		// back.
		if (currentPosition > 0 && currentPosition < pageCount)
		{
			currentPosition--;
			switchPage(R.anim.out_left_to_right, R.anim.in_left_to_right);
		}
	}
	
	/**
	 * @Title: nextPage 
	 * @Description: 后一页
	 * @return void    返回类型 
	 */
	public final void nextPage()
	{
		// With 3 pages, positions 0 and 1 advance; 2 is the last page and stays.
		if (currentPosition >= 0 && currentPosition < pageCount - 1)
		{
			currentPosition++;
			switchPage(R.anim.out_right_to_left, R.anim.in_right_to_left);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			// Start page from the "position" extra; when the key is absent, getInt returns 0.
			currentPosition = bundle.getInt("position");
		}
		
		LayoutInflater.from(this).inflate(R.layout.detail_main, this.getContentLayout());
		
		findViewById(R.id.detailShare).setOnClickListener(shareClickListener);
		
		frameLayout = (ViewGroup)findViewById(R.id.detail_FrameLayout);
		
		// No animations for the first page, because there is no previous page to animate out.
		switchPage(-1, -1);
		
		if (bundle != null)
		{
			if (bundle.getBoolean("fromWidgetDetail") && UploadConfig.getInstance().isUploadStatistics())
			{
				ClickCounter.getInstance().countWinfo();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Drops the refresh item that BaseMenuActivity added, using its id.
		menu.removeItem(Menu.FIRST + 5);
		
		return true;
	}
	
	@Override
	protected void onDestroy()
	{
		// Pairs with enablePlatformNotifications in onResume.
		WebView.disablePlatformNotifications();
		pageView.dismissLoading();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		 boolean result = false;

		 if( keyCode == KeyEvent.KEYCODE_BACK )
		 {
			 // Back first navigates inside the current page if it can. Only then does it return to
			 // MainActivity, reusing an existing instance through CLEAR_TOP and SINGLE_TOP.
			 if (pageView.goBackIfPossible())
			 {
				 return true;
			 }
			 else
			 {
				 super.onKeyDown(keyCode, event);
			    Intent i = new Intent(this, MainActivity.class);
			    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			    this.startActivity(i);
			    
			    return true;
			 }
				
		 }
		 else
		 {
			 result = super.onKeyDown(keyCode, event);
		 }
		return result;
	}
	
	
	@Override
	protected void onPause()
	{
		pageView.logPageTime();
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		WebView.enablePlatformNotifications();
		super.onResume();
		pageView.markPageStart();
	}
	
	
}
