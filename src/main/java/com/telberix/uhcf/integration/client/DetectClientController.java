/*
 * Declares an empty class with no fields or methods.
 */
package com.telberix.uhcf.integration.client;

public class DetectClientController {

}
