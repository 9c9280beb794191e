/*
 * Holds typed references to the views of the base_navigation_drawer_layout resource, whose top
 * view is a LinearLayout. Callers get an instance from inflate, which builds the view tree and
 * passes it to bind, or from bind directly on an existing tree. bind looks up nine descendants by
 * id and either returns a binding with all of them set or throws, so each public field is non-null
 * once an instance exists. Every field is final and set once, in the private constructor.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class BaseNavigationDrawerLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree; rootContainer is a different view, found below it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A ViewStub detaches itself from its parent when inflated, so after that this field no longer
   * points at a view in the tree.
   */
  @NonNull
  public final ViewStub layoutStub;

  @NonNull
  public final ContentEmptyProgressView loadingIndicator;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ContentEmptyProgressView navViewLoadingIndicator;

  @NonNull
  public final ExpandableListView navigationMenu;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolBarTitle;

  private BaseNavigationDrawerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ViewStub layoutStub,
      @NonNull ContentEmptyProgressView loadingIndicator, @NonNull NavigationView navView,
      @NonNull ContentEmptyProgressView navViewLoadingIndicator,
      @NonNull ExpandableListView navigationMenu, @NonNull LinearLayout rootContainer,
      @NonNull Toolbar toolBar, @NonNull TextView toolBarTitle) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.layoutStub = layoutStub;
    this.loadingIndicator = loadingIndicator;
    this.navView = navView;
    this.navViewLoadingIndicator = navViewLoadingIndicator;
    this.navigationMenu = navigationMenu;
    this.rootContainer = rootContainer;
    this.toolBar = toolBar;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseNavigationDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseNavigationDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater derive layout params from parent without
    // adding the view, and the add below happens only on request; when attachToParent is true,
    // parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.base_navigation_drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseNavigationDrawerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, which
    // skips the constructor. Because the lookups run in a fixed order, only the first missing view
    // is reported: if both nav_view and tool_bar are absent, the message names nav_view.
    missingId: {
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.layout_stub;
      ViewStub layoutStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutStub == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ContentEmptyProgressView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nav_view_loading_indicator;
      ContentEmptyProgressView navViewLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (navViewLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.navigationMenu;
      ExpandableListView navigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (navigationMenu == null) {
        break missingId;
      }

      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // The cast assumes the view handed to bind is a LinearLayout; any other type ends in a
      // ClassCastException here instead of the missing-view error.
      return new BaseNavigationDrawerLayoutBinding((LinearLayout) rootView, drawerLayout, layoutStub,
          loadingIndicator, navView, navViewLoadingIndicator, navigationMenu, rootContainer,
          toolBar, toolBarTitle);
    }
    // Only reached through a break; getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
