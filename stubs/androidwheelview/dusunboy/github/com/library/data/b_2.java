package androidwheelview.dusunboy.github.com.library.data;

/**
 * Stand-in for the base entry of the AndroidWheelView library's pick lists (jitpack only, not on
 * Maven Central; shrunk name kept), written from its callers: a name shown in the wheel and its
 * code.
 */
public class b_2 extends BaseData {
    public String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
