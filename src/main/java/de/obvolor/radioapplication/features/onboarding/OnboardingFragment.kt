/*
 * Hosts the onboarding screen. It builds its ViewModel from an injected factory, binds it to the
 * inflated layout, attaches a page adapter to the list and turns the ViewModel's events into
 * screen changes. Dependencies must be injected in onAttach before onCreate creates the ViewModel.
 * The events observer is registered in onViewCreated against the view's lifecycle. Three events
 * replace this fragment in the host container with another screen, and the fourth resets the text
 * of the continue button.
 */
package de.obvolor.radioapplication.features.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentOnboardingBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementFragment
import de.obvolor.radioapplication.features.player.PlayerFragment
import de.obvolor.radioapplication.features.usercentrics.UsercentricsFragment
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

class OnboardingFragment : Fragment() {

    companion object {
        /**
         * The fully qualified class name serves as the fragment tag.
         */
        val TAG: String = OnboardingFragment::class.java.name

        fun newInstance() = OnboardingFragment()
    }

    // Injected by the onboarding component of the application.
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    // ViewModel Provider is used to instantiate a ViewModel.
    private lateinit var viewModel: OnboardingViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, before onCreate, because onCreate reads factory; reading the
        // lateinit field before injection would throw.
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so the same OnboardingViewModel is returned
        // while the fragment's ViewModelStore lives, including after its view is recreated.
        viewModel = ViewModelProvider(this, factory)[OnboardingViewModel::class.java]
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //Generate data binding
        val binding: FragmentOnboardingBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, container, false)
        binding.viewModel = viewModel
        // With the view lifecycle as owner, LiveData expressions in the layout update only while
        // the view exists, not for the fragment's whole life.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageList = requireView().findViewById<RecyclerView>(R.id.page_recyclerview)
        // A new adapter with no items is attached each time the view is created.
        pageList.adapter = OnboardPageAdapter()

        // Observing with viewLifecycleOwner removes this observer when the view is destroyed, so a
        // recreated view does not stack a second observer on the same events.
        viewModel.events.observe(viewLifecycleOwner, { event ->
            when (event) {
                is OnboardingViewModel.Event.NavigateToAdvertisement -> {
                    navigateToAdvertisement()
                }
                is OnboardingViewModel.Event.AskPermissions -> {
                    navigateToPermissions()
                }
                is OnboardingViewModel.Event.NavigateToPlayer -> {
                    navigateToPlayer()
                }
                is OnboardingViewModel.Event.ShowDefaultBtnValue -> {
                    showDefaultBtnValue()
                }
            }
        })
    }

    private fun injectDependencies(context: Context) {
        // The onboarding component is provided by the application
        val application = context.applicationContext as RadioApplication
        // The cast above throws ClassCastException if the application object is not a
        // RadioApplication.
        val component = application.onboardingComponent
        component.inject(this)
    }

    private fun showDefaultBtnValue() {
        val btnContinue =
            requireView().findViewById<AppCompatButton>(R.id.btn_continue)
        // Without a context, getString is skipped and the button text is set to null.
        btnContinue.text = context?.getString(R.string.att_onboarding_button)
    }

    private fun navigateToAdvertisement() {
        // Does nothing if lifecycleActivity or its fragment manager is null. The transaction
        // replaces whatever is in hostFragment and is not added to the back stack, so pressing
        // back does not return to onboarding.
        lifecycleActivity?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.beginTransaction().setCustomAnimations(
                R.anim.enter_fade, R.anim.exit_fade, R.anim.enter_fade, R.anim.exit_fade
            ).replace(
                de.jalriro.android.rtl890.R.id.hostFragment,
                AdvertisementFragment.newInstance(),
                AdvertisementFragment.TAG
            )
                .commit()
        }
    }

    private fun navigateToPlayer() {
        // Unlike the other two navigations, this one passes only enter and exit animations, so no
        // pop animations are set.
        lifecycleActivity?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.beginTransaction().setCustomAnimations(
                R.anim.enter_fade, R.anim.exit_fade
            ).replace(
                de.jalriro.android.rtl890.R.id.hostFragment,
                PlayerFragment.newInstance(),
                PlayerFragment.TAG
            )
                .commit()
        }
    }

    private fun navigateToPermissions() {
        // Uses the same replace pattern as navigateToAdvertisement, with UsercentricsFragment as
        // the target; it is reached through the AskPermissions event.
        lifecycleActivity?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.beginTransaction().setCustomAnimations(
                R.anim.enter_fade, R.anim.exit_fade, R.anim.enter_fade, R.anim.exit_fade
            ).replace(
                de.jalriro.android.rtl890.R.id.hostFragment,
                UsercentricsFragment.newInstance(),
                UsercentricsFragment.TAG
            )
                .commit()
        }
    }
}
