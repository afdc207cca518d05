/*
 * Shows the available unit converters as a horizontally scrolling icon grid in a bottom sheet.
 * onViewCreated builds an IconListAdapter whose callback passes each tapped item to the
 * UnitsConverterUiState's onConverterUpdate, attaches it to the grid and submits converterItems.
 * The grid is redrawn whenever the view resumes and whenever the activity-wide SettingsViewModel
 * reports a theme change.
 */
package com.garlano.calculator_kotlin.view.fragments.bottomsheet

import app.adapter.IconListAdapter
import bottomsheet.UnitsConverterLifecycleObserver
import callbacks.ListCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import bottomsheet.UnitsConverterLifecycleCollector
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.calculator_kotlin.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import viewbinding.ConverterPickerBinding
import app.calculator.SettingsViewModel
import app.calculator.UnitsConverterUiState

class UnitsConverterBottomSheetFragment : BottomSheetDialogFragment() {
	lateinit var binding: ConverterPickerBinding
	var adapter: IconListAdapter? = null
	val viewModel = viewModels<UnitsConverterUiState>()
	/**
	 * viewModel is the Lazy and unitsViewModel delegates to that same Lazy, so both reach one
	 * UnitsConverterUiState, created on first access.
	 */
	private val unitsViewModel by viewModel
	/**
	 * Scoped to the activity, so this sheet shares the host's SettingsViewModel instance, which
	 * outlives the sheet.
	 */
	private val settingsViewModel by activityViewModels<SettingsViewModel>()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		binding = ConverterPickerBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Create click listener.
		val clickListener = ListCallback { unitsViewModel.onConverterUpdate(it) }

		// Construct the recycler view.
		adapter = IconListAdapter().apply {
			// These are color resource ids, not resolved color values.
			this.iconTint = R.color.grey
			this.textTint = R.color.lightGrey
			this.callback = clickListener
		}
		binding.recyclerView.run {
			// With HORIZONTAL orientation, the span count of 3 means 3 rows filled column by
			// column, so 7 items take 3 columns holding 3, 3 and 1.
			this.layoutManager = GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false)
			// Inside run, adapter refers to the RecyclerView's property, so the right side names
			// the fragment's field explicitly.
			adapter = this@UnitsConverterBottomSheetFragment.adapter
		}
		adapter!!.differ.submitList(converterItems)

		// Tied to the view lifecycle, so this observer is removed when the view is destroyed. Each
		// resume forces every row to rebind.
		viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
			override fun onResume(owner: LifecycleOwner) {
				adapter?.notifyDataSetChanged()
			}
		})

		// On destroy the grid lets go of its adapter.
		viewLifecycleOwner.lifecycle.addObserver(UnitsConverterLifecycleObserver(this))

		// LiveData also delivers its latest value when the view starts, so the grid is redrawn
		// once on start if a theme value is already set.
		settingsViewModel.themeSelected.observe(viewLifecycleOwner) {
			this.adapter?.notifyDataSetChanged()
		}

		// The picked converter's action reaches EventCollector kind 8, which navigates to it.
		lifecycleScope.launch { UnitsConverterLifecycleCollector(this@UnitsConverterBottomSheetFragment) }
	}
}
