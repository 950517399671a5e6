/*
 * Checks that getCurrentUser parses the CURRENT_USER preference stored by the test setup, whose
 * city is 上海. Once that preference is set to null, getCurrentUser returns null.
 */
package com.caldemex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pingan.baselibs.utils.PropertiesUtil.SpKey;
import com.rabbit.modellib.biz.UserRepository;

import org.junit.Test;

public class DataLayerTest extends ServerCase {

    @Test
    public void currentUserIsTheStoredOne() {
        assertEquals("上海", UserRepository.getCurrentUser().getCity());
        setPreference(SpKey.CURRENT_USER, null);
        assertNull(UserRepository.getCurrentUser());
    }
}
