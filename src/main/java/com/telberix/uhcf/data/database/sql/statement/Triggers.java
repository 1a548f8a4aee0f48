/*
 * Declares a class with no fields or methods in this package.
 */
package com.telberix.uhcf.data.database.sql.statement;

public class Triggers {

}
