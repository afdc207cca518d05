/*
 * Shows one past calculation in a bottom sheet dialog. onCreateView inflates the layout and hides
 * three of its sections. onViewCreated then hands the HistoryFragment's selected operation to the
 * HistoryUiState, wires the back, copy and title taps, and binds the view model's history flow
 * into the layout. The view model comes from Hilt through the component manager and the overridden
 * factory.
 */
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
import bottomsheet.HistoryClickListener
import app.calculator.databinding.ResultBindingImpl
import com.garlano.calculator_kotlin.view.fragments.HistoryFragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

@AndroidEntryPoint
class HistoryBottomSheetFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

	/**
	 * Assigned in onCreateView; reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var binding: ResultBinding
	/**
	 * Holds the Lazy itself, so every use goes through .value; the first .value creates or fetches
	 * the HistoryUiState through defaultViewModelProviderFactory.
	 */
	val viewModel = viewModels<HistoryUiState>()

	/**
	 * Built on the first generatedComponent() call, not when the fragment is constructed.
	 */
	private val componentManager by lazy { FragmentComponentManager(this) }

	override fun generatedComponent(): Any = componentManager.generatedComponent()

	// Hilt's view-model factory, as in the theme sheet.
	override val defaultViewModelProviderFactory: ViewModelProvider.Factory
		get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.history_bottom_sheet, container, false)
		// GONE takes these three views out of the layout entirely, so they use no space in the
		// sheet.
		binding.cNote.visibility = GONE
		binding.cMathText.visibility = GONE
		binding.cFinalFormulasVariableContainer.visibility = GONE
		return binding.root
	}

	/**
	 * If the parent's fragment manager holds no HistoryFragment, firstOrNull yields null and
	 * picked is set to null.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Opened from a history row (MultiClickListener kind 0), the sheet shows that row's calculation.
		viewModel.value.picked = parentFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()?.selectedOperation

		binding.back.setOnClickListener {
			dismiss()
		}
		// The calculation itself puts it back on the calculator (HistoryClickListener kind 1: restore).
		(binding as ResultBindingImpl).titleView.setOnClickListener(HistoryClickListener(this, 1))
		binding.copy.setOnClickListener {
			viewModel.value.copyHistory(requireContext())
		}

		// collectLatest cancels the previous block when a new value arrives; collection runs until
		// the fragment's lifecycleScope is cancelled.
		lifecycleScope.launch {
			viewModel.value.history.collectLatest { binding.history = it }
		}
		// The sheet's actions (restore, clear) reach EventCollector kind 6 while it is started.
		lifecycleScope.launch { HistoryLifecycleCollector(this@HistoryBottomSheetFragment) }
	}
}
