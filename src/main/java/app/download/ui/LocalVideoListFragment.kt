/*
 * Shows local videos, either all of them or one folder's, in a RecyclerView whose grid shape
 * follows a stored display mode, and lets the user select, rename, delete, share or move them.
 * Loading goes through the presenter's onSelectionIndex(sortType, folderId), which answers through
 * the NotificationView methods. updateNotificationList fills the adapter, and the other callbacks
 * drive progress dialogs or launch system confirmation requests. The four activity-result
 * launchers and every button listener are set up in onViewCreated. Selection state is kept in this
 * fragment and in the adapter together, and setSelectionMode keeps them in step.
 */
package app.download.ui

import app.norritro.ui.DownloadedVideoAdapter as VideoListAdapter
import app.adapters.EventTracker
import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.AlbumPresenterHolder
import callbacks.DividerCallback
import callbacks.ResultCallbackDispatcher
import app.events.ViewCallback
import com.drasavik.main.model.BottomMenuDataModel
import com.drasavik.main.ui.activity.AllVideosInDeviceActivity
import com.drasavik.main.ui.activity.LocalVideoListInFolderActivity
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter
import app.support.ConfigPrefs
import app.ui.callback2.SelectionListener
import app.ui.callback2.NotificationView
import app.ui.contract.DisplayModeListener
import app.ui.dialog.SortDialog
import app.ui.dialog.MoveIntoAppConfirmDialog
import app.ui.dialog.LoadingProgressDialog
import app.ui.dialog.RenameDialog2
import app.adapters.DisplayModeMapper
import app.browser.DefaultBrowserUtil
import app.log.Logger2
import mvp.RequiresPresenter
import model.DownloadItem
import model.DisplayConfig
import scroll.RecyclerScrollbar
import app.lock.AppLockManager
import browser.FastScroller
import app.util.AppUtils
import app.util.FileUtils
import app.util.DimenUtils
import wdownloader.webpage.picture.saver.video.downloader.R
import java.util.ArrayList
import java.util.Objects

/**
 * A fragment to list all the local files in device.
 */
@RequiresPresenter(AllLocalVideoListPresenter::class)
class LocalVideoListFragment : AlbumPresenterHolder<SelectionListener>(), NotificationView,
    BottomMenuLocalFragment.BottomMenuActions, SortDialog.OnSortSelectedListener, DisplayModeListener {
    /**
     * Mirrors adapter.inSelectionMode; setSelectionMode compares against it and returns early when
     * the requested mode is already set.
     */
    @JvmField var isSelectionMode = false
    @JvmField var isInFolder = false
    /**
     * Stays 0 when the fragment has no arguments, but becomes -1 when arguments exist without a
     * "folder_id". The value is passed unchanged to every presenter load.
     */
    @JvmField var folderId: Long = 0
    /**
     * True when the adapter holds more items than DefaultBrowserUtil.getItemThreshold allows for
     * the current layoutType.
     */
    @JvmField var hasExtraItems = false
    @JvmField var folderName: String? = null
    @JvmField var folderTitle: String? = null
    @JvmField var sortType = 0
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var emptyView: View? = null
    @JvmField var loadingView: View? = null
    @JvmField var divisionView: View? = null
    @JvmField var bottomTabLayout: LinearLayout? = null
    @JvmField var moveIntoAppButton: FrameLayout? = null
    @JvmField var shareButton: FrameLayout? = null
    @JvmField var deleteButton: FrameLayout? = null
    @JvmField var renameButton: FrameLayout? = null
    @JvmField var adapter: VideoListAdapter? = null
    @JvmField var swipeTouchListener: FastScroller? = null
    /**
     * 1 gives a multi-column grid, 2 and 3 a single column, and any other value a denser grid;
     * updateLayout maps each value to a span count and an item style.
     */
    @JvmField var layoutType = 1
    /**
     * Set only on API 30 and above, from the number of URIs passed to showNotificationList.
     */
    @JvmField var selectedCount = 0
    @JvmField var intentLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField var deleteLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    @JvmField var moveLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    @JvmField var writeAccessLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    @Nullable
    override fun onCreateView(
        @NonNull inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_local_video_list_tab, container, false)
    }

    /**
     * The item listener is detached and the adapter's ads destroyed before super.onDestroy, so the
     * adapter holds no path back into this fragment.
     */
    override fun onDestroy() {
        if (adapter != null) {
            adapter!!.itemListener = null
            adapter!!.destroyAds()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Asks the presenter to reload on every resume, including right after the load already
        // requested in onViewCreated.
        showNotificationEmpty()
    }

    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The folder flag decides which display mode and which stored sort type are read below.
        if (getArguments() != null) {
            isInFolder = requireArguments().getBoolean("is_in_folder", false)
            folderId = requireArguments().getLong("folder_id", -1)
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.files_recycler_view)
        emptyView = view.findViewById(R.id.empty_view)
        loadingView = view.findViewById(R.id.loading_view)
        divisionView = view.findViewById(R.id.division_view)
        bottomTabLayout = view.findViewById<LinearLayout>(R.id.ll_bottom_tab)
        moveIntoAppButton = view.findViewById<FrameLayout>(R.id.fl_move_into_app)
        shareButton = view.findViewById<FrameLayout>(R.id.fl_share)
        deleteButton = view.findViewById<FrameLayout>(R.id.fl_delete)
        renameButton = view.findViewById<FrameLayout>(R.id.fl_rename)

        // The stored display string holds separate modes for folder lists and for the all-videos
        // list; only the one for the current screen is used.
        val videoListPreferenceHelper = DisplayConfig()
        videoListPreferenceHelper.parse(ConfigPrefs.getLocalVideosDisplayMode(requireContext()))
        if (isInFolder) {
            layoutType = DisplayModeMapper.fromValue(videoListPreferenceHelper.folderMode)
        } else {
            layoutType = DisplayModeMapper.fromValue(videoListPreferenceHelper.playlistMode)
        }

        if (isInFolder) {
            sortType = ConfigPrefs.getSortTypeForListInFolder(requireContext())
        } else {
            sortType = ConfigPrefs.prefs.getInt(requireContext(), 0, "sort_type_for_playlist")
        }

        // The adapter and its listeners must exist before updateLayout runs, because updateLayout
        // writes displayMode and itemLayoutType on the adapter and would throw on null.
        adapter = VideoListAdapter(requireContext(), layoutType)
        adapter!!.files = ArrayList<DownloadItem?>()
        adapter!!.itemListener = LocalFileItemListener(this)
        adapter!!.changeListener = SelectionAndResultHandler(this)

        recyclerView!!.setHasFixedSize(true)

        updateLayout()
        recyclerView!!.setAdapter(adapter)
        swipeTouchListener = FastScroller(ViewCallback(this))
        recyclerView!!.addOnItemTouchListener(swipeTouchListener!!)

        // Starts the async load; the loading view stays visible until the presenter calls
        // updateNotificationList.
        presenterDelegate.getPresenter().onSelectionIndex(sortType, folderId)

        if (loadingView != null && emptyView != null && recyclerView != null) {
            loadingView!!.setVisibility(View.VISIBLE)
            emptyView!!.setVisibility(View.GONE)
            recyclerView!!.setVisibility(View.GONE)
        }

        // All launchers are registered here, before the fragment reaches STARTED, as the Activity
        // Result API requires. The write-access, delete and move requests launched later rely on
        // them being non-null.
        intentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            com.applovin.impl.sdk.nativeAd.c_2(this)
        )

        deleteLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            com.applovin.impl.sdk.nativeAd.d_2(this)
        )

        moveLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            com.applovin.impl.sdk.nativeAd.e_2(this)
        )

        writeAccessLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            ResultCallbackDispatcher(this, 3)
        )

        moveIntoAppButton!!.setOnClickListener(DialogActionClickListener2(this, 0))
        shareButton!!.setOnClickListener(ActionClickListener4(this, 0))
        deleteButton!!.setOnClickListener(ActionClickDispatcher(this, 0))
        renameButton!!.setOnClickListener(com.vungle.ads.c_2(this, 1))

        LOG.debug("Build SDK Int: " + Build.VERSION.SDK_INT)
    }

    /**
     * Leaving selection mode clears the adapter's selection even when the adapter was not
     * selecting. Both branches tell the hosting activity to change its edit-mode UI, but only when
     * it is an AllVideosInDeviceActivity or a LocalVideoListInFolderActivity.
     */
    fun setSelectionMode(isSelectionMode: Boolean) {
        if (isSelectionMode == this.isSelectionMode) {
            return
        }

        if (adapter == null) {
            return
        }

        this.isSelectionMode = isSelectionMode

        if (isSelectionMode) {
            // The adapter is reset only on a real transition: its item listener is told, the flag
            // is set, the old selection is cleared, and every row is redrawn to show or hide its
            // selection state.
            if (!adapter!!.inSelectionMode) {
                adapter!!.itemListener.onSelectAllChanged(true)
                adapter!!.inSelectionMode = true
                adapter!!.clearSelection()
                adapter!!.notifyDataSetChanged()
            }

            if (requireActivity() is AllVideosInDeviceActivity) {
                (requireActivity() as AllVideosInDeviceActivity).applyEditModeUi(true)
            }
            if (requireActivity() is LocalVideoListInFolderActivity) {
                (requireActivity() as LocalVideoListInFolderActivity).setEditMode(true)
            }

            bottomTabLayout!!.setVisibility(View.VISIBLE)
            divisionView!!.setVisibility(View.VISIBLE)
        } else {
            if (adapter!!.inSelectionMode) {
                adapter!!.itemListener.onSelectAllChanged(false)
                adapter!!.inSelectionMode = false
                adapter!!.clearSelection()
                adapter!!.notifyDataSetChanged()
            }

            adapter!!.clearSelection()

            bottomTabLayout!!.setVisibility(View.GONE)
            divisionView!!.setVisibility(View.GONE)

            if (requireActivity() is AllVideosInDeviceActivity) {
                (requireActivity() as AllVideosInDeviceActivity).applyEditModeUi(false)
            }
            if (requireActivity() is LocalVideoListInFolderActivity) {
                (requireActivity() as LocalVideoListInFolderActivity).setEditMode(false)
            }
        }
    }

    /**
     * Creates a one-column GridLayoutManager on first use, then sets span count, side margins and
     * item style from layoutType. A layout manager of any other type skips the grid setup
     * entirely.
     */
    fun updateLayout() {
        var spanCount: Int
        if (recyclerView!!.getLayoutManager() == null) {
            spanCount = 1
            val layoutManager = GridLayoutManager(
                requireContext(),
                spanCount
            )
            recyclerView!!.setLayoutManager(layoutManager)
        }

        if (recyclerView!!.getLayoutManager() is GridLayoutManager) {
            var spanCount: Int
            val layoutManager =
                recyclerView!!.getLayoutManager() as GridLayoutManager
            if (layoutType == 1) {
                // Mode 1 gives one column per 200dp of screen width, at least two. For example, a
                // 360dp screen gives 1, raised to 2; a 600dp screen gives 3.
                spanCount = (AppUtils.getScreenWidthDp(requireContext())
                    .toInt() / 200)
                if (spanCount < 2) {
                    spanCount = 2
                }
                val padding: Int = DimenUtils.dpToPx(12f)
                AppUtils.setViewMargins(recyclerView, padding, 0, padding, 0)
                applyGridSpan(layoutManager, spanCount, 41)
            } else if (layoutType == 2) {
                spanCount = 1
                val padding: Int = DimenUtils.dpToPx(12f)
                AppUtils.setViewMargins(recyclerView, padding, 0, padding, 0)
                applyGridSpan(layoutManager, spanCount, 21)
            } else if (layoutType == 3) {
                spanCount = 1
                val padding: Int = DimenUtils.dpToPx(12f)
                AppUtils.setViewMargins(recyclerView, padding, 0, padding, 0)
                applyGridSpan(layoutManager, spanCount, 31)
            } else {
                // The fallback mode gives one column per 120dp, at least three, with wider 14dp
                // margins. For example, 360dp gives 3 and 800dp gives 6.
                spanCount = (AppUtils.getScreenWidthDp(requireContext())
                    .toInt() / 120)
                if (spanCount < 3) {
                    spanCount = 3
                }
                val padding: Int = DimenUtils.dpToPx(14f)
                AppUtils.setViewMargins(recyclerView, padding, 0, padding, 0)
                applyGridSpan(layoutManager, spanCount, 91)
            }

            // The adapter gets the new mode and redraws every row, since row layouts differ
            // between modes.
            adapter!!.displayMode = layoutType
            adapter!!.notifyDataSetChanged()
        }

        // A scrollbar helper is built and attached on each updateLayout call. requireNonNull
        // throws if the thumb drawable cannot be loaded.
        val builder = RecyclerScrollbar(recyclerView)
        builder.thumbDrawable = Objects.requireNonNull<Drawable>(requireContext().getDrawable(2131231012))
        builder.autoHide = false
        builder.listener = DividerCallback(this)
        builder.attach()
    }

    /**
     * Sets the column count, installs a fresh GridSpanSizeLookup2 bound to this fragment and
     * manager, and records which item layout the adapter should inflate.
     */
    fun applyGridSpan(
        layoutManager: GridLayoutManager,
        spanCount: Int,
        itemStyle: Int
    ) {
        layoutManager.setSpanCount(spanCount)

        layoutManager.setSpanSizeLookup(GridSpanSizeLookup2(this, layoutManager))

        adapter!!.itemLayoutType = itemStyle
    }

    /**
     * On an empty result only the visibility flips, and the adapter keeps whatever files it had
     * before. A non-empty list is cast unchecked to DownloadItem entries.
     */
    override fun updateNotificationList(@NonNull notificationList: ArrayList<*>) {
        if (loadingView != null) {
            loadingView!!.setVisibility(View.GONE)
        }

        if (notificationList.isEmpty()) {
            recyclerView!!.setVisibility(View.GONE)
            emptyView!!.setVisibility(View.VISIBLE)
        } else {
            adapter!!.files = notificationList as ArrayList<DownloadItem?>
            adapter!!.notifyDataSetChanged()

            recyclerView!!.setVisibility(View.VISIBLE)
            emptyView!!.setVisibility(View.GONE)
        }

        val maxVisibleItemCount = DefaultBrowserUtil.getItemThreshold(layoutType)
        hasExtraItems = adapter!!.getItemCount() > maxVisibleItemCount

        LOG.debug("showFiles: " + notificationList.size)
    }

    override fun onDisplayModeSelected(displayMode: Int) = setLayoutType(displayMode)

    /**
     * Rebuilds the layout only when the mode actually changes, so picking the current mode again
     * costs nothing.
     */
    fun setLayoutType(layoutType: Int) {
        if (this.layoutType != layoutType) {
            this.layoutType = layoutType

            updateLayout()
        }
    }

    override fun onRename(model: BottomMenuDataModel) {
        val filePath: String? = model.filePath

        // Null and empty paths are both ignored.
        if (TextUtils.isEmpty(filePath)) {
            return
        }

        val fileName: String? = FileUtils.getFileName(filePath)

        // The dialog tag must stay equal to the one dismissRenameDialog looks up, or a name clash
        // could not close it.
        val renameFragment = RenameDialog2.newInstance(fileName, RenameCallbackAdapter(this, model.filePath))
        showDialog(renameFragment, "RenameFileDialogFragment")
    }

    override fun onDelete(model: BottomMenuDataModel) {
        // A single item is wrapped in a list because the presenter's delete path handles many
        // selections.
        val list = ArrayList<BottomMenuDataModel?>()
        list.add(model)
        presenterDelegate.getPresenter().onSelectionDeleted(list)
    }

    override fun onShare(model: BottomMenuDataModel) {

        // Despite the method name, this opens a details dialog that carries the item as a
        // Parcelable under "LOCAL_FILE_DATA".
        EventTracker.getInstance().trackEvent("click_downloaded_detail_info", null)

        val fragment: FileDetailsDialogFragment2 = FileDetailsDialogFragment2()
        val bundle = Bundle()
        bundle.putParcelable("LOCAL_FILE_DATA", model)
        fragment.setArguments(bundle)
        showDialog(fragment, "LocalFileDetailsDialogFragment")
    }

    override fun onMove(model: BottomMenuDataModel) {
        val dialog = MoveIntoAppConfirmDialog.newInstance(requireContext())
        dialog.showFragment(this, "MoveLocalVideoIntoAppConfirmDialogFragment")

        // The answer is read from the child fragment manager under "request_key". The listener is
        // tied to this fragment's lifecycle, and a later call for the same key replaces it, so
        // only the latest model is moved.
        childFragmentManager
            .setFragmentResultListener(
                "request_key",
                this,
                ConfirmResultListener(this, model)
            )
    }

    /**
     * Runs after the move finishes: it closes the "moving_into_app" dialog that hideNotification
     * opened, leaves selection mode and reloads.
     */
    override fun onNotificationTap() {
        DefaultBrowserUtil.dismissDialog(requireActivity(), "moving_into_app")

        setSelectionMode(false)

        presenterDelegate.getPresenter().onSelectionIndex(sortType, folderId)
    }

    override fun hideNotification() {
        val msg: String? = requireActivity().getString(R.string.moving)
        LoadingProgressDialog.newInstance(msg).showSafely(requireActivity(), "moving_into_app")
    }

    /**
     * Closes the rename dialog and reports that the chosen name already exists.
     */
    override fun showNotification() {
        dismissRenameDialog()

        Toast.makeText(getContext(), R.string.name_exist, Toast.LENGTH_SHORT).show()
    }

    /**
     * The request is launched only once writeAccessLauncher exists. AppLockManager.skipLockOnce is
     * called right after the system prompt is started.
     */
    override fun setContentIntent(pendingIntent: PendingIntent) {
        if (writeAccessLauncher != null) {
            val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent.getIntentSender())
                .build()
            writeAccessLauncher!!.launch(intentSenderRequest)

            AppLockManager.getInstance()
            AppLockManager.getInstance().skipLockOnce(getContext())
        }
    }

    /**
     * A changed sort reloads at once; this method does not store the new value in ConfigPrefs.
     */
    override fun onSortSelected(sort: Int) {
        if (sort != sortType) {
            sortType = sort
            presenterDelegate.getPresenter().onSelectionIndex(sort, folderId)
        }
    }

    override fun showNotificationEmpty() {
        presenterDelegate.getPresenter().onSelectionIndex(sortType, folderId)
    }

    /**
     * The count sets both the plural form and the number shown. If the deleting dialog is gone,
     * this returns early: selection mode stays on and nothing reloads.
     */
    override fun setNotificationId(notificationId: Int) {
        val progressDialogFragment =
            childFragmentManager.findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment") as VDProgressDialogFragment?

        if (progressDialogFragment == null) {
            return
        }

        val message: String? = requireContext().getResources().getQuantityString(
            R.plurals.delete_success,
            notificationId,
            notificationId
        )

        // Turns the open deleting dialog into a result view and makes it cancelable, so the user
        // can close it.
        progressDialogFragment.progressLayout.visibility = View.GONE
        progressDialogFragment.resultLayout.visibility = View.VISIBLE
        progressDialogFragment.resultImage.setImageResource(R.drawable.ic_vector_sync_succeed)
        VDProgressDialogFragment.setTextOrHide(progressDialogFragment.resultTitleText, message)
        VDProgressDialogFragment.setTextOrHide(progressDialogFragment.resultCommentText, null)
        progressDialogFragment.setCancelable(true)

        setSelectionMode(false)
        presenterDelegate.getPresenter().onSelectionIndex(sortType, folderId)
    }

    /**
     * Only on API 30 and above does this ask the user to confirm deleting the given content URIs;
     * older versions and an empty list do nothing. The list is cast unchecked to Uri.
     */
    override fun showNotificationList(@NonNull notificationList: ArrayList<*>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            selectedCount = notificationList.size

            if (selectedCount == 0) {
                return
            }

            // Asks the system to let the user confirm deleting these media items
            val intent =
                MediaStore.createDeleteRequest(requireContext().getContentResolver(), notificationList as ArrayList<Uri>)
            deleteLauncher!!.launch(IntentSenderRequest.Builder(intent.getIntentSender()).build())
            AppLockManager.getInstance()
            AppLockManager.getInstance().skipLockOnce(getContext())
        }
    }

    override fun clearNotification() {

        // Opens a non-cancelable indeterminate dialog under the tag that setNotificationProgress
        // and setNotificationId look up. CallbackAdapter3 is registered to receive its dismiss
        // result.
        val params: VDProgressDialogFragment.ProgressParam = VDProgressDialogFragment.ProgressParam()
        params.title = getString(R.string.deleting)
        params.cancelable = false
        params.indeterminate = true

        val fragment = VDProgressDialogFragment.newInstance(
            params,
            "N_DialogDeleteTask"
        )
        fragment.show(
            childFragmentManager,
            "DeleteDownloadedTaskProgressDialogFragment"
        )

        childFragmentManager
            .setFragmentResultListener(
                "vd_progress_dialog_on_dismiss",
                this,
                CallbackAdapter3(this)
            )

    }

    override fun setNotificationProgress(notificationId: Int, notificationGroup: Int) {
        val params: VDProgressDialogFragment.ProgressParam = VDProgressDialogFragment.ProgressParam()
        params.title = getString(R.string.deleting)
        params.cancelable = false
        params.indeterminate = true
        // Remaining files equal the total minus those already done; for example, notificationGroup
        // 10 and notificationId 3 show 7 remaining.
        val fileRemaining = notificationGroup - notificationId
        params.comment1 = requireContext().getResources()
            .getQuantityString(R.plurals.file_remaining, fileRemaining, fileRemaining)

        val fragment =
            childFragmentManager.findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment") as VDProgressDialogFragment?
        if (fragment != null) {
            fragment.applyProgressParam(params)
        }

    }

    /**
     * The presenter's request here goes to moveLauncher, whose result goes to the handler
     * registered for it in onViewCreated.
     */
    override fun setDeleteIntent(pendingIntent: PendingIntent) {
        if (moveLauncher != null) {
            val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build()
            moveLauncher!!.launch(intentSenderRequest)

            AppLockManager.getInstance()
            AppLockManager.getInstance().skipLockOnce(getContext())
        }
    }

    fun dismissRenameDialog() {
        val fragment = childFragmentManager.findFragmentByTag("RenameFileDialogFragment") as RenameDialog2?
        if (fragment != null) {
            fragment.dismissSafely(this)
        }
    }

    companion object {
        /**
         * One logger is shared by every instance; it records the SDK level and the size of each
         * loaded list.
         */
        @JvmField
        val LOG: Logger2 = Logger2.forClass(
            LocalVideoListFragment::class.java
        )
    }
}
