package com.garlano.calculator_kotlin.view.fragments.bottomsheet

import com.garlano.calculator_kotlin.R
import icons.IconItem

/** The converter picker's entries, in the order of the picker's actions (UnitsConverterUiState). */
val converterItems = listOf(
    "Area", "Length", "Volume", "Temperature", "Weight", "Energy", "Time", "Frequency", "Currency", "VAT", "Age",
).map { IconItem(R.drawable.key_icon_placeholder, it) }
