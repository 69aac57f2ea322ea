/*
 * Stands for the question-bank exam reply (fetchTiKuExam); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYTiKuExam {
}
