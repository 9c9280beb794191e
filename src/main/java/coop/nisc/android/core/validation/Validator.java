package coop.nisc.android.core.validation;

/**
 * Provides very basic validation for common input types.
 */
public interface Validator<T> {

    /**
     * Returns whether the input passes this validator's rules; the card validators return false
     * for null.
     */
    boolean isValid(T t);

}
