package com.main.disk.contacts.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContactsFilterTest {

    @Test
    public void theRegionLabelPrefersTheCityAndTheFilterClearsWhole() {
        ContactsFilter filter = new ContactsFilter();
        assertFalse(filter.hasFilter());

        filter.operatorName = "Mobile";
        assertTrue(filter.hasFilter());
        assertEquals("Mobile", filter.getAttributionText());
        filter.filterProvince = "Guangdong";
        assertEquals("Mobile Guangdong", filter.getAttributionText());
        filter.filterCity = "Shenzhen";
        assertEquals("Mobile Shenzhen", filter.getAttributionText());

        filter.clearFilter();
        assertFalse(filter.hasFilter());
        filter.filterBirthday = 3;
        assertTrue(filter.hasFilter());
        assertEquals("", filter.getAttributionText());
    }
}
