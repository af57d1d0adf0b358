/*
 * Runs the radio player screen. Dependencies are injected on attach, a view model is built from
 * the injected factory in onCreate and bound to the layout in onCreateView, so these steps must
 * happen in that order. The view model's one-off events become dialogs, a browser launch, an
 * in-app review flow or fragment transactions. The view model also observes the fragment
 * lifecycle, and whenever the player reports itself empty, default media is started.
 */
package de.obvolor.radioapplication.features.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory

import de.obvolor.data.utils.Extensions
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentPlayerBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.catalogue.CatalogueFragment
import de.obvolor.radioapplication.features.pages.history.HistoryFragment
import de.obvolor.radioapplication.features.player.PlayerViewModel.Event

import javax.inject.Inject

import kotlinx.coroutines.launch

class PlayerFragment : Fragment() {

    companion object {

        val TAG: String = PlayerFragment::class.java.name

        fun newInstance(): PlayerFragment {
            return PlayerFragment()
        }

    }

    /**
     * Set by injectDependencies during onAttach, which runs before onCreate reads it; reading it
     * earlier throws because it is lateinit.
     */
    @Inject lateinit var factory: ViewModelProvider.Factory
    private lateinit var viewModel: PlayerViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Repaints the host activity's window background on every attach, before injection
        // happens.
        activity?.window?.decorView?.setBackgroundColor(ContextCompat.getColor(context, R.color.windowBackgroundColor))
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned when the fragment
        // is recreated after a configuration change.
        viewModel = ViewModelProvider(this, factory).get(PlayerViewModel::class.java)
        // Registering the view model as an observer lets it react to this fragment's lifecycle
        // callbacks, not only to the view's.
        lifecycle.addObserver(viewModel)
        // Uses the fragment itself as lifecycle owner rather than the view, so the dialog handlers
        // guard on context before building anything.
        viewModel.events.observe(this) { event ->
            when (event) {
                is Event.ShowSleepTimerDialog -> {
                    showSleepTimerDialog()
                }
                is Event.ShowStopSleepTimerDialog -> {
                    showStopSleepTimerDialog()
                }
                is Event.ShowInAppReviewDialog -> showReviewDialog()
                is Event.ShowAdvertisement -> showAdvertisement(event.adUrl)
                is Event.NavigateToHistory -> navigateToHistory()
                is Event.NavigateToMenu -> navigateToCatalogue()
            }
        }

        // Each time the LiveData emits true, default playback is requested again; false emissions
        // are ignored.
        viewModel.isPlayerEmpty().observe(this) {
            if (it) {
                viewModel.playDefaultMedia()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding: FragmentPlayerBinding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_player,
            container,
            false)

        // Lets LiveData bound in the layout update only while the fragment's view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaRouteButton: MediaRouteButton? = this.view?.findViewById(R.id.media_route_button)
        // Hands the layout's route button to the cast framework so it can show and handle cast
        // device selection.
        CastButtonFactory.setUpMediaRouteButton(requireContext(), mediaRouteButton)
    }


    private fun showReviewDialog() {

        // The coroutine is tied to the view lifecycle and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val manager = ReviewManagerFactory.create(requireContext())
            // Any exception from requesting or launching the review is caught here and routed to
            // onFailure.
            runCatching {
                val reviewInfo = manager.requestReview()
                manager.launchReview(requireActivity(), reviewInfo)
            }
                .onSuccess {
                    // Runs only if both the request and the launch returned without throwing.
                    viewModel.setInAppReviewAsShown()
                }

                .onFailure {
                    Extensions.throwOrRecord(Exception("In App review dialog failed with the following exception: $it"))
                }

        }


    }

    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication).getPlayerComponent().inject(this)
    }

    private fun showAdvertisement(adUrl: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(adUrl))
        startActivity(browserIntent)
    }

    private fun showSleepTimerDialog() {
        context?.let {
            // Starts at 0 to match the preselected first item, so pressing OK without touching the
            // list picks 5 minutes.
            var selectedTime = 0
            AlertDialog.Builder(it, R.style.DialogTheme)
                .setTitle(R.string.start_sleeptimer)
                .setSingleChoiceItems(R.array.sleeping_times,
                    0) { dialog, which ->
                    selectedTime = which
                }
                .setPositiveButton(R.string.ok) { dialog, button ->

                    // selectedTime holds the selection from the dialog, mapped to minutes.
                    val sleepMinutes = longArrayOf(5, 10, 15, 30, 60, 90)
                    val minutes = sleepMinutes[selectedTime]
                    // Converts minutes to milliseconds, e.g. index 3 gives 30 minutes, 30 × 60 ×
                    // 1000 = 1,800,000 ms; the index must stay within sleepMinutes' six entries.
                    viewModel.setSleepTime(minutes * 60 * 1000)
                }
                .setNegativeButton(R.string.cancel) { dialog, button ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    private fun showStopSleepTimerDialog() {
        context?.let {
            AlertDialog.Builder(it, R.style.AppThemeDialog)
                .setTitle(R.string.stop_sleeptimer)
                .setPositiveButton(R.string.ok) { dialog, button ->
                    viewModel.stopSleepTimePressed()
                }
                .setNegativeButton(R.string.cancel) { dialog, button ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    private fun navigateToCatalogue() {
        // Argument order is enter, exit, pop enter, pop exit, so the catalogue slides in from the
        // bottom and slides back out on back navigation.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_bottom, R.anim.exit_fade, R.anim.enter_fade, R.anim.exit_bottom)
            .replace(de.jalriro.android.rtl890.R.id.hostFragment, CatalogueFragment.newInstance(), CatalogueFragment.TAG)
            .addToBackStack(CatalogueFragment.TAG)
            .commit()
    }

    private fun navigateToHistory() {
        // Pushed onto the back stack under its tag, so pressing back fades the history away and
        // returns to the player.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_fade, R.anim.exit_fade, R.anim.enter_fade, R.anim.exit_fade)
            .replace(de.jalriro.android.rtl890.R.id.hostFragment, HistoryFragment.newInstance(), HistoryFragment.TAG)
            .addToBackStack(HistoryFragment.TAG)
            .commit()
    }

}
