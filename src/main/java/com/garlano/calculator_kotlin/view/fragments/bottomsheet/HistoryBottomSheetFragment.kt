package com.garlano.calculator_kotlin.view.fragments.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garlano.calculator_kotlin.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.calculator.databinding.ResultBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.calculator.HistoryUiState
import bottomsheet.HistoryLifecycleCollector

@AndroidEntryPoint
class HistoryBottomSheetFragment : BottomSheetDialogFragment() {

	private lateinit var binding: ResultBinding
	val viewModel = viewModels<HistoryUiState>()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.history_bottom_sheet, container, false)
		// Only the history part of the result layout is used, so the note, math text and variable
		// sections are hidden before the view is returned.
		binding.cNote.visibility = GONE
		binding.cMathText.visibility = GONE
		binding.cFinalFormulasVariableContainer.visibility = GONE
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.back.setOnClickListener {
			dismiss()
		}
		binding.copy.setOnClickListener {
			// The context is taken at click time; requireContext throws if the fragment is no
			// longer attached.
			viewModel.value.copyHistory(requireContext())
		}

		lifecycleScope.launch {
			// Each emitted history replaces the bound value, and collectLatest drops any
			// unfinished handling of an older one.
			viewModel.value.history.collectLatest { binding.history = it }
		}
		// The sheet's actions (restore, clear) reach EventCollector kind 6 while it is started.
		lifecycleScope.launch { HistoryLifecycleCollector(this@HistoryBottomSheetFragment) }
	}
}
