/*
 * Binds the HTML help layout, a LinearLayout root with one text view for the help text. inflate
 * builds it detached, attaches it to a parent when asked, and passes it to bind. bind finds the
 * text view or throws a NullPointerException naming its id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentHtmlHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView htmlText;

    private FragmentHtmlHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView htmlText) {
        this.rootView = rootView;
        this.htmlText = htmlText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHtmlHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHtmlHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends only layout parameters here; attaching happens below and needs a
        // non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.fragment_html_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHtmlHelpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only child lookup, so a missing html_text view is the only way to reach
            // the error below.
            TextView htmlText = ViewBindings.findChildViewById(rootView, R.id.html_text);
            if (htmlText == null) {
                id = R.id.html_text;
                break missingId;
            }
            return new FragmentHtmlHelpBinding((LinearLayout) rootView, htmlText);
        }
        // getResourceName turns the id into a name ending in "id/html_text" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
