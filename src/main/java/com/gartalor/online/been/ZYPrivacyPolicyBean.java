/*
 * Stands for the privacy policy reply (fetchPrivacyPolicy); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYPrivacyPolicyBean {
}
