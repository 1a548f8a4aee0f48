/*
 * Declares an empty class with no fields or methods.
 */
package com.telberix.uhcf.abilities.event;

public class AbilityEvent
{
}
