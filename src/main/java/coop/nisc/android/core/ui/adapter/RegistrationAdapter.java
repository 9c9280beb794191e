/*
 * Backs a spinner of registration questions with the platform's simple spinner row.
 */
package coop.nisc.android.core.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import coop.nisc.android.core.pojo.registration.Question;

import java.util.List;

/**
 * Spinner adapter over the security and hint questions offered while registering or recovering
 * an account. Each row shows the question's text (Question.toString); the selected item is the
 * Question itself, so its name can be sent to the server.
 */
public class RegistrationAdapter extends ArrayAdapter<Question> {

    public RegistrationAdapter(Context context, List<Question> questions) {
        // No drop-down layout is set, so ArrayAdapter uses this same row layout for the open list
        // as well.
        super(context, android.R.layout.simple_spinner_item, questions);
    }
}
