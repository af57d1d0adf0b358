/*
 * Hosts the consent screen. It initializes the injected Usercentrics SDK, adds the SDK's
 * predefined UI into this fragment's root layout, and passes the outcome to UsercentricsViewModel.
 * The view model replies through its events stream. The fragment turns each event into one of
 * three actions: show the consent UI, swap in the advertisement screen, or leave via the player or
 * the back stack. Dependencies must be injected in onAttach before onCreate builds the view model
 * from the injected factory.
 */
package de.obvolor.radioapplication.features.usercentrics

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.usercentrics.sdk.Usercentrics

import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementFragment
import de.obvolor.radioapplication.features.player.PlayerFragment
import de.obvolor.radioapplication.features.usercentrics.UsercentricsViewModel.Event

import javax.inject.Inject
import javax.inject.Named

class UsercentricsFragment : Fragment() {

    /**
     * Qualified as "Permissions". It supplies the constructor arguments that UsercentricsViewModel
     * needs, because the view model has no no-argument constructor.
     */
    @Inject
    @Named("Permissions")
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var usercentrics: Usercentrics

    private lateinit var viewModel: UsercentricsViewModel

    companion object {

        val TAG = UsercentricsFragment::class.java.name

        fun newInstance() = UsercentricsFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so both lateinit fields are set before onCreate reads factory.
        // Reading them earlier throws UninitializedPropertyAccessException.
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model and its pending event survive
        // configuration changes.
        viewModel = ViewModelProvider(this, factory).get(UsercentricsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_usercentrics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and added again for a new view. Events then never reach a detached layout.
        viewModel.events.observe(
            viewLifecycleOwner,
            Observer { event ->
                when (event) {
                    Event.ShowUsercentrics -> showUsercentrics()
                    Event.NavigateToAdvertisement -> navigateToAdvertisement()
                    Event.Finish -> {
                        // An empty back stack leaves nothing to return to, so the player replaces
                        // this fragment. Otherwise, popping returns to the previous entry.
                        if (parentFragmentManager.backStackEntryCount == 0) {
                            navigateToPlayer()
                        } else {
                            parentFragmentManager.popBackStack()
                        }
                    }
                }
            }
        )
    }

    private fun showUsercentrics() {
        // The predefined UI is requested only after initialization succeeds, and its callback
        // reports back through onPermissionsUpdated. If initialization fails, the error goes to
        // onError, which still moves the flow on.
        usercentrics.initialize(
            {
                usercentrics.getPredefinedUI(context, null) {
                    viewModel.onPermissionsUpdated()
                }?.let { ucView ->
                    (view?.findViewById<View>(R.id.root) as FrameLayout?)?.addView(ucView as View) // null once the view is gone
                }
            },
            { error ->
                viewModel.onError(Exception(error.message))
            }
        )
    }

    private fun navigateToAdvertisement() {
        getLifecycleActivity()?.supportFragmentManager
          ?.beginTransaction()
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
          )
          ?.commit()
    }

    private fun navigateToPlayer() {
        getLifecycleActivity()?.supportFragmentManager
          ?.beginTransaction()
          ?.setCustomAnimations(
            R.anim.enter_fade,
            R.anim.exit_fade,
            R.anim.enter_fade,
            R.anim.exit_fade
          )
          ?.replace(
            de.jalriro.android.rtl890.R.id.hostFragment,
            PlayerFragment.newInstance(),
            PlayerFragment.TAG
          )
          ?.commit()
    }

    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication)
            .usercentricComponent
            .inject(this)
    }
}
