/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.telberix.uhcf.timer.custom;

public class SupplyDropTimer{

}
