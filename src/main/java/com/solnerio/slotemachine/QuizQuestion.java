/*
 * Holds one quiz question as seven strings: a prefix, the question text, four options and the
 * correct answer. The getters return each value as stored.
 */
package com.solnerio.slotemachine;

public class QuizQuestion {
    String questionPrefix, questionText, optionA, optionB, optionC, optionD, correctAnswer;

    /**
     * All seven parameters are Strings, so a caller that swaps two of them, such as an option and
     * the correct answer, still compiles. Callers must pass them in the order of the assignments
     * below.
     */
    public QuizQuestion(String questionPrefix,
                        String  questionText,
                        String optionA,
                        String optionB,
                        String optionC,
                        String optionD,
                        String correctAnswer) {
        this.questionPrefix = questionPrefix;
        this.questionText = questionText;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.correctAnswer = correctAnswer;
    }


    public String getCorrectAnswer() {
        return correctAnswer;
    }



    public String getQuestionPrefix() {
        return questionPrefix;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String  getOptionD() {
        return optionD;
    }

    public String getQuestionText() {
        return questionText;
    }
}
