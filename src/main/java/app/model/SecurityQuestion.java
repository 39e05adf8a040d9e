/*
 * getQuestionInfo writes the three fields as a JSON object with the keys question_code, question
 * and answer. setQuestionInfo reads the same keys back, so the two calls round-trip. When reading,
 * a field keeps its current value if its key is absent.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A security question of the passcode lock with its answer. questionCode picks one of the fixed
 * questions (1 to 6); 0 stands for a question the user wrote. It is stored as a JSON text under
 * "security_question_info".
 */
public class SecurityQuestion {
    public String question;
    public String answer;
    public int questionCode;

    public SecurityQuestion() {
    }

    public SecurityQuestion(int questionCode) {
        this.questionCode = questionCode;
    }

    public SecurityQuestion(String question, int questionCode) {
        this.question = question;
        this.questionCode = questionCode;
    }

    /**
     * Reads a stored text; a text that cannot be read leaves the fields as they are.
     */
    public void setQuestionInfo(String info) {
        // Null or empty text returns at once, leaving every field untouched.
        if (info == null || info.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(info);
            // Each read falls back to the field's current value. For example, the text
            // {"question":"x"} changes only question and leaves questionCode and answer as they
            // were.
            questionCode = json.optInt("question_code", questionCode);
            question = json.optString("question", question);
            answer = json.optString("answer", answer);
        } catch (JSONException e) {
            // Not a stored question: the fields stay as they are.
        }
    }

    public String getQuestionInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("question_code", questionCode);
            json.put("question", question);
            // Putting a null question or answer removes that key instead of storing it. The text
            // then lacks the key, and reading it back keeps the reader's current value.
            json.put("answer", answer);
        } catch (JSONException e) {
            // The keys are constants and the values are an int and strings, so put is not expected
            // to throw; the checked exception is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
