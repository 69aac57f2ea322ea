/*
 * Stands for the question search reply (searchQuestions); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class QuestionSearchBean {
}
