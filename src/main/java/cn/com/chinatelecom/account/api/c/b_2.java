/*
 * Holds four shared byte arrays and one mutable static int; final fixes only the array references,
 * so their elements can still be changed by any caller.
 */
package cn.com.chinatelecom.account.api.c;

public class b_2 {

    public static final byte[] a = new byte[]{123, 98, 114};
    public static final byte[] b = new byte[]{123, 98};
    public static final byte[] c = new byte[]{96, 115};
    public static final byte[] d = new byte[] {126, 115, 114};

    public static int e;


}
