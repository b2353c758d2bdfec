/*
 * Declares no methods, so implementing it adds no obligation to a class.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface EmptyCallback {
}
