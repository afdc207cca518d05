/*
 * Lets the user pick a calculator theme and a key shape from a bottom sheet. onViewCreated fills a
 * grid with the themes from Themes.themes minus one, and attaches ThemeClickListener instances to
 * the grid items and the three shape cards. It also observes the PrecisionSettingsViewModel's
 * shape and themeSelected through ThemeShapeHandler. applyTheme recolors the title, background and
 * cards from a ThemeItem and reads binding, so the view must already exist. The sheet opens
 * collapsed with a peek height equal to the screen height.
 */
package com.garlano.calculator_kotlin.view.fragments.bottomsheet

import app.adapter.ViewTypeAdapter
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
import kotlinx.coroutines.launch
import app.theme.Themes
import app.calculator.PrecisionSettingsViewModel
import bottomsheet.ThemeLifecycleCollector
import bottomsheet.ThemeShapeHandler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

@AndroidEntryPoint
class ThemeSelectionBottomSheetFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

	private var _binding: ShapeListBinding? = null
	/**
	 * Non-null view of _binding; it throws NullPointerException while _binding is null, which
	 * includes any time before onCreateView.
	 */
	val binding get() = _binding!!

	private lateinit var recyclerView: RecyclerView
	private lateinit var viewManager: GridLayoutManager
	lateinit var themeAdapter: ViewTypeAdapter

	var hasPendingSelection = false

	/**
	 * Created on first access; viewModels() with no factory argument uses the
	 * defaultViewModelProviderFactory overridden below.
	 */
	val viewModel by viewModels<PrecisionSettingsViewModel>()

	/**
	 * Built when the fragment is constructed, and the same instance is handed to the adapter for
	 * every grid item.
	 */
	private val itemClickListener = ThemeClickListener(this, 0)

	private val componentManager by lazy { FragmentComponentManager(this) }

	override fun generatedComponent(): Any = componentManager.generatedComponent()

	// Hilt's view-model factory, as in BasicFragment.
	override val defaultViewModelProviderFactory: ViewModelProvider.Factory
		get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		_binding = ShapeListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Landscape gives 5 columns and any other orientation gives 3, so 10 themes fill 2 rows in
		// landscape and 4 in portrait.
		val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 3
		viewManager = GridLayoutManager(requireContext(), spanCount)
		recyclerView = binding.themesRv.apply {
			// With false, the RecyclerView re-measures itself when its content changes instead of
			// keeping a fixed size.
			setHasFixedSize(false)
			layoutManager = viewManager
			// The inset is a dimension resource converted to whole pixels, so it scales with
			// screen density.
			addItemDecoration(InsetDecoration(resources.getDimensionPixelSize(R.dimen.category_tab_offset), 1))
		}

		// The theme at index 8 is not offered in this list
		val allThemes = Themes.themes
		// The list is copied, so the removal below leaves Themes.themes unchanged.
		val themes = ArrayList(allThemes.toMutableList())
		// Themes.themes needs at least 9 entries or this throws. After the removal, themes past
		// index 8 sit one position earlier in the adapter than in Themes.themes.
		themes.remove(allThemes[8])
		val adapter = ViewTypeAdapter(themes, 1)
		themeAdapter = adapter
		adapter.setItemClickListener(itemClickListener)
		recyclerView.adapter = themeAdapter

		binding.run {

			// The three shape cards pick the rounded, circle and square keys.
			secondRow.cardView.setOnClickListener(ThemeClickListener(this@ThemeSelectionBottomSheetFragment, 2))
			firstRow.cardView.setOnClickListener(ThemeClickListener(this@ThemeSelectionBottomSheetFragment, 1))
			thirdRow.cardView.setOnClickListener(ThemeClickListener(this@ThemeSelectionBottomSheetFragment, 3))
		}

		// Both observers use the fragment, not viewLifecycleOwner, as their owner, so they stay
		// registered until the fragment itself is destroyed.
		viewModel.shape.observe(this, Observer(ThemeShapeHandler(this, 0)))
		viewModel.themeSelected.observe(this, Observer(ThemeShapeHandler(this, 1)))

		lifecycleScope.launch {
			ThemeLifecycleCollector(this@ThemeSelectionBottomSheetFragment)
		}

		// BottomSheetBehavior.from throws IllegalArgumentException unless bottomSheet is a
		// CoordinatorLayout child with a BottomSheetBehavior. Setting peekHeight to the display
		// height, for example 2400 px on a 2400 px screen, makes the collapsed state show as much
		// of the sheet as the screen allows.
		BottomSheetBehavior.from(binding.bottomSheet).apply {
			peekHeight = resources.displayMetrics.heightPixels
			state = BottomSheetBehavior.STATE_COLLAPSED
		}

	}

	/**
	 * requireContext throws IllegalStateException when the fragment is not attached. Each color
	 * and drawable is resolved from the ThemeItem's resource ids at call time.
	 */
	fun applyTheme(themeItem: ThemeItem) {
		binding.run {
			val context = requireContext()
			val themeSelectionMainLabelFont = ContextCompat.getColor(context, themeItem.themeSelectionMainLabelFont)
			val themeSelectionCardBgColor = ContextCompat.getColor(context, themeItem.themeSelectionCardBg)

			titleView.setTextColor(themeSelectionMainLabelFont)
			bottomSheet.background = ContextCompat.getDrawable(context, themeItem.mainBgGradientDrawable)

			// colors
			secondRow.cardView.setCardBackgroundColor(themeSelectionCardBgColor)
			// All three shape cards get the same resolved card background color.
			firstRow.cardView.setCardBackgroundColor(themeSelectionCardBgColor)
			thirdRow.cardView.setCardBackgroundColor(themeSelectionCardBgColor)
		}
	}
}
