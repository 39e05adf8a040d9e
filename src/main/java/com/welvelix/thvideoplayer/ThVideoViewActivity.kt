/*
 * Hosts a full-screen video player for a list of URIs from the launching intent, or for whatever
 * list a subclass builds. onCreate builds the list and sets up the title bar. It then picks an
 * ExoPlayerView or MediaPlayerView surface and wires a PlaybackState to a binder, a remote-play
 * controller and a control presenter that share one player callback, before playing the start
 * index. Lifecycle methods forward to that PlaybackState: pause in onPause, refresh on start and
 * on configuration change, and teardown of the shared PlayerManager in onDestroy. An "open with"
 * action hands the current video to another app; on return the video is replayed and the next play
 * error is swallowed.
 */
package com.welvelix.thvideoplayer

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.welvelix.common.ui.view.TitleBar
import com.welvelix.common.ui.view.TitleBar.IconSource
import com.welvelix.common.ui.view.TitleBar.MenuItem
import com.welvelix.common.ui.view.TitleBar.TextSource
import ef.ExoPlayerView
import ef.MediaPlayerView
import ef.PlayState
import ef.PlayerBinder
import ef.PlayerListener
import ef.PlayerType
import ef.PlayerView
import ef.PlaybackState
import ef.RepeatMode
import ef.SlideTipTouchListener
import ef.TitleBarListener
import ef.UriVideoList
import ef.VideoDataProvider
import ef.VideoItem
import ie.ErrorHandler
import ie.FileUtils
import ie.NetworkUtils
import bf.PlayerManager
import be.BasePresenter
import ud.BaseActivity
import wc.Logger
import java.io.File
import java.io.IOException
import wdownloader.webpage.picture.saver.video.downloader.R

/**
 * Generic over the presenter type only to pass it to BaseActivity; subclasses override
 * buildVideoList, getStartIndex and addTitleBarActions to supply their own data and menu.
 */
open class ThVideoViewActivity<P : BasePresenter> : BaseActivity<P>() {
    /**
     * Kept as a field so the "open with" item can still be referred to after it is added to the
     * menu list.
     */
    var titleBarItem: MenuItem? = null
    /**
     * True from the moment an external player activity starts successfully until its result
     * arrives in onActivityResult.
     */
    var isLaunchingExternalPlayer = false
    /**
     * Set when returning from the external player; PlayErrorListener reads and clears it, so only
     * the first play error after that return is suppressed.
     */
    var isPlayingWithThirdParty = false
    /**
     * Built once in onCreate, handed to player.videoList, and closed in onDestroy if it is still
     * open.
     */
    var videoList: VideoDataProvider? = null
    lateinit var titleBar: TitleBar
    lateinit var bottomBarView: VideoBottomBarView
    var placeholderView: View? = null

    /**
     * Filled from getStartIndex() before the list is built; used for both the first title and the
     * first playVideo call.
     */
    var initialIndex = -1
    /**
     * Only read in onResume, where true makes the activity call player.showControls(false).
     */
    var needsRefresh = false
    var orientationListener: OrientationEventListener? = null
    /**
     * Last quantized phone rotation from 0 to 3; it starts at -1, so the first sensor reading is
     * always processed.
     */
    var lastRotation  = -1
    var pendingIndex = 0
    var isFirstLaunch = false

    /**
     * Snapshot of player.playState taken when the external player returns.
     */
    var playState: PlayState? = null
    lateinit var player: PlaybackState
    lateinit var slideTipLayout: LinearLayout

    /**
     * Receives an empty list in onCreate; overrides may add more items, and the title bar shows
     * them in list order.
     */
    open fun addTitleBarActions(menuItems: ArrayList<MenuItem>) {

        // A tap resolves the URI at the player's current index at tap time, so the action follows
        // whichever video is playing; a null list or URI does nothing.
        titleBarItem = MenuItem(
            IconSource(R.drawable.ic_open_with),
            TextSource(R.string.open_with)
        ) { _, _ ->
            videoList?.let { list ->
                list.getUri(player.currentIndex)?.also {
                    openWithExternalPlayer(it)
                }
            }
        }
        menuItems.add(titleBarItem!!)
        menuItems.add(
            MenuItem(
                IconSource(R.drawable.ic_detail_info),
                TextSource(R.string.detail)
            ) { _, _ ->
                showDetailInfo()
            })
    }

    /**
     * Shows the name, plus the path only when the current item has a URI, in a dialog backed by
     * DetailInfoAdapter; rows have no click listener.
     */
    private fun showDetailInfo() {
        val list = videoList ?: return
        val index = player.currentIndex
        val items = ArrayList<Pair<String, String>>()
        items.add(Pair("Name", list.getName(index).toString()))
        list.getUri(index)?.let { items.add(Pair("Path", it.toString())) }
        AlertDialog.Builder(this)
            .setTitle(R.string.detail)
            .setAdapter(DetailInfoAdapter(this, items), null)
            .show()
    }

    fun pausePlayback() {
        // The isDestroyed and lateinit checks cover calls made after onCreate finished early for
        // lack of data; only local playback that is currently playing gets paused, and remote
        // playback is left alone.
        if (!isDestroyed && this::player.isInitialized && player.playerType == PlayerType.Local && player.playState === PlayState.Playing) {
            player.setPlaying(false)
        }
    }

    fun openWithExternalPlayer(uri: Uri?) {
        val intent = Intent(Intent.ACTION_VIEW)
        var valueUri = uri
        var videoMimeType: String?
        if (uri == null) {
            videoMimeType = null
        } else {
            // getType can throw IllegalStateException, which is logged and treated like an unknown
            // type.
            videoMimeType = try {
                contentResolver.getType(uri)
            } catch (e: IllegalStateException) {
                ErrorHandler.LOG.error(null, e)
                null
            }
            if (TextUtils.isEmpty(videoMimeType) || videoMimeType == "*/*") {
                val uriString = uri.toString()
                if (uriString.startsWith("file://")) {
                    videoMimeType = FileUtils.getMimeTypeFromPath(Uri.decode(uriString.substring(7)))
                }
            }
            if (videoMimeType == null) {
                videoMimeType = "*/*"
            }
        }
        if (TextUtils.isEmpty(videoMimeType) || videoMimeType == "*/*") {
            videoMimeType = "video/*"
        }
        // File URIs outside android_asset are replaced with the result of NetworkUtils.c for the
        // decoded File; asset URIs and other schemes keep the original URI.
        if ((uri.toString().startsWith("file://")
                    ) && !uri.toString().startsWith("file:///android_asset/")) {
            val filePath =
                Uri.decode(uri.toString().substring(7))
            val file = File(filePath)
            valueUri = NetworkUtils.c(this, file)
        }
        intent.setDataAndType(valueUri, videoMimeType)
        // Lets the receiving app read the URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            // The flag is set and the slide tip hidden only if the launch did not throw; with no
            // matching app, ActivityNotFoundException is logged and a toast is shown instead.
            startActivityForResult(intent, OPEN_WITH_EXT_REQUEST_CODE)
            isLaunchingExternalPlayer = true
            if (slideTipLayout.visibility == View.VISIBLE) {
                slideTipLayout.visibility = View.GONE
            }
        } catch (e: ActivityNotFoundException) {
            LOG.error(null, e)
            Toast.makeText(
                this@ThVideoViewActivity,
                R.string.failed_to_play_the_video,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Each Uri in the "url_list" extra becomes a VideoItem with only its uri set; a missing or
     * empty extra returns null, which makes onCreate finish.
     */
    open fun buildVideoList(): VideoDataProvider? {
        val urlList = intent.getParcelableArrayListExtra<Uri>("url_list")
        if (urlList != null && urlList.size > 0) {
            val list: MutableList<VideoItem> = ArrayList()
            for (uri in urlList) {
                val videoItem = VideoItem()
                videoItem.uri = (uri)
                list.add(videoItem)
            }
            return UriVideoList(list)
        }
        return null
    }

    /**
     * Subclasses can start elsewhere; the value is used directly as an index into videoList for
     * the title and the first playVideo.
     */
    open fun getStartIndex(): Int {
        return 0
    }

    final override fun shouldShowActionBar(): Boolean {
        return false
    }

    /**
     * For the external-player request the result code and data are ignored.
     * isPlayingWithThirdParty is set before the current video is replayed, so an error from that
     * replay is swallowed by PlayErrorListener.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == OPEN_WITH_EXT_REQUEST_CODE) {
            isPlayingWithThirdParty = true
            playState = player.playState
            playVideo(player.currentIndex)
            isLaunchingExternalPlayer = false
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back closes the slide tip first, then leaves fullscreen, and only after that lets the
     * activity handle it.
     */
    final override fun onBackPressed() {
        if (slideTipLayout.visibility == View.VISIBLE) {
            hideSlideTip()
        } else if (player.isFullscreen) {
            player.exitFullscreen()
        } else {
            super.onBackPressed()
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        player.refresh()
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies controller_bg to the window through NetworkUtils.t, and separately to the
        // navigation bar.
        NetworkUtils.t(
            window,
            ContextCompat.getColor(this, R.color.controller_bg)
        )
        window.navigationBarColor = ContextCompat.getColor(this, R.color.controller_bg)
        // On API 28 and later the window attributes are read, passed to
        // androidx.core.graphics.b.h, and written back to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            androidx.core.graphics.b.h(lp)
            window.attributes = lp
        }
        val intent = intent
        // The "secure" extra sets FLAG_SECURE, which keeps the window's content out of screenshots
        // and non-secure displays.
        if (intent.getBooleanExtra("secure", false)) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        setContentView(R.layout.activity_video_view)
        // getStartIndex runs before buildVideoList, so an override cannot rely on videoList being
        // set.
        initialIndex = getStartIndex()
        videoList = buildVideoList()
        // With no list, or an empty one, the activity finishes here, before player and titleBar
        // are assigned; later lifecycle code checks whether player is initialized for this case.
        if (videoList == null || videoList!!.count <= 0) {
            LOG.error("No data, cancel video view", null)
            finish()
            return
        }
        val menuItems = ArrayList<MenuItem>()
        addTitleBarActions(menuItems)
        titleBar = findViewById(R.id.title_bar)
        val configure = titleBar.configure
        configure.setBackIcon(
            R.drawable.th_ic_vector_arrow_back,
            View.OnClickListener { finish() })
        configure.setDisplayOptions(3)
        titleBar.menuItems = menuItems
        titleBar.iconTint = ContextCompat.getColor(this, R.color.white)
        titleBar.textTint = ContextCompat.getColor(this, R.color.white)
        configure.setTitle(videoList!!.getName(initialIndex))
        titleBar.titleBackgroundColor = ContextCompat.getColor(
            titleBar.context,
            R.color.controller_bg
        )
        titleBar.titleElevation = 0f
        titleBar.titleBarListener = TitleBarListener(this)
        configure.apply()
        slideTipLayout = findViewById(R.id.ll_slide_tip)
        slideTipLayout.setOnTouchListener(SlideTipTouchListener(this))
        findViewById<View>(R.id.rl_controller_container)

        player = PlaybackState(this)
        val videoContainer: ViewGroup? = findViewById<RelativeLayout>(R.id.rl_video_view)
        val playerView: PlayerView
        val targetView: SurfaceView
        // The "use_exoplayer" extra picks the implementation; each choice serves as the
        // SurfaceView added to the layout and as the PlayerView given to the binder.
        if (intent.getBooleanExtra("use_exoplayer", false)) {
            val exoPlayerView = ExoPlayerView(
                this
            )
            targetView = exoPlayerView
            playerView = exoPlayerView
        } else {
            val mediaPlayerView = MediaPlayerView(
                this
            )
            targetView = mediaPlayerView
            playerView = mediaPlayerView
        }

        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        videoContainer?.addView(targetView, lp)
        bottomBarView = findViewById(R.id.view_video_bottom_bar) as VideoBottomBarView
        val coverView = findViewById<VideoCoverView>(R.id.view_video_cover)
        val remotePlayView = findViewById<VideoRemotePlayView>(R.id.view_video_remote_play)
        val loadingView = findViewById<ProgressBar>(R.id.pb_loading)
        val presenter = VideoControlPresenter(
            this,
            titleBar,
            coverView,
            bottomBarView,
            loadingView
        )
        // The binder and the remote controller report through the same player callback, and the
        // presenter forwards user actions to player.controllerListener, so local and remote
        // playback both drive one PlaybackState.
        val binder = PlayerBinder(this, playerView)
        val remotePlayController = RemotePlayController(this, remotePlayView)
        player.playerBinder = binder
        player.remotePlayController = remotePlayController
        player.controlPresenter = presenter
        presenter.controllerListener = player.controllerListener
        // The initial speed is the presenter's selected entry in SPEED_OPTIONS.
        player.playSpeed = VideoControlPresenter.SPEED_OPTIONS[presenter.speedIndex].speed
        val playerCallback = player.playerCallback
        binder.playerCallback = playerCallback
        remotePlayController.playerCallback = playerCallback
        player.playerManager = PlayerManager.getInstance()
        player.errorListener = PlayErrorListener()
        val sp = getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE)
        // A stored -1 means no repeat and 1 repeats one video; 0, which is the default when
        // nothing is stored, or any other value repeats the list.
        val repeatModeValue = sp?.getInt("video_play_repeat_mode", 0) ?: 0
        player.repeatMode = when (repeatModeValue) {
            -1 -> RepeatMode.Disable
            1 -> RepeatMode.RepeatSingle
            else -> RepeatMode.RepeatList
        }
        player.refresh()
        val currentList = player.videoList
        if (currentList !== videoList) {
            // Release the previously bound list before replacing it
            if (currentList != null) {
                kotlin.jvm.internal.l_2.k(currentList)
            }
            player.videoList = videoList
        }
        // The cover is enabled, and marked local only for local playback, before updateUi(false)
        // and the first playVideo.
        val presenterCoverView = presenter.coverView
        presenterCoverView.coverEnabled = true
        if (presenter.playerType == PlayerType.Local) {
            presenterCoverView.localVideo = true
        }
        presenter.updateUi(false)
        playVideo(initialIndex)
        orientationListener = object : OrientationEventListener(this) {
            public override fun onOrientationChanged(rotation: Int) {
                // Degrees are rounded to the nearest quarter turn: 50 gives 95/90 = 1, and 330
                // gives 375/90 = 4, which % 4 wraps to 0; an unknown reading of -1 gives 44/90 =
                // 0.
                val phoneRotation =
                    ((rotation + 45) / 90) % 4 // 0 - Rotation_0, 1 - Rotation_90, 2 - Rotation_180, 3 - Rotation_270
                // Only a change of quarter-turn bucket is acted on, so movement within a bucket
                // does nothing.
                if (lastRotation == phoneRotation) {
                    return
                }
                val configOrientation = resources.configuration.orientation
                val requestedOrientation = this@ThVideoViewActivity.requestedOrientation
                val rotateSetting = getSystemSetting(Settings.System.ACCELEROMETER_ROTATION)
                val userRotateSetting = getSystemSetting(Settings.System.USER_ROTATION)
                LOG.debug(
                    "New Phone Rotation: old phone rotation:" + lastRotation
                            + ", new phone rotation:" + phoneRotation
                            + ", request orientation:" + requestedOrientation
                            + ", activity orientation:" + configOrientation
                            + ", system rotate setting:" + rotateSetting
                            + ", user rotate setting:" + userRotateSetting
                )
                // Recorded before the auto-rotate check, so turning auto-rotate on later does not
                // act on a rotation already seen.
                lastRotation = phoneRotation
                // ACCELEROMETER_ROTATION is 1 when auto-rotate is on; otherwise the requested
                // orientation is left unchanged.
                if (rotateSetting != 1) {
                    return
                }
                // Buckets 1 and 3 (90 and 270 degrees) count as landscape; the SENSOR_ variants
                // still allow either side of the chosen orientation.
                val largeRotation = (phoneRotation == Surface.ROTATION_90
                        || phoneRotation == Surface.ROTATION_270)
                if (largeRotation) {
                    LOG.debug("Changed to landscape")
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                } else {
                    LOG.debug("Changed to portrait")
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                }
            }

            // A missing setting reads as 0, which counts as auto-rotate off.
            private fun getSystemSetting(name: String): Int {
                return Settings.System.getInt(contentResolver, name, 0)
            }
        }
        orientationListener!!.enable()
    }

    override fun onDestroy() {
        // Teardown runs only if onCreate got as far as creating the player. It stops the player
        // and the shared PlayerManager, unregisters this player's callback, and clears the
        // manager's device, media and listener fields.
        if (this::player.isInitialized) {
            player.stop()
            val playerManager = PlayerManager.getInstance()
            playerManager.stopPlay()
            playerManager.unregisterCallback(player.managerCallback, null)
            playerManager.connectedDevice = null
            playerManager.mediaUri = null
            playerManager.mediaTitle = null
            playerManager.stateListener = null
            playerManager.progressListener = null
            playerManager.errorListener = null
            val currentList = player.videoList
            if (currentList != null) {
                // Same call as in onCreate on the bound list, made before the player's reference
                // is cleared.
                kotlin.jvm.internal.l_2.k(currentList)
                player.videoList = null
            }
            player.isReleased = true
        }
        // The activity's own list is closed even when onCreate finished early on an empty list;
        // close failures are only logged.
        if (videoList != null && !videoList!!.isClosed()) {
            try {
                videoList!!.close()
            } catch (e: IOException) {
                LOG.error(null, e)
            }
        }
        // Still null when onCreate finished early.
        if (orientationListener != null) {
            orientationListener!!.disable()
        }
        super.onDestroy()
    }

    final override fun onPause() {
        pausePlayback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is never set in this class, so this branch depends on code that assigns
        // needsRefresh.
        if (needsRefresh) {
            player.showControls(false)
        }
    }

    final override fun onStart() {
        super.onStart()
        player.refresh()
    }

    /**
     * Records in preferences that the slide tip has been shown, then calls
     * player.showControls(false).
     */
    fun hideSlideTip() {
        slideTipLayout.visibility = View.GONE
        val sp = getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE)
        if (sp != null) {
            val editor: SharedPreferences.Editor = sp.edit()
            if (editor != null) {
                editor.putBoolean("has_shown_video_slide_tip", true)
                editor.apply()
            }
        }
        player.showControls(false)
    }

    /**
     * Playback starts here both from onCreate and after the external player returns.
     */
    fun playVideo(index: Int) {
        LOG.debug("==> playVideo, videoIndex: $index")
        player.playIndex(index)
    }

    /**
     * The third-party flag is read and cleared first. Errors while finishing or paused are then
     * dropped, and the first error after an external player return pauses playback without a
     * message. Any other error shows a toast and, for a one-video list, closes the activity.
     */
    inner class PlayErrorListener : PlaybackStateSaver() {
        override fun onVideoPlayError(position: Int, errorCode: Int) {
            val wasPlayingWithThirdParty = isPlayingWithThirdParty
            if (isPlayingWithThirdParty) {
                isPlayingWithThirdParty = false
            }
            LOG.debug("==> onVideoPlayError, position: $position, errorCode: $errorCode")
            if (isFinishing) {
                LOG.debug("Is Finishing, just ignore the error")
                return
            }
            if (isPaused) {
                LOG.debug("Is Paused, just ignore the error")
                return
            }
            if (wasPlayingWithThirdParty) {
                LOG.debug("Is PlayingWith3rdPartyPlayer, just ignore the error")
                isPlayingWithThirdParty = false
                player.setPlaying(false)
                return
            }
            Toast.makeText(
                applicationContext,
                getString(R.string.failed_to_play_the_video),
                Toast.LENGTH_LONG
            ).show()
            if (videoList != null && videoList!!.count == 1) {
                finish()
            }
        }
    }

    /**
     * Persistence callbacks; open so PlayErrorListener can add error handling, while these two
     * methods stay final.
     */
    open inner class PlaybackStateSaver : PlayerListener {
        final override fun saveRepeatMode(repeatMode: RepeatMode) {
            val sp = applicationContext.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor? = sp?.edit()
            if (editor != null) {
                // Written under the same key that onCreate reads when choosing the repeat mode.
                editor.putInt("video_play_repeat_mode", repeatMode.value)
                editor.apply()
            }
        }

        /**
         * Progress is keyed by the URI string in the separate "ThVideoPlayProgress" file, and the
         * Long is stored through toInt(); items without a URI are not saved.
         */
        final override fun savePlayProgress(index: Int, progress: Long) {
            val uri: Uri? = videoList!!.getUri(index)
            if (uri != null) {
                val sp = getSharedPreferences("ThVideoPlayProgress", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor? = sp?.edit()
                if (editor != null) {
                    editor.putInt(uri.toString(), progress.toInt())
                    editor.apply()
                }
            }
        }
    }

    /**
     * Two-column key/value rows for the details dialog, using the view holder pattern.
     */
    class DetailInfoAdapter(activity: ThVideoViewActivity<*>, items: ArrayList<Pair<String, String>>?) : BaseAdapter() {
        val items: List<Pair<String, String>>? = items
        val viewLayoutRes: Int = R.layout.list_item_detail_info
        val layoutInflater: LayoutInflater
        class ViewHolder {
            lateinit var keyTextView: TextView
            lateinit var valueTextView: TextView
        }

        override fun getCount(): Int {
            return if (items == null) {
                0
            } else {
                items.size
            }
        }

        override fun getItem(position: Int): Any? {
            return items?.get(position)
        }

        /**
         * Every row reports id 0.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Recycled rows reuse the ViewHolder kept in the view's tag; new rows are inflated without
         * a parent and cache both TextViews in a fresh holder.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val viewHolder: ViewHolder
            if (convertView != null) {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
            } else {
                view = layoutInflater.inflate(viewLayoutRes, null)
                viewHolder = ViewHolder()
                viewHolder.keyTextView = view.findViewById(R.id.tv_key)
                viewHolder.valueTextView = view.findViewById(R.id.tv_value)
                view.tag = viewHolder
            }
            val item = items!![position]
            viewHolder.keyTextView.text = item.first
            viewHolder.valueTextView.text = item.second
            return view
        }

        init {
            layoutInflater = LayoutInflater.from(activity)
        }
    }

    companion object {
        @JvmField
        val LOG = Logger("ThVideoViewActivity")
        /**
         * onActivityResult matches this code to tell external-player returns apart from other
         * results.
         */
        private const val OPEN_WITH_EXT_REQUEST_CODE = 1002
    }
}
