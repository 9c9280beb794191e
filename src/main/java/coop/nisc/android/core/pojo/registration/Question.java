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

    @Override
    public String toString() {
        return questionText;
    }
}
