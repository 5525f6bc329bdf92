package com.meldazo.asmagravidanza.mycolor.utils;

import com.meldazo.asmagravidanza.data.MyMedsPregnant;

import java.util.Comparator;

/**
 * use to sort arrays depending on mode you choose
 */

public class MyMedsSorter implements Comparator<MyMedsPregnant> {

    public static final int ORDER_TYPE_ASC = 0;
    public static final int ORDER_TYPE_DESC = 1;
    private int order = MyMedsSorter.ORDER_TYPE_DESC;

    public MyMedsSorter() { }

    public MyMedsSorter(int order) {
        this.order = order;
    }

    @Override
    public int compare(MyMedsPregnant item1, MyMedsPregnant item2) {

        int result;
        if(this.order==MyMedsSorter.ORDER_TYPE_ASC) result =  item1.name.compareTo(item2.name);
        else result =  item2.name.compareTo(item1.name);

        return result;
    }
}
