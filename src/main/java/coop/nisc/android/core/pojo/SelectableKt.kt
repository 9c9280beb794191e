/*
 * Adds a list check that is true when no item is selected, and also true for an empty list.
 */
@file:JvmName("SelectableKt")

package coop.nisc.android.core.pojo

fun List<Selectable>.hasNoneSelected(): Boolean = none { it.isSelected }
