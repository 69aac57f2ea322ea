/*
 * Stands for the IM teacher reply (fetchEaseIMTeacher); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class EaseIMTeacherBeen {
}
