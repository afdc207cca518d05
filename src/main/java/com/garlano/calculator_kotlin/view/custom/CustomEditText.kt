package com.garlano.calculator_kotlin.view.custom

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import listeners.CustomEditTextListener

class CustomEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs) {

    val viewContext: Context = context

    private var listener: CustomEditTextListener? = null

    // Copy and paste of the text menu go to this listener instead of the field's own text.
    fun setListener(
        newListener: CustomEditTextListener
    ) {
        listener = newListener
    }

    /**
     * Copy and paste go to the listener when one is set; other items (and all without a listener)
     * go to the platform, which returns whether it handled them.
     */
    override fun onTextContextMenuItem(
        id: Int
    ): Boolean {
        val clipboard = viewContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val l = listener
        if (l != null && id == android.R.id.copy) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, l.onCopy()))
            return true
        }
        if (l != null && id == android.R.id.paste) {
            clipboard.primaryClip?.getItemAt(0)?.coerceToText(viewContext)?.let { l.onPaste(it.toString()) }
            return true
        }
        val handled = super.onTextContextMenuItem(id)
        return handled
    }
}
