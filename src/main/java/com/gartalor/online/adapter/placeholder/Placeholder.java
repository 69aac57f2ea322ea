/*
 * An empty public class with no fields or methods; it declares nothing.
 */
package com.gartalor.online.adapter.placeholder;

public class Placeholder  {
}
