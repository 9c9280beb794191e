/*
 * Binds the test_view_type_controller layout, whose root is a GestureOverlayView, to a holder for
 * six TextViews and the overlay itself. inflate creates the tree and passes it to bind. bind
 * searches the children by ID in a fixed order and breaks out at the first absent one, so the
 * thrown message names it. The overlay is not searched for; the root is reused, so rootView and
 * testViewTypeContGestureOverlay refer to the same object.
 */
package coop.nisc.android.core.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class TestViewTypeControllerBinding implements ViewBinding {
  @NonNull
  private final GestureOverlayView rootView;

  @NonNull
  public final TextView testViewTypeContChartTitle;

  @NonNull
  public final TextView testViewTypeContEndRange;

  /**
   * Holds the same object as the root. bind sets it from the cast root rather than from a child
   * lookup.
   */
  @NonNull
  public final GestureOverlayView testViewTypeContGestureOverlay;

  @NonNull
  public final TextView testViewTypeContStartRange;

  @NonNull
  public final TextView testViewTypeContViewType;

  @NonNull
  public final TextView testViewTypeContXAxis;

  @NonNull
  public final TextView testViewTypeContYAxis;

  private TestViewTypeControllerBinding(@NonNull GestureOverlayView rootView,
      @NonNull TextView testViewTypeContChartTitle, @NonNull TextView testViewTypeContEndRange,
      @NonNull GestureOverlayView testViewTypeContGestureOverlay,
      @NonNull TextView testViewTypeContStartRange, @NonNull TextView testViewTypeContViewType,
      @NonNull TextView testViewTypeContXAxis, @NonNull TextView testViewTypeContYAxis) {
    this.rootView = rootView;
    this.testViewTypeContChartTitle = testViewTypeContChartTitle;
    this.testViewTypeContEndRange = testViewTypeContEndRange;
    this.testViewTypeContGestureOverlay = testViewTypeContGestureOverlay;
    this.testViewTypeContStartRange = testViewTypeContStartRange;
    this.testViewTypeContViewType = testViewTypeContViewType;
    this.testViewTypeContXAxis = testViewTypeContXAxis;
    this.testViewTypeContYAxis = testViewTypeContYAxis;
  }

  @Override
  @NonNull
  public GestureOverlayView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestViewTypeControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestViewTypeControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for parent. addView
    // attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.test_view_type_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestViewTypeControllerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that came back null, and that
    // ID feeds the error message.
    int id;
    missingId: {
      id = R.id.test_view_type_cont_chart_title;
      TextView testViewTypeContChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (testViewTypeContChartTitle == null) {
        break missingId;
      }

      id = R.id.test_view_type_cont_end_range;
      TextView testViewTypeContEndRange = ViewBindings.findChildViewById(rootView, id);
      if (testViewTypeContEndRange == null) {
        break missingId;
      }

      // This cast runs after the chart title and end range are found but before the remaining
      // lookups. A root that is not a GestureOverlayView therefore fails here with
      // ClassCastException rather than reporting a missing start range.
      GestureOverlayView testViewTypeContGestureOverlay = (GestureOverlayView) rootView;

      id = R.id.test_view_type_cont_start_range;
      TextView testViewTypeContStartRange = ViewBindings.findChildViewById(rootView, id);
      if (testViewTypeContStartRange == null) {
        break missingId;
      }

      id = R.id.test_view_type_cont_view_type;
      TextView testViewTypeContViewType = ViewBindings.findChildViewById(rootView, id);
      if (testViewTypeContViewType == null) {
        break missingId;
      }

      id = R.id.test_view_type_cont_x_axis;
      TextView testViewTypeContXAxis = ViewBindings.findChildViewById(rootView, id);
      if (testViewTypeContXAxis == null) {
        break missingId;
      }

      id = R.id.test_view_type_cont_y_axis;
      TextView testViewTypeContYAxis = ViewBindings.findChildViewById(rootView, id);
      if (testViewTypeContYAxis == null) {
        break missingId;
      }

      return new TestViewTypeControllerBinding((GestureOverlayView) rootView,
          testViewTypeContChartTitle, testViewTypeContEndRange, testViewTypeContGestureOverlay,
          testViewTypeContStartRange, testViewTypeContViewType, testViewTypeContXAxis,
          testViewTypeContYAxis);
    }
    // Example: if only test_view_type_cont_x_axis is absent, the first four lookups succeed and id
    // is left at that ID. The exception message then ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
