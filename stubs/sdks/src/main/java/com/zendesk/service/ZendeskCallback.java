/*
 * Stand-in for the Zendesk chat SDK (zendesk.chat / zendesk.classic.messaging), not the SDK
 * itself: a plain version with only the members the app calls, written from the app's call sites.
 */
package com.zendesk.service;

/**
 * Receives the result of an SDK call.
 */
public abstract class ZendeskCallback<T> {

    /**
     * Zendesk's callback also declares onError.
     */
    public abstract void onSuccess(T result);
}
