/*
 * Prepares hint questions for display and checks edits to them. buildQuestionsToDisplay pairs
 * available question ids with descriptions from a reference map, marks the leading ones as
 * required and fills gaps. permitSave compares an edited list against the original, and
 * duplicateQuestions detects repeated ids. NOTHING_SELECTED marks an empty optional slot, and
 * MASKED_ANSWER stands in for an existing answer.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.comparator.HintQuestionComparator
import coop.nisc.android.core.pojo.hintquestions.HintQuestion

class UtilHintQuestion {
    companion object {

        val MASKED_ANSWER = "●●●●●●●●●●"
        val NOTHING_SELECTED = "Nothing Selected"

        fun buildQuestionsToDisplay(availableQuestions: ArrayList<String>,
                                    questionReferenceMap: LinkedHashMap<String, String>,
                                    requiredNumberOfHintQuestions: Int): ArrayList<HintQuestion> {
            val referenceMapCount = questionReferenceMap.size
            val availableQuestionCount = availableQuestions.size

            // Only as many questions as both inputs can supply are built.
            val size = minOf(referenceMapCount, availableQuestionCount)

            val questions = arrayListOf<HintQuestion>()
    
            // Populate Map with reference questions
            val referenceQuestions = LinkedHashMap<String, String>()
            // A copy is used so entries can be removed as they are assigned without changing the
            // caller's map.
            referenceQuestions.putAll(questionReferenceMap)
    
            // Sorts the caller's list in place, so the order of the passed-in list changes.
            availableQuestions.sortWith(HintQuestionComparator())

            var required = true
    
            // For each question within the reference map, see if you have an ID from the response
            // that will give you an actual question from the reference map
            for (i in 0 until size) {

                // The first requiredNumberOfHintQuestions positions are required; every later one
                // is optional.
                if (i >= requiredNumberOfHintQuestions) {
                    required = false
                }
        
                val questionId = availableQuestions[i]
                        
                // If the response has a direct ID where the reference has the question, drop it into displayed questions
                val description = referenceQuestions[questionId]

                val question: HintQuestion

                // Example with sorted ids ["b","x"], reference {a=A, b=B} and two required: "b"
                // yields (b, B, masked, required), then "x" has no description, so it takes the
                // first remaining entry a with an empty answer.
                if (description != null) {
                    question = HintQuestion(questionId, description, MASKED_ANSWER, required)
                } else {
                    // At iteration i at most i entries have been removed and i is below the
                    // reference count, so at least one entry remains here.
                    val firstQuestion = referenceQuestions.entries.elementAt(0)
                    question = HintQuestion(
                        if (required) firstQuestion.key else NOTHING_SELECTED,
                        if (required) firstQuestion.value else NOTHING_SELECTED,
                        "",
                        required
                    )
                }
        
                questions.add(question)
                // Removing the used id keeps the same description from being assigned twice.
                referenceQuestions.remove(question.id)
            }
    
            return questions
        }

        fun permitSave(modified: ArrayList<HintQuestion>?,
                       original: ArrayList<HintQuestion>?): Boolean {
            if (modified == null || original == null) {
                return false
            }
    
            if (modified.size != original.size) {
                return false
            }
    
            var atLeastOneChange = false
    
            for (i in modified.indices) {
                val question = modified[i]
                val originalQuestion = original[i]
        
                // Check if user has left a field blank
                if (question.question != NOTHING_SELECTED && question.answer.isEmpty()) {
                    return false
                }
        
                // Lists are compared position by position using HintQuestion's equality.
                if (question != originalQuestion) {
                    atLeastOneChange = true
                }
            }
    
            return atLeastOneChange
        }

        fun duplicateQuestions(availableQuestions: ArrayList<String>?): Boolean {
            if (availableQuestions != null) {
                val duplicateMap = HashMap<String, Int>()

                availableQuestions.forEach {

                    // Blank ids are skipped, so several empty slots never count as duplicates.
                    if (it.isEmpty()) {
                        return@forEach
                    }

                    if (duplicateMap[it] != null) {
                        return true
                    }

                    duplicateMap[it] = 0
                }
            }
    
            return false
        }
    }
}
