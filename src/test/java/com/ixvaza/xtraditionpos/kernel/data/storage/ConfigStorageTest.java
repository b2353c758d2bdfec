/*
 * Checks two parts of ConfigStorage. A stored environment is applied to NetConfig.BASE_URL on the
 * next app start. A city list saved as nested CityBeans reads back with its nesting intact.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvaza.xtraditionpos.component.common.NetConfig;
import com.ixvaza.xtraditionpos.uikit.widget.bean.CityBean;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStorageTest {

    @Test
    public void environmentChosenInDebugSettingsIsAppliedAtStart() {
        // Before anything is stored, the default environment is reported.
        assertEquals(NetConfig.defaultEnvironment, ConfigStorage.getCurrentEnv());

        ConfigStorage.setCurrentEnv(NetConfig.Environment.PRODUCT);
        // the next start of the app (no request is sent)
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals(NetConfig.Environment.PRODUCT, ConfigStorage.getCurrentEnv());
        // onCreate copied the stored environment's base URL into NetConfig.BASE_URL.
        assertEquals(NetConfig.Environment.PRODUCT.getBaseUrl(), NetConfig.BASE_URL);
    }

    @Test
    public void cityListKeepsNestedCityBeans() {
        // The city list starts empty, never null.
        assertTrue(ConfigStorage.getCityList().isEmpty());
        CityBean city = new CityBean();
        city.setName("杭州市");
        CityBean province = new CityBean();
        province.setName("浙江省");
        province.setList(Collections.singletonList(city));

        ConfigStorage.setCityList(Collections.singletonList(province));

        CityBean read = ConfigStorage.getCityList().get(0);
        assertEquals("浙江省", read.getName());
        // The child list survives, so the whole tree is kept rather than only the top level.
        assertEquals("杭州市", read.getList().get(0).getName());
    }
}
