package vendor.vcard.pim.data.parser;

/**
 * Stand-in for the vCard library's format error (not on Maven Central): the text is no vCard.
 */
public class VCardFormatException extends Exception {
    public VCardFormatException(String message) {
        super(message);
    }
}
