/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package com.mibevio.hftc.act.base;

public interface IPresenterBase {
}
