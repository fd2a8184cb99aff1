/*
 * Plays a YouTube video in a WebView and takes the PlayerView calls from its VideoPresenter. On
 * each resume, playVideo shows the loading state and then either opens the watch page of the
 * presenter's first video or asks the presenter to load videos; onVideosReady calls playVideo
 * again. The presenter's onLoading and onLoadError calls and the WebViewClient's page callbacks
 * share the same loading image and error view. onPause blanks the page, so playback stops when the
 * screen leaves the front, and a tap on the error view retries only when the network is connected.
 */
package com.jalnoren.plugin.youtube.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.youtube.R;
import com.jalnoren.plugin.youtube.presenter.VideoPresenter;
import com.jalnoren.plugin.youtube.view.PlayerView;
import com.jalnoren.utils.DeviceUtils;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtils;
import com.jalnoren.utils.ResHelper;
import com.jalnoren.utils.ToastUtils;

/**
 * YouTube WebView 播放器
 * <p>
 * Plays the first video of the presenter's list in a WebView. When no list exists yet, it asks
 * for one and plays it once onVideosReady is called.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebPlayAct extends BaseActivity implements View.OnClickListener,
		PlayerView {
	private static final String BLANK_URL = "about:blank";
	private static final String YOUTUBE_URL_PREFIX = "http://www.youtube.com/watch?v=";

	private WebView webView;
	//loading 页面
	private ImageView loadingView;
	//错误页面
	private RelativeLayout errorView;
	//返回键
	private Button backButton;
	/**
	 * Built with this screen; it holds the video list that playVideo reads.
	 */
	private VideoPresenter presenter;

	@Override
	protected View getContentView() {
		return View.inflate(this, R.layout.act_youtube_play_web, null);
	}

	@Override
	protected void initViews() {
		presenter = new VideoPresenter(this);
		keepScreenOn();
		webView = (WebView) findView(R.id.wv);
		setupWebView();
		loadingView = (ImageView) findView(R.id.iv_loading);
		((AnimationDrawable) loadingView.getDrawable()).start();
		errorView = (RelativeLayout) findView(R.id.rl_error);
		backButton = (Button) findView(R.id.btn_back);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		errorView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		// Runs on every resume, because onPause replaced the page with about:blank.
		playVideo();
	}

	private void playVideo() {
		// The loading state is shown before the list check, so it also covers the wait for a
		// requested list.
		webView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// A null or empty list triggers a request. Otherwise only the first video of the list is
		// loaded.
		if (presenter.getVideos() != null && !presenter.getVideos().isEmpty()) {
			Logger.log(YOUTUBE_URL_PREFIX + presenter.getVideos().get(0).getVideoId());
			webView.loadUrl(YOUTUBE_URL_PREFIX + presenter.getVideos().get(0).getVideoId());
		} else {
			//如果为空，重新请求视频数据
			requestVideos();
		}
	}

	private void requestVideos() {
		// playVideo does not wait here; the video is loaded only when playVideo runs again, as it
		// does from onVideosReady.
		presenter.loadVideos();
	}

	@Override
	protected void onPause() {
		if (webView != null) {
			webView.onPause();
			// Swapping in a blank page stops the video's playback and scripts while the screen is
			// not in front.
			webView.loadUrl(BLANK_URL);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The WebView is released with the screen that holds it.
		webView.destroy();
		super.onDestroy();
	}

	private void keepScreenOn() {
		// Nothing clears this flag, so the screen stays on while a video plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		//设置支持 javascript 播放 youtube 视频
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		// The wide viewport lets the watch page's viewport meta tag set the layout width.
		webSettings.setUseWideViewPort(true);

		// Progress is ignored; the loading image stays until onPageFinished or an error hides it.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String url) {
				//覆盖 WebView 内部点击事件
				view.loadUrl(url);
				// Returning true after loading the link here keeps every link inside this WebView.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onPageFinished(view, failingUrl);
				ToastUtils.show("Oh~ The page is not work!");
				// The error view replaces the page until a tap on it leads to a reload.
				webView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only the loading image is hidden; the WebView and error view keep their current
				// visibility.
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				StringBuilder build = new StringBuilder();
				build.append("There are problems with the security certificate for this site.");
				build.append("\n\n");
				// Each flag that is present adds one " - " line, in the order of these checks,
				// under the fixed heading line.
				if (error.hasError(SslError.SSL_UNTRUSTED)) {
					build.append(" - ");
					build.append("This certificate is not from a trusted authority.");
					build.append("\n");
				}
				if (error.hasError(SslError.SSL_IDMISMATCH)) {
					build.append(" - ");
					build.append("The name of the site does not match the name on the certificate.");
					build.append("\n");
				}
				if (error.hasError(SslError.SSL_EXPIRED)) {
					build.append(" - ");
					build.append("This certificate has expired.");
					build.append("\n");
				}
				if (error.hasError(SslError.SSL_NOTYETVALID)) {
					build.append(" - ");
					build.append("This certificate is not valid yet.");
					build.append("\n");
				}
				// Both listeners dismiss and cancel, so the two buttons end the request the same
				// way.
				DeviceUtils.showDialog(
						view.getContext(),
						android.R.drawable.ic_dialog_info, //icon
						"Security warning", //title
						build.toString(), //message
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The warning is only acknowledged: a page with a bad certificate is never loaded.
								handler.cancel();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								//取消请求
								handler.cancel();
							}
						});
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by identity against the two fields.
		if (v == backButton) {
			finish();
		} else if (v == errorView) {
			//重新检查 Wifi 是否可用
			retryPlay();
		}
	}

	private void retryPlay() {
		// Without a connection, only the toast is shown and playVideo is not called.
		if (!NetworkUtils.isConnected()) {
			//如果无网络
			onNoNetwork();
			return;
		}
		playVideo();
	}

	/**
	 * Runs once the presenter has a list; playVideo reads it again and loads the first video, or
	 * requests again if it is still empty.
	 */
	@Override
	public void onVideosReady() {
		//如果请求视频数据成功，则直接获取第一个视频进行播放
		playVideo();
	}

	@Override
	public void onLoadError() {
		// Unlike onReceivedError, this leaves the WebView's visibility as it is; the toast comes
		// from onNoNetwork.
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		onNoNetwork();
	}

	@Override
	public void onLoading() {
		// Shows the loading image and hides the error view without touching the WebView.
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	@Override
	public void onNoNetwork() {
		// The same toast serves retryPlay and onLoadError.
		ToastUtils.show(ResHelper.getString(R.string.no_wifi));
	}
}
