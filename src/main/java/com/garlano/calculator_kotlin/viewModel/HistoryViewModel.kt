/*
 * View model that only exposes the repository to the history screen.
 */
package com.garlano.calculator_kotlin.viewModel

import androidx.lifecycle.ViewModel
import data.Repository

class HistoryViewModel(val repository: Repository) : ViewModel()
