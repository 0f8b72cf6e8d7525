package androidwheelview.dusunboy.github.com.library.data;

/**
 * Stand-in for the searchable city entry of the AndroidWheelView library (jitpack only, not on
 * Maven Central), written from its callers: a city name and its code, the first letter it is
 * indexed under, and whether the user has chosen it.
 */
public class SearchCity extends b_2 {
    public String firstChar;
    public boolean checkable;
}
