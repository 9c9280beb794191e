/*
 * Mutable data class for one hint question: id, question text, answer and required flag.
 */
package coop.nisc.android.core.pojo.hintquestions

data class HintQuestion(var id: String, var question: String, var answer: String, var required: Boolean)
