/*
 * Shows the splash screen and moves on to whichever screen its view model picks. Dependency
 * injection in onAttach supplies the view model factory, and onCreate uses it, so onAttach must
 * run first. The inflated layout is bound to the view model. Events the view model emits are
 * observed for as long as the view exists. Each navigation event replaces this fragment in the
 * activity's host container, and an error event instead shows a snackbar on the splash view.
 */
package de.obvolor.radioapplication.features.splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentSplashBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.onboarding.OnboardingFragment
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementFragment
import de.obvolor.radioapplication.features.player.PlayerFragment
import de.obvolor.radioapplication.features.usercentrics.UsercentricsFragment
import de.obvolor.radioapplication.utils.showErrorSnackBar

import javax.inject.Inject
import javax.inject.Named

class SplashFragment :
    Fragment() {

    /**
     * Set by injectDependencies in onAttach. It has to be set before onCreate reads it, because
     * reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject
    @Named("Splash")
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: SplashViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach always runs before onCreate, so injecting here makes the factory ready when the
        // view model is built.
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's ViewModelStore, so the same SplashViewModel is returned after
        // a configuration change, and the factory is only used when no instance is stored yet.
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(
            SplashViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding =
            DataBindingUtil.inflate<FragmentSplashBinding>(
                inflater,
                R.layout.fragment_splash,
                container,
                false,
            )
        binding.viewModel = viewModel
        // Lets LiveData expressions in the layout update, and stop updating, with the view's
        // lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Observing with viewLifecycleOwner drops the observer in onDestroyView, and a recreated
        // view subscribes again. This avoids duplicate observers on the same fragment instance.
        viewModel.events.observe(
            viewLifecycleOwner,
            { event ->
                when (event) {
                    is SplashViewModel.Event.NavigateToOnboarding -> navigateToOnboarding()
                    is SplashViewModel.Event.NavigateToAdvertisement -> navigateToAdvertisement()
                    is SplashViewModel.Event.AskPermissions -> navigateToPermissions()
                    is SplashViewModel.Event.NavigateToPlayer -> navigateToPlayer()
                    is SplashViewModel.Event.Error -> showError()
                }
            },
        )
    }

    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication)
            .splashComponent
            .inject(this)
    }

    private fun navigateToPlayer() {
        // If the fragment is detached, activity is null and the whole chain does nothing. Only
        // enter and exit animations are given here, and the transaction is not added to the back
        // stack.
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.enter_fade,
                R.anim.exit_fade
            )
            ?.replace(
                de.jalriro.android.rtl890.R.id.hostFragment,
                PlayerFragment.newInstance(),
                PlayerFragment.TAG
            )?.commit()
    }

    private fun navigateToOnboarding() {
        // The four-argument form also sets the pop enter and pop exit animations, all as fades.
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.enter_fade,
                R.anim.exit_fade,
                R.anim.enter_fade,
                R.anim.exit_fade
            )
            ?.replace(
                de.jalriro.android.rtl890.R.id.hostFragment,
                OnboardingFragment.newInstance(),
                OnboardingFragment.TAG
            )?.commit()
    }

    private fun navigateToPermissions() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.enter_fade,
                R.anim.exit_fade,
                R.anim.enter_fade,
                R.anim.exit_fade
            )
            ?.replace(
                de.jalriro.android.rtl890.R.id.hostFragment,
                UsercentricsFragment.newInstance(),
                UsercentricsFragment.TAG
            )?.commit()
    }

    private fun navigateToAdvertisement() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.enter_fade,
                R.anim.exit_fade,
                R.anim.enter_fade,
                R.anim.exit_fade
            )
            ?.replace(
                de.jalriro.android.rtl890.R.id.hostFragment,
                AdvertisementFragment.newInstance(),
                AdvertisementFragment.TAG
            )?.commit()
    }

    /**
     * The non-null assertion expects the view and its image_view to be present. Events only arrive
     * while the view lifecycle is active, so the view is there when this runs.
     */
    private fun showError() = context?.showErrorSnackBar(
        view?.findViewById<View>(R.id.image_view)!!,
        R.string.restart_app
    )

    companion object {
        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }
}
