package app.device

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** Vibrates the device once with the given on/off pattern (milliseconds), where it has a vibrator. */
object VibrationHelper {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun vibrate(context: Context, pattern: LongArray) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
            else vibrator.vibrate(pattern, -1)
        }
    }
}
