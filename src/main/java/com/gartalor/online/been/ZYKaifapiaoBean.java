/*
 * Stands for the reply to an invoice request (fetchKaifapiao); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYKaifapiaoBean {
}
