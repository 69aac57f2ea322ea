/*
 * Stands for the invoice list reply (fetchKaifapiaoList); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYKaifapiaoListBean {
}
