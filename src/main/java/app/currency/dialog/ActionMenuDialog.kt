package app.currency.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.R
import app.calculator.RaterViewModel
import app.calculator.SettingsViewModel
import app.calculator.databinding.SimpleKeypadBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch

/**
 * Rating dialog: the five stars set a rating in this dialog's own view model, and the send button
 * submits it.
 */
@AndroidEntryPoint
class ActionMenuDialog : DialogFragment(), GeneratedComponentManager<Any> {

    lateinit var binding: SimpleKeypadBinding
    val mainViewModel: RaterViewModel by viewModels()
    private val secondaryViewModel: SettingsViewModel by activityViewModels()
    val colorViews = ArrayList<View>()

    // The generated Hilt fragment code: the fragment component of the host activity, and the view
    // models through Hilt's factory.
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The binding is inflated here because onCreateView reads it, and the dialog is built before
     * the view is requested.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val fragmentActivity = activity ?: throw IllegalStateException("Activity cannot be null")
        val alertDialog = MaterialAlertDialogBuilder(fragmentActivity)

        val inflater = requireActivity().layoutInflater
        binding = SimpleKeypadBinding.inflate(inflater)

        alertDialog.setView(binding.root)

        val dialog = alertDialog.create()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        return dialog
    }

    /**
     * Returns the view already set on the alert dialog, so onViewCreated runs and
     * viewLifecycleOwner exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Launched in the view model's scope, so recording that the rater was shown outlives the
        // dialog stopping; it runs again on every start.
        mainViewModel.viewModelScope.launch {
            mainViewModel.saveRaterShown()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // White is only the starting tint; the theme observer below replaces it with the custom
        // color.
        binding.star1.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
        binding.star2.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
        binding.star3.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
        binding.star4.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
        binding.star5.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))

        // Order matters: index 0 must be star1 for the icons UiStateCollector sets.
        colorViews.add(binding.star1)
        colorViews.add(binding.star2)
        colorViews.add(binding.star3)
        colorViews.add(binding.star4)
        colorViews.add(binding.star5)

        // The state and the answers are collected while the dialog's view is started.
        lifecycleScope.launch(block = ViewLifecycleCoroutine(this))

        // The stars take the accent of the first selected theme. The cast holds because every
        // entry is a star image.
        secondaryViewModel.themeSelected.observe(viewLifecycleOwner) { themes ->
            val theme = themes.firstOrNull() ?: return@observe
            colorViews.forEach { star -> (star as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), theme.calculatorEraseIcon)) }
        }

        // Stars 1 to 5 select the zero-based ratings 0 to 4.
        binding.star1.setOnClickListener(ViewClickHandler(this, 0))
        binding.star2.setOnClickListener(ViewClickHandler(this, 1))
        binding.star3.setOnClickListener(ViewClickHandler(this, 2))
        binding.star4.setOnClickListener(ViewClickHandler(this, 3))
        binding.star5.setOnClickListener(ViewClickHandler(this, 4))
        binding.closeButton.setOnClickListener(ViewClickHandler(this, 5))
        binding.sendButton.setOnClickListener(ViewClickHandler(this, 6))
    }

    companion object {
        // Renders the view model's state. Collecting never completes normally, hence Nothing; it
        // stops when the collecting scope is cancelled.
        suspend fun collectItems(owner: ActionMenuDialog): Nothing =
            owner.mainViewModel.uiState.collect(UiStateCollector(owner, 0))
    }
}
