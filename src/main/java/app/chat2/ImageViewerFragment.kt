package app.chat2

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import app.chat.ui.ImageAdapter
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.MenuIds
import app.resources.ViewIds
import app.view.ColorUtils
import com.zoho.livechat.android.modules.messages.ui.ImageViewerViewModel
import com.zoho.livechat.android.utils.CoroutineUtils
import kotlinx.coroutines.launch
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * The chat's images, full screen in a pager from the tapped one (ClickHandler adds it with the arguments chat_id,
 * message_id, time, display_name, file_name); the toolbar shows the sender and time, and shares or saves the image.
 */
class ImageViewerFragment : Fragment() {
    lateinit var viewModel: ImageViewerViewModel
    lateinit var toolbar: Toolbar
    lateinit var imagePager: ViewPager
    lateinit var dataSource: ImageAdapter
    @JvmField var chatId = ""
    /** The opened message's id; the pager first moves to its image (ImageListUpdater). */
    @JvmField var mimeType = ""
    @JvmField var displayName: String? = null
    @JvmField var fileName = ""
    @JvmField var attachmentId = ""
    @JvmField var lastModifiedTime = 0L
    @JvmField var imageFile: File? = null
    @JvmField var downloadPending = false
    @JvmField val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { ImageViewerMenuHandler(this).onActivityResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.fragment_image_viewer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[ImageViewerViewModel::class.java]
        toolbar = view.findViewById<Toolbar>(ViewIds.siq_imageviewer_toolbar)!!
        imagePager = view.findViewById<ViewPager>(ViewIds.siq_imageviewer_pager)!!
        // On API 28 and up the window lays out into the cutout and the toolbar goes under the top of the visible frame.
        if (Build.VERSION.SDK_INT >= 28) {
            activity?.window?.let { it.attributes = it.attributes.also { a -> a.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES } }
            val r = Rect()
            activity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
            toolbar.layoutParams = (toolbar.layoutParams as ConstraintLayout.LayoutParams).also { it.topMargin = r.top }
        }
        toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, DrawableIds.salesiq_vector_navigation_back, context?.theme)
        toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        toolbar.inflateMenu(MenuIds.siq_menu_chat_imagepreview)
        toolbar.overflowIcon?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        toolbar.setOnMenuItemClickListener(ImageViewerMenuHandler(this))
        arguments?.let {
            chatId = it.getString("chat_id") ?: ""
            mimeType = it.getString("message_id") ?: ""
            displayName = it.getString("display_name")
            fileName = it.getString("file_name") ?: ""
            lastModifiedTime = it.getLong("time")
        }
        // Cancel any running load and start loading the images of this chat
        val model = viewModel
        model.loadJob?.cancel(null)
        model.loadJob = model.viewModelScope.launch { ImageViewerCoroutine(model, chatId) }
        dataSource = ImageAdapter(requireActivity())
        imagePager.adapter = dataSource
        lifecycleScope.launch { collectImageViewer() }
        toolbar.title = displayName
        toolbar.subtitle = formatDateLabel(lastModifiedTime) + ", " + CoroutineUtils.formatTime(lastModifiedTime)
        ColorUtils.applyToolbarStyle(toolbar)
        imagePager.addOnPageChangeListener(PagerChangeListener(this, 0))
    }

    /** The day of [time] (epoch millis), as the toolbar's subtitle shows it before the time. */
    fun formatDateLabel(time: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(time))

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
