/*
 * Adds boxed average stars and deal order count to SalesmanDO; either may be null.
 */
package com.belnofen.ci.vo;

import com.belnofen.ci.dataobject.SalesmanDO;

public class SalesmanVO extends SalesmanDO {

    private static final long serialVersionUID = -7888441866971007189L;

    public Double avgStars;
    public Long dealOrderCount;

}
