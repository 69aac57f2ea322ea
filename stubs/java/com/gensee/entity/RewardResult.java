/*
 * Stand-in for the Gensee live SDK: the answer to a red-packet reward. The app reads none of its members.
 */
package com.gensee.entity;

public class RewardResult {
}
