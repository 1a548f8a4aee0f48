/*
 * Hooks for one database step: failure with a T, statement preparation, and success.
 */
package com.telberix.uhcf.data.database.sql.functional;

import java.sql.SQLException;

public interface Callback<S, V, T extends Throwable> {

    void onFailure(T e);

    void onPrepareStatement(S s) throws SQLException;

    void onSuccess(V v) throws SQLException;
}
