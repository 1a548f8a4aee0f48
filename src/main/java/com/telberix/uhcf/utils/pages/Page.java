/*
 * Splits a list into pages by index range and runs the subclass hooks straight from the
 * constructor, so building a Page is what displays it.
 */
package com.telberix.uhcf.utils.pages;

import lombok.Getter;

/**
 * One page of a list, shown as soon as it is built: runBefore(), run(index) for every zero-based
 * list index on the page, then runAfter(). A page past the end shows the last page.
 */
@Getter
public abstract class Page {

    private final int listSize;
    private final int totalPages;
    private final int currentPage;

    public Page(int linesPerPage, int listSize, int currentPage) {
        this.listSize = listSize;
        // Ceiling division with at least one page: 21 entries at 10 lines give 3 pages, and an
        // empty list still gives 1. linesPerPage must be positive, because 0 divides by zero.
        this.totalPages = Math.max(1, (listSize + linesPerPage - 1) / linesPerPage);
        // The page is clamped to 1..totalPages, so 0 or a negative page shows page 1, and page 7
        // of 3 shows page 3.
        this.currentPage = Math.max(1, Math.min(currentPage, totalPages));

        runBefore();
        int start = (this.currentPage - 1) * linesPerPage;
        // For example, page 3 of 21 entries at 10 lines runs only index 20, and an empty list runs
        // no index at all.
        for (int index = start; index < Math.min(start + linesPerPage, listSize); index++) run(index);
        runAfter();
    }

    public abstract void runBefore();

    public abstract void run(int index);

    public abstract void runAfter();
}
