/*
 * Supplies InvoiceRetrievalModelController instances to the Toothpick injector: createInstance
 * fetches an InvoiceRetrievalModel from the scope it is given and passes it to the controller's
 * constructor.
 */
package coop.nisc.android.core.model.modelcontroller;

import coop.nisc.android.core.model.retrievalmodel.InvoiceRetrievalModel;

import toothpick.Factory;
import toothpick.Scope;

public final class InvoiceRetrievalModelController$$Factory implements Factory<InvoiceRetrievalModelController> {
  @Override
  public InvoiceRetrievalModelController createInstance(Scope scope) {
    scope = getTargetScope(scope);
    InvoiceRetrievalModel model = scope.getInstance(InvoiceRetrievalModel.class);
    return new InvoiceRetrievalModelController(model);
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
