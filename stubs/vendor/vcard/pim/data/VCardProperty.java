package vendor.vcard.pim.data;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the vCard library's property (not on Maven Central), written from its caller: one
 * line of a card, as its name (upper case), its value and its TYPE parameters (upper case).
 */
public class VCardProperty {
    public String name;
    public String value;
    public Set<String> typeParams = new HashSet<>();
}
