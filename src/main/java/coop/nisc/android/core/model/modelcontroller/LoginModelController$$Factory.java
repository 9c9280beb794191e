/*
 * Supplies LoginModelController instances to the Toothpick injector: createInstance fetches a
 * LoginModel from the scope it is given and hands it to the controller's constructor.
 */
package coop.nisc.android.core.model.modelcontroller;

import coop.nisc.android.core.model.LoginModel;

import toothpick.Factory;
import toothpick.Scope;

public final class LoginModelController$$Factory implements Factory<LoginModelController> {
  @Override
  public LoginModelController createInstance(Scope scope) {
    scope = getTargetScope(scope);
    LoginModel model = scope.getInstance(LoginModel.class);
    return new LoginModelController(model);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags report false, so no scope or singleton binding is declared.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
