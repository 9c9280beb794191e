/*
 * Shows a gadget page in a WebView framed by top and bottom bars in the app's primary colour, with
 * back and forward arrows, a close button and an optional pop-out button. onCreateView wires the
 * views, the WebView client and the Chrome client. onActivityCreated restores saved state or loads
 * the Url argument, and onCreateDisposables subscribes to the account list and registers three
 * JavaScript bridges once accounts arrive. Links to the gadget's own host stay in the WebView,
 * while other links go to outside apps. The hosting activity must implement
 * CustomGadgetWebViewListener, which receives pop-out presses.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.accounts.AbstractAccountListSubscriber;
import coop.nisc.android.core.accounts.AccountRetrievalModelController;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.ui.jsinterface.NewAccountJavaScriptInterface;
import coop.nisc.android.core.ui.jsinterface.NewUserJavaScriptInterface;
import coop.nisc.android.core.ui.jsinterface.NewUtilJavaScriptInterface;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomGadgetWebViewFragment extends BaseDisposableAwareFragment {

    /**
     * Bundle key for pageLoaded, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String PAGE_LOADED = "pageLoaded";
    /**
     * Global names under which page JavaScript reaches the bridge objects, so page scripts depend
     * on these exact strings.
     */
    private static final String ACCOUNT_INTERFACE_NAME = "smarthubAccount";
    private static final String UTIL_INTERFACE_NAME = "smarthubUtil";
    private static final String USER_INTERFACE_NAME = "smarthubUser";
    private ViewGroup bottomCont;
    private ViewGroup topCont;
    private TextView title;
    private ImageView backArrow;
    private ImageView forwardArrow;
    private ImageView closeButton;
    private ImageView popOut;
    /**
     * Callback the hosting activity provides; onAttach casts the activity to it.
     */
    public interface CustomGadgetWebViewListener {

        void popoutPressed();
    }

    private CustomGadgetWebViewListener listener;

    @Inject
    AccountRetrievalModelController accountRetrievalController;

    /**
     * True from onPageFinished until the next onPageStarted. Because it is saved with the page,
     * onActivityCreated skips reloading a page that restoreState has already brought back.
     */
    boolean pageLoaded;

    WebView webView;

    /**
     * Puts only the title into the arguments; the Url, ShowInBrowser and DisplayExternal keys read
     * later are left unset by this method.
     */
    public static CustomGadgetWebViewFragment newInstance(String title) {
        CustomGadgetWebViewFragment fragment = new CustomGadgetWebViewFragment();
        Bundle args = new Bundle();
        args.putString("coop.nisc.android.core.Title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.web_view, container, false);
        webView = (WebView) view.findViewById(R.id.browser);
        bottomCont = (ViewGroup) view.findViewById(R.id.bottom_container);
        topCont = (ViewGroup) view.findViewById(R.id.top_container);
        // Color.parseColor throws IllegalArgumentException if the primary colour string cannot be
        // parsed.
        bottomCont.setBackground(new ColorDrawable(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor())));
        topCont.setBackground(new ColorDrawable(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor())));
        forwardArrow = view.findViewById(R.id.forward_arrow);
        backArrow = view.findViewById(R.id.back_arrow);
        closeButton = view.findViewById(R.id.close_button);
        popOut = view.findViewById(R.id.pop_out);

        // The pop-out button is hidden when this argument is missing, empty or "DISABLED" in any
        // letter case; any other value, such as "ENABLED", leaves it visible.
        String showInBrowser = getArguments().getString("coop.nisc.android.core.ShowInBrowser");
        if (UtilString.isNullOrEmpty(showInBrowser) || "DISABLED".equalsIgnoreCase(showInBrowser))
            popOut.setVisibility(View.GONE);

        title = view.findViewById(R.id.title);
        String tempTitle = getArguments().getString("coop.nisc.android.core.Title");
        // Without a title argument the TextView keeps the text the layout gives it.
        if (!UtilString.isNullOrEmpty(tempTitle)) {
            title.setText(tempTitle);
        }


        webView.setWebViewClient(new WebViewClient() {

            // Returning false lets the WebView load the URL itself, and returning true means this
            // code has handled it. An http(s) link whose host matches the Url argument's host,
            // ignoring case, stays in the WebView. Any other http(s) link opens in an outside app.
            // A scheme such as tel: or mailto: goes to an app that resolves it, or is dropped if
            // none does.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();

                if (URLUtil.isNetworkUrl(uri.toString())) {
                    if (isGadgetHost(uri)) {
                        return false;
                    }
                    try {
                        // If no app can open the link, it is only logged; the WebView still does
                        // not load it because true is returned.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        Logger.d(CustomGadgetWebViewFragment.class, "No activity to open " + uri);
                    }
                    return true;
                }

                Intent intent = new Intent().setData(uri);
                // Checking resolveActivity first avoids ActivityNotFoundException; getContext() is
                // null once the fragment is detached.
                if (getContext() != null && intent.resolveActivity(getContext().getPackageManager()) != null) {

                    startActivity(intent);

                }


                return true;
            }

            public void onPageFinished(WebView view, String request) {

                // Page callbacks can arrive after the fragment is detached; with no activity there
                // is nothing to refresh, so the update is skipped.
                if (getActivity() == null) {
                    return;
                }

                pageLoaded = true;
                updateArrows();
                // Asks the activity to rebuild its options menu now that the load state has
                // changed.
                getActivity().invalidateOptionsMenu();
                // Calls the page's global onJsiLoaded function after every finished load.
                webView.loadUrl("javascript:onJsiLoaded()");
                super.onPageFinished(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favIconBitmap) {
                if (getActivity() == null) {
                    return;
                }

                // Marking the page as loading means a recreation in mid-load saves false, so
                // onActivityCreated loads the Url again instead of relying on the restored page.
                pageLoaded = false;
                getActivity().invalidateOptionsMenu();
                super.onPageStarted(view, url, favIconBitmap);
            }
        });

        // Full Zoom Functionality
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // JavaScript is needed for the bridges and the onJsiLoaded call; DOM storage gives the
        // page localStorage and sessionStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Page console output goes to the debug log with its source and line; returning
                // true marks the message as handled.
                Logger.d(CustomGadgetWebViewFragment.class, cm.message() + " -- from line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return true;
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false while detached leaves the alert to the WebView's default
                // handling.
                if (getActivity() == null) {
                    return false;
                }
                // The alert text is shown in the fragment's message view and confirmed at once, so
                // the page's script continues without waiting for the user.
                showMessageView(null, message, false);
                result.confirm();
                return true;
            }
        });

        // After each step, arrow opacity is recomputed; an unavailable direction is dimmed, not
        // hidden.
        backArrow.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            updateArrows();
        });

        forwardArrow.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
            updateArrows();
        });

        closeButton.setOnClickListener(v -> {
            getActivity().finish();
        });

        // Records an analytics click with the current page data, then leaves opening the browser
        // to the activity.
        popOut.setOnClickListener(v -> {
            trackButtonClickWithPageData("Open In Browser");
            listener.popoutPressed();
        });

        return view;
    }

    @Override
    protected void onCreateDisposables() {

        AccountRetrievalModelController.Parameters parameters =
                new AccountRetrievalModelController.Parameters(false, true, false, null);

        // The subscription goes through addDisposable so the base class owns its lifetime. Each
        // accounts emission re-registers the bridges under the same names, and WebView makes
        // bridges visible to JavaScript only from the next page load.
        addDisposable(accountRetrievalController.getFlowable(parameters)

                .subscribeWith(new AbstractAccountListSubscriber() {
                    @Override
                    protected void accountsReceived(ArrayList<Account> accounts) {

                        addJavaScriptInterfaces(webView, accounts);

                    }
                }));

    }

    @Override
    public String getPageName() {
        // The analytics page name joins "mobileCustomLink" with the title, or with an empty string
        // when no title was passed.
        String tempTitle = getArguments().getString("coop.nisc.android.core.Title");
        return UtilAnalytics.INSTANCE.buildPageView("mobileCustomLink", UtilString.emptyIfNull(tempTitle));

    }

    /**
     * Compares hosts ignoring case. It returns false when there are no arguments, no Url argument,
     * or a Url with no host, and in those cases every network link leaves the WebView.
     */
    private boolean isGadgetHost(Uri uri) {
        Bundle args = getArguments();
        String gadgetUrl = args != null ? args.getString("coop.nisc.android.core.Url") : null;
        String gadgetHost = gadgetUrl != null ? Uri.parse(gadgetUrl).getHost() : null;
        return gadgetHost != null && gadgetHost.equalsIgnoreCase(uri.getHost());
    }

    private void addJavaScriptInterfaces(WebView webView, List<Account> accounts) {

        // The account bridge receives the subscribed account list, the util bridge gets the
        // activity and this WebView, and the user bridge gets the injector and the activity.
        Injector injector = SmartHubToothpick.getInjector();
        webView.addJavascriptInterface(
                new NewAccountJavaScriptInterface(injector, accounts),
                ACCOUNT_INTERFACE_NAME);
        webView.addJavascriptInterface(
                new NewUtilJavaScriptInterface(getActivity(), webView),
                UTIL_INTERFACE_NAME);
        webView.addJavascriptInterface(
                new NewUserJavaScriptInterface(injector, getActivity()),
                USER_INTERFACE_NAME);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach with a clearer message, because the pop-out click handler calls this
            // listener.
            listener = (CustomGadgetWebViewListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement CustomGadgetWebViewListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation, the page and its back/forward history come from the bundle that
        // onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
            pageLoaded = savedInstanceState.getBoolean(PAGE_LOADED);
        }

        // With DisplayExternal set, the hosting activity is finished and the Url, passed through
        // UtilString.fixUrl, is handed to an outside viewer.
        if (getArguments().getBoolean("coop.nisc.android.core.DisplayExternal", false)) {
            getActivity().finish();
            Intent browserIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            UtilString.fixUrl(getArguments().getString("coop.nisc.android.core.Url"))
                    ));
            startActivity(browserIntent);
        }

        // Clears the cache, including disk files, and loads the Url fresh unless a completed page
        // was restored.
        if (!pageLoaded && getArguments() != null) {
            webView.clearCache(true);
            webView.loadUrl(
                    getArguments().getString("coop.nisc.android.core.Url"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
        outState.putBoolean(PAGE_LOADED, pageLoaded);
    }

    public boolean canGoBack() {
        // Uses canGoBackOrForward(-2), which needs two entries behind the current one. With
        // history A, B, C on C this is true; with A, B on B it is false, although
        // WebView.canGoBack() would be true.
        return webView != null && webView.canGoBackOrForward(-2);
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Full opacity marks a direction as available and 0.4 dims it; this runs after each finished
     * load and each arrow click.
     */
    private void updateArrows() {
        if (webView.canGoBack()) {
            backArrow.setAlpha(1.0f);
        } else {
            backArrow.setAlpha(.4f);
        }
        if (webView.canGoForward()) {
            forwardArrow.setAlpha(1.0f);
        } else {
            forwardArrow.setAlpha(0.4f);
        }
    }
}
