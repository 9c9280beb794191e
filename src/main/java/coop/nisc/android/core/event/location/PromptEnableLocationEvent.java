/*
 * An empty class with no fields or methods, so only its type can carry meaning.
 */
package coop.nisc.android.core.event.location;

public class PromptEnableLocationEvent {}
