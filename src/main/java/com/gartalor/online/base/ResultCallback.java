/*
 * Receives the outcome of one server request from ResponseObserver: every decoded reply goes to
 * onSuccess as it is, and a request that fails (no connection, an HTTP error status, a reply that
 * cannot be decoded) goes to both onFailure and onError with the same text. Callers override the
 * one of the two failure methods they need, so both do nothing by default.
 */
package com.gartalor.online.base;

public abstract class ResultCallback<T> {

    public abstract void onSuccess(T t);

    public void onFailure(String msg) {
    }

    public void onError(String msg) {
    }
}
