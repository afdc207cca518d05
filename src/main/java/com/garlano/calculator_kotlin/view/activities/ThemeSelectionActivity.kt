/*
 * Shows a grid of selectable themes and recolours this screen with whatever theme the view model
 * emits. onCreate inflates the layout and builds the RecyclerView grid from Themes. It attaches
 * click listeners to the grid and to the three row cards, then starts observing the view model's
 * shape, themeSelected and theme streams. Each theme emission goes through applyTheme, so binding
 * must already be set when collection starts. Both back and toolbar up go to finishWithResult, and
 * the Hilt component manager is created lazily and cleared in onDestroy.
 */
package com.garlano.calculator_kotlin.view.activities

import app.adapter.ViewTypeAdapter
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import dagger.hilt.android.AndroidEntryPoint
import app.theme.Themes
import app.calculator.databinding.MainLayoutBinding
import layout.InsetDecoration
import kotlinx.coroutines.launch
import app.calculator.ui.ThemeClickListener
import app.calculator.ui.ThemeSelectionHandler
import app.calculator.ui.launchThemeCollection
import app.calculator.PrecisionSettingsViewModel
import app.calculator.ui.StartupCallback
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

@AndroidEntryPoint
class ThemeSelectionActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    companion object {
        /**
         * Resolves each colour resource id of the theme item to a colour, then paints the title,
         * the root gradient, the three row cards and the toolbar; it reads context.binding, so it
         * must run only after onCreate has assigned binding, or the lateinit access throws.
         */
        fun applyTheme(context: ThemeSelectionActivity, item: ThemeItem) {
            val mainBg = ContextCompat.getColor(context, android.R.color.transparent)
            val toolbarColor = ContextCompat.getColor(context, item.themeSelectionToolbarIconAndFont)
            val titleColor = ContextCompat.getColor(context, item.themeSelectionMainLabelFont)
            val cardColor = ContextCompat.getColor(context, item.themeSelectionCardBg)
            context.binding.titleView.setTextColor(titleColor)
            context.binding.rootLayout.background = ContextCompat.getDrawable(context, item.mainBgGradientDrawable)
            context.binding.firstRow.cardView.setCardBackgroundColor(cardColor)
            context.binding.secondRow.cardView.setCardBackgroundColor(cardColor)
            context.binding.thirdRow.cardView.setCardBackgroundColor(cardColor)
            context.binding.toolbar.apply {
                // The toolbar itself is transparent so the root gradient shows through; only its
                // title and navigation icon take the theme colour, and the icon tint is skipped
                // when no icon is set.
                setBackgroundColor(mainBg)
                setTitleTextColor(toolbarColor)
                navigationIcon?.setTint(toolbarColor)
            }
        }
    }

    /**
     * Volatile so that the unsynchronised first null check in componentManager sees a manager
     * written by another thread.
     */
    @Volatile
    @JvmField
    var _componentManager: ActivityComponentManager? = null

    @JvmField
    val _lock = Any()

    @JvmField
    var injected = false

    /**
     * Registered in the initialiser so the listener is in place before onCreate makes the context
     * available.
     */
    init {
        addOnContextAvailableListener(StartupCallback(this, 2))
    }

    val viewModel: PrecisionSettingsViewModel by viewModels()

    val itemClickListener = ThemeClickListener(this, 0)

    lateinit var binding: MainLayoutBinding
    lateinit var recyclerView: RecyclerView
    lateinit var viewManager: GridLayoutManager
    lateinit var themeAdapter: ViewTypeAdapter
    var themeChanged: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces creation of the window's decor view; any failure is ignored
        runCatching { window.decorView }
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_theme_select)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.title = getString(R.string.select_theme)

        val orientation = resources.configuration.orientation
        // Landscape gets five columns and any other orientation three, so fifteen themes fill
        // three rows in landscape and five in portrait.
        val columnCount = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 3
        viewManager = GridLayoutManager(this, columnCount)
        recyclerView = binding.themesRv
        recyclerView.apply {
            setHasFixedSize(false)
            layoutManager = viewManager
            val innerSpacing = resources.getDimensionPixelSize(R.dimen.theme_item_spacing)
            addItemDecoration(
                InsetDecoration(
                    innerSpacing,
                    1
                )
            )
        }
        // The adapter gets a new ArrayList built from Themes.themes rather than the shared list
        // itself.
        themeAdapter = ViewTypeAdapter(
            ArrayList(Themes.themes),
            1
        )
        themeAdapter.setItemClickListener(itemClickListener)
        recyclerView.adapter = themeAdapter

        binding.firstRow.cardView.setOnClickListener(ThemeClickListener(this, 1))
        binding.secondRow.cardView.setOnClickListener(ThemeClickListener(this, 2))
        binding.thirdRow.cardView.setOnClickListener(ThemeClickListener(this, 3))

        viewModel.shape.observe(this, Observer(ThemeSelectionHandler(0)))
        viewModel.themeSelected.observe(this, Observer(ThemeSelectionHandler(1)))
        // The collection runs in the activity's lifecycleScope, so it stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.theme.collect { applyTheme(this@ThemeSelectionActivity, it) }
        }
        launchThemeCollection()

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult()
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        finishWithResult()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        _componentManager?.clearSavedStateHandleHolders()
    }

    // INJECTION (the generated Hilt activity code), as in MainActivity.
    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun componentManager(): ActivityComponentManager {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner one stops two threads that both saw null from each creating a manager.
        if (_componentManager == null) {
            synchronized(_lock) {
                if (_componentManager == null) {
                    _componentManager = ActivityComponentManager(this)
                }
            }
        }
        return _componentManager!!
    }

    fun finishWithResult() {
        // Without a change no result is set, so the caller gets the default RESULT_CANCELED; with
        // a change it gets RESULT_OK and a theme_result extra, and a short toast confirms it.
        if (themeChanged) {
            val resultIntent = Intent().apply { putExtra("theme_result", "theme_changed") }
            setResult(RESULT_OK, resultIntent)
            Toast.makeText(applicationContext, getString(R.string.theme_changed), Toast.LENGTH_SHORT).show()
        }
        finish()
    }
}
