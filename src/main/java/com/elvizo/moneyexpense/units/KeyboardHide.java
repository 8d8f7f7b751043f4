/*
 * Declares a class with no fields or methods.
 */
package com.elvizo.moneyexpense.units;

public class KeyboardHide {
}
