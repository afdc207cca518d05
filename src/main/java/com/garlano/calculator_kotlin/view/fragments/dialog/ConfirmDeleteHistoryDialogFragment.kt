/*
 * Shows a confirmation before the whole history is cleared. The dialog deletes nothing itself and
 * only announces the choice.
 */
package com.garlano.calculator_kotlin.view.fragments.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.currency.dialog.DialogClickHandler
import com.garlano.calculator_kotlin.R
import events.ClearAllHistoryEvent
import org.greenrobot.eventbus.EventBus

/** Asks before the whole history is cleared (alertHistoryFragment); cancelling keeps it. */
class ConfirmDeleteHistoryDialogFragment : DialogFragment() {
    /**
     * The positive button posts ClearAllHistoryEvent on the default EventBus, so the clearing
     * happens in whichever subscriber is registered there. The negative button hands its click to
     * DialogClickHandler with this fragment and 0.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.history_clear_all_question)
            .setPositiveButton(R.string.history_delete) { _, _ -> EventBus.getDefault().post(ClearAllHistoryEvent) }
            .setNegativeButton(android.R.string.cancel, DialogClickHandler(this, 0))
            .create()
}
