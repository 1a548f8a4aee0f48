/*
 * Orders Userdata ascending by balance, so a sort puts the smallest balance first.
 */
package com.telberix.uhcf.utils.economy;

import com.telberix.uhcf.data.userdata.type.Userdata;

import java.util.Comparator;

public class BalanceSorterUtil implements Comparator<Userdata> {
    @Override
    public int compare(Userdata o1, Userdata o2) {
        return Integer.compare(o1.getBalance(), o2.getBalance());

    }
}
