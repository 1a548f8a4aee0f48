/*
 * Mutable holder pairing a table name and creation type with query text.
 */
package com.telberix.uhcf.data.database.sql.statement;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Creation {


    private String tableName;
    private CreationType creationType;
    private String queryToExecute;
}
