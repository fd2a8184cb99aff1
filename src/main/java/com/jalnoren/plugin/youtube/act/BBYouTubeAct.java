/*
 * Base screen for YouTube player activities: it hosts the player API activity, switches to
 * immersive full screen, registers itself with App, and runs the subclass hooks in a fixed order
 * during onCreate. Player start-up results arrive through the listener methods and are passed on
 * to overridable hooks. While in front, it raises the system screen-off timeout to five minutes
 * and puts the saved user value back on pause. It also keeps App's started-activity counter in
 * step with onStart and onStop, and its layout and text helpers scale sizes by factors held on
 * App.
 */
package com.jalnoren.plugin.youtube.act;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.utils.DeviceUtils;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.SpUtil;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class BBYouTubeAct extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	/**
	 * Supplies the layout resource that onCreate passes to setContentView.
	 */
	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getDecorView creates the decor view if needed, so the flags can be set before the layout
		// is attached.
		hideSystemUi();
		setContentView(getLayoutId());
		App.get().addActivity(this);
		// The hooks run in this order, so listeners can use views found in initViews, and loadData
		// runs after all setup.
		initViews();
		initData();
		initListeners();
		loadData();
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
		Logger.log("onInitializationSuccess");
		// Subclasses get the player here; wasRestored is passed through unchanged.
		onPlayerReady(provider, youTubePlayer, wasRestored);
	}

	protected void onPlayerReady(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
		//子类重写
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		Logger.log("onInitializationFailure");
		onPlayerInitFailed();
	}

	protected void onPlayerInitFailed() {
		//子类重写
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with restoreScreenTimeout in onPause, so the five-minute timeout applies only
		// while this screen is in front.
		extendScreenTimeout();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart adds one to this shared App counter and the matching onStop removes one.
		App.get().startedActivityCount++;
	}

	@Override
	protected void onStop() {
		App.get().startedActivityCount--;
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Runs before super.onPause, so the user's timeout is put back as the screen leaves the
		// front.
		restoreScreenTimeout();
		super.onPause();
	}

	protected void initViews() {
		// 子类重写
	}

	protected void initData() {
		// 子类重写
	}

	protected void initListeners() {
		// 子类重写
	}

	protected void loadData() {
		// 子类重写
	}

	/**
	 * 延长屏幕超时时间
	 */
	private void extendScreenTimeout() {
		// When DeviceUtils says no, neither this method nor restoreScreenTimeout changes the
		// system setting.
		if (DeviceUtils.shouldAdjustScreenTimeout()) {
			// The current value is read before the new one is written, so USER_TIMEOUT holds the
			// user's setting; 5 * 60 * 1000 is 300000 ms, five minutes.
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// From Android M, writing system settings needs the WRITE_SETTINGS grant;
					// without it nothing is saved or changed.
					boolean isHasWriteSettingPermission = Settings.System.canWrite(this);
					if (isHasWriteSettingPermission) {
						//获取系统中屏幕超时时间
						int timeout = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
						//保存系统时间
						SpUtil.putInt("USER_TIMEOUT", timeout);
						//设置5分钟变黑
						Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 5 * 60 * 1000);
					}
				} else {
					//获取系统中屏幕超时时间
					int timeout = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
					//保存系统时间
					SpUtil.putInt("USER_TIMEOUT", timeout);
					//设置5分钟变黑
					Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 5 * 60 * 1000);
				}
			} catch (Settings.SettingNotFoundException e) {
				// getInt without a default throws when the setting is missing; since it runs
				// first, nothing is saved or written then.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 恢复屏幕超时时间
	 */
	private void restoreScreenTimeout() {
		if (DeviceUtils.shouldAdjustScreenTimeout()) {
			int userTime;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				boolean isHasWriteSettingPermission = Settings.System.canWrite(this);
				if (isHasWriteSettingPermission) {
					// With nothing saved, the fallback is the same 300000 ms that
					// extendScreenTimeout writes, so five minutes would remain.
					userTime = SpUtil.getInt("USER_TIMEOUT", 5 * 60 * 1000);
					Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, userTime);
				}
			} else {
				userTime = SpUtil.getInt("USER_TIMEOUT", 5 * 60 * 1000);
				Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, userTime);
			}
		}
	}

	/**
	 * 隐藏虚拟按键，并且全屏
	 */
	protected void hideSystemUi() {
		// Immersive sticky mode needs KITKAT; with it, a swipe shows the bars briefly and they
		// hide again without the flags being reset.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View decorView = getWindow().getDecorView();
			// Hide both the navigation bar and the status bar.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * 设置View的宽、高
	 *
	 * @param view
	 * @param widthMult  原图宽度的位置
	 * @param heightMult 原图高度的位置
	 */
	protected void setViewSize(View view, float widthMult, float heightMult) {
		setViewLayout(view, widthMult, heightMult, 0, 0, 0, 0);
	}

	/**
	 * 设置View的宽、高、margins
	 *
	 * @param view
	 * @param widthMult  原图宽度的位置
	 * @param heightMult 原图高度的位置
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	protected void setViewLayout(View view, float widthMult, float heightMult, float left, float top, float right, float bottom) {
		// The cast needs the view's parent to be a RelativeLayout; a view without params gets new
		// zero-size params.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(0, 0);
		}

		float scaleWH = App.get().layoutScale;
		// A zero multiplier leaves that dimension unchanged. With layoutScale 1.5 and widthMult
		// 101, the width is (int) 151.5 = 151 px, truncated.
		if (widthMult != 0) {
			lp.width = (int) (scaleWH * widthMult);
		}
		if (heightMult != 0) {
			lp.height = (int) (scaleWH * heightMult);
		}

		// Margins are always replaced, so setViewSize, which passes zeros, also clears any
		// existing margins.
		lp.setMargins((int) (left * scaleWH), (int) (top * scaleWH), (int) (right * scaleWH), (int) (bottom * scaleWH));
		view.setLayoutParams(lp);
	}

	/**
	 * 设置文本字号大小/px
	 */
	public void scaleTextSize(TextView tv, int size) {
		float textScale = App.get().textScale;
		// The size is scaled by App's textScale and applied in pixels: with textScale 2 and size
		// 18, the text is 36 px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale * size);
	}
}
