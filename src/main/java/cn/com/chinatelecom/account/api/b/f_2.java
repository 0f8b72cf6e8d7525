/*
 * Plain holder of five public mutable fields with no behavior of its own.
 */
package cn.com.chinatelecom.account.api.b;

public class f_2 {
    public int a = -1;
    public String b;
    public String d = "";
    public boolean e = false;
    public boolean c;
}
