/*
 * Serializable request holding area, areas, fineClass and a nullable page number, built either
 * from fineClass alone or from all four values.
 */
package com.ixvaza.xtraditionpos.life.repository.bean.request;

import java.io.Serializable;

public final class LifeListRequest implements Serializable {
    /**
     * Leaves area, areas and pageNo null; a Gson with default settings omits null fields when
     * writing, so such a request would carry only fineClass.
     */
    public LifeListRequest(String fineClass) {
        this.fineClass = fineClass;
    }

    /**
     * Argument order differs from field order: fineClass comes third and pageNo last.
     */
    public LifeListRequest(String area, String areas, String fineClass, Integer pageNo) {
        this.area = area;
        this.areas = areas;
        this.fineClass = fineClass;
        this.pageNo = pageNo;
    }

    /**地区*/
    private String area;
    private String areas;
    /**推荐类型*/
    private String fineClass;
    /**分页*/
   private Integer pageNo;

    public final String getArea() {
        return area;
    }

    public final String getAreas() {
        return areas;
    }

    public final String getFineClass() {
        return fineClass;
    }

    public final Integer getPageNo() {
        return pageNo;
    }

    public final void setArea(String area) {
        this.area = area;
    }

    public final void setAreas(String areas) {
        this.areas = areas;

    }

    public final void setFineClass(String fineClass) {
        this.fineClass = fineClass;

    }

    public final void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }
}
