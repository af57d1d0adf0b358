/*
 * Shows a page in a WebView under a toolbar that shows the given title and pops the back stack.
 * newInstance stores url and title in the arguments. onAttach uses the title to get an injection
 * component, and onCreate then builds the WebViewModel from the injected factory and registers it
 * as a lifecycle observer. onViewCreated sets up the WebView, exposes this fragment to page
 * JavaScript under the Usercentrics interface name and loads the url. On each link navigation the
 * client restores the Usercentrics session, then removes that interface before loading the new
 * address.
 */
package de.obvolor.radioapplication.features.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.usercentrics.sdk.Usercentrics
import de.obvolor.data.utils.Extensions
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioApplication
import javax.inject.Inject
import javax.inject.Named

class WebViewFragment : Fragment() {

    companion object {
        const val URL_ARG = "urlArg"
        const val TITLE_ARG = "titleArg"
        const val AUTH_USER = "spa_user"
        const val AUTH_PASS = "AUTH_PASSWORD_PLACEHOLDER"
        const val USERCENTRICS_INTERFACE_NAME = "ucMobileSdk"
        val TAG: String = WebViewFragment::class.java.name

        /**
         * Both arguments are required: url and title are read with !!, and title is read as early
         * as onAttach.
         */
        fun newInstance(url: String, title: String): WebViewFragment {
            return WebViewFragment().apply {
                arguments = bundleOf(URL_ARG to url, TITLE_ARG to title)
            }
        }
    }

    @Inject
    @Named("WebView")
    lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var usercentrics: Usercentrics

    lateinit var viewModel: WebViewModel
    /**
     * Read once from the arguments on first access; a missing bundle or key throws
     * NullPointerException there.
     */
    private val url by lazy { arguments?.getString(URL_ARG)!! }
    private val title by lazy { arguments?.getString(TITLE_ARG)!! }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreate, which uses the injected factory.
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so the same model survives configuration
        // changes; as an observer it logs on each resume.
        viewModel = ViewModelProvider(this, factory).get(WebViewModel::class.java).also {
            lifecycle.addObserver(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_web_view, container, false)

    @SuppressLint("JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar()
        requireView().findViewById<WebView>(R.id.web_view).apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            webViewClient = object : WebViewClient() {
                // After removeJavascriptInterface takes effect, only the first loaded page can
                // call getUserSessionData.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    updatePermissions()
                    view.removeJavascriptInterface(USERCENTRICS_INTERFACE_NAME)
                    view.loadUrl(url)
                    return false
                }

                // Answers HTTP basic auth challenges of the opened page's host with the fixed app credentials
                override fun onReceivedHttpAuthRequest(
                    view: WebView,
                    handler: HttpAuthHandler,
                    host: String,
                    realm: String
                ) {
                    if (host == Uri.parse(url).host) handler.proceed(AUTH_USER, AUTH_PASS) else handler.cancel()
                }
            }
            // Only methods marked @JavascriptInterface, here getUserSessionData, are callable from
            // the page.
            addJavascriptInterface(this@WebViewFragment, USERCENTRICS_INTERFACE_NAME)
            loadUrl(url)
        }
    }

    override fun onDestroyView() {
        // Clears the listener so the toolbar no longer holds a lambda that refers to this fragment
        // once its view is gone.
        view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(null)
        super.onDestroyView()
    }

    // Called from the page's JavaScript through the Usercentrics interface
    @Suppress("Unused")
    @JavascriptInterface
    fun getUserSessionData(): String = usercentrics.getUserSessionData()

    private fun setToolbar() {
        requireView().findViewById<TextView>(R.id.toolbar_title).text = title
        requireView().findViewById<Toolbar>(R.id.toolbar).also {
            it.isVisible = true
            it.setNavigationOnClickListener { parentFragmentManager.popBackStack(); }
        }
    }

    private fun updatePermissions() {
        // Success is ignored; a failure records its cause, or a new Throwable carrying its
        // message. With no controllerId, a NotFoundException is recorded and no restore is
        // attempted.
        usercentrics.controllerId?.also {
            usercentrics.restoreUserSession(it, {}, { error ->
                Extensions.throwOrRecord(error.cause ?: Throwable(error.message))
            })
        } ?: Extensions.throwOrRecord(Resources.NotFoundException("Usercentrics doesn't have yet a controllerId "))
    }

    /**
     * Assumes the application is a RadioApplication, otherwise the cast throws ClassCastException.
     */
    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication).getWebViewComponent(title).inject(this)
    }
}
