/*
 * Checks the bean-to-map path. toJson serializes a request bean, and toMap flattens the result
 * into string pairs keyed by the serialized field names.
 */
package com.ixvaza.xtraditionpos.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixvaza.xtraditionpos.mine.repository.bean.request.GetCardRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.PassWordRequest;

import java.util.Map;

import org.junit.Test;

/** Every request bean goes through toJson + toMap before it is encrypted. */
public class JsonUtilsTest {

    @Test
    public void toMapUsesSerializedNamesAndLeavesOutNulls() {
        PassWordRequest request = new PassWordRequest();
        request.setPhone("13800000000");
        request.setCode("1234");
        Map<String, String> map = JsonUtils.toMap(JsonUtils.toJson(request));
        assertEquals("13800000000", map.get("userName"));
        assertEquals("1234", map.get("code"));
        // setPhone stores its value under userName, so no phone key appears.
        assertFalse(map.containsKey("phone"));
        // pwd was never set, and a size of 2 shows that unset fields add no keys.
        assertFalse(map.containsKey("pwd"));
        assertEquals(2, map.size());
    }

    @Test
    public void toMapWritesNumbersAsPlainText() {
        // The int 2 comes out as the text 2, not 2.0.
        assertEquals("2", JsonUtils.toMap(JsonUtils.toJson(new GetCardRequest(2))).get("rzType"));
    }
}
