/*
 * Builds a startup screen that plays a video ad over a blurred copy of its still image, with an ad
 * tip, a description text and an optional channel logo placed around it. Construction inflates the
 * layout and runs initView, which sizes everything through adaptLayout and sets the backgrounds,
 * click handlers and video callback. Nothing plays until start records a show and attaches the
 * video file. When the video finishes, its onFinish callback calls closeListen, and pause, stop
 * and release pass straight to the video view. All child lookups go through findCachedViewById,
 * whose viewCache keeps references for the life of this view.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.common.StartupViewUmHelper
import com.jalnoren.plugin.startupview.listen.VideoViewImpl
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugin.startupview.utils.ClickUtil
import com.jalnoren.plugin.startupview.utils.ImageBlurUtil
import com.jalnoren.plugin.startupview.utils.ScreenAdapterUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 描    述：视频开屏广告容器
 */
internal class StartupVideoView(context: Context, private val pageType: Int) : StartupView(context) {


    /**
     * The viewCache initializer further down only sets the default null, which Kotlin/JVM does not
     * emit, so the views cached during initView stay cached; attachVideoView relies on that.
     */
    init {
        View.inflate(context, R.layout.view_start_up_video, this)
        initView()
    }

    /**
     * 设置视频播放控件
     */
    private fun attachVideoView() {
        // The video view comes from viewCache, filled during initView, so the reference stays
        // available after removeAllViews detaches it and can be added back to the same container.
        findCachedViewById<LinearLayout>(R.id.videoViewLL).removeAllViews()
        findCachedViewById<StartupADVideoView>(R.id.videoView).setZOrderMediaOverlay(true)
        findCachedViewById<LinearLayout>(R.id.videoViewLL).addView(findCachedViewById<StartupADVideoView>(R.id.videoView))
        findCachedViewById<StartupADVideoView>(R.id.videoView).setVideoFile(DataHandler.videoFile)
    }


    /**
     * 视频开屏布局适配
     */
    private fun adaptAdLayout() {
        // tipLeft is subtracted from the space left for the description; it is 168 only when
        // marginLRUnit is at least 84, otherwise 0.
        var tipLeft = 0f

        //适配 LOGO、AD 和版权文字
        if (App.getPhoneConf().marginLRUnit >= 84) {//边距大于等于84的机型
            tipLeft = 168f
        }
        // Divided by 1920 below, this works out to heightUnit * 900 / 1920, so a heightUnit of
        // 1920 gives 900.
        val frameLinerViewYu: Float =
            1.0f * App.getPhoneConf().heightUnit * 900

        val baseViewHeightUnit: Float = 1920f

        // Ratio of the phone's heightUnit to a 1920 base; 1920 gives 1 and 960 gives 0.5.
        val heightScale = (1.0f * App.getPhoneConf().heightUnit) / baseViewHeightUnit

        //适配“版权声明”
        LayoutUtil.adapterTextSize(findCachedViewById<TextView>(R.id.copyRightTv), 42)
        //最小高度
        val adCopyRightHeight = 54 * heightScale
        //正常情况高度
        var adCopyRightTop = App.getPhoneConf().widthUnit - (frameLinerViewYu / baseViewHeightUnit) - tipLeft

        //如果计算出正常情况高度太小，则改用最小高度
        if (adCopyRightTop < adCopyRightHeight) {
            // For widthUnit 1080, heightUnit 1920 and tipLeft 0, the result is 1080 - 900 = 180
            // and is kept; with tipLeft 168 it is 12, so it is raised to 54.
            adCopyRightTop = adCopyRightHeight
        }
        // Halving comes after the floor, so on tablets the value can drop below 54 * heightScale;
        // 60 becomes 30.
        if (UIUtil.isTablet()) {
            //平板手机不同
            adCopyRightTop /= 2
        }
        // The ad tip is positioned whether or not showAdTip made it visible, and its last argument
        // is adCopyRightTop.
        if (findCachedViewById<ImageView>(R.id.adTipIv) != null) {
            //适配"广告"标志
            LayoutUtil.adapterView4RL(findCachedViewById<ImageView>(R.id.adTipIv), 77f, 42f, 0f, 0f, 20f, adCopyRightTop)
        }

        //适配版权
        LayoutUtil.adapterView4RL(findCachedViewById<TextView>(R.id.copyRightTv), 0f, adCopyRightTop, 0f, 0f, 0f, 0f)

        //适配 Logo 位置
        if (DataHandler.showChannelLogo) {
            // The normal logo height is 180 at heightScale 1. Comparing it with adCopyRightTop
            // picks both the logo gravity and, below, whether the logo may grow.
            val logoHeightNormalUnit = (180 * heightScale)
            val gravity = if (logoHeightNormalUnit <= adCopyRightTop) {
                //高度充足时 Logo 居中
                "CENTER"
            } else {
                //高度不足时 Logo 靠左
                "LEFT"
            }
            // If getLogo returns null, the logo view keeps its layout visibility but is still
            // sized below.
            val logo = DataHandler.getLogo(App.get(), gravity)
            if (logo != null) {
                val channelLogoView = findCachedViewById<ImageView>(R.id.channelLogoIv)
                if (channelLogoView != null) {
                    channelLogoView.setImageBitmap(logo)
                    channelLogoView.visibility = View.VISIBLE
                }
            }

            if (findCachedViewById<ImageView>(R.id.channelLogoIv) != null) {
                //高度充足时放大 Logo，但不超过可用高度
                var logoHeightUnit = logoHeightNormalUnit
                // The logo height: 234 * heightScale capped at adCopyRightTop when there is room,
                // otherwise 180 * heightScale.
                if (logoHeightNormalUnit <= adCopyRightTop) {
                    // With the 180 example above, 233.99998 exceeds 180, so the height is capped
                    // at 180 and logoBottomUnit becomes 0.
                    logoHeightUnit = 233.99998f * heightScale
                    if (adCopyRightTop < logoHeightUnit) {
                        logoHeightUnit = adCopyRightTop
                    }
                }
                // Centers the logo in the space: 432 with height 234 gives 99. When the logo is
                // taller, logoBottomUnit is clamped to 0 and defaultLogoLeftUnit becomes 100.
                var logoBottomUnit = (adCopyRightTop - logoHeightUnit) * 0.5f
                var defaultLogoLeftUnit = 0f
                if (logoBottomUnit < 0) {
                    logoBottomUnit = 0f
                    defaultLogoLeftUnit = 100f
                }
                // The first size argument is 1.56 times the height, so 180 gives 280.8;
                // defaultLogoLeftUnit and logoBottomUnit fill the third and last slots.
                LayoutUtil.adapterView4RL(
                    findCachedViewById<ImageView>(R.id.channelLogoIv),
                    logoHeightUnit * 1.56f,
                    logoHeightUnit,
                    defaultLogoLeftUnit,
                    0f,
                    0f,
                    logoBottomUnit
                )
            }
        }
    }

    /**
     * Runs once from init; adaptLayout comes first, so sizes are set before the images and
     * listeners.
     */
    private fun initView() {
        adaptLayout()

        //准备开屏背景图
        val videoBg = BitmapFactory.decodeFile(DataHandler.imgFile)
        // decodeFile returns null for a missing or unreadable imgFile, in which case the container
        // keeps its layout background.
        if (videoBg != null) {
            // The blurred copy is made with the phone's width and height and set on the container
            // behind the video.
            val blurImgBitmap = ImageBlurUtil.blurImg(
                videoBg,
                App.getPhoneConf().width,
                App.getPhoneConf().height
            )
            findCachedViewById<LinearLayout>(R.id.videoViewLL).background = BitmapDrawable(blurImgBitmap)
        }


        //VideoView 背景图
        val imgBg = BitmapFactory.decodeFile(DataHandler.imgFile)
        // The file is decoded a second time, so the video view gets its own unblurred bitmap,
        // shown until onShow clears it.
        if (imgBg != null) {
            findCachedViewById<StartupADVideoView>(R.id.videoView).background = BitmapDrawable(imgBg)
        }

        //设置视频播放监听
        setVideoCallback()

        // A click anywhere on the container opens clickUrl with callPackage.
        findCachedViewById<LinearLayout>(R.id.videoViewLL).setOnClickListener { v ->
            ClickUtil.openUrl(DataHandler.clickUrl, DataHandler.callPackage)
        }

        //根据广告类型更新广告标志
        if (DataHandler.showAdTip) {
            // The ad tip stays in its layout state unless showAdTip is set.
            findCachedViewById<ImageView>(R.id.adTipIv).setImageResource(R.drawable.plugin_startupre_ad_tip)
            findCachedViewById<ImageView>(R.id.adTipIv).visibility = View.VISIBLE
        }

        //广告描述
        findCachedViewById<TextView>(R.id.copyRightTv)?.apply {
            text = DataHandler.adDesc
            setOnClickListener { v ->
                //点击版权信息打开网页
                ClickUtil.openWeb()
            }
        }

        // In night mode the description text is set to base_black.
        if (UIUtil.deviceIsNightModel()) {
            findCachedViewById<TextView>(R.id.copyRightTv).setTextColor(
                UIUtil.getColor(
                    R.color.base_black
                )
            )
        }
    }


    /**
     * 设置视频回调，显示后去掉背景图，播放结束后关闭开屏页
     */
    private fun setVideoCallback(){
        // Registered during construction, so the callback is in place before start sets the video
        // file.
        findCachedViewById<StartupADVideoView>(R.id.videoView).setCallback(object : VideoViewImpl.Callback {
            override fun onShow() {
                findCachedViewById<StartupADVideoView>(R.id.videoView).background = null
            }
            override fun onFinish() {
                // closeListen is assigned by the owner; while it is null, the finish event has no
                // effect.
                closeListen?.invoke()
            }
            override fun onStart() {}

            // Errors, start, skip and dismiss events have empty handlers here.
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {}

            override fun onSkip() {}
            override fun onDismiss() {}
        })
    }

    override fun pause() {
        findCachedViewById<StartupADVideoView>(R.id.videoView).pause()
    }

    /**
     * Every call records a show with pageType and 2 before attaching, so calling start twice
     * records twice and re-attaches the video.
     */
    override fun start() {
        BBLogUtil.i("StartupVideoView start")
        DataHandler.recordShow(pageType, 2)
        attachVideoView()
    }

    /**
     * Called from initView and open to later calls; each run reapplies the video layout params and
     * the ad layout, then passes false to updateState.
     */
    override fun adaptLayout() {
        val params = ScreenAdapterUtil.getVideoLayoutParams()
        findCachedViewById<StartupADVideoView>(R.id.videoView).layoutParams = params
        adaptAdLayout()
        StartupViewUmHelper.updateState(false)
    }

    override fun release() {
        findCachedViewById<StartupADVideoView>(R.id.videoView).release()
    }


    override fun stop() {
        findCachedViewById<StartupADVideoView>(R.id.videoView).stop()
    }

    /**
     * Filled lazily by findCachedViewById and emptied only by clearViews.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Found views are cached per id. A null result is stored but treated as a miss, so the next
     * call searches again. Because of the unchecked cast, a wrong T fails where the result is
     * used.
     */
    override fun <T : View?> findCachedViewById(id: Int): T {
        val startupViewCache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var childView = startupViewCache[id]
        if (childView != null) {
            @Suppress("UNCHECKED_CAST")
            return childView as T
        }
        childView = findViewById(id)
        startupViewCache[id] = childView
        @Suppress("UNCHECKED_CAST")
        return childView as T
    }

    /**
     * Clears only this class's viewCache; the base class's cache is unused here because
     * findCachedViewById is overridden.
     */
    override fun clearViews() {
        viewCache?.clear()
    }

}
