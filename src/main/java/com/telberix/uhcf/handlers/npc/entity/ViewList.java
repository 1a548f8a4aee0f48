/*
 * Wraps a mutable list of integer ids that callers change directly through the returned reference.
 */
package com.telberix.uhcf.handlers.npc.entity;

import java.util.ArrayList;
import java.util.List;

public class ViewList {

    public List<Integer> getViewList() {
        return viewList;
    }

    private final List<Integer> viewList;

    public ViewList() {
        this.viewList = new ArrayList<>();

    }
}
