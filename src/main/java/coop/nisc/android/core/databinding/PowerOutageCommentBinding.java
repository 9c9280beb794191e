/*
 * Binds the power_outage_comment layout: a LinearLayout root holding a CardView and two included
 * item views, each wrapped in its own TrackIssueItemBinding. The inflate methods inflate the
 * layout and pass the root to bind. bind finds the card and the two included roots by id in that
 * order, wraps the included ones as it goes, and throws naming the first id it cannot find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class PowerOutageCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView commentCardView;

  /**
   * A nested binding for the view with id comment_date rather than the view itself.
   */
  @NonNull
  public final TrackIssueItemBinding commentDate;

  @NonNull
  public final TrackIssueItemBinding commentText;

  private PowerOutageCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView commentCardView, @NonNull TrackIssueItemBinding commentDate,
      @NonNull TrackIssueItemBinding commentText) {
    this.rootView = rootView;
    this.commentCardView = commentCardView;
    this.commentDate = commentDate;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerOutageCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerOutageCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.power_outage_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerOutageCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_card_view;
      CardView commentCardView = ViewBindings.findChildViewById(rootView, id);
      if (commentCardView == null) {
        break missingId;
      }

      id = R.id.comment_date;
      // Looked up as a plain View because only its presence is checked here.
      // TrackIssueItemBinding.bind then wraps it, so anything that call throws comes before
      // comment_text is even searched.
      View commentDate = ViewBindings.findChildViewById(rootView, id);
      if (commentDate == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_commentDate = TrackIssueItemBinding.bind(commentDate);

      id = R.id.comment_text;
      View commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }
      TrackIssueItemBinding binding_commentText = TrackIssueItemBinding.bind(commentText);

      return new PowerOutageCommentBinding((LinearLayout) rootView, commentCardView,
          binding_commentDate, binding_commentText);
    }
    // For example, a layout lacking comment_text breaks with id set to R.id.comment_text, and that
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
