/*
 * disable does nothing by default, so managers override it only when needed.
 */
package com.telberix.uhcf.utils;

/**
 * Marks a manager that UHCF builds through its no-arg constructor and disables at shutdown.
 */
public interface ManagerEnabler {

    default void disable() {
    }
}
