package com.garlano.calculator_kotlin.view.fragments.bottomsheet

import adapter.ThemeAdapter
import bottomsheet.ThemeClickListener
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.calculator.databinding.ShapeListBinding
import layout.InsetDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.theme.Themes
import app.calculator.RoundingSettingsViewModel

@AndroidEntryPoint
class ThemeSelectionBottomSheetFragment : BottomSheetDialogFragment() {

	private var _binding: ShapeListBinding? = null
	private val binding get() = _binding!!

	private lateinit var recyclerView: RecyclerView
	private lateinit var viewManager: GridLayoutManager
	private lateinit var themeAdapter: ThemeAdapter

	private var hasPendingSelection = false

	private val viewModel by viewModels<RoundingSettingsViewModel>()

	private val itemClickListener: ThemeClickListener = { themeItem ->
		viewModel.onThemeUpdate(themeItem)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		_binding = ShapeListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Landscape shows 5 themes per row and portrait 3.
		val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 3
		viewManager = GridLayoutManager(requireContext(), spanCount)
		recyclerView = binding.themesRv.apply {
			setHasFixedSize(false)
			layoutManager = viewManager
			addItemDecoration(InsetDecoration(resources.getDimensionPixelSize(R.dimen.category_tab_offset), 1))
		}

		// The theme at index 8 is not offered in this list
		val allThemes = Themes.themeList
		// The list is copied, so the removal below leaves Themes.themeList unchanged.
		val themes = ArrayList(allThemes.toMutableList())
		// Themes.themeList needs at least 9 entries or this throws. After the removal, themes past
		// index 8 sit one position earlier in the adapter than in themeList.
		themes.remove(allThemes[8])
		val adapter = ThemeAdapter(themes, 1)
		themeAdapter = adapter
		adapter.setClickListener(itemClickListener)
		recyclerView.adapter = themeAdapter

		binding.run {

			// The three row cards always pick themeList entries 0, 1 and 2, whatever the grid
			// shows.
			secondRow.card.setOnClickListener {
				viewModel.onThemeUpdate(Themes.themeList[1])
			}

			firstRow.card.setOnClickListener {
				viewModel.onThemeUpdate(Themes.themeList[0])
			}

			thirdRow.card.setOnClickListener {
				viewModel.onThemeUpdate(Themes.themeList[2])
			}
		}

		// Once a theme has been picked here, later currentTheme values are ignored so they cannot
		// undo the picked colors. A null theme throws.
		viewModel.currentTheme.observe(this) { themeItem ->
			if (hasPendingSelection) return@observe
			applyTheme(themeItem!!)
		}

		// The flag is set before applying, so currentTheme cannot override this choice for the
		// rest of the sheet's life.
		viewModel.themeSelected.observe(this) { themeItem ->
			hasPendingSelection = true
			applyTheme(themeItem!!)
		}

		lifecycleScope.launch {
			viewModel.themeUpdates.collectLatest {
				// Every emission rebinds the whole grid.
				themeAdapter.notifyDataSetChanged()
			}
		}

		BottomSheetBehavior.from(binding.bottomSheet).apply {
			// A peek height equal to the screen height lets the collapsed state show the whole
			// sheet.
			peekHeight = resources.displayMetrics.heightPixels
			state = BottomSheetBehavior.STATE_COLLAPSED
		}

	}

	/**
	 * Recolors only the title, the sheet background and the three row cards; grid items are
	 * refreshed through the adapter.
	 */
	private fun applyTheme(themeItem: ThemeItem) {
		binding.run {
			val context = requireContext()
			val themeSelectionMainLabelFont = ContextCompat.getColor(context, themeItem.themeSelectionMainLabelFont)
			val themeSelectionCardBgColor = ContextCompat.getColor(context, themeItem.themeSelectionCardBg)

			titleView.setTextColor(themeSelectionMainLabelFont)
			bottomSheet.background = ContextCompat.getDrawable(context, themeItem.mainBgGradientDrawable)

			// colors
			secondRow.card.setCardBackgroundColor(themeSelectionCardBgColor)
			firstRow.card.setCardBackgroundColor(themeSelectionCardBgColor)
			thirdRow.card.setCardBackgroundColor(themeSelectionCardBgColor)
		}
	}
}
