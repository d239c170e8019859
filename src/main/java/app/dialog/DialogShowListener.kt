/*
 * Stores the dialog passed to onShow in the shared reference, so other handlers can reach the
 * shown dialog.
 */
package app.dialog

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class DialogShowListener(
    private val dialogRef: Ref.ObjectRef<DialogInterface?>
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        dialogRef.element = dialog
    }
}
