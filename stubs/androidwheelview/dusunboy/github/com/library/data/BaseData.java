package androidwheelview.dusunboy.github.com.library.data;

/**
 * Stand-in for the base item of the AndroidWheelView library's lists (jitpack only, not on Maven
 * Central), written from its callers: the name the list shows.
 */
public class BaseData {
    public String name;
}
