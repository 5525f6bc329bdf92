/*
 * Comparator that orders strings by natural String order, descending unless it is built with
 * ORDER_TYPE_ASC.
 */
package com.meldazo.asmagravidanza.mycolor.utils;

import java.util.Comparator;

/**
 * use to sort arrays depending on mode you choose
 */

public class MyAreaSorter implements Comparator<String> {

    public static final int ORDER_TYPE_ASC = 0;
    public static final int ORDER_TYPE_DESC = 1;
    private int order = MyAreaSorter.ORDER_TYPE_DESC;

    public MyAreaSorter() { }

    public MyAreaSorter(int order) {
        this.order = order;
    }

    @Override
    public int compare(String area1, String area2) {

        int result;
        // Any order value other than ORDER_TYPE_ASC swaps the operands and gives descending order,
        // so "b" sorts before "a".
        if(this.order==MyAreaSorter.ORDER_TYPE_ASC) result =  area1.compareTo(area2);
        else result =  area2.compareTo(area1);

        return result;
    }
}
