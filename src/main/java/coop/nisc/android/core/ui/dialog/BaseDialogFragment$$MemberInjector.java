package coop.nisc.android.core.ui.dialog;

import com.squareup.otto.Bus;

import coop.nisc.android.core.model.AnalyticsModel;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Injector used by Toothpick to inject members (dependencies) into an instance
 * of <code>package coop.nisc.android.core.ui.dialog.BaseDialogFragment</code> and super classes.
 */
@SuppressWarnings("unchecked")
public final class BaseDialogFragment$$MemberInjector implements MemberInjector<BaseDialogFragment> {

  /**
   * Both fields are resolved from the given scope; BaseDialogFragment calls this through
   * Toothpick.inject in onCreate.
   */
  @Override public void inject(BaseDialogFragment target, Scope scope) {
    target.bus= scope.getInstance(Bus.class);
    target.analyticsModel= scope.getInstance(AnalyticsModel.class);
  }

}
