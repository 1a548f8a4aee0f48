/*
 * Declares an empty class with no fields, methods or state.
 */
package com.telberix.uhcf.world.framework.staging;

public class StagingManager {

}
