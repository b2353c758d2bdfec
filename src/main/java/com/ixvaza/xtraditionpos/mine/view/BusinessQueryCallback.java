/*
 * Declares a one-method listener that receives a list of BusinessQuery entries.
 */
package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.BusinessQuery;

import java.util.List;

public interface BusinessQueryCallback {
    void onBusinessQueries(List<BusinessQuery> businessQueries);
}
