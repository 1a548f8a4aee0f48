/*
 * Mutable holder that pairs a reason with the Executor entries added through add, kept in the
 * order they were added. Lombok generates the getters and the setter for reason.
 */
package com.telberix.uhcf.staff.staffpunish.framework;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One reason in a punishment category, with the commands its executors run.
 */
@Getter
public class Punishment {

    @Setter private String reason;
    private final List<Executor> executors = new ArrayList<>();

    public void add(Executor executor) {
        executors.add(executor);
    }
}
