/*
 * Success and failure hooks for an update that passes no result or error.
 */
package com.telberix.uhcf.data.database.sql.functional;

public interface UpdateCallback {

    void onSuccess();

    void onFail();
}
