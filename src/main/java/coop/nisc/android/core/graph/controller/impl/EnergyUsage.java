/*
 * Runtime-retained javax.inject qualifier for fields, parameters and methods, which lets an
 * injection point pick one binding among several of the same type.
 */
package coop.nisc.android.core.graph.controller.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface EnergyUsage {}
