/*
 * Stands for the reply to user feedback (fetchUserAdvice); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYUserAdviceBean {
}
