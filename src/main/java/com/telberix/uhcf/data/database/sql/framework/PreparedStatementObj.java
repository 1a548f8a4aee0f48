package com.telberix.uhcf.data.database.sql.framework;

import java.sql.PreparedStatement;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * This represents a "mutable"; otherwise "Hollow" PreparedStatement object.
 */

@Data @AllArgsConstructor
public class PreparedStatementObj {
    /**
     * Lets a lambda hand its statement back so the caller can close it.
     */
    private PreparedStatement preparedStatement;
}
