/*
 * Lists the navigation moves a graph can be asked to make.
 */
package coop.nisc.android.core.graph

enum class GraphAction {
    ACTION_NEXT_RANGE,
    ACTION_PREV_RANGE,
    ACTION_MOVE_UP,
    ACTION_MOVE_DOWN,
    ACTION_BACK,
    ACTION_FORWARD,
    ACTION_RESTORE
}
