/*
 * Stands for the high-score record reply (fetchHighScoreRecord); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYHighScoreRecord {
}
