/*
 * The static DATASTORE holds the selected backend, JSON unless changed.
 */
package com.telberix.uhcf.utils;

public enum Datastore {

    JSON, MYSQL;

    public static Datastore DATASTORE = JSON;
}
