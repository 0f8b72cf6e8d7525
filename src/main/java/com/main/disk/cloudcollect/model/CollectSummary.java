/*
 * Parses a count summary into up to three CollectCount slots, chosen by each entry's type number
 * 2, 3 or 4, on top of the shared state/code/message fields. Each getter creates a zero-count
 * placeholder on first access for any slot the response lacked. As a result, callers and isEmpty
 * never see null.
 */
package com.main.disk.cloudcollect.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectSummary extends ApiResponse {
    private CollectCount typeTwo;
    private CollectCount typeThree;
    private CollectCount typeFour;

    public CollectSummary() {
    }

    public CollectSummary(boolean success, int code, String message) {
        super(success, code, message);
    }

    public CollectSummary(String response) throws JSONException {
        super(response);

        // read count summary for each type
        JSONObject json = new JSONObject(response);
        JSONArray data = json.optJSONArray("data");
        if (data != null) {
            // Entries of any other type are dropped, and if a type repeats, the later entry
            // replaces the earlier one. An element that is not a JSON object makes the cast throw
            // ClassCastException.
            for (int i = 0; i < data.length(); i++) {
                CollectCount count = new CollectCount(this, (JSONObject) data.get(i));
                switch (count.getType()) {
                    case 2:
                        typeTwo = count;
                        break;
                    case 3:
                        typeThree = count;
                        break;
                    case 4:
                        typeFour = count;
                        break;
                }
            }
        }
    }

    public CollectCount getTypeTwo() {
        if (typeTwo == null) {
            typeTwo = new CollectCount(this);
        }
        return typeTwo;
    }

    public CollectCount getTypeFour() {
        if (typeFour == null) {
            typeFour = new CollectCount(this);
        }
        return typeFour;
    }

    public CollectCount getTypeThree() {
        if (typeThree == null) {
            typeThree = new CollectCount(this);
        }
        return typeThree;
    }

    /**
     * This method tells whether cloud collection is Empty or not
     */
    public boolean isEmpty() {
        // Example: counts 0, 0 and 5 for types 2, 4 and 3 give false. A response with no "data"
        // array gives true, because every slot becomes a fresh placeholder with count 0. Calling
        // this method fills all three slots as a side effect.
        return (getTypeTwo().getCount() == 0
                && getTypeFour().getCount() == 0
                && getTypeThree().getCount() == 0);
    }
}
