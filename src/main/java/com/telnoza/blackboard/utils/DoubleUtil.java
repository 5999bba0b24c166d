/*
 * Static helpers that build random strings and that convert or multiply doubles through
 * BigDecimal, using each double's decimal string form.
 */
package com.telnoza.blackboard.utils;

import java.io.Serializable;
import java.math.BigDecimal;

public class DoubleUtil implements Serializable {
    private static final long serialVersionUID = -3345205828566485102L;


    /**
     * Math.random()适合对随机数要求不那么严格
     * 如果要生成对随机数要求严格的地方使用SecureRandom
     */
    public static String createRandom(boolean numberFlag, int length) {
        String retStr = "";
        String strTable = numberFlag ? "1234567890" : "1234567890efgdefghijkmnpqrstuvwxyz";
        int len = strTable.length();
        // True means draw again; a candidate is kept only once it holds at least two digits.
        boolean bDone = true;
        do {
            retStr = "";
            int count = 0;
            for (int i = 0; i < length; i++) {
                // floor(random * len) gives an index from 0 to len - 1; for example, 0.75 * 10 =
                // 7.5 gives index 7.
                double dblR = Math.random() * len;
                int intR = (int) Math.floor(dblR);
                char c = strTable.charAt(intR);
                if (('0' <= c) && (c <= '9')) {
                    count++;
                }
                retStr += strTable.charAt(intR);
            }
            // With the digit-only table every character counts, so any length of 2 or more ends
            // after one pass.
            if (count >= 2) {
                bDone = false;
            }
        } while (bDone);
        return retStr;
    }

    public static float doubletoFloat(double value){
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 here instead
        // of its long binary expansion.
        BigDecimal bd=new BigDecimal(Double.toString(value));
        return bd.floatValue();
    }

    public static int doubletoInt(double value) {
        BigDecimal bd = new BigDecimal(Double.toString(value));
        // intValue drops the fraction toward zero, so 2.7 gives 2 and -2.7 gives -2.
        return bd.intValue();
    }

    public static Double mul(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The decimal forms multiply exactly before rounding back to double, so 0.1 * 0.2 gives
        // 0.02 rather than 0.020000000000000004. A null argument fails on unboxing.
        return b1.multiply(b2).doubleValue();
    }


}
