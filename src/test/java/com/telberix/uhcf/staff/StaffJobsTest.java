package com.telberix.uhcf.staff;

import com.telberix.uhcf.ServerTest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StaffJobsTest extends ServerTest {
    @BeforeAll
    static void startServer() throws Exception {
        start();
        run("tick 40");
    }

    @Test
    void staffScoreboard() throws Exception {
        run("join Sam", "op Sam");
        assertTrue(run("Sam: /staffsb").contains("Staff scoreboard enabled"));
        String board = "";
        for (int i = 0; i < 30 && !board.contains("Staff:"); i++, Thread.sleep(100)) board = run("board Sam");
        assertTrue(board.contains("Staff:"), board);
    }
}
