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
import app.calculator.R
import app.calculator.RaterViewModel
import app.calculator.SettingsViewModel
import app.calculator.databinding.SimpleKeypadBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Rating dialog: the five stars set a rating in this dialog's own view model, and the send button
 * submits it.
 */
@AndroidEntryPoint
class ActionMenuDialog : DialogFragment() {

    private lateinit var binding: SimpleKeypadBinding
    private val mainViewModel: RaterViewModel by viewModels()
    private val secondaryViewModel: SettingsViewModel by activityViewModels()
    private val colorViews = ArrayList<View>()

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
        // Launched in the view model's scope, so the update outlives the dialog stopping; it runs
        // again on every start.
        mainViewModel.viewModelScope.launch {
            mainViewModel.updateExchangeRatesOnNewCurrencySelection()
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

        // Order matters: index 0 must be star1 for the selection in collectRates.
        colorViews.add(binding.star1)
        colorViews.add(binding.star2)
        colorViews.add(binding.star3)
        colorViews.add(binding.star4)
        colorViews.add(binding.star5)

        lifecycleScope.launch {
            collectRates()
        }

        // The emitted theme is ignored and only getCustomColor is read. The cast holds because
        // every entry is a star image.
        secondaryViewModel.getThemeSelected().observe(viewLifecycleOwner) { _ ->
            colorViews.forEach { star -> (star as ImageView).setColorFilter(ContextCompat.getColor(requireContext(), secondaryViewModel.getCustomColor())) }
        }

        binding.star1.setOnClickListener { _ -> mainViewModel.setRating(1) }
        binding.star2.setOnClickListener { _ -> mainViewModel.setRating(2) }
        binding.star3.setOnClickListener { _ -> mainViewModel.setRating(3) }
        binding.star4.setOnClickListener { _ -> mainViewModel.setRating(4) }
        binding.star5.setOnClickListener { _ -> mainViewModel.setRating(5) }
        binding.closeButton.setOnClickListener { _ -> dismiss() }
        binding.sendButton.setOnClickListener { _ -> mainViewModel.sendRating() }
    }

    // Highlights the stars up to the rating emitted by the view model.
    private suspend fun collectRates(): Nothing {
        // Collecting never completes normally, hence Nothing; it stops when lifecycleScope is
        // cancelled. A rating of 3 selects stars 1 to 3, and 0 selects none.
        mainViewModel.rates.collect { rating ->
            colorViews.forEachIndexed { index, star -> star.isSelected = index < rating }
        }
    }
}
