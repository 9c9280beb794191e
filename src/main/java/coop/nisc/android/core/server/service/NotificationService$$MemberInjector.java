/*
 * Toothpick member injector that assigns NotificationService's two @Inject fields directly from
 * the given scope, one getInstance call each. Direct assignment works only because those fields
 * are not private. The scope passed in decides which bindings are used.
 */
package coop.nisc.android.core.server.service;

import coop.nisc.android.core.database.repository.NotificationRepository;
import coop.nisc.android.core.server.provider.NotificationProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills both injected fields; AbstractJobIntentService.onCreate runs this before any work is
 * handled.
 */
public final class NotificationService$$MemberInjector implements MemberInjector<NotificationService> {
  @Override public void inject(NotificationService target, Scope scope) {
    target.notificationProvider = scope.getInstance(NotificationProvider.class);
    target.notificationRepository = scope.getInstance(NotificationRepository.class);
  }
}
