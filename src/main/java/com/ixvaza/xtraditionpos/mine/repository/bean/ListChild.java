/*
 * Holds one keyed entry with a name, a value and a string-to-string mapping. It serves as the
 * element type of Container's list.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;
import java.util.Map;

public class ListChild implements Serializable {

    private String key;
    private String name;
    private String value;
    /**
     * Map is not itself Serializable, so Java serialization of this object succeeds only if the
     * map assigned here is a serializable implementation.
     */
    private Map<String, String> mapping;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public Map<String, String> getMapping() {
        return mapping;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setMapping(Map<String, String> mapping) {
        this.mapping = mapping;
    }

}
