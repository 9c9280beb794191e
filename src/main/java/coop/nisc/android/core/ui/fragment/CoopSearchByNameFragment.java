/*
 * Shows a dialog where the user types a cooperative name, runs a background lookup through the
 * injected provider for each new query, and lists the matches as buttons. The text watcher in
 * onCreateView, the task built by initQueryTask and bindItems share previousQuery, items and
 * nameQueryTask on the UI thread. The host activity must implement both ButtonListener and
 * CoopDetailSelectedListener, because it receives the "not found" press and the chosen
 * cooperative.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.listener.CoopDetailSelectedListener;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.server.provider.CoopDetailProvider;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment;
import coop.nisc.android.core.ui.widget.ListButton;
import coop.nisc.android.core.ui.widget.ListButtonContainer;
import coop.nisc.android.core.util.UtilAnalytics;

import java.util.ArrayList;
import java.util.List;

public class CoopSearchByNameFragment extends BaseDialogFragment {

    public static final String TAG = "manualServiceProviderSearchFragment";

    /**
     * Bundle key under which the typed query survives recreation, written in onSaveInstanceState
     * and read back in onCreateView.
     */
    private static final String QUERY_TEXT = "queryText";

    CoopDetailProvider coopProvider;
    ButtonListener buttonListener;
    CoopDetailSelectedListener coopDetailSelectedListener;

    //EditText for manual search
    EditText utilityNameEditText;
    ListButtonContainer utilityContainer;
    /**
     * Last query text that was sent to the provider, or empty when the field is empty; used to
     * skip repeat searches.
     */
    String previousQuery;
    /**
     * Stays null until a search returns a non-empty result; bindItems draws one button per entry.
     */
    List<CoopDetail> items;
    /**
     * Replaced with a new task object for every new query, so the previous one can be cancelled
     * independently.
     */
    NiscFragmentAsyncTask<String, Void, List<CoopDetail>, CoopSearchByNameFragment> nameQueryTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider comes from the dependency injector here, before any view exists, because
        // the query task reads it from the fragment later.
        coopProvider = SmartHubToothpick.getInjector().getInstance(CoopDetailProvider.class);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts run against the host activity so that a host missing either interface
            // fails at attach time with a clear message rather than at the first button press.
            buttonListener = (ButtonListener)getActivity();
            coopDetailSelectedListener = (CoopDetailSelectedListener)getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ButtonListener and CoopDetailSelectedListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        outstate.putString(QUERY_TEXT, utilityNameEditText.getText().toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //hide the results until a query is entered, but keep their space in the layout
        utilityContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View container_view = inflater.inflate(R.layout.fragment_manual_coop_search, container, false);
        Button utilityNotFoundButton = container_view.findViewById(R.id.utility_not_found_btn);
        utilityNotFoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackButtonClickWithPageData("Provider Not Found");
                buttonListener.utilityNotFoundButtonPressed();
            }
        });

        Button cancelButton = container_view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this dialog.
                getActivity().finish();
            }
        });

        utilityNameEditText = container_view.findViewById(R.id.manual_search_utility_name);
        utilityContainer = container_view.findViewById(R.id.nearby_utility_btn_container);

        // Items are reset on every view creation, so after a restore the bindItems call below has
        // nothing to draw and only clears the container.
        items = null;
        previousQuery = "";
        if (savedInstanceState != null) {
            previousQuery = savedInstanceState.getString(QUERY_TEXT);
            // The watcher is added only after this restore, so setting the text here does not
            // start a search; previousQuery already matches it.
            utilityNameEditText.setText(previousQuery);
            bindItems();
        }

        utilityNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = utilityNameEditText.getText().toString();
                // Empty text always counts as new so any running task is cancelled. Example:
                // previous "coop", typed "coops" gives true; typed "COOP" gives false.
                boolean newQuery = query.length() == 0 || !previousQuery.equalsIgnoreCase(query);
                //cancel current task
                if (nameQueryTask != null && newQuery) {
                    nameQueryTask.cancel(true);
                }

                //re-initialize with new query text
                if (newQuery) {
                    // Built even for empty text, but it is executed only in the non-empty branch
                    // below.
                    initQueryTask();
                }

                if (utilityNameEditText.length() >= 1) {
                    utilityContainer.setVisibility(View.VISIBLE);
                    // The comparison ignores case, so retyping "Coop" as "coop" does not start a
                    // new query; the earlier query keeps running and its results stay shown.
                    if (newQuery) {
                        nameQueryTask.execute(query);
                        previousQuery = query;
                    }

                } else {
                    // Clearing the field hides the results, forgets the last query and empties the
                    // item list so stale matches are not redrawn.
                    utilityContainer.setVisibility(View.INVISIBLE);
                    previousQuery = "";
                    if (items != null) {
                        items.clear();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ImageView heroImage = container_view.findViewById(R.id.header);
        heroImage.setImageDrawable(
                AppCompatResources.getDrawable(getContext(),
                        R.drawable.image_unavailable));

        return container_view;
    }


    @Override
    public String getPageName() {
        // Analytics page name built from the "welcome" section and the "manualSearch" view.
        return UtilAnalytics.INSTANCE.buildPageView("welcome", "manualSearch");
    }

    void initQueryTask() {

        nameQueryTask = new NiscFragmentAsyncTask<String, Void, List<CoopDetail>,
                CoopSearchByNameFragment>(getActivity(), this, false) {
            @Override
            protected void doBeforeOnUiThread(CoopSearchByNameFragment fragment) {
                // Runs on the UI thread before the lookup, replacing old buttons with a searching
                // message.
                fragment.utilityContainer.removeAllViews();
                fragment.utilityContainer.displayMessage(
                        getString(R.string.welcome_btn_searching),
                        true
                );
            }

            @Override
            protected List<CoopDetail> doCheckedInBackgroundThread(CoopSearchByNameFragment fragment,
                    String... params)
                    throws Exception {
                List<CoopDetail> coops = null;
                // A task cancelled before it starts returns null, which the after-callback ignores
                // because it checks cancellation too.
                if (!isCancelled() && fragment != null) {
                    coops =  fragment.coopProvider.getCoopDetailsForQuery(params[0]);
                }
                return coops;
            }

            @Override
            protected void doAfterOnUiThread(CoopSearchByNameFragment fragment,
                    List<CoopDetail> result) {
                // Results from a cancelled task are dropped, so an older query finishing late
                // cannot overwrite a newer one's output.
                if (!isCancelled() && fragment != null) {
                    Logger.d(CoopSearchByNameFragment.class,
                            "Queried server and found " + (result == null ? "0" : result.size()) + " matching members");
                    fragment.utilityContainer.removeAllViews();
                    // A null or empty result shows the "no service providers" message and leaves
                    // items as they were.
                    if (result == null || result.isEmpty()) {
                        String noResultsMsg = fragment.getString(R.string.welcome_btn_no_service_providers);
                        fragment.utilityContainer.displayMessage(noResultsMsg, true);
                        return;
                    }
                    fragment.items = result;
                    fragment.bindItems();
                }
            }

            @Override
            protected void handleError(CoopSearchByNameFragment fragment, Exception error) {
                Logger.e(CoopSearchByNameFragment.class, error.getMessage(), error);
                // Failures only log and show the server-unavailable message; items and
                // previousQuery are left unchanged.
                fragment.utilityContainer.displayMessage(
                        getString(R.string.welcome_btn_server_not_available)
                );
            }
        };
    }

    void bindItems() {
        final Activity activity = getActivity();

        // ListButton needs an activity context, so nothing is drawn while the fragment is
        // detached.
        if (activity == null) {
            return;
        }

        utilityContainer.removeAllViews();

        //add all the buttons to the button list
        if (items != null) {
            List<ListButton> listButtons = new ArrayList<>();
            // One button per cooperative, labelled with its name; the click handler captures the
            // item so each button reports its own entry.
            for (final CoopDetail item : items) {

                ListButton button = new ListButton(activity);
                button.setLeftText(item.getName());

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //hide keyboard
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before the selection is passed on, so it does not
                        // stay over whatever the host shows next.
                        imm.hideSoftInputFromWindow(utilityNameEditText.getWindowToken(), 0);
                        trackEventWithPageData("providerSelected", item.getDomain());
                        coopDetailSelectedListener.coopDetailSelected(item);
                    }
                });

                listButtons.add(button);
            }

            utilityContainer.addListButtons(listButtons, true);
        }
    }

    @Override
    public void onDetach() {
        // Listeners are dropped and the running task cancelled so no callback reaches an activity
        // this fragment has left.
        buttonListener = null;
        coopDetailSelectedListener = null;
        if (nameQueryTask != null) {
            nameQueryTask.cancel(true);
        }
        super.onDetach();
    }

    /**
     * Implemented by the host activity to handle the "Provider Not Found" button.
     */
    public interface ButtonListener {
        void utilityNotFoundButtonPressed();
    }

}
