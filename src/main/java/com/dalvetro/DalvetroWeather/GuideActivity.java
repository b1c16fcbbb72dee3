package com.dalvetro.DalvetroWeather;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.dalvetro.data.GuideStore;

/**
 * @ClassName: GuideActivity
 * @Description: 新手引导界面
 */
public class GuideActivity extends BaseActivity {
	private GuideStore guideState = null;
	private float touchStartX;

	private ViewFlipper flipper;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		guideState = new GuideStore(this);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		ViewGroup contentView = (ViewGroup) layoutInflater.inflate(
				R.layout.guide, null);
		contentView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.splash_in));
		this.getContentLayout().addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		flipper = (ViewFlipper) this.findViewById(R.id.guide_viewFliper);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否按“回退键”，用于退出当前界面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Leaving with back marks the guide as seen, the same as finishing the last page.
			guideState.setGuide(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start x is kept for the up event. There is no minimum distance, so any
			// horizontal movement counts as a swipe.
			touchStartX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			// A leftward swipe advances. On the last page it instead finishes with RESULT_OK and
			// marks the guide as seen.
			if (event.getX() < touchStartX) {
				// 检查是否已经是最后一页
				if (flipper.getDisplayedChild() < flipper.getChildCount() - 1) {
					this.flipper.setInAnimation(this, R.anim.in_right_to_left);
					this.flipper.setOutAnimation(this, R.anim.out_right_to_left);
					this.flipper.showNext();
					break;
				} else if (flipper.getDisplayedChild() == flipper
						.getChildCount() - 1) {
					this.setResult(Activity.RESULT_OK);
					guideState.setGuide(true);
					this.finish();
				}
				// The event is consumed here. After showNext the break passes it on to the
				// superclass instead.
				return true;
			} else if (event.getX() > touchStartX) {
				if (flipper.getDisplayedChild() > 0) {
					this.flipper.setInAnimation(this, R.anim.in_left_to_right);
					this.flipper.setOutAnimation(this, R.anim.out_left_to_right);
					this.flipper.showPrevious();
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
