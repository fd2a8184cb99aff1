/*
 * Keeps a singleton that shows one banner view on the current activity and reports banner events
 * to UmengAnalytics. Providers are registered by name, and selectProvider fixes one of them. show
 * asks the selected provider for its view and places it in a layout attached to the activity's
 * content, with an optional close button. removeBanner takes that layout down, so the next show
 * builds it again. When there is no view to add or remove and the banner mode is "3", the
 * provider's BannerCallback onShow or onHide is called instead.
 */
package com.jalnoren.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.facade.PayFacade;
import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ResHelper;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.stats.UmengAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner 管理器。
 */
public class BannerManager {

	/**
	 * BannerManager 构造方法，禁止创建实例。
	 */
	private BannerManager() {
	}

	/**
	 * 获取 BannerManager 单例。
	 */
	public static BannerManager getInstance() {
		// The instance is built only when SingletonHolder is first loaded, which this call
		// triggers; JVM class initialization runs that once.
		return SingletonHolder.INSTANCE;
	}

	public interface BannerViewProvider {
		View getView();
	}

	/**
	 * Providers that also implement this get onShow and onHide only in banner mode "3" when there
	 * is no view to add or remove, and get onClose from destroy.
	 */
	public interface BannerCallback extends BannerViewProvider {
		void onShow();

		void onHide();

		void onClose();
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void onClose() {
	}

	public void destroy() {
		// Only a provider that also implements BannerCallback is told to close; views already
		// added to the activity stay in place.
		if (provider != null && provider instanceof BannerCallback) {
			((BannerCallback) provider).onClose();
		}
	}

	/**
	 * banner 展示渠道。
	 */
	private Map<String, BannerViewProvider> providers = new HashMap<>();

	/**
	 * 当前选中的渠道。
	 */
	private BannerViewProvider provider;
	/**
	 * banner 视图。
	 */
	private View bannerView;

	/**
	 * banner 渠道布局
	 */
	private LinearLayout mBannerLayout;

	/**
	 * 关闭 banner 按钮。
	 */
	private TextView closeButton;

	/**
	 * Banner 展示次数
	 */
	private int showCount;

	/**
	 * 注册 banner 渠道。
	 *
	 * @param name     渠道名称。
	 * @param provider 渠道提供 banner 的方式。
	 */
	public void registerProvider(String name, BannerViewProvider provider) {
		// Registering a name again replaces the earlier provider, but a provider that is already
		// selected is not changed by this.
		providers.put(name, provider);
	}

	/**
	 * 选择当前使用的渠道。
	 */
	public void selectProvider(String name) {
		// Selection happens only while no provider is chosen, so the first call that matches wins
		// and later calls are ignored. name must not be null once the map has entries, because
		// name.equals is called on it. An unknown name leaves provider null.
		if (provider == null && providers != null && providers.size() > 0) {
			for (Map.Entry<String, BannerViewProvider> entry : providers.entrySet()) {
				if (name.equals(entry.getKey())) {
					provider = entry.getValue();
				}
			}
		}
	}

	/**
	 * 显示 banner。
	 *
	 * @param position 显示位置。
	 */
	public void show(final int position) {
		// With no selected provider nothing is shown. getView runs inside the posted task, so the
		// provider builds its view when that task runs, not at this call.
		if (provider != null) {
			ResHelper.post(new Runnable() {
				@Override
				public void run() {
					addBannerView(provider.getView(), position);
				}
			});
		}
	}

	/**
	 * 添加 banner 视图。
	 */
	private void addBannerView(final View view, final int position) {
		// The layout goes on whichever activity is current when the task runs, and all view work
		// happens on that activity's UI thread.
		final Activity activity = App.get().getCurrentActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerView = view;
				if (bannerView != null) {
					// The layout is built only once. While it exists, later shows only make it
					// visible again, so a different view passed in is stored in bannerView but not
					// added.
					if (mBannerLayout == null) {
						mBannerLayout = new LinearLayout(activity);
						mBannerLayout.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						mBannerLayout.setLayoutParams(params);
						// The banner slot is fixed at toPx(320) by toPx(50), whatever size the
						// provider's view prefers.
						LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ResHelper.toPx(320), ResHelper.toPx(50));
						mBannerLayout.addView(bannerView, bannerParams);
						// The close button is added only when the config allows it, and it starts
						// hidden until showCloseButton runs.
						if (ConfigManager.getInstance().isCloseButtonEnabled()) {
							mBannerLayout.addView(createCloseButton(activity));
						}
						mBannerLayout.bringToFront();
						// LayoutUtil turns position into the layout params that place the strip on
						// screen.
						activity.addContentView(mBannerLayout, LayoutUtil.getLayoutParams(position));
					} else {
						mBannerLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// There is no view to add, so only in banner mode "3" is the provider's
					// BannerCallback told to show itself.
					if ("3".equals(ConfigManager.getInstance().getBannerMode())) {
						if (provider != null && provider instanceof BannerCallback) {
							((BannerCallback) provider).onShow();
						}
					}
				}
			}
		});
	}

	/**
	 * 创建关闭 banner 的按钮。
	 */
	private TextView createCloseButton(final Activity activity) {
		// The button is built once and reused, so after removeBanner the rebuilt layout takes back
		// the same TextView with whatever visibility it last had.
		if (closeButton == null) {
			closeButton = new TextView(activity);
			closeButton.setVisibility(View.GONE);
			Logger.d("isTablet = " + ResHelper.isTablet());
			int h = ResHelper.toPx(50);
			int w = h;
			ResHelper.setBackgroundRes(closeButton, R.mipmap.ic_close_ad);
			int marginLeft = ResHelper.toPx(4);
			// On a non-tablet in portrait, the button gets narrower and loses its left margin. For
			// example, h = 120 px gives w = 120 * 50 / 60 = 100 px, and the vertical icon replaces
			// the default one.
			if (App.get().isScreenVertical && !ResHelper.isTablet()) {
				marginLeft = 0;
				w = h * 50 / 60;
				ResHelper.setBackgroundRes(closeButton, R.mipmap.ic_close_ad_v);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
			lp.setMargins(marginLeft, 0, 0, 0);
			closeButton.setLayoutParams(lp);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping this button opens the pay view; it does not remove the banner.
					PayFacade.showPayView();
				}
			});
		}
		return closeButton;
	}

	/**
	 * 显示 banner 上的关闭按钮。
	 */
	public void showCloseButton() {
		// Until the layout has been built once there is no button, so nothing is shown and no
		// event is sent. The event id is the same one reportExposure uses, with a different label.
		if (closeButton != null) {
			UmengAnalytics.getInstance().onEventLabel("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
			closeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏 banner 上的关闭按钮。
	 */
	public void hideCloseButton() {
		if (closeButton != null) {
			closeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 移除 banner。
	 */
	public void removeBanner() {
		App.get().getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerView != null && mBannerLayout != null) {
					mBannerLayout.setVisibility(View.GONE);
					mBannerLayout.removeAllViews();
					mBannerLayout.destroyDrawingCache();
					// Dropping the layout makes the next show build a fresh one and add the banner
					// view again; bannerView itself is kept.
					mBannerLayout = null;
				} else {
					// Nothing was attached, so only in banner mode "3" is the provider's
					// BannerCallback told to hide instead.
					if ("3".equals(ConfigManager.getInstance().getBannerMode())) {
						if (provider != null && provider instanceof BannerCallback) {
							((BannerCallback) provider).onHide();
						}
					}
				}
			}
		});
	}

	/**
	 * 上报 banner 曝光事件。
	 */
	public void reportExposure() {
		UmengAnalytics.getInstance().onEventLabel("637A2D2C65347CC1C042479171C272AB", "banner广告曝光");
	}

	/**
	 * 保存 Banner 字符串并上报事件
	 *
	 * @param bannerStr Banner 字符串
	 */
	public void setBannerText(String bannerStr) {
		String banner = SpUtil.getString("SDK_BANNER_STR", "");
		// The stored string is written only when it is empty or differs from the new one, while
		// the event below is sent on every call.
		if (TextUtils.isEmpty(banner) || !banner.equals(bannerStr)) {
			SpUtil.putString("SDK_BANNER_STR", bannerStr);
		}
		UmengAnalytics.getInstance().onEventLabelWithFlag("BAF5DC3512EEC5E31230E09EAD0D6EDC", bannerStr, true);
	}

	/**
	 * 上报 banner 事件
	 */
	public void reportEvent(String keyType, String bannerType) {
		UmengAnalytics.getInstance().onEventKeyValueWithFlag("9B07EEC1A9D78734F633DEE5675C8081", keyType, bannerType, true);
	}

	/**
	 * 上报 Banner 展示成功
	 *
	 * @param bannerType Banner 类型
	 */
	public void recordBannerShow(String bannerType) {
		// The count is never read back from storage, so it starts from 0 when the instance is
		// created. After two calls with no close in between, "2" is stored.
		showCount += 1;
		SpUtil.putString("SDK_BANNER_SHOW_TIME", showCount + "");
		UmengAnalytics.getInstance().onEventLabelWithFlag("1374BD8FA92B13386F73D39DF83D4E50", bannerType, true);
	}

	/**
	 * Banner 被点击
	 *
	 * @param bannerType Banner 类型
	 */
	public void reportBannerClick(String bannerType) {
		UmengAnalytics.getInstance().onEventLabelWithFlag("D74734E4275C126B3F1B7FD14BF7E07A", bannerType, true);
	}

	/**
	 * Banner 关闭
	 *
	 * @param bannerType Banner 类型
	 */
	public void reportBannerClose(String bannerType, String showTime) {
		UmengAnalytics.getInstance().onEventKeyValueWithFlag("5405830B6B3E23685E1277F7C88A8396", bannerType, showTime, true);
		// The stored count and the in-memory count are both cleared, so the next show counts from 1.
		showCount = 0;
		SpUtil.remove("SDK_BANNER_SHOW_TIME");
	}

	/**
	 * 单例持有类。
	 */
	private static class SingletonHolder {
		/**
		 * 单例。
		 */
		private static final BannerManager INSTANCE = new BannerManager();
	}
}
