/*
 * Handles the fragment's activity results and permission results for attachments, switching on the
 * request code. Code 301 opens a system file chooser whose result comes back as code 0, which
 * hands the picked data to AttachmentUploader on the IO dispatcher. Code 1 finishes a camera
 * capture: it notifies observers of the content URI, resolves the file, has the media scanner
 * index it and measures it, then either sends it or warns that it is too large. Code 302 reacts to
 * the camera permission request by launching CameraCaptureCoroutine or by storing a preference
 * marker.
 */
package app.chat2

import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.ContentObserver
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.k0_2
import com.zoho.livechat.android.utils.MediaUtil
import com.zoho.livechat.android.utils.z_2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import registry.PendingIdRegistry
import java.io.File
import kotlin.jvm.internal.Ref

class FileAttachmentJob(
    private val requestCode: Int,
    private val resultCode: Int,
    private val fragment: ChatFragment,
    private val data: Intent?
) {
    /**
     * Any other request code does nothing, and codes 0 and 1 ignore every result code except
     * RESULT_OK.
     */
    suspend fun run() {
        when (requestCode) {
            // File picked from the chooser
            0 -> {
                if (resultCode == RESULT_OK)
                    withContext(Dispatchers.IO) {
                        AttachmentUploader(data, fragment)
                    }
            }

            // Photo taken with the camera
            1 -> {
                val contentUri = k0_2.i
                // Nothing about the photo runs unless k0_2.i is non-null and the capture returned
                // RESULT_OK.
                if (resultCode == RESULT_OK && contentUri != null) {
                    if (fragment.getActivity() != null) {
                        // Passing a null observer means no observer is treated as the originator
                        // of the change, so every observer of this URI is told about the new
                        // image.
                        fragment.getActivity()
                            ?.getContentResolver()
                            ?.notifyChange(contentUri, null as ContentObserver?)
                    }

                    // UriFileResolver runs on the IO dispatcher and may yield null. A null file
                    // reaches the scanner as a null path, and later fails the non-null assertions,
                    // which the catch below logs.
                    val mediaFile = withContext(Dispatchers.IO, UriFileResolver(2, null) as suspend CoroutineScope.() -> File?)

                    // The completion listener is empty, so the job carries on without waiting for
                    // the scan to finish.
                    MediaScannerConnection.scanFile(
                        fragment.getContext(), arrayOf<String?>(mediaFile?.getAbsolutePath()), null,
                        OnScanCompletedListener { path: String?, uri: Uri? -> })

                    try {
                        val mimeType = MediaUtil.getFileType(k0_2.i)
                        // This id travels as the timestamp into both loadImageSize and uploadFile,
                        // which ties the measured file to its upload.
                        val timestamp = PendingIdRegistry.nextId()
                        val fileName = mediaFile?.getName()

                        // Both refs are filled inside the IO block by loadImageSize, and the size
                        // check and uploadFile read them afterwards.
                        val fileSize = Ref.LongRef()
                        val file = Ref.ObjectRef<File?>()

                        withContext(Dispatchers.IO) {
                            loadImageSize(file, mediaFile!!, fileName!!, timestamp, fileSize)
                        }

                        // The limit is 50,000,000 bytes in decimal megabytes. A 49,999,999-byte
                        // file goes on to sending, while a 50,000,000-byte file is deleted and a
                        // toast is shown.
                        if (fileSize.element < (50 * 1000000)) {
                            // The file is sent only when the chat is non-null and its status is neither 7
                            // nor 6. Each of the other three cases shows the share-file question,
                            // refreshes the queue layout, then the chat state below.
                            if (fragment.salesIQChat == null) {
                                val message = fragment.getString(R.string.livechat_messages_sharefile_ques)
                                fragment.sendWithoutChat(R.string.livechat_messages_sharefile_ques, message)
                                fragment.updateQueueLayout()
                            } else if (fragment.salesIQChat?.getStatus() == 7) {
                                val message = fragment.getString(R.string.livechat_messages_sharefile_ques)
                                fragment.sendOnEnded(R.string.livechat_messages_sharefile_ques, message)
                                fragment.updateQueueLayout()
                            } else if (fragment.salesIQChat?.getStatus() == 6) {
                                val message = fragment.getString(R.string.livechat_messages_sharefile_ques)
                                fragment.sendQuestion(R.string.livechat_messages_sharefile_ques, message)
                                fragment.updateQueueLayout()
                            } else {
                                // The chat state refresh runs before the upload here, and the return
                                // skips the one below, so it runs once on every path.
                                fragment.updateChatState()
                                // mimeType!! throws if getFileType returned null; the exception is
                                // caught and logged below, so nothing is uploaded.
                                ChatFragment.uploadFile(
                                    fragment,
                                    null,
                                    file.element,
                                    mimeType!!,
                                    fileSize.element,
                                    fileName!!,
                                    timestamp
                                )
                                return
                            }

                            fragment.updateChatState()
                        } else {
                            // This deletes the file that loadImageSize produced. The toast then
                            // uses the application manager's context rather than the fragment's.
                            file.element?.delete()
                            val applicationManager = ZohoLiveChat.getApplicationManager()
                            Toast.makeText(
                                applicationManager?.context,
                                R.string.mobilisten_file_upload_size_limit_exceeded,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: Exception) {
                        // Any failure while measuring or sending is logged and dropped, and the
                        // user sees no message.
                        LiveChatUtil.log(e)
                    }
                }
            }

            // Open a file chooser
            301 -> {
                if (fragment.getActivity() != null) {
                    val intent = Intent("android.intent.action.GET_CONTENT").apply {
                        setType("*/*")
                        addCategory("android.intent.category.OPENABLE")
                    }
                    try {
                        // Request code 0 routes the picked file back into this job's first case.
                        fragment.getActivity()?.startActivityForResult(
                            Intent.createChooser(intent, "Select a File to Upload"),
                            0
                        )
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            fragment.getActivity(),
                            "Please install a File Manager.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Camera permission result
            302 -> {
                // Granted permission goes on to the camera. Otherwise the marker is stored only when the
                // system says no rationale should be shown.
                if (fragment.getActivity() != null &&
                    ContextCompat.checkSelfPermission(
                        fragment.requireActivity(),
                        "android.permission.CAMERA"
                    ) == PERMISSION_GRANTED
                ) {
                    // The capture runs in the fragment's lifecycle scope, so it is cancelled when
                    // that lifecycle is destroyed.
                    fragment.lifecycleScope.launch(block = CameraCaptureCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
                } else if (!fragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    try {
                        // The key and the value are both the permission name; the entry records a
                        // camera refusal for which the system shows no rationale.
                        val prefsEdit = z_2.a.edit()
                        prefsEdit.putString(
                            "android.permission.CAMERA",
                            "android.permission.CAMERA"
                        ).apply()
                    } catch (e: Exception) {
                        LiveChatUtil.log(e)
                    }
                }
            }
        }
    }
}
