/*
 * Stands for the training reply (fetchTraining); no caller reads a field of it yet.
 */
package com.gartalor.online.been;

public class ZYTraining {
}
