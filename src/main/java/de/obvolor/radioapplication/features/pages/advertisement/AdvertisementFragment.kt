/*
 * Shows an advertisement screen whose views are bound to AdvertisementViewModel through data
 * binding. The view model factory is injected in onAttach, which runs before onCreate uses it.
 * onCreate also registers the view model as an observer of the fragment lifecycle. View model
 * events either open a web link in an external app or replace this fragment with the player. A
 * toolbar with a back action is shown only when the fragment is not nested inside another
 * fragment.
 */
package de.obvolor.radioapplication.features.pages.advertisement

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentAdvertisementBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.player.PlayerFragment

import javax.inject.Inject
import javax.inject.Named

class AdvertisementFragment : Fragment() {

    companion object {
        val TAG: String = AdvertisementFragment::class.java.name
        fun newInstance(): AdvertisementFragment = AdvertisementFragment()
    }

    @Inject
    @Named("Advertisement")
    lateinit var factory: ViewModelProvider.Factory

    lateinit var viewModel: AdvertisementViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the view model to this fragment keeps it alive across view re-creation, such as
        // a configuration change.
        viewModel = ViewModelProvider(this, factory).get(AdvertisementViewModel::class.java)
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentAdvertisementBinding>(
            inflater, R.layout.fragment_advertisement, container, false
        )
        binding.viewModel = viewModel
        // Using the view lifecycle stops the binding's LiveData updates once the view is
        // destroyed, even while the fragment instance still exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is set up only when an activity hosts this fragment directly.
        if (parentFragment == null) {
            setToolbar()
        }

        // The observer is tied to the view lifecycle, so it is removed in onDestroyView and not
        // added twice when the view is re-created.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is AdvertisementViewModel.Event.OpenExternalLink -> navigateToUrlExternal(event.url)
                is AdvertisementViewModel.Event.NavigateToPlayer -> navigateToPlayer()
            }
        }
    }

    override fun onDestroyView() {
        // Clears the listener that captures this fragment before the view is released.
        view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(null)
        super.onDestroyView()
    }


    // region private methods

    private fun navigateToUrlExternal(url: String) {
        // A string that does not match the web URL pattern returns here: no intent is launched and
        // no navigation to the player happens.
        if (!Patterns.WEB_URL.matcher(url).matches()) return
        with(Intent(Intent.ACTION_VIEW)) {
            data = Uri.parse(url)
            startActivity(this)
            // Replacing this screen with the player means the user lands on the player after
            // coming back from the browser.
            navigateToPlayer()
        }
    }

    private fun navigateToPlayer() {
        // If lifecycleActivity is null, the call does nothing.
        lifecycleActivity?.let {
            it.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_fade,
                    R.anim.exit_fade
                )
                .replace(de.jalriro.android.rtl890.R.id.hostFragment, PlayerFragment.newInstance(), PlayerFragment.TAG)
                .commit()
        }
    }

    private fun setToolbar() {
        // The non-null assertion requires the layout to contain a view with the id toolbar;
        // without it this throws.
        view?.findViewById<Toolbar>(R.id.toolbar)!!.apply {
            setVisibility(View.VISIBLE)
            setNavigationOnClickListener {
                navigateToPlayer()
            }
        }
    }

    private fun injectDependencies(context: Context) {
        // The cast throws unless the application class is RadioApplication.
        val app = context.applicationContext as RadioApplication
        app.advertisementComponent.inject(this)
    }

    // endregion
}
