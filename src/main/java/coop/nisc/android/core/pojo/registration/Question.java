/*
 * Pairs a question's name and text as fixed fields and gives it value equality over both. toString
 * returns the text alone.
 */
package coop.nisc.android.core.pojo.registration;

/**
 * A security or hint question offered during registration: its name identifies it to the server
 * and its text is what the user sees (also what a spinner shows for it).
 */
public class Question {
    private final String questionName;
    private final String questionText;

    public Question(String questionName, String questionText) {
        this.questionName = questionName;
        this.questionText = questionText;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getQuestionText() {
        return questionText;
    }

    /**
     * Questions are equal by name and text: the registration screen rebuilds its lists and finds
     * the selected question again in the new ones, and leaves out the questions chosen elsewhere.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Question)) {
            return false;
        }
        // The instanceof check lets subclasses through. Two questions match only when both fields
        // match, so the same name with reworded text counts as a different question.
        Question question = (Question) other;
        return java.util.Objects.equals(questionName, question.questionName)
                && java.util.Objects.equals(questionText, question.questionText);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal questions share a bucket in
        // sets and maps.
        return java.util.Objects.hash(questionName, questionText);
    }

    @Override
    public String toString() {
        // Returns null when the text is null.
        return questionText;
    }
}
