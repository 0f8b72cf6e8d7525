package androidwheelview.dusunboy.github.com.library.data;

/**
 * Stand-in for the AndroidWheelView library's checkable list item (shrunk name kept), written from
 * its callers: the shown name and whether the item may be checked.
 */
public class a_2 extends BaseData {
    public boolean checkable;
}
