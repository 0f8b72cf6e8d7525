package vendor.vcard.pim.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vCard library's card (not on Maven Central), written from its caller: the
 * properties of one BEGIN:VCARD ... END:VCARD block, in order.
 */
public class VCardNode {
    public List<VCardProperty> propertyList = new ArrayList<>();
}
