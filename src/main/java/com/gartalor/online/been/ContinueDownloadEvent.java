/*
 * EventBus message telling the download service to go on once mobile data use is accepted.
 */
package com.gartalor.online.been;

public class ContinueDownloadEvent {
}
