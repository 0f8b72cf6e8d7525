package vendor.vcard.pim.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vCard library's builder (not on Maven Central), written from its caller: it
 * collects the cards VCardReader reads, in order.
 */
public class VCardBuilder {
    public List<VCardNode> nodeList = new ArrayList<>();

    public void startCard() {
        nodeList.add(new VCardNode());
    }

    public void addProperty(VCardProperty property) {
        if (nodeList.isEmpty()) {
            startCard();
        }
        nodeList.get(nodeList.size() - 1).propertyList.add(property);
    }
}
