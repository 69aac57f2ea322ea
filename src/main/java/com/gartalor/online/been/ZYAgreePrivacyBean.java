/*
 * Stands for the privacy consent reply (fetchAgreePrivacy); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYAgreePrivacyBean {
}
