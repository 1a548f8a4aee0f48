/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.telberix.uhcf.handlers.boosting.config;

public class BoostingConfig {
}
