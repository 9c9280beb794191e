/*
 * Pairs a question id with its text, and toString returns the text alone.
 */
package coop.nisc.android.core.pojo.hintquestions

class HintQuestionIdAndValue(
    val id: String,
    val questionText: String
) {
    override fun toString(): String {
        return questionText
    }
}
