/*
 * Shows a panel with a category list and a video grid, fills the grid with the clips of the
 * clicked category, and adds clips picked from the grid or from the system gallery to the video
 * composition. preAttach finds the views, then onAttached builds both adapters, registers the
 * panel as a callback on the category lists and restores the stored category by dispatching a
 * click; onDetached removes the callback again. All clicks go through onItemClick, which either
 * swaps the grid data, starts a LoadVideoClipTask, or opens the gallery. Both ways of adding clips
 * add the parts on the main thread and then accept the menu through closeMenu.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import ly.img.android.AppContext2
import ly.img.android.Feature
import ly.img.android.MediaType
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.ImgLyContext
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateVideoLibrary
import ly.img.android.pesdk.ui.panels.items.AddVideoClipItem
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem
import ly.img.android.pesdk.ui.panels.items.VideoCategory
import ly.img.android.pesdk.ui.panels.items.VideoClip
import ly.img.android.pesdk.ui.video_library.LayoutIds
import ly.img.android.pesdk.ui.video_library.ResourceIds
import ly.img.android.pesdk.ui.video_library.ViewIds
import ly.img.android.pesdk.ui.widgets.DraggableExpandView
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.RotationAnimatorListener
import ly.img.android.pesdk.utils.SourceUtils
import ly.img.android.pesdk.utils.ThreadUtils

class VideoLibraryToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), ItemAdapter.ItemClickListener<ConfigurableItem>, DataSourceArrayList.Callbacks {

    /**
     * Returned by getLayoutResource.
     */
    private val layoutResource = LayoutIds.imgly_panel_tool_video_library

    private val uiConfigVideoLibrary: UiConfigVideoLibrary = stateHandler[UiConfigVideoLibrary::class]
    private val uiStateMenu: UiStateMenu = stateHandler[UiStateMenu::class]
    /**
     * Internal so LoadVideoClipTask can add parts to it through the panel.
     */
    internal val compositionSettings: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]
    /**
     * Holds the selected category index, written in onItemClick and read back in onAttached and in
     * the removal callbacks.
     */
    private val uiStateVideoLibrary: UiStateVideoLibrary = stateHandler[UiStateVideoLibrary::class]

    /**
     * Nullable because it is looked up without a null check; createShowAnimator falls back to the
     * video grid when it is missing.
     */
    private var expandView: DraggableExpandView? = null
    /**
     * Set in preAttach, so onAttached and the animators must only run after preAttach.
     */
    private lateinit var videoListView: RecyclerView
    private lateinit var categoryListView: RecyclerView

    private lateinit var categoryListAdapter: ItemAdapter
    private lateinit var videoListAdapter: ItemAdapter

    companion object {
        /**
         * Returns true only when the feature is enabled and at least one category list exists.
         */
        fun isAvailable(stateHandler: StateHandler): Boolean {
            return if (stateHandler.isFeatureEnabled(Feature.VIDEO_LIBRARY) && stateHandler[UiConfigVideoLibrary::class].videoClipLists.size > 0) {
                true
            } else {
                false
            }
        }
    }

    override fun getLayoutResource() = layoutResource

    override fun onListInvalidated(data: List<*>) {
    }

    override fun onItemChanged(data: List<*>, index: Int) {
    }

    override fun onItemsBeforeRemoved(data: List<*>, positionStart: Int, itemCount: Int) {
    }

    override fun onItemBeforeRemoved(data: List<*>, index: Int) {
    }

    /**
     * The check runs 100 ms later on the view. If the stored selected index falls inside the
     * removed range, the category now at that index is selected and clicked again so the video
     * grid shows its clips.
     */
    override fun onItemsRemoved(data: List<*>, positionStart: Int, positionEnd: Int) {
        videoListView.postDelayed({
            // The end is treated as exclusive: with positionStart 2, positionEnd 4 and selected
            // index 3, the check passes and the category now at index 3 is clicked again.
            if (positionStart <= uiStateVideoLibrary.selectedCategory && positionEnd > uiStateVideoLibrary.selectedCategory) {
                categoryListAdapter.setSelectionAt(uiStateVideoLibrary.selectedCategory)
                categoryListAdapter.dispatchOnItemClick(categoryListAdapter.getItemAt(uiStateVideoLibrary.selectedCategory))
            }
        }, 100)
    }

    override fun onItemRemoved(data: List<*>, index: Int) {
        videoListView.postDelayed({
            // Only an exact match reselects; removing index 1 while index 3 is selected leaves the
            // selection alone.
            if (uiStateVideoLibrary.selectedCategory == index) {
                categoryListAdapter.setSelectionAt(index)
                categoryListAdapter.dispatchOnItemClick(categoryListAdapter.getItemAt(index))
            }
        }, 100)
    }

    override fun onItemsAdded(data: List<*>, positionStart: Int, itemCount: Int) {

    }

    override fun onItemAdded(data: List<*>, index: Int) {

    }

    override fun isCancelable() = false

    override fun onItemClick(item: ConfigurableItem) {
        if (item is VideoCategory) {
            // The index is stored so onAttached can restore this category later.
            val index = categoryListAdapter.indexOf(item)
            uiStateVideoLibrary.selectedCategory = index
            // Scrolling to the top before setting new data makes the grid start at the first clip
            // of the new category.
            videoListView.scrollToPosition(0)
            videoListAdapter.setData(item.clips)
            // Opening is posted so it runs on a later pass of the view's message queue, after the
            // new data is set.
            expandView?.post {
                expandView?.open()
            }
        } else if (item is VideoClip) {
            // A new task is started for each click; it resolves the source in its run method.
            LoadVideoClipTask("LoadVideoClip", null, "LoadVideoClip" + System.identityHashCode(null), this, item).start()
        } else if (item is AddVideoClipItem) {
            openGallery()
        }
    }

    protected fun openGallery() {
        // The cast requires the tool view's context to be an ImgLyContext, otherwise a
        // ClassCastException is thrown.
        val activity = (toolView.context as ImgLyContext).activity
        val ii = Intent(Intent.ACTION_PICK).apply {
            setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
            // The mime type extra is only added from API 19, and multiple selection only from API
            // 18.
            if (Build.VERSION.SDK_INT >= 19) {
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
            }
            if (Build.VERSION.SDK_INT >= 18) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        }

        try {
            activity.startActivityWithCallback(ii) { resultCode, intent ->
                if (intent == null || resultCode != Activity.RESULT_OK) {
                    return@startActivityWithCallback
                }

                var result: ArrayList<VideoCompositionSettings.VideoPart> = ArrayList()
                // Below API 16 clip data is never read, so only the single URI branch runs.
                val clipData: ClipData? = if (Build.VERSION.SDK_INT < 16) null else intent.clipData

                if (clipData != null) {
                    // Each picked item is resolved and kept only if it is a video; picking three
                    // items where one is an image gives two parts, without a message.
                    for (i in 0 until clipData.itemCount) {
                        val uri = clipData.getItemAt(i).uri
                        val source = uri?.let { SourceUtils.resolve(stateHandler, it) }
                        if (source != null && MediaType.fromUri(source) == MediaType.VIDEO) {
                            result.add(VideoCompositionSettings.VideoPart(source))
                        }
                    }
                } else {
                    // Single URI path: a URI that is missing or is not a video shows a toast
                    // instead of adding a part.
                    var uri = intent.data
                    if (uri != null) {
                        uri = SourceUtils.resolve(stateHandler, uri)
                    }
                    if (uri != null && MediaType.fromUri(uri) == MediaType.VIDEO) {
                        result.add(VideoCompositionSettings.VideoPart(uri))
                    } else {
                        Toast.makeText(AppContext2.getContext(), ResourceIds.imgly_unknown_source_from_gallery, Toast.LENGTH_LONG).show()
                    }
                }

                // Parts are added on the main thread in the order they were picked.
                ThreadUtils.runOnMainThread {
                    result.forEach {
                        compositionSettings.addVideoPart(it)
                    }
                }

                // The menu is accepted even when no part was added, for example after the toast.
                closeMenu()
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(AppContext2.getContext(), ResourceIds.imgly_no_gallery_found, Toast.LENGTH_LONG).show()
        }
    }

    fun closeMenu() {
        // Closing the panel is done by accepting the menu state, not by cancelling it.
        uiStateMenu.onAcceptClicked()
    }

    override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        // The whole panel fades out and slides down by the grid's height; a grid 400 px tall moves
        // the panel from 0 to 400 px over 300 ms.
        val vList = videoListView
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0.0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, vList.height.toFloat())
        )
        animatorSet.addListener(RotationAnimatorListener(panelView))
        animatorSet.duration = 300

        return animatorSet
    }

    override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        // The slide starts at half the view's height, so a 600 px view moves from 300 px to 0.
        val vList = expandView ?: videoListView
        val cList = categoryListView
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(cList, "alpha", 0.0f, 1f),
                ObjectAnimator.ofFloat(cList, "translationY", cList.height.toFloat(), 0f),
                ObjectAnimator.ofFloat(vList, "alpha", 0.0f, 1f),
                ObjectAnimator.ofFloat(vList, "translationY", vList.height / 2f, 0f)
        )
        animatorSet.addListener(RotationAnimatorListener(cList, vList))
        animatorSet.duration = 300

        return animatorSet
    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)
        val list = uiConfigVideoLibrary.videoClipLists
        // The panel is registered as a callback here and unregistered again in onDetached.
        list.addCallback(this)

        // The category adapter shares the config's list, so removals from it reach the removal
        // callbacks above.
        categoryListAdapter = ItemAdapter().apply {
            setData(list)
            setOnItemClickListener(this@VideoLibraryToolPanel)
        }
        categoryListView.adapter = categoryListAdapter

        videoListAdapter = ItemAdapter().apply {
            setOnItemClickListener(this@VideoLibraryToolPanel)
        }
        videoListView.adapter = videoListAdapter

        // Restore the stored category, or fall back to the first category in the list.
        val categoryItem = categoryListAdapter.data.getOrNull(uiStateVideoLibrary.selectedCategory)
                ?: categoryListAdapter.data.firstOrNull { it is VideoCategory }
        if (categoryItem != null) {
            categoryListAdapter.setSelection(categoryItem)
            // Dispatching the click reuses onItemClick, which fills the grid, stores the index and
            // opens the expand view.
            categoryListAdapter.dispatchOnItemClick(categoryItem)
        }
    }

    override fun onDetached() {
        // Mirrors the addCallback in onAttached so a detached panel no longer posts work to its
        // old views.
        uiConfigVideoLibrary.videoClipLists.removeCallback(this)
    }

    /**
     * No settings are recorded in history for this panel.
     */
    override fun getHistorySettings() = emptyArray<Class<out Settings<*>>>()

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        expandView = view.findViewById(ViewIds.expandView)
        // The non-null assertions throw if the layout lacks the grid or the option list.
        videoListView = view.findViewById<RecyclerView>(ViewIds.grid)!!
        categoryListView = view.findViewById<RecyclerView>(ViewIds.optionList)!!
    }

    override fun feature(): Feature {
        return Feature.VIDEO_LIBRARY
    }
}
