/*
 * Static helpers over a TableBuilder. writeEmpty calls startTable with 3, matching the three field
 * slots 0, 1 and 2 that the writeField methods fill, each with 0 as the third argument. readField
 * returns the int from endTable.
 */
package com.amap.gps;

import com.loc.TableBase;
import com.loc.TableBuilder;

public final class ProtoFieldWriter extends TableBase {
    public static void writeEmpty(TableBuilder builder) {
        builder.startTable(3);
    }

    public static void writeFieldZero(TableBuilder builder, int x) {
        builder.addField(0,x,0);
    }

    public static int readField(TableBuilder lineTokenizer) {
        int ret;
        ret = lineTokenizer.endTable();
        return ret;
    }

    public static void writeFieldOne(TableBuilder builder, int x) {
        builder.addField(1, x, 0);
    }

    public static void writeFieldTwo(TableBuilder builder, int x) {
        builder.addField(2,x,0);
    }
}
