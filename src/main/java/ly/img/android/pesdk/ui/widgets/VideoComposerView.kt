/*
 * Shows the video parts of a composition as a horizontal list, followed by an add tile, and keeps
 * the list and the composition settings in step. When a state handler is attached, a new adapter
 * is built over the settings' part list, and the drag helper is attached to this view. Tapping the
 * add tile opens the video library tool if it is available, and otherwise the system picker;
 * picked videos are appended to the settings. Tapping a video selects that part and opens the trim
 * tool. Dragging reorders only the adapter while the finger moves, and the settings are updated
 * once, when the drop ends.
 */
package ly.img.android.pesdk.ui.widgets

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.DragEvent
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ly.img.android.AppContext2
import ly.img.android.MediaType
import ly.img.android.editor.result.WrappedReadOnlyList
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.ImgLyActivity.ActivityResultCallback
import ly.img.android.pesdk.ui.activity.ImgLyContext
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.adapter.ItemAdapter.ItemClickListener
import ly.img.android.pesdk.ui.adapter.OptionItem
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.VideoLibraryToolPanel
import ly.img.android.pesdk.ui.panels.items.BaseItem
import ly.img.android.pesdk.ui.video_composition.LayoutIds
import ly.img.android.pesdk.ui.video_composition.StringIds
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder
import ly.img.android.pesdk.utils.ResettableLazy
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.SourceUtils

class VideoComposerView @Keep @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : HorizontalListView(context, attrs, defStyleAttr) {

  /**
   * Both models are resolved on first use, so the first read must come after a state handler is
   * attached. The lazy value is never reset, so after a detach and a new attach it still holds the
   * model from the first handler.
   */
  private val menuState by lazy { stateHandler.getStateModel(UiStateMenu::class.java) }
  private val videoCompositionSettings by lazy {
    stateHandler.getStateModel(
      VideoCompositionSettings::class.java
    )
  }

  /**
   * This empty adapter is only a placeholder; setListAdapter replaces it on each attach, and
   * TouchCallback and the click handler always read the current one.
   */
  private var listAdapter = ItemAdapter()

  /**
   * The initializer attaches the helper itself, so the first read of value both builds the helper
   * and hooks it to this view.
   */
  private var itemTouchHelper: ResettableLazy<ItemTouchHelper> = ResettableLazy {
    ItemTouchHelper(TouchCallback()).also {
      it.attachToRecyclerView(this@VideoComposerView)
    }
  }

  override fun onStateHandlerAttached(stateHandler: StateHandler) {
    super.onStateHandlerAttached(stateHandler)
    // Runs later on the view's message queue, not inside the attach callback, so the adapter is
    // built and the settings are read after this method returns.
    post {
      // The wrapped list maps each part to a VideoItem and adds one VideoAddItem, which the drag
      // code expects at the last position.
      setListAdapter(
        WrappedReadOnlyList(
          videoCompositionSettings.parts,
          { VideoAddItem() },
          1,
          { VideoItem(it) }
        )
      )
      // The first read of value has already attached the helper, and attaching ItemTouchHelper
      // again to the same view returns without change.
      itemTouchHelper.value.attachToRecyclerView(this@VideoComposerView)
      itemAnimator = DefaultItemAnimator()
    }
  }

  override fun onStateHandlerDetached(stateHandler: StateHandler) {
    super.onStateHandlerDetached(stateHandler)
    // Detaching the helper and resetting the lazy value means the next attach makes and
    // attaches a fresh ItemTouchHelper.
    itemTouchHelper.reset { it.attachToRecyclerView(null) }
    listAdapter.setOnItemClickListener(null)
  }

  override fun onDragEvent(event: DragEvent): Boolean {
    return super.onDragEvent(event)
  }

  /**
   * Returns true only when the library panel is available and its tool was pushed. A
   * NoClassDefFoundError, raised when the panel class cannot be loaded, also gives false, and
   * openGalleryPicker then falls back to the system picker.
   */
  fun tryToOpenLibrary(): Boolean {
    try {
      if (VideoLibraryToolPanel.isAvailable(stateHandler)) {
        menuState.pushToolById("imgly_tool_video_library")
        return true
      }
    } catch (ignored: NoClassDefFoundError) {
    }
    return false
  }

  @SuppressLint("NotifyDataSetChanged")
  protected fun openGalleryPicker() {
    if (!tryToOpenLibrary()) {
      (context as ImgLyContext).getActivity().let { imgLyActivity ->
        var intent = Intent(Intent.ACTION_PICK)
        // Asks for a video from the shared media store. On API 19 and up the MIME filter is
        // repeated as an extra, and on API 18 and up several videos may be picked at once.
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        try {
          imgLyActivity.startActivityWithCallback(
            intent,
            object : ActivityResultCallback {
              override fun onResult(resultCode: Int, intent: Intent?) {
                // A cancelled pick, or a result with no intent, changes nothing.
                if (intent != null && resultCode == Activity.RESULT_OK) {
                  val x = ArrayList<VideoCompositionSettings.VideoPart>()

                  var clipData: ClipData? = null
                  // With several picks, the URIs come in clipData. Each item that cannot be
                  // resolved, or is not a video, is dropped without notice, so choosing only
                  // non-videos adds nothing and shows no toast.
                  if (Build.VERSION.SDK_INT >= 16) {
                    clipData = intent.clipData
                  }
                  if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                      val item: ClipData.Item = clipData.getItemAt(i)
                      val uri = item.uri?.let {
                        SourceUtils.resolve(stateHandler, it)
                      }
                      if (uri != null) {
                        if (MediaType.fromUri(uri) == MediaType.VIDEO) {
                          x.add(VideoCompositionSettings.VideoPart(uri))
                        }
                      }
                    }

                  } else {
                    // A single pick comes in data; in this case a missing or non-video URI shows
                    // the unknown-source toast.
                    val uri = intent.data?.let { SourceUtils.resolve(stateHandler, it) }
                    if (uri != null && MediaType.fromUri(uri) == MediaType.VIDEO) {
                      x.add(VideoCompositionSettings.VideoPart(uri))
                    } else {
                      Toast.makeText(
                        AppContext2.getContext(),
                        StringIds.imgly_unknown_source_from_gallery,
                        Toast.LENGTH_LONG
                      ).show()
                    }
                  }

                  // The parts are added, and the adapter is refreshed, on the main thread, in the
                  // order in which they were picked.
                  ThreadUtils.runOnMainThread {
                    for (item in x) {
                      videoCompositionSettings.addVideoPart(item)
                    }
                    listAdapter.invalidateData()
                    listAdapter.notifyDataSetChanged()
                  }
                }
              }
            }
          )
        } catch (e: ActivityNotFoundException) {
          // Reached when no installed app can handle the pick intent.
          Toast.makeText(AppContext2.getContext(), StringIds.imgly_no_gallery_found, Toast.LENGTH_LONG)
            .show()
        }

      }
    }
  }

  private fun setListAdapter(dataList: List<OptionItem>) {
    // Each call makes a new adapter, and the click listener is attached to that new one.
    // onStateHandlerDetached clears the listener on whichever adapter is current.
    listAdapter = ItemAdapter().also { adapter ->
      adapter.setData(dataList)
      setAdapter(adapter)
      adapter.setOnItemClickListener(object : ItemClickListener<OptionItem?> {
        override fun onItemClick(item: OptionItem?) {
          // The add tile starts picking; a video tile makes its part the selected one before the
          // trim tool is pushed, so that the tool opens on that part.
          if (item is VideoAddItem) {
            openGalleryPicker()
          } else if (item is VideoItem) {
            videoCompositionSettings.selectedPart = item.video
            menuState.pushToolById("imgly_tool_composition_trim")
          }
        }
      })
    }
  }

  /**
   * The drag flags allow only horizontal drags, and the swipe flags are 0, so swipes never start
   * and onSwiped stays empty.
   */
  @Keep
  inner class TouchCallback : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.START or ItemTouchHelper.END,
    0
  ) {

    /**
     * Set by each accepted move and read in clearView, where a non-null value means the order
     * changed during this drag and must be written back to the settings.
     */
    private var latestTarget: RecyclerView.ViewHolder? = null

    override fun interpolateOutOfBoundsScroll(
      recyclerView: RecyclerView,
      viewSize: Int,
      viewSizeOutOfBounds: Int,
      totalSize: Int,
      msSinceStartScroll: Long
    ): Int {
      // The auto-scroll step depends only on how far the item is out of bounds and not on time: 50
      // px out of bounds scrolls 5 px per step.
      return viewSizeOutOfBounds / 10
    }

    /**
     * Example: with three videos and the add tile, itemCount is 4, so positions 0 to 2 can be
     * dragged and position 3 cannot.
     */
    override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
      // The last item is the add button and can not be dragged
      return when {
        (viewHolder.adapterPosition <= listAdapter.itemCount - 2) ->
          super.getDragDirs(recyclerView, viewHolder)
        else -> 0
      }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}


    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
      val fromPos = viewHolder.adapterPosition
      val toPos = target.adapterPosition
      // VideoAddItem also binds a VideoItemViewHolder, so only this position check keeps a video
      // from being swapped with the add tile. A rejected move cancels the pending long press and
      // returns false.
      if (fromPos <= listAdapter.itemCount - 2 && toPos <= listAdapter.itemCount - 2) {
        val fromItem = viewHolder
        if (fromItem is VideoItemViewHolder) {
          val targetItem = target
          if (targetItem is VideoItemViewHolder) {
            latestTarget = target
            listAdapter.moveItem(fromPos, toPos)
            return true
          }
        }
      }

      this@VideoComposerView.cancelLongPress()
      return false
    }

    /**
     * Runs when the drag ends. The part is moved to the final adapter position of the dragged
     * item, so several steps made during one drag turn into a single movePart call.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
      super.clearView(recyclerView, viewHolder)

      val latestTarget = latestTarget
      if (latestTarget != null) {
        val curr = viewHolder.adapterPosition
        if (curr <= listAdapter.itemCount - 2) {
          val fromItem =
            viewHolder as? VideoItemViewHolder
          val targetItem =
            latestTarget as? VideoItemViewHolder

          if (fromItem != null && targetItem != null) {
            val settings = videoCompositionSettings
            // The part list lock is held around movePart and is released in finally, even if the
            // move throws.
            settings.acquirePartListReadLock()
            try {
              fromItem.data?.video?.let {
                videoCompositionSettings.movePart(it, curr)
                listAdapter.notifyDataSetChanged()
              }
            } finally {
              settings.releasePartListReadLock()
            }
          }
        }
        // Cleared so that a later drag with no accepted move does not write to the settings.
        this.latestTarget = null
      }
    }

    /**
     * Only clears the pending target; it does not start a drag.
     */
    fun startDrag(viewHolder: RecyclerView.ViewHolder) {
      latestTarget = null
    }
  }

  /**
   * Uses the thumbnail of the part's source as its image. Two items are equal when their parts
   * have equal sources.
   */
  @Keep
  class VideoItem(
    val video: VideoCompositionSettings.CompositionPart
  ) : BaseItem(null, video.getSource().getThumbnailImageSource()) {

    override fun getLayout() = LayoutIds.imgly_list_item_video_thump
    override fun getViewHolderClass(): Class<VideoItemViewHolder> {
        return VideoItemViewHolder::class.java
      }
    override fun isSelectable(): Boolean = true

    override fun equals(other: Any?): Boolean {
      return video.getSource() == (other as? VideoItem)?.video?.getSource()
    }

    override fun hashCode(): Int {
      return video.hashCode()
    }

    override fun toString(): String {
      return name ?: "unknown"
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<VideoItem> = object : Parcelable.Creator<VideoItem> {
        override fun createFromParcel(source: Parcel): VideoItem {
          TODO()
        }

        override fun newArray(size: Int): Array<VideoItem?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  /**
   * Every VideoAddItem equals every other one, and hashCode is constant, so the adapter treats all
   * add tiles as the same item.
   */
  @Keep
  class VideoAddItem : BaseItem("Video1") {
    override fun getLayout() = LayoutIds.imgly_list_item_video_add
    override fun getViewHolderClass(): Class<VideoItemViewHolder> {
        return VideoItemViewHolder::class.java
      }
    override fun isSelectable(): Boolean = false

    override fun equals(other: Any?): Boolean {
      return other != null && this::class == other::class
    }

    override fun hashCode(): Int {
      return 0
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<VideoAddItem> = object : Parcelable.Creator<VideoAddItem> {
        override fun createFromParcel(source: Parcel): VideoAddItem {
          return VideoAddItem()
        }

        override fun newArray(size: Int): Array<VideoAddItem?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  @Keep
  class VideoItemViewHolder(v: View) : DefaultViewHolder(v) {

    /**
     * Holds the bound item, or null when the bound item is not a VideoItem, as with the add tile.
     * clearView reads it to find the part to move.
     */
    var data: VideoItem? = null

    protected override fun bindData(item: BaseItem?) {
      super.bindData(item)
      data = item as? VideoItem
    }
  }
}
