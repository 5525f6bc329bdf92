package com.meldazo.asmagravidanza.mycolor.utils;

import com.meldazo.asmagravidanza.dao.MyTest;

import java.util.Comparator;

/**
 * use to sort arrays depending on mode you choose
 */

public class MyTestSorter implements Comparator<MyTest> {

    public static final int ORDER_TYPE_ASC = 0;
    public static final int ORDER_TYPE_DESC = 1;
    private int order = MyTestSorter.ORDER_TYPE_DESC;

    public MyTestSorter() { }

    public MyTestSorter(int order) {
        this.order = order;
    }

    @Override
    public int compare(MyTest item1, MyTest item2) {

        int result;
        if(this.order==MyTestSorter.ORDER_TYPE_ASC) result =  item1.getCreationDate().compareTo(item2.getCreationDate());
        else result =  item2.getCreationDate().compareTo(item1.getCreationDate());

        return result;
    }
}
