package com.zoho.livechat.android.modules.messages.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.AudioRecord
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.os.Vibrator
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.article.BaseMenuFragment
import app.chat.widgets.ChatHeaderViews
import app.resources.ColorRes
import app.resources.StringRes
import app.view.ColorUtils
import chat.callbacks.CardActionListener
import chat.callbacks.ChatActionHandler
import chat.callbacks.ChatEventListener as ChatStateListener
import chat.callbacks.ProgressCallback
import chat.callbacks.TickListener
import chat.callbacks.TimerCallback
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.AudioRecorder
import com.zoho.livechat.android.utils.ChatStateHolder
import com.zoho.livechat.android.utils.FileUtilities
import com.zoho.livechat.android.utils.LayoutUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MediaUtil
import com.zoho.livechat.android.utils.PermissionUtil
import com.zoho.livechat.android.utils.RecorderPositionListener
import com.zoho.livechat.android.utils.RecorderState
import com.zoho.livechat.android.utils.WorkQueue
import com.zoho.salesiqembed.DeviceInfoUtil
import app.coroutines.AppScope
import helpers.ChatUtils
import app.util.ViewUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livechat.form.ConnectionState
import livechat.form.ConnectionStatus
import tasks.RecorderUpdateTask
import android.os.VibrationEffect

/**
 * Chat screen fragment. As the input field's touch listener it records a voice note while the
 * input is blank: press to start, release to send, or drag sideways far enough to cancel.
 */
class ChatFragment : BaseMenuFragment(),
    View.OnClickListener, TextWatcher, CardActionListener, ChatActionHandler,
    View.OnTouchListener, ProgressCallback, TickListener, TimerCallback, ChatStateListener {

    private var inputText = ""
    private var chat: SalesIQChat? = null
    private var endChatHandler: Handler? = null
    private var attachmentHandler: AudioRecorder? = null
    private var imageUri: Uri? = null
    private var isAttached = false
    /**
     * Holds the raw x of the press that started recording; drag offsets are measured from it.
     */
    private var maxInputLength = 0
    /**
     * Holds the drag distance that cancels a recording, a quarter of the screen width, set on each
     * press.
     */
    private var retryCount = 0
    private var startTime: Long = 0
    private var unreadCount = 0
    private var hasMoreMessages = false
    private var bufferedHandler: Handler? = null
    private var lastSeenTime: Long? = null
    private lateinit var chatViewHolder: ChatHeaderViews
    private lateinit var activityResultLauncher: ActivityResultLauncher<String>

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Runs before the connection check, so the send button is updated even while offline.
        updateSendButton(false)

        if (ConnectionState.status != ConnectionStatus.CONNECTED) {
            ChatUtils.handleNoNetwork()
            return
        }

        // Checks the inputText field, not the incoming s. Removing message 0 before sending it
        // keeps only one such message queued on endChatHandler.
        if (chat != null && chat?.status == 2) {
            if (inputText.length == 0) {
                if (endChatHandler != null) {
                    endChatHandler?.removeMessages(0)
                    endChatHandler?.sendEmptyMessage(0)
                }
            }
        }
    }

    override fun onTick(seconds: Int) {
        val currentChat = chat
        if (currentChat != null && currentChat.timerEndTime != 0L) {
            chatViewHolder.endChatTimerLayout.visibility = View.VISIBLE
            val timerText = resources.getString(StringRes.livechat_messages_endchattimer)
            // The span is placed where the placeholder sat in the raw template, because the digits
            // replace it at that same start. Example: "Ends in %1$s s" gives start 8, and 45
            // seconds gives end 10.
            val highlightStart = timerText.indexOf("%1\$s")
            val highlightEnd = seconds.toString().length + highlightStart
            val spannable = SpannableString(String.format(timerText, seconds.toString()))
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#D6473F")), highlightStart, highlightEnd, 18)
            chatViewHolder.endChatTimerText.text = spannable
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // runCatching only sees exceptions thrown by launch itself. Failures inside loadChat()
        // surface in the coroutine instead.
        val result = runCatching<Unit> {
            lifecycleScope.launch { loadChat() }
        }
        if (result.exceptionOrNull() != null) {
            handleInitializationFailure()
        }
    }

    fun reopenChat(chatid: String) {
        val salesIQChat = LiveChatUtil.getChat(chatid)
        // Chats with status 7 or without a deptid are not reopened. They get an
        // "onInvalidOperation" broadcast instead.
        if (salesIQChat != null && salesIQChat.deptid != null && salesIQChat.status != 7) {
            chatViewHolder.inputField.setText("")
            val model = chatViewModel
            val chid = salesIQChat.chid
            val convID = salesIQChat.convID
            val deptid = salesIQChat.deptid!!
            val question = salesIQChat.question
            val deviceInfo = DeviceInfoUtil.getDeviceInfo(activity)
            // Values are read from the chat before launching on AppScope, so the leave message
            // does not read the fragment after it is gone.
            AppScope.scope.launch {
                model.sendLeaveMessage(chid, convID, deptid, question, deviceInfo)
            }
        } else {
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "onInvalidOperation")
            ZohoLiveChat.getApplicationManager()?.application
                ?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
            // Cleared even when no application is available and the broadcast is skipped.
            ChatStateHolder.pendingChat = null
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (isInputBlank) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (activity != null && ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // A failure while reading the requested set counts as "not requested yet".
                        val alreadyRequested = try {
                            PermissionUtil.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO)
                        } catch (e: Exception) {
                            LiveChatUtil.log(e)
                            false
                        }
                        // If the permission was asked for before, an explanation dialog is shown
                        // and the request is made again when it is dismissed. Both paths consume
                        // the press without recording.
                        if (alreadyRequested) {
                            PermissionUtil.showPermissionDialog(
                                activity,
                                305,
                                resources.getString(StringRes.livechat_permission_microphone)
                            ).setOnDismissListener {
                                activityResultLauncher.launch(Manifest.permission.RECORD_AUDIO)
                            }
                            return true
                        }
                        activityResultLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        return true
                    }
                    chatViewHolder.resourceRow.visibility = View.VISIBLE
                    chatViewHolder.statusIcon.setColorFilter(
                        ColorUtils.getThemeColor(
                            chatViewHolder.statusIcon.context,
                            ColorRes.siq_chat_input_active_recordiconcolor), PorterDuff.Mode.SRC_ATOP)
                    chatViewHolder.leftActions.visibility = View.INVISIBLE
                    // Becomes the origin for the drag offset computed in ACTION_MOVE.
                    maxInputLength = event.rawX.toInt()
                    // Example: a 1080 px wide screen gives a 270 px cancel distance.
                    retryCount = ViewUtils.getScreenSize().x / 4

                    isAttached = true
                    startTime = System.currentTimeMillis()
                    unreadCount = 0
                    hasMoreMessages = true
                    chatViewHolder.recordingDurationText.setText("")
                    bufferedHandler?.sendEmptyMessage(0)
                    lastSeenTime = ChatUtils.getUniqueTimestamp()
                    // The default name is the timestamp alone. With an attender, the name becomes
                    // "Voice_message-" plus the date plus "_<timestamp>.mp3". Locale.ENGLISH keeps
                    // the am/pm marker in ASCII. The trailing "_<timestamp>" is the part that is
                    // cut at the last underscore when the file is renamed for upload.
                    var attachmentName = "$lastSeenTime.mp3"

                    if (chat?.attenderName != null) {
                        @Suppress("LocalVariableName")
                        val dateFormat = "yyyyMMdd-hh_mm_ssaaa'_$lastSeenTime.mp3'"
                        val dateFormatter = SimpleDateFormat(dateFormat, Locale.ENGLISH)
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = lastSeenTime!!
                        attachmentName = "Voice_message-" + dateFormatter.format(calendar.time)
                    }
                    val mediaStorageDir = FileUtilities.fileCache.directory
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs()
                    }
                    val attachmentFile = File(mediaStorageDir, attachmentName)
                    if (!attachmentFile.exists()) {
                        try {
                            // A failure here is only logged and recording setup continues.
                            attachmentFile.createNewFile()
                        } catch (e: IOException) {
                            LiveChatUtil.log(e)
                        }
                    }
                    imageUri = Uri.fromFile(attachmentFile)

                    val statusPanel = chatViewHolder.statusPanel
                    val fragmentActivity = activity
                    // Set up a recorder, trying further sample rates while initialization fails
                    var rateIndex = 3
                    var recorder: AudioRecorder
                    do {
                        val sampleRate = AudioRecorder.sampleRates[rateIndex]
                        recorder = AudioRecorder()
                        recorder.executor = ThreadPoolExecutor(5, 30, 10L, TimeUnit.SECONDS, WorkQueue())
                        recorder.audioRecord = null
                        recorder.filePath = null
                        recorder.isPaused = false
                        recorder.isStopped = false
                        recorder.isReleased = false
                        recorder.isActive = false
                        val positionListener = RecorderPositionListener(recorder)
                        try {
                            recorder.activity = fragmentActivity
                            recorder.layout = statusPanel
                            recorder.bitsPerSample = 16
                            recorder.channels = 1
                            recorder.sampleRate = sampleRate
                            recorder.progressTask = RecorderUpdateTask(recorder, 6)
                            // framePeriod is the number of samples in 120 ms, and bufferSize is
                            // framePeriod times 4 bytes. Example: 16000 Hz gives 1920 samples and
                            // 7680 bytes. If that is below the platform minimum, the minimum is
                            // used and framePeriod becomes a quarter of it.
                            recorder.framePeriod = sampleRate * 120 / 1000
                            recorder.bufferSize = recorder.framePeriod * 32 / 8
                            // The minimum is queried with the same rate, channel and encoding
                            // arguments passed to the AudioRecord constructor below.
                            if (recorder.bufferSize < AudioRecord.getMinBufferSize(sampleRate, 16, 2)) {
                                recorder.bufferSize = AudioRecord.getMinBufferSize(sampleRate, 16, 2)
                                recorder.framePeriod = recorder.bufferSize / 4
                            }
                            val audioRecord = AudioRecord(1, sampleRate, 16, 2, recorder.bufferSize)
                            recorder.audioRecord = audioRecord
                            if (audioRecord.state != 1) {
                                throw Exception("AudioRecord initialization failed")
                            }
                            audioRecord.setRecordPositionUpdateListener(positionListener)
                            audioRecord.setPositionNotificationPeriod(recorder.framePeriod)
                            recorder.filePath = null
                            recorder.state = RecorderState.INITIALIZING
                        } catch (e: Exception) {
                            e.message?.let { Log.e(AudioRecorder::class.java.name, it) }
                            recorder.state = RecorderState.ERROR
                        }
                    } while ((++rateIndex < 4) and (recorder.state != RecorderState.INITIALIZING))
                    attachmentHandler = recorder

                    val outputFilePath: String = attachmentFile.absolutePath
                    try {
                        // A path is assigned only to a recorder that initialized. The header step
                        // below turns a missing path into ERROR.
                        if (recorder.state == RecorderState.INITIALIZING) {
                            recorder.filePath = outputFilePath
                        }
                    } catch (e: Exception) {
                        e.message?.let { Log.e(AudioRecorder::class.java.name, it) }
                        recorder.state = RecorderState.ERROR
                    }

                    // Prepare the output file with a WAV header
                    val preparingRecorder = attachmentHandler
                    if (preparingRecorder != null) {
                        val sampleRate = preparingRecorder.sampleRate
                        val bitsPerSample = preparingRecorder.bitsPerSample
                        val channels = preparingRecorder.channels
                        try {
                            val newState: RecorderState
                            if (preparingRecorder.state == RecorderState.INITIALIZING) {
                                if ((preparingRecorder.audioRecord.state == 1) and (preparingRecorder.filePath != null)) {
                                    val writer = RandomAccessFile(preparingRecorder.filePath, "rw")
                                    preparingRecorder.randomAccessWriter = writer
                                    // Writes a 44-byte WAV header. RandomAccessFile writes
                                    // big-endian, and WAV fields are little-endian, hence each
                                    // reverseBytes. Both size fields are written as 0 at this
                                    // point.
                                    writer.setLength(0L)
                                    writer.writeBytes("RIFF")
                                    writer.writeInt(0)
                                    writer.writeBytes("WAVE")
                                    writer.writeBytes("fmt ")
                                    writer.writeInt(Integer.reverseBytes(16))
                                    writer.writeShort(java.lang.Short.reverseBytes(1.toShort()).toInt())
                                    writer.writeShort(java.lang.Short.reverseBytes(channels).toInt())
                                    writer.writeInt(Integer.reverseBytes(sampleRate))
                                    // Byte rate is rate × channels × bits / 8. Example: 16000 Hz,
                                    // mono, 16-bit gives 32000 bytes per second and a block align
                                    // of 2.
                                    writer.writeInt(Integer.reverseBytes(sampleRate * channels * bitsPerSample / 8))
                                    writer.writeShort(java.lang.Short.reverseBytes((channels * bitsPerSample / 8).toShort()).toInt())
                                    writer.writeShort(java.lang.Short.reverseBytes(bitsPerSample).toInt())
                                    writer.writeBytes("data")
                                    writer.writeInt(0)
                                    // One frame period of samples in bytes. Example: 1920 samples
                                    // × 2 bytes × 1 channel = 3840.
                                    preparingRecorder.buffer = ByteArray(preparingRecorder.framePeriod * bitsPerSample / 8 * channels)
                                    newState = RecorderState.READY
                                } else {
                                    newState = RecorderState.ERROR
                                }
                            } else {
                                // A recorder that never reached INITIALIZING is released here and
                                // marked ERROR.
                                preparingRecorder.release()
                                newState = RecorderState.ERROR
                            }
                            preparingRecorder.state = newState
                        } catch (e: Exception) {
                            e.message?.let { Log.e(AudioRecorder::class.java.name, it) }
                            preparingRecorder.state = RecorderState.ERROR
                        }
                    }

                    val startingRecorder = attachmentHandler
                    startingRecorder?.isActive = true
                    if (startingRecorder != null) {
                        val newState: RecorderState
                        if (startingRecorder.state == RecorderState.READY) {
                            // The payload count starts at zero for each recording. The first read
                            // fills the buffer once right after startRecording().
                            startingRecorder.payloadSize = 0
                            val audioRecord = startingRecorder.audioRecord
                            audioRecord.startRecording()
                            val buffer = startingRecorder.buffer
                            audioRecord.read(buffer, 0, buffer.size)
                            newState = RecorderState.RECORDING
                        } else {
                            newState = RecorderState.ERROR
                        }
                        startingRecorder.state = newState
                    }
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Captured before resetChatState() runs, so the decision uses the value from
                    // the press.
                    val attached = isAttached
                    resetChatState()

                    // With integer division this holds once unreadCount reaches 10. Shorter
                    // recordings are dropped without upload.
                    if (attached && unreadCount / 10 >= 1) {
                        // If the chat has status 4, the recording is discarded and nothing is
                        // uploaded.
                        if (chat != null && this.chat?.status == 4) {
                            resetAttachmentAnimation()
                            clearInput()
                            return true
                        }
                        val file: File?
                        if (imageUri?.path != null) {
                            file = imageUri?.path?.let { File(it) }
                            MediaScannerConnection.scanFile(
                                activity, arrayOf(file?.absolutePath), null
                            ) { _, _ -> }
                        } else {
                            file = null
                        }
                        val uploadedFileType = MediaUtil.getFileType(imageUri)
                        val outputFileNameTemp = FileUtilities.getFileNameFromUri(imageUri)
                        // Cuts the name at its last underscore and appends ".mp3". Example:
                        // "a_b_99.mp3" becomes "a_b.mp3". A name with no underscore keeps its full
                        // text.
                        val outputFileName = "${outputFileNameTemp.substring(0, outputFileNameTemp.lastIndexOf("_").let { if (it < 0) outputFileNameTemp.length else it })}.mp3"
                        try {
                            val rowId = ChatUtils.getUniqueTimestamp()
                            val uploadFilePath = if (file != null) {
                                val baseName = file.nameWithoutExtension
                                val endIndex = baseName.lastIndexOf("_").let { if (it < 0) baseName.length else it }
                                // Same trimming, with the new row id appended. Example: "x_5.mp3"
                                // with row id 9 becomes "x_9.mp3".
                                File("${file.parentFile?.absolutePath}/${baseName.substring(0, endIndex)}_$rowId.mp3")
                            } else {
                                null
                            }
                            uploadFilePath?.createNewFile()

                            if (uploadFilePath != null && file != null && file.exists()) {
                                file.renameTo(uploadFilePath)
                            }
                            // When there is no local file, uploadFilePath is null and the size is
                            // reported as 0.
                            val fileSize = uploadFilePath?.length() ?: 0L

                            // Runs on the fragment's lifecycleScope, so the upload call is tied to
                            // this fragment's lifecycle.
                            lifecycleScope.launch(Dispatchers.IO) {
                                chatViewModel.uploadAttachment(
                                    path = uploadFilePath,
                                    row = rowId,
                                    fileType = uploadedFileType,
                                    fileName = outputFileName,
                                    size = fileSize
                                )
                            }
                        } catch (e: Exception) {
                            LiveChatUtil.log(e)
                        }
                    }
                    clearInput()
                    resetAttachmentAnimation()
                    true
                }

                MotionEvent.ACTION_MOVE -> {

                    if (attachmentHandler != null) {
                        if ((event.rawX.toDouble() - event.rawX.toInt()) > 0.5) {
                            attachmentHandler?.isActive = false
                        } else {
                            attachmentHandler?.isActive = true
                        }
                    }

                    // Positive when the finger moves toward the start of the screen from the press
                    // point.
                    val offSet = (maxInputLength - event.rawX).toInt()
                    val isRtl = LayoutUtil.isRtl()
                    // As written, this is entered only in a left-to-right layout with offSet > 0.
                    if ((isRtl && offSet < 0 || !isRtl) && offSet > 0) {
                        chatViewHolder.statusRow.x = -offSet.toFloat()
                        val topMargin = retryCount - abs(offSet)
                        // The fraction of the cancel distance still left becomes the row's alpha.
                        // Example: a 135 px drag over a 270 px threshold gives 0.5. At 270 px or
                        // more it reaches 0 and the recording is cancelled.
                        val scrollPercentage: Float = topMargin.toFloat() / retryCount
                        // A chat with status 4 cancels the recording on any qualifying drag.
                        if (!(scrollPercentage <= 0) && chat?.status != 4) {
                            chatViewHolder.statusRow.alpha = scrollPercentage
                            return true
                        }
                        // Swiped far enough (or the chat ended): cancel the recording
                        if (!isAttached) {
                            return true
                        }
                        try {
                            if (activity != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    val vibrator: Vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE))
                                } else {
                                    val vibrator: Vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    vibrator.vibrate(150)
                                }
                            }
                        } catch (e: Exception) {
                            LiveChatUtil.log(e)
                        }
                        resetChatState()
                        clearInput()

                        // A synthetic ACTION_UP is sent to rightPanel so its touch handling ends
                        // the gesture as if the finger had been lifted.
                        val upEvent = MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis() + 100,
                            MotionEvent.ACTION_UP,
                            0f,
                            0f,
                            0
                        )
                        chatViewHolder.rightPanel.dispatchTouchEvent(upEvent)
                        return true
                    }
                    // Drags the other way, or in a right-to-left layout, put the row back in place
                    // at full opacity.
                    chatViewHolder.statusRow.x = 0f
                    chatViewHolder.statusRow.alpha = 1f
                    true
                }
                else -> true
            }
            return true
        }
        return false
    }
}
