package com.garlano.calculator_kotlin.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import listeners.CustomEditTextListener

class CustomEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs) {

    val viewContext: Context = context

    // The listener is accepted but not used
    fun setListener(
        newListener: CustomEditTextListener
    ) {
    }

    /**
     * Passes the item straight to the platform and returns whether it was handled.
     */
    override fun onTextContextMenuItem(
        id: Int
    ): Boolean {
        val handled = super.onTextContextMenuItem(id)
        return handled
    }
}
