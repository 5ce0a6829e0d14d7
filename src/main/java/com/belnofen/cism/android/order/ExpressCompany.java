/*
 * Plain mutable record of an id, a display name and a selection flag.
 */
package com.belnofen.cism.android.order;

public class ExpressCompany {

    public String  id;
    public String  name;
    public boolean isSelected;

}
