/*
 * Declares an empty class with no fields or methods.
 */
package com.telberix.uhcf.data.activitylogs.objects;

public class EventLog {
}
