/*
 * Runtime-retained injection qualifier that, unlike the field-level ones, applies to types,
 * parameters and methods to pick a binding.
 */
package coop.nisc.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ ElementType.TYPE, ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Secured {

}
