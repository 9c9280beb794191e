/*
 * Lists service providers in a bottom sheet so the user can log in to one of them or go to add a
 * new one. The list travels as a parcelable ArrayList through the arguments and saved state.
 * setupDialog hands it, with the injected PreferenceManager and a selection listener, to
 * ProviderAdapter. Picking a provider dismisses the sheet and logs in through ActivityHelper,
 * while the add-new row dismisses and opens WelcomeActivity. The dialog is a BottomSheetDialog
 * subclass whose window width comes from a dimension resource.
 */
package coop.nisc.android.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.pojo.utility.ServiceProvider;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.ui.activity.WelcomeActivity;
import coop.nisc.android.core.ui.adapter.ProviderAdapter;
import coop.nisc.android.core.util.ActivityHelper;
import coop.nisc.android.core.util.UtilCollection;

import java.util.List;

import javax.inject.Inject;

public class ServiceProviderBottomSheetDialogFragment extends AbstractBottomSheetDialogFragment {

    public static final String TAG = ServiceProviderBottomSheetDialogFragment.class.getName();

    private static final String OPTION_LIST_KEY = "optionListKey";

    private List<ServiceProvider> optionList;
    @Inject PreferenceManager preferenceManager;
    @Inject ServiceProviderContext serviceProviderContext;

    public static ServiceProviderBottomSheetDialogFragment newInstance(List<ServiceProvider> optionList) {
        ServiceProviderBottomSheetDialogFragment fragment = new ServiceProviderBottomSheetDialogFragment();
        Bundle args = new Bundle();
        // Bundle stores parcelable lists only as ArrayList, so the given List is converted first.
        args.putParcelableArrayList(OPTION_LIST_KEY, UtilCollection.toArrayList(optionList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        
        // Saved state takes priority over the arguments, so a recreated sheet shows the list saved
        // in onSaveInstanceState.
        if(savedInstanceState != null) {
            this.optionList = savedInstanceState.getParcelableArrayList(OPTION_LIST_KEY);
        }
        else {
            this.optionList = getArguments().getParcelableArrayList(OPTION_LIST_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The list is written again on every save so it survives each recreation, not just the
        // first.
        outState.putParcelableArrayList(OPTION_LIST_KEY, UtilCollection.toArrayList(optionList));

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the custom subclass so the sheet's window width can be set after the dialog is
        // created.
        return new CustomWidthBottomSheetDialog(getActivity(), getTheme());
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), coop.nisc.android.core.R.layout.fragment_service_provider_bottom_sheet, null);

        ListView listView = (ListView)contentView.findViewById(R.id.provider_list);
        ProviderAdapter.Listener listener = new ProviderAdapter.Listener() {
            @Override
            public void onProviderSelected(ServiceProvider provider) {
                // The sheet is dismissed before the login starts, so it does not remain over the
                // next screen.
                dismiss();
                ActivityHelper.loginToExistingServiceProvider(provider, serviceProviderContext, getContext());
            }
        };
        // The adapter owns the rows and calls the listener with the tapped provider.
        ProviderAdapter adapter = new ProviderAdapter(getContext(), optionList, listener, preferenceManager);

        TextView addNewProvider = (TextView)contentView.findViewById(R.id.add_new_provider);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        dialog.setContentView(contentView);

        // Adding a provider leaves this sheet and starts WelcomeActivity from the beginning.
        addNewProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                startActivity(new Intent(getContext(), WelcomeActivity.class));
            }
        });
    }

    private static class CustomWidthBottomSheetDialog extends BottomSheetDialog {

        CustomWidthBottomSheetDialog(Context context, int theme){
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            int width = getContext().getResources().getDimensionPixelSize(coop.nisc.android.core.R.dimen.bottom_sheet_width);
            // A positive bottom_sheet_width is used as a fixed pixel width; a value of 0 falls
            // back to MATCH_PARENT, so the sheet spans the screen. The height is always
            // MATCH_PARENT.
            getWindow().setLayout(width > 0 ? width: ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
