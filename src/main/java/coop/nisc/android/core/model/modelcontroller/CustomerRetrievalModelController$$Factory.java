/*
 * Supplies CustomerRetrievalModelController instances to the Toothpick injector: createInstance
 * fetches a CustomerRetrievalModel from the scope it is given and passes it to the controller's
 * constructor.
 */
package coop.nisc.android.core.model.modelcontroller;

import coop.nisc.android.core.model.CustomerRetrievalModel;

import toothpick.Factory;
import toothpick.Scope;

public final class CustomerRetrievalModelController$$Factory implements Factory<CustomerRetrievalModelController> {
  @Override
  public CustomerRetrievalModelController createInstance(Scope scope) {
    scope = getTargetScope(scope);
    CustomerRetrievalModel model = scope.getInstance(CustomerRetrievalModel.class);
    return new CustomerRetrievalModelController(model);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags report false, so the factory declares neither a scope annotation nor a singleton
   * binding for the controller.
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
