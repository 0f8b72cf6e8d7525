package com.main.world.circle.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CircleDetailTest {

    @Test
    public void aCircleWithItsRolesAndPermissionsIsRead() throws Exception {
        CircleDetail circle = new CircleDetail().parse("{\"state\":true,\"data\":{\"gid\":\"88\",\"name\":\"Hikers\","
                + "\"purviews\":{\"is_owner\":1,\"is_manager\":0,\"is_allow_view_members\":1,"
                + "\"power_list\":{\"basic\":1,\"members\":64}}}}");
        assertTrue(circle.isUploading());
        assertEquals("88", circle.getGid());
        assertEquals("Hikers", circle.getName());
        assertEquals(1, circle.getIsOwner());
        assertEquals(1, circle.getIsAllowViewMembers());
        assertTrue(circle.hasMembersPermission());
    }

    @Test
    public void membersPermissionNeedsItsOwnBitAndARefusalReadsNoData() throws Exception {
        CircleDetail circle = new CircleDetail().parse("{\"state\":true,\"data\":{\"gid\":\"9\","
                + "\"purviews\":{\"power_list\":{\"members\":1}}}}");
        assertFalse(circle.hasMembersPermission());

        CircleDetail refused = new CircleDetail().parse("{\"state\":false,\"message\":\"no such circle\",\"data\":{\"gid\":\"9\"}}");
        assertFalse(refused.isUploading());
        assertEquals("no such circle", refused.getMessage());
        assertEquals(null, refused.getGid());
    }
}
